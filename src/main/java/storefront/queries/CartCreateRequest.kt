/*
 * Builds and sends a cartCreate mutation once the country lookup finishes, then hands the response
 * to CartCreateCallback. Each line item from Flutter is a map that must hold a variant map with a
 * graphQLId string and an Int quantity. It may also hold a sellingPlan map with a string id. These
 * maps become CartLineInput objects. The mutation asks only for the new cart's checkoutUrl and for
 * each user error's field and message, so those are the only cart and error fields the response
 * carries.
 */
package storefront.queries

import android.util.Base64
import com.shopify.buy3.GraphClient
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID
import com.shopify.graphql.support.Input
import io.flutter.plugin.common.MethodChannel

internal class CartCreateRequest(private val lineItems: List<Map<*, *>>, private val email: String?, private val customerAccessToken: String?, private val graphClient: GraphClient, private val productChannel: ProductChannel, private val result: MethodChannel.Result) :
    ClientCallback {
    override fun onCountryFound(country: Storefront.Country?) {
        val storefrontLineItems: MutableList<Storefront.CartLineInput> = mutableListOf()
        for (lineItem in lineItems) {
            // The !! here, the one on variantId and the Int cast on quantity make the method throw
            // before any request is sent. This happens when a line item has no variant map, no
            // graphQLId or a non-Int quantity.
            val variant: Map<*, *> = (lineItem["variant"] as? Map<*, *>)!!
            val variantId = variant["graphQLId"] as? String
            // the variant's GraphQL id is sent base64-encoded
            val encodedVariantId: String = Base64.encodeToString(variantId!!.toByteArray(), Base64.NO_WRAP)
            val variantGlobalIdentifier = ID(encodedVariantId)
            val quantity = lineItem["quantity"] as Int
            val sellingPlan = lineItem["sellingPlan"] as? Map<*, *>
            // A sellingPlan map without an id string makes this cast throw, while a missing
            // sellingPlan just leaves the line without a plan.
            val sellingPlanId = if (sellingPlan != null) sellingPlan["id"] as String else null
            val cartLineInput = Storefront.CartLineInput(variantGlobalIdentifier)
            cartLineInput.setQuantity(quantity)
            if (sellingPlanId != null) {
                cartLineInput.setSellingPlanId(ID(sellingPlanId))
            }
            storefrontLineItems.add(cartLineInput)
        }

        val cartInput: Storefront.CartInput = Storefront.CartInput()
        // All lines go into one cart, in the order of the incoming list.
        cartInput.setLinesInput(Input.value(storefrontLineItems))
        // Buyer identity is set only when both email and customer access token are present. If
        // either one is null, it is skipped.
        if (email != null && customerAccessToken != null) {
            val buyerIdentity = Storefront.CartBuyerIdentityInput()
            buyerIdentity.setEmail(email)
            buyerIdentity.setCustomerAccessToken(customerAccessToken)
            cartInput.setBuyerIdentity(buyerIdentity)
        }
        // These argument and payload definitions shape the cartCreate field that the mutation
        // builder adds below.
        val queryCartInput = Storefront.MutationQuery.CartCreateArgumentsDefinition { it.input(cartInput) }
        val queryCartPayload = Storefront.CartCreatePayloadQueryDefinition { selectCreateCartPayload(it) }

        // directives carry the country, if one was found
        val directives: MutableList<Storefront.InContextDirective> = mutableListOf()
        if (country != null) {
            val inputContext = Storefront.InContextDirective()
            inputContext.country = country.isoCode
            directives.add(inputContext)
        }
        val query: Storefront.MutationQuery = Storefront.mutation(directives) { it.cartCreate(queryCartInput, queryCartPayload) }
        val cartCreateCall = graphClient.mutateGraph(query)
        // This method sends no reply itself; the callback replies to Flutter when the call
        // completes.
        cartCreateCall.enqueue(CartCreateCallback(productChannel, result))
    }
    private fun selectCreateCartPayload(create: Storefront.CartCreatePayloadQuery) {
        create.cart{cart: Storefront.CartQuery ->
            selectCart(cart)
        }
        create.userErrors{errors: Storefront.CartUserErrorQuery ->
            selectUserErrors(errors)
        }
    }
    private fun selectCart(cart: Storefront.CartQuery) {
        cart.checkoutUrl()
    }
    private fun selectUserErrors(errors: Storefront.CartUserErrorQuery) {
        errors.field()
        errors.message()
    }
}
