package storefront.queries;

import b.i.a.Storefront;

import f.t.j_2;

import java.util.ArrayList;
import java.util.Map;

public final class StorefrontQueries2 {

    /**
     * This is the single shared builder. Private helpers route nested selections back through it,
     * so changing a public method also changes every nested selection that reaches it.
     */
    public static final StorefrontQueries2.QueryBuilder queries = new StorefrontQueries2.QueryBuilder();

    public static final class QueryBuilder {
        private static final void selectAmountFields(Storefront.o9 query) {
            query.a();
            query.b();
        }

        private static final void selectTotalFields(Storefront.o9 query) {
            query.a();
            query.b();
        }

        private static final void selectTitleFields(Storefront.o9 query) {
            query.a();
            query.b();
        }

        private static final void selectValueFields(Storefront.o9 query) {
            query.a();
            query.b();
        }

        private static final void selectRateFields(Storefront.o9 query) {
            query.a();
            query.b();
        }

        private static final void selectCodeFields(Storefront.o9 query) {
            query.a();
            query.b();
        }

        private static final void buildDiscountNodes(Storefront.d_2 query) {
            query.b(it -> selectOrderFields(it));
            query.a(it -> selectCreatedFields(it));
            query.a();
            query.c(it -> selectUpdatedFields(it));
        }

        private static final void selectIdOnly(Storefront.eb query) {
            query.a();
        }


        private static final void buildOrderNodes(Storefront.hb query) {
            query.a((Storefront.p9) it -> selectClosedFields(it));
            query.a((Storefront.fb) it -> selectIdOnly(it));
        }

        private static final void buildLineItemNodes(Storefront.j6 query) {
            query.a(it -> buildVariantNodes(it));
        }

        private static final void buildVariantNodes(Storefront.m6 query) {
            query.a(it -> buildDiscountRoot(it));
        }

        private static final void buildImageNodes(Storefront.n_2 query) {
            query.a();
            query.a(it -> buildOrderNodesD(it));
        }

        private static final void selectAmountAndCurrency(Storefront.o9 query) {
            query.a();
            query.b();
        }

        private static final void buildPriceNodes(Storefront.pc query) {
            query.a();
            query.a(it -> buildOrderNodesC(it));
        }

        private static final void buildTagNodes(Storefront.t6 query) {
            query.b();
            query.c();
            query.a();
            query.a(it -> buildOrderNodes(it));
        }

        private static final void buildMediaNodes(Storefront.u8 query) {
            query.a();
            query.a(it -> buildOrderNodesAlt(it));
        }

        private static final void buildShippingNodes(Storefront.ue query) {
            query.a();
            query.a(it -> selectPriceFields(it));
            query.b();
        }

        /**
         * Both setters of the size argument get the same value, 1000. Every selection built by
         * buildImageQuery asks for that size.
         */
        private static final void applyImageSize(Storefront.v7.a_2 arguments) {
            Storefront.x7 imageSize = new Storefront.x7();
            Integer size = 1000;
            imageSize.b(size);
            imageSize.a(size);
            arguments.a(imageSize);
        }

        /**
         * The nested connection under the checkout query takes a count of 5.
         */
        private static final void setCheckoutLimit(Storefront.y2.a_2 arguments) {
            arguments.a(5);
        }

        private static final void applyProductCount(int count, Storefront.xb.a_2 arguments) {
            arguments.a(count);
        }

        private static final void applyCollectionCount(int count, Storefront.xb.c_2 arguments) {
            arguments.a(count);
        }

        private static final void applyVariantCount(int count, Storefront.xb.g_2 arguments) {
            arguments.a(count);
        }

        private static final void buildAttributeNodes(Storefront.ad query) {
            query.a(it -> buildFulfillmentNodes(it));
        }

        private static final void buildOptionNodes(Storefront.ae query) {
            query.a(it -> buildSelectionNodes(it));
        }

        private static final void buildMetafieldNodes(Storefront.cc query) {
            query.a(it -> buildSubfieldNodes(it));
        }

        private static final void buildFulfillmentNodes(Storefront.dd query) {
            query.a(it -> buildSalesPlanRootE(it));
        }

        /**
         * There are two overloads of applyFirstTen, both passing 10. The argument type of the
         * lambda decides which one is called.
         */
        private static final void applyFirstTen(Storefront.de.a_2 arguments) {
            arguments.a(10);
        }

        private static final void buildSelectionNodes(Storefront.de query) {
            query.a(it -> applyFirstTen(it), it -> buildCollectionNodes(it));
        }

        private static final void selectIdAlt(Storefront.eb query) {
            query.a();
        }

        private static final void buildSubfieldNodes(Storefront.fc query) {
            query.a(it -> buildVariantRoot(it));
        }

        private static final void selectNameAndCode(Storefront.ge query) {
            query.a();
            query.b();
        }

        private static final void buildOrderNodesAlt(Storefront.hb query) {
            query.a((Storefront.p9) it -> selectCancelledFields(it));
            query.a((Storefront.fb) it -> selectIdAlt(it));
        }

        private static final void applyFirstTen(Storefront.hc.a_2 arguments) {
            arguments.a(10);
        }

        private static final void selectHandle(Storefront.je query) {
            query.a();
        }

        private static final void buildCollectionNodes(Storefront.kd query) {
            query.a(it -> buildRefundNodes(it));
        }

        private static final void buildPlanNodes(Storefront.me query) {
            query.a();
            query.a(it -> buildTransactionNodes(it));
        }

        private static final void buildRefundNodes(Storefront.nd query) {
            query.a(it -> buildSalesPlanRoot(it));
        }

        /**
         * Routes back into buildDiscountApplicationQuery. buildCheckoutQuery reaches this through
         * its line item nodes, and buildDiscountAllocationQuery reaches it through
         * buildDiscountRootC.
         */
        private static final void buildDiscountRoot(Storefront.o6 query) {
            queries.buildDiscountApplicationQuery(query);
        }

        private static final void selectMoneyFields(Storefront.o9 query) {
            query.a();
            query.b();
        }

        private static final void buildTransactionNodes(Storefront.pe query) {
            query.a((Storefront.rd) it -> buildRateNodes(it));
            query.a((Storefront.ud) it -> buildSettingsNodes(it));
            query.a((Storefront.ke) it -> selectHandle(it));
        }

        private static final void buildRateNodes(Storefront.qd query) {
            query.a(it -> selectRateFields(it));
        }

        private static final void buildAddressRoot(Storefront.r8 query) {
            queries.buildAddressQuery(query);
        }

        private static final void selectPositionFields(Storefront.sc query) {
            query.a();
            query.b();
        }

        private static final void buildSettingsNodes(Storefront.td query) {
            query.a(it -> selectCodeFields(it));
        }

        private static final void selectLocaleFields(Storefront.ub query) {
            query.a();
            query.b();
        }

        private static final void applyProductOne(Storefront.xb.a_2 arguments) {
            arguments.a(1);
        }

        private static final void applyProductTen(Storefront.xb.e_2 arguments) {
            arguments.a(10);
        }

        private static final void applyVariantOne(Storefront.xb.g_2 arguments) {
            arguments.a(1);
        }

        private static final void buildVariantEdges(Storefront.xc query) {
            query.a(it -> buildAttributeNodes(it));
        }

        private static final void buildVideoNodes(Storefront.xd query) {
            query.a(it -> buildOptionNodes(it));
        }

        /**
         * Passes withImages down to buildVariantQueryWithImages, so nested variants follow the
         * same flag as the product.
         */
        private static final void buildMetafieldNodesFlagged(boolean withImages, Storefront.cc query) {
            query.a(it -> buildSubfieldNodesFlagged(withImages, it));
        }

        private static final void buildSubfieldNodesFlagged(boolean withImages, Storefront.fc query) {
            query.a(it -> buildVariantQueryFlagged(withImages, it));
        }

        private static final void buildVariantQueryFlagged(boolean withImages, Storefront.hc query) {
            queries.buildVariantQueryWithImages(query, withImages);
        }

        private static final void selectIdOnlyC(Storefront.eb query) {
            query.a();
        }

        private static final void buildOrderNodesC(Storefront.hb query) {
            query.a((Storefront.p9) it -> selectProcessedFields(it));
            query.a((Storefront.fb) it -> selectIdOnlyC(it));
        }

        private static final void buildVariantRoot(Storefront.hc query) {
            queries.buildVariantQuery(query);
        }

        private static final void selectOptionFields(Storefront.i9 query) {
            query.a();
            query.c();
            query.b();
        }

        private static final void buildDiscountRootC(Storefront.o6 query) {
            queries.buildDiscountApplicationQuery(query);
        }

        private static final void selectPriceFields(Storefront.o9 query) {
            query.a();
            query.b();
        }

        private static final void buildPageNodes(Storefront.p7 query) {
            query.a(it -> buildEdgeNodes(it));
        }

        private static final void buildEdgeNodes(Storefront.t7 query) {
            query.a(it -> buildImageRoot(it));
        }

        private static final void selectIdOnlyD(Storefront.eb query) {
            query.a();
        }

        private static final void buildOrderNodesD(Storefront.hb query) {
            query.a((Storefront.p9) it -> selectReturnedFields(it));
            query.a((Storefront.fb) it -> selectIdOnlyD(it));
        }

        private static final void selectOptionFieldsD(Storefront.i9 query) {
            query.a();
            query.c();
            query.b();
        }

        private static final void selectOrderFields(Storefront.o9 query) {
            query.b();
            query.a();
        }

        private static final void buildPageNodesD(Storefront.p7 query) {
            query.a(it -> buildEdgeNodesD(it));
        }

        private static final void buildSalesPlanRoot(Storefront.re query) {
            queries.buildSalesPlanQuery(query);
        }

        private static final void buildEdgeNodesD(Storefront.t7 query) {
            query.a(it -> buildImageRootF(it));
        }

        private static final void selectCreatedFields(Storefront.o9 query) {
            query.b();
            query.a();
        }

        private static final void buildSalesPlanRootE(Storefront.re query) {
            queries.buildSalesPlanQuery(query);
        }

        private static final void buildImageRoot(Storefront.v7 query) {
            queries.buildImageQuery(query);
        }

        private static final void selectUpdatedFields(Storefront.o9 query) {
            query.a();
            query.b();
        }

        private static final void buildImageRootF(Storefront.v7 query) {
            queries.buildImageQuery(query);
        }

        private static final void selectDeletedFields(Storefront.o9 query) {
            query.a();
            query.b();
        }

        private static final void selectImageUrl(Storefront.v7 query) {
            query.a();
        }

        private static final void selectClosedFields(Storefront.o9 query) {
            query.a();
            query.b();
        }

        private static final void selectCancelledFields(Storefront.o9 query) {
            query.a();
            query.b();
        }

        private static final void selectProcessedFields(Storefront.o9 query) {
            query.a();
            query.b();
        }

        private static final void selectReturnedFields(Storefront.o9 query) {
            query.a();
            query.b();
        }

        public final Storefront.e6 buildDiscountAllocationQuery(Storefront.e6 discountAllocationQuery) {
            discountAllocationQuery.a((Storefront.p9) it -> selectDeletedFields(it));
            discountAllocationQuery.a((Storefront.p6) it -> buildDiscountRootC(it));
            return discountAllocationQuery;
        }

        /**
         * Selects no image or nested connection fields. It is reached from buildMetafieldNodes, so
         * buildProductQuery uses it.
         */
        public final Storefront.hc buildVariantQuery(Storefront.hc variant) {
            variant.b();
            variant.b(it -> selectTitleFields(it));
            variant.a((Storefront.p9) it -> selectValueFields(it));
            return variant;
        }

        /**
         * With withImages false, the nested 10-item connection is left out, along with everything
         * under it down to buildSalesPlanQuery.
         */
        public final Storefront.hc buildVariantQueryWithImages(Storefront.hc variant, final boolean withImages) {
            variant.b();
            variant.a();
            variant.b(it -> selectAmountFields(it));
            variant.a((Storefront.p9) it -> selectTotalFields(it));
            variant.a((Storefront.tc) it -> selectPositionFields(it));
            variant.a((Storefront.w7) it -> selectImageUrl(it));
            variant.c();
            variant.d();
            if(withImages) {
                variant.a(it -> applyFirstTen(it), it -> buildVariantEdges(it));
            }

            return variant;
        }

        /**
         * Each of the four nested selections ends in one of the buildOrderNodes variants. Each
         * variant picks a two-field selection and an id.
         */
        public final Storefront.o6 buildDiscountApplicationQuery(Storefront.o6 discountApplicationQuery) {
            discountApplicationQuery.a((Storefront.u6) it -> buildTagNodes(it));
            discountApplicationQuery.a((Storefront.v8) it -> buildMediaNodes(it));
            discountApplicationQuery.a((Storefront.qc) it -> buildPriceNodes(it));
            discountApplicationQuery.a((Storefront.o) it -> buildImageNodes(it));
            return discountApplicationQuery;
        }

        public final Storefront.r8 buildAddressQuery(Storefront.r8 addressQuery) {
            addressQuery.c();
            addressQuery.j();
            addressQuery.k();
            addressQuery.l();
            addressQuery.e();
            addressQuery.f();
            addressQuery.g();
            addressQuery.h();
            addressQuery.d();
            addressQuery.i();
            addressQuery.a();
            addressQuery.b();
            return addressQuery;
        }

        public final Storefront.re buildSalesPlanQuery(Storefront.re sPlanQuery) {
            sPlanQuery.b();
            sPlanQuery.c();
            sPlanQuery.a();
            sPlanQuery.a((Storefront.he) it -> selectNameAndCode(it));
            sPlanQuery.a((Storefront.ne) it -> buildPlanNodes(it));
            sPlanQuery.d();
            return sPlanQuery;
        }

        public final Storefront.v7 buildImageQuery(Storefront.v7 imageQuery) {
            imageQuery.a();
            imageQuery.a(it -> applyImageSize(it));
            return imageQuery;
        }

        /**
         * Asks for one item in each connection, while buildProductQueryWithOptions asks for 100.
         */
        public final Storefront.xb buildProductQuery(Storefront.xb product,
                                                    Map<String, String> selectedOptions) {
            product.g();
            product.f();
            product.a();
            product.a((Storefront.xb.b_2) it -> applyProductOne(it), (Storefront.q7) it -> buildPageNodesD(it));
            product.a((Storefront.xb.h_2) it -> applyVariantOne(it), (Storefront.dc) it -> buildMetafieldNodes(it));
            // A null map sends no option list. An empty map still sends an empty list.
            if(selectedOptions != null) {
                Iterable<String> optionNames = selectedOptions.keySet();
                // The second argument only sizes the list. Options are sent in the map's key
                // iteration order.
                ArrayList<Storefront.m7> options = new ArrayList<>(j_2.a(optionNames, 10));

                for(String name : optionNames) {
                    // A key mapped to null passes null as its value.
                    options.add(new Storefront.m7(name, selectedOptions.get(name)));
                }

                product.a(options, it -> selectOptionFieldsD(it));
            }

            return product;
        }

        /**
         * Three connections each ask for 100 items. withImages adds product.e() and a 10-item
         * connection, and through buildMetafieldNodesFlagged it also switches on the nested
         * variant image selections.
         */
        public final Storefront.xb buildProductQueryWithOptions(Storefront.xb product, final boolean withImages, Map<String, String> selectedOptions) {
            product.g();
            product.d();
            product.b();
            product.c();
            product.f();
            product.a((Storefront.xb.b_2) it -> applyProductCount(100, it), (Storefront.q7) it -> buildPageNodes(it));
            product.a((Storefront.xb.d_2) it -> applyCollectionCount(100, it), (Storefront.vb) it -> selectLocaleFields(it));
            product.a((Storefront.xb.h_2) it -> applyVariantCount(100, it), (Storefront.dc) it -> buildMetafieldNodesFlagged(withImages, it));
            if(withImages) {
                product.e();
                product.a((Storefront.xb.f_2) it -> applyProductTen(it), (Storefront.yd) it -> buildVideoNodes(it));
            }

            if(selectedOptions != null) {
                Iterable<String> optionNames = selectedOptions.keySet();
                ArrayList<Storefront.m7> options = new ArrayList<>(j_2.a(optionNames, 10));

                for(String name : optionNames) {
                    options.add(new Storefront.m7(name, selectedOptions.get(name)));
                }

                product.a(options, it -> selectOptionFields(it));
            }

            return product;
        }

        /**
         * Nests an address selection, shipping nodes, and up to 5 nested items. The variants of
         * those items recurse into buildDiscountApplicationQuery.
         */
        public final Storefront.y2 buildCheckoutQuery(Storefront.y2 checkoutQuery) {
            checkoutQuery.c();
            checkoutQuery.d();
            checkoutQuery.e();
            checkoutQuery.a();
            checkoutQuery.f();
            checkoutQuery.b();
            checkoutQuery.b(it -> selectAmountAndCurrency(it));
            checkoutQuery.a((Storefront.p9) it -> selectMoneyFields(it));
            checkoutQuery.a((Storefront.s8) it -> buildAddressRoot(it));
            checkoutQuery.a((Storefront.ve) it -> buildShippingNodes(it));
            checkoutQuery.a(it -> setCheckoutLimit(it), it -> buildLineItemNodes(it));
            checkoutQuery.a((Storefront.e_2) it -> buildDiscountNodes(it));
            return checkoutQuery;
        }

        /**
         * Private so that the shared queries instance is the only builder.
         */
        private QueryBuilder() {
        }

    }
}
