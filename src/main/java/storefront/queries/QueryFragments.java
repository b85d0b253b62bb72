/*
 * Builds the Storefront GraphQL selection sets used by the query factory: which fields of
 * products, variants, images, addresses, selling plans, discounts and checkouts are requested, and
 * with what page sizes. Each public build method adds fields to the query object it is given and
 * returns that same object, so callers can nest or chain it. The private select and apply helpers
 * are the lambdas passed for nested selections and for connection arguments. Several helpers call
 * back into public builders through the shared instance, so a change to a builder reaches every
 * nested place that uses it. The withSellingPlans flag and the metafields map are the only inputs
 * that change the shape of a selection.
 */
package storefront.queries;

import com.shopify.buy3.Storefront;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Map;

/**
 * Exists only to hold the shared builder instance.
 */
public final class QueryFragments {

    /**
     * This is the single shared builder. Private helpers route nested selections back through it,
     * so changing a public method also changes every nested selection that reaches it.
     */
    public static final QueryFragments.QueryBuilder queries = new QueryFragments.QueryBuilder();

    /**
     * Holds no fields. Every selection depends only on the arguments passed in, so one instance
     * can serve all callers.
     */
    public static final class QueryBuilder {
        /**
         * Each money selection has its own helper, even though all of them ask for amount and
         * currencyCode. Changing one therefore leaves the others as they are.
         */
        private static final void selectFullVariantPrice(Storefront.MoneyV2Query query) {
            query.amount();
            query.currencyCode();
        }

        private static final void selectFullVariantCompareAtPrice(Storefront.MoneyV2Query query) {
            query.amount();
            query.currencyCode();
        }

        private static final void selectVariantPrice(Storefront.MoneyV2Query query) {
            query.amount();
            query.currencyCode();
        }

        private static final void selectVariantCompareAtPrice(Storefront.MoneyV2Query query) {
            query.amount();
            query.currencyCode();
        }

        /**
         * Used only by selectFixedAmountAdjustment, for the fixed-amount branch of a selling-plan
         * price adjustment.
         */
        private static final void selectAdjustmentAmount(Storefront.MoneyV2Query query) {
            query.amount();
            query.currencyCode();
        }

        private static final void selectFixedAdjustmentPrice(Storefront.MoneyV2Query query) {
            query.amount();
            query.currencyCode();
        }

        /**
         * Three money selections (balance, amount used, presentment amount used) plus the last
         * characters of the card. No card id is selected.
         */
        private static final void selectAppliedGiftCard(Storefront.AppliedGiftCardQuery query) {
            query.balanceV2(it -> selectGiftCardBalance(it));
            query.amountUsedV2(it -> selectGiftCardAmountUsed(it));
            query.lastCharacters();
            query.presentmentAmountUsed(it -> selectGiftCardPresentmentAmountUsed(it));
        }

        private static final void selectDiscountCodePercentage(Storefront.PricingPercentageValueQuery query) {
            query.percentage();
        }


        /**
         * The value is a union. Only the branch matching the returned type is filled in: amount
         * and currency for money, or a percentage.
         */
        private static final void selectDiscountCodeValue(Storefront.PricingValueQuery query) {
            query.onMoneyV2(it -> selectDiscountCodeAmount(it));
            query.onPricingPercentageValue(it -> selectDiscountCodePercentage(it));
        }

        /**
         * Connections go edges → node → fields, and each level gets its own helper.
         */
        private static final void selectDiscountApplicationEdges(Storefront.DiscountApplicationConnectionQuery query) {
            query.edges(it -> selectDiscountApplicationNode(it));
        }

        private static final void selectDiscountApplicationNode(Storefront.DiscountApplicationEdgeQuery query) {
            query.node(it -> selectCheckoutDiscountApplication(it));
        }

        private static final void selectAutomaticDiscountApplication(Storefront.AutomaticDiscountApplicationQuery query) {
            query.title();
            query.value(it -> selectAutomaticDiscountValue(it));
        }

        /**
         * Together with selectCheckoutSubtotalPrice, this gives buildCheckoutQuery both totals
         * with their currency codes.
         */
        private static final void selectCheckoutTotalPrice(Storefront.MoneyV2Query query) {
            query.amount();
            query.currencyCode();
        }

        private static final void selectScriptDiscountApplication(Storefront.ScriptDiscountApplicationQuery query) {
            query.title();
            query.value(it -> selectScriptDiscountValue(it));
        }

        private static final void selectDiscountCodeApplication(Storefront.DiscountCodeApplicationQuery query) {
            query.applicable();
            query.code();
            query.allocationMethod();
            query.value(it -> selectDiscountCodeValue(it));
        }

        private static final void selectManualDiscountApplication(Storefront.ManualDiscountApplicationQuery query) {
            query.title();
            query.value(it -> selectManualDiscountValue(it));
        }

        /**
         * Selects the handle as well as price and title, so the reply carries a value that can
         * identify the rate for later shipping-rate calls.
         */
        private static final void selectShippingLine(Storefront.ShippingRateQuery query) {
            query.handle();
            query.priceV2(it -> selectShippingPrice(it));
            query.title();
        }

        /**
         * Both setters of the size argument get the same value, 1000. Every selection built by
         * buildImageQuery asks for that size.
         */
        private static final void applyImageSize(Storefront.ImageQuery.UrlArguments arguments) {
            Storefront.ImageTransformInput imageSize = new Storefront.ImageTransformInput();
            Integer size = 1000;
            imageSize.setMaxWidth(size);
            imageSize.setMaxHeight(size);
            arguments.transform(imageSize);
        }

        /**
         * The nested connection under the checkout query takes a count of 5.
         */
        private static final void applyFirstFive(Storefront.CheckoutQuery.DiscountApplicationsArguments arguments) {
            arguments.first(5);
        }

        /**
         * The count is supplied by the caller. buildProductQueryWithOptions passes 100.
         */
        private static final void applyImageCount(int count, Storefront.ProductQuery.ImagesArguments arguments) {
            arguments.first(count);
        }

        /**
         * Options are also requested as a counted connection, with 100 passed from
         * buildProductQueryWithOptions.
         */
        private static final void applyOptionCount(int count, Storefront.ProductQuery.OptionsArguments arguments) {
            arguments.first(count);
        }

        /**
         * The variant count comes from the caller, unlike applyFirstOne, which fixes it at 1.
         */
        private static final void applyVariantCount(int count, Storefront.ProductQuery.VariantsArguments arguments) {
            arguments.first(count);
        }

        private static final void selectSellingPlanAllocationNode(Storefront.SellingPlanAllocationEdgeQuery query) {
            query.node(it -> selectSellingPlanAllocation(it));
        }

        private static final void selectSellingPlanGroupNode(Storefront.SellingPlanGroupEdgeQuery query) {
            query.node(it -> selectSellingPlanGroup(it));
        }

        private static final void selectProductVariantEdges(Storefront.ProductVariantConnectionQuery query) {
            query.edges(it -> selectProductVariantNode(it));
        }

        /**
         * An allocation selects only its selling plan, and that plan goes through
         * buildSellingPlanQuery.
         */
        private static final void selectSellingPlanAllocation(Storefront.SellingPlanAllocationQuery query) {
            query.sellingPlan(it -> selectAllocationSellingPlan(it));
        }

        /**
         * There are three overloads of applyFirstTen, all passing 10. The argument type of the
         * lambda decides which one is called.
         */
        private static final void applyFirstTen(Storefront.SellingPlanGroupQuery.SellingPlansArguments arguments) {
            arguments.first(10);
        }

        /**
         * Selects the group's app name and name, plus up to 10 of its plans, each built by
         * buildSellingPlanQuery.
         */
        private static final void selectSellingPlanGroup(Storefront.SellingPlanGroupQuery query) {
            query.appName();
            query.name();
            // The first lambda sets the connection arguments (the count), and the second selects
            // the edges.
            query.sellingPlans(it -> applyFirstTen(it), it -> selectSellingPlanEdges(it));
        }

        private static final void selectManualDiscountPercentage(Storefront.PricingPercentageValueQuery query) {
            query.percentage();
        }

        /**
         * Leads to the short variant selection, not the full one used under
         * buildProductQueryWithOptions.
         */
        private static final void selectProductVariantNode(Storefront.ProductVariantEdgeQuery query) {
            query.node(it -> selectProductVariant(it));
        }

        private static final void selectSellingPlanOption(Storefront.SellingPlanOptionQuery query) {
            query.name();
            query.value();
        }

        /**
         * Same union shape as selectDiscountCodeValue, routed to the manual-discount money and
         * percentage helpers.
         */
        private static final void selectManualDiscountValue(Storefront.PricingValueQuery query) {
            query.onMoneyV2(it -> selectManualDiscountAmount(it));
            query.onPricingPercentageValue(it -> selectManualDiscountPercentage(it));
        }

        /**
         * This overload caps a variant's selling-plan allocations at 10.
         */
        private static final void applyFirstTen(Storefront.ProductVariantQuery.SellingPlanAllocationsArguments arguments) {
            arguments.first(10);
        }

        private static final void selectAdjustmentPercentage(Storefront.SellingPlanPercentagePriceAdjustmentQuery query) {
            query.adjustmentPercentage();
        }

        private static final void selectSellingPlanEdges(Storefront.SellingPlanConnectionQuery query) {
            query.edges(it -> selectSellingPlanNode(it));
        }

        /**
         * orderCount sits next to the adjustment value, which is one of three union branches.
         */
        private static final void selectPriceAdjustment(Storefront.SellingPlanPriceAdjustmentQuery query) {
            query.orderCount();
            query.adjustmentValue(it -> selectPriceAdjustmentValue(it));
        }

        private static final void selectSellingPlanNode(Storefront.SellingPlanEdgeQuery query) {
            query.node(it -> selectGroupSellingPlan(it));
        }

        /**
         * Routes back into buildDiscountApplicationQuery. buildCheckoutQuery reaches this through
         * its discount application edges, and buildDiscountAllocationQuery reaches the same query
         * through selectAllocationDiscountApplication.
         */
        private static final void selectCheckoutDiscountApplication(Storefront.DiscountApplicationQuery query) {
            queries.buildDiscountApplicationQuery(query);
        }

        private static final void selectCheckoutSubtotalPrice(Storefront.MoneyV2Query query) {
            query.amount();
            query.currencyCode();
        }

        /**
         * A union of three adjustment kinds: fixed amount off, fixed price, or percentage. Only
         * the branch matching the returned type carries data.
         */
        private static final void selectPriceAdjustmentValue(Storefront.SellingPlanPriceAdjustmentValueQuery query) {
            query.onSellingPlanFixedAmountPriceAdjustment(it -> selectFixedAmountAdjustment(it));
            query.onSellingPlanFixedPriceAdjustment(it -> selectFixedPriceAdjustment(it));
            query.onSellingPlanPercentagePriceAdjustment(it -> selectAdjustmentPercentage(it));
        }

        private static final void selectFixedAmountAdjustment(Storefront.SellingPlanFixedAmountPriceAdjustmentQuery query) {
            query.adjustmentAmount(it -> selectAdjustmentAmount(it));
        }

        /**
         * Delegates to buildAddressQuery, so the checkout's shipping address has the same fields
         * as any other address selection.
         */
        private static final void selectShippingAddress(Storefront.MailingAddressQuery query) {
            queries.buildAddressQuery(query);
        }

        private static final void selectSelectedOption(Storefront.SelectedOptionQuery query) {
            query.name();
            query.value();
        }

        private static final void selectFixedPriceAdjustment(Storefront.SellingPlanFixedPriceAdjustmentQuery query) {
            query.price(it -> selectFixedAdjustmentPrice(it));
        }

        /**
         * Asks for the option's name and its list of values.
         */
        private static final void selectProductOption(Storefront.ProductOptionQuery query) {
            query.name();
            query.values();
        }

        /**
         * Overloaded with the variants version below. The lambda's argument type picks the
         * overload, and both pass 1.
         */
        private static final void applyFirstOne(Storefront.ProductQuery.ImagesArguments arguments) {
            arguments.first(1);
        }

        /**
         * This overload caps a product's selling-plan groups at 10.
         */
        private static final void applyFirstTen(Storefront.ProductQuery.SellingPlanGroupsArguments arguments) {
            arguments.first(10);
        }

        private static final void applyFirstOne(Storefront.ProductQuery.VariantsArguments arguments) {
            arguments.first(1);
        }

        /**
         * Reached only when buildVariantQueryWithImages runs with withSellingPlans true.
         */
        private static final void selectSellingPlanAllocationEdges(Storefront.SellingPlanAllocationConnectionQuery query) {
            query.edges(it -> selectSellingPlanAllocationNode(it));
        }

        private static final void selectSellingPlanGroupEdges(Storefront.SellingPlanGroupConnectionQuery query) {
            query.edges(it -> selectSellingPlanGroupNode(it));
        }

        /**
         * Passes withSellingPlans down to buildVariantQueryWithImages, so nested variants follow the
         * same flag as the product.
         */
        private static final void selectFullProductVariantEdges(boolean withSellingPlans, Storefront.ProductVariantConnectionQuery query) {
            query.edges(it -> selectFullProductVariantNode(withSellingPlans, it));
        }

        /**
         * Carries the flag one level further down, to buildVariantQueryWithImages.
         */
        private static final void selectFullProductVariantNode(boolean withSellingPlans, Storefront.ProductVariantEdgeQuery query) {
            query.node(it -> selectFullProductVariant(withSellingPlans, it));
        }

        private static final void selectFullProductVariant(boolean withSellingPlans, Storefront.ProductVariantQuery query) {
            queries.buildVariantQueryWithImages(query, withSellingPlans);
        }

        private static final void selectScriptDiscountPercentage(Storefront.PricingPercentageValueQuery query) {
            query.percentage();
        }

        private static final void selectScriptDiscountValue(Storefront.PricingValueQuery query) {
            query.onMoneyV2(it -> selectScriptDiscountAmount(it));
            query.onPricingPercentageValue(it -> selectScriptDiscountPercentage(it));
        }

        /**
         * Delegates to buildVariantQuery: title and both prices only.
         */
        private static final void selectProductVariant(Storefront.ProductVariantQuery query) {
            queries.buildVariantQuery(query);
        }

        /**
         * Selects the same three fields as selectProductMetafield. The two are kept apart so the
         * short and full product selections can diverge.
         */
        private static final void selectFullProductMetafield(Storefront.MetafieldQuery query) {
            query.key();
            query.value();
            query.namespace();
        }

        /**
         * Same builder as selectCheckoutDiscountApplication. Here it is reached from
         * buildDiscountAllocationQuery.
         */
        private static final void selectAllocationDiscountApplication(Storefront.DiscountApplicationQuery query) {
            queries.buildDiscountApplicationQuery(query);
        }

        private static final void selectShippingPrice(Storefront.MoneyV2Query query) {
            query.amount();
            query.currencyCode();
        }

        /**
         * Leads to buildImageQuery, the same path the short product selection takes.
         */
        private static final void selectFullProductImageEdges(Storefront.ImageConnectionQuery query) {
            query.edges(it -> selectFullProductImageNode(it));
        }

        private static final void selectFullProductImageNode(Storefront.ImageEdgeQuery query) {
            query.node(it -> selectFullProductImage(it));
        }

        private static final void selectAutomaticDiscountPercentage(Storefront.PricingPercentageValueQuery query) {
            query.percentage();
        }

        /**
         * The automatic-discount variant of the value union.
         */
        private static final void selectAutomaticDiscountValue(Storefront.PricingValueQuery query) {
            query.onMoneyV2(it -> selectAutomaticDiscountAmount(it));
            query.onPricingPercentageValue(it -> selectAutomaticDiscountPercentage(it));
        }

        private static final void selectProductMetafield(Storefront.MetafieldQuery query) {
            query.key();
            query.value();
            query.namespace();
        }

        /**
         * Asks for currencyCode before amount, the reverse of most money helpers, but the two
         * fields are the same.
         */
        private static final void selectGiftCardBalance(Storefront.MoneyV2Query query) {
            query.currencyCode();
            query.amount();
        }

        private static final void selectProductImageEdges(Storefront.ImageConnectionQuery query) {
            query.edges(it -> selectProductImageNode(it));
        }

        /**
         * Like selectAllocationSellingPlan, this delegates to buildSellingPlanQuery, so plans
         * under groups and plans under allocations have the same fields.
         */
        private static final void selectGroupSellingPlan(Storefront.SellingPlanQuery query) {
            queries.buildSellingPlanQuery(query);
        }

        private static final void selectProductImageNode(Storefront.ImageEdgeQuery query) {
            query.node(it -> selectProductImage(it));
        }

        private static final void selectGiftCardAmountUsed(Storefront.MoneyV2Query query) {
            query.currencyCode();
            query.amount();
        }

        private static final void selectAllocationSellingPlan(Storefront.SellingPlanQuery query) {
            queries.buildSellingPlanQuery(query);
        }

        /**
         * Full and short product images both end in buildImageQuery, so both use the 1000-pixel
         * transform.
         */
        private static final void selectFullProductImage(Storefront.ImageQuery query) {
            queries.buildImageQuery(query);
        }

        private static final void selectGiftCardPresentmentAmountUsed(Storefront.MoneyV2Query query) {
            query.amount();
            query.currencyCode();
        }

        private static final void selectProductImage(Storefront.ImageQuery query) {
            queries.buildImageQuery(query);
        }

        private static final void selectAllocatedAmount(Storefront.MoneyV2Query query) {
            query.amount();
            query.currencyCode();
        }

        /**
         * A variant's image selects only its id, not its URL. Matching it to a product image has
         * to go by that id.
         */
        private static final void selectVariantImageId(Storefront.ImageQuery query) {
            query.id();
        }

        private static final void selectDiscountCodeAmount(Storefront.MoneyV2Query query) {
            query.amount();
            query.currencyCode();
        }

        private static final void selectManualDiscountAmount(Storefront.MoneyV2Query query) {
            query.amount();
            query.currencyCode();
        }

        private static final void selectScriptDiscountAmount(Storefront.MoneyV2Query query) {
            query.amount();
            query.currencyCode();
        }

        private static final void selectAutomaticDiscountAmount(Storefront.MoneyV2Query query) {
            query.amount();
            query.currencyCode();
        }

        /**
         * Returns the same object it was given. The nested application goes through
         * buildDiscountApplicationQuery.
         */
        public final Storefront.DiscountAllocationQuery buildDiscountAllocationQuery(Storefront.DiscountAllocationQuery discountAllocationQuery) {
            discountAllocationQuery.allocatedAmount(it -> selectAllocatedAmount(it));
            discountAllocationQuery.discountApplication(it -> selectAllocationDiscountApplication(it));
            return discountAllocationQuery;
        }

        /**
         * Selects no image or nested connection fields. It is reached from selectProductVariantEdges,
         * so buildProductQuery uses it.
         */
        public final Storefront.ProductVariantQuery buildVariantQuery(Storefront.ProductVariantQuery variant) {
            variant.title();
            // The price helpers here are distinct from the ones used by
            // buildVariantQueryWithImages, although they select the same fields.
            variant.priceV2(it -> selectVariantPrice(it));
            variant.compareAtPriceV2(it -> selectVariantCompareAtPrice(it));
            return variant;
        }

        /**
         * With withSellingPlans false, the nested 10-item sellingPlanAllocations connection is left
         * out, along with everything under it down to buildSellingPlanQuery.
         */
        public final Storefront.ProductVariantQuery buildVariantQueryWithImages(Storefront.ProductVariantQuery variant, final boolean withSellingPlans) {
            // Beyond the short variant selection, this adds availability, selected options, the
            // image id and weight with its unit.
            variant.title();
            variant.availableForSale();
            variant.priceV2(it -> selectFullVariantPrice(it));
            variant.compareAtPriceV2(it -> selectFullVariantCompareAtPrice(it));
            variant.selectedOptions(it -> selectSelectedOption(it));
            // Only the id is selected. The image URL comes from the product's own images
            // connection.
            variant.image(it -> selectVariantImageId(it));
            variant.weight();
            variant.weightUnit();
            if(withSellingPlans) {
                variant.sellingPlanAllocations(it -> applyFirstTen(it), it -> selectSellingPlanAllocationEdges(it));
            }

            return variant;
        }

        /**
         * Each of the four nested selections ends in its own value selection (selectDiscountCodeValue,
         * selectManualDiscountValue, ...). Each picks an amount with its currency code, or a percentage.
         */
        public final Storefront.DiscountApplicationQuery buildDiscountApplicationQuery(Storefront.DiscountApplicationQuery discountApplicationQuery) {
            // Four inline fragments are added. A response fills only the one matching its
            // application type, so other types come back with no fields.
            discountApplicationQuery.onDiscountCodeApplication(it -> selectDiscountCodeApplication(it));
            discountApplicationQuery.onManualDiscountApplication(it -> selectManualDiscountApplication(it));
            discountApplicationQuery.onScriptDiscountApplication(it -> selectScriptDiscountApplication(it));
            discountApplicationQuery.onAutomaticDiscountApplication(it -> selectAutomaticDiscountApplication(it));
            return discountApplicationQuery;
        }

        /**
         * Twelve fields are selected, including provinceCode and countryCodeV2 next to the full
         * names. No id is selected.
         */
        public final Storefront.MailingAddressQuery buildAddressQuery(Storefront.MailingAddressQuery addressQuery) {
            addressQuery.city();
            addressQuery.province();
            addressQuery.provinceCode();
            addressQuery.zip();
            addressQuery.country();
            addressQuery.countryCodeV2();
            addressQuery.firstName();
            addressQuery.lastName();
            addressQuery.company();
            addressQuery.phone();
            addressQuery.address1();
            addressQuery.address2();
            return addressQuery;
        }

        /**
         * Selects the plan's options and price adjustments. recurringDeliveries is requested as a
         * plain scalar.
         */
        public final Storefront.SellingPlanQuery buildSellingPlanQuery(Storefront.SellingPlanQuery sellingPlanQuery) {
            sellingPlanQuery.id();
            sellingPlanQuery.name();
            sellingPlanQuery.description();
            sellingPlanQuery.options(it -> selectSellingPlanOption(it));
            sellingPlanQuery.priceAdjustments(it -> selectPriceAdjustment(it));
            // A scalar field, so no nested selection is passed.
            sellingPlanQuery.recurringDeliveries();
            return sellingPlanQuery;
        }

        /**
         * The url field takes the transform arguments from applyImageSize, so every returned URL
         * is sized to at most 1000 by 1000.
         */
        public final Storefront.ImageQuery buildImageQuery(Storefront.ImageQuery imageQuery) {
            imageQuery.id();
            imageQuery.url(it -> applyImageSize(it));
            return imageQuery;
        }

        /**
         * Asks for one item in each connection, while buildProductQueryWithOptions asks for 100.
         */
        public final Storefront.ProductQuery buildProductQuery(Storefront.ProductQuery product,
                                                    Map<String, String> metafields) {
            // This is the short product selection, with no product type, description, options or
            // selling plans.
            product.title();
            product.tags();
            product.availableForSale();
            product.images(it -> applyFirstOne(it), it -> selectProductImageEdges(it));
            product.variants(it -> applyFirstOne(it), it -> selectProductVariantEdges(it));
            // A null map sends no metafield list. An empty map still sends an empty list.
            if(metafields != null) {
                // One identifier is built for each map key, with the key as the first argument and
                // its value as the second. A key therefore appears at most once.
                Iterable<String> namespaces = metafields.keySet();
                // The second argument only sizes the list. Identifiers are sent in the map's key
                // iteration order.
                ArrayList<Storefront.HasMetafieldsIdentifier> identifiers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(namespaces, 10));

                for(String namespace : namespaces) {
                    // A key mapped to null passes null as its value.
                    identifiers.add(new Storefront.HasMetafieldsIdentifier(namespace, metafields.get(namespace)));
                }

                // The identifiers list and the field selection are passed together, and each
                // returned metafield has its key, value and namespace.
                product.metafields(identifiers, it -> selectProductMetafield(it));
            }

            return product;
        }

        /**
         * Three connections each ask for 100 items. withSellingPlans adds requiresSellingPlan and a
         * 10-item sellingPlanGroups connection, and through selectFullProductVariantEdges it also
         * switches on the nested variants' sellingPlanAllocations.
         */
        public final Storefront.ProductQuery buildProductQueryWithOptions(Storefront.ProductQuery product, final boolean withSellingPlans, Map<String, String> metafields) {
            // This is the full product selection, with type, description HTML and store URL beyond
            // the short one.
            product.title();
            product.productType();
            product.descriptionHtml();
            product.onlineStoreUrl();
            product.tags();
            // Each image node goes through buildImageQuery, so up to 100 images come back with the
            // 1000-pixel transform.
            product.images(it -> applyImageCount(100, it), it -> selectFullProductImageEdges(it));
            product.options(it -> applyOptionCount(100, it), it -> selectProductOption(it));
            // The flag is captured by this lambda, so variant selling-plan allocations follow the
            // product's flag.
            product.variants(it -> applyVariantCount(100, it), it -> selectFullProductVariantEdges(withSellingPlans, it));
            if(withSellingPlans) {
                product.requiresSellingPlan();
                product.sellingPlanGroups(it -> applyFirstTen(it), it -> selectSellingPlanGroupEdges(it));
            }

            // Same handling as in buildProductQuery: null sends nothing, and an empty map sends an
            // empty list.
            if(metafields != null) {
                Iterable<String> namespaces = metafields.keySet();
                // keySet is a Collection, so its size is used as the capacity. The 10 is only the
                // fallback for an iterable of unknown size.
                ArrayList<Storefront.HasMetafieldsIdentifier> identifiers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(namespaces, 10));

                for(String namespace : namespaces) {
                    identifiers.add(new Storefront.HasMetafieldsIdentifier(namespace, metafields.get(namespace)));
                }

                // Uses the full metafield helper, which currently selects the same fields as the
                // short one.
                product.metafields(identifiers, it -> selectFullProductMetafield(it));
            }

            return product;
        }

        /**
         * Nests an address selection, the shipping line, and up to 5 discount applications. Each of
         * those applications recurses into buildDiscountApplicationQuery.
         */
        public final Storefront.CheckoutQuery buildCheckoutQuery(Storefront.CheckoutQuery checkoutQuery) {
            // Selects flags for readiness, shipping and tax, plus the email, web URL and note.
            checkoutQuery.ready();
            checkoutQuery.requiresShipping();
            checkoutQuery.taxesIncluded();
            checkoutQuery.email();
            checkoutQuery.webUrl();
            checkoutQuery.note();
            checkoutQuery.totalPriceV2(it -> selectCheckoutTotalPrice(it));
            checkoutQuery.subtotalPriceV2(it -> selectCheckoutSubtotalPrice(it));
            checkoutQuery.shippingAddress(it -> selectShippingAddress(it));
            checkoutQuery.shippingLine(it -> selectShippingLine(it));
            // The first lambda fixes the count at 5. The second walks edges to nodes, and each
            // node goes through buildDiscountApplicationQuery.
            checkoutQuery.discountApplications(it -> applyFirstFive(it), it -> selectDiscountApplicationEdges(it));
            // Gift cards are selected as a plain list, so they take no count argument.
            checkoutQuery.appliedGiftCards(it -> selectAppliedGiftCard(it));
            return checkoutQuery;
        }

        /**
         * Private so that the shared queries instance is the only builder.
         */
        private QueryBuilder() {
        }

    }
}
