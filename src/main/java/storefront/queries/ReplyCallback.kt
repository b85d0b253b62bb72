package storefront.queries

import android.os.Handler
import com.shopify.buy3.GraphCallResult
import io.flutter.plugin.common.MethodChannel

/**
 * Answers a call with what toReply makes of the response data, posted on productChannel's handler.
 * A UserError answers API_FAIL with its message; missing data or a null reply answers false.
 */
internal class ReplyCallback<T>(
    private val productChannel: ProductChannel,
    private val result: MethodChannel.Result,
    private val toReply: (T) -> Any?
) : (GraphCallResult<T>) -> Unit {
    override fun invoke(response: GraphCallResult<T>) {
        val handler: Handler = productChannel.getHandler()
        when (response) {
            is GraphCallResult.Failure -> handler.post {
                result.error("API_FAIL", response.error.localizedMessage, null)
            }
            is GraphCallResult.Success -> {
                val reply = response.response.data?.let(toReply)
                handler.post {
                    if (reply is UserError) result.error("API_FAIL", reply.message, null) else result.success(reply ?: false)
                }
            }
        }
    }

    class UserError(val message: String)
}
