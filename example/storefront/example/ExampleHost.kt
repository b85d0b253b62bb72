package storefront.example

import android.os.Looper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storefront.queries.ProductChannel
import storefront.shop.ShopServer
import java.io.File

/**
 * Does the Flutter engine's part, under Robolectric: starts the shop stand-in, attaches
 * ProductChannel, sends init pointing at the stand-in, then each call of the JSON file named by
 * -Dcalls=FILE ([{"method": ..., "arguments": {...}}, ...]), and prints each reply. An init of the
 * file points at the stand-in too: its shopDomain and accessToken are filled in where it leaves them out.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleHost {
    @Test
    fun run() {
        val shop = ShopServer.start()
        val messenger = BinaryMessenger()
        ProductChannel().onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), messenger))
        val standIn: Map<Any?, Any?> = mapOf("shopDomain" to shop.domain(), "accessToken" to shop.accessToken())
        val init = mapOf("method" to "init", "arguments" to standIn + mapOf("language" to "en", "regionCode" to "USD"))
        val calls = listOf(init) + plain(Gson().fromJson(File(System.getProperty("calls")).readText(), List::class.java)) as List<*>
        for (call in calls.map { it as Map<*, *> }) {
            var reply: Any? = null
            val arguments = if (call["method"] == "init") standIn + (call["arguments"] as Map<*, *>? ?: mapOf<Any?, Any?>()) else call["arguments"]
            messenger.send(ProductChannel.CHANNEL, MethodCall(call["method"] as String, arguments), object : MethodChannel.Result {
                override fun success(result: Any?) { reply = mapOf("success" to result) }
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                    reply = mapOf("error" to errorCode, "message" to errorMessage)
                }
                override fun notImplemented() { reply = mapOf("notImplemented" to true) }
            })
            val deadline = System.currentTimeMillis() + 10_000
            while (reply == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            println("${call["method"]} -> ${GsonBuilder().disableHtmlEscaping().create().toJson(reply ?: "no reply")}")
        }
        shop.stop()
    }

    /** Gson reads every number as a Double; whole numbers become Ints, as the Dart side sends them. */
    private fun plain(value: Any?): Any? = when (value) {
        is Map<*, *> -> value.mapValues { plain(it.value) }
        is List<*> -> value.map(::plain)
        is Double -> if (value % 1.0 == 0.0) value.toInt() else value
        else -> value
    }
}
