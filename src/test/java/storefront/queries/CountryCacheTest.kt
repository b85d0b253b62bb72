/*
 * Checks how CountryCache.finder picks a country. findCountry prefers a country matching both the
 * default locale and the currency, then the first one matching the currency. It falls back to the
 * first entry, or to null for an empty list. fetchCountry is run against the ShopServer, including
 * that its result stays cached in CountryCache after the server stops.
 */
package storefront.queries

import com.google.gson.JsonParser
import com.shopify.buy3.GraphClient
import com.shopify.buy3.Storefront
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import java.net.ServerSocket
import java.util.Locale
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** CountryCache.finder: findCountry's passes and fallbacks, and fetchCountry through the GraphClient stand-in. */
class CountryCacheTest : ShopTest() {
    /**
     * Locale.setDefault changes the whole JVM, so the starting locale is kept here and put back
     * after each test.
     */
    private val locale = Locale.getDefault()
    private val finder = CountryCache.finder

    @After
    fun restoreLocale() = Locale.setDefault(locale)

    private fun country(code: String, currency: String) =
        Storefront.Country(JsonParser().parse("""{"isoCode": "$code", "currency": {"isoCode": "$currency"}}""").asJsonObject)

    /**
     * Each argument is COUNTRY/CURRENCY, split at the slash.
     */
    private fun countries(vararg codes: String) = ArrayList(codes.map { country(it.substringBefore('/'), it.substringAfter('/')) })

    private fun fetch(domain: String): Storefront.Country? {
        val found = CompletableFuture<Storefront.Country?>()
        val client = GraphClient.build(RuntimeEnvironment.getApplication(), domain, shop.accessToken(), EmptyBuildConfigurer)
        // The callback completes the future, and get waits at most ten seconds, throwing
        // TimeoutException if the callback never fires.
        finder.fetchCountry(client, "en", "CAD") { found.complete(it) }
        return found.get(10, TimeUnit.SECONDS)
    }

    @Test
    fun defaultLocaleAndCodeBeatCodeAlone() {
        val list = countries("US/USD", "FR/EUR", "DE/EUR")
        Locale.setDefault(Locale.GERMANY)
        // Lowercase eur still matches, and with a German default locale DE wins over FR, even
        // though FR comes first in the list.
        assertEquals("DE", finder.findCountry("en", "eur", list).isoCode.toString())
        Locale.setDefault(Locale.US)
        // With a US locale no EUR country matches the locale, so the first EUR country, FR, is
        // chosen.
        assertEquals("FR", finder.findCountry("en", "EUR", list).isoCode.toString())
    }

    @Test
    fun noMatchOrAMissingInputFallsBackToTheFirstAndAnEmptyListToNull() {
        val list = countries("US/USD", "CA/CAD")
        assertEquals("US", finder.findCountry("en", "XXX", list).isoCode.toString())
        // A null language or currency skips matching altogether: US comes back even though CA has
        // CAD.
        assertEquals("US", finder.findCountry(null, "CAD", list).isoCode.toString())
        assertEquals("US", finder.findCountry("en", null, list).isoCode.toString())
        assertNull(finder.findCountry("en", "CAD", ArrayList()))
    }

    @Test
    fun fetchedCountriesAreCachedAndAnUnreachableShopGivesNull() {
        CountryCache.setCountries(null)
        assertEquals("CA", fetch(shop.domain())?.isoCode.toString())
        shop.stop()
        // The server is stopped, so this second CA can only come from the cached countries.
        assertEquals("CA", fetch(shop.domain())?.isoCode.toString())
        CountryCache.setCountries(null)
        // Port 0 picks a free port that is closed again at once, so nothing listens there, the
        // fetch fails, and null is answered.
        assertNull(fetch("localhost:" + ServerSocket(0).use { it.localPort }))
    }
}
