/*
 * Drives the product, collection, recommendation, cart and checkout methods through ShopTest.call
 * and checks the maps and lists they answer. Product and collection ids come back Base64-encoded,
 * and encoded builds them that way. Selling plan, cart and checkout ids come back as the raw gids
 * that gid builds. Tests that need another region or an unreachable host send init again, with
 * arguments different from the English and USD ones ShopTest.startShop sends.
 */
package storefront.queries

import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.net.ServerSocket

/** The product, cart and checkout jobs, through ProductChannel.onMethodCall against the shop stand-in. */
class ProductJobsTest : ShopTest() {
    private fun gid(type: String, id: Int) = "gid://shopify/$type/$id"
    /**
     * NO_WRAP leaves out line breaks, so the string can equal an id taken from a reply.
     */
    private fun encoded(type: String, id: Int) = Base64.encodeToString(gid(type, id).toByteArray(), Base64.NO_WRAP)
    /**
     * One cart or checkout line in the shape these methods read: a variant map holding graphQLId,
     * and a quantity.
     */
    private fun line(variant: Int, quantity: Int) = mapOf("variant" to mapOf("graphQLId" to gid("ProductVariant", variant)), "quantity" to quantity)

    @Test
    fun initWithAnotherRegionAnswersPricesInItsCurrency() {
        call("init", "shopDomain" to shop.domain(), "accessToken" to shop.accessToken(), "language" to "fr", "regionCode" to "CAD")
        val product = map(call("getProductByHandle", "handle" to "earl-grey", "summaryOnly" to true).value)
        // After init with CAD, the price and its currency are answered for that region.
        assertEquals(listOf("18.9", "CAD"), listOf(product["price"], product["price_currency"]))
    }

    @Test
    fun searchProductsAnswersSummaries() {
        val products = list(call("searchProducts", "query" to "green", "summaryOnly" to true).value)
        // The titles are sorted before comparing, so the test does not depend on search order.
        assertEquals(listOf("Jasmine Green Tea", "Matcha Starter Kit"), products.map { it["title"] }.sortedBy { it as String })
        assertEquals("12.0", products.first { it["title"] == "Jasmine Green Tea" }["price"])
    }

    @Test
    fun productByHandleAnswersTheFullProductWithSellingPlansAndMetafields() {
        // With options naming details to origin, only the metafield with key origin is answered.
        val product = map(call("getProductByHandle", "handle" to "jasmine-green-tea", "withVariants" to true,
            "options" to mapOf("details" to "origin")).value)
        assertEquals(encoded("Product", 1001), product["id"])
        val variant = list(product["variants"]).first()
        assertEquals(listOf("12.0", "15.0"), listOf(variant["price"], variant["compare_at_price"]))
        assertEquals(listOf(gid("SellingPlan", 3001), gid("SellingPlan", 3002)), list(variant["sellingPlans"]).map { it["id"] })
        val group = list(product["sellingPlanGroups"]).single()
        assertEquals(listOf("Lantern Subscriptions", "Tea club"), listOf(group["appName"], group["name"]))
        assertEquals(listOf("origin"), list(product["metafields"]).map { it["key"] })
    }

    @Test
    fun productHandleThatIsNotThereAnswersFalse() {
        // ReplyCallback sends false when the data or the reply is null, so a missing handle
        // answers false rather than an error.
        assertEquals(false, call("getProductByHandle", "handle" to "no-such-tea").value)
    }

    @Test
    fun productsByIdsAcceptEncodedAndRawIdsInOrder() {
        // One encoded id and one raw id: both resolve, and the products come back in the order of
        // the ids.
        val products = list(call("getProductsByIds", "ids" to listOf(encoded("Product", 1002), gid("Product", 1003)),
            "summaryOnly" to true).value)
        assertEquals(listOf("Earl Grey", "Cast Iron Teapot"), products.map { it["title"] })
    }

    @Test
    fun collectionPagesFollowTheSortKeyAndStartAfterTheCursor() {
        fun page(after: String?) = map(call("getCollectionProducts", "collectionId" to gid("Collection", 501), "count" to 2,
            "after" to after, "reverse" to false, "sortKey" to "TITLE", "summaryOnly" to true).value)
        val first = page(null)
        assertEquals(listOf("Bamboo Whisk", "Jasmine Green Tea"), list(first["products"]).map { it["title"] })
        // Passing the first page's cursor starts the second page after that page's last product.
        val second = page(first["cursor"] as String)
        assertEquals(listOf("Matcha Starter Kit"), list(second["products"]).map { it["title"] })
    }

    @Test
    fun emptyCollectionPageAnswersNoCursorAndNoProducts() {
        val page = map(call("getCollectionProducts", "collectionId" to gid("Collection", 504), "count" to 5, "summaryOnly" to true).value)
        // An empty collection still answers both keys, with a null cursor and an empty list.
        assertEquals(mapOf("cursor" to null, "products" to emptyList<Any>()), page)
    }

    @Test
    fun collectionsWithProductsAreKeyedByEncodedId() {
        val collections = map(call("getCollectionsWithProducts", "ids" to listOf(gid("Collection", 501), gid("Collection", 502))).value)
        // The keys are encoded collection ids even though raw gids were sent, and a product can
        // appear under more than one collection, as Bamboo Whisk does.
        assertEquals(listOf("Cast Iron Teapot", "Bamboo Whisk"), list(collections[encoded("Collection", 502)]).map { it["title"] })
        assertEquals(3, list(collections[encoded("Collection", 501)]).size)
    }

    @Test
    fun recommendationsAnswerSummaries() {
        val products = list(call("getProductRecommendations", "productId" to gid("Product", 1001)).value)
        assertEquals(listOf("Matcha Starter Kit", "Earl Grey"), products.map { it["title"] })
    }

    @Test
    fun createCartAnswersItsIdAndLink() {
        val cart = map(call("createCart", "lineItems" to listOf(line(2001, 2))).value)
        assertEquals(gid("Cart", 9001), cart["id"])
        assertEquals("https://lantern-tea.example/cart/c/9001", cart["link"])
    }

    @Test
    fun cartLineWithAnUnknownVariantAnswersTheUserError() {
        val reply = call("createCart", "lineItems" to listOf(line(2999, 1)))
        assertEquals("API_FAIL", reply.errorCode)
        // ReplyCallback turns the cart user error into API_FAIL with its message, which names the
        // raw variant gid.
        assertEquals("The merchandise with id ${gid("ProductVariant", 2999)} does not exist.", reply.message)
    }

    @Test
    fun createCheckoutTotalsItsLines() {
        val checkout = map(call("createCheckout", "lineItems" to listOf(line(2001, 2), line(2003, 1))).value)
        assertEquals(gid("Checkout", 9001), checkout["id"])
        // 38.0 is the total for two units of variant 2001 and one of 2003.
        assertEquals("38.0", checkout["total_amount"])
    }

    @Test
    fun shippingRatesAreAvailableOnceTheCheckoutHasAnAddress() {
        val checkoutId = gid("Checkout", 7001)
        // Without an address the checkout answers false; after applyAddress the same checkout
        // answers true.
        assertEquals(false, call("checkoutShippingRatesAvailable", "checkoutId" to checkoutId).value)
        call("applyAddress", "checkoutId" to checkoutId, "address" to mapOf("address1" to "1 Main St", "city" to "Boston",
            "country" to "United States", "province" to "Massachusetts", "zipCode" to "02101"))
        assertEquals(true, call("checkoutShippingRatesAvailable", "checkoutId" to checkoutId).value)
    }

    @Test
    fun transportFailureAnswersApiFail() {
        // init points the client at a port with nothing listening, so the search fails in
        // transport, and ReplyCallback answers API_FAIL with no value.
        init("localhost:" + ServerSocket(0).use { it.localPort })
        val reply = call("searchProducts", "query" to "tea")
        assertEquals("API_FAIL", reply.errorCode)
        assertNull(reply.value)
    }

    @Test
    fun unknownMethodIsNotImplemented() {
        // A method name the channel does not handle ends in notImplemented, which Reply records as
        // this errorCode.
        assertEquals("notImplemented", call("getWishlist").errorCode)
    }
}
