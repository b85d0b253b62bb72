package storefront.queries

import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.GraphClient
import com.shopify.buy3.HttpCachePolicy
import com.shopify.buy3.Storefront
import io.flutter.plugin.common.MethodChannel

class RecommendationsCallback(
    private val client: GraphClient,
    private val productId: String,
    private val options: Map<String, String>,
    private val channel: ProductChannel,
    private val result: MethodChannel.Result
): ClientCallback {
    override fun onCountryFound(x: Storefront.Country?) {
        // There is no summaryOnly flag here. The listed products are always mapped as summaries.
        val query = queryFactory.buildProductByIdQuery(
            productId, x, options
        )
        val asyncCall = client.queryGraph(query)
        asyncCall.cachePolicy(HttpCachePolicy.Default.CACHE_FIRST).enqueue { response ->
            when (response) {
                is GraphCallResult.Failure -> {
                    channel.getHandler().post { practiseReplyError(response) }
                }
                is GraphCallResult.Success -> {
                    val product = response.response.data
                    if (product != null) {
                        val productProperties = product.productRecommendations
                        if (productProperties != null) {
                            // An empty list still answers with an empty list. Only a null list
                            // answers false.
                            val productsMap = productProperties.map {
                                StorefrontMapper.converter.productSummaryToMap(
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

    private fun practiseReplyError(response: GraphCallResult.Failure) {
        result.error("API_FAIL", response.error.localizedMessage, null)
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
