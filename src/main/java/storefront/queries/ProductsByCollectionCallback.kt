/*
 * Fetches one page of a collection's products and answers a Flutter method-channel call with a map
 * holding a next-page cursor and a list of product maps, or with false, or with an error.
 * onCountryFound builds a node query for the collection id, sends it cache-first, and sorts the
 * response into one of six replies. Each reply is posted to the channel's handler so that result
 * is used from that thread. The page size comes from count.element at the moment onCountryFound
 * runs, not when the callback is built.
 */
package storefront.queries

import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.GraphClient
import com.shopify.buy3.HttpCachePolicy
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID
import io.flutter.plugin.common.MethodChannel
import kotlin.jvm.internal.Ref

class ProductsByCollectionCallback(
    private val client: GraphClient,
    private val collectionId: String,
    private val count: Ref.ObjectRef<Int>,
    private val after: String?,
    private val reverse: Boolean?,
    private val sortKey: String?,
    private val summaryOnly: Boolean,
    private val withSellingPlans: Boolean,
    private val options: Map<String, String>,
    private val channel: ProductChannel,
    private val result: MethodChannel.Result,
    private val prefix: String
) : ClientCallback {
    override fun onCountryFound(country: Storefront.Country?) {
        // sortKey, reverse and after may be null and are passed as they are. after is the cursor
        // returned by an earlier page.
        val query = queryFactory.buildCollectionProductsQuery(
            ID(collectionId),
            count.element,
            sortKey,
            reverse,
            after,
            summaryOnly,
            withSellingPlans,
            options,
            country
        )
        val asyncCall = client.queryGraph(query)
        asyncCall.cachePolicy(HttpCachePolicy.Default.CACHE_FIRST).enqueue { response ->
            when (response) {
                is GraphCallResult.Failure -> {
                    channel.getHandler().post { replyWithError(response) }
                }
                is GraphCallResult.Success -> {
                    val queryRoot = response.response.data
                    if (queryRoot != null) {
                        // node can hold any node type, so it is checked for null and then for
                        // Collection before its products are read.
                        val collection = queryRoot.node
                        if (collection != null) {
                            if (collection is Storefront.Collection) {
                                val collectionMap: MutableMap<String, Any?> = mutableMapOf()
                                // For example, a page of three edges gives cursor set to the third
                                // edge's cursor and products set to three maps in edge order.
                                if (collection.products.edges.isNotEmpty()) {
                                    // cursor of the last edge, used to request the next page
                                    collectionMap["cursor"] = collection.products.edges.last().cursor
                                    val productMaps = collection.products.edges.map { edge ->
                                        val product = edge.node
                                        StorefrontMapper.converter.run {
                                            // prefix and withSellingPlans only affect the full
                                            // mapping. The summary mapping ignores them.
                                            when (summaryOnly) {
                                                false -> productToMap(product, prefix, withSellingPlans, options)
                                                true -> productSummaryToMap(product, options)
                                            }
                                        }
                                    }
                                    collectionMap["products"] = productMaps
                                    channel.getHandler().post { replyWithCollection(collectionMap) }
                                } else {
                                    // An empty page still answers with both keys, cursor null and
                                    // an empty list, so the caller gets the same shape as a full
                                    // page instead of false.
                                    collectionMap["cursor"] = null
                                    collectionMap["products"] = mutableListOf<MutableMap<String, Any?>?>()
                                    channel.getHandler().post { replyWithEmptyCollection(collectionMap) }
                                }
                            } else {
                                // An id that resolves to a node that is not a collection answers
                                // false.
                                channel.getHandler().post { replyFalseNotCollection() }
                            }
                        } else {
                            // An id that resolves to nothing answers false, as does missing data
                            // below, so these cases look alike to the caller.
                            channel.getHandler().post { replyFalseNoCollection() }
                        }
                    } else {
                        channel.getHandler().post { replyFalseNoData() }
                    }
                }
            }
        }
    }

    private fun replyFalseNotCollection() {
        result.success(false)
    }

    private fun replyWithError(response: GraphCallResult.Failure) {
        result.error("API_FAIL", response.error.localizedMessage, null)
    }

    /**
     * replyWithCollection and replyWithEmptyCollection both pass the map to result.success
     * unchanged.
     */
    private fun replyWithCollection(collectionMap: MutableMap<String, Any?>) {
        result.success(collectionMap)
    }

    private fun replyFalseNoCollection() {
        result.success(false)
    }

    private fun replyWithEmptyCollection(collectionMap: MutableMap<String, Any?>) {
        result.success(collectionMap)
    }

    private fun replyFalseNoData() {
        result.success(false)
    }
}
