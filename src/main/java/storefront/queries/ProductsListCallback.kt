/*
 * Fetches several products by id in one nodes query and answers a Flutter method-channel call with
 * a list of product maps, false, or an error. onCountryFound builds the query, sends it
 * cache-first, and calls exactly one reply helper for each outcome. Here the posting to the
 * channel's handler is done inside each helper, so the enqueue lambda calls them directly, while
 * the result is still answered from the handler's thread.
 */
package storefront.queries

import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.GraphClient
import com.shopify.buy3.HttpCachePolicy
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID
import io.flutter.plugin.common.MethodChannel

class ProductsListCallback
    (
    private val client: GraphClient,
    private val ids: List<String>,
    private val summaryOnly: Boolean,
    private val withSellingPlans: Boolean,
    private val options: Map<String, String>,
    private val channel: ProductChannel,
    private val prefix: String,
    private val result: MethodChannel.Result
): ClientCallback {

    override fun onCountryFound(country: Storefront.Country?) {
        // summaryOnly and withSellingPlans shape the query, and the mapping below uses the same
        // flags.
        val query = queryFactory.buildProductsByIdsQuery(
            ids.map { id -> ID(id) }, country, summaryOnly, withSellingPlans, options
        )
        val asyncCall = client.queryGraph(query)
        asyncCall.cachePolicy(HttpCachePolicy.Default.CACHE_FIRST).enqueue { response ->
            when (response) {
                is GraphCallResult.Failure -> {
                    replyWithError(response)
                }
                is GraphCallResult.Success -> {
                    val queryRoot = response.response.data
                    if (queryRoot != null) {
                        val products = queryRoot.nodes
                        if (products != null) {
                            // nodes that could not be resolved come back as null and are skipped
                            val productMaps = ArrayList<Map<String, Any?>?>()
                            for (product in products) {
                                if (product != null) {
                                    productMaps.add(
                                        when (summaryOnly) {
                                            false -> {
                                                // Each non-null node is treated as a product and
                                                // mapped with prefix and withSellingPlans. The
                                                // summary branch below uses neither.
                                                StorefrontMapper.converter.productToMap(
                                                    product as Storefront.Product, prefix, withSellingPlans, options
                                                )
                                            }
                                            true -> {
                                                StorefrontMapper.converter.productSummaryToMap(
                                                    product as Storefront.Product, options
                                                )
                                            }
                                        }
                                    )
                                }
                            }
                            // If nodes is an empty list, or every entry is null, the answer is an
                            // empty list rather than false.
                            replyWithProducts(productMaps)
                        } else {
                            // Only a null nodes list answers false here. Null entries within the
                            // list are skipped instead.
                            replyFalseNoProducts()
                        }
                    } else {
                        replyFalseNoData()
                    }
                }
            }
        }
    }

    // Each helper wraps its result call in a post, so callers need not post.
    private fun replyFalseNoProducts() {
        channel.getHandler().post {
            result.success(false)
        }
    }

    private fun replyWithError(response: GraphCallResult.Failure) {
        channel.getHandler().post {
            result.error("API_FAIL", response.error.localizedMessage, null)
        }
    }

    private fun replyWithProducts(productMaps: List<Map<String, Any?>?>) {
        channel.getHandler().post {
            result.success(productMaps)
        }
    }

    private fun replyFalseNoData() {
        channel.getHandler().post {
            result.success(false)
        }
    }
}
