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

public final class StorefrontMapper {
    /**
     * Single shared Converter. The mapping methods call each other through this instance.
     */
    public static final Converter converter = new Converter(null);

    // Turns Storefront API objects into maps of plain values.
    public static final class Converter {
        /**
         * Builds a gift-card entry. Each checkExpressionValueIsNotNull call throws when its value
         * is null. A missing id, amount, balance or last characters therefore aborts the whole
         * conversion instead of storing null, and the same holds wherever that check appears
         * below.
         */
        private final Map<String, Object> giftCardToMap(Storefront.AppliedGiftCard giftCard) {
            // LinkedHashMap keeps insertion order, so keys reach the consumer in the order they
            // are put.
            Map hashMap = new LinkedHashMap();
            // Checkout, address, gift card, order and line-level ids are stored as toString()
            // text. Products, collections and variants pass through GlobalIdEncoder.encoder instead, so
            // keep each key in the form its consumers expect.
            String storefrontId = giftCard.getId().toString();
            Intrinsics.checkExpressionValueIsNotNull(storefrontId, "giftCard.id.toString()");
            hashMap.put("id", storefrontId);
            String amount = giftCard.getPresentmentAmountUsed().getAmount();
            Intrinsics.checkExpressionValueIsNotNull(amount, "giftCard.presentmentAmountUsed.amount");
            hashMap.put("amount_amount", amount);
            String currency = giftCard.getPresentmentAmountUsed().getCurrencyCode().toString();
            Intrinsics.checkExpressionValueIsNotNull(currency, "giftCard.presentmentAmou…d.currencyCode.toString()");
            hashMap.put("amount_currency", currency);
            String amount2 = giftCard.getBalanceV2().getAmount();
            Intrinsics.checkExpressionValueIsNotNull(amount2, "giftCard.balanceV2.amount");
            hashMap.put("balance_amount", amount2);
            String currency2 = giftCard.getBalanceV2().getCurrencyCode().toString();
            Intrinsics.checkExpressionValueIsNotNull(currency2, "giftCard.balanceV2.currencyCode.toString()");
            hashMap.put("balance_currency", currency2);
            String storefrontId2 = giftCard.getLastCharacters();
            Intrinsics.checkExpressionValueIsNotNull(storefrontId2, "giftCard.lastCharacters");
            hashMap.put("last_characters", storefrontId2);
            return hashMap;
        }

        /**
         * Maps a discount application by subtype. Each known subtype writes "type" first, then its
         * own fields, then "value". Code discounts carry code, applicable and allocation method;
         * the other three carry a title.
         */
        private final Map<String, Object> discountToMap(Storefront.DiscountApplication discount) {
            Storefront.PricingValue value;
            Map hashMap2 = new LinkedHashMap();
            if (discount instanceof Storefront.DiscountCodeApplication) {
                hashMap2.put("type", "code");
                String storefrontId = ((Storefront.DiscountCodeApplication) discount).getCode();
                Intrinsics.checkExpressionValueIsNotNull(storefrontId, "discount.code");
                hashMap2.put("code", storefrontId);
                Boolean applicable = ((Storefront.DiscountCodeApplication) discount).getApplicable();
                Intrinsics.checkExpressionValueIsNotNull(applicable, "discount.applicable");
                hashMap2.put("applicable", applicable);
                String allocationMethod = ((Storefront.DiscountCodeApplication) discount).getAllocationMethod().toString();
                Intrinsics.checkExpressionValueIsNotNull(allocationMethod, "discount.allocationMethod.toString()");
                hashMap2.put("allocationMethod", allocationMethod);
                Storefront.PricingValue hashMap3 = ((Storefront.DiscountCodeApplication) discount).getValue();
                Intrinsics.checkExpressionValueIsNotNull(hashMap3, "discount.value");
                value = hashMap3;
            } else if (discount instanceof Storefront.ManualDiscountApplication) {
                hashMap2.put("type", "manual");
                String storefrontId = ((Storefront.ManualDiscountApplication) discount).getTitle();
                Intrinsics.checkExpressionValueIsNotNull(storefrontId, "discount.title");
                hashMap2.put("title", storefrontId);
                Storefront.PricingValue hashMap4 = ((Storefront.ManualDiscountApplication) discount).getValue();
                Intrinsics.checkExpressionValueIsNotNull(hashMap4, "discount.value");
                value = hashMap4;
            } else if (discount instanceof Storefront.ScriptDiscountApplication) {
                hashMap2.put("type", "script");
                String storefrontId = ((Storefront.ScriptDiscountApplication) discount).getTitle();
                Intrinsics.checkExpressionValueIsNotNull(storefrontId, "discount.title");
                hashMap2.put("title", storefrontId);
                Storefront.PricingValue hashMap5 = ((Storefront.ScriptDiscountApplication) discount).getValue();
                Intrinsics.checkExpressionValueIsNotNull(hashMap5, "discount.value");
                value = hashMap5;
            } else if (discount instanceof Storefront.AutomaticDiscountApplication) {
                hashMap2.put("type", "automatic");
                String storefrontId = ((Storefront.AutomaticDiscountApplication) discount).getTitle();
                Intrinsics.checkExpressionValueIsNotNull(storefrontId, "discount.title");
                hashMap2.put("title", storefrontId);
                Storefront.PricingValue hashMap6 = ((Storefront.AutomaticDiscountApplication) discount).getValue();
                Intrinsics.checkExpressionValueIsNotNull(hashMap6, "discount.value");
                value = hashMap6;
            } else {
                // An unrecognised subtype returns an empty map with no type and no value. The
                // checkout's discounts list then holds an entry with no keys.
                return hashMap2;
            }
            // The value is nested as its own map, not merged into this one.
            hashMap2.put("value", discountValueToMap(value));
            return hashMap2;
        }

        /**
         * Maps a pricing value. "amount" holds a String for money but a Double for a percentage,
         * so readers must check "type" first. Any other subtype gives an empty map.
         */
        private final Map<String, Object> discountValueToMap(Storefront.PricingValue discountValue) {
            Map hashMap = new LinkedHashMap();
            if (discountValue instanceof Storefront.MoneyV2) {
                hashMap.put("type", "money");
                String storefrontId = ((Storefront.MoneyV2) discountValue).getAmount();
                Intrinsics.checkExpressionValueIsNotNull(storefrontId, "discount.amount");
                hashMap.put("amount", storefrontId);
                String currency = ((Storefront.MoneyV2) discountValue).getCurrencyCode().toString();
                Intrinsics.checkExpressionValueIsNotNull(currency, "discount.currencyCode.toString()");
                hashMap.put("currency", currency);
            }
            if (discountValue instanceof Storefront.PricingPercentageValue) {
                hashMap.put("type", "percentage");
                Double percentage = ((Storefront.PricingPercentageValue) discountValue).getPercentage();
                Intrinsics.checkExpressionValueIsNotNull(percentage, "discount.percentage");
                hashMap.put("amount", percentage);
            }
            return hashMap;
        }

        /**
         * Maps one allocation of a discount to a line or to shipping. The discount's code or title
         * is always stored under "code", whatever the type.
         */
        public final Map<String, Object> allocationToMap(Storefront.DiscountAllocation allocation) {
            String type;
            Intrinsics.checkParameterIsNotNull(allocation, "allocation");
            Map hashMap = new LinkedHashMap();
            String amount = allocation.getAllocatedAmount().getAmount();
            Intrinsics.checkExpressionValueIsNotNull(amount, "allocation.allocatedAmount.amount");
            hashMap.put("amount", amount);
            String currency = allocation.getAllocatedAmount().getCurrencyCode().toString();
            Intrinsics.checkExpressionValueIsNotNull(currency, "allocation.allocatedAmount.currencyCode.toString()");
            hashMap.put("currency", currency);
            Storefront.DiscountApplication application = allocation.getDiscountApplication();
            if (application instanceof Storefront.DiscountCodeApplication) {
                String code = ((Storefront.DiscountCodeApplication) application).getCode();
                Intrinsics.checkExpressionValueIsNotNull(code, "application.code");
                hashMap.put("code", code);
                type = "code";
            } else {
                if (application instanceof Storefront.ManualDiscountApplication) {
                    String code = ((Storefront.ManualDiscountApplication) application).getTitle();
                    Intrinsics.checkExpressionValueIsNotNull(code, "application.title");
                    hashMap.put("code", code);
                    type = "manual";
                } else if (application instanceof Storefront.ScriptDiscountApplication) {
                    String code = ((Storefront.ScriptDiscountApplication) application).getTitle();
                    Intrinsics.checkExpressionValueIsNotNull(code, "application.title");
                    hashMap.put("code", code);
                    type = "script";
                } else if (application instanceof Storefront.AutomaticDiscountApplication) {
                    String code = ((Storefront.AutomaticDiscountApplication) application).getTitle();
                    Intrinsics.checkExpressionValueIsNotNull(code, "application.title");
                    hashMap.put("code", code);
                    type = "automatic";
                } else {
                    hashMap.put("code", "");
                    type = "unknown";
                }
            }
            // type is written last, so the keys iterate as amount, currency, code, type.
            hashMap.put("type", type);
            return hashMap;
        }

        /**
         * Key, value and namespace are stored as returned with no null checks, so a null one lands
         * in the map as null. The id must be non-null or toString throws.
         */
        public final Map<String, Object> metafieldToMap(Storefront.Metafield metafield) {
            Intrinsics.checkParameterIsNotNull(metafield, "mField");
            Map hashMap = new LinkedHashMap();
            hashMap.put("id", metafield.getId().toString());
            hashMap.put("key", metafield.getKey());
            hashMap.put("value", metafield.getValue());
            hashMap.put("namespace", metafield.getNamespace());
            return hashMap;
        }

        /**
         * Maps a checkout. Id, web URL and both totals are required and throw if absent. Shipping
         * address, shipping line, discounts, gift cards and note are added only when present.
         */
        public final Map<String, Object> checkoutToMap(Storefront.Checkout checkout) {
            Intrinsics.checkParameterIsNotNull(checkout, "checkout");
            Map hashMap = new LinkedHashMap();
            String storefrontId = checkout.getId().toString();
            Intrinsics.checkExpressionValueIsNotNull(storefrontId, "checkout.id.toString()");
            hashMap.put("id", storefrontId);
            String storefrontId2 = checkout.getWebUrl();
            Intrinsics.checkExpressionValueIsNotNull(storefrontId2, "checkout.webUrl");
            hashMap.put("web_url", storefrontId2);
            String amount = checkout.getTotalPriceV2().getAmount();
            Intrinsics.checkExpressionValueIsNotNull(amount, "checkout.totalPriceV2.amount");
            hashMap.put("total_amount", amount);
            String currency = checkout.getTotalPriceV2().getCurrencyCode().toString();
            Intrinsics.checkExpressionValueIsNotNull(currency, "checkout.totalPriceV2.currencyCode.toString()");
            hashMap.put("total_currency", currency);
            String amount2 = checkout.getSubtotalPriceV2().getAmount();
            Intrinsics.checkExpressionValueIsNotNull(amount2, "checkout.subtotalPriceV2.amount");
            hashMap.put("subtotal_amount", amount2);
            String currency2 = checkout.getSubtotalPriceV2().getCurrencyCode().toString();
            Intrinsics.checkExpressionValueIsNotNull(currency2, "checkout.subtotalPriceV2.currencyCode.toString()");
            hashMap.put("subtotal_currency", currency2);
            if (checkout.getShippingAddress() != null) {
                Storefront.MailingAddress shippingAddress = checkout.getShippingAddress();
                Intrinsics.checkExpressionValueIsNotNull(shippingAddress, "checkout.shippingAddress");
                // Passing null as defaultAddress leaves the default flag to the text comparison in
                // addressToMap.
                hashMap.put("shipping_address", addressToMap(shippingAddress, null));
            }
            if (checkout.getShippingLine() != null) {
                Storefront.ShippingRate shippingRate = checkout.getShippingLine();
                Intrinsics.checkExpressionValueIsNotNull(shippingRate, "checkout.shippingLine");
                hashMap.put("shipping_line", shippingRateToMap (shippingRate));
            }
            // getDiscountApplications() must be non-null. An empty edge list omits the "discounts"
            // key entirely rather than writing an empty list.
            List<Storefront.DiscountApplicationEdge> discounts = checkout.getDiscountApplications().getEdges();
            Intrinsics.checkExpressionValueIsNotNull(discounts, "discounts");
            if (!discounts.isEmpty()) {
                List arrayList = new ArrayList();
                for (Storefront.DiscountApplicationEdge edge : discounts) {
                    Storefront.DiscountApplication discount = edge.getNode();
                    Intrinsics.checkExpressionValueIsNotNull(discount, "discount.node");
                    arrayList.add(discountToMap(discount));
                }
                hashMap.put("discounts", arrayList);
            }
            // Same rule as discounts: no gift cards means no "gift_cards" key.
            List<Storefront.AppliedGiftCard> giftCards = checkout.getAppliedGiftCards();
            Intrinsics.checkExpressionValueIsNotNull(giftCards, "giftCards");
            if (!giftCards.isEmpty()) {
                List arrayList2 = new ArrayList();
                for (Storefront.AppliedGiftCard giftCard : giftCards) {
                    Intrinsics.checkExpressionValueIsNotNull(giftCard, "giftCard");
                    arrayList2.add(giftCardToMap(giftCard));
                }
                hashMap.put("gift_cards", arrayList2);
            }
            // The note is stored under "notes", plural.
            if (checkout.getNote() != null) {
                String note = checkout.getNote();
                Intrinsics.checkExpressionValueIsNotNull(note, "checkout.note");
                hashMap.put("notes", note);
            }
            return hashMap;
        }

        /**
         * Maps a collection. original_image appears only when the collection has an image.
         */
        public final Map<String, Object> collectionToMap(Storefront.Collection collection) {
            Intrinsics.checkParameterIsNotNull(collection, "lSFCollection");
            Map hashMap = new LinkedHashMap();
            GlobalIdEncoder.IdEncoder idEncoder = GlobalIdEncoder.encoder;
            ID id = collection.getId();
            Intrinsics.checkExpressionValueIsNotNull(id, "lSFCollection.id");
            // The id goes through GlobalIdEncoder.encoder rather than toString().
            hashMap.put("id", idEncoder.encodeId(id));
            String title = collection.getTitle();
            Intrinsics.checkExpressionValueIsNotNull(title, "lSFCollection.title");
            hashMap.put("title", title);
            if (collection.getImage() != null) {
                String storefrontId = collection.getImage().getUrl();
                Intrinsics.checkExpressionValueIsNotNull(storefrontId, "lSFCollection.image.url");
                hashMap.put("original_image", storefrontId);
            }
            return hashMap;
        }

        /**
         * Maps an address. Every optional field is added only when non-null, so absent fields
         * become missing keys rather than null values. defaultAddress may be null.
         */
        public final Map<String, Object> addressToMap(Storefront.MailingAddress address, Storefront.MailingAddress defaultAddress) {
            Intrinsics.checkParameterIsNotNull(address, "address");
            Map hashMap = new LinkedHashMap();
            String storefrontId = address.getId().toString();
            Intrinsics.checkExpressionValueIsNotNull(storefrontId, "address.id.toString()");
            hashMap.put("id", storefrontId);
            // The flag compares text forms. With defaultAddress null, String.valueOf yields the
            // four-letter text "null", so the flag is true only if this address id also prints as
            // "null". Both callers in this class pass null.
            hashMap.put("default", Intrinsics.areEqual(address.getId().toString(), String.valueOf(defaultAddress == null ? null : defaultAddress.getId())));
            if (address.getCity() != null) {
                String city = address.getCity();
                Intrinsics.checkExpressionValueIsNotNull(city, "address.city");
                hashMap.put("city", city);
            }
            if (address.getProvince() != null) {
                String province = address.getProvince();
                Intrinsics.checkExpressionValueIsNotNull(province, "address.province");
                hashMap.put("province", province);
            }
            if (address.getProvinceCode() != null) {
                String province_code = address.getProvinceCode();
                Intrinsics.checkExpressionValueIsNotNull(province_code, "address.provinceCode");
                hashMap.put("province_code", province_code);
            }
            if (address.getZip() != null) {
                String zip = address.getZip();
                Intrinsics.checkExpressionValueIsNotNull(zip, "address.zip");
                hashMap.put("zip", zip);
            }
            if (address.getCountry() != null) {
                String country = address.getCountry();
                Intrinsics.checkExpressionValueIsNotNull(country, "address.country");
                hashMap.put("country", country);
            }
            if (address.getCountryCodeV2() != null) {
                // The country code is stored by its enum name.
                hashMap.put("country_code", address.getCountryCodeV2().name());
            }
            if (address.getFirstName() != null) {
                String firstName = address.getFirstName();
                Intrinsics.checkExpressionValueIsNotNull(firstName, "address.firstName");
                hashMap.put("first_name", firstName);
            }
            if (address.getLastName() != null) {
                String lastName = address.getLastName();
                Intrinsics.checkExpressionValueIsNotNull(lastName, "address.lastName");
                hashMap.put("last_name", lastName);
            }
            if (address.getCompany() != null) {
                String company = address.getCompany();
                Intrinsics.checkExpressionValueIsNotNull(company, "address.company");
                hashMap.put("company", company);
            }
            if (address.getPhone() != null) {
                String phone = address.getPhone();
                Intrinsics.checkExpressionValueIsNotNull(phone, "address.phone");
                hashMap.put("phone", phone);
            }
            if (address.getAddress1() != null) {
                String address1 = address.getAddress1();
                Intrinsics.checkExpressionValueIsNotNull(address1, "address.address1");
                hashMap.put("address1", address1);
            }
            if (address.getAddress2() != null) {
                String address2 = address.getAddress2();
                Intrinsics.checkExpressionValueIsNotNull(address2, "address.address2");
                hashMap.put("address2", address2);
            }
            return hashMap;
        }

        /**
         * Full product map. When withSellingPlans is true, each variant gets "sellingPlans" and
         * the product gets "requiresSellingPlan" and "sellingPlanGroups". When metafieldOptions is
         * non-null, metafields are added. prefix is only passed on to the selling-plan mappers.
         */
        public final Map<String, Object> productToMap(Storefront.Product product, String prefix, boolean withSellingPlans, Map<String, String> metafieldOptions) {
            Intrinsics.checkParameterIsNotNull(product, "lSFProd");
            Map hashMap = new LinkedHashMap();
            GlobalIdEncoder.IdEncoder idEncoder = GlobalIdEncoder.encoder;
            ID id = product.getId();
            Intrinsics.checkExpressionValueIsNotNull(id, "lSFProd.id");
            hashMap.put("id", idEncoder.encodeId(id));
            String title = product.getTitle();
            Intrinsics.checkExpressionValueIsNotNull(title, "lSFProd.title");
            hashMap.put("title", title);
            if (product.getOnlineStoreUrl() != null) {
                // online_store_url appears only when the product has one.
                hashMap.put("online_store_url", product.getOnlineStoreUrl().toString());
            }
            String product_type = product.getProductType();
            Intrinsics.checkExpressionValueIsNotNull(product_type, "lSFProd.productType");
            hashMap.put("product_type", product_type);

            String descriptionHtml = product.getDescriptionHtml();
            Intrinsics.checkExpressionValueIsNotNull(descriptionHtml, "lSFProd.descriptionHtml");
            hashMap.put("body_html", descriptionHtml);

            Iterable edges = product.getImages().getEdges();
            Intrinsics.checkExpressionValueIsNotNull(edges, "lSFProd.images.edges");
            // collectionSizeOrDefault gives the edge count when edges is a Collection and 10
            // otherwise. It only sets the list's starting capacity.
            Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(edges, 10));
            for (Object item : (Iterable) edges) {
                Storefront.Image image = ((Storefront.ImageEdge) item).getNode();
                Map hashMap2 = new LinkedHashMap();
                String storefrontId = image.getId().toString();
                Intrinsics.checkExpressionValueIsNotNull(storefrontId, "node.id.toString()");
                hashMap2.put("id", storefrontId);
                // The image URL has no null check, so an image without one throws here.
                hashMap2.put("src", image.getUrl().toString());
                arrayList.add(hashMap2);
            }
            hashMap.put("images", arrayList);
            Iterable options = product.getOptions();
            Intrinsics.checkExpressionValueIsNotNull(options, "lSFProd.options");
            Collection arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(options, 10));
            for (Object item2 : (Iterable) options) {
                Map hashMap3 = new LinkedHashMap();
                String storefrontId = ((Storefront.ProductOption) item2).getId().toString();
                Intrinsics.checkExpressionValueIsNotNull(storefrontId, "it.id.toString()");
                hashMap3.put("id", storefrontId);
                String name = ((Storefront.ProductOption) item2).getName();
                Intrinsics.checkExpressionValueIsNotNull(name, "it.name");
                hashMap3.put("name", name);
                List<String> values = ((Storefront.ProductOption) item2).getValues();
                Intrinsics.checkExpressionValueIsNotNull(values, "it.values");
                hashMap3.put("values", values);
                arrayList2.add(hashMap3);
            }
            hashMap.put("options", arrayList2);
            Iterable edges2 = product.getVariants().getEdges();
            Intrinsics.checkExpressionValueIsNotNull(edges2, "lSFProd.variants.edges");
            Collection arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(edges2, 10));
            for (Object item3 : (Iterable) edges2) {
                Storefront.ProductVariant node = ((Storefront.ProductVariantEdge) item3).getNode();
                Map hashMap4 = new LinkedHashMap();
                GlobalIdEncoder.IdEncoder encoder_ = GlobalIdEncoder.encoder;
                ID id2 = node.getId();
                Intrinsics.checkExpressionValueIsNotNull(id2, "node.id");
                hashMap4.put("id", encoder_.encodeId(id2));
                String title2 = node.getTitle();
                Intrinsics.checkExpressionValueIsNotNull(title2, "node.title");
                hashMap4.put("title", title2);
                Boolean availableForSale = node.getAvailableForSale();
                Intrinsics.checkExpressionValueIsNotNull(availableForSale, "node.availableForSale");
                hashMap4.put("available_for_sale", availableForSale);
                // price and price_currency appear only when the variant has a price. The
                // compare-at fields below follow the same rule.
                if (node.getPriceV2() != null) {
                    String amount = node.getPriceV2().getAmount();
                    Intrinsics.checkExpressionValueIsNotNull(amount, "node.priceV2.amount");
                    hashMap4.put("price", amount);
                    String currency = node.getPriceV2().getCurrencyCode().toString();
                    Intrinsics.checkExpressionValueIsNotNull(currency, "node.priceV2.currencyCode.toString()");
                    hashMap4.put("price_currency", currency);
                }
                if (node.getSelectedOptions() != null) {
                    Iterable selectedOptions = node.getSelectedOptions();
                    Intrinsics.checkExpressionValueIsNotNull(selectedOptions, "node.selectedOptions");
                    Collection arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(selectedOptions, 10));
                    for (Object item4 : (Iterable) selectedOptions) {
                        Map hashMap5 = new LinkedHashMap();
                        String name2 = ((Storefront.SelectedOption) item4).getName();
                        Intrinsics.checkExpressionValueIsNotNull(name2, "it.name");
                        hashMap5.put("name", name2);
                        String value = ((Storefront.SelectedOption) item4).getValue();
                        Intrinsics.checkExpressionValueIsNotNull(value, "it.value");
                        hashMap5.put("value", value);
                        arrayList4.add(hashMap5);
                    }
                    hashMap4.put("selected_options", arrayList4);
                }
                if (node.getCompareAtPriceV2() != null) {
                    String amount2 = node.getCompareAtPriceV2().getAmount();
                    Intrinsics.checkExpressionValueIsNotNull(amount2, "node.compareAtPriceV2.amount");
                    hashMap4.put("compare_at_price", amount2);
                    String currency2 = node.getCompareAtPriceV2().getCurrencyCode().toString();
                    Intrinsics.checkExpressionValueIsNotNull(currency2, "node.compareAtPriceV2.currencyCode.toString()");
                    hashMap4.put("compare_at_currency", currency2);
                }
                // image_id uses the image id's toString() form.
                if (node.getImage() != null) {
                    String storefrontId2 = node.getImage().getId().toString();
                    Intrinsics.checkExpressionValueIsNotNull(storefrontId2, "node.image.id.toString()");
                    hashMap4.put("image_id", storefrontId2);
                }
                // Weight and weight unit are required; a missing weight throws.
                Double weight = node.getWeight();
                Intrinsics.checkExpressionValueIsNotNull(weight, "node.weight");
                hashMap4.put("weight", weight);
                String weightUnit = node.getWeightUnit().toString();
                Intrinsics.checkExpressionValueIsNotNull(weightUnit, "node.weightUnit.toString()");
                hashMap4.put("weight_unit", weightUnit);
                // withSellingPlans is read twice: here for each variant, and again after the loop
                // for the product-level selling plan keys.
                if (withSellingPlans) {
                    Iterable edges3 = node.getSellingPlanAllocations().getEdges();
                    Intrinsics.checkExpressionValueIsNotNull(edges3, "node.sellingPlanAllocations.edges");
                    Collection arrayList5 = new ArrayList(CollectionsKt.collectionSizeOrDefault(edges3, 10));
                    for (Object item5 : (Iterable) edges3) {
                        // Each allocation is followed through getNode().getSellingPlan() with no
                        // null checks, so a missing node or plan throws.
                        arrayList5.add(StorefrontMapper.converter.sellingPlanToMap(((Storefront.SellingPlanAllocationEdge) item5).getNode().getSellingPlan(), prefix));
                    }
                    hashMap4.put("sellingPlans", arrayList5);
                }
                arrayList3.add(hashMap4);
            }
            hashMap.put("variants", arrayList3);
            if (withSellingPlans) {
                Boolean requiresSellingPlan = product.getRequiresSellingPlan();
                Intrinsics.checkExpressionValueIsNotNull(requiresSellingPlan, "lSFProd.requiresSellingPlan");
                hashMap.put("requiresSellingPlan", requiresSellingPlan);
                Iterable edges4 = product.getSellingPlanGroups().getEdges();
                Intrinsics.checkExpressionValueIsNotNull(edges4, "lSFProd.sellingPlanGroups.edges");
                Collection arrayList6 = new ArrayList(CollectionsKt.collectionSizeOrDefault(edges4, 10));
                for (Object item6 : (Iterable) edges4) {
                    arrayList6.add(StorefrontMapper.converter.sellingPlanGroupToMap(((Storefront.SellingPlanGroupEdge) item6).getNode(), prefix));
                }
                hashMap.put("sellingPlanGroups", arrayList6);
            }
            // Metafields are added whenever metafieldOptions is non-null; the map's entries are not
            // read here.
            if (metafieldOptions != null) {
                Iterable metafields = product.getMetafields();
                Intrinsics.checkExpressionValueIsNotNull(metafields, "lSFProd.metafields");
                Collection arrayList7 = new ArrayList(CollectionsKt.collectionSizeOrDefault(metafields, 10));
                for (Object item7 : (Iterable) metafields) {
                    Converter converter = StorefrontMapper.converter;
                    Intrinsics.checkExpressionValueIsNotNull(item7, "it");
                    arrayList7.add(converter.metafieldToMap((Storefront.Metafield) item7));
                }
                hashMap.put("metafields", arrayList7);
            }
            List<String> tags = product.getTags();
            Intrinsics.checkExpressionValueIsNotNull(tags, "lSFProd.tags");
            hashMap.put("tags", tags);
            return hashMap;
        }

        /**
         * Short product map. Only the first image and the first variant's prices are used. An
         * empty image or variant list leaves those keys out instead of failing.
         */
        public final Map<String, Object> productSummaryToMap(Storefront.Product product, Map<String, String> metafieldOptions) {
            Intrinsics.checkParameterIsNotNull(product, "lSFProd");
            Map hashMap = new LinkedHashMap();
            GlobalIdEncoder.IdEncoder idEncoder = GlobalIdEncoder.encoder;
            ID id = product.getId();
            Intrinsics.checkExpressionValueIsNotNull(id, "lSFProd.id");
            hashMap.put("id", idEncoder.encodeId(id));
            String title = product.getTitle();
            Intrinsics.checkExpressionValueIsNotNull(title, "lSFProd.title");
            hashMap.put("title", title);
            Boolean availableForSale = product.getAvailableForSale();
            Intrinsics.checkExpressionValueIsNotNull(availableForSale, "lSFProd.availableForSale");
            hashMap.put("available_for_sale", availableForSale);
            if (product.getImages().getEdges() != null) {
                Collection edges = product.getImages().getEdges();
                Intrinsics.checkExpressionValueIsNotNull(edges, "lSFProd.images.edges");
                if (!edges.isEmpty()) {
                    // get(0) runs only after the emptiness check above.
                    Storefront.Image image = (product.getImages().getEdges().get(0)).getNode();
                    Map hashMap2 = new LinkedHashMap();
                    String storefrontId = image.getId().toString();
                    Intrinsics.checkExpressionValueIsNotNull(storefrontId, "node.id.toString()");
                    hashMap2.put("id", storefrontId);
                    hashMap2.put("src", image.getUrl().toString());
                    hashMap.put("image", hashMap2);
                }
            }
            if (product.getVariants().getEdges() != null) {
                Collection edges2 = product.getVariants().getEdges();
                Intrinsics.checkExpressionValueIsNotNull(edges2, "lSFProd.variants.edges");
                if (!edges2.isEmpty()) {
                    // Price and compare-at keys come from the first variant alone, even when other
                    // variants are priced differently.
                    Storefront.ProductVariant node = (product.getVariants().getEdges().get(0)).getNode();
                    if (node.getPriceV2() != null) {
                        String amount = node.getPriceV2().getAmount();
                        Intrinsics.checkExpressionValueIsNotNull(amount, "node.priceV2.amount");
                        hashMap.put("price", amount);
                        String currency = node.getPriceV2().getCurrencyCode().toString();
                        Intrinsics.checkExpressionValueIsNotNull(currency, "node.priceV2.currencyCode.toString()");
                        hashMap.put("price_currency", currency);
                    }
                    if (node.getCompareAtPriceV2() != null) {
                        String amount2 = node.getCompareAtPriceV2().getAmount();
                        Intrinsics.checkExpressionValueIsNotNull(amount2, "node.compareAtPriceV2.amount");
                        hashMap.put("compare_at_price", amount2);
                        String currency2 = node.getCompareAtPriceV2().getCurrencyCode().toString();
                        Intrinsics.checkExpressionValueIsNotNull(currency2, "node.compareAtPriceV2.currencyCode.toString()");
                        hashMap.put("compare_at_currency", currency2);
                    }
                }
            }
            if (metafieldOptions != null) {
                Iterable metafields = product.getMetafields();
                Intrinsics.checkExpressionValueIsNotNull(metafields, "lSFProd.metafields");
                Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(metafields, 10));
                for (Object item : (Iterable) metafields) {
                    Converter converter = StorefrontMapper.converter;
                    Intrinsics.checkExpressionValueIsNotNull(item, "it");
                    arrayList.add(converter.metafieldToMap((Storefront.Metafield) item));
                }
                hashMap.put("metafields", arrayList);
            }
            List<String> tags = product.getTags();
            Intrinsics.checkExpressionValueIsNotNull(tags, "lSFProd.tags");
            hashMap.put("tags", tags);
            return hashMap;
        }

        /**
         * Maps one price adjustment. Each subtype uses its own key: fixedAmount writes "amount",
         * fixedPrice writes "price", and percentage writes "percentage". Any other subtype leaves
         * only orderCount.
         */
        public final Map<String, Object> priceAdjustmentToMap(Storefront.SellingPlanPriceAdjustment priceAdjustment) {
            Intrinsics.checkParameterIsNotNull(priceAdjustment, "sPlan");
            Map hashMap = new LinkedHashMap();
            // orderCount is stored as returned, without a null check.
            hashMap.put("orderCount", priceAdjustment.getOrderCount());
            Storefront.SellingPlanPriceAdjustmentValue adjustmentValue = priceAdjustment.getAdjustmentValue();
            if (adjustmentValue instanceof Storefront.SellingPlanFixedAmountPriceAdjustment) {
                hashMap.put("type", "fixedAmount");
                hashMap.put("amount", ((Storefront.SellingPlanFixedAmountPriceAdjustment) adjustmentValue).getAdjustmentAmount().getAmount());
                String storefrontId = ((Storefront.SellingPlanFixedAmountPriceAdjustment) adjustmentValue).getAdjustmentAmount().getCurrencyCode().toString();
                hashMap.put("currency", storefrontId);
            } else {
                if (adjustmentValue instanceof Storefront.SellingPlanFixedPriceAdjustment) {
                    hashMap.put("type", "fixedPrice");
                    hashMap.put("price", ((Storefront.SellingPlanFixedPriceAdjustment) adjustmentValue).getPrice().getAmount());
                    String storefrontId = ((Storefront.SellingPlanFixedPriceAdjustment) adjustmentValue).getPrice().getCurrencyCode().toString();
                    hashMap.put("currency", storefrontId);
                } else if (adjustmentValue instanceof Storefront.SellingPlanPercentagePriceAdjustment) {
                    hashMap.put("type", "percentage");
                    hashMap.put("percentage", ((Storefront.SellingPlanPercentagePriceAdjustment) adjustmentValue).getAdjustmentPercentage());
                }
            }
            return hashMap;
        }

        /**
         * Maps a shipping rate. Title, handle, price and currency are all required.
         */
        public final Map<String, Object> shippingRateToMap(Storefront.ShippingRate shippingRate) {
            Intrinsics.checkParameterIsNotNull(shippingRate, "shippingRate");
            Map hashMap = new LinkedHashMap();
            String storefrontId = shippingRate.getTitle();
            Intrinsics.checkExpressionValueIsNotNull(storefrontId, "shippingRate.title");
            hashMap.put("title", storefrontId);
            String handle = shippingRate.getHandle();
            Intrinsics.checkExpressionValueIsNotNull(handle, "shippingRate.handle");
            hashMap.put("handle", handle);
            String amount = shippingRate.getPriceV2().getAmount();
            Intrinsics.checkExpressionValueIsNotNull(amount, "shippingRate.priceV2.amount");
            hashMap.put("price", amount);
            String currency = shippingRate.getPriceV2().getCurrencyCode().toString();
            Intrinsics.checkExpressionValueIsNotNull(currency, "shippingRate.priceV2.currencyCode.toString()");
            hashMap.put("currency", currency);
            return hashMap;
        }

        /**
         * Maps one selling plan. Options and price adjustments become lists in source order.
         */
        public final Map<String, Object> sellingPlanToMap(Storefront.SellingPlan sellingPlan, String prefix) {
            Intrinsics.checkParameterIsNotNull(sellingPlan, "sPlan");
            Map hashMap = new LinkedHashMap();
            hashMap.put("id", sellingPlan.getId().toString());
            hashMap.put("name", sellingPlan.getName());
            hashMap.put("description", sellingPlan.getDescription());
            hashMap.put("recurringDeliveries", sellingPlan.getRecurringDeliveries());
            Iterable options = sellingPlan.getOptions();
            Intrinsics.checkExpressionValueIsNotNull(options, "sPlan.options");
            Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(options, 10));
            for (Object item : (Iterable) options) {
                Map hashMap2 = new LinkedHashMap();
                String name = ((Storefront.SellingPlanOption) item).getName();
                Intrinsics.checkExpressionValueIsNotNull(name, "it.name");
                hashMap2.put("name", name);
                String value = ((Storefront.SellingPlanOption) item).getValue();
                Intrinsics.checkExpressionValueIsNotNull(value, "it.value");
                hashMap2.put("value", value);
                arrayList.add(hashMap2);
            }
            hashMap.put("options", arrayList);
            Iterable priceAdjustments = sellingPlan.getPriceAdjustments();
            Intrinsics.checkExpressionValueIsNotNull(priceAdjustments, "sPlan.priceAdjustments");
            Collection arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(priceAdjustments, 10));
            for (Object item2 : (Iterable) priceAdjustments) {
                Converter converter = StorefrontMapper.converter;
                Intrinsics.checkExpressionValueIsNotNull(item2, "it");
                arrayList2.add(converter.priceAdjustmentToMap((Storefront.SellingPlanPriceAdjustment) item2));
            }
            hashMap.put("priceAdjustments", arrayList2);
            return hashMap;
        }

        /**
         * Maps a group and all of its plans, in edge order.
         */
        public final Map<String, Object> sellingPlanGroupToMap(Storefront.SellingPlanGroup sellingPlanGroup, String prefix) {
            Intrinsics.checkParameterIsNotNull(sellingPlanGroup, "sPlan");
            Map hashMap = new LinkedHashMap();
            hashMap.put("appName", sellingPlanGroup.getAppName());
            hashMap.put("name", sellingPlanGroup.getName());
            Iterable edges = sellingPlanGroup.getSellingPlans().getEdges();
            Intrinsics.checkExpressionValueIsNotNull(edges, "sPlan.sellingPlans.edges");
            Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(edges, 10));
            for (Object item : (Iterable) edges) {
                arrayList.add(StorefrontMapper.converter.sellingPlanToMap(((Storefront.SellingPlanEdge) item).getNode(), prefix));
            }
            hashMap.put("sellingPlans", arrayList);
            return hashMap;
        }

        /**
         * Maps an order. line_items and shipping_discounts are always present, possibly empty.
         * shipping_address and tracking_urls appear only when the source has them.
         */
        public final Map<String, Object> orderToMap(Storefront.Order order) {
            Intrinsics.checkParameterIsNotNull(order, "lSFOrder");
            Map hashMap = new LinkedHashMap();
            String storefrontId = order.getId().toString();
            Intrinsics.checkExpressionValueIsNotNull(storefrontId, "lSFOrder.id.toString()");
            hashMap.put("id", storefrontId);
            Integer orderNumber = order.getOrderNumber();
            Intrinsics.checkExpressionValueIsNotNull(orderNumber, "lSFOrder.orderNumber");
            hashMap.put("order_number", orderNumber);
            String name = order.getName();
            Intrinsics.checkExpressionValueIsNotNull(name, "lSFOrder.name");
            hashMap.put("name", name);
            String statusUrl = order.getStatusUrl();
            Intrinsics.checkExpressionValueIsNotNull(statusUrl, "lSFOrder.statusUrl");
            hashMap.put("status_url", statusUrl);
            String currency = order.getCurrencyCode().toString();
            Intrinsics.checkExpressionValueIsNotNull(currency, "lSFOrder.currencyCode.toString()");
            hashMap.put("currency", currency);
            // The timestamp is reduced to whole seconds and toSeconds truncates. For example,
            // 1_700_000_123_999 ms becomes 1_700_000_123.
            hashMap.put("processed_at", TimeUnit.MILLISECONDS.toSeconds(order.getProcessedAt().getMillis()));
            String amount = order.getTotalPriceV2().getAmount();
            Intrinsics.checkExpressionValueIsNotNull(amount, "lSFOrder.totalPriceV2.amount");
            hashMap.put("total_price", amount);
            String currency2 = order.getTotalPriceV2().getCurrencyCode().toString();
            Intrinsics.checkExpressionValueIsNotNull(currency2, "lSFOrder.totalPriceV2.currencyCode.toString()");
            hashMap.put("total_price_currency", currency2);
            String storefrontId2 = order.getFulfillmentStatus().toString();
            Intrinsics.checkExpressionValueIsNotNull(storefrontId2, "lSFOrder.fulfillmentStatus.toString()");
            hashMap.put("fulfillment_status", storefrontId2);
            Iterable edges = order.getLineItems().getEdges();
            Intrinsics.checkExpressionValueIsNotNull(edges, "lSFOrder.lineItems.edges");
            Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(edges, 10));
            // The loop runs once per line-item edge and leaves through the break below once the
            // iterator is exhausted.
            Iterator it = edges.iterator();
            while (true) {
                if (it.hasNext()) {
                    Object item = it.next();
                    Storefront.OrderLineItem node = ((Storefront.OrderLineItemEdge) item).getNode();
                    Map hashMap2 = new LinkedHashMap();
                    hashMap2.put("name", node.getTitle());
                    hashMap2.put("quantity", node.getQuantity());
                    Storefront.ProductVariant variant = node.getVariant();
                    Storefront.Product product = variant == null ? null : variant.getProduct();
                    // String.valueOf turns a missing variant or product into the text "null", not
                    // a Java null. Readers of product_id must treat that text as absent.
                    hashMap2.put("product_id", String.valueOf(product == null ? null : product.getId()));
                    Storefront.ProductVariant productVariant = node.getVariant();
                    // The same rule applies here: a line item with no variant gets the text "null"
                    // as its variant_id.
                    hashMap2.put("variant_id", String.valueOf(productVariant == null ? null : productVariant.getId()));
                    Storefront.ProductVariant productVariant2 = node.getVariant();
                    String variantTitle = productVariant2 == null ? null : productVariant2.getTitle();
                    // variant_name starts as the empty string, so the key is always present. It
                    // holds "" rather than null when the variant or its title is missing.
                    String value = "";
                    if (variantTitle != null) {
                        Storefront.ProductVariant productVariant3 = node.getVariant();
                        value = productVariant3 == null ? null : productVariant3.getTitle();
                    }
                    hashMap2.put("variant_name", value);
                    Storefront.ProductVariant productVariant4 = node.getVariant();
                    Storefront.Image image = productVariant4 == null ? null : productVariant4.getImage();
                    // A missing variant or variant image also yields the text "null" for
                    // variant_image.
                    hashMap2.put("variant_image", String.valueOf(image == null ? null : image.getUrl()));
                    Storefront.ProductVariant optionsVariant = node.getVariant();
                    // variant_options is written only when the variant and its selected options
                    // both exist. Otherwise the key is absent rather than an empty list.
                    if ((optionsVariant == null ? null : optionsVariant.getSelectedOptions()) != null) {
                        Collection arrayList2 = null;
                        Storefront.ProductVariant productVariant5 = node.getVariant();
                        Iterable selectedOption = productVariant5 == null ? null : productVariant5.getSelectedOptions();
                        if (selectedOption != null) {
                            arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(selectedOption, 10));
                            for (Object item2 : (Iterable)selectedOption) {
                                Map hashMap3 = new LinkedHashMap();
                                String name2 = ((Storefront.SelectedOption) item2).getName();
                                Intrinsics.checkExpressionValueIsNotNull(name2, "it.name");
                                hashMap3.put("name", name2);
                                String value2 = ((Storefront.SelectedOption) item2).getValue();
                                Intrinsics.checkExpressionValueIsNotNull(value2, "it.value");
                                hashMap3.put("value", value2);
                                arrayList2.add(hashMap3);
                            }
                        }
                        hashMap2.put("variant_options", arrayList2);
                    }
                    // Price reads the line's original total price, with no null check on it or its
                    // currency.
                    hashMap2.put("price", node.getOriginalTotalPrice().getAmount());
                    hashMap2.put("price_currency", node.getOriginalTotalPrice().getCurrencyCode().toString());
                    // Each line's allocations use allocationToMap, so every entry carries amount,
                    // currency, code and type.
                    Iterable discountAllocations = node.getDiscountAllocations();
                    Intrinsics.checkExpressionValueIsNotNull(discountAllocations, "node.discountAllocations");
                    Collection arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(discountAllocations, 10));
                    for (Object item3 : (Iterable) discountAllocations) {
                        Converter converter = StorefrontMapper.converter;
                        Intrinsics.checkExpressionValueIsNotNull(item3, "it");
                        arrayList3.add(converter.allocationToMap((Storefront.DiscountAllocation) item3));
                    }
                    hashMap2.put("discounts", arrayList3);
                    arrayList.add(hashMap2);
                } else {
                    break;
                }
            }
            hashMap.put("line_items", arrayList);
            String amount2 = order.getTotalShippingPriceV2().getAmount();
            Intrinsics.checkExpressionValueIsNotNull(amount2, "lSFOrder.totalShippingPriceV2.amount");
            hashMap.put("shipping_price", amount2);
            String currency3 = order.getTotalShippingPriceV2().getCurrencyCode().toString();
            Intrinsics.checkExpressionValueIsNotNull(currency3, "lSFOrder.totalShippingPr\u20262.currencyCode.toString()");
            hashMap.put("shipping_price_currency", currency3);
            // Order-level shipping discounts use the same allocation shape as line discounts.
            Iterable shippingDiscountAllocations = order.getShippingDiscountAllocations();
            Intrinsics.checkExpressionValueIsNotNull(shippingDiscountAllocations, "lSFOrder.shippingDiscountAllocations");
            Collection arrayList5 = new ArrayList(CollectionsKt.collectionSizeOrDefault(shippingDiscountAllocations, 10));
            for (Object item5 : (Iterable) shippingDiscountAllocations) {
                Converter converter2 = StorefrontMapper.converter;
                Intrinsics.checkExpressionValueIsNotNull(item5, "it");
                arrayList5.add(converter2.allocationToMap((Storefront.DiscountAllocation) item5));
            }
            hashMap.put("shipping_discounts", arrayList5);
            if (order.getShippingAddress() != null) {
                Storefront.MailingAddress shippingAddress = order.getShippingAddress();
                Intrinsics.checkExpressionValueIsNotNull(shippingAddress, "lSFOrder.shippingAddress");
                hashMap.put("shipping_address", addressToMap(shippingAddress, null));
            }
            // URLs from all successful fulfillments are flattened into one list. Fulfillments
            // without tracking info and entries without a URL are skipped. The key is present,
            // possibly empty, whenever the fulfillment list is non-null.
            if (order.getSuccessfulFulfillments() != null) {
                ArrayList arrayList6 = new ArrayList();
                for (Storefront.Fulfillment fulfillment : order.getSuccessfulFulfillments()) {
                    if (fulfillment.getTrackingInfo() != null) {
                        Iterator it2 = fulfillment.getTrackingInfo().iterator();
                        while (it2.hasNext()) {
                            Storefront.FulfillmentTrackingInfo fulfillmentTrackingInfo = (Storefront.FulfillmentTrackingInfo) it2.next();
                            if (fulfillmentTrackingInfo.getUrl() != null) {
                                arrayList6.add(fulfillmentTrackingInfo.getUrl());
                            }
                        }
                    }
                }
                hashMap.put("tracking_urls", arrayList6);
            }
            return hashMap;
        }

        /**
         * Maps a cart. The checkout URL is stored under "link".
         */
        public final Map<String, Object> cartToMap(Storefront.Cart cart) {
            Intrinsics.checkParameterIsNotNull(cart, "cart");
            Map hashMap = new LinkedHashMap();
            String storefrontId = cart.getId().toString();
            Intrinsics.checkExpressionValueIsNotNull(storefrontId, "cart.id.toString()");
            hashMap.put("id", storefrontId);
            String link = cart.getCheckoutUrl();
            Intrinsics.checkExpressionValueIsNotNull(link, "cart.checkoutUrl");
            hashMap.put("link", link);
            return hashMap;
        }

        /**
         * type comes from the caller and is stored verbatim beside the policy's title, body and
         * URL. All four must be non-null.
         */
        public final Map<String, Object> policyToMap(Storefront.ShopPolicy policy, String type) {
            Intrinsics.checkParameterIsNotNull(policy, "policy");
            Intrinsics.checkParameterIsNotNull(type, "type");
            Map hashMap = new LinkedHashMap();
            String title = policy.getTitle();
            Intrinsics.checkExpressionValueIsNotNull(title, "policy.title");
            hashMap.put("title", title);
            String body = policy.getBody();
            Intrinsics.checkExpressionValueIsNotNull(body, "policy.body");
            hashMap.put("body", body);
            String url = policy.getUrl();
            Intrinsics.checkExpressionValueIsNotNull(url, "policy.url");
            hashMap.put("url", url);
            hashMap.put("type", type);
            return hashMap;
        }

        /**
         * Private, so instances come only through the marker constructor that the shared field
         * uses.
         */
        private Converter() {
        }

        /**
         * The marker argument is ignored, so passing null is fine.
         */
        public Converter(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
