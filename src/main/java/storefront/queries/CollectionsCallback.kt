/*
 * Turns the result of a nodes query into a map for the Flutter caller, from encoded collection id
 * to that collection's product summaries. Nodes that are not collections are dropped. Each product
 * is converted by StorefrontMapper using the given options, and each id is re-encoded by
 * GlobalIdEncoder. Missing data or a null nodes list answers false, and a failed call answers an
 * API_FAIL error. Every reply is posted to ProductChannel's handler.
 */
package storefront.queries

import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.Storefront
import io.flutter.plugin.common.MethodChannel

internal class CollectionsCallback(
    private val productChannel: ProductChannel,
    private val options: Map<String, String>,
    private val result: MethodChannel.Result
) : (GraphCallResult<Storefront.QueryRoot>) -> Unit {
    override fun invoke(graphResult: GraphCallResult<Storefront.QueryRoot>) {
        when (graphResult) {
            is GraphCallResult.Failure -> {
                productChannel.getHandler().post {
                    replyWithError(result, graphResult)
                }
            }
            is GraphCallResult.Success -> {
                val queryRoot: Storefront.QueryRoot? = graphResult.response.data
                if (queryRoot != null) {
                    if (queryRoot.nodes != null) {
                        // The mapping runs on the callback's thread before the reply is posted. If
                        // two collections encode to the same id, toMap keeps the later one. If
                        // none of the nodes is a collection, the reply is an empty map, not false.
                        val collectionMap = queryRoot.nodes
                            .filterIsInstance<Storefront.Collection>()
                            .map { collection ->
                                val collectionProducts = collection.products.edges.map {
                                    val productNode = it.node
                                    StorefrontMapper.converter.productSummaryToMap(productNode, options)
                                }
                                // The key sent back is GlobalIdEncoder's encoding of
                                // collection.id, not the raw id.
                                val collectionId: String = GlobalIdEncoder.encoder.encodeId(collection.id)
                                collectionId to collectionProducts
                            }.toMap()

                        productChannel.getHandler().post {
                            replyWithCollections(result, collectionMap)
                        }
                    } else {
                        productChannel.getHandler().post {
                            replyFalseNoCollections(result)
                        }
                    }
                } else {
                    productChannel.getHandler().post {
                        replyFalseNoData(result)
                    }
                }
            }
        }
    }
    private fun replyFalseNoData(result: MethodChannel.Result) {
        result.success(false)
    }

    private fun replyWithError(result: MethodChannel.Result, graphResult: GraphCallResult.Failure) {
        result.error("API_FAIL", graphResult.error.localizedMessage, null)
    }

    private fun replyWithCollections(result: MethodChannel.Result, collections: Map<String, List<Any>>) {
        result.success(collections)
    }

    private fun replyFalseNoCollections(result: MethodChannel.Result) {
        result.success(false)
    }
}
