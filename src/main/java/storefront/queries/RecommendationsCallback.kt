/*
 * Fetches product recommendations for one product id and answers a Flutter method-channel call
 * with a list of summary maps, false, or an error. onCountryFound builds the query and sends it
 * cache-first. When the response arrives, each outcome posts exactly one reply to the channel's
 * handler. Recommendations are always mapped as summaries, so there is no prefix or selling-plan
 * option here.
 */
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
    override fun onCountryFound(country: Storefront.Country?) {
        // productId is passed as a plain string. Unlike the other queries here, it is not wrapped
        // in an ID first.
        val query = queryFactory.buildProductRecommendationsQuery(
            productId, country, options
        )
        val asyncCall = client.queryGraph(query)
        asyncCall.cachePolicy(HttpCachePolicy.Default.CACHE_FIRST).enqueue { response ->
            when (response) {
                is GraphCallResult.Failure -> {
                    // A failed call becomes a channel error with code API_FAIL and the error's
                    // localized message.
                    channel.getHandler().post { replyWithError(response) }
                }
                is GraphCallResult.Success -> {
                    val queryRoot = response.response.data
                    if (queryRoot != null) {
                        val recommendations = queryRoot.productRecommendations
                        if (recommendations != null) {
                            // Each recommended product is mapped in list order, so an empty
                            // recommendation list answers with an empty list rather than false.
                            val productMaps = recommendations.map {
                                StorefrontMapper.converter.productSummaryToMap(
                                    it,
                                    options
                                )
                            }
                            channel.getHandler().post { replyWithRecommendations(productMaps) }
                        } else {
                            // A null list and missing data both answer false, so the caller
                            // cannot tell them apart.
                            channel.getHandler().post { replyFalseNoRecommendations() }
                        }
                    } else {
                        channel.getHandler().post { replyFalseNoData() }
                    }
                }
            }
        }
    }

    /**
     * These helpers call result directly. They are only run inside posts to the channel's handler.
     */
    private fun replyWithError(response: GraphCallResult.Failure) {
        result.error("API_FAIL", response.error.localizedMessage, null)
    }

    private fun replyWithRecommendations(productMaps: List<MutableMap<String, Any?>?>) {
        result.success(productMaps)
    }

    private fun replyFalseNoRecommendations() {
        result.success(false)
    }

    private fun replyFalseNoData() {
        result.success(false)
    }
}
