/*
 * Turns the result of a products query into a list of product maps for the Flutter caller. On
 * success, StorefrontMapper maps each product edge either fully or as a summary, depending on
 * summaryOnly. Missing data or a null products connection answers false, and a failed call answers
 * an API_FAIL error. The mapping runs on the thread that invoked the callback, and the reply is
 * then posted to ProductChannel's handler.
 */
package storefront.queries

import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.Storefront
import io.flutter.plugin.common.MethodChannel

internal class ProductsCallback(
    private val productChannel: ProductChannel,
    private val result: MethodChannel.Result,
    private val summaryOnly: Boolean,
    private val prefix: String,
    private val withSellingPlans: Boolean,
    private val options: Map<String, String>
) : (GraphCallResult<Storefront.QueryRoot>) -> Unit {
    override fun invoke(response: GraphCallResult<Storefront.QueryRoot>) {
        when (response) {
            is GraphCallResult.Failure -> {
                productChannel.getHandler().post {
                    replyWithError(result, response)
                }
            }
            is GraphCallResult.Success -> {
                val queryRoot: Storefront.QueryRoot? = response.response.data
                if (queryRoot != null) {
                    if (queryRoot.products != null) {
                        val edges: List<Storefront.ProductEdge> = queryRoot.products.edges
                        // Edges keep their order, so Flutter gets the products in the order the
                        // server returned them. An empty edges list gives an empty list, not
                        // false.
                        val resultObject = edges.map {
                            val productNode = it.node
                            // When summaryOnly is false, each node becomes the full product
                            // map using prefix and withSellingPlans. When it is true, each
                            // node becomes the shorter summary map.
                            if (!summaryOnly)
                                StorefrontMapper.converter.productToMap(productNode, prefix, withSellingPlans, options)
                            else
                                StorefrontMapper.converter.productSummaryToMap(productNode, options)
                        }
                        productChannel.getHandler().post {
                            replyWithProducts(result, resultObject)
                        }
                    } else {
                        productChannel.getHandler().post {
                            replyFalseNoProducts(result)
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

    /**
     * A query that returns no data answers false, the same value as a missing products connection,
     * so Flutter cannot tell the two cases apart.
     */
    private fun replyFalseNoData(result: MethodChannel.Result) {
        result.success(false)
    }

    private fun replyWithError(result: MethodChannel.Result, response: GraphCallResult.Failure) {
        // The error reply carries no details object, only the failure's localized message.
        result.error("API_FAIL", response.error.localizedMessage, null)
    }

    private fun replyWithProducts(result: MethodChannel.Result, resultObject: List<Any>) {
        result.success(resultObject)
    }

    private fun replyFalseNoProducts(result: MethodChannel.Result) {
        result.success(false)
    }
}
