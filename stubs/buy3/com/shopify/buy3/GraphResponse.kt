// Stand-in for the Mobile Buy SDK's GraphResponse, written for this project: the typed `data` of a
// reply that carried no GraphQL errors.
package com.shopify.buy3

class GraphResponse<T>(val data: T?)
