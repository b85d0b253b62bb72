package storefront.queries

import com.shopify.buy3.Storefront

/**
 * Invoked with the resolved country, or null when none was found. The implementation then builds
 * and sends its request.
 */
internal interface ClientCallback {
    fun onCountryFound(country: Storefront.Country?)

}
