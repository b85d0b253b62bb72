package storefront.queries

import android.util.Base64
import com.shopify.buy3.GraphClient
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID
import com.shopify.graphql.support.Input
import io.flutter.plugin.common.MethodChannel

internal class CartCreateRequest(private val lineItems: List<Map<*, *>>, private val attribute1Key: String?, private val attribute1Value: String?, private  val graphClient: GraphClient, private val productChannel: ProductChannel, private val result: MethodChannel.Result) :
    ClientCallback {
    override fun onCountryFound(country: Storefront.Country?) {
        val storefrontLineItems: MutableList<Storefront.CartLineInput> = mutableListOf()
        for (i in lineItems) {
            // A line item without a variant map or graphQLId throws NullPointerException here, and
            // the mutation is never sent.
            val variant: Map<*, *> = (i["variant"] as? Map<*, *>)!!
            val variantId = variant["graphQLId"] as? String
            // the variant's GraphQL id is sent base64-encoded
            val variantBufferId: String = Base64.encodeToString(variantId!!.toByteArray(), Base64.NO_WRAP)
            // NO_WRAP keeps the encoding on one line; DEFAULT would append a newline. For example,
            // "abc" becomes "YWJj".
            val variantGlobalIdentifier = ID(variantBufferId)
            // Quantity must arrive as an Int. Any other type throws ClassCastException.
            val quantity = i["quantity"] as Int
            val sellingPlan = i["sellingPlan"] as? Map<*, *>
            // The selling plan id is used as given, without the base64 step applied to the variant
            // id. If a plan is present, its id must be a String.
            val sellingPlanId = if (sellingPlan != null) sellingPlan["id"] as String else null
            val cartLineInput= Storefront.CartLineInput(variantGlobalIdentifier)
            cartLineInput.setQuantity(quantity)
            if (sellingPlanId != null) {
                val sellingPlanGlobalIdentifier = ID(sellingPlanId)
                cartLineInput.setSellingPlanId(sellingPlanGlobalIdentifier)
            }
            storefrontLineItems.add(cartLineInput)
        }

        val cartL: Storefront.CartInput=Storefront.CartInput();
        cartL.setLinesInput(Input.value(storefrontLineItems))
        // Buyer identity is set only when both key and value are present. If either one is null,
        // it is skipped.
        if (attribute1Key != null && attribute1Value != null) {
            val cartAttribute=Storefront.CartBuyerIdentityInput();
            cartAttribute.setEmail(attribute1Key)
            cartAttribute.setCustomerAccessToken(attribute1Value)
            cartL.setBuyerIdentity(cartAttribute);
        }
        val queryCartInput = Storefront.MutationQuery.CartCreateArgumentsDefinition { it.input(cartL) }
        val queryCartPayload = Storefront.CartCreatePayloadQueryDefinition { selectCreateCartPayload(it) }

    // directives carry the country, if one was found
    val q: MutableList<Storefront.InContextDirective> = mutableListOf()
    // Without a country, the mutation goes out with an empty directive list.
    if (country != null) {
        val inputContext = Storefront.InContextDirective()
        inputContext.country = country.isoCode
        q.add(inputContext)
    }
    val query: Storefront.MutationQuery = Storefront.mutation(q) { it.cartCreate(queryCartInput, queryCartPayload) }
    val cartCreateCall = graphClient.mutateGraph(query)
    cartCreateCall.enqueue(CartCreateCallback(productChannel, result))
    }
    /**
     * Both cart and userErrors are selected because CartCreateCallback reads each of them.
     */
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
