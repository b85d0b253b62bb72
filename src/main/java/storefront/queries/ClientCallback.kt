/*
 * Requests implement this so they start once a country, possibly null, is found.
 */
package storefront.queries

import com.shopify.buy3.Storefront

interface ClientCallback : CountryCache.CountryCallback {
    override fun onCountryFound(country: Storefront.Country?)

}
