// Stand-in for the Mobile Buy SDK's GraphError, written for this project: a transport failure
// (no connection, HTTP status other than 200, unreadable reply) or the first GraphQL error of a reply.
package com.shopify.buy3

class GraphError(message: String, cause: Throwable? = null) : Exception(message, cause)
