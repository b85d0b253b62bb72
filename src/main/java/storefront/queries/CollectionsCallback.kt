package storefront.queries

import android.os.Handler
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.Storefront
import io.flutter.plugin.common.MethodChannel

internal class CollectionsCallback(
    private val productChannel: ProductChannel,
private val fields: Map<String, String>,
private val result: MethodChannel.Result
) : (GraphCallResult<Storefront.QueryRoot>) -> Unit {
    override fun invoke(graphResult: GraphCallResult<Storefront.QueryRoot>) {
        when (graphResult) {
            is GraphCallResult.Failure -> {
                val handler: Handler = productChannel.getHandler()
                handler.post {
                    replyWithError(result, graphResult)
                }
            }
            is GraphCallResult.Success -> {
                // Null data and null nodes reply false. An empty or all-non-collection node list
                // replies with an empty map.
                val mutation: Storefront.QueryRoot? = graphResult.response.data
                if (mutation != null) {
                    if (mutation.nodes != null) {
                        // filterIsInstance drops null entries and any node that is not a
                        // Collection.
                        val collectionMap = mutation.nodes
                            .filterIsInstance<Storefront.Collection>()
                            .map { collection ->
                                val collectionProducts = collection.products.edges.map {
                                    val productNode = it.node
                                    // Products inside a collection always use the summary map,
                                    // never the full product map.
                                    StorefrontMapper.converter.productSummaryToMap(productNode, fields)
                                }
                                val id = collection.id
                                // Map keys are the encoded collection ids. If two collections
                                // encode to the same key, toMap keeps the later one.
                                val collectionId: String = GlobalIdEncoder.encoder.encodeId(id)
                                collectionId to collectionProducts
                            }.toMap()

                        val handler: Handler = productChannel.getHandler()
                        handler.post {
                            replyWithCollections(result, collectionMap)
                        }
                    } else {
                        val handler: Handler = productChannel.getHandler()
                        handler.post {
                            replyFalseNoCollections(result)
                        }
                    }
                } else {
                    val handler: Handler = productChannel.getHandler()
                    handler.post {
                        replyFalse(result)
                    }
                }
            }
        }
    }
    private fun replyFalse(result: MethodChannel.Result) {
        result.success(false)
    }

    private fun replyWithError(result: MethodChannel.Result, graphResult: GraphCallResult.Failure) {
        val errorMessage = graphResult.error.localizedMessage
        result.error("API_FAIL", errorMessage, null)
    }

    private fun replyWithCollections(result: MethodChannel.Result, collections: Map<String, List<Any>>) {
        result.success(collections)
    }

    private fun replyFalseNoCollections(result: MethodChannel.Result) {
        result.success(false)
    }
}
