// Stand-in for the Mobile Buy SDK's HttpCachePolicy, written for this project. The plug-in only
// ever asks for CACHE_FIRST: answer a query from the client's in-memory cache of successful
// replies when it holds one, else from the network, keeping the reply.
package com.shopify.buy3;

public interface HttpCachePolicy {
    enum Default implements HttpCachePolicy {
        CACHE_FIRST
    }
}
