package storefront.queries

import b.i.a.Storefront
import b.i.a.d_2
import b.i.b.a.e_2
import io.flutter.plugin.common.MethodChannel

class ProductsByIdsCallback(
    private val ids: List<String>,
    private val options: Map<String, String>,
    private val client: d_2,
    private val channel: ProductChannel,
    private val result: MethodChannel.Result
    ): ClientCallback {
    override fun onCountryFound(x: Storefront.x3) {
        // The reply is left to CollectionsCallback, which gets the same result, so this class
        // never answers result itself.
        val query = QueryFactory.buildCollectionsByIdsQuery(
            ids.map { id -> e_2(id) }.toMutableList(), x, options
        )
        val asyncCall = client.a(query)
        asyncCall.a(
            CollectionsCallback(
                channel, options, result
            )
        )
    }
}
