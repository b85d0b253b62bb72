/*
 * Base for the job tests. Before each test it clears the cached countries, starts a ShopServer,
 * attaches a ProductChannel and sends init for that server in English and USD; after each test it
 * stops the server. call is the single way tests reach the channel: it hands onMethodCall a Reply
 * and waits for an answer, because answers arrive later from a background thread.
 */
package storefront.queries

import android.os.Looper
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storefront.shop.ShopServer

/** Starts the shop stand-in, attaches ProductChannel, sends init, and sends calls the way the engine does. */
@RunWith(RobolectricTestRunner::class)
abstract class ShopTest {
    lateinit var shop: ShopServer
    val channel = ProductChannel()

    @Before
    fun startShop() {
        // Otherwise a country list cached by an earlier test would decide the region this init
        // picks.
        CountryCache.setCountries(null)
        shop = ShopServer.start()
        channel.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), BinaryMessenger()))
        init(shop.domain())
    }

    @After
    fun stopShop() = shop.stop()

    fun init(domain: String) = call("init", "shopDomain" to domain, "accessToken" to shop.accessToken(), "language" to "en", "regionCode" to "USD")

    fun call(method: String, vararg arguments: Pair<String, Any?>): Reply {
        val reply = Reply()
        channel.onMethodCall(MethodCall(method, mapOf(*arguments)), reply)
        // Answers come from the client's background thread and may be posted through a Handler, so
        // the loop idles the main looper until Reply is answered, for at most ten seconds.
        val deadline = System.currentTimeMillis() + 10_000
        while (!reply.answered && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // The short sleep gives the background call time to finish between passes of the
            // looper.
            Thread.sleep(5)
        }
        // Fails with the method's name if nothing answered before the deadline.
        assertTrue("no reply to $method", reply.answered)
        return reply
    }

    @Suppress("UNCHECKED_CAST")
    fun map(value: Any?) = value as Map<String, Any?>

    @Suppress("UNCHECKED_CAST")
    fun list(value: Any?) = value as List<Map<String, Any?>>

    /**
     * Records whichever of the three answers arrives; value stays null on an error.
     */
    class Reply : MethodChannel.Result {
        var answered = false
        var value: Any? = null
        var errorCode: String? = null
        var message: String? = null

        override fun success(result: Any?) {
            answered = true
            value = result
        }

        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
            answered = true
            this.errorCode = errorCode
            message = errorMessage
        }

        override fun notImplemented() {
            answered = true
            // notImplemented carries no code of its own, so this one lets tests check it the same
            // way as an error code.
            errorCode = "notImplemented"
        }
    }
}
