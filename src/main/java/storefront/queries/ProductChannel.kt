/*
 * Routes each Dart method-channel call to a Storefront GraphQL request and replies through the
 * call's Result. The "init" call must come first: it builds graphClient and stores the language
 * and currency code, and any other method before it reads the unset lateinit graphClient and
 * throws UninitializedPropertyAccessException. Product, collection-product, cart and
 * checkout-create calls go through fetchCountry with a request object that holds the Result.
 * Checkout and customer calls go through query or mutate, which pair the request with a lambda
 * that turns the payload into a reply. checkoutReply and addressReply give the first user error
 * precedence over the payload.
 */
package storefront.queries

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.shopify.buy3.GraphClient
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.AbstractResponse
import com.shopify.graphql.support.ID
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlin.jvm.internal.Ref

/**
 * The plug-in class the Flutter engine loads. Each method-channel call is handed to the request,
 * query or mutation that serves it; replies are posted on the main-thread handler.
 */
class ProductChannel : FlutterPlugin, MethodChannel.MethodCallHandler {
    /**
     * Set in onAttachedToEngine and read only by "init", which builds the GraphClient from it.
     */
    private lateinit var context: Context
    /**
     * Bound to the main looper at attach time. Reading it through getHandler before attach throws,
     * because it is lateinit.
     */
    private lateinit var handler: Handler
    /**
     * Rebuilt on every "init", so a second init sends every later call to the new shop.
     */
    private lateinit var graphClient: GraphClient
    /**
     * Null until "init", and stays null if init omits it. fetchCountry reads the current value on
     * each call.
     */
    private var language: String? = null
    /**
     * Filled from the "regionCode" argument of init, not from a key named after the field.
     */
    private var currencyCode: String? = null

    fun getHandler(): Handler = handler

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        context = binding.applicationContext
        handler = Handler(Looper.getMainLooper())
        // From here on, messages on CHANNEL reach onMethodCall. Before attach, nothing handles
        // them.
        MethodChannel(binding.binaryMessenger, CHANNEL).setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    /**
     * The shared arguments are read before the branch is chosen, so methods that never use them
     * still pay the lookup. A key that is absent reads as null, and the elvis defaults below take
     * over.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val summaryOnly = call.argument<Boolean>("summaryOnly") ?: false
        // The flag comes from the "withVariants" key and is passed on as the selling-plans switch
        // of the product requests.
        val withSellingPlans = call.argument<Boolean>("withVariants") ?: false
        // A mutable map is required because that is the type the request constructors take. A
        // missing key yields a new empty map.
        val options = call.argument<MutableMap<String, String>>("options") ?: mutableMapOf()
        val prefix = call.argument<String>("prefix") ?: ""
        // The ID is built only when a branch reads checkoutId. Calls that carry no checkoutId
        // therefore never construct one.
        val checkoutId by lazy { ID(call.argument<String>("checkoutId")) }
        // The token is read lazily, so only the customer branches need customerAccessToken. In
        // those branches a missing token throws at the first read, before any request is sent.
        val token by lazy { call.argument<String>("customerAccessToken")!! }
        val converter = StorefrontMapper.converter
        val mutations = CheckoutMutations.Companion
        // Any method name not matched below falls through to notImplemented.
        when (call.method) {
            "init" -> {
                // shopDomain and accessToken are required. A missing one throws on the !! before
                // the client is replaced, so the previous client stays in place.
                graphClient = GraphClient.build(context, call.argument("shopDomain")!!, call.argument("accessToken")!!, EmptyBuildConfigurer)
                language = call.argument("language")
                currencyCode = call.argument("regionCode")
                // Replies synchronously once the client exists, with no network round trip.
                result.success(true)
            }
            "searchProducts" -> fetchCountry(ProductsRequest(graphClient, call.argument("query")!!, summaryOnly, withSellingPlans, options, this, result, prefix))
            "getProductByHandle" -> fetchCountry(ProductByHandleCallback(graphClient, call.argument("handle")!!, summaryOnly, withSellingPlans, options, this, prefix, result))
            "getProductsByIds" -> fetchCountry(ProductsListCallback(graphClient, call.argument("ids")!!, summaryOnly, withSellingPlans, options, this, prefix, result))
            "getCollectionProducts" -> fetchCountry(ProductsByCollectionCallback(graphClient, call.argument("collectionId")!!,
                Ref.ObjectRef<Int>().apply { element = call.argument("count") }, call.argument("after"), call.argument("reverse"),
                call.argument("sortKey"), summaryOnly, withSellingPlans, options, this, result, prefix))
            "getCollectionsWithProducts" -> fetchCountry(ProductsByIdsCallback(call.argument("ids")!!, options, graphClient, this, result))
            "getProductRecommendations" -> fetchCountry(RecommendationsCallback(graphClient, call.argument("productId")!!, options, this, result))
            "createCart" -> fetchCountry(CartCreateRequest(call.argument("lineItems")!!, call.argument("attribute1Key"), call.argument("attribute1Value"), graphClient, this, result))
            "createCheckout" -> {
                // Each entry must hold an Int "quantity" and a "variant" map with a String
                // "graphQLId". For example, {"quantity": 2, "variant": {"graphQLId": ...}} becomes
                // one input with quantity 2. A Double quantity or a missing variant makes the cast
                // throw.
                val lineItems = call.argument<List<Map<*, *>>>("lineItems")!!.map {
                    Storefront.CheckoutLineItemInput(it["quantity"] as Int, ID((it["variant"] as Map<*, *>)["graphQLId"] as String))
                }
                // The input carries only the line items. Email, address and the other checkout
                // fields are set later by the checkout mutations.
                fetchCountry(CheckoutCreateRequest(graphClient, Storefront.CheckoutCreateInput().setLineItems(lineItems), this, result))
            }
            "checkoutShippingRatesAvailable" -> graphClient.queryGraph(queryFactory.buildCheckoutShippingRatesQuery(checkoutId))
                .enqueue { AvailabilityCallback(this, result).invoke(it) }
            "applyDiscount" -> mutate(result, mutations.applyDiscount(checkoutId, call.argument("discountCode"))) {
                // A null payload makes the lambda yield null. Otherwise checkoutReply decides
                // between the first user error and the converted checkout.
                it.checkoutDiscountCodeApplyV2?.run { checkoutReply(checkoutUserErrors, checkout) }
            }
            "clearDiscount" -> mutate(result, mutations.clearDiscount(checkoutId)) {
                it.checkoutDiscountCodeRemove?.run { checkoutReply(checkoutUserErrors, checkout) }
            }
            "applyGiftCard" -> mutate(result, mutations.applyGiftCard(checkoutId, call.argument("giftCard"))) {
                it.checkoutGiftCardsAppend?.run { checkoutReply(checkoutUserErrors, checkout) }
            }
            "removeGiftCard" -> mutate(result, mutations.removeGiftCard(checkoutId, ID(call.argument<String>("giftCardId")))) {
                it.checkoutGiftCardRemoveV2?.run { checkoutReply(checkoutUserErrors, checkout) }
            }
            "replaceLineItems" -> mutate(result, mutations.replaceLineItems(checkoutId, call.argument("cartItems")!!)) {
                // This payload exposes its errors as userErrors, whereas the other checkout
                // mutations read checkoutUserErrors.
                it.checkoutLineItemsReplace?.run { checkoutReply(userErrors, checkout) }
            }
            "applyAddress" -> mutate(result, mutations.applyAddress(checkoutId, call.argument("address")!!)) {
                it.checkoutShippingAddressUpdateV2?.run { checkoutReply(checkoutUserErrors, checkout) }
            }
            "updateEmail" -> mutate(result, mutations.updateEmail(checkoutId, call.argument("email"))) {
                it.checkoutEmailUpdateV2?.run { checkoutReply(checkoutUserErrors, checkout) }
            }
            "updateNote" -> mutate(result, mutations.updateNote(checkoutId, call.argument("notes"))) {
                it.checkoutAttributesUpdateV2?.run { checkoutReply(checkoutUserErrors, checkout) }
            }
            "applyShippingRate" -> mutate(result, mutations.applyShippingRate(checkoutId, call.argument("shippingRateHandle"))) {
                it.checkoutShippingLineUpdate?.run { checkoutReply(checkoutUserErrors, checkout) }
            }
            "addAddress" -> mutate(result, mutations.addAddress(token, call.argument("firstName"), call.argument("lastName"),
                call.argument("phone"), call.argument("email"), call.argument("country"), call.argument("countryCode"),
                call.argument("province"), call.argument("address1"), call.argument("address2"), call.argument("company"),
                call.argument("city"), call.argument("zip"))) {
                // A null address with no user errors yields null. The converter gets no default
                // address here, unlike in getCustomerAddresses.
                it.customerAddressCreate?.run { addressReply(customerUserErrors, customerAddress?.let { a -> converter.addressToMap(a, null) }) }
            }
            "updateAddress" -> mutate(result, mutations.updateAddress(token, ID(call.argument<String>("addressId")),
                call.argument("firstName"), call.argument("lastName"), call.argument("phone"), call.argument("email"),
                call.argument("country"), call.argument("countryCode"), call.argument("province"), call.argument("address1"),
                call.argument("address2"), call.argument("company"), call.argument("city"), call.argument("zip"))) {
                it.customerAddressUpdate?.run { addressReply(customerUserErrors, customerAddress?.let { a -> converter.addressToMap(a, null) }) }
            }
            "deleteAddress" -> mutate(result, mutations.deleteAddress(token, ID(call.argument<String>("addressId")))) {
                // Delete and set-default reply true when there are no user errors, rather than
                // sending back address data.
                it.customerAddressDelete?.run { addressReply(customerUserErrors, true) }
            }
            "setDefaultAddress" -> mutate(result, mutations.setDefaultAddress(token, ID(call.argument<String>("addressId")))) {
                it.customerDefaultAddressUpdate?.run { addressReply(customerUserErrors, true) }
            }
            "getCustomerAddresses" -> query(result, queryFactory.buildCustomerAddressesQuery(token)) {
                // Each address is converted together with the customer's defaultAddress. A null
                // customer gives a null reply instead of an empty list.
                it.customer?.run { addresses.edges.map { edge -> converter.addressToMap(edge.node, defaultAddress) } }
            }
            "getCustomerOrders" -> query(result, queryFactory.buildCustomerOrdersQuery(token)) {
                it.customer?.run { orders.edges.map { edge -> converter.orderToMap(edge.node) } }
            }
            "getShopPolicies" -> query(result, queryFactory.buildShopPoliciesQuery()) {
                it.shop?.run {
                    // The order is fixed: privacy, refund, terms. Policies the shop lacks are
                    // dropped, so a shop with none replies with an empty list.
                    listOf("privacyPolicy" to privacyPolicy, "refundPolicy" to refundPolicy, "termsOfService" to termsOfService)
                        .mapNotNull { (type, policy) -> policy?.let { p -> converter.policyToMap(p, type) } }
                }
            }
            "getShippingPolicy" -> query(result, queryFactory.buildShippingPolicyQuery()) {
                // The "shippingPolicy" label is passed explicitly because the converter takes the
                // type name as an argument.
                it.shop?.shippingPolicy?.let { p -> converter.policyToMap(p, "shippingPolicy") }
            }
            "getCollectionByHandle" -> query(result, queryFactory.buildCollectionByHandleQuery(call.argument("handle")!!)) {
                // An unknown handle gives a null collection and so a null reply.
                it.collectionByHandle?.let(converter::collectionToMap)
            }
            "searchCollections" -> query(result, queryFactory.buildCollectionSearchQuery(call.argument("query")!!)) {
                it.collections?.edges?.map { edge -> converter.collectionToMap(edge.node) }
            }
            "getCollections" -> query(result, queryFactory.buildCollectionsByIdsQuery(call.argument<List<String>>("ids")!!.map(::ID))) {
                // Nodes that are not collections are dropped, so three ids that include one
                // product id reply with two maps.
                it.nodes?.filterIsInstance<Storefront.Collection>()?.map(converter::collectionToMap)
            }
            "getCollectionTags" -> query(result, queryFactory.buildCollectionTagsQuery(ID(call.argument<String>("collectionId")))) {
                (it.node as? Storefront.Collection)?.products?.edges?.flatMap { edge -> edge.node.tags }?.distinct()
            }
            else -> result.notImplemented()
        }
    }

    /**
     * The request is handed to the shared CountryCache finder together with the client, language
     * and currency code as they stand at this call.
     */
    private fun fetchCountry(request: ClientCallback) {
        CountryCache.finder.fetchCountry(graphClient, language, currencyCode, request)
    }

    /**
     * The lambda runs on the response root and its return value becomes the reply. Errors and
     * threading are left to ReplyCallback.
     */
    private fun query(result: MethodChannel.Result, query: Storefront.QueryRootQuery, toReply: (Storefront.QueryRoot) -> Any?) {
        graphClient.queryGraph(query).enqueue(ReplyCallback(this, result, toReply))
    }

    /**
     * Same as query, but sent as a mutation, so the lambda receives a Storefront.Mutation root.
     */
    private fun mutate(result: MethodChannel.Result, mutation: Storefront.MutationQuery, toReply: (Storefront.Mutation) -> Any?) {
        graphClient.mutateGraph(mutation).enqueue(ReplyCallback(this, result, toReply))
    }

    /**
     * Only the first error's message is kept. With two errors, the second is dropped. With no
     * errors and a null checkout, the reply is null.
     */
    private fun checkoutReply(errors: List<Storefront.CheckoutUserError>, checkout: Storefront.Checkout?): Any? =
        errors.firstOrNull()?.let { ReplyCallback.UserError(it.message) } ?: checkout?.let(StorefrontMapper.converter::checkoutToMap)

    /**
     * Same precedence as checkoutReply. The caller has already converted the success value, or
     * passes true.
     */
    private fun addressReply(errors: List<Storefront.CustomerUserError>, reply: Any?): Any? =
        errors.firstOrNull()?.let { ReplyCallback.UserError(it.message) } ?: reply

    companion object {
        /**
         * The Dart side must open its MethodChannel under this exact name. Calls under any other
         * name never reach this class.
         */
        const val CHANNEL = "storefront.queries"
    }
}

/**
 * The message for a create payload that holds neither its cart or checkout nor a user error.
 */
internal fun extractErrorMessage(productChannel: ProductChannel, payload: AbstractResponse<*>): String =
    "${payload.javaClass.simpleName} holds neither a result nor user errors"

/**
 * QueryFactory's builders, for Kotlin callers: in `QueryFactory.Companion.buildX` Kotlin would take
 * Companion for the nested class rather than the static field that holds the instance.
 */
internal val queryFactory: QueryFactory.Companion = QueryFactory.Companion
