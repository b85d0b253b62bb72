/*
 * Looks up one product by its handle once the country is known and answers a Flutter
 * method-channel call with a product map, false, or an error. onCountryFound builds the query,
 * sends it with a cache-first policy, and inspects the response when it arrives. Every branch of
 * that inspection posts exactly one reply to the channel's handler, so the result is answered once
 * and from that handler's thread. The reply helpers call result directly and rely on their callers
 * to post them.
 */
package storefront.queries

import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.GraphClient
import com.shopify.buy3.HttpCachePolicy
import com.shopify.buy3.Storefront
import io.flutter.plugin.common.MethodChannel

/**
 * prefix is passed only to the full product mapping, so it has no effect when summaryOnly is true.
 */
class ProductByHandleCallback(
    private val client: GraphClient,
    private val handle: String,
    private val summaryOnly: Boolean,
    private val withSellingPlans: Boolean,
    private val options: Map<String, String>,
    private val channel: ProductChannel,
    private val prefix : String,
    private val result: MethodChannel.Result
) : ClientCallback {
    override fun onCountryFound(country: Storefront.Country?) {
        // summaryOnly and withSellingPlans also shape the query. The mapping branch below has to use
        // the same flags as this query.
        val query = queryFactory.buildProductByHandleQuery(
            handle, country, summaryOnly, withSellingPlans, options
        )
        val asyncCall = client.queryGraph(query)
        // With CACHE_FIRST a cached response, when one exists, is used before the network. The
        // lambda runs later, when the call completes, which is why every reply is posted to the
        // channel's handler instead of being called here.
        asyncCall.cachePolicy(HttpCachePolicy.Default.CACHE_FIRST).enqueue { response ->
            when (response) {
                is GraphCallResult.Failure -> {
                    // A failed call becomes a channel error with code API_FAIL and the error's
                    // localized message, with no details object.
                    channel.getHandler().post { replyWithError(response) }
                }
                is GraphCallResult.Success -> {
                    val queryRoot = response.response.data
                    if (queryRoot != null) {
                        val product = queryRoot.productByHandle
                        if (product != null) {
                            // queryRoot.productByHandle is read again here. It is the same value that was
                            // checked for null just above.
                            val productMap = when (summaryOnly) {
                                false -> {
                                    StorefrontMapper.converter.productToMap(
                                        queryRoot.productByHandle,
                                        prefix,
                                        withSellingPlans,
                                        options
                                    )
                                }
                                true -> {
                                    StorefrontMapper.converter.productSummaryToMap(
                                        queryRoot.productByHandle,
                                        options
                                    )
                                }
                            }
                            channel.getHandler().post { replyWithProduct(productMap) }
                        } else {
                            // An unknown handle answers false rather than an error.
                            channel.getHandler().post { replyFalseNoProduct() }
                        }
                    } else {
                        // Missing data also answers false, the same answer as an unknown handle.
                        channel.getHandler().post { replyFalseNoData() }
                    }
                }
            }
        }
    }

    /**
     * None of these helpers post themselves. Each is only called inside a post to the channel's
     * handler.
     */
    private fun replyFalseNoProduct() {
        result.success(false)
    }

    private fun replyWithError(response: GraphCallResult.Failure) {
        result.error("API_FAIL", response.error.localizedMessage, null)
    }

    private fun replyWithProduct(productMap: MutableMap<String, Any?>) {
        result.success(productMap)
    }

    private fun replyFalseNoData() {
        result.success(false)
    }
}
