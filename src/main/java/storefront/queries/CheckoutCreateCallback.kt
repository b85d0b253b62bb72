/*
 * Receives the result of a checkoutCreate mutation and sends one reply to the Flutter
 * MethodChannel result. The reply is either the checkout converted to a map by StorefrontMapper or
 * an API_FAIL error. The checks follow the same pattern as the cart callback, with
 * checkoutUserErrors in place of userErrors and webUrl in place of checkoutUrl. A failure of the
 * call passes on the error's localized message. Each reply runs in a runnable posted to
 * ProductChannel's handler, while the checkout-to-map conversion runs earlier, on the thread that
 * invoked the callback.
 */
package storefront.queries

import android.os.Handler
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.Storefront
import io.flutter.plugin.common.MethodChannel

internal class CheckoutCreateCallback(
    private val productChannel: ProductChannel,
    private val result: MethodChannel.Result
) : (GraphCallResult<Storefront.Mutation>) -> Unit {
    override fun invoke(response: GraphCallResult<Storefront.Mutation>) {
        val handler: Handler = productChannel.getHandler()
        when (response) {
            is GraphCallResult.Failure -> {
                handler.post {
                    replyWithError(result, response)
                }
            }
            is GraphCallResult.Success -> {
                val mutation: Storefront.Mutation? = response.response.data
                // Order: no data gives Retry3, a null checkoutCreate gives Retry2, checkout user
                // errors give the first message, a null checkout gives the mapped message, a null
                // webUrl gives Retry1, and anything else gives the checkout map.
                if (mutation == null) {
                    handler.post {
                        replyEmptyResponse(result)
                    }
                } else if (mutation.checkoutCreate == null) {
                    handler.post {
                        replyMissingCheckout(result)
                    }
                } else {
                    // The checks go on to the checkout only when this list is empty, so any
                    // checkout user error wins even if a checkout also came back.
                    val errors: List<Storefront.CheckoutUserError> = mutation.checkoutCreate.checkoutUserErrors
                    if (errors.isNotEmpty()) {
                        handler.post {
                            replyWithUserError(result, mutation)
                        }
                    } else if (mutation.checkoutCreate.checkout == null) {
                        handler.post {
                            replyWithMappedError(result, productChannel, mutation)
                        }
                    } else if (mutation.checkoutCreate.checkout.webUrl == null) {
                        handler.post {
                            replyMissingWebUrl(result)
                        }
                    } else {
                        // This branch is reached only after checkoutCreate, checkout and webUrl
                        // were all found non-null above.
                        val checkout: Storefront.Checkout = mutation.checkoutCreate.checkout
                        val resultObject: Map<*, *> = StorefrontMapper.converter.checkoutToMap(checkout)
                        handler.post {
                            replyWithCheckout(result, resultObject)
                        }
                    }
                }
            }
        }
    }
    private fun replyMissingWebUrl(result: MethodChannel.Result) {
        result.error("API_FAIL", "Error Retry1", null)
    }

    private fun replyWithError(result: MethodChannel.Result, response: GraphCallResult.Failure) {
        result.error("API_FAIL", response.error.localizedMessage, null)
    }

    private fun replyWithUserError(result: MethodChannel.Result, mutation: Storefront.Mutation) {
        // Only the first checkout user error is reported; if there are two errors, the second
        // one's message never reaches Flutter.
        val resultError: Storefront.CheckoutUserError = mutation.checkoutCreate.checkoutUserErrors[0]
        val message: String = resultError.message
        result.error("API_FAIL", message, null)
    }
    private fun replyWithMappedError(result: MethodChannel.Result, productChannel: ProductChannel, mutation: Storefront.Mutation) {
        // The message comes from extractErrorMessage, which gets the channel and the whole
        // checkoutCreate payload, and it is used when no user error was listed but the checkout is
        // null.
        val message: String = extractErrorMessage(productChannel, mutation.checkoutCreate)
        result.error("API_FAIL", message, null)
    }
    private fun replyWithCheckout(result: MethodChannel.Result, resultObject: Map<*, *>) {
        result.success(resultObject)
    }

    private fun replyMissingCheckout(result: MethodChannel.Result) {
        result.error("API_FAIL", "Error Retry2", null)
    }
    private fun replyEmptyResponse(result: MethodChannel.Result) {
        result.error("API_FAIL", "Error Retry3", null)
    }

}
