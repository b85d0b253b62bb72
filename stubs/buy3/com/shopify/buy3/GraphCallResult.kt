// Stand-in for the Mobile Buy SDK's GraphCallResult, written for this project: the outcome of a
// query or mutation call, handed to the enqueue callback.
package com.shopify.buy3

sealed class GraphCallResult<out T> {
    class Success<T>(val response: GraphResponse<T>) : GraphCallResult<T>()

    class Failure(val error: GraphError) : GraphCallResult<Nothing>()
}
