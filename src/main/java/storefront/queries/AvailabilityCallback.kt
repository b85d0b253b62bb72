/*
 * Turns the result of a Storefront query into a yes/no answer for the Flutter caller, where the
 * query's node is expected to be a checkout. On success, the answer is true only when the node is
 * a Checkout whose availableShippingRates is non-null. Missing data, a missing node or a node of
 * another type all answer false, and a failed call answers an API_FAIL error. Every reply is
 * posted through the handler that ProductChannel supplies instead of being sent on the calling
 * thread.
 */
package storefront.queries

import android.os.Handler
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.Storefront
import io.flutter.plugin.common.MethodChannel

internal class AvailabilityCallback(
    private val productChannel: ProductChannel,
    private val result: MethodChannel.Result
    ) : (GraphCallResult<Storefront.QueryRoot>) -> Boolean {
    /**
     * This returns whatever handler.post returns, so true means the reply was queued, not that
     * shipping rates exist.
     */
    override fun invoke(response: GraphCallResult<Storefront.QueryRoot>): Boolean {
        val handler = productChannel.getHandler()
        return when(response) {
            is GraphCallResult.Success -> handleSuccess(response, result, handler)
            is GraphCallResult.Failure -> handler.post { replyWithError(result, response) }
        }
    }
    private fun handleSuccess(response: GraphCallResult.Success<Storefront.QueryRoot>, result: MethodChannel.Result, handler: Handler): Boolean {
        val queryRoot = response.response.data
        return if (queryRoot != null) {
            val node = queryRoot.node
            if (node != null) {
                if (node is Storefront.Checkout) {
                    handler.post { result.success(node.availableShippingRates != null) }
                } else {
                    handler.post { replyFalseNotCheckout(result) }
                }
            } else {
                handler.post { replyFalseNoCheckout(result) }
            }
        } else {
            handler.post { replyFalseNoData(result) }
        }
    }

    private fun replyFalseNoData(result: MethodChannel.Result) {
        result.success(false)
    }

    private fun replyFalseNotCheckout(result: MethodChannel.Result) {
        result.success(false)
    }

    private fun replyFalseNoCheckout(result: MethodChannel.Result) {
        result.success(false)
    }

    private fun replyWithError(result: MethodChannel.Result, response: GraphCallResult.Failure) {
        result.error("API_FAIL", response.error.localizedMessage, null)
    }
}
