/*
 * Builds Storefront GraphQL query objects for shop policies, collections, products, search,
 * customer addresses and orders, and checkout shipping rates. Each public builder on Companion
 * checks its required arguments, optionally wraps a country in a single InContextDirective, and
 * hands Storefront.query a lambda that calls one private query* helper on the root. From there the
 * work descends through small static helpers: add* helpers set arguments such as page size, sort
 * key, reverse flag and cursor, select* helpers pick fields, and append* helpers hand a
 * sub-builder to the shared fragments on QueryFragments.queries. Nothing is stored between calls,
 * and each builder call creates its own directive list and query object. The calling order inside
 * a helper is the order in which fields are added to the selection.
 */
package storefront.queries;

import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Static factory for Storefront query objects; every public builder sits on Companion. Each
 * builder passes one root-selection helper to Storefront.query and returns its result unchanged. When
 * a country is given, the builder also passes a directives list.
 */
public final class QueryFactory {
    /**
     * Single instance through which callers reach every builder, as
     * QueryFactory.Companion.buildX(...); it is created once, when the class initialises, using
     * the marker constructor with a null marker.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Has no fields, so every method here depends only on its arguments and the instances behave
     * identically.
     */
    public static final class Companion {
        /**
         * Reached only through the public marker constructor below.
         */
        private Companion() {
        }

        /**
         * The marker argument is ignored and the call goes straight to the private constructor;
         * the Companion field passes null for it.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Root selection is shop, then privacy policy, terms of service and refund policy, each
         * with title, body and url; it takes no arguments and attaches no directives.
         */
        public final Storefront.QueryRootQuery buildShopPoliciesQuery() {
            final Storefront.QueryRootQuery query = Storefront.query(rootQuery -> {
                queryShopPolicies(rootQuery);
            });
            // Fails when Storefront.query returns null; the string is only the label used in the
            // failure message. The other builders repeat this check before returning.
            Intrinsics.checkExpressionValueIsNotNull(query, "query {\n                …          }\n            }");
            return query;
        }

        /**
         * Selects up to 250 products of the collection with the given id and only their tags,
         * through queryCollectionById, selectCollectionNode and selectCollectionProducts. No
         * country directive is attached.
         */
        public final Storefront.QueryRootQuery buildCollectionTagsQuery(ID collectionId) {
            // Rejects a null id before any query is built; the label string is what appears in the
            // failure message.
            Intrinsics.checkParameterIsNotNull(collectionId, "collectionId");
            final Storefront.QueryRootQuery query = Storefront.query(rootQuery -> {
                queryCollectionById(collectionId, rootQuery);
            });
            Intrinsics.checkExpressionValueIsNotNull(query, "query { rootQuery ->\n   …          }\n            }");
            return query;
        }

        /**
         * When ProductCollectionSortKeys.fromGraphQl returns null for sortBy, COLLECTION_DEFAULT is
         * used, so a sortBy that fromGraphQl does not accept still yields a query. A null reverse
         * counts as false. first and cursor are passed through unchecked, so range and null
         * handling for them happen further down, not here.
         */
        public final Storefront.QueryRootQuery buildCollectionProductsQuery(ID collectionId, int first, String sortBy, Boolean reverse, String cursor, boolean summaryOnly, boolean withSellingPlans, Map<String, String> selectMetafields, Storefront.Country country) {
            Storefront.ProductCollectionSortKeys sortKey;
            Intrinsics.checkParameterIsNotNull(collectionId, "collectionId");
            final Storefront.ProductCollectionSortKeys parsedSortKey = Storefront.ProductCollectionSortKeys.fromGraphQl(sortBy);
            // A null return falls through to the else branch, so sortKey is always set before it
            // is captured by the lambda below.
            if (parsedSortKey != null) {
                sortKey = parsedSortKey;
            } else {
                sortKey = Storefront.ProductCollectionSortKeys.COLLECTION_DEFAULT;
            }
            // Testing for null before booleanValue() avoids unboxing a null Boolean, which would
            // throw a NullPointerException. For example, Boolean.TRUE gives true.
            final boolean isReverseSortOrder = reverse == null ? false : reverse.booleanValue();
            // The list stays empty when country is null and never holds more than one
            // entry. Five other builders repeat this same block, so a change to how directives are
            // built has to be made in all of them.
            final ArrayList directivesList = new ArrayList();
            if (country != null) {
                final Storefront.InContextDirective directive = new Storefront.InContextDirective();
                // Only the ISO code of the country is copied into the directive; no other property
                // of the Country object reaches the query.
                directive.country = country.getIsoCode();
                directivesList.add(directive);
            }
            // The values are handed on in this order: cursor as the after argument,
            // summaryOnly and withSellingPlans as the two field-selection flags, then
            // selectMetafields.
            final Storefront.QueryRootQuery query = Storefront.query(directivesList, rootQuery -> {
                queryCollectionProducts(collectionId, first, isReverseSortOrder, sortKey, cursor, summaryOnly, withSellingPlans, selectMetafields, rootQuery);
            });
            Intrinsics.checkExpressionValueIsNotNull(query, "query(directives) { root…          }\n            }");
            return query;
        }

        /**
         * The count is fixed at 100 and callers cannot change it. It reaches addLimit through
         * queryCustomerAddresses and selectAddresses.
         */
        public final Storefront.QueryRootQuery buildCustomerAddressesQuery(String customerToken) {
            // Only the presence of the token is checked here; its format is not examined.
            Intrinsics.checkParameterIsNotNull(customerToken, "customerAccessToken");
            final Storefront.QueryRootQuery query = Storefront.query(rootQuery -> {
                // The path continues as customer(token), then the default address and up to 100
                // addresses, each with the fields from buildAddressQuery.
                queryCustomerAddresses(customerToken, 100, rootQuery);
            });
            Intrinsics.checkExpressionValueIsNotNull(query, "query {\n                …         })\n            }");
            return query;
        }

        /**
         * productId is a plain String here and is wrapped in a new ID inside
         * queryProductRecommendations. The ID-based builders expect an ID from the caller.
         */
        public final Storefront.QueryRootQuery buildProductRecommendationsQuery(String productId, Storefront.Country country, Map<String, String> selectMetafields) {
            // Rejects a null productId. The country and selectMetafields arguments may be null: a
            // null country leaves the directive list empty, and the map is passed on unchanged.
            Intrinsics.checkParameterIsNotNull(productId, "productId");
            final List directivesList = new ArrayList();
            if (country != null) {
                final Storefront.InContextDirective directive = new Storefront.InContextDirective();
                directive.country = country.getIsoCode();
                directivesList.add(directive);
            }
            final Storefront.QueryRootQuery query = Storefront.query(directivesList, rootQuery -> {
                // Recommended products always receive the summary fields of buildProductQuery;
                // this builder takes no summaryOnly or withSellingPlans flag.
                queryProductRecommendations(productId, selectMetafields, rootQuery);
            });
            Intrinsics.checkExpressionValueIsNotNull(query, "query(directives) {\n    …          }\n            }");
            return query;
        }

        /**
         * Looks up a single product by handle under the optional country directive, with fields
         * chosen by summaryOnly and withSellingPlans.
         */
        public final Storefront.QueryRootQuery buildProductByHandleQuery(String handle, Storefront.Country country, boolean summaryOnly, boolean withSellingPlans, Map<String, String> selectMetafields) {
            // The failure message names the parameter "productHandle", not "handle".
            Intrinsics.checkParameterIsNotNull(handle, "productHandle");
            final List directivesList = new ArrayList();
            if (country != null) {
                final Storefront.InContextDirective directive = new Storefront.InContextDirective();
                directive.country = country.getIsoCode();
                directivesList.add(directive);
            }
            final Storefront.QueryRootQuery query = Storefront.query(directivesList, rootQuery -> {
                // productByHandle is given the handle exactly as received; no trimming or case
                // change happens here.
                queryProductByHandle(handle, summaryOnly, withSellingPlans, selectMetafields, rootQuery);
            });
            Intrinsics.checkExpressionValueIsNotNull(query, "query(directives) {\n    …         })\n            }");
            return query;
        }

        /**
         * Requests 50 results with RELEVANCE ordering (see addQueryRelevance). buildCollectionSearchQuery
         * requests 10 and sets no ordering.
         */
        public final Storefront.QueryRootQuery buildProductSearchQuery(String searchTerm, boolean summaryOnly, boolean withSellingPlans, Map<String, String> selectMetafields, Storefront.Country country) {
            // Searches products by a free-text term under the optional country directive; the
            // fields for each result depend on the two flags and the metafield map.
            Intrinsics.checkParameterIsNotNull(searchTerm, "query");
            final List directivesList = new ArrayList();
            if (country != null) {
                final Storefront.InContextDirective directive = new Storefront.InContextDirective();
                directive.country = country.getIsoCode();
                directivesList.add(directive);
            }
            final Storefront.QueryRootQuery query = Storefront.query(directivesList, rootQuery -> {
                // Results are read through edges only and no pageInfo is selected, so the response
                // does not say whether there are more than the 50 results requested.
                queryProductSearch(searchTerm, summaryOnly, withSellingPlans, selectMetafields, rootQuery);
            });
            Intrinsics.checkExpressionValueIsNotNull(query, "query(directives) {\n    …          )\n            }");
            return query;
        }

        /**
         * Takes no directive and no metafield map. The per-item selection is fixed by
         * selectCollectionByIdNode.
         */
        public final Storefront.QueryRootQuery buildCollectionsByIdsQuery(List<? extends ID> collectionIds) {
            // Rejects a null list. An empty list is not rejected and is passed on to nodes as it
            // is.
            Intrinsics.checkParameterIsNotNull(collectionIds, "ids");
            final Storefront.QueryRootQuery query = Storefront.query(rootQuery -> {
                // Each id is looked up as a node, and only nodes that are collections receive
                // title and image fields, through onCollection.
                queryCollectionsByIds(collectionIds, rootQuery);
            });
            Intrinsics.checkExpressionValueIsNotNull(query, "query {\n                …          }\n            }");
            return query;
        }

        /**
         * For each id, selects a collection with its first 10 products, a hasNextPage flag, and
         * each product's cursor and summary fields.
         */
        public final Storefront.QueryRootQuery buildCollectionsWithProductsQuery(List<? extends ID> collectionIds, Storefront.Country country, Map<String, String> selectMetafields) {
            Intrinsics.checkParameterIsNotNull(collectionIds, "collectionsIds");
            final List directivesList = new ArrayList();
            if (country != null) {
                final Storefront.InContextDirective directive = new Storefront.InContextDirective();
                directive.country = country.getIsoCode();
                directivesList.add(directive);
            }
            final Storefront.QueryRootQuery query = Storefront.query(directivesList, rootQuery -> {
                // selectMetafields is carried down to appendCollectionWithProductsProduct for each
                // product of each collection.
                queryCollectionsWithProducts(collectionIds, selectMetafields, rootQuery);
            });
            Intrinsics.checkExpressionValueIsNotNull(query, "query(directives) { root…          }\n            }");
            return query;
        }

        /**
         * Field choice per product follows appendProductById. When summaryOnly is true,
         * withSellingPlans has no effect.
         */
        public final Storefront.QueryRootQuery buildProductsByIdsQuery(List<? extends ID> productIds, Storefront.Country country, boolean summaryOnly, boolean withSellingPlans, Map<String, String> selectMetafields) {
            // Fetches several products by id in one query under the optional country directive.
            Intrinsics.checkParameterIsNotNull(productIds, "ids");
            final List directivesList = new ArrayList();
            if (country != null) {
                final Storefront.InContextDirective directive = new Storefront.InContextDirective();
                directive.country = country.getIsoCode();
                directivesList.add(directive);
            }
            final Storefront.QueryRootQuery query = Storefront.query(directivesList, rootQuery -> {
                // The same summaryOnly and withSellingPlans values apply to every id in the list;
                // they cannot differ per product.
                queryProductsByIdsFiltered(productIds, summaryOnly, withSellingPlans, selectMetafields, rootQuery);
            });
            Intrinsics.checkExpressionValueIsNotNull(query, "query(directives) {\n    …          }\n            }");
            return query;
        }

        /**
         * Selects only the shop's shipping policy, with title, body and url; it takes no arguments
         * and no directives.
         */
        public final Storefront.QueryRootQuery buildShippingPolicyQuery() {
            final Storefront.QueryRootQuery query = Storefront.query(rootQuery -> {
                queryShopShippingPolicy(rootQuery);
            });
            Intrinsics.checkExpressionValueIsNotNull(query, "query {\n                …          }\n            }");
            return query;
        }

        /**
         * Looks up a checkout node by id and selects its available shipping rates. The id is used
         * as given, with no check that it belongs to a checkout.
         */
        public final Storefront.QueryRootQuery buildCheckoutShippingRatesQuery(ID checkoutId) {
            Intrinsics.checkParameterIsNotNull(checkoutId, "checkoutID");
            final Storefront.QueryRootQuery query = Storefront.query(rootQuery -> {
                // The full path is node(checkoutId), then onCheckout, availableShippingRates,
                // ready plus shippingRates, and each rate's handle, price and title.
                queryShippingRates(checkoutId, rootQuery);
            });
            Intrinsics.checkExpressionValueIsNotNull(query, "query {\n                …         })\n            }");
            return query;
        }

        /**
         * Finds one collection by handle and selects its title and image fields; no products are
         * selected.
         */
        public final Storefront.QueryRootQuery buildCollectionByHandleQuery(String handle) {
            Intrinsics.checkParameterIsNotNull(handle, "collectionHandle");
            final Storefront.QueryRootQuery query = Storefront.query(rootQuery -> {
                queryCollectionByHandle(handle, rootQuery);
            });
            Intrinsics.checkExpressionValueIsNotNull(query, "query {\n                …          }\n            }");
            return query;
        }

        /**
         * Searches collections by term, asking for 10 results, each with title and image fields.
         */
        public final Storefront.QueryRootQuery buildCollectionSearchQuery(String searchTerm) {
            Intrinsics.checkParameterIsNotNull(searchTerm, "query");
            final Storefront.QueryRootQuery query = Storefront.query(rootQuery -> {
                queryCollectionSearch(searchTerm, rootQuery);
            });
            Intrinsics.checkExpressionValueIsNotNull(query, "query {\n                …          }\n            }");
            return query;
        }

        /**
         * The same fixed count of 100 as buildCustomerAddressesQuery. Here it goes to
         * addLimitAndProcessedAt, which also sets the fixed true value and PROCESSED_AT.
         */
        public final Storefront.QueryRootQuery buildCustomerOrdersQuery(String customerToken) {
            // Selects up to 100 of the customer's orders, with the reverse flag and PROCESSED_AT
            // sort set by addLimitAndProcessedAt, and full detail for each order through
            // selectOrder.
            Intrinsics.checkParameterIsNotNull(customerToken, "customerAccessToken");
            final Storefront.QueryRootQuery query = Storefront.query(rootQuery -> {
                queryCustomerOrders(customerToken, 100, rootQuery);
            });
            Intrinsics.checkExpressionValueIsNotNull(query, "query {\n                …         })\n            }");
            return query;
        }

        /**
         * Boxes the int for the generated argument setter. This is the only argument set on
         * addresses: no cursor or sort is given.
         */
        private static final void addLimit(int limit, Storefront.CustomerQuery.AddressesArguments queryBuilder) {
            queryBuilder.first(Integer.valueOf(limit));
        }

        /**
         * Sets all three order arguments together, so every orders query built here shares the
         * same size, direction and sort key.
         */
        private static final void addLimitAndProcessedAt(int first, Storefront.CustomerQuery.OrdersArguments queryBuilder) {
            queryBuilder.first(Integer.valueOf(first));
            // reverse(true) inverts the PROCESSED_AT ordering set just below, so the two calls
            // work together and should be changed together.
            queryBuilder.reverse(Boolean.valueOf(true));
            queryBuilder.sortKey(Storefront.OrderSortKeys.PROCESSED_AT);
        }

        /**
         * The after cursor is set last, after first, reverse and sortKey. A null cursor is passed
         * through as it is.
         */
        private static final void addSortedPage(int first, boolean reverse, Storefront.ProductCollectionSortKeys sortKey, String after, Storefront.CollectionQuery.ProductsArguments it) {
            // Guards the value captured by the enclosing lambda; the leading $ in the label marks
            // a captured variable, not a parameter of this method.
            Intrinsics.checkParameterIsNotNull(sortKey, "$sortKey");
            // With first = 20, reverse = false, sortKey = COLLECTION_DEFAULT and after = null, the
            // products argument gets first 20, reverse false, the default sort and a null after.
            it.first(Integer.valueOf(first));
            it.reverse(Boolean.valueOf(reverse));
            it.sortKey(sortKey);
            it.after(after);
        }

        /**
         * The first lambda sets the arguments and the second sets the selections.
         */
        private static final void selectSortedProducts(int first, boolean reverse, Storefront.ProductCollectionSortKeys sortKey, String cursor, boolean summaryOnly, boolean withSellingPlans, Map selectMetafields, Storefront.CollectionQuery it) {
            Intrinsics.checkParameterIsNotNull(sortKey, "$sortKey");
            // The arguments lambda and the selection lambda are separate parameters, so page
            // settings and field choice can change independently.
            it.products(arguments -> {
                addSortedPage(first, reverse, sortKey, cursor, arguments);
            }, selections -> {
                selectSortedProductsPage(summaryOnly, withSellingPlans, selectMetafields, selections);
            });
        }

        /**
         * Takes the same values as selectSortedProducts and forwards them unchanged one level down.
         */
        private static final void selectCollectionWithSortedProducts(int first, boolean reverse, Storefront.ProductCollectionSortKeys sortKey, String cursor, boolean summaryOnly, boolean withSellingPlans, Map selectMetafields, Storefront.NodeQuery it) {
            Intrinsics.checkParameterIsNotNull(sortKey, "$sortKey");
            // onCollection limits the nested selection to nodes of collection type; any other node
            // type given this id gets no product fields.
            it.onCollection(child -> {
                selectSortedProducts(first, reverse, sortKey, cursor, summaryOnly, withSellingPlans, selectMetafields, child);
            });
        }

        /**
         * Orders are read as edges, then node, then selectOrder; no pageInfo or cursor is
         * selected, so the result cannot be paged past the first 100.
         */
        private static final void selectOrderEdges(Storefront.OrderConnectionQuery orders) {
            orders.edges(edge -> {
                selectOrderEdge(edge);
            });
        }

        /**
         * Each order edge contributes only its node's fields.
         */
        private static final void selectOrderEdge(Storefront.OrderEdgeQuery edge) {
            edge.node(child -> {
                selectOrder(child);
            });
        }

        /**
         * Used for discounts given as a percentage; the money form is handled by
         * selectDiscountAmount.
         */
        private static final void selectDiscountPercentage(Storefront.PricingPercentageValueQuery it) {
            it.percentage();
        }

        /**
         * Caps tracking info at 5 entries per fulfillment. Together with addTen, one order can
         * return up to 10 × 5 = 50 tracking urls.
         */
        private static final void addFirstFive(Storefront.FulfillmentQuery.TrackingInfoArguments queryBuilder) {
            queryBuilder.first(Integer.valueOf(5));
        }

        /**
         * Each fulfillment selects only its tracking info list, capped by addFirstFive, with a url
         * for each entry.
         */
        private static final void selectFulfillment(Storefront.FulfillmentQuery selectionBuilder) {
            selectionBuilder.trackingInfo(arguments -> {
                addFirstFive(arguments);
            }, child -> {
                selectTrackingInfo(child);
            });
        }

        /**
         * The discount value can take either of two shapes, so both inline fragments are selected:
         * a money value brings amount and currencyCode, a percentage value brings percentage.
         * Dropping either one leaves that shape empty.
         */
        private static final void selectDiscountValue(Storefront.PricingValueQuery it) {
            it.onMoneyV2(child -> {
                selectDiscountAmount(child);
            });
            it.onPricingPercentageValue(selections -> {
                selectDiscountPercentage(selections);
            });
        }

        /**
         * Line item variants select the variant title, the parent product's title and first image,
         * the variant's own image, and its selected options.
         */
        private static final void selectLineItemVariant(Storefront.ProductVariantQuery it) {
            it.title();
            it.product(child -> {
                selectVariantProduct(child);
            });
            // The variant image and the parent product image (through selectVariantProduct) are
            // both selected, so a line item can carry two images.
            it.image(image -> {
                appendVariantImage(image);
            });
            it.selectedOptions(fields -> {
                selectSelectedOption(fields);
            });
        }

        /**
         * Only the tracking url is selected; carrier or number fields are not requested.
         */
        private static final void selectTrackingInfo(Storefront.FulfillmentTrackingInfoQuery selection) {
            selection.url();
        }

        /**
         * Discount applications are read through edges and node with no cursor, so only the first
         * 20 set by addTwenty are reachable.
         */
        private static final void selectDiscountApplicationEdges(Storefront.DiscountApplicationConnectionQuery queryBuilder) {
            queryBuilder.edges(edge -> {
                selectDiscountApplicationEdge(edge);
            });
        }

        /**
         * Line items are read as edges, then node, then selectLineItem, up to the 250 set by
         * addMaxLimit.
         */
        private static final void selectLineItemEdges(Storefront.OrderLineItemConnectionQuery selectionBuilder) {
            selectionBuilder.edges(child -> {
                selectLineItemEdge(child);
            });
        }

        /**
         * Collection search results are read through edges only, with no pageInfo, so the response
         * does not say whether more than 10 matched.
         */
        private static final void selectFoundCollectionEdges(Storefront.CollectionConnectionQuery selection) {
            selection.edges(child -> {
                selectFoundCollectionEdge(child);
            });
        }

        /**
         * Each address edge leads to appendAddress, which uses the same fragment as the default
         * and shipping addresses.
         */
        private static final void selectAddressEdges(Storefront.MailingAddressConnectionQuery selection) {
            selection.edges(child -> {
                selectAddressEdge(child);
            });
        }

        /**
         * Each discount application edge goes to its node, which is filled by
         * selectDiscountApplication.
         */
        private static final void selectDiscountApplicationEdge(Storefront.DiscountApplicationEdgeQuery selection) {
            selection.node(child -> {
                selectDiscountApplication(child);
            });
        }

        /**
         * Each line item edge goes to its node, which is filled by selectLineItem.
         */
        private static final void selectLineItemEdge(Storefront.OrderLineItemEdgeQuery selectionBuilder) {
            selectionBuilder.node(node -> {
                selectLineItem(node);
            });
        }

        /**
         * No pageInfo or cursor is selected for the tags path, so it reads at most the 250
         * products set by addTwoFifty.
         */
        private static final void selectCollectionTagsProductEdges(Storefront.ProductConnectionQuery queryBuilder) {
            queryBuilder.edges(child -> {
                selectCollectionTagsProductEdge(child);
            });
        }

        /**
         * Each edge's node is filled by selectFoundCollection with title and image.
         */
        private static final void selectFoundCollectionEdge(Storefront.CollectionEdgeQuery it) {
            it.node(node -> {
                selectFoundCollection(node);
            });
        }

        /**
         * allocationMethod() runs before the shared discount-application fields are added through
         * QueryFragments, and the nested value selection comes last.
         */
        private static final void selectDiscountApplication(Storefront.DiscountApplicationQuery it) {
            it.allocationMethod();
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            QueryFragments.queries.buildDiscountApplicationQuery(it);
            it.value(child -> {
                selectDiscountValue(child);
            });
        }

        /**
         * The node is filled by appendAddress.
         */
        private static final void selectAddressEdge(Storefront.MailingAddressEdgeQuery it) {
            it.node(node -> {
                appendAddress(node);
            });
        }

        /**
         * The two plain calls bracket the nested selections: title() comes first and quantity()
         * comes last.
         */
        private static final void selectLineItem(Storefront.OrderLineItemQuery selectionBuilder) {
            selectionBuilder.title();
            selectionBuilder.variant(child -> {
                selectLineItemVariant(child);
            });
            selectionBuilder.originalTotalPrice(price -> {
                selectOriginalTotalPrice(price);
            });
            selectionBuilder.discountedTotalPrice(child -> {
                selectDiscountedTotalPrice(child);
            });
            // Line item discount allocations use the same fragment as order shipping discount
            // allocations, so both share any change made to buildDiscountAllocationQuery.
            selectionBuilder.discountAllocations(allocation -> {
                appendLineItemDiscountAllocation(allocation);
            });
            selectionBuilder.quantity();
        }

        /**
         * Because addOne caps the list at 1, this connection yields at most a single image edge
         * per product.
         */
        private static final void selectVariantProductImageEdges(Storefront.ImageConnectionQuery selectionBuilder) {
            selectionBuilder.edges(edge -> {
                selectVariantProductImageEdge(edge);
            });
        }

        /**
         * Only tags are selected on each product, so this path returns no titles, prices or
         * images.
         */
        private static final void selectCollectionTagsProductEdge(Storefront.ProductEdgeQuery selectionBuilder) {
            selectionBuilder.node(node -> {
                selectProductTags(node);
            });
        }

        /**
         * ready is selected next to the rate list in the same object, and each rate is filled by
         * selectShippingRate.
         */
        private static final void selectShippingRates(Storefront.AvailableShippingRatesQuery query) {
            query.ready();
            query.shippingRates(edge -> {
                selectShippingRate(edge);
            });
        }

        /**
         * Caps discount applications at 20 per order.
         */
        private static final void addTwenty(Storefront.OrderQuery.DiscountApplicationsArguments queryBuilder) {
            queryBuilder.first(Integer.valueOf(20));
        }

        /**
         * Caps line items at 250 per order; orders with more line items return only the first 250.
         */
        private static final void addMaxLimit(Storefront.OrderQuery.LineItemsArguments queryBuilder) {
            queryBuilder.first(Integer.valueOf(250));
        }

        /**
         * Caps successful fulfillments at 10 per order.
         */
        private static final void addTen(Storefront.OrderQuery.SuccessfulFulfillmentsArguments queryBuilder) {
            queryBuilder.first(Integer.valueOf(10));
        }

        /**
         * Selects an order's identifying and status fields, three money totals, up to 20 discount
         * applications, up to 10 fulfillments, shipping discount allocations, the shipping address
         * and up to 250 line items. The caps multiply: one order of 100 can list 250 line items
         * and 50 tracking urls.
         */
        private static final void selectOrder(Storefront.OrderQuery query) {
            query.name();
            query.orderNumber();
            query.processedAt();
            query.currencyCode();
            query.statusUrl();
            // The three totals use the V2 money fields, each selecting amount and currencyCode
            // through the matching select*Price helper.
            query.totalShippingPriceV2(price -> {
                selectTotalShippingPrice(price);
            });
            query.totalPriceV2(price -> {
                selectTotalPrice(price);
            });
            query.subtotalPriceV2(child -> {
                selectSubtotalPrice(child);
            });
            query.discountApplications(queryBuilder -> {
                addTwenty(queryBuilder);
            }, selectionBuilder -> {
                selectDiscountApplicationEdges(selectionBuilder);
            });
            // The financial and fulfillment status fields are plain scalars with no nested
            // selection.
            query.financialStatus();
            query.fulfillmentStatus();
            query.successfulFulfillments(queryBuilder -> {
                addTen(queryBuilder);
            }, selectionBuilder -> {
                selectFulfillment(selectionBuilder);
            });
            query.shippingDiscountAllocations(allocation -> {
                appendShippingDiscountAllocation(allocation);
            });
            // The shipping address uses the shared buildAddressQuery fragment, the same one used
            // for customer addresses.
            query.shippingAddress(address -> {
                appendShippingAddress(address);
            });
            query.lineItems(queryBuilder -> {
                addMaxLimit(queryBuilder);
            }, selectionBuilder -> {
                selectLineItemEdges(selectionBuilder);
            });
        }

        /**
         * Each selected option contributes its name and value pair.
         */
        private static final void selectSelectedOption(Storefront.SelectedOptionQuery selectionBuilder) {
            selectionBuilder.name();
            selectionBuilder.value();
        }

        /**
         * The single image node is filled by the shared buildImageQuery fragment.
         */
        private static final void selectVariantProductImageEdge(Storefront.ImageEdgeQuery selection) {
            selection.node(image -> {
                appendVariantProductImage(image);
            });
        }

        /**
         * Each shipping rate selects handle, price (amount and currencyCode) and title, in that
         * order.
         */
        private static final void selectShippingRate(Storefront.ShippingRateQuery selection) {
            selection.handle();
            selection.priceV2(child -> {
                selectShippingRatePrice(child);
            });
            selection.title();
        }

        /**
         * Limits product images to 1 on the line item variant path, which is enough for a single
         * thumbnail per line.
         */
        private static final void addOne(Storefront.ProductQuery.ImagesArguments queryBuilder) {
            queryBuilder.first(Integer.valueOf(1));
        }

        /**
         * Used only by buildCheckoutShippingRatesQuery, through selectCheckoutNode.
         */
        private static final void selectAvailableShippingRates(Storefront.CheckoutQuery checkout) {
            checkout.availableShippingRates(rates -> {
                selectShippingRates(rates);
            });
        }

        /**
         * sortKey here already holds the resolved ProductCollectionSortKeys value, not the caller's
         * sortBy string. The string was resolved in buildCollectionProductsQuery.
         */
        private static final void queryCollectionProducts(ID collectionId, int first, boolean reverse, Storefront.ProductCollectionSortKeys sortKey, String cursor, boolean summaryOnly, boolean withSellingPlans, Map selectMetafields, Storefront.QueryRootQuery it) {
            Intrinsics.checkParameterIsNotNull(collectionId, "$collectionId");
            Intrinsics.checkParameterIsNotNull(sortKey, "$sortKey");
            // The collection id is looked up as a generic node, then narrowed to a collection in
            // selectCollectionWithSortedProducts.
            it.node(collectionId, selections -> {
                selectCollectionWithSortedProducts(first, reverse, sortKey, cursor, summaryOnly, withSellingPlans, selectMetafields, selections);
            });
        }

        /**
         * The count is set before the search term.
         */
        private static final void addQueryLimitTen(String searchTerm, Storefront.QueryRootQuery.CollectionsArguments it) {
            Intrinsics.checkParameterIsNotNull(searchTerm, "$query");
            it.first(Integer.valueOf(10));
            it.query(searchTerm);
        }

        /**
         * 50 results ordered by RELEVANCE. The term is set last.
         */
        private static final void addQueryRelevance(String searchTerm, Storefront.QueryRootQuery.ProductsArguments it) {
            Intrinsics.checkParameterIsNotNull(searchTerm, "$query");
            it.first(Integer.valueOf(50));
            it.sortKey(Storefront.ProductSortKeys.RELEVANCE);
            it.query(searchTerm);
        }

        /**
         * selectMetafields may be whatever the caller passed, including null. It is forwarded as
         * it is to buildProductQuery.
         */
        private static final void queryProductRecommendations(String productId, Map selectMetafields, Storefront.QueryRootQuery it) {
            Intrinsics.checkParameterIsNotNull(productId, "$productId");
            it.productRecommendations(new ID(productId), product -> {
                appendRecommendedProduct(selectMetafields, product);
            });
        }

        /**
         * Every id in the list gets the same per-node selection through selectCollectionByIdNode.
         */
        private static final void queryCollectionsByIds(List collectionIds, Storefront.QueryRootQuery it) {
            Intrinsics.checkParameterIsNotNull(collectionIds, "$ids");
            // The list is passed to nodes as it is, with no deduplication, so a repeated id is
            // sent twice.
            it.nodes(collectionIds, selections -> {
                selectCollectionByIdNode(selections);
            });
        }

        /**
         * Every collection id gets the same 10-product selection with the same metafield map.
         */
        private static final void queryCollectionsWithProducts(List collectionIds, Map selectMetafields, Storefront.QueryRootQuery it) {
            Intrinsics.checkParameterIsNotNull(collectionIds, "$collectionsIds");
            it.nodes(collectionIds, selections -> {
                selectCollectionWithProductsNode(selectMetafields, selections);
            });
        }

        /**
         * Every product id gets the same flag-driven selection through selectProductByIdNode.
         */
        private static final void queryProductsByIdsFiltered(List productIds, boolean summaryOnly, boolean withSellingPlans, Map selectMetafields, Storefront.QueryRootQuery it) {
            Intrinsics.checkParameterIsNotNull(productIds, "$ids");
            it.nodes(productIds, selections -> {
                selectProductByIdNode(summaryOnly, withSellingPlans, selectMetafields, selections);
            });
        }

        /**
         * Used for the collections-by-ids path. The pageInfo step goes through
         * selectCollectionWithProductsPageInfo here and through selectSortedProductsPageInfo in
         * selectSortedProductsPage; both call only hasNextPage().
         */
        private static final void selectCollectionWithProductsPage(Map selectMetafields, Storefront.ProductConnectionQuery queryBuilder) {
            // pageInfo is added before edges; both selections are always present for this path.
            queryBuilder.pageInfo(pageInfo -> {
                selectCollectionWithProductsPageInfo(pageInfo);
            });
            queryBuilder.edges(child -> {
                selectCollectionWithProductsEdge(selectMetafields, child);
            });
        }

        /**
         * cursor() is called before the product fields are added, as in selectSortedProductEdge.
         * selectFoundProductEdge skips this call.
         */
        private static final void selectCollectionWithProductsEdge(Map selectMetafields, Storefront.ProductEdgeQuery selectionBuilder) {
            selectionBuilder.cursor();
            selectionBuilder.node(product -> {
                appendCollectionWithProductsProduct(selectMetafields, product);
            });
        }

        /**
         * Products per collection are capped at 10 through addFirstTen, which sets only that
         * count.
         */
        private static final void selectCollectionWithProducts(Map selectMetafields, Storefront.CollectionQuery selectionBuilder) {
            selectionBuilder.products(arguments -> {
                addFirstTen(arguments);
            }, child -> {
                selectCollectionWithProductsPage(selectMetafields, child);
            });
        }

        /**
         * Only nodes that are collections get the product selection; other node types yield no
         * fields.
         */
        private static final void selectCollectionWithProductsNode(Map selectMetafields, Storefront.NodeQuery queryBuilder) {
            queryBuilder.onCollection(child -> {
                selectCollectionWithProducts(selectMetafields, child);
            });
        }

        /**
         * Per-product fields follow appendProductById.
         */
        private static final void selectProductByIdNode(boolean summaryOnly, boolean withSellingPlans, Map selectMetafields, Storefront.NodeQuery queryBuilder) {
            // onProduct narrows each node to products; ids of other node types yield no fields.
            queryBuilder.onProduct(product -> {
                appendProductById(summaryOnly, withSellingPlans, selectMetafields, product);
            });
        }

        /**
         * The default address fields are selected before the limited address list. count comes
         * from the builder's fixed 100.
         */
        private static final void selectAddresses(int count, Storefront.CustomerQuery it) {
            it.defaultAddress(record -> {
                appendDefaultAddress(record);
            });
            // Address arguments and address fields are set through separate lambdas: addLimit for
            // the count, selectAddressEdges for the fields.
            it.addresses(queryBuilder -> {
                addLimit(count, queryBuilder);
            }, selection -> {
                selectAddressEdges(selection);
            });
        }

        /**
         * The three fields go through selectPrivacyPolicy, selectTermsOfService and
         * selectRefundPolicy, which make the same three calls.
         */
        private static final void selectShopPolicies(Storefront.ShopQuery builder) {
            builder.privacyPolicy(field -> {
                selectPrivacyPolicy(field);
            });
            builder.termsOfService(field -> {
                selectTermsOfService(field);
            });
            builder.refundPolicy(field -> {
                selectRefundPolicy(field);
            });
        }

        /**
         * Same body as appendLineItemDiscountAllocation; both route to
         * buildDiscountAllocationQuery after checking that the builder is not null.
         */
        private static final void appendShippingDiscountAllocation(Storefront.DiscountAllocationQuery it) {
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            QueryFragments.queries.buildDiscountAllocationQuery(it);
        }

        /**
         * The shop root takes no arguments, so this helper only passes the shop builder on.
         */
        private static final void queryShopPolicies(Storefront.QueryRootQuery it) {
            it.shop(shop -> {
                selectShopPolicies(shop);
            });
        }

        /**
         * Sets only the count 10 and no ordering.
         */
        private static final void addFirstTen(Storefront.CollectionQuery.ProductsArguments queryBuilder) {
            queryBuilder.first(Integer.valueOf(10));
        }

        /**
         * Only hasNextPage is selected; no endCursor is requested, so a cursor for the next page
         * must come from the per-edge cursor() fields selected in selectSortedProductEdge.
         */
        private static final void selectSortedProductsPageInfo(Storefront.PageInfoQuery pageInfo) {
            pageInfo.hasNextPage();
        }

        /**
         * Selects only tags(); selectCollectionTagsProductEdge uses this for the collection-tags
         * path.
         */
        private static final void selectProductTags(Storefront.ProductQuery _queryBuilder) {
            Intrinsics.checkParameterIsNotNull(_queryBuilder, "_queryBuilder");
            _queryBuilder.tags();
        }

        /**
         * Used by the collection-tags builder. The id is looked up as a node and narrowed to a
         * collection in selectCollectionNode.
         */
        private static final void queryCollectionById(ID collectionId, Storefront.QueryRootQuery it) {
            Intrinsics.checkParameterIsNotNull(collectionId, "$collectionId");
            it.node(collectionId, node -> {
                selectCollectionNode(node);
            });
        }

        /**
         * count receives 100 from buildCustomerAddressesQuery. It is the only value that sets the limit in
         * selectAddresses.
         */
        private static final void queryCustomerAddresses(String customerToken, int count, Storefront.QueryRootQuery it) {
            Intrinsics.checkParameterIsNotNull(customerToken, "$customerAccessToken");
            it.customer(customerToken, selections -> {
                selectAddresses(count, selections);
            });
        }

        /**
         * A handle with no matching collection is left to the response; no fallback is built here.
         */
        private static final void queryCollectionByHandle(String handle, Storefront.QueryRootQuery it) {
            Intrinsics.checkParameterIsNotNull(handle, "$collectionHandle");
            it.collectionByHandle(handle, collection -> {
                selectCollectionByHandle(collection);
            });
        }

        /**
         * The choice of fields is made in appendProductByHandle: the summary fields of
         * buildProductQuery when summaryOnly is true, and the variant-aware selection otherwise.
         */
        private static final void queryProductByHandle(String handle, boolean summaryOnly, boolean withSellingPlans, Map selectMetafields, Storefront.QueryRootQuery it) {
            Intrinsics.checkParameterIsNotNull(handle, "$productHandle");
            it.productByHandle(handle, product -> {
                appendProductByHandle(summaryOnly, withSellingPlans, selectMetafields, product);
            });
        }

        /**
         * Identical to appendRecommendedProduct. Both forward selectMetafields unchanged.
         */
        private static final void appendCollectionWithProductsProduct(Map selectMetafields, Storefront.ProductQuery _queryBuilder) {
            Intrinsics.checkParameterIsNotNull(_queryBuilder, "_queryBuilder");
            QueryFragments.queries.buildProductQuery(_queryBuilder, selectMetafields);
        }

        /**
         * pageInfo is selected before edges. Together with each edge's cursor, this gives the
         * caller what it needs to ask for the next page through the cursor argument.
         */
        private static final void selectSortedProductsPage(boolean summaryOnly, boolean withSellingPlans, Map selectMetafields, Storefront.ProductConnectionQuery queryBuilder) {
            queryBuilder.pageInfo(pageInfo -> {
                selectSortedProductsPageInfo(pageInfo);
            });
            queryBuilder.edges(child -> {
                selectSortedProductEdge(summaryOnly, withSellingPlans, selectMetafields, child);
            });
        }

        /**
         * cursor() runs before the per-product selection. The flag handling is in
         * appendSortedProduct.
         */
        private static final void selectSortedProductEdge(boolean summaryOnly, boolean withSellingPlans, Map selectMetafields, Storefront.ProductEdgeQuery selectionBuilder) {
            selectionBuilder.cursor();
            selectionBuilder.node(product -> {
                appendSortedProduct(summaryOnly, withSellingPlans, selectMetafields, product);
            });
        }

        /**
         * count comes from buildCustomerOrdersQuery (100). The fixed true value and PROCESSED_AT
         * are added by addLimitAndProcessedAt.
         */
        private static final void selectOrders(int count, Storefront.CustomerQuery it) {
            it.orders(queryBuilder -> {
                addLimitAndProcessedAt(count, queryBuilder);
            }, selection -> {
                selectOrderEdges(selection);
            });
        }

        /**
         * Only shippingPolicy is selected on shop, with the same title, body and url fields as the
         * other policy helpers.
         */
        private static final void selectShopShippingPolicy(Storefront.ShopQuery builder) {
            builder.shippingPolicy(field -> {
                selectShippingPolicy(field);
            });
        }

        /**
         * Same body as appendShippingDiscountAllocation.
         */
        private static final void appendLineItemDiscountAllocation(Storefront.DiscountAllocationQuery it) {
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            QueryFragments.queries.buildDiscountAllocationQuery(it);
        }

        /**
         * Root entry for the shipping policy builder; it passes the shop builder to
         * selectShopShippingPolicy.
         */
        private static final void queryShopShippingPolicy(Storefront.QueryRootQuery it) {
            it.shop(shop -> {
                selectShopShippingPolicy(shop);
            });
        }

        /**
         * Sets only the count, with no sort key and no cursor. A collection of 300 products
         * therefore yields tags from 250 of them, in the API's default order.
         */
        private static final void addTwoFifty(Storefront.CollectionQuery.ProductsArguments queryBuilder) {
            queryBuilder.first(Integer.valueOf(250));
        }

        /**
         * The default address uses the same buildAddressQuery fragment as each entry in the
         * address list, so both come back with the same fields.
         */
        private static final void appendDefaultAddress(Storefront.MailingAddressQuery it) {
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            QueryFragments.queries.buildAddressQuery(it);
        }

        /**
         * Nodes that are not collections get no fields through this helper.
         */
        private static final void selectCollectionByIdNode(Storefront.NodeQuery queryBuilder) {
            queryBuilder.onCollection(child -> {
                selectCollectionById(child);
            });
        }

        /**
         * Same body as selectSortedProductsPageInfo: only hasNextPage is requested, with no
         * endCursor.
         */
        private static final void selectCollectionWithProductsPageInfo(Storefront.PageInfoQuery pageInfo) {
            pageInfo.hasNextPage();
        }

        /**
         * title() is selected first, then a nested list capped at 1 through addOne.
         */
        private static final void selectVariantProduct(Storefront.ProductQuery selectionBuilder) {
            // The product title is selected before its single image.
            selectionBuilder.title();
            selectionBuilder.images(queryBuilder -> {
                addOne(queryBuilder);
            }, selection -> {
                selectVariantProductImageEdges(selection);
            });
        }

        /**
         * The checkout is reached through the generic node lookup rather than a checkout-specific
         * root field, and is then narrowed by onCheckout.
         */
        private static final void queryShippingRates(ID checkoutId, Storefront.QueryRootQuery it) {
            Intrinsics.checkParameterIsNotNull(checkoutId, "$checkoutID");
            it.node(checkoutId, node -> {
                selectCheckoutNode(node);
            });
        }

        /**
         * count receives 100 from buildCustomerOrdersQuery.
         */
        private static final void queryCustomerOrders(String customerToken, int count, Storefront.QueryRootQuery it) {
            Intrinsics.checkParameterIsNotNull(customerToken, "$customerAccessToken");
            it.customer(customerToken, customer -> {
                selectOrders(count, customer);
            });
        }

        /**
         * The arguments come from addQueryLimitTen (10, plus the term). Each result's fields come
         * from selectFoundCollectionEdges.
         */
        private static final void queryCollectionSearch(String searchTerm, Storefront.QueryRootQuery it) {
            Intrinsics.checkParameterIsNotNull(searchTerm, "$query");
            it.collections(arguments -> {
                addQueryLimitTen(searchTerm, arguments);
            }, selection -> {
                selectFoundCollectionEdges(selection);
            });
        }

        /**
         * The arguments come from addQueryRelevance (50, RELEVANCE, plus the term). The fields
         * depend on the two flags, through appendFoundProduct.
         */
        private static final void queryProductSearch(String searchTerm, boolean summaryOnly, boolean withSellingPlans, Map selectMetafields, Storefront.QueryRootQuery it) {
            Intrinsics.checkParameterIsNotNull(searchTerm, "$query");
            it.products(arguments -> {
                addQueryRelevance(searchTerm, arguments);
            }, selection -> {
                selectFoundProductEdges(summaryOnly, withSellingPlans, selectMetafields, selection);
            });
        }

        /**
         * Same body as appendCollectionWithProductsProduct. Keep the two in step if product field
         * selection changes.
         */
        private static final void appendRecommendedProduct(Map selectMetafields, Storefront.ProductQuery _queryBuilder) {
            Intrinsics.checkParameterIsNotNull(_queryBuilder, "_queryBuilder");
            QueryFragments.queries.buildProductQuery(_queryBuilder, selectMetafields);
        }

        /**
         * Only edges are selected; the search result carries no pageInfo.
         */
        private static final void selectFoundProductEdges(boolean summaryOnly, boolean withSellingPlans, Map selectMetafields, Storefront.ProductConnectionQuery queryBuilder) {
            queryBuilder.edges(child -> {
                selectFoundProductEdge(summaryOnly, withSellingPlans, selectMetafields, child);
            });
        }

        /**
         * Unlike selectCollectionWithProductsEdge and selectSortedProductEdge, this makes no
         * cursor() call before the per-product selection.
         */
        private static final void selectFoundProductEdge(boolean summaryOnly, boolean withSellingPlans, Map selectMetafields, Storefront.ProductEdgeQuery selectionBuilder) {
            selectionBuilder.node(product -> {
                appendFoundProduct(summaryOnly, withSellingPlans, selectMetafields, product);
            });
        }

        /**
         * title() is selected before the image fields that QueryFragments adds.
         */
        private static final void selectCollectionById(Storefront.CollectionQuery selection) {
            selection.title();
            selection.image(image -> {
                appendCollectionByIdImage(image);
            });
        }

        /**
         * Fills one address from the customer's address list with the shared address fragment.
         */
        private static final void appendAddress(Storefront.MailingAddressQuery it) {
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            QueryFragments.queries.buildAddressQuery(it);
        }

        /**
         * Nodes that are not collections get no product selection.
         */
        private static final void selectCollectionNode(Storefront.NodeQuery queryBuilder) {
            queryBuilder.onCollection(child -> {
                selectCollectionProducts(child);
            });
        }

        /**
         * The order title, body, url is the same in selectPrivacyPolicy, selectTermsOfService,
         * selectRefundPolicy and selectShippingPolicy. A change to one usually applies to all four.
         */
        private static final void selectPrivacyPolicy(Storefront.ShopPolicyQuery field) {
            field.title();
            field.body();
            field.url();
        }

        /**
         * summaryOnly true picks buildProductQuery, and withSellingPlans is then ignored.
         * false picks buildProductQueryWithOptions, which receives withSellingPlans.
         * appendProductByHandle, appendProductById and appendFoundProduct make the same
         * choice.
         */
        private static final void appendSortedProduct(boolean summaryOnly, boolean withSellingPlans, Map selectMetafields, Storefront.ProductQuery _queryBuilder) {
            Intrinsics.checkParameterIsNotNull(_queryBuilder, "_queryBuilder");
            if (!summaryOnly) {
                QueryFragments.queries.buildProductQueryWithOptions(_queryBuilder, withSellingPlans, selectMetafields);
            } else {
                QueryFragments.queries.buildProductQuery(_queryBuilder, selectMetafields);
            }
        }

        /**
         * Same selection as selectCollectionById and selectFoundCollection: title followed by
         * buildImageQuery fields.
         */
        private static final void selectCollectionByHandle(Storefront.CollectionQuery selection) {
            selection.title();
            selection.image(image -> {
                appendHandleImage(image);
            });
        }

        /**
         * Same body as appendAddress and appendDefaultAddress.
         */
        private static final void appendShippingAddress(Storefront.MailingAddressQuery it) {
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            QueryFragments.queries.buildAddressQuery(it);
        }

        /**
         * Reached only from queryShippingRates. The nested path runs through
         * selectAvailableShippingRates and selectShippingRates.
         */
        private static final void selectCheckoutNode(Storefront.NodeQuery queryBuilder) {
            queryBuilder.onCheckout(child -> {
                selectAvailableShippingRates(child);
            });
        }

        /**
         * Same body as appendHandleImage, appendFoundCollectionImage, appendVariantProductImage
         * and appendVariantImage; all five delegate to buildImageQuery.
         */
        private static final void appendCollectionByIdImage(Storefront.ImageQuery it) {
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            QueryFragments.queries.buildImageQuery(it);
        }

        /**
         * Same three fields, in the same order, as the other policy helpers.
         */
        private static final void selectTermsOfService(Storefront.ShopPolicyQuery field) {
            field.title();
            field.body();
            field.url();
        }

        /**
         * Instead of checking a parameter on entry, this method checks the builder inside each
         * branch with the label "it". With summaryOnly false and withSellingPlans true, the call
         * is buildProductQueryWithOptions(product, true, selectMetafields).
         */
        private static final void appendProductByHandle(boolean summaryOnly, boolean withSellingPlans, Map selectMetafields, Storefront.ProductQuery product) {
            if (!summaryOnly) {
                Intrinsics.checkExpressionValueIsNotNull(product, "it");
                QueryFragments.queries.buildProductQueryWithOptions(product, withSellingPlans, selectMetafields);
            } else {
                Intrinsics.checkExpressionValueIsNotNull(product, "it");
                QueryFragments.queries.buildProductQuery(product, selectMetafields);
            }
        }

        /**
         * Caps products at 250; each product's selection then goes through
         * selectCollectionTagsProductEdges.
         */
        private static final void selectCollectionProducts(Storefront.CollectionQuery selection) {
            selection.products(arguments -> {
                addTwoFifty(arguments);
            }, child -> {
                selectCollectionTagsProductEdges(child);
            });
        }

        /**
         * Fills the image of a collection found by handle.
         */
        private static final void appendHandleImage(Storefront.ImageQuery it) {
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            QueryFragments.queries.buildImageQuery(it);
        }

        /**
         * Same three fields, in the same order, as the other policy helpers.
         */
        private static final void selectRefundPolicy(Storefront.ShopPolicyQuery field) {
            field.title();
            field.body();
            field.url();
        }

        /**
         * Same branch as appendProductByHandle. With summaryOnly true, buildProductQuery(product,
         * selectMetafields) is called and withSellingPlans is not read.
         */
        private static final void appendProductById(boolean summaryOnly, boolean withSellingPlans, Map selectMetafields, Storefront.ProductQuery product) {
            if (!summaryOnly) {
                Intrinsics.checkExpressionValueIsNotNull(product, "it");
                QueryFragments.queries.buildProductQueryWithOptions(product, withSellingPlans, selectMetafields);
            } else {
                Intrinsics.checkExpressionValueIsNotNull(product, "it");
                QueryFragments.queries.buildProductQuery(product, selectMetafields);
            }
        }

        /**
         * Same fields as selectCollectionByHandle and selectCollectionById.
         */
        private static final void selectFoundCollection(Storefront.CollectionQuery selection) {
            selection.title();
            selection.image(image -> {
                appendFoundCollectionImage(image);
            });
        }

        /**
         * Fills the image of each collection in the search results.
         */
        private static final void appendFoundCollectionImage(Storefront.ImageQuery it) {
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            QueryFragments.queries.buildImageQuery(it);
        }

        /**
         * Same three fields, in the same order, as the other policy helpers.
         */
        private static final void selectShippingPolicy(Storefront.ShopPolicyQuery field) {
            field.title();
            field.body();
            field.url();
        }

        /**
         * The same branch as appendSortedProduct, used by the product search path.
         */
        private static final void appendFoundProduct(boolean summaryOnly, boolean withSellingPlans, Map selectMetafields, Storefront.ProductQuery _queryBuilder) {
            Intrinsics.checkParameterIsNotNull(_queryBuilder, "_queryBuilder");
            if (!summaryOnly) {
                QueryFragments.queries.buildProductQueryWithOptions(_queryBuilder, withSellingPlans, selectMetafields);
            } else {
                QueryFragments.queries.buildProductQuery(_queryBuilder, selectMetafields);
            }
        }

        /**
         * Fills the single image taken from the line item variant's parent product (see addOne).
         */
        private static final void appendVariantProductImage(Storefront.ImageQuery it) {
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            QueryFragments.queries.buildImageQuery(it);
        }

        /**
         * Fills the line item variant's own image, which is separate from the product image above.
         */
        private static final void appendVariantImage(Storefront.ImageQuery it) {
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            QueryFragments.queries.buildImageQuery(it);
        }

        /**
         * The same amount-then-currencyCode pair is repeated in selectSubtotalPrice,
         * selectDiscountAmount, selectOriginalTotalPrice, selectShippingRatePrice,
         * selectDiscountedTotalPrice and selectTotalShippingPrice.
         */
        private static final void selectTotalPrice(Storefront.MoneyV2Query selection) {
            selection.amount();
            selection.currencyCode();
        }

        /**
         * Fills the order's subtotal.
         */
        private static final void selectSubtotalPrice(Storefront.MoneyV2Query selection) {
            selection.amount();
            selection.currencyCode();
        }

        /**
         * Fills the money form of a discount value; the percentage form is handled by
         * selectDiscountPercentage.
         */
        private static final void selectDiscountAmount(Storefront.MoneyV2Query selection) {
            selection.amount();
            selection.currencyCode();
        }

        /**
         * Fills a line item's total before discounts.
         */
        private static final void selectOriginalTotalPrice(Storefront.MoneyV2Query selection) {
            selection.amount();
            selection.currencyCode();
        }

        /**
         * Fills one shipping rate's price.
         */
        private static final void selectShippingRatePrice(Storefront.MoneyV2Query selection) {
            selection.amount();
            selection.currencyCode();
        }

        /**
         * Fills a line item's total after discount allocations.
         */
        private static final void selectDiscountedTotalPrice(Storefront.MoneyV2Query selection) {
            selection.amount();
            selection.currencyCode();
        }

        /**
         * Fills the order's total shipping price.
         */
        private static final void selectTotalShippingPrice(Storefront.MoneyV2Query selection) {
            selection.amount();
            selection.currencyCode();
        }
    }
}
