/*
 * Builds a collections-with-products query from the given id strings and hands its asynchronous
 * response to a CollectionsCallback, which is given the channel, options and result to reply with.
 * No cache policy is set on this call, unlike the other callbacks here.
 */
package storefront.queries

import com.shopify.buy3.GraphClient
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID
import io.flutter.plugin.common.MethodChannel

class ProductsByIdsCallback(
    private val ids: List<String>,
    private val options: Map<String, String>,
    private val client: GraphClient,
    private val channel: ProductChannel,
    private val result: MethodChannel.Result
    ): ClientCallback {
    override fun onCountryFound(country: Storefront.Country?) {
        val query = queryFactory.buildCollectionsWithProductsQuery(
            ids.map { id -> ID(id) }, country, options
        )
        val asyncCall = client.queryGraph(query)
        asyncCall.enqueue(
            CollectionsCallback(
                channel, options, result
            )
        )
    }
}
