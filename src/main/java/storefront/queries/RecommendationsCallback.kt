package storefront.queries

import b.i.a.Storefront
import b.i.a.c_2
import b.i.a.d_2
import b.i.a.i_2
import io.flutter.plugin.common.MethodChannel

class RecommendationsCallback(
    private val client: d_2,
    private val productId: String,
    private val options: Map<String, String>,
    private val channel: ProductChannel,
    private val result: MethodChannel.Result
): ClientCallback {
    override fun onCountryFound(x: Storefront.x3) {
        // There is no summaryOnly flag here. The listed products are always mapped as summaries.
        val query = QueryFactory.buildProductByIdQuery(
            productId, x, options
        )
        val asyncCall = client.a(query)
        asyncCall.a(i_2.a_2.a).a { response ->
            when (response) {
                is c_2.a_2 -> {
                    channel.getHandler().post { practiseReplyError(response) }
                }
                is c_2.b_2 -> {
                    val product = response.a().a()
                    if (product != null) {
                        val productProperties = product.i()
                        if (productProperties != null) {
                            // An empty list still answers with an empty list. Only a null list
                            // answers false.
                            val productsMap = productProperties.map {
                                MapperFactory.productSummaryToMap(
                                    it,
                                    options
                                )
                            }
                            channel.getHandler().post { practiseReplyList(productsMap) }
                        } else {
                            // A null list and a missing product both answer false, so the caller
                            // cannot tell them apart.
                            channel.getHandler().post { practiseReplyFalse() }
                        }
                    } else {
                        channel.getHandler().post { practiseReplyFalseNoResponse() }
                    }
                }
            }
        }
    }

    private fun practiseReplyError(response: c_2.a_2) {
        result.error("API_FAIL", response.a().localizedMessage, null)
    }

    private fun practiseReplyList(productsMap: List<MutableMap<String, Any?>?>) {
        result.success(productsMap)
    }

    private fun practiseReplyFalse() {
        result.success(false)
    }

    private fun practiseReplyFalseNoResponse(){
        result.success(false)
    }
}
