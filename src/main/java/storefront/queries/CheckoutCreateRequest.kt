/*
 * Sends a checkoutCreate mutation built from a ready-made CheckoutCreateInput once the country
 * lookup finishes. The response goes to CheckoutCreateCallback, which replies to Flutter. The
 * mutation selects the checkout fields from QueryFragments, plus the code, field and message of
 * each checkout user error.
 */
package storefront.queries

import com.shopify.buy3.GraphClient
import com.shopify.buy3.Storefront
import io.flutter.plugin.common.MethodChannel

internal class CheckoutCreateRequest(private val graphClient: GraphClient, private val checkoutInput: Storefront.CheckoutCreateInput, private val productChannel: ProductChannel, private val result: MethodChannel.Result) :
    ClientCallback {
    override fun onCountryFound(country: Storefront.Country?) {
        // directives carry the country, if one was found
        val directives: MutableList<Storefront.InContextDirective> = mutableListOf()
        if (country != null) {
            val inputContext = Storefront.InContextDirective()
            inputContext.country = country.isoCode
            directives.add(inputContext)
        }
        // The mutation is scoped by the directives list, which is empty when no country was found.
        val query: Storefront.MutationQuery = Storefront.mutation(directives) { selectCheckoutCreate(it) }
        val checkoutCreateCall = graphClient.mutateGraph(query)
        // Nothing is replied here; the callback sends the reply when the call completes.
        checkoutCreateCall.enqueue(CheckoutCreateCallback(productChannel, result))
    }
    private fun selectCheckoutCreate(mutation: Storefront.MutationQuery) {
        // The input is passed through as given, and this class does not check or change it.
        mutation.checkoutCreate(checkoutInput) { payload: Storefront.CheckoutCreatePayloadQuery ->
            payload.checkout { checkout: Storefront.CheckoutQuery ->
                selectCheckout(checkout)
            }
            payload.checkoutUserErrors { errors: Storefront.CheckoutUserErrorQuery ->
                selectCheckoutErrors(errors)
            }
        }
    }
    private fun selectCheckoutErrors(errors: Storefront.CheckoutUserErrorQuery) {
        errors.code()
        errors.field()
        errors.message()
    }
    private fun selectCheckout(checkout: Storefront.CheckoutQuery) {
        // The checkout field selection is shared through QueryFragments, so editing it there
        // changes what this mutation returns.
        QueryFragments.queries.buildCheckoutQuery(checkout)

    }
}
