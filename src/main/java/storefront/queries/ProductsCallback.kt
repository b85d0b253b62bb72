package storefront.queries

import android.os.Handler
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.Storefront
import io.flutter.plugin.common.MethodChannel

internal class ProductsCallback(
    private val productChannel: ProductChannel,
private val result: MethodChannel.Result,
private val hasProductsFlag: Boolean,
private val productSearchKey: String,
private val productFlag: Boolean,
private val fields: Map<String, String>
) : (GraphCallResult<Storefront.QueryRoot>) -> Unit {
    override fun invoke(response: GraphCallResult<Storefront.QueryRoot>) {
        when (response) {
            is GraphCallResult.Failure -> {
                val handler: Handler = productChannel.getHandler()
                handler.post {
                    replyWithError(result, response)
                }
            }
            is GraphCallResult.Success -> {
                // Null data and null products both reply false. An empty edge list replies with an
                // empty list, not false.
                val mutation: Storefront.QueryRoot? = response.response.data
                val handler: Handler
                if (mutation != null) {
                    if (mutation.products != null) {
                        val edges: List<Storefront.ProductEdge> = mutation.products.edges
                        val resultObject = edges.map {
                            val productNode = it.node
                            // When hasProductsFlag is false, each node becomes the full product
                            // map using productSearchKey and productFlag. When it is true, each
                            // node becomes the shorter summary map.
                            if (!this.hasProductsFlag)
                                StorefrontMapper.converter.productToMap(productNode, productSearchKey, productFlag, fields)
                            else
                                StorefrontMapper.converter.productSummaryToMap(productNode, fields)
                        }
                        handler = productChannel.getHandler()
                        handler.post {
                            replyWithProducts(result, resultObject)
                        }
                    } else {
                        handler = productChannel.getHandler()
                        handler.post {
                            replyFalseNoProducts(result)
                        }
                    }
                } else {
                    handler = productChannel.getHandler()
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

    /**
     * Transport failures reply with API_FAIL and the exception's localized message.
     */
    private fun replyWithError(result: MethodChannel.Result, response: GraphCallResult.Failure) {
        val errorMessage = response.error.localizedMessage
        result.error("API_FAIL", errorMessage, null)
    }

    private fun replyWithProducts(result: MethodChannel.Result, resultObject: List<Any>) {
        result.success(resultObject)
    }

    private fun replyFalseNoProducts(result: MethodChannel.Result) {
        result.success(false)
    }
}
