/*
 * Receives the result of a cartCreate mutation and sends one reply to the Flutter MethodChannel
 * result. The reply is either the cart converted to a map by StorefrontMapper or an API_FAIL
 * error. A failure of the call itself passes on the error's localized message. A successful
 * response is checked step by step, so each later step can rely on the fields that earlier steps
 * found non-null. Every reply runs in a runnable posted to ProductChannel's handler, but the
 * cart-to-map conversion runs earlier, on the thread that invoked the callback.
 */
package storefront.queries

import android.os.Handler
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.Storefront
import io.flutter.plugin.common.MethodChannel

internal class CartCreateCallback(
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
                // The checks run in this order: no data gives Retry3, a null cartCreate gives
                // Retry2, user errors give the first error's message, a null cart gives the mapped
                // message, a null checkoutUrl gives Retry1, and anything else gives the cart map.
                if (mutation == null) {
                    handler.post {
                        replyEmptyResponse(result)
                    }
                } else if (mutation.cartCreate == null) {
                    handler.post {
                        replyMissingCart(result)
                    }
                } else {
                    // The checks go on to the cart only when this list is empty, so any user error
                    // wins even if a cart also came back.
                    val errors: List<Storefront.CartUserError> = mutation.cartCreate.userErrors
                    if (errors.isNotEmpty()) {
                        handler.post {
                            replyWithUserError(result, mutation)
                        }
                    } else if (mutation.cartCreate.cart == null) {
                        handler.post {
                            replyWithMappedError(result, productChannel, mutation)
                        }
                    } else if (mutation.cartCreate.cart.checkoutUrl == null) {
                        handler.post {
                            replyMissingCheckoutUrl(result)
                        }
                    } else {
                        // This branch is reached only after cartCreate, cart and checkoutUrl were
                        // all found non-null above.
                        val cart: Storefront.Cart = mutation.cartCreate.cart
                        val resultObject: Map<*, *> = StorefrontMapper.converter.cartToMap(cart)
                        handler.post {
                            replyWithCart(result, resultObject)
                        }
                    }
                }
            }
        }
    }
    private fun replyMissingCheckoutUrl(result: MethodChannel.Result) {
        result.error("API_FAIL", "Error Retry1", null)
    }

    private fun replyWithError(result: MethodChannel.Result, response: GraphCallResult.Failure) {
        result.error("API_FAIL", response.error.localizedMessage, null)
    }

    private fun replyWithUserError(result: MethodChannel.Result, mutation: Storefront.Mutation) {
        // Only the first user error is reported; if the server returns two errors, the second
        // one's message never reaches Flutter.
        val resultError: Storefront.CartUserError = mutation.cartCreate.userErrors[0]
        val message: String = resultError.message
        result.error("API_FAIL", message, null)
    }
    private fun replyWithMappedError(result: MethodChannel.Result, productChannel: ProductChannel, mutation: Storefront.Mutation) {
        // The message comes from extractErrorMessage, which gets the channel and the whole
        // cartCreate payload, and it is used when no user error was listed but the cart is null.
        val message: String = extractErrorMessage(productChannel, mutation.cartCreate)
        result.error("API_FAIL", message, null)
    }
    private fun replyWithCart(result: MethodChannel.Result, resultObject: Map<*, *>) {
        result.success(resultObject)
    }

    private fun replyMissingCart(result: MethodChannel.Result) {
        result.error("API_FAIL", "Error Retry2", null)
    }
    private fun replyEmptyResponse(result: MethodChannel.Result) {
        result.error("API_FAIL", "Error Retry3", null)
    }

}
