/*
 * Converts Storefront GraphQL model objects into nested LinkedHashMap and ArrayList trees of
 * strings, numbers, booleans and lists, under fixed key names. The objects covered are checkouts,
 * products, collections, orders, carts, addresses, discounts, selling plans and shop policies.
 * Top-level mappers such as checkoutToMap, productToMap and orderToMap build the outer map and
 * hand nested parts to smaller mappers: addressToMap, shippingRateToMap, discountToMap,
 * giftCardToMap, allocationToMap, metafieldToMap, and the chain sellingPlanGroupToMap to
 * sellingPlanToMap to priceAdjustmentToMap. All calls go through the shared
 * StorefrontMapper.converter, which has no fields, so calls share no state and need no set order.
 * Required fields pass through Kotlin Intrinsics null checks that throw on null, while optional
 * fields are tested first and their keys left out when absent.
 */
package storefront.queries;

import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Holds only the shared Converter instance and no state of its own.
 */
public final class StorefrontMapper {
    /**
     * The one shared Converter; the mappers reach each other through this field, for example
     * productToMap calling sellingPlanToMap, so nested conversions all run on this instance.
     */
    public static final Converter converter = new Converter(null);

    // Turns Storefront API objects into maps of plain values.
    public static final class Converter {
        /**
         * Builds a six-key map for one applied gift card and is called only from checkoutToMap's
         * gift card loop. Amounts stay as the API's decimal strings, and currency codes are the
         * enum's toString text. The amount used comes from the presentment amount, and the balance
         * comes from balanceV2. Because the map is a LinkedHashMap, keys come out in the order
         * they are put.
         */
        private final Map<String, Object> giftCardToMap(Storefront.AppliedGiftCard giftCard) {
            Map giftCardMap = new LinkedHashMap();
            // Checkout, address, gift card, order and line-level ids are stored as toString()
            // text. Products, collections and variants pass through GlobalIdEncoder.encoder instead, so
            // keep each key in the form its consumers expect.
            String storefrontId = giftCard.getId().toString();
            // checkExpressionValueIsNotNull throws with the given label when the value is null, so
            // a missing required field ends the whole conversion instead of storing null. A null
            // id fails earlier, at the toString call.
            Intrinsics.checkExpressionValueIsNotNull(storefrontId, "giftCard.id.toString()");
            giftCardMap.put("id", storefrontId);
            String amountUsed = giftCard.getPresentmentAmountUsed().getAmount();
            Intrinsics.checkExpressionValueIsNotNull(amountUsed, "giftCard.presentmentAmountUsed.amount");
            giftCardMap.put("amount_amount", amountUsed);
            String amountUsedCurrency = giftCard.getPresentmentAmountUsed().getCurrencyCode().toString();
            Intrinsics.checkExpressionValueIsNotNull(amountUsedCurrency, "giftCard.presentmentAmou…d.currencyCode.toString()");
            giftCardMap.put("amount_currency", amountUsedCurrency);
            // The balance is a separate money pair from the amount used, so it is stored under its
            // own balance_ keys rather than sharing amount_amount and amount_currency.
            String balance = giftCard.getBalanceV2().getAmount();
            Intrinsics.checkExpressionValueIsNotNull(balance, "giftCard.balanceV2.amount");
            giftCardMap.put("balance_amount", balance);
            String balanceCurrency = giftCard.getBalanceV2().getCurrencyCode().toString();
            Intrinsics.checkExpressionValueIsNotNull(balanceCurrency, "giftCard.balanceV2.currencyCode.toString()");
            giftCardMap.put("balance_currency", balanceCurrency);
            String lastCharacters = giftCard.getLastCharacters();
            Intrinsics.checkExpressionValueIsNotNull(lastCharacters, "giftCard.lastCharacters");
            giftCardMap.put("last_characters", lastCharacters);
            return giftCardMap;
        }

        /**
         * Maps one checkout-level discount application by testing the four known subtypes in turn.
         * Code discounts add code, applicable and allocationMethod, while manual, script and
         * automatic discounts add only a title. Each branch also picks up the pricing value, which
         * is nested under "value". For example, a manual discount titled Staff at 10 percent
         * becomes {type=manual, title=Staff, value={type=percentage, amount=10.0}}.
         */
        private final Map<String, Object> discountToMap(Storefront.DiscountApplication discount) {
            // Left unassigned here; every matching branch assigns it and the final else returns,
            // so it always holds a value when it is read after the chain.
            Storefront.PricingValue value;
            Map discountMap = new LinkedHashMap();
            if (discount instanceof Storefront.DiscountCodeApplication) {
                discountMap.put("type", "code");
                String code = ((Storefront.DiscountCodeApplication) discount).getCode();
                Intrinsics.checkExpressionValueIsNotNull(code, "discount.code");
                discountMap.put("code", code);
                Boolean applicable = ((Storefront.DiscountCodeApplication) discount).getApplicable();
                Intrinsics.checkExpressionValueIsNotNull(applicable, "discount.applicable");
                discountMap.put("applicable", applicable);
                String allocationMethod = ((Storefront.DiscountCodeApplication) discount).getAllocationMethod().toString();
                Intrinsics.checkExpressionValueIsNotNull(allocationMethod, "discount.allocationMethod.toString()");
                discountMap.put("allocationMethod", allocationMethod);
                Storefront.PricingValue pricingValue = ((Storefront.DiscountCodeApplication) discount).getValue();
                Intrinsics.checkExpressionValueIsNotNull(pricingValue, "discount.value");
                value = pricingValue;
            } else if (discount instanceof Storefront.ManualDiscountApplication) {
                discountMap.put("type", "manual");
                String title = ((Storefront.ManualDiscountApplication) discount).getTitle();
                Intrinsics.checkExpressionValueIsNotNull(title, "discount.title");
                discountMap.put("title", title);
                Storefront.PricingValue pricingValue = ((Storefront.ManualDiscountApplication) discount).getValue();
                Intrinsics.checkExpressionValueIsNotNull(pricingValue, "discount.value");
                value = pricingValue;
            } else if (discount instanceof Storefront.ScriptDiscountApplication) {
                discountMap.put("type", "script");
                String title = ((Storefront.ScriptDiscountApplication) discount).getTitle();
                Intrinsics.checkExpressionValueIsNotNull(title, "discount.title");
                discountMap.put("title", title);
                Storefront.PricingValue pricingValue = ((Storefront.ScriptDiscountApplication) discount).getValue();
                Intrinsics.checkExpressionValueIsNotNull(pricingValue, "discount.value");
                value = pricingValue;
            } else if (discount instanceof Storefront.AutomaticDiscountApplication) {
                discountMap.put("type", "automatic");
                String title = ((Storefront.AutomaticDiscountApplication) discount).getTitle();
                Intrinsics.checkExpressionValueIsNotNull(title, "discount.title");
                discountMap.put("title", title);
                Storefront.PricingValue pricingValue = ((Storefront.AutomaticDiscountApplication) discount).getValue();
                Intrinsics.checkExpressionValueIsNotNull(pricingValue, "discount.value");
                value = pricingValue;
            } else {
                // Any other subtype, or null, since instanceof is false for null, returns the map
                // empty: no type, no title and no value key.
                return discountMap;
            }
            // Reached only from the four known branches, so every non-empty discount map carries a
            // nested value map.
            discountMap.put("value", discountValueToMap(value));
            return discountMap;
        }

        /**
         * Maps a pricing value with two independent checks rather than an else-if. A value that is
         * neither money nor a percentage returns an empty map. Money keeps the amount as a string
         * with a currency; a percentage stores a Double under the same "amount" key and has no
         * currency. Consumers must therefore read "type" before reading "amount": 15 percent gives
         * {type=percentage, amount=15.0}.
         */
        private final Map<String, Object> discountValueToMap(Storefront.PricingValue discountValue) {
            Map valueMap = new LinkedHashMap();
            if (discountValue instanceof Storefront.MoneyV2) {
                valueMap.put("type", "money");
                String amount = ((Storefront.MoneyV2) discountValue).getAmount();
                Intrinsics.checkExpressionValueIsNotNull(amount, "discount.amount");
                valueMap.put("amount", amount);
                String currency = ((Storefront.MoneyV2) discountValue).getCurrencyCode().toString();
                Intrinsics.checkExpressionValueIsNotNull(currency, "discount.currencyCode.toString()");
                valueMap.put("currency", currency);
            }
            if (discountValue instanceof Storefront.PricingPercentageValue) {
                valueMap.put("type", "percentage");
                Double percentage = ((Storefront.PricingPercentageValue) discountValue).getPercentage();
                Intrinsics.checkExpressionValueIsNotNull(percentage, "discount.percentage");
                valueMap.put("amount", percentage);
            }
            return valueMap;
        }

        /**
         * Maps one discount allocation; orderToMap uses it for line-item and shipping allocations
         * alike. Unlike discountToMap, it always yields the keys amount, currency, code and type,
         * in that order. Manual, script and automatic applications put their title under "code".
         * An unrecognised or null application gets code "" and type "unknown" instead of being
         * dropped.
         */
        public final Map<String, Object> allocationToMap(Storefront.DiscountAllocation allocation) {
            String type;
            // checkParameterIsNotNull throws at once on a null allocation, before any field is
            // read.
            Intrinsics.checkParameterIsNotNull(allocation, "allocation");
            Map allocationMap = new LinkedHashMap();
            String amount = allocation.getAllocatedAmount().getAmount();
            Intrinsics.checkExpressionValueIsNotNull(amount, "allocation.allocatedAmount.amount");
            allocationMap.put("amount", amount);
            String currency = allocation.getAllocatedAmount().getCurrencyCode().toString();
            Intrinsics.checkExpressionValueIsNotNull(currency, "allocation.allocatedAmount.currencyCode.toString()");
            allocationMap.put("currency", currency);
            // Tested with instanceof below, so a null application falls through every branch to
            // the "unknown" case.
            Storefront.DiscountApplication application = allocation.getDiscountApplication();
            if (application instanceof Storefront.DiscountCodeApplication) {
                String code = ((Storefront.DiscountCodeApplication) application).getCode();
                Intrinsics.checkExpressionValueIsNotNull(code, "application.code");
                allocationMap.put("code", code);
                type = "code";
            } else {
                if (application instanceof Storefront.ManualDiscountApplication) {
                    String code = ((Storefront.ManualDiscountApplication) application).getTitle();
                    Intrinsics.checkExpressionValueIsNotNull(code, "application.title");
                    allocationMap.put("code", code);
                    type = "manual";
                } else if (application instanceof Storefront.ScriptDiscountApplication) {
                    String code = ((Storefront.ScriptDiscountApplication) application).getTitle();
                    Intrinsics.checkExpressionValueIsNotNull(code, "application.title");
                    allocationMap.put("code", code);
                    type = "script";
                } else if (application instanceof Storefront.AutomaticDiscountApplication) {
                    String code = ((Storefront.AutomaticDiscountApplication) application).getTitle();
                    Intrinsics.checkExpressionValueIsNotNull(code, "application.title");
                    allocationMap.put("code", code);
                    type = "automatic";
                } else {
                    allocationMap.put("code", "");
                    type = "unknown";
                }
            }
            // Put after the branch chain, so "type" is always the last key in the map's iteration
            // order.
            allocationMap.put("type", type);
            return allocationMap;
        }

        /**
         * Copies a metafield's id text, key, value and namespace without null checks, so a null
         * key, value or namespace is stored as a null entry, while a null id throws at toString.
         * productToMap and productSummaryToMap both use it for each metafield.
         */
        public final Map<String, Object> metafieldToMap(Storefront.Metafield metafield) {
            Intrinsics.checkParameterIsNotNull(metafield, "metafield");
            Map metafieldMap = new LinkedHashMap();
            metafieldMap.put("id", metafield.getId().toString());
            metafieldMap.put("key", metafield.getKey());
            metafieldMap.put("value", metafield.getValue());
            metafieldMap.put("namespace", metafield.getNamespace());
            return metafieldMap;
        }

        /**
         * Builds the checkout map. id, web_url and the total and subtotal amount and currency
         * pairs are required and always present. Shipping address, shipping line and note are
         * added only when non-null. Discounts and gift cards are added only when their lists are
         * non-empty, so an empty list leaves the key out rather than storing []. orderToMap, by
         * contrast, always stores its lists.
         */
        public final Map<String, Object> checkoutToMap(Storefront.Checkout checkout) {
            Intrinsics.checkParameterIsNotNull(checkout, "checkout");
            Map checkoutMap = new LinkedHashMap();
            String storefrontId = checkout.getId().toString();
            Intrinsics.checkExpressionValueIsNotNull(storefrontId, "checkout.id.toString()");
            checkoutMap.put("id", storefrontId);
            String webUrl = checkout.getWebUrl();
            Intrinsics.checkExpressionValueIsNotNull(webUrl, "checkout.webUrl");
            checkoutMap.put("web_url", webUrl);
            String totalAmount = checkout.getTotalPriceV2().getAmount();
            Intrinsics.checkExpressionValueIsNotNull(totalAmount, "checkout.totalPriceV2.amount");
            checkoutMap.put("total_amount", totalAmount);
            String totalCurrency = checkout.getTotalPriceV2().getCurrencyCode().toString();
            Intrinsics.checkExpressionValueIsNotNull(totalCurrency, "checkout.totalPriceV2.currencyCode.toString()");
            checkoutMap.put("total_currency", totalCurrency);
            String subtotalAmount = checkout.getSubtotalPriceV2().getAmount();
            Intrinsics.checkExpressionValueIsNotNull(subtotalAmount, "checkout.subtotalPriceV2.amount");
            checkoutMap.put("subtotal_amount", subtotalAmount);
            String subtotalCurrency = checkout.getSubtotalPriceV2().getCurrencyCode().toString();
            Intrinsics.checkExpressionValueIsNotNull(subtotalCurrency, "checkout.subtotalPriceV2.currencyCode.toString()");
            checkoutMap.put("subtotal_currency", subtotalCurrency);
            // The getter is called once for the test and again for the value; both calls must
            // return the same object for the check to cover the put.
            if (checkout.getShippingAddress() != null) {
                Storefront.MailingAddress shippingAddress = checkout.getShippingAddress();
                Intrinsics.checkExpressionValueIsNotNull(shippingAddress, "checkout.shippingAddress");
                // Passing null as the default address makes addressToMap compare the id with the
                // text "null", so the stored default flag is false for ordinary ids.
                checkoutMap.put("shipping_address", addressToMap(shippingAddress, null));
            }
            if (checkout.getShippingLine() != null) {
                Storefront.ShippingRate shippingRate = checkout.getShippingLine();
                Intrinsics.checkExpressionValueIsNotNull(shippingRate, "checkout.shippingLine");
                // The shipping rate map uses the key "price" for its amount, not shipping_amount.
                checkoutMap.put("shipping_line", shippingRateToMap (shippingRate));
            }
            List<Storefront.DiscountApplicationEdge> discounts = checkout.getDiscountApplications().getEdges();
            Intrinsics.checkExpressionValueIsNotNull(discounts, "discounts");
            // An empty edge list leaves "discounts" out of the map entirely, so consumers must
            // treat a missing key as no discounts.
            if (!discounts.isEmpty()) {
                List discountMaps = new ArrayList();
                for (Storefront.DiscountApplicationEdge edge : discounts) {
                    Storefront.DiscountApplication discount = edge.getNode();
                    Intrinsics.checkExpressionValueIsNotNull(discount, "discount.node");
                    // discountToMap returns an empty map for unrecognised subtypes, and that empty
                    // map is still added, so the list length always matches the edge count.
                    discountMaps.add(discountToMap(discount));
                }
                checkoutMap.put("discounts", discountMaps);
            }
            List<Storefront.AppliedGiftCard> giftCards = checkout.getAppliedGiftCards();
            Intrinsics.checkExpressionValueIsNotNull(giftCards, "giftCards");
            // Same rule as discounts: with no applied gift cards the "gift_cards" key is absent
            // rather than empty.
            if (!giftCards.isEmpty()) {
                List giftCardMaps = new ArrayList();
                for (Storefront.AppliedGiftCard giftCard : giftCards) {
                    Intrinsics.checkExpressionValueIsNotNull(giftCard, "giftCard");
                    giftCardMaps.add(giftCardToMap(giftCard));
                }
                checkoutMap.put("gift_cards", giftCardMaps);
            }
            if (checkout.getNote() != null) {
                String note = checkout.getNote();
                Intrinsics.checkExpressionValueIsNotNull(note, "checkout.note");
                // The note is stored under the plural key "notes"; consumers read that key, so
                // renaming it here would break them.
                checkoutMap.put("notes", note);
            }
            return checkoutMap;
        }

        /**
         * Maps a collection to its encoded id, its title and, when an image exists, its image URL
         * under "original_image". Without an image that key is absent.
         */
        public final Map<String, Object> collectionToMap(Storefront.Collection collection) {
            Intrinsics.checkParameterIsNotNull(collection, "collection");
            Map collectionMap = new LinkedHashMap();
            ID id = collection.getId();
            Intrinsics.checkExpressionValueIsNotNull(id, "collection.id");
            // The id goes through GlobalIdEncoder.encoder rather than toString().
            collectionMap.put("id", GlobalIdEncoder.encoder.encodeId(id));
            String title = collection.getTitle();
            Intrinsics.checkExpressionValueIsNotNull(title, "collection.title");
            collectionMap.put("title", title);
            if (collection.getImage() != null) {
                // Unlike productToMap, the URL goes through the null check with no toString call,
                // so the stored value is whatever object getUrl returns.
                String imageUrl = collection.getImage().getUrl();
                Intrinsics.checkExpressionValueIsNotNull(imageUrl, "collection.image.url");
                collectionMap.put("original_image", imageUrl);
            }
            return collectionMap;
        }

        /**
         * Maps a mailing address to its id text, a "default" flag and only the optional fields
         * that are non-null, so absent parts such as company or address2 leave no key.
         * defaultAddress may be null; checkoutToMap and orderToMap always pass null.
         */
        public final Map<String, Object> addressToMap(Storefront.MailingAddress address, Storefront.MailingAddress defaultAddress) {
            Intrinsics.checkParameterIsNotNull(address, "address");
            Map addressMap = new LinkedHashMap();
            String storefrontId = address.getId().toString();
            Intrinsics.checkExpressionValueIsNotNull(storefrontId, "address.id.toString()");
            addressMap.put("id", storefrontId);
            // Compares id text on both sides: String.valueOf calls toString on a non-null ID and
            // yields "null" for a null one. Example: if address and defaultAddress share an id,
            // their texts match and default is true. With no defaultAddress the right side is
            // "null", so the flag is false.
            addressMap.put("default", Intrinsics.areEqual(address.getId().toString(), String.valueOf(defaultAddress == null ? null : defaultAddress.getId())));
            if (address.getCity() != null) {
                String city = address.getCity();
                Intrinsics.checkExpressionValueIsNotNull(city, "address.city");
                addressMap.put("city", city);
            }
            if (address.getProvince() != null) {
                String province = address.getProvince();
                Intrinsics.checkExpressionValueIsNotNull(province, "address.province");
                addressMap.put("province", province);
            }
            if (address.getProvinceCode() != null) {
                String provinceCode = address.getProvinceCode();
                Intrinsics.checkExpressionValueIsNotNull(provinceCode, "address.provinceCode");
                addressMap.put("province_code", provinceCode);
            }
            if (address.getZip() != null) {
                String zip = address.getZip();
                Intrinsics.checkExpressionValueIsNotNull(zip, "address.zip");
                addressMap.put("zip", zip);
            }
            if (address.getCountry() != null) {
                String country = address.getCountry();
                Intrinsics.checkExpressionValueIsNotNull(country, "address.country");
                addressMap.put("country", country);
            }
            if (address.getCountryCodeV2() != null) {
                // name() gives the declared enum constant name regardless of any toString
                // override, while the other enum fields in this class use toString().
                addressMap.put("country_code", address.getCountryCodeV2().name());
            }
            if (address.getFirstName() != null) {
                String firstName = address.getFirstName();
                Intrinsics.checkExpressionValueIsNotNull(firstName, "address.firstName");
                addressMap.put("first_name", firstName);
            }
            if (address.getLastName() != null) {
                String lastName = address.getLastName();
                Intrinsics.checkExpressionValueIsNotNull(lastName, "address.lastName");
                addressMap.put("last_name", lastName);
            }
            if (address.getCompany() != null) {
                String company = address.getCompany();
                Intrinsics.checkExpressionValueIsNotNull(company, "address.company");
                addressMap.put("company", company);
            }
            if (address.getPhone() != null) {
                String phone = address.getPhone();
                Intrinsics.checkExpressionValueIsNotNull(phone, "address.phone");
                addressMap.put("phone", phone);
            }
            if (address.getAddress1() != null) {
                String address1 = address.getAddress1();
                Intrinsics.checkExpressionValueIsNotNull(address1, "address.address1");
                addressMap.put("address1", address1);
            }
            if (address.getAddress2() != null) {
                String address2 = address.getAddress2();
                Intrinsics.checkExpressionValueIsNotNull(address2, "address.address2");
                addressMap.put("address2", address2);
            }
            return addressMap;
        }

        /**
         * Full product map. When withSellingPlans is true, each variant gets "sellingPlans" and
         * the product gets "requiresSellingPlan" and "sellingPlanGroups". When metafieldOptions is
         * non-null, metafields are added. prefix is only passed on to the selling-plan mappers.
         */
        public final Map<String, Object> productToMap(Storefront.Product product, String prefix, boolean withSellingPlans, Map<String, String> metafieldOptions) {
            // A null product throws here, before the map is created.
            Intrinsics.checkParameterIsNotNull(product, "product");
            Map productMap = new LinkedHashMap();
            ID id = product.getId();
            Intrinsics.checkExpressionValueIsNotNull(id, "product.id");
            // Encoded the same way as collection and variant ids, so these ids match the ones in
            // collection maps and variant maps.
            productMap.put("id", GlobalIdEncoder.encoder.encodeId(id));
            String title = product.getTitle();
            Intrinsics.checkExpressionValueIsNotNull(title, "product.title");
            productMap.put("title", title);
            if (product.getOnlineStoreUrl() != null) {
                // Optional; the key is absent when the product has no online store URL.
                productMap.put("online_store_url", product.getOnlineStoreUrl().toString());
            }
            String productType = product.getProductType();
            Intrinsics.checkExpressionValueIsNotNull(productType, "product.productType");
            productMap.put("product_type", productType);

            String descriptionHtml = product.getDescriptionHtml();
            Intrinsics.checkExpressionValueIsNotNull(descriptionHtml, "product.descriptionHtml");
            // The HTML description is stored under "body_html"; consumers look up that key and not
            // a description key.
            productMap.put("body_html", descriptionHtml);

            Iterable imageEdges = product.getImages().getEdges();
            Intrinsics.checkExpressionValueIsNotNull(imageEdges, "product.images.edges");
            // collectionSizeOrDefault gives the edge count when imageEdges is a Collection and 10
            // otherwise. It only sets the list's starting capacity.
            Collection imageMaps = new ArrayList(CollectionsKt.collectionSizeOrDefault(imageEdges, 10));
            for (Object imageEdge : imageEdges) {
                Storefront.Image image = ((Storefront.ImageEdge) imageEdge).getNode();
                Map imageMap = new LinkedHashMap();
                String storefrontId = image.getId().toString();
                Intrinsics.checkExpressionValueIsNotNull(storefrontId, "node.id.toString()");
                imageMap.put("id", storefrontId);
                // No null check on the URL; a null URL throws at toString and ends the conversion.
                imageMap.put("src", image.getUrl().toString());
                imageMaps.add(imageMap);
            }
            productMap.put("images", imageMaps);
            Iterable options = product.getOptions();
            Intrinsics.checkExpressionValueIsNotNull(options, "product.options");
            // Each option keeps its id text, name and the list of allowed values in the API's
            // order.
            Collection optionMaps = new ArrayList(CollectionsKt.collectionSizeOrDefault(options, 10));
            for (Object option : options) {
                Map optionMap = new LinkedHashMap();
                String storefrontId = ((Storefront.ProductOption) option).getId().toString();
                Intrinsics.checkExpressionValueIsNotNull(storefrontId, "it.id.toString()");
                optionMap.put("id", storefrontId);
                String name = ((Storefront.ProductOption) option).getName();
                Intrinsics.checkExpressionValueIsNotNull(name, "it.name");
                optionMap.put("name", name);
                List<String> values = ((Storefront.ProductOption) option).getValues();
                Intrinsics.checkExpressionValueIsNotNull(values, "it.values");
                optionMap.put("values", values);
                optionMaps.add(optionMap);
            }
            productMap.put("options", optionMaps);
            Iterable variantEdges = product.getVariants().getEdges();
            Intrinsics.checkExpressionValueIsNotNull(variantEdges, "product.variants.edges");
            // One map per variant edge, in edge order. price, selected_options, compare_at_price
            // and image_id are present only when their source is non-null. title,
            // available_for_sale, weight and weight_unit are required and throw when null.
            Collection variantMaps = new ArrayList(CollectionsKt.collectionSizeOrDefault(variantEdges, 10));
            for (Object variantEdge : variantEdges) {
                Storefront.ProductVariant variant = ((Storefront.ProductVariantEdge) variantEdge).getNode();
                Map variantMap = new LinkedHashMap();
                ID variantId = variant.getId();
                Intrinsics.checkExpressionValueIsNotNull(variantId, "node.id");
                variantMap.put("id", GlobalIdEncoder.encoder.encodeId(variantId));
                String variantTitle = variant.getTitle();
                Intrinsics.checkExpressionValueIsNotNull(variantTitle, "node.title");
                variantMap.put("title", variantTitle);
                Boolean availableForSale = variant.getAvailableForSale();
                Intrinsics.checkExpressionValueIsNotNull(availableForSale, "node.availableForSale");
                variantMap.put("available_for_sale", availableForSale);
                // Amount and currency are added together or not at all, so a variant without a
                // price has neither key.
                if (variant.getPriceV2() != null) {
                    String price = variant.getPriceV2().getAmount();
                    Intrinsics.checkExpressionValueIsNotNull(price, "node.priceV2.amount");
                    variantMap.put("price", price);
                    String priceCurrency = variant.getPriceV2().getCurrencyCode().toString();
                    Intrinsics.checkExpressionValueIsNotNull(priceCurrency, "node.priceV2.currencyCode.toString()");
                    variantMap.put("price_currency", priceCurrency);
                }
                if (variant.getSelectedOptions() != null) {
                    Iterable selectedOptions = variant.getSelectedOptions();
                    Intrinsics.checkExpressionValueIsNotNull(selectedOptions, "node.selectedOptions");
                    Collection selectedOptionMaps = new ArrayList(CollectionsKt.collectionSizeOrDefault(selectedOptions, 10));
                    // Each selected option becomes a {name, value} pair; name and value are
                    // required and throw when null.
                    for (Object selectedOption : selectedOptions) {
                        Map selectedOptionMap = new LinkedHashMap();
                        String name = ((Storefront.SelectedOption) selectedOption).getName();
                        Intrinsics.checkExpressionValueIsNotNull(name, "it.name");
                        selectedOptionMap.put("name", name);
                        String value = ((Storefront.SelectedOption) selectedOption).getValue();
                        Intrinsics.checkExpressionValueIsNotNull(value, "it.value");
                        selectedOptionMap.put("value", value);
                        selectedOptionMaps.add(selectedOptionMap);
                    }
                    variantMap.put("selected_options", selectedOptionMaps);
                }
                // Compare-at price follows the same rule as price: both keys or neither.
                if (variant.getCompareAtPriceV2() != null) {
                    String compareAtPrice = variant.getCompareAtPriceV2().getAmount();
                    Intrinsics.checkExpressionValueIsNotNull(compareAtPrice, "node.compareAtPriceV2.amount");
                    variantMap.put("compare_at_price", compareAtPrice);
                    String compareAtCurrency = variant.getCompareAtPriceV2().getCurrencyCode().toString();
                    Intrinsics.checkExpressionValueIsNotNull(compareAtCurrency, "node.compareAtPriceV2.currencyCode.toString()");
                    variantMap.put("compare_at_currency", compareAtCurrency);
                }
                if (variant.getImage() != null) {
                    // Plain toString text, matching the ids in the product's "images" list rather
                    // than an encoded id.
                    String imageId = variant.getImage().getId().toString();
                    Intrinsics.checkExpressionValueIsNotNull(imageId, "node.image.id.toString()");
                    variantMap.put("image_id", imageId);
                }
                // Weight is required; a null weight throws even though the other numeric fields
                // above are optional.
                Double weight = variant.getWeight();
                Intrinsics.checkExpressionValueIsNotNull(weight, "node.weight");
                variantMap.put("weight", weight);
                String weightUnit = variant.getWeightUnit().toString();
                Intrinsics.checkExpressionValueIsNotNull(weightUnit, "node.weightUnit.toString()");
                variantMap.put("weight_unit", weightUnit);
                // withSellingPlans is read twice: here for each variant, and again after the loop
                // for the product-level selling plan keys.
                if (withSellingPlans) {
                    // Each allocation edge contributes its allocation's selling plan, mapped by
                    // sellingPlanToMap. A plan can therefore appear both under a variant's
                    // "sellingPlans" and inside the product's "sellingPlanGroups".
                    Iterable allocationEdges = variant.getSellingPlanAllocations().getEdges();
                    Intrinsics.checkExpressionValueIsNotNull(allocationEdges, "node.sellingPlanAllocations.edges");
                    Collection sellingPlanMaps = new ArrayList(CollectionsKt.collectionSizeOrDefault(allocationEdges, 10));
                    for (Object allocationEdge : allocationEdges) {
                        sellingPlanMaps.add(StorefrontMapper.converter.sellingPlanToMap(((Storefront.SellingPlanAllocationEdge) allocationEdge).getNode().getSellingPlan(), prefix));
                    }
                    variantMap.put("sellingPlans", sellingPlanMaps);
                }
                variantMaps.add(variantMap);
            }
            productMap.put("variants", variantMaps);
            if (withSellingPlans) {
                // Added only with withSellingPlans, so "requiresSellingPlan" is absent, not false,
                // when selling plans were not requested.
                Boolean requiresSellingPlan = product.getRequiresSellingPlan();
                Intrinsics.checkExpressionValueIsNotNull(requiresSellingPlan, "product.requiresSellingPlan");
                productMap.put("requiresSellingPlan", requiresSellingPlan);
                Iterable groupEdges = product.getSellingPlanGroups().getEdges();
                Intrinsics.checkExpressionValueIsNotNull(groupEdges, "product.sellingPlanGroups.edges");
                Collection groupMaps = new ArrayList(CollectionsKt.collectionSizeOrDefault(groupEdges, 10));
                for (Object groupEdge : groupEdges) {
                    // Each group edge's node is mapped with its nested plans, in edge order.
                    groupMaps.add(StorefrontMapper.converter.sellingPlanGroupToMap(((Storefront.SellingPlanGroupEdge) groupEdge).getNode(), prefix));
                }
                productMap.put("sellingPlanGroups", groupMaps);
            }
            // Metafields are added whenever metafieldOptions is non-null; the map's entries are not
            // read here.
            if (metafieldOptions != null) {
                // Each metafield is mapped by metafieldToMap in list order.
                Iterable metafields = product.getMetafields();
                Intrinsics.checkExpressionValueIsNotNull(metafields, "product.metafields");
                Collection metafieldMaps = new ArrayList(CollectionsKt.collectionSizeOrDefault(metafields, 10));
                for (Object metafield : metafields) {
                    Intrinsics.checkExpressionValueIsNotNull(metafield, "it");
                    metafieldMaps.add(StorefrontMapper.converter.metafieldToMap((Storefront.Metafield) metafield));
                }
                productMap.put("metafields", metafieldMaps);
            }
            // Tags are always stored and are required; a null tag list throws.
            List<String> tags = product.getTags();
            Intrinsics.checkExpressionValueIsNotNull(tags, "product.tags");
            productMap.put("tags", tags);
            return productMap;
        }

        /**
         * Builds a lighter product map for listings: encoded id, title, availability, the first
         * image only, the first variant's price and compare-at price lifted to product-level keys,
         * optional metafields and tags. Example: with variants priced 10 and 12 in that edge
         * order, "price" is 10, taken from the first edge and not the lowest price.
         */
        public final Map<String, Object> productSummaryToMap(Storefront.Product product, Map<String, String> metafieldOptions) {
            Intrinsics.checkParameterIsNotNull(product, "product");
            Map productMap = new LinkedHashMap();
            ID id = product.getId();
            Intrinsics.checkExpressionValueIsNotNull(id, "product.id");
            productMap.put("id", GlobalIdEncoder.encoder.encodeId(id));
            String title = product.getTitle();
            Intrinsics.checkExpressionValueIsNotNull(title, "product.title");
            productMap.put("title", title);
            Boolean availableForSale = product.getAvailableForSale();
            Intrinsics.checkExpressionValueIsNotNull(availableForSale, "product.availableForSale");
            productMap.put("available_for_sale", availableForSale);
            // Edges are checked for null before isEmpty, so null and empty image lists both leave
            // "image" out. When present, "image" is one {id, src} map, not a list as in
            // productToMap.
            if (product.getImages().getEdges() != null) {
                Collection imageEdges = product.getImages().getEdges();
                Intrinsics.checkExpressionValueIsNotNull(imageEdges, "product.images.edges");
                if (!imageEdges.isEmpty()) {
                    // Only edge 0 is read; any further images are ignored.
                    Storefront.Image image = product.getImages().getEdges().get(0).getNode();
                    Map imageMap = new LinkedHashMap();
                    String storefrontId = image.getId().toString();
                    Intrinsics.checkExpressionValueIsNotNull(storefrontId, "node.id.toString()");
                    imageMap.put("id", storefrontId);
                    imageMap.put("src", image.getUrl().toString());
                    productMap.put("image", imageMap);
                }
            }
            if (product.getVariants().getEdges() != null) {
                Collection variantEdges = product.getVariants().getEdges();
                Intrinsics.checkExpressionValueIsNotNull(variantEdges, "product.variants.edges");
                if (!variantEdges.isEmpty()) {
                    // Only the first variant is read, and its price pairs are added only when that
                    // variant has them.
                    Storefront.ProductVariant variant = product.getVariants().getEdges().get(0).getNode();
                    if (variant.getPriceV2() != null) {
                        String price = variant.getPriceV2().getAmount();
                        Intrinsics.checkExpressionValueIsNotNull(price, "node.priceV2.amount");
                        productMap.put("price", price);
                        String priceCurrency = variant.getPriceV2().getCurrencyCode().toString();
                        Intrinsics.checkExpressionValueIsNotNull(priceCurrency, "node.priceV2.currencyCode.toString()");
                        productMap.put("price_currency", priceCurrency);
                    }
                    if (variant.getCompareAtPriceV2() != null) {
                        String compareAtPrice = variant.getCompareAtPriceV2().getAmount();
                        Intrinsics.checkExpressionValueIsNotNull(compareAtPrice, "node.compareAtPriceV2.amount");
                        productMap.put("compare_at_price", compareAtPrice);
                        String compareAtCurrency = variant.getCompareAtPriceV2().getCurrencyCode().toString();
                        Intrinsics.checkExpressionValueIsNotNull(compareAtCurrency, "node.compareAtPriceV2.currencyCode.toString()");
                        productMap.put("compare_at_currency", compareAtCurrency);
                    }
                }
            }
            // As in productToMap, a non-null metafieldOptions adds every metafield the product
            // returned.
            if (metafieldOptions != null) {
                Iterable metafields = product.getMetafields();
                Intrinsics.checkExpressionValueIsNotNull(metafields, "product.metafields");
                Collection metafieldMaps = new ArrayList(CollectionsKt.collectionSizeOrDefault(metafields, 10));
                for (Object metafield : metafields) {
                    Intrinsics.checkExpressionValueIsNotNull(metafield, "it");
                    metafieldMaps.add(StorefrontMapper.converter.metafieldToMap((Storefront.Metafield) metafield));
                }
                productMap.put("metafields", metafieldMaps);
            }
            List<String> tags = product.getTags();
            Intrinsics.checkExpressionValueIsNotNull(tags, "product.tags");
            productMap.put("tags", tags);
            return productMap;
        }

        /**
         * Maps one selling plan price adjustment. orderCount is stored unchecked, so it may be
         * null. The amount key differs by subtype: fixedAmount uses "amount" with currency,
         * fixedPrice uses "price" with currency, and percentage uses "percentage" with no
         * currency. Any other value type leaves only orderCount.
         */
        public final Map<String, Object> priceAdjustmentToMap(Storefront.SellingPlanPriceAdjustment priceAdjustment) {
            Intrinsics.checkParameterIsNotNull(priceAdjustment, "priceAdjustment");
            Map adjustmentMap = new LinkedHashMap();
            adjustmentMap.put("orderCount", priceAdjustment.getOrderCount());
            Storefront.SellingPlanPriceAdjustmentValue adjustmentValue = priceAdjustment.getAdjustmentValue();
            if (adjustmentValue instanceof Storefront.SellingPlanFixedAmountPriceAdjustment) {
                adjustmentMap.put("type", "fixedAmount");
                // Amount and currency are read without Intrinsics checks, so a null money object
                // throws at the getter call instead.
                adjustmentMap.put("amount", ((Storefront.SellingPlanFixedAmountPriceAdjustment) adjustmentValue).getAdjustmentAmount().getAmount());
                adjustmentMap.put("currency", ((Storefront.SellingPlanFixedAmountPriceAdjustment) adjustmentValue).getAdjustmentAmount().getCurrencyCode().toString());
            } else {
                if (adjustmentValue instanceof Storefront.SellingPlanFixedPriceAdjustment) {
                    adjustmentMap.put("type", "fixedPrice");
                    adjustmentMap.put("price", ((Storefront.SellingPlanFixedPriceAdjustment) adjustmentValue).getPrice().getAmount());
                    adjustmentMap.put("currency", ((Storefront.SellingPlanFixedPriceAdjustment) adjustmentValue).getPrice().getCurrencyCode().toString());
                } else if (adjustmentValue instanceof Storefront.SellingPlanPercentagePriceAdjustment) {
                    adjustmentMap.put("type", "percentage");
                    // The percentage is stored as returned, with no currency key.
                    adjustmentMap.put("percentage", ((Storefront.SellingPlanPercentagePriceAdjustment) adjustmentValue).getAdjustmentPercentage());
                }
            }
            return adjustmentMap;
        }

        /**
         * Maps a shipping rate to four required keys: title, handle, the price amount string under
         * "price", and its currency. checkoutToMap uses it for the chosen shipping line.
         */
        public final Map<String, Object> shippingRateToMap(Storefront.ShippingRate shippingRate) {
            Intrinsics.checkParameterIsNotNull(shippingRate, "shippingRate");
            Map rateMap = new LinkedHashMap();
            String title = shippingRate.getTitle();
            Intrinsics.checkExpressionValueIsNotNull(title, "shippingRate.title");
            rateMap.put("title", title);
            String handle = shippingRate.getHandle();
            Intrinsics.checkExpressionValueIsNotNull(handle, "shippingRate.handle");
            rateMap.put("handle", handle);
            String amount = shippingRate.getPriceV2().getAmount();
            Intrinsics.checkExpressionValueIsNotNull(amount, "shippingRate.priceV2.amount");
            rateMap.put("price", amount);
            String currency = shippingRate.getPriceV2().getCurrencyCode().toString();
            Intrinsics.checkExpressionValueIsNotNull(currency, "shippingRate.priceV2.currencyCode.toString()");
            rateMap.put("currency", currency);
            return rateMap;
        }

        /**
         * Maps a selling plan to its id text, name, description and recurringDeliveries without
         * null checks, then lists its options as {name, value} pairs and its price adjustments
         * through priceAdjustmentToMap, both in API order. The id uses toString, not
         * GlobalIdEncoder.
         */
        public final Map<String, Object> sellingPlanToMap(Storefront.SellingPlan sellingPlan, String prefix) {
            Intrinsics.checkParameterIsNotNull(sellingPlan, "sellingPlan");
            Map planMap = new LinkedHashMap();
            planMap.put("id", sellingPlan.getId().toString());
            planMap.put("name", sellingPlan.getName());
            planMap.put("description", sellingPlan.getDescription());
            planMap.put("recurringDeliveries", sellingPlan.getRecurringDeliveries());
            Iterable options = sellingPlan.getOptions();
            Intrinsics.checkExpressionValueIsNotNull(options, "sellingPlan.options");
            Collection optionMaps = new ArrayList(CollectionsKt.collectionSizeOrDefault(options, 10));
            for (Object option : options) {
                Map optionMap = new LinkedHashMap();
                String name = ((Storefront.SellingPlanOption) option).getName();
                Intrinsics.checkExpressionValueIsNotNull(name, "it.name");
                optionMap.put("name", name);
                String value = ((Storefront.SellingPlanOption) option).getValue();
                Intrinsics.checkExpressionValueIsNotNull(value, "it.value");
                optionMap.put("value", value);
                optionMaps.add(optionMap);
            }
            planMap.put("options", optionMaps);
            Iterable priceAdjustments = sellingPlan.getPriceAdjustments();
            Intrinsics.checkExpressionValueIsNotNull(priceAdjustments, "sellingPlan.priceAdjustments");
            Collection adjustmentMaps = new ArrayList(CollectionsKt.collectionSizeOrDefault(priceAdjustments, 10));
            for (Object adjustment : priceAdjustments) {
                Intrinsics.checkExpressionValueIsNotNull(adjustment, "it");
                // Each adjustment is converted independently, so an unknown adjustment type still
                // adds a map that holds only orderCount.
                adjustmentMaps.add(StorefrontMapper.converter.priceAdjustmentToMap((Storefront.SellingPlanPriceAdjustment) adjustment));
            }
            planMap.put("priceAdjustments", adjustmentMaps);
            return planMap;
        }

        /**
         * Maps a selling plan group to appName and name, both stored unchecked, plus a
         * "sellingPlans" list built from each plan edge's node in order.
         */
        public final Map<String, Object> sellingPlanGroupToMap(Storefront.SellingPlanGroup sellingPlanGroup, String prefix) {
            Intrinsics.checkParameterIsNotNull(sellingPlanGroup, "sellingPlanGroup");
            Map groupMap = new LinkedHashMap();
            groupMap.put("appName", sellingPlanGroup.getAppName());
            groupMap.put("name", sellingPlanGroup.getName());
            Iterable planEdges = sellingPlanGroup.getSellingPlans().getEdges();
            Intrinsics.checkExpressionValueIsNotNull(planEdges, "sellingPlanGroup.sellingPlans.edges");
            Collection planMaps = new ArrayList(CollectionsKt.collectionSizeOrDefault(planEdges, 10));
            for (Object planEdge : planEdges) {
                planMaps.add(StorefrontMapper.converter.sellingPlanToMap(((Storefront.SellingPlanEdge) planEdge).getNode(), prefix));
            }
            groupMap.put("sellingPlans", planMaps);
            return groupMap;
        }

        /**
         * Builds the order map. Scalar fields and the total and shipping price pairs are required
         * and throw when null. line_items, shipping_discounts and discount lists are always
         * stored, even when empty. shipping_address and tracking_urls are added only when their
         * source is non-null.
         */
        public final Map<String, Object> orderToMap(Storefront.Order order) {
            Intrinsics.checkParameterIsNotNull(order, "order");
            Map orderMap = new LinkedHashMap();
            String storefrontId = order.getId().toString();
            Intrinsics.checkExpressionValueIsNotNull(storefrontId, "order.id.toString()");
            orderMap.put("id", storefrontId);
            Integer orderNumber = order.getOrderNumber();
            Intrinsics.checkExpressionValueIsNotNull(orderNumber, "order.orderNumber");
            orderMap.put("order_number", orderNumber);
            String name = order.getName();
            Intrinsics.checkExpressionValueIsNotNull(name, "order.name");
            orderMap.put("name", name);
            String statusUrl = order.getStatusUrl();
            Intrinsics.checkExpressionValueIsNotNull(statusUrl, "order.statusUrl");
            orderMap.put("status_url", statusUrl);
            String currency = order.getCurrencyCode().toString();
            Intrinsics.checkExpressionValueIsNotNull(currency, "order.currencyCode.toString()");
            orderMap.put("currency", currency);
            // Converts epoch milliseconds to whole seconds, truncating: 1,500,999 ms becomes 1500.
            // Consumers get seconds, not milliseconds.
            orderMap.put("processed_at", TimeUnit.MILLISECONDS.toSeconds(order.getProcessedAt().getMillis()));
            String totalPrice = order.getTotalPriceV2().getAmount();
            Intrinsics.checkExpressionValueIsNotNull(totalPrice, "order.totalPriceV2.amount");
            orderMap.put("total_price", totalPrice);
            String totalPriceCurrency = order.getTotalPriceV2().getCurrencyCode().toString();
            Intrinsics.checkExpressionValueIsNotNull(totalPriceCurrency, "order.totalPriceV2.currencyCode.toString()");
            orderMap.put("total_price_currency", totalPriceCurrency);
            String fulfillmentStatus = order.getFulfillmentStatus().toString();
            Intrinsics.checkExpressionValueIsNotNull(fulfillmentStatus, "order.fulfillmentStatus.toString()");
            orderMap.put("fulfillment_status", fulfillmentStatus);
            Iterable lineItemEdges = order.getLineItems().getEdges();
            Intrinsics.checkExpressionValueIsNotNull(lineItemEdges, "order.lineItems.edges");
            Collection lineItemMaps = new ArrayList(CollectionsKt.collectionSizeOrDefault(lineItemEdges, 10));
            // An explicit iterator with a break on exhaustion; it visits every line item edge
            // once, in order, just as a for-each loop would.
            Iterator lineItemIterator = lineItemEdges.iterator();
            while (true) {
                if (lineItemIterator.hasNext()) {
                    Object lineItemEdge = lineItemIterator.next();
                    Storefront.OrderLineItem lineItem = ((Storefront.OrderLineItemEdge) lineItemEdge).getNode();
                    Map lineItemMap = new LinkedHashMap();
                    // The line item's title is stored under "name", and quantity is stored
                    // unchecked.
                    lineItemMap.put("name", lineItem.getTitle());
                    lineItemMap.put("quantity", lineItem.getQuantity());
                    Storefront.ProductVariant variant = lineItem.getVariant();
                    Storefront.Product product = variant == null ? null : variant.getProduct();
                    // With no variant, or a variant without a product, String.valueOf turns the
                    // null into the text "null", so product_id is always a string and never
                    // absent.
                    lineItemMap.put("product_id", String.valueOf(product == null ? null : product.getId()));
                    Storefront.ProductVariant idVariant = lineItem.getVariant();
                    // Same rule as product_id: a line item with no variant gets the text "null" as
                    // variant_id.
                    lineItemMap.put("variant_id", String.valueOf(idVariant == null ? null : idVariant.getId()));
                    Storefront.ProductVariant titleVariant = lineItem.getVariant();
                    String variantTitle = titleVariant == null ? null : titleVariant.getTitle();
                    // Starts as "" so the key always has a string. The title replaces it only when
                    // the variant and its title are non-null; otherwise variant_name stays "".
                    String variantName = "";
                    if (variantTitle != null) {
                        Storefront.ProductVariant nameVariant = lineItem.getVariant();
                        variantName = nameVariant == null ? null : nameVariant.getTitle();
                    }
                    lineItemMap.put("variant_name", variantName);
                    Storefront.ProductVariant imageVariant = lineItem.getVariant();
                    Storefront.Image image = imageVariant == null ? null : imageVariant.getImage();
                    // The image URL is turned into text with String.valueOf, so a missing variant
                    // or image yields the text "null" rather than a missing key.
                    lineItemMap.put("variant_image", String.valueOf(image == null ? null : image.getUrl()));
                    Storefront.ProductVariant optionsVariant = lineItem.getVariant();
                    // variant_options is added only when the variant and its selected options
                    // exist. The inner lookup repeats the same check, so when the key is added its
                    // list is built from those options.
                    if ((optionsVariant == null ? null : optionsVariant.getSelectedOptions()) != null) {
                        Collection variantOptionMaps = null;
                        Storefront.ProductVariant selectedOptionsVariant = lineItem.getVariant();
                        Iterable selectedOptions = selectedOptionsVariant == null ? null : selectedOptionsVariant.getSelectedOptions();
                        if (selectedOptions != null) {
                            variantOptionMaps = new ArrayList(CollectionsKt.collectionSizeOrDefault(selectedOptions, 10));
                            for (Object selectedOption : selectedOptions) {
                                Map optionMap = new LinkedHashMap();
                                String optionName = ((Storefront.SelectedOption) selectedOption).getName();
                                Intrinsics.checkExpressionValueIsNotNull(optionName, "it.name");
                                optionMap.put("name", optionName);
                                String optionValue = ((Storefront.SelectedOption) selectedOption).getValue();
                                Intrinsics.checkExpressionValueIsNotNull(optionValue, "it.value");
                                optionMap.put("value", optionValue);
                                variantOptionMaps.add(optionMap);
                            }
                        }
                        lineItemMap.put("variant_options", variantOptionMaps);
                    }
                    // Stores the line's original total price, not a unit price, and its currency,
                    // read without null checks.
                    lineItemMap.put("price", lineItem.getOriginalTotalPrice().getAmount());
                    lineItemMap.put("price_currency", lineItem.getOriginalTotalPrice().getCurrencyCode().toString());
                    Iterable discountAllocations = lineItem.getDiscountAllocations();
                    Intrinsics.checkExpressionValueIsNotNull(discountAllocations, "node.discountAllocations");
                    Collection discountMaps = new ArrayList(CollectionsKt.collectionSizeOrDefault(discountAllocations, 10));
                    for (Object allocation : discountAllocations) {
                        Intrinsics.checkExpressionValueIsNotNull(allocation, "it");
                        discountMaps.add(StorefrontMapper.converter.allocationToMap((Storefront.DiscountAllocation) allocation));
                    }
                    // Always stored, as an empty list when the line has no discount allocations.
                    lineItemMap.put("discounts", discountMaps);
                    lineItemMaps.add(lineItemMap);
                } else {
                    break;
                }
            }
            orderMap.put("line_items", lineItemMaps);
            String shippingPrice = order.getTotalShippingPriceV2().getAmount();
            Intrinsics.checkExpressionValueIsNotNull(shippingPrice, "order.totalShippingPriceV2.amount");
            // Shipping price is required; both the amount and currency keys are always present.
            orderMap.put("shipping_price", shippingPrice);
            String shippingPriceCurrency = order.getTotalShippingPriceV2().getCurrencyCode().toString();
            Intrinsics.checkExpressionValueIsNotNull(shippingPriceCurrency, "order.totalShippingPr\u20262.currencyCode.toString()");
            orderMap.put("shipping_price_currency", shippingPriceCurrency);
            Iterable shippingDiscountAllocations = order.getShippingDiscountAllocations();
            Intrinsics.checkExpressionValueIsNotNull(shippingDiscountAllocations, "order.shippingDiscountAllocations");
            Collection shippingDiscountMaps = new ArrayList(CollectionsKt.collectionSizeOrDefault(shippingDiscountAllocations, 10));
            for (Object allocation : shippingDiscountAllocations) {
                Intrinsics.checkExpressionValueIsNotNull(allocation, "it");
                shippingDiscountMaps.add(StorefrontMapper.converter.allocationToMap((Storefront.DiscountAllocation) allocation));
            }
            // Always stored, empty when no shipping discounts apply, unlike the checkout map which
            // leaves empty lists out.
            orderMap.put("shipping_discounts", shippingDiscountMaps);
            if (order.getShippingAddress() != null) {
                Storefront.MailingAddress shippingAddress = order.getShippingAddress();
                Intrinsics.checkExpressionValueIsNotNull(shippingAddress, "order.shippingAddress");
                // Passes no default address, so the address map's default flag is false for
                // ordinary ids.
                orderMap.put("shipping_address", addressToMap(shippingAddress, null));
            }
            if (order.getSuccessfulFulfillments() != null) {
                // Gathers tracking URLs from every successful fulfillment, in order, into one flat
                // list. Fulfillments with null tracking info and entries with a null URL are
                // skipped. Example: fulfillments with URLs [a] and [b, null] give [a, b]. The key
                // is present, possibly empty, whenever the fulfillment list is non-null.
                ArrayList trackingUrls = new ArrayList();
                for (Storefront.Fulfillment fulfillment : order.getSuccessfulFulfillments()) {
                    if (fulfillment.getTrackingInfo() != null) {
                        Iterator trackingInfoIterator = fulfillment.getTrackingInfo().iterator();
                        while (trackingInfoIterator.hasNext()) {
                            Storefront.FulfillmentTrackingInfo trackingInfo = (Storefront.FulfillmentTrackingInfo) trackingInfoIterator.next();
                            if (trackingInfo.getUrl() != null) {
                                trackingUrls.add(trackingInfo.getUrl());
                            }
                        }
                    }
                }
                orderMap.put("tracking_urls", trackingUrls);
            }
            return orderMap;
        }

        /**
         * Maps a cart to its id text and its checkout URL, stored under "link"; both are required
         * and throw when null.
         */
        public final Map<String, Object> cartToMap(Storefront.Cart cart) {
            Intrinsics.checkParameterIsNotNull(cart, "cart");
            Map cartMap = new LinkedHashMap();
            String storefrontId = cart.getId().toString();
            Intrinsics.checkExpressionValueIsNotNull(storefrontId, "cart.id.toString()");
            cartMap.put("id", storefrontId);
            String link = cart.getCheckoutUrl();
            Intrinsics.checkExpressionValueIsNotNull(link, "cart.checkoutUrl");
            cartMap.put("link", link);
            return cartMap;
        }

        /**
         * Maps a shop policy to its title, body and URL. The type comes from the caller, not from
         * the policy, and is put last; a null policy or type throws before any field is read.
         */
        public final Map<String, Object> policyToMap(Storefront.ShopPolicy policy, String type) {
            Intrinsics.checkParameterIsNotNull(policy, "policy");
            Intrinsics.checkParameterIsNotNull(type, "type");
            Map policyMap = new LinkedHashMap();
            String title = policy.getTitle();
            Intrinsics.checkExpressionValueIsNotNull(title, "policy.title");
            policyMap.put("title", title);
            String body = policy.getBody();
            Intrinsics.checkExpressionValueIsNotNull(body, "policy.body");
            policyMap.put("body", body);
            String url = policy.getUrl();
            Intrinsics.checkExpressionValueIsNotNull(url, "policy.url");
            policyMap.put("url", url);
            policyMap.put("type", type);
            return policyMap;
        }

        /**
         * Private, so outside code creates instances only through the marker constructor below;
         * the shared converter field is built that way with null.
         */
        private Converter() {
        }

        /**
         * Ignores its argument and delegates to the private constructor; no state is set.
         */
        public Converter(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
