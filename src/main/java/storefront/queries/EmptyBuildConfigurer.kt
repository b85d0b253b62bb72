/*
 * A GraphClient builder configurer that leaves the builder unchanged.
 */
package storefront.queries

import com.shopify.buy3.GraphClient

internal object EmptyBuildConfigurer : (GraphClient.Builder) -> Unit {
    override fun invoke(builder: GraphClient.Builder) {}
    }
