package storefront.queries

import com.shopify.buy3.GraphClient
import com.shopify.buy3.Storefront
import io.flutter.plugin.common.MethodChannel

internal class CheckoutCreateRequest(private  val graphClient: GraphClient, private val checkoutInputObj1: Storefront.CheckoutCreateInput, private val productChannel: ProductChannel, private val result: MethodChannel.Result) :
    ClientCallback {
    /**
     * The country directive is built the same way as in CartCreateRequest. A null country leaves
     * the list empty.
     */
    override fun onCountryFound(country: Storefront.Country?) {
        // directives carry the country, if one was found
        val q: MutableList<Storefront.InContextDirective> = mutableListOf()
        if (country != null) {
            val inputContext = Storefront.InContextDirective()
            inputContext.country = country.isoCode
            q.add(inputContext)
        }
        val query: Storefront.MutationQuery = Storefront.mutation(q) { selectCreateCheckoutPayload(it) }
        val checkoutCreateCall = graphClient.mutateGraph(query)
        checkoutCreateCall.enqueue(CheckoutCreateCallback(productChannel, result))
    }
    private fun selectCreateCheckoutPayload(payload: Storefront.MutationQuery) {
        payload.checkoutCreate(checkoutInputObj1) {criate: Storefront.CheckoutCreatePayloadQuery ->
            criate.checkout{checkout: Storefront.CheckoutQuery ->
                selectCheckout(checkout)
            }
            criate.checkoutUserErrors{errors: Storefront.CheckoutUserErrorQuery ->
                selectCheckoutErrors(errors)
            }
        }
    }
    /**
     * code, field and message are selected. CheckoutCreateCallback only reads message.
     */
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
