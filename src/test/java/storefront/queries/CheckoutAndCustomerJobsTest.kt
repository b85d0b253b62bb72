/*
 * Drives the checkout, customer-address, order, shop-policy and collection methods through
 * ShopTest.call and checks the map or list each one answers, or the API_FAIL error a user error
 * becomes. Every checkout test acts on checkout 7001 through checkoutCall, and every customer test
 * passes the same access token. The address expectations assume that each ShopServer.start begins
 * with the same two addresses: 5001, flagged default, then 5002. Amounts come back as strings such
 * as 69.0, so the comparisons depend on that number formatting.
 */
package storefront.queries

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The checkout updates, customer and shop jobs, through ProductChannel.onMethodCall against the shop stand-in. */
class CheckoutAndCustomerJobsTest : ShopTest() {
    /**
     * Every checkout method is sent this checkoutId pair; checkoutCall puts it ahead of the
     * method's own arguments.
     */
    private val checkout = "checkoutId" to "gid://shopify/Checkout/7001"
    /**
     * The token the customer methods accept; addAddress with any other token answers the
     * Unidentified customer error.
     */
    private val token = "customerAccessToken" to "customer-token-7c1e5a93"
    /**
     * Address fields as separate pairs: addAddress and updateAddress take them spread as top-level
     * arguments, while applyAddress takes them nested under address.
     */
    private val address = arrayOf("firstName" to "Ada", "lastName" to "Lovelace", "address1" to "12 Tea Lane",
        "city" to "Ottawa", "country" to "Canada", "province" to "Ontario", "zip" to "K1A 0B1")

    /**
     * Casts the reply value to a map, so a method that answers an error (null value) or false
     * fails in the cast rather than at an assertion.
     */
    private fun checkoutCall(method: String, vararg arguments: Pair<String, Any?>) = map(call(method, checkout, *arguments).value)
    /**
     * Lists address ids in the order getCustomerAddresses answers them, so tests can check where
     * add and delete leave the list.
     */
    private fun addressIds() = list(call("getCustomerAddresses", token).value).map { it["id"] }

    @Test
    fun applyDiscountAnswersTheDiscountedCheckout() {
        // single fails unless exactly one discount is applied.
        val discount = list(checkoutCall("applyDiscount", "discountCode" to "WELCOME10")["discounts"]).single()
        assertEquals(listOf("code", "WELCOME10"), listOf(discount["type"], discount["code"]))
        assertEquals("percentage", map(discount["value"])["type"])
    }

    @Test
    fun clearDiscountRemovesIt() {
        checkoutCall("applyDiscount", "discountCode" to "FIVEOFF")
        val cleared = checkoutCall("clearDiscount")
        // A cleared checkout drops the discounts key entirely rather than answering an empty list,
        // and its total is back to 69.0.
        assertFalse(cleared.containsKey("discounts"))
        assertEquals("69.0", cleared["total_amount"])
    }

    @Test
    fun applyGiftCardAnswersItsLastCharacters() {
        val card = list(checkoutCall("applyGiftCard", "giftCard" to "TEAGIFT10CD34")["gift_cards"]).single()
        assertEquals("CD34", card["last_characters"])
    }

    @Test
    fun removeGiftCardTakesItOff() {
        checkoutCall("applyGiftCard", "giftCard" to "TEAGIFT10CD34")
        // The gift card id is written in here rather than read from the apply reply, so this test
        // relies on the server giving the applied card that id.
        assertFalse(checkoutCall("removeGiftCard", "giftCardId" to "gid://shopify/AppliedGiftCard/6002").containsKey("gift_cards"))
    }

    @Test
    fun replaceLineItemsRecomputesTheSubtotal() {
        val items = listOf(mapOf("variant" to mapOf("graphQLId" to "gid://shopify/ProductVariant/2008"), "quantity" to 3))
        // Three units of variant 2008 give the string 28.5.
        assertEquals("28.5", checkoutCall("replaceLineItems", "cartItems" to items)["subtotal_amount"])
    }

    @Test
    fun applyAddressSetsTheShippingAddress() {
        // The map carries both a zip and a zipCode entry, and the answered zip equals zipCode, so
        // applyAddress reads zipCode.
        val shipping = map(checkoutCall("applyAddress", "address" to mapOf(*address, "zipCode" to "K1A 0B2"))["shipping_address"])
        assertEquals(listOf("Ottawa", "K1A 0B2"), listOf(shipping["city"], shipping["zip"]))
    }

    @Test
    fun updateEmailAnswersTheCheckout() {
        assertEquals("gid://shopify/Checkout/7001", checkoutCall("updateEmail", "email" to "ada@example.com")["id"])
    }

    @Test
    fun updateNoteAnswersTheNote() {
        assertEquals("Leave at the door", checkoutCall("updateNote", "notes" to "Leave at the door")["notes"])
    }

    @Test
    fun applyShippingRateAddsTheShippingLine() {
        val checkout = checkoutCall("applyShippingRate", "shippingRateHandle" to "shopify-Standard-5.00")
        assertEquals("shopify-Standard-5.00", map(checkout["shipping_line"])["handle"])
        // 74.0 is 5.0 above the 69.0 total that clearDiscountRemovesIt expects once the discount
        // is cleared.
        assertEquals("74.0", checkout["total_amount"])
    }

    @Test
    fun unknownDiscountCodeAnswersTheUserError() {
        val reply = call("applyDiscount", checkout, "discountCode" to "NOPE")
        assertEquals("API_FAIL", reply.errorCode)
        // The message is compared word for word, so any change to how the user error text is built
        // breaks this test.
        assertEquals("Discount code Unable to find a valid discount matching the code entered", reply.message)
    }

    @Test
    fun malformedEmailAnswersTheUserError() {
        val reply = call("updateEmail", checkout, "email" to "not-an-email")
        assertEquals(listOf("API_FAIL", "Email is invalid"), listOf(reply.errorCode, reply.message))
    }

    @Test
    fun addAddressAnswersTheNewAddress() {
        val added = map(call("addAddress", token, *address).value)
        assertEquals("Ottawa", added["city"])
        // The new id equals the last listed id, so an added address is appended after the existing
        // ones.
        assertEquals(added["id"], addressIds().last())
    }

    @Test
    fun updateAddressChangesIt() {
        val updated = map(call("updateAddress", token, "addressId" to "gid://shopify/MailingAddress/5002", *address).value)
        assertEquals(listOf("gid://shopify/MailingAddress/5002", "Ottawa"), listOf(updated["id"], updated["city"]))
    }

    @Test
    fun deleteAddressRemovesIt() {
        assertEquals(true, call("deleteAddress", token, "addressId" to "gid://shopify/MailingAddress/5002").value)
        // true is the reply for a delete, and removing 5002 leaves only 5001.
        assertEquals(listOf("gid://shopify/MailingAddress/5001"), addressIds())
    }

    @Test
    fun setDefaultAddressMovesTheDefaultFlag() {
        assertEquals(true, call("setDefaultAddress", token, "addressId" to "gid://shopify/MailingAddress/5002").value)
        val addresses = list(call("getCustomerAddresses", token).value)
        // The flags read true, false in customerAddressesFlagTheDefault and false, true here once
        // 5002 is made the default.
        assertEquals(listOf(false, true), addresses.map { it["default"] })
    }

    @Test
    fun unknownAddressIdAndBadTokenAnswerTheUserErrors() {
        assertEquals("Address does not exist", call("deleteAddress", token, "addressId" to "gid://shopify/MailingAddress/1").message)
        // Only the messages are checked here; both arrive through the error path.
        assertEquals("Unidentified customer", call("addAddress", "customerAccessToken" to "wrong", *address).message)
    }

    @Test
    fun customerAddressesFlagTheDefault() {
        val addresses = list(call("getCustomerAddresses", token).value)
        assertEquals(listOf(true, false), addresses.map { it["default"] })
        assertEquals(listOf("Toronto", "New York"), addresses.map { it["city"] })
    }

    @Test
    fun customerOrdersCarryLineItemsAndTrackingUrls() {
        val orders = list(call("getCustomerOrders", token).value)
        // Orders come newest first; the newer one carries two tracking URLs, and the older one's
        // first line item keeps its WELCOME10 discount.
        assertEquals(listOf("#1002", "#1001"), orders.map { it["name"] })
        assertEquals(2, (orders[0]["tracking_urls"] as List<*>).size)
        assertEquals("WELCOME10", list(list(orders[1]["line_items"]).first()["discounts"]).single()["code"])
    }

    @Test
    fun shopPoliciesAnswerEachPolicyWithItsType() {
        val policies = list(call("getShopPolicies").value)
        // Three policies come back in this fixed order; the shipping policy is not among them and
        // has its own method below.
        assertEquals(listOf("privacyPolicy", "refundPolicy", "termsOfService"), policies.map { it["type"] })
    }

    @Test
    fun shippingPolicyAnswersOnePolicy() {
        assertEquals("shippingPolicy", map(call("getShippingPolicy").value)["type"])
    }

    @Test
    fun collectionByHandleAnswersTheCollection() {
        assertEquals("Green teas", map(call("getCollectionByHandle", "handle" to "green-teas").value)["title"])
    }

    @Test
    fun searchCollectionsAnswersEachMatch() {
        val titles = list(call("searchCollections", "query" to "tea").value).map { it["title"] }
        // Matches are compared in the order the server answers them, not sorted by title.
        assertEquals(listOf("Green teas", "Teaware", "All tea"), titles)
    }

    @Test
    fun collectionsByIdsAnswerEachCollection() {
        val ids = listOf("gid://shopify/Collection/501", "gid://shopify/Collection/502")
        // Titles come back in the order the ids were sent.
        assertEquals(listOf("Green teas", "Teaware"), list(call("getCollections", "ids" to ids).value).map { it["title"] })
    }

    @Test
    fun collectionTagsAreDistinctInTheOrderFirstSeen() {
        val tags = call("getCollectionTags", "collectionId" to "gid://shopify/Collection/501").value
        // A tag repeated across the collection's products appears once, at the position where it
        // was first seen.
        assertEquals(listOf("green", "matcha", "gift", "floral", "organic", "accessory"), tags)
    }
}
