package storefront.queries;

import b.i.a.Storefront;
import b.i.b.a.ID;

import f.y.d.DefaultConstructorMarker;
import f.y.d.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Static factory for Storefront query objects; every public builder sits on Companion. Each
 * builder passes one root-selection helper to Storefront.a and returns its result unchanged. When
 * an include directive is given, the builder also passes a directives list.
 */
public final class QueryFactory {
    /**
     * Single shared instance, so callers write QueryFactory.Companion.buildX(...). Companion holds
     * no fields, so one instance serves every caller.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is never read; this constructor only delegates to the private
         * no-argument one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Storefront.lc buildRootQuery() {
            final Storefront.lc query = Storefront.a((Storefront.mc) rootQuery -> {
                queryShopInfo(rootQuery);
            });
            Intrinsics.b(query, "query {\n                …          }\n            }");
            return query;
        }

        public final Storefront.lc buildCollectionQuery(ID collectionId) {
            Intrinsics.c(collectionId, "collectionId");
            final Storefront.lc query = Storefront.a((Storefront.mc) rootQuery -> {
                queryCollectionById(collectionId, rootQuery);
            });
            Intrinsics.b(query, "query { rootQuery ->\n   …          }\n            }");
            return query;
        }

        /**
         * When kb.a returns null for sortBy, COLLECTION_DEFAULT is used, so a sortBy that kb.a
         * does not accept still yields a query. A null reverse counts as false. first and cursor
         * are passed through unchecked, so range and null handling for them happen further down,
         * not here.
         */
        public final Storefront.lc buildCollectionProductsQuery(ID collectionId, int first, String sortBy, Boolean reverse, String cursor, boolean selectWithImages, boolean selectWithVariants, Map<String, String> selectMetafields, Storefront.x3 includeDirective) {
            Storefront.kb kb1;
            Intrinsics.c(collectionId, "collectionId");
            final Storefront.kb deserializeSortKeyCollection = Storefront.kb.a(sortBy);
            if (deserializeSortKeyCollection != null) {
                kb1 = deserializeSortKeyCollection;
            } else {
                kb1 = Storefront.kb.COLLECTION_DEFAULT;
            }
            // The lambda below can capture only effectively final locals. kb1 is assigned on two
            // branches, so it is copied here before capture.
            final Storefront.kb finalSortKey = kb1;
            // Unboxed once here, so a null Boolean never reaches the primitive parameter of
            // queryCollectionProducts.
            final boolean isReverseSortOrder = reverse == null ? false : reverse.booleanValue();
            // The list stays empty when includeDirective is null and never holds more than one
            // entry. Five other builders repeat this same block, so a change to how directives are
            // built has to be made in all of them.
            final ArrayList directivesList = new ArrayList();
            if (includeDirective != null) {
                final Storefront.y7 directive1 = new Storefront.y7();
                directive1.b_4 = includeDirective.b();
                directivesList.add(directive1);
            }
            // The values are handed on in this order: cursor as the after argument,
            // selectWithImages and selectWithVariants as the two field-selection flags, then
            // selectMetafields.
            final Storefront.lc query = Storefront.a(directivesList, (Storefront.mc) rootQuery -> {
                queryCollectionProducts(collectionId, first, isReverseSortOrder, finalSortKey, cursor, selectWithImages, selectWithVariants, selectMetafields, rootQuery);
            });
            Intrinsics.b(query, "query(directives) { root…          }\n            }");
            return query;
        }

        /**
         * The count is fixed at 100 and callers cannot change it. It reaches addLimit through
         * queryCustomerCart and selectImagesWithCount.
         */
        public final Storefront.lc buildCustomerQuery(String customerToken) {
            Intrinsics.c(customerToken, "customerAccessToken");
            final Storefront.lc query = Storefront.a((Storefront.mc) rootQuery -> {
                queryCustomerCart(customerToken, 100, rootQuery);
            });
            Intrinsics.b(query, "query {\n                …         })\n            }");
            return query;
        }

        /**
         * productId is a plain String here and is wrapped in a new ID inside queryProductById. The
         * ID-based builders expect an ID from the caller.
         */
        public final Storefront.lc buildProductByIdQuery(String productId, Storefront.x3 includeDirective, Map<String, String> selectMetafields) {
            Intrinsics.c(productId, "productId");
            final List directivesList = new ArrayList();
            if (includeDirective != null) {
                final Storefront.y7 directive2 = new Storefront.y7();
                directive2.b_4 = includeDirective.b();
                directivesList.add(directive2);
            }
            final Storefront.lc query = Storefront.a(directivesList, (Storefront.mc) rootQuery -> {
                queryProductById(productId, selectMetafields, rootQuery);
            });
            Intrinsics.b(query, "query(directives) {\n    …          }\n            }");
            return query;
        }

        public final Storefront.lc buildProductByHandleQuery(String handle, Storefront.x3 includeDirective, boolean selectWithImages, boolean selectWithVariants, Map<String, String> selectMetafields) {
            Intrinsics.c(handle, "productHandle");
            final List directivesList = new ArrayList();
            if (includeDirective != null) {
                final Storefront.y7 directive3 = new Storefront.y7();
                directive3.b_4 = includeDirective.b();
                directivesList.add(directive3);
            }
            final Storefront.lc query = Storefront.a(directivesList, (Storefront.mc) rootQuery -> {
                queryProductByHandle(handle, selectWithImages, selectWithVariants, selectMetafields, rootQuery);
            });
            Intrinsics.b(query, "query(directives) {\n    …         })\n            }");
            return query;
        }

        /**
         * Requests 50 results with RELEVANCE ordering (see addQueryRelevance). buildSearchQuery
         * requests 10 and sets no ordering.
         */
        public final Storefront.lc buildProductSearchQuery(String searchTerm, boolean selectWithImages, boolean selectWithVariants, Map<String, String> selectMetafields, Storefront.x3 includeDirective) {
            Intrinsics.c(searchTerm, "query");
            final List directivesList = new ArrayList();
            if (includeDirective != null) {
                final Storefront.y7 directive4 = new Storefront.y7();
                directive4.b_4 = includeDirective.b();
                directivesList.add(directive4);
            }
            final Storefront.lc query = Storefront.a(directivesList, (Storefront.mc) rootQuery -> {
                queryProductsSearchFiltered(searchTerm, selectWithImages, selectWithVariants, selectMetafields, rootQuery);
            });
            Intrinsics.b(query, "query(directives) {\n    …          )\n            }");
            return query;
        }

        /**
         * Takes no directive and no metafield map. The per-item selection is fixed by
         * selectCollectionNodes.
         */
        public final Storefront.lc buildProductsByIdsQuery(List<? extends ID> productIds) {
            Intrinsics.c(productIds, "ids");
            final Storefront.lc query = Storefront.a((Storefront.mc) rootQuery -> {
                queryProductsByIds(productIds, rootQuery);
            });
            Intrinsics.b(query, "query {\n                …          }\n            }");
            return query;
        }

        /**
         * The list is handed on without any check for emptiness or duplicates.
         */
        public final Storefront.lc buildCollectionsByIdsQuery(List<? extends ID> collectionIds, Storefront.x3 includeDirective, Map<String, String> selectMetafields) {
            Intrinsics.c(collectionIds, "collectionsIds");
            final List directivesList = new ArrayList();
            if (includeDirective != null) {
                final Storefront.y7 directive5 = new Storefront.y7();
                directive5.b_4 = includeDirective.b();
                directivesList.add(directive5);
            }
            final Storefront.lc query = Storefront.a(directivesList, (Storefront.mc) rootQuery -> {
                queryCollectionsByIds(collectionIds, selectMetafields, rootQuery);
            });
            Intrinsics.b(query, "query(directives) { root…          }\n            }");
            return query;
        }

        /**
         * Field choice per product follows appendFilteredQueryB. When selectWithImages is true,
         * selectWithVariants has no effect.
         */
        public final Storefront.lc buildProductsByIdsFilteredQuery(List<? extends ID> productIds, Storefront.x3 includeDirective, boolean selectWithImages, boolean selectWithVariants, Map<String, String> selectMetafields) {
            Intrinsics.c(productIds, "ids");
            final List directivesList = new ArrayList();
            if (includeDirective != null) {
                final Storefront.y7 directive6 = new Storefront.y7();
                directive6.b_4 = includeDirective.b();
                directivesList.add(directive6);
            }
            final Storefront.lc query2 = Storefront.a(directivesList, (Storefront.mc) rootQuery -> {
                queryProductsByIdsFiltered(productIds, selectWithImages, selectWithVariants, selectMetafields, rootQuery);
            });
            Intrinsics.b(query2, "query(directives) {\n    …          }\n            }");
            return query2;
        }

        public final Storefront.lc buildShopQuery() {
            final Storefront.lc query = Storefront.a((Storefront.mc) rootQuery -> {
                queryShopDetails(rootQuery);
            });
            Intrinsics.b(query, "query {\n                …          }\n            }");
            return query;
        }

        public final Storefront.lc buildCheckoutLinesQuery(ID checkoutId) {
            Intrinsics.c(checkoutId, "checkoutID");
            final Storefront.lc query = Storefront.a((Storefront.mc) rootQuery -> {
                queryCheckoutLines(checkoutId, rootQuery);
            });
            Intrinsics.b(query, "query {\n                …         })\n            }");
            return query;
        }

        public final Storefront.lc buildCollectionByHandleQuery(String handle) {
            Intrinsics.c(handle, "collectionHandle");
            final Storefront.lc query = Storefront.a((Storefront.mc) rootQuery -> {
                queryCollectionByHandle(handle, rootQuery);
            });
            Intrinsics.b(query, "query {\n                …          }\n            }");
            return query;
        }

        /**
         * Fixed at 10 results with no ordering argument (see addQueryLimitTen).
         */
        public final Storefront.lc buildSearchQuery(String searchTerm) {
            Intrinsics.c(searchTerm, "query");
            final Storefront.lc query = Storefront.a((Storefront.mc) rootQuery -> {
                queryProductsSearch(searchTerm, rootQuery);
            });
            Intrinsics.b(query, "query {\n                …          }\n            }");
            return query;
        }

        /**
         * The same fixed count of 100 as buildCustomerQuery. Here it goes to
         * addLimitAndProcessedAt, which also sets the fixed true value and PROCESSED_AT.
         */
        public final Storefront.lc buildCustomerAddressQuery(String customerToken) {
            Intrinsics.c(customerToken, "customerAccessToken");
            final Storefront.lc query = Storefront.a((Storefront.mc) rootQuery -> {
                queryCustomerAddresses(customerToken, 100, rootQuery);
            });
            Intrinsics.b(query, "query {\n                …         })\n            }");
            return query;
        }

        private static final void addLimit(int limit, Storefront.n5.a_2 queryBuilder) {
            queryBuilder.a(Integer.valueOf(limit));
        }

        /**
         * Three values are set in a fixed order: the caller's count, a constant true, then
         * PROCESSED_AT. Only the count varies between calls.
         */
        private static final void addLimitAndProcessedAt(int first, Storefront.n5.c_2 queryBuilder) {
            queryBuilder.a(Integer.valueOf(first));
            queryBuilder.a(Boolean.valueOf(true));
            queryBuilder.a(Storefront.sa.PROCESSED_AT);
        }

        /**
         * The after cursor is set last, through b, apart from the three a overloads. A null cursor
         * is passed through as it is.
         */
        private static final void addSortedSelection(int first, boolean reverse, Storefront.kb sortKey, String after, Storefront.q3.a_2 it) {
            Intrinsics.c(sortKey, "$sortKey");
            it.a(Integer.valueOf(first));
            it.a(Boolean.valueOf(reverse));
            it.a(sortKey);
            it.b(after);
        }

        /**
         * The parameter names do not match what queryCollectionProducts passes in. queryFilter
         * receives the cursor, reverseDays receives selectWithImages, reverseTimeDetails receives
         * selectWithVariants, and groupCount receives selectMetafields. The first lambda sets the
         * arguments and the second sets the selections.
         */
        private static final void selectSortedProducts(int selectCount, boolean reverseFields, Storefront.kb sortField, String queryFilter, boolean reverseDays, boolean reverseTimeDetails, Map groupCount, Storefront.q3 it) {
            Intrinsics.c(sortField, "$sortKey");
            it.a(arguments -> {
                addSortedSelection(selectCount, reverseFields, sortField, queryFilter, arguments);
            }, selections -> {
                selectProductsFiltered(reverseDays, reverseTimeDetails, groupCount, selections);
            });
        }

        /**
         * Takes the same values as selectSortedProducts, with the same name mismatch, and forwards
         * them unchanged one level down.
         */
        private static final void selectSortedCollections(int selectCount, boolean reverseFields, Storefront.kb sortField, String queryFilter, boolean reverseDays, boolean reverseTimeDetails, Map groupCount, Storefront.u9 it) {
            Intrinsics.c(sortField, "$sortKey");
            it.a((Storefront.r3) child -> {
                selectSortedProducts(selectCount, reverseFields, sortField, queryFilter, reverseDays, reverseTimeDetails, groupCount, child);
            });
        }

        private static final void selectEdges(Storefront.aa epochSeconds) {
            epochSeconds.a(node -> {
                selectNodes(node);
            });
        }

        private static final void selectNodes(Storefront.da units) {
            units.a(child -> {
                selectProductQuery(child);
            });
        }

        private static final void finishSelection(Storefront.eb it) {
            it.a();
        }

        private static final void addFirstFive(Storefront.f7.a_2 queryBuilder) {
            queryBuilder.a(Integer.valueOf(5));
        }

        private static final void selectWithLimits(Storefront.f7 selectionBuilder) {
            selectionBuilder.a(arguments -> {
                addFirstFive(arguments);
            }, child -> {
                finishQuery(child);
            });
        }

        private static final void selectVariantFields(Storefront.hb it) {
            it.a((Storefront.p9) child -> {
                finishDate(child);
            });
            it.a((Storefront.fb) selections -> {
                finishSelection(selections);
            });
        }

        private static final void selectProductDetails(Storefront.hc it) {
            it.b();
            it.a((Storefront.yb) child -> {
                selectQueryFields(child);
            });
            it.a((Storefront.w7) image -> {
                appendTitle(image);
            });
            it.a((Storefront.tc) fields -> {
                finishFields(fields);
            });
        }

        private static final void finishQuery(Storefront.i7 selection) {
            selection.a();
        }

        private static final void selectItems(Storefront.j6 queryBuilder) {
            queryBuilder.a(edge -> {
                selectOptions(edge);
            });
        }

        private static final void selectEntries(Storefront.ja selectionBuilder) {
            selectionBuilder.a(child -> {
                selectNodeList(child);
            });
        }

        private static final void selectLines(Storefront.l3 selection) {
            selection.a(child -> {
                selectImage(child);
            });
        }

        private static final void selectMedia(Storefront.l8 selection) {
            selection.a(child -> {
                selectSeo(child);
            });
        }

        private static final void selectOptions(Storefront.m6 selection) {
            selection.a(child -> {
                selectShop(child);
            });
        }

        private static final void selectNodeList(Storefront.ma selectionBuilder) {
            selectionBuilder.a(node -> {
                selectVariants(node);
            });
        }

        private static final void selectCollectionImages(Storefront.mb queryBuilder) {
            queryBuilder.a((Storefront.qb) child -> {
                selectMetafields(child);
            });
        }

        private static final void selectImage(Storefront.o3 it) {
            it.a(node -> {
                selectCollectionFields(node);
            });
        }

        /**
         * it.a() runs before the shared line-item fields are added through StorefrontQueries2, and
         * the nested ib selection comes last.
         */
        private static final void selectShop(Storefront.o6 it) {
            it.a();
            StorefrontQueries2.QueryBuilder queryBuilder = StorefrontQueries2.queries;
            Intrinsics.b(it, "it");
            queryBuilder.selectLineItemFields(it);
            it.a((Storefront.ib) child -> {
                selectVariantFields(child);
            });
        }

        private static final void selectSeo(Storefront.o8 it) {
            it.a(node -> {
                appendEdgeRecord(node);
            });
        }

        /**
         * The two plain calls bracket the nested selections: b() comes first and a() comes last.
         */
        private static final void selectVariants(Storefront.oa selectionBuilder) {
            selectionBuilder.b();
            selectionBuilder.a((Storefront.ic) child -> {
                selectProductDetails(child);
            });
            selectionBuilder.b(pageDirection -> {
                finishWeight(pageDirection);
            });
            selectionBuilder.a((Storefront.p9) child -> {
                finishTotal(child);
            });
            selectionBuilder.a((Storefront.f6) filter -> {
                appendEntityRef(filter);
            });
            selectionBuilder.a();
        }

        private static final void selectAttributes(Storefront.p7 selectionBuilder) {
            selectionBuilder.a(edge -> {
                selectDescriptions(edge);
            });
        }

        private static final void selectMetafields(Storefront.pb selectionBuilder) {
            selectionBuilder.a(node -> {
                selectProductField(node);
            });
        }

        private static final void selectCart(Storefront.q query) {
            query.a();
            query.a(edge -> {
                selectPriceRange(edge);
            });
        }

        private static final void addTwenty(Storefront.qa.a_2 queryBuilder) {
            queryBuilder.a(Integer.valueOf(20));
        }

        private static final void addMaxLimit(Storefront.qa.c_2 queryBuilder) {
            queryBuilder.a(Integer.valueOf(250));
        }

        private static final void addTen(Storefront.qa.e_2 queryBuilder) {
            queryBuilder.a(Integer.valueOf(10));
        }

        /**
         * This selection nests several fixed page sizes: 20 through addTwenty, 10 through addTen
         * (which leads on to 5 in addFirstFive), and 250 through addMaxLimit. None of them depends
         * on caller input.
         */
        private static final void selectProductQuery(Storefront.qa query) {
            query.d();
            query.e();
            query.f();
            query.a();
            query.g();
            query.c(pageDirection -> {
                finishPrice(pageDirection);
            });
            query.b(pageDirection -> {
                finishAmount(pageDirection);
            });
            query.a((Storefront.p9) child -> {
                finishCurrency(child);
            });
            query.a((Storefront.qa.b_2) queryBuilder -> {
                addTwenty(queryBuilder);
            }, (Storefront.k6) selectionBuilder -> {
                selectItems(selectionBuilder);
            });
            query.b();
            query.c();
            query.a((Storefront.qa.f_2) queryBuilder -> {
                addTen(queryBuilder);
            }, (Storefront.g7) selectionBuilder -> {
                selectWithLimits(selectionBuilder);
            });
            query.a((Storefront.f6) filter -> {
                appendEntity(filter);
            });
            query.a((Storefront.s8) record -> {
                appendRecordAlt(record);
            });
            query.a((Storefront.qa.d_2) queryBuilder -> {
                addMaxLimit(queryBuilder);
            }, (Storefront.ka) selectionBuilder -> {
                selectEntries(selectionBuilder);
            });
        }

        private static final void finishFields(Storefront.sc selectionBuilder) {
            selectionBuilder.a();
            selectionBuilder.b();
        }

        private static final void selectDescriptions(Storefront.t7 selection) {
            selection.a(image -> {
                appendItem(image);
            });
        }

        private static final void selectPriceRange(Storefront.ue selection) {
            selection.a();
            selection.a(child -> {
                finishCount(child);
            });
            selection.b();
        }

        private static final void addOne(Storefront.xb.a_2 queryBuilder) {
            queryBuilder.a(Integer.valueOf(1));
        }

        /**
         * Used only by the checkout-lines query, through selectLineItems.
         */
        private static final void selectRoot(Storefront.y2 root) {
            root.a((Storefront.r) lineItems -> {
                selectCart(lineItems);
            });
        }

        /**
         * sortBy here already holds the resolved kb value, not the caller's string. The string was
         * resolved in buildCollectionProductsQuery.
         */
        private static final void queryCollectionProducts(ID collectionId, int first, boolean reverse, Storefront.kb sortBy, String cursor, boolean selectWithImages, boolean selectWithVariants, Map selectMetafields, Storefront.lc it) {
            Intrinsics.c(collectionId, "$collectionId");
            Intrinsics.c(sortBy, "$sortKey");
            it.a(collectionId, (Storefront.v9) selections -> {
                selectSortedCollections(first, reverse, sortBy, cursor, selectWithImages, selectWithVariants, selectMetafields, selections);
            });
        }

        /**
         * The count is set before the search term. The search term goes through b, the count
         * through a.
         */
        private static final void addQueryLimitTen(String searchTerm, Storefront.lc.a_2 it) {
            Intrinsics.c(searchTerm, "$query");
            it.a(Integer.valueOf(10));
            it.b(searchTerm);
        }

        /**
         * 50 results ordered by RELEVANCE. The term is set last, through b.
         */
        private static final void addQueryRelevance(String searchTerm, Storefront.lc.c_2 it) {
            Intrinsics.c(searchTerm, "$query");
            it.a(Integer.valueOf(50));
            it.a(Storefront.zb.RELEVANCE);
            it.b(searchTerm);
        }

        /**
         * selectMetafields may be whatever the caller passed, including null. It is forwarded as
         * it is to selectProductFields.
         */
        private static final void queryProductById(String productId, Map selectMetafields, Storefront.lc it) {
            Intrinsics.c(productId, "$productId");
            it.a(new ID(productId), (Storefront.yb) arguments -> {
                appendFilters(selectMetafields, arguments);
            });
        }

        private static final void queryProductsByIds(List productIds, Storefront.lc it) {
            Intrinsics.c(productIds, "$ids");
            it.a(productIds, selections -> {
                selectCollectionNodes(selections);
            });
        }

        private static final void queryCollectionsByIds(List collectionIds, Map selectMetafields, Storefront.lc it) {
            Intrinsics.c(collectionIds, "$collectionsIds");
            it.a(collectionIds, selections -> {
                selectCollectionsWithMap(selectMetafields, selections);
            });
        }

        private static final void queryProductsByIdsFiltered(List productIds, boolean selectWithImages, boolean selectWithVariants, Map selectMetafields, Storefront.lc it) {
            Intrinsics.c(productIds, "$ids");
            it.a(productIds, selections -> {
                selectCollectionsFiltered(selectWithImages, selectWithVariants, selectMetafields, selections);
            });
        }

        /**
         * Used for the collections-by-ids path. The xa step goes through finishNode here and
         * through finishEntry in selectProductsFiltered; both call only a().
         */
        private static final void selectProductsWithMap(Map selectMetafields, Storefront.mb queryBuilder) {
            queryBuilder.a((Storefront.ya) arguments -> {
                finishNode(arguments);
            });
            queryBuilder.a((Storefront.qb) child -> {
                selectMetafieldsWithMap(selectMetafields, child);
            });
        }

        /**
         * a() is called before the product fields are added, as in selectMetafieldsFiltered.
         * selectMetafieldsAlt skips this call.
         */
        private static final void selectMetafieldsWithMap(Map selectMetafields, Storefront.pb selectionBuilder) {
            selectionBuilder.a();
            selectionBuilder.a(options -> {
                appendQueryMap(selectMetafields, options);
            });
        }

        /**
         * Products per collection are capped at 10 through addQueryRelevanceAlt, which sets only
         * that count.
         */
        private static final void selectVariantsWithMap(Map selectMetafields, Storefront.q3 selectionBuilder) {
            selectionBuilder.a(arguments -> {
                addQueryRelevanceAlt(arguments);
            }, child -> {
                selectProductsWithMap(selectMetafields, child);
            });
        }

        private static final void selectCollectionsWithMap(Map selectMetafields, Storefront.u9 queryBuilder) {
            queryBuilder.a((Storefront.r3) child -> {
                selectVariantsWithMap(selectMetafields, child);
            });
        }

        /**
         * Per-product fields follow appendFilteredQueryB.
         */
        private static final void selectCollectionsFiltered(boolean selectWithImages, boolean selectWithVariants, Map selectMetafields, Storefront.u9 queryBuilder) {
            queryBuilder.a((Storefront.yb) filter -> {
                appendFilteredQueryB(selectWithImages, selectWithVariants, selectMetafields, filter);
            });
        }

        /**
         * The record fields are selected before the limited media list. count comes from the
         * builder's fixed 100.
         */
        private static final void selectImagesWithCount(int count, Storefront.n5 it) {
            it.a(record -> {
                appendRecord(record);
            });
            it.a((Storefront.n5.b_2) queryBuilder -> {
                addLimit(count, queryBuilder);
            }, (Storefront.m8) selection -> {
                selectMedia(selection);
            });
        }

        /**
         * The three fields go through finishImage, finishImageAlt and finishSize, which make the
         * same three calls.
         */
        private static final void selectCheckout(Storefront.bf builder) {
            builder.a(field -> {
                finishImage(field);
            });
            builder.d(field -> {
                finishImageAlt(field);
            });
            builder.b(field -> {
                finishSize(field);
            });
        }

        private static final void appendEntity(Storefront.e6 it) {
            StorefrontQueries2.QueryBuilder queryBuilder = StorefrontQueries2.queries;
            Intrinsics.b(it, "it");
            queryBuilder.selectEntityFields(it);
        }

        private static final void queryShopInfo(Storefront.lc it) {
            it.a((Storefront.cf) shop -> {
                selectCheckout(shop);
            });
        }

        /**
         * Sets only the count 10 and no ordering, despite the name.
         */
        private static final void addQueryRelevanceAlt(Storefront.q3.a_2 queryBuilder) {
            queryBuilder.a(Integer.valueOf(10));
        }

        private static final void finishEntry(Storefront.xa pageInfo) {
            pageInfo.a();
        }

        /**
         * Selects only through f(); selectMetafields uses this for the collection-products path.
         */
        private static final void selectProductField(Storefront.xb _queryBuilder) {
            Intrinsics.c(_queryBuilder, "_queryBuilder");
            _queryBuilder.f();
        }

        private static final void queryCollectionById(ID collectionId, Storefront.lc it) {
            Intrinsics.c(collectionId, "$collectionId");
            it.a(collectionId, (Storefront.v9) node -> {
                selectCollectionNode(node);
            });
        }

        /**
         * imagesCount receives 100 from buildCustomerQuery. It is the only value that sets the
         * limit in selectImagesWithCount.
         */
        private static final void queryCustomerCart(String customerToken, int imagesCount, Storefront.lc it) {
            Intrinsics.c(customerToken, "$customerAccessToken");
            it.a(customerToken, (Storefront.o5) selections -> {
                selectImagesWithCount(imagesCount, selections);
            });
        }

        private static final void queryCollectionByHandle(String handle, Storefront.lc it) {
            Intrinsics.c(handle, "$collectionHandle");
            it.a(handle, (Storefront.r3) collection -> {
                selectNodesFields(collection);
            });
        }

        /**
         * The same choice of fields as appendFilteredQueryAlt: full product fields when
         * selectWithImages is true, and the variant-aware selection otherwise.
         */
        private static final void queryProductByHandle(String handle, boolean selectWithImages, boolean selectWithVariants, Map selectMetafields, Storefront.lc it) {
            Intrinsics.c(handle, "$productHandle");
            it.a(handle, (Storefront.yb) arguments -> {
                appendFilteredQueryAlt(selectWithImages, selectWithVariants, selectMetafields, arguments);
            });
        }

        /**
         * Identical to appendFilters. Both forward selectMetafields unchanged.
         */
        private static final void appendQueryMap(Map selectMetafields, Storefront.xb _queryBuilder) {
            Intrinsics.c(_queryBuilder, "_queryBuilder");
            StorefrontQueries2.queries.selectProductFields(_queryBuilder, selectMetafields);
        }

        private static final void selectProductsFiltered(boolean selectWithImages, boolean selectWithVariants, Map selectMetafields, Storefront.mb queryBuilder) {
            queryBuilder.a((Storefront.ya) arguments -> {
                finishEntry(arguments);
            });
            queryBuilder.a((Storefront.qb) child -> {
                selectMetafieldsFiltered(selectWithImages, selectWithVariants, selectMetafields, child);
            });
        }

        /**
         * a() runs before the per-product selection. The flag handling is in
         * appendFilteredQueryAltB.
         */
        private static final void selectMetafieldsFiltered(boolean selectWithImages, boolean selectWithVariants, Map selectMetafields, Storefront.pb selectionBuilder) {
            selectionBuilder.a();
            selectionBuilder.a(options -> {
                appendFilteredQueryAltB(selectWithImages, selectWithVariants, selectMetafields, options);
            });
        }

        /**
         * count comes from buildCustomerAddressQuery (100). The fixed true value and PROCESSED_AT
         * are added by addLimitAndProcessedAt.
         */
        private static final void selectPriceList(int count, Storefront.n5 it) {
            it.a((Storefront.n5.d_2) queryBuilder -> {
                addLimitAndProcessedAt(count, queryBuilder);
            }, (Storefront.ba) selection -> {
                selectEdges(selection);
            });
        }

        private static final void selectCheckoutItems(Storefront.bf builder) {
            builder.c(field -> {
                finishLabel(field);
            });
        }

        private static final void appendEntityRef(Storefront.e6 it) {
            StorefrontQueries2.QueryBuilder queryBuilder = StorefrontQueries2.queries;
            Intrinsics.b(it, "it");
            queryBuilder.selectEntityFields(it);
        }

        private static final void queryShopDetails(Storefront.lc it) {
            it.a((Storefront.cf) shop -> {
                selectCheckoutItems(shop);
            });
        }

        /**
         * A fixed 250 for products under a single collection, through selectCollectionProducts.
         */
        private static final void addTwoFifty(Storefront.q3.a_2 queryBuilder) {
            queryBuilder.a(Integer.valueOf(250));
        }

        private static final void appendRecord(Storefront.r8 it) {
            StorefrontQueries2.QueryBuilder queryBuilder = StorefrontQueries2.queries;
            Intrinsics.b(it, "it");
            queryBuilder.selectRecordFields(it);
        }

        private static final void selectCollectionNodes(Storefront.u9 queryBuilder) {
            queryBuilder.a((Storefront.r3) child -> {
                selectVariantsFields(child);
            });
        }

        private static final void finishNode(Storefront.xa epochSeconds) {
            epochSeconds.a();
        }

        /**
         * g() is selected first, then a nested list capped at 1 through addOne.
         */
        private static final void selectQueryFields(Storefront.xb selectionBuilder) {
            selectionBuilder.g();
            selectionBuilder.a((Storefront.xb.b_2) queryBuilder -> {
                addOne(queryBuilder);
            }, (Storefront.q7) selection -> {
                selectAttributes(selection);
            });
        }

        private static final void queryCheckoutLines(ID checkoutId, Storefront.lc it) {
            Intrinsics.c(checkoutId, "$checkoutID");
            it.a(checkoutId, (Storefront.v9) node -> {
                selectLineItems(node);
            });
        }

        /**
         * count receives 100 from buildCustomerAddressQuery.
         */
        private static final void queryCustomerAddresses(String customerToken, int count, Storefront.lc it) {
            Intrinsics.c(customerToken, "$customerAccessToken");
            it.a(customerToken, (Storefront.o5) customer -> {
                selectPriceList(count, customer);
            });
        }

        /**
         * The arguments come from addQueryLimitTen (10, plus the term). Each result's fields come
         * from selectLines.
         */
        private static final void queryProductsSearch(String searchTerm, Storefront.lc it) {
            Intrinsics.c(searchTerm, "$query");
            it.a((Storefront.lc.b_2) arguments -> {
                addQueryLimitTen(searchTerm, arguments);
            }, (Storefront.m3) selection -> {
                selectLines(selection);
            });
        }

        /**
         * The arguments come from addQueryRelevance (50, RELEVANCE, plus the term). The fields
         * depend on the two flags, through appendFilteredQueryC.
         */
        private static final void queryProductsSearchFiltered(String searchTerm, boolean selectWithImages, boolean selectWithVariants, Map selectMetafields, Storefront.lc it) {
            Intrinsics.c(searchTerm, "$query");
            it.a((Storefront.lc.d_2) arguments -> {
                addQueryRelevance(searchTerm, arguments);
            }, (Storefront.nb) selection -> {
                selectProductsAlt(selectWithImages, selectWithVariants, selectMetafields, selection);
            });
        }

        /**
         * Same body as appendQueryMap. Keep the two in step if product field selection changes.
         */
        private static final void appendFilters(Map selectMetafields, Storefront.xb _queryBuilder) {
            Intrinsics.c(_queryBuilder, "_queryBuilder");
            StorefrontQueries2.queries.selectProductFields(_queryBuilder, selectMetafields);
        }

        private static final void selectProductsAlt(boolean selectWithImages, boolean selectWithVariants, Map selectMetafields, Storefront.mb queryBuilder) {
            queryBuilder.a((Storefront.qb) child -> {
                selectMetafieldsAlt(selectWithImages, selectWithVariants, selectMetafields, child);
            });
        }

        /**
         * Unlike selectMetafieldsWithMap and selectMetafieldsFiltered, this makes no a() call
         * before the per-product selection.
         */
        private static final void selectMetafieldsAlt(boolean selectWithImages, boolean selectWithVariants, Map selectMetafields, Storefront.pb selectionBuilder) {
            selectionBuilder.a(options -> {
                appendFilteredQueryC(selectWithImages, selectWithVariants, selectMetafields, options);
            });
        }

        /**
         * a() is selected before the image fields that StorefrontQueries2 adds.
         */
        private static final void selectVariantsFields(Storefront.q3 selection) {
            selection.a();
            selection.a(image -> {
                finishSizeAlt(image);
            });
        }

        private static final void appendEdgeRecord(Storefront.r8 it) {
            StorefrontQueries2.QueryBuilder queryBuilder = StorefrontQueries2.queries;
            Intrinsics.b(it, "it");
            queryBuilder.selectRecordFields(it);
        }

        private static final void selectCollectionNode(Storefront.u9 queryBuilder) {
            queryBuilder.a((Storefront.r3) child -> {
                selectCollectionProducts(child);
            });
        }

        /**
         * The order b, a, c is the same in finishImage, finishImageAlt, finishSize and
         * finishLabel. A change to one usually applies to all four.
         */
        private static final void finishImage(Storefront.ye field) {
            field.b();
            field.a();
            field.c();
        }

        /**
         * selectWithImages true picks selectProductFields, and selectWithVariants is then ignored.
         * false picks selectProductFieldsWithVariants, which receives selectWithVariants.
         * appendFilteredQueryAlt, appendFilteredQueryB and appendFilteredQueryC make the same
         * choice.
         */
        private static final void appendFilteredQueryAltB(boolean selectWithImages, boolean selectWithVariants, Map selectMetafields, Storefront.xb _queryBuilder) {
            Intrinsics.c(_queryBuilder, "_queryBuilder");
            if (!selectWithImages) {
                StorefrontQueries2.queries.selectProductFieldsWithVariants(_queryBuilder, selectWithVariants, selectMetafields);
            } else {
                StorefrontQueries2.queries.selectProductFields(_queryBuilder, selectMetafields);
            }
        }

        private static final void selectNodesFields(Storefront.q3 selection) {
            selection.a();
            selection.a(image -> {
                appendHandleImage(image);
            });
        }

        private static final void appendRecordAlt(Storefront.r8 it) {
            StorefrontQueries2.QueryBuilder queryBuilder = StorefrontQueries2.queries;
            Intrinsics.b(it, "it");
            queryBuilder.selectRecordFields(it);
        }

        /**
         * Reached only from queryCheckoutLines. The nested path runs through selectRoot and
         * selectCart.
         */
        private static final void selectLineItems(Storefront.u9 queryBuilder) {
            queryBuilder.a((Storefront.z2) child -> {
                selectRoot(child);
            });
        }

        private static final void finishSizeAlt(Storefront.v7 it) {
            StorefrontQueries2.QueryBuilder queryBuilder = StorefrontQueries2.queries;
            Intrinsics.b(it, "it");
            queryBuilder.selectImageFields(it);
        }

        private static final void finishImageAlt(Storefront.ye field) {
            field.b();
            field.a();
            field.c();
        }

        private static final void appendFilteredQueryAlt(boolean selectWithImages, boolean selectWithVariants, Map selectMetafields, Storefront.xb product) {
            if (!selectWithImages) {
                StorefrontQueries2.QueryBuilder queryBuilder = StorefrontQueries2.queries;
                Intrinsics.b(product, "it");
                queryBuilder.selectProductFieldsWithVariants(product, selectWithVariants, selectMetafields);
            } else {
                StorefrontQueries2.QueryBuilder queryBuilder = StorefrontQueries2.queries;
                Intrinsics.b(product, "it");
                queryBuilder.selectProductFields(product, selectMetafields);
            }
        }

        /**
         * Caps products at 250; each product's selection then goes through selectCollectionImages.
         */
        private static final void selectCollectionProducts(Storefront.q3 selection) {
            selection.a(arguments -> {
                addTwoFifty(arguments);
            }, child -> {
                selectCollectionImages(child);
            });
        }

        private static final void appendHandleImage(Storefront.v7 it) {
            StorefrontQueries2.QueryBuilder queryBuilder = StorefrontQueries2.queries;
            Intrinsics.b(it, "it");
            queryBuilder.selectImageFields(it);
        }

        private static final void finishSize(Storefront.ye field) {
            field.b();
            field.a();
            field.c();
        }

        private static final void appendFilteredQueryB(boolean selectWithImages, boolean selectWithVariants, Map selectMetafields, Storefront.xb product) {
            if (!selectWithImages) {
                StorefrontQueries2.QueryBuilder queryBuilder = StorefrontQueries2.queries;
                Intrinsics.b(product, "it");
                queryBuilder.selectProductFieldsWithVariants(product, selectWithVariants, selectMetafields);
            } else {
                StorefrontQueries2.QueryBuilder queryBuilder = StorefrontQueries2.queries;
                Intrinsics.b(product, "it");
                queryBuilder.selectProductFields(product, selectMetafields);
            }
        }

        private static final void selectCollectionFields(Storefront.q3 selection) {
            selection.a();
            selection.a(image -> {
                appendCollectionImage(image);
            });
        }

        private static final void appendCollectionImage(Storefront.v7 it) {
            StorefrontQueries2.QueryBuilder queryBuilder = StorefrontQueries2.queries;
            Intrinsics.b(it, "it");
            queryBuilder.selectImageFields(it);
        }

        private static final void finishLabel(Storefront.ye field) {
            field.b();
            field.a();
            field.c();
        }

        /**
         * The same branch as appendFilteredQueryAltB, used by the filtered search path.
         */
        private static final void appendFilteredQueryC(boolean selectWithImages, boolean selectWithVariants, Map selectMetafields, Storefront.xb _queryBuilder) {
            Intrinsics.c(_queryBuilder, "_queryBuilder");
            if (!selectWithImages) {
                StorefrontQueries2.queries.selectProductFieldsWithVariants(_queryBuilder, selectWithVariants, selectMetafields);
            } else {
                StorefrontQueries2.queries.selectProductFields(_queryBuilder, selectMetafields);
            }
        }

        private static final void appendItem(Storefront.v7 it) {
            StorefrontQueries2.QueryBuilder queryBuilder = StorefrontQueries2.queries;
            Intrinsics.b(it, "it");
            queryBuilder.selectImageFields(it);
        }

        private static final void appendTitle(Storefront.v7 it) {
            StorefrontQueries2.QueryBuilder queryBuilder = StorefrontQueries2.queries;
            Intrinsics.b(it, "it");
            queryBuilder.selectImageFields(it);
        }

        /**
         * The same a-then-b pair is repeated in finishCurrency, finishDate, finishWeight,
         * finishCount, finishTotal and finishPrice.
         */
        private static final void finishAmount(Storefront.o9 selection) {
            selection.a();
            selection.b();
        }

        private static final void finishCurrency(Storefront.o9 selection) {
            selection.a();
            selection.b();
        }

        private static final void finishDate(Storefront.o9 selection) {
            selection.a();
            selection.b();
        }

        private static final void finishWeight(Storefront.o9 selection) {
            selection.a();
            selection.b();
        }

        private static final void finishCount(Storefront.o9 selection) {
            selection.a();
            selection.b();
        }

        private static final void finishTotal(Storefront.o9 selection) {
            selection.a();
            selection.b();
        }

        private static final void finishPrice(Storefront.o9 selection) {
            selection.a();
            selection.b();
        }
    }
}
