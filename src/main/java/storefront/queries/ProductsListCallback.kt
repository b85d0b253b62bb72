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
    private val withVariants: Boolean,
    private val options: Map<String, String>,
    private val channel: ProductChannel,
    private val prefix: String,
    private val result: MethodChannel.Result
): ClientCallback {

    override fun onCountryFound(x: Storefront.Country?) {
        // Ids keep the caller's order when they are wrapped for the query.
        val query = queryFactory.buildProductsByIdsFilteredQuery(
            ids.map { id -> ID(id) }, x, summaryOnly, withVariants, options
        )
        val asyncCall = client.queryGraph(query)
        asyncCall.cachePolicy(HttpCachePolicy.Default.CACHE_FIRST).enqueue { response ->
            when (response) {
                is GraphCallResult.Failure -> {
                    // In this class the reply helpers do the posting to the channel's handler
                    // themselves, so branches call them directly.
                    practiseReplyError(response)
                }
                is GraphCallResult.Success -> {
                    // This local result shadows the MethodChannel.Result property. Inside this
                    // branch, replies have to go through the helpers, which refer to the property.
                    val result = response.response.data
                    if (result != null) {
                        val products = result.nodes
                        if (products != null) {
                            // nodes that could not be resolved come back as null and are skipped
                            val productsMap = ArrayList<Map<String, Any?>?>()
                            // Because null nodes are skipped, the reply can be shorter than ids,
                            // and its positions need not line up with the requested ids.
                            for (product in products) {
                                if (product != null) {
                                    productsMap.add(
                                        when (summaryOnly) {
                                            false -> {
                                                StorefrontMapper.converter.productToMap(
                                                    product as Storefront.Product, prefix, withVariants, options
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
                            practiseReplyList(productsMap)
                        } else {
                            // A null product list and a missing response both answer false. An
                            // empty list answers with an empty list.
                            practiseReplyFalse()
                        }
                    } else {
                        practiseReplyFalseNoResponse()
                    }
                }
            }
        }
    }

    private fun practiseReplyFalse() {
        channel.getHandler().post {
            result.success(false)
        }
    }

    private fun practiseReplyError(response: GraphCallResult.Failure) {
        channel.getHandler().post {
            result.error("API_FAIL", response.error.localizedMessage, null)
        }
    }

    private fun practiseReplyList(productsMap: List<Map<String, Any?>?>) {
        channel.getHandler().post {
            result.success(productsMap)
        }
    }

    private fun practiseReplyFalseNoResponse() {
        channel.getHandler().post {
            result.success(false)
        }
    }
}
