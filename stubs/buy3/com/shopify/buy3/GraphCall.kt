// Stand-in for the Mobile Buy SDK's QueryGraphCall and MutationGraphCall, written for this project:
// one pending call of a GraphClient, sent on the client's background thread by enqueue.
package com.shopify.buy3

class QueryGraphCall internal constructor(
    private val client: GraphClient,
    private val query: Storefront.QueryRootQuery
) {
    private var cachePolicy: HttpCachePolicy? = null

    fun cachePolicy(cachePolicy: HttpCachePolicy): QueryGraphCall {
        this.cachePolicy = cachePolicy
        return this
    }

    /** Runs the query in the background and calls [callback] on that background thread (Java passes a Function1). */
    fun enqueue(callback: @JvmSuppressWildcards (GraphCallResult<Storefront.QueryRoot>) -> Unit) {
        val cacheFirst = cachePolicy == HttpCachePolicy.Default.CACHE_FIRST
        client.enqueue(query.toString(), cacheFirst, { Storefront.QueryRoot(it) }, callback)
    }
}

class MutationGraphCall internal constructor(
    private val client: GraphClient,
    private val mutation: Storefront.MutationQuery
) {
    /** Runs the mutation in the background and calls [callback] on that background thread (Java passes a Function1). */
    fun enqueue(callback: @JvmSuppressWildcards (GraphCallResult<Storefront.Mutation>) -> Unit) {
        client.enqueue(mutation.toString(), false, { Storefront.Mutation(it) }, callback)
    }
}
