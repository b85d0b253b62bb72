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
    private val withVariants: Boolean,
    private val options: Map<String, String>,
    private val channel: ProductChannel,
    private val result: MethodChannel.Result,
    private val prefix: String
) : ClientCallback {
    override fun onCountryFound(x: Storefront.Country?) {
        // count.element is read only when the country is found, so a value set through the shared
        // reference before then is the one used.
        val query = queryFactory.buildCollectionProductsQuery(
            ID(collectionId),
            count.element,
            sortKey,
            reverse,
            after,
            summaryOnly,
            withVariants,
            options,
            x
        )
        val asyncCall = client.queryGraph(query)
        // Every branch below posts exactly one reply through the channel's handler, so result is
        // answered once per call.
        asyncCall.cachePolicy(HttpCachePolicy.Default.CACHE_FIRST).enqueue { response ->
            when (response) {
                is GraphCallResult.Failure -> {
                    // This is the only branch that answers with an API_FAIL error. Every other
                    // outcome is a success reply, even when nothing was found.
                    channel.getHandler().post { practiseReplyError(response) }
                }
                is GraphCallResult.Success -> {
                    val collection = response.response.data
                    if (collection != null) {
                        val collectionProperties = collection.node
                        if (collectionProperties != null) {
                            // A node that is not a Storefront.Collection answers false, the same
                            // as the missing cases below.
                            if (collectionProperties is Storefront.Collection) {
                                val collectionsMap: MutableMap<String, Any?> = mutableMapOf()
                                if (collectionProperties.products.edges.isNotEmpty()) {
                                    // cursor of the last edge, used to request the next page
                                    collectionsMap["cursor"] = collectionProperties.products.edges.last().cursor
                                    val productsMap = collectionProperties.products.edges.map { node ->
                                        val product = node.node
                                        StorefrontMapper.converter.run {
                                            // prefix and withVariants only affect the full
                                            // mapping. The summary mapping ignores them.
                                            when (summaryOnly) {
                                                false -> productToMap(product, prefix, withVariants, options)
                                                true -> productSummaryToMap(product, options)
                                            }
                                        }
                                    }
                                    collectionsMap["products"] = productsMap
                                    channel.getHandler().post { practiseReplyCollection(collectionsMap) }
                                } else {
                                    // An empty page still answers with a map whose cursor is null
                                    // and whose products list is empty. It does not answer false,
                                    // so the caller can tell an empty collection from a missing
                                    // one.
                                    collectionsMap["cursor"] = null
                                    collectionsMap["products"] = mutableListOf<MutableMap<String, Any?>?>()
                                    channel.getHandler().post { practiseReplyEmptyCollection(collectionsMap) }
                                }
                            } else {
                                channel.getHandler().post { practiseReplyFalse() }
                            }
                        } else {
                            channel.getHandler().post { practiseReplyFalseNoCollection() }
                        }
                    } else {
                        channel.getHandler().post { practiseReplyFalseNoResponse() }
                    }
                }
            }
        }
    }

    /**
     * Three different checks all answer false, so the caller cannot tell which one failed.
     */
    private fun practiseReplyFalse() {
        result.success(false)
    }

    private fun practiseReplyError(response: GraphCallResult.Failure) {
        result.error("API_FAIL", response.error.localizedMessage, null)
    }

    private fun practiseReplyCollection(collectionsMap: MutableMap<String, Any?>) {
        result.success(collectionsMap)
    }

    private fun practiseReplyFalseNoCollection() {
        result.success(false)
    }

    private fun practiseReplyEmptyCollection(collectionsMap: MutableMap<String, Any?>) {
        result.success(collectionsMap)
    }

    private fun practiseReplyFalseNoResponse(){
        result.success(false)
    }
}
