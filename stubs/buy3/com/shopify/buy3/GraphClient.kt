// Stand-in for the Mobile Buy SDK's GraphClient, written for this project. It POSTs
// `{"query": ...}` to http://<shopDomain>/api/graphql.json with the storefront access token
// header, on a background thread, and parses the reply's `data` into the Storefront response
// classes. CACHE_FIRST queries are answered from an in-memory cache of successful replies, keyed
// by the query text.
package com.shopify.buy3

import android.content.Context
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.shopify.graphql.support.TopLevelResponse
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

class GraphClient private constructor(private val endpoint: URL, private val accessToken: String) {
    class Builder internal constructor()

    private val executor = Executors.newCachedThreadPool { task -> Thread(task, "GraphClient").apply { isDaemon = true } }
    private val cache = ConcurrentHashMap<String, String>()

    fun queryGraph(query: Storefront.QueryRootQuery): QueryGraphCall = QueryGraphCall(this, query)

    fun mutateGraph(mutation: Storefront.MutationQuery): MutationGraphCall = MutationGraphCall(this, mutation)

    internal fun <T> enqueue(query: String, cacheFirst: Boolean, parse: (JsonObject) -> T, callback: (GraphCallResult<T>) -> Unit) {
        executor.execute { callback(execute(query, cacheFirst, parse)) }
    }

    private fun <T> execute(query: String, cacheFirst: Boolean, parse: (JsonObject) -> T): GraphCallResult<T> =
        try {
            val reply = (if (cacheFirst) cache[query] else null) ?: post(query)
            val response = TopLevelResponse(JsonParser().parse(reply).asJsonObject)
            if (response.errors.isNotEmpty()) {
                GraphCallResult.Failure(GraphError(response.errors[0].message()))
            } else {
                if (cacheFirst) cache[query] = reply
                GraphCallResult.Success(GraphResponse(response.data?.let(parse)))
            }
        } catch (e: GraphError) {
            GraphCallResult.Failure(e)
        } catch (e: Exception) {
            GraphCallResult.Failure(GraphError(e.message ?: e.toString(), e))
        }

    private fun post(query: String): String {
        val connection = endpoint.openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.setRequestProperty("X-Shopify-Storefront-Access-Token", accessToken)
            val body = JsonObject().apply { addProperty("query", query) }.toString()
            connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            val status = connection.responseCode
            if (status != HttpURLConnection.HTTP_OK) {
                throw GraphError("HTTP $status ${connection.responseMessage.orEmpty()}".trim())
            }
            return connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        /** A client for the shop at [shopDomain] (host[:port]); [context] is not needed by this stand-in. */
        fun build(
            @Suppress("UNUSED_PARAMETER") context: Context,
            shopDomain: String,
            accessToken: String,
            configure: Builder.() -> Unit = {}
        ): GraphClient {
            Builder().configure()
            return GraphClient(URL("http://$shopDomain/api/graphql.json"), accessToken)
        }
    }
}
