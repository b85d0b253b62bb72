package storefront.queries

import com.shopify.buy3.GraphClient
import com.shopify.buy3.HttpCachePolicy
import com.shopify.buy3.Storefront
import io.flutter.plugin.common.MethodChannel

internal class ProductsRequest(private val graphClient: GraphClient, private val query: String, private val summaryOnly: Boolean, private val withSellingPlans: Boolean, private val options: MutableMap<String, String>, private val productChannel: ProductChannel, private val result: MethodChannel.Result, private val prefix: String) :
    ClientCallback {
    /**
     * The country may be null. It is passed straight to QueryFactory, together with the same flags
     * and options that the callback later uses for mapping.
     */
    override fun onCountryFound(country: Storefront.Country?) {

        val storefrontProductsQuery = queryFactory.buildProductSearchQuery(query, summaryOnly, withSellingPlans, options, country)
        val productsCall = graphClient.queryGraph(storefrontProductsQuery)
        // An explicit cache policy is set on this query call before it is enqueued.
        productsCall
            .cachePolicy(HttpCachePolicy.Default.CACHE_FIRST)
            .enqueue(ProductsCallback(productChannel, result, summaryOnly, prefix, withSellingPlans, options))

    }
}
