// Stand-in for the Mobile Buy SDK's com.shopify.buy3.Storefront, written for this project. It
// holds only the query builders, inputs, enums and response classes of the Storefront API that the
// plug-in calls, built on com.shopify.graphql.support 0.2.1: builders write GraphQL text through
// Query/Arguments, responses keep the reply's JSON in AbstractResponse.responseData and convert a
// field (once) when its typed getter is first called.
package com.shopify.buy3;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.Arguments;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Input;
import com.shopify.graphql.support.Query;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Builds the GraphQL text of the Storefront queries and mutations the plug-in sends, and wraps the
 * JSON of each reply in typed response objects. query() and mutation() open a StringBuilder, hand
 * a root builder over it to the caller's definition callback, then close the brace. Every nested
 * builder is created over that same buffer, so the document is only complete once define has
 * returned. Arguments and input objects are written into the same buffer as GraphQL literals
 * through appendValue. On the reply side, each response class keeps the reply's JSON per key, and
 * a field typed as an interface or union picks its concrete class from __typename, falling back to
 * an Unknown class.
 */
public final class Storefront {
    private Storefront() {
    }

    // ---------------------------------------------------------------- documents and directive

    /** `{...}`. */
    public static QueryRootQuery query(QueryRootQueryDefinition queryDef) { return query(Collections.emptyList(), queryDef); }

    /** `query @inContext(country:XX) {...}`, or `{...}` when the list is empty. */
    public static QueryRootQuery query(List<InContextDirective> directives, QueryRootQueryDefinition queryDef) {
        StringBuilder b = new StringBuilder(directives.isEmpty() ? "" : "query" + directives(directives) + " ");
        QueryRootQuery query = new QueryRootQuery(b.append('{'));
        queryDef.define(query);
        b.append('}');
        return query;
    }

    /** `mutation{...}`. */
    public static MutationQuery mutation(MutationQueryDefinition queryDef) { return mutation(Collections.emptyList(), queryDef); }

    /** `mutation @inContext(country:XX) {...}`, or `mutation{...}` when the list is empty. */
    public static MutationQuery mutation(List<InContextDirective> directives, MutationQueryDefinition queryDef) {
        StringBuilder b = new StringBuilder(directives.isEmpty() ? "mutation" : "mutation" + directives(directives) + " ");
        MutationQuery query = new MutationQuery(b.append('{'));
        queryDef.define(query);
        b.append('}');
        return query;
    }

    private static String directives(List<InContextDirective> directives) {
        StringBuilder b = new StringBuilder();
        for (InContextDirective directive : directives) {
            b.append(" @inContext");
            if (directive.country != null) {
                b.append("(country:").append(directive.country).append(')');
            }
        }
        return b.toString();
    }

    /** The @inContext directive of a query or mutation. */
    public static class InContextDirective { public CountryCode country; }

    // ---------------------------------------------------------------- shared plumbing

    /** Writes a value as a GraphQL literal: quoted strings and ids, bare enums, `[..]` lists, `{..}` inputs. */
    static void appendValue(StringBuilder b, Object value) {
        if (value instanceof String || value instanceof ID) {
            Query.appendQuotedString(b, value.toString());
        } else if (value instanceof BaseInput) {
            ((BaseInput<?>) value).appendTo(b);
        } else if (value instanceof List) {
            b.append('[');
            String separator = "";
            for (Object item : (List<?>) value) {
                b.append(separator);
                appendValue(b, item);
                separator = ",";
            }
            b.append(']');
        } else { b.append(value); }
    }

    /** A required argument list `(name:value,...)` from name/value pairs. */
    static String args(Object... namesAndValues) {
        StringBuilder b = new StringBuilder("(");
        for (int i = 0; i < namesAndValues.length; i += 2) {
            b.append(i == 0 ? "" : ",").append(namesAndValues[i]).append(':');
            appendValue(b, namesAndValues[i + 1]);
        }
        return b.append(')').toString();
    }

    /**
     * A null name matches no constant, so it gives the fallback: UNKNOWN_VALUE for the enums below
     * that have one. The SDK's generated fromGraphQl returns null for a null name.
     */
    static <E extends Enum<E>> E enumValue(Class<E> type, String name, E unknown) {
        for (E constant : type.getEnumConstants()) {
            if (constant.name().equals(name)) {
                return constant;
            }
        }
        return unknown;
    }

    /** Base of the query builders: a field, a field with a sub-selection, arguments, inline fragments. */
    abstract static class BaseQuery<T extends BaseQuery<T>> extends Query<T> {
        BaseQuery(StringBuilder b) { super(b); }

        @SuppressWarnings("unchecked")
        T field(String name) { startField(name); return (T) this; }
        T field(String name, Runnable selection) { return field(name, "", selection); }

        T field(String name, String requiredArgs, Runnable selection) {
            startField(name);
            _queryBuilder.append(requiredArgs);
            return select(selection);
        }

        @SuppressWarnings("unchecked")
        <A extends Arguments> T field(String name, A args, Consumer<A> argsDef) {
            startField(name);
            argsDef.accept(args);
            Arguments.end(args);
            return (T) this;
        }

        <A extends Arguments> T field(String name, A args, Consumer<A> argsDef, Runnable selection) {
            field(name, args, argsDef);
            return select(selection);
        }

        @SuppressWarnings("unchecked")
        T on(String type, Runnable selection) {
            startInlineFragment(type);
            selection.run();
            _queryBuilder.append('}');
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        private T select(Runnable selection) {
            _queryBuilder.append('{');
            selection.run();
            _queryBuilder.append('}');
            return (T) this;
        }
    }

    /** Base of the optional-argument classes; a null value is left out. */
    abstract static class BaseArguments<T extends BaseArguments<T>> extends Arguments {
        private final StringBuilder b;

        BaseArguments(StringBuilder b) { super(b, true); this.b = b; }

        @SuppressWarnings("unchecked")
        T arg(String name, Object value) {
            if (value != null) {
                startArgument(name);
                appendValue(b, value);
            }
            return (T) this;
        }
    }

    /** Arguments that are a page size alone. */
    abstract static class FirstArguments<T extends FirstArguments<T>> extends BaseArguments<T> {
        FirstArguments(StringBuilder b) { super(b); }
        public T first(Integer value) { return arg("first", value); }
    }

    /** Base of the input objects; appendTo writes the fields that were set, in the order set. */
    abstract static class BaseInput<T extends BaseInput<T>> {
        private final Map<String, Object> fields = new LinkedHashMap<>();

        /** A null value leaves the field out, as the SDK's Input.optional does. */
        T set(String name, Object value) { return value == null ? unset(name) : put(name, value); }

        @SuppressWarnings("unchecked")
        T put(String name, Object value) { fields.put(name, value); return (T) this; }

        @SuppressWarnings("unchecked")
        private T unset(String name) { fields.remove(name); return (T) this; }

        /**
         * Fields are written in the order they were first put, and a field that is unset and then
         * set again moves to the end. The SDK's generated inputs write their fields in a fixed
         * order whatever the order of the setter calls, so the text can differ, although GraphQL
         * matches input fields by name.
         */
        public void appendTo(StringBuilder b) {
            b.append('{');
            String separator = "";
            for (Map.Entry<String, Object> field : fields.entrySet()) {
                b.append(separator).append(field.getKey()).append(':');
                appendValue(b, field.getValue());
                separator = ",";
            }
            b.append('}');
        }
    }

    /**
     * Base of the response classes: responseData holds the reply's JSON values until a getter
     * converts one, then the converted value. A field that was not selected gives null.
     */
    abstract static class BaseResponse<T extends BaseResponse<T>> extends AbstractResponse<T> {
        /**
         * The JSON is stored as it is, and each field is converted only when its getter is first
         * called. The SDK's generated responses convert every field in the constructor and throw
         * SchemaViolationError for a key they do not know. In this stub no key is checked, and a
         * value of the wrong JSON type fails only at the getter that reads it.
         */
        BaseResponse(JsonObject fields) {
            for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
                responseData.put(field.getKey(), field.getValue());
            }
        }

        @Override
        public boolean unwrapsToObject(String key) {
            Object value = responseData.get(key);
            return value instanceof JsonObject || value instanceof AbstractResponse;
        }

        @SuppressWarnings("unchecked")
        <V> V read(String key, Function<JsonElement, V> convert) {
            Object value = get(key);
            if (value instanceof JsonElement) {
                value = ((JsonElement) value).isJsonNull() ? null : convert.apply((JsonElement) value);
                responseData.put(key, value);
            }
            return (V) value;
        }

        String string(String key) { return read(key, JsonElement::getAsString); }
        Boolean bool(String key) { return read(key, JsonElement::getAsBoolean); }
        Integer integer(String key) { return read(key, JsonElement::getAsInt); }
        Double decimal(String key) { return read(key, JsonElement::getAsDouble); }
        ID id(String key) { return read(key, json -> new ID(json.getAsString())); }
        List<String> strings(String key) { return read(key, json -> list(json.getAsJsonArray(), JsonElement::getAsString)); }
        <V> V object(String key, Function<JsonObject, V> make) { return read(key, json -> make.apply(json.getAsJsonObject())); }

        <V> List<V> objects(String key, Function<JsonObject, V> make) {
            return read(key, json -> list(json.getAsJsonArray(), item -> make.apply(item.getAsJsonObject())));
        }

        private static <V> List<V> list(JsonArray array, Function<JsonElement, V> convert) {
            List<V> list = new ArrayList<>(array.size());
            for (JsonElement item : array) {
                list.add(item.isJsonNull() ? null : convert.apply(item));
            }
            return list;
        }
    }

    // ---------------------------------------------------------------- enums and codes

    public enum DiscountApplicationAllocationMethod {
        ACROSS, EACH, ONE, UNKNOWN_VALUE;

        public static DiscountApplicationAllocationMethod fromGraphQl(String value) {
            return enumValue(DiscountApplicationAllocationMethod.class, value, UNKNOWN_VALUE);
        }
    }

    public enum OrderFulfillmentStatus {
        FULFILLED, IN_PROGRESS, ON_HOLD, OPEN, PARTIALLY_FULFILLED, PENDING_FULFILLMENT, RESTOCKED, SCHEDULED,
        UNFULFILLED, UNKNOWN_VALUE;

        public static OrderFulfillmentStatus fromGraphQl(String value) {
            return enumValue(OrderFulfillmentStatus.class, value, UNKNOWN_VALUE);
        }
    }

    /**
     * Unlike the SDK's enum, this one has no UNKNOWN_VALUE and no fromGraphQl. It is only written
     * as an argument, and appendValue's last branch appends name(), which is the same bare GraphQL
     * name the SDK writes.
     */
    public enum OrderSortKeys {
        ID, PROCESSED_AT, RELEVANCE, TOTAL_PRICE
    }

    /**
     * Unlike the SDK's enum, this one has no UNKNOWN_VALUE, so a name it lacks gives null here,
     * where the SDK gives UNKNOWN_VALUE.
     */
    public enum ProductCollectionSortKeys {
        BEST_SELLING, COLLECTION_DEFAULT, CREATED, ID, MANUAL, PRICE, RELEVANCE, TITLE;

        /** The key with this GraphQL name, or null for an unknown (or null) name. */
        public static ProductCollectionSortKeys fromGraphQl(String value) {
            return enumValue(ProductCollectionSortKeys.class, value, null);
        }
    }

    /**
     * Like OrderSortKeys, this has no UNKNOWN_VALUE and no fromGraphQl, unlike the SDK. As an
     * argument it is written as its bare name, which matches the SDK's output.
     */
    public enum ProductSortKeys {
        BEST_SELLING, CREATED_AT, ID, PRICE, PRODUCT_TYPE, RELEVANCE, TITLE, UPDATED_AT, VENDOR
    }

    public enum WeightUnit {
        GRAMS, KILOGRAMS, OUNCES, POUNDS, UNKNOWN_VALUE;

        public static WeightUnit fromGraphQl(String value) { return enumValue(WeightUnit.class, value, UNKNOWN_VALUE); }
    }

    /** An ISO code; the sets are open-ended, so codes are values holding their GraphQL name. */
    abstract static class Code {
        private final String name;

        Code(String name) { this.name = name; }
        public String name() { return name; }

        @Override
        public String toString() { return name; }

        @Override
        public boolean equals(Object other) { return other != null && other.getClass() == getClass() && ((Code) other).name.equals(name); }

        @Override
        public int hashCode() { return name.hashCode(); }
    }

    public static final class CountryCode extends Code {
        private CountryCode(String name) { super(name); }
        /**
         * Any non-null name is kept as given, for example a code added to the API later. The SDK's
         * enum maps a name it does not list to UNKNOWN_VALUE.
         */
        public static CountryCode fromGraphQl(String name) { return name == null ? null : new CountryCode(name); }
    }

    public static final class CurrencyCode extends Code {
        private CurrencyCode(String name) { super(name); }
        /**
         * As with CountryCode, any non-null currency name is kept as given, where the SDK's enum
         * would give UNKNOWN_VALUE for a name it does not list.
         */
        public static CurrencyCode fromGraphQl(String name) { return name == null ? null : new CurrencyCode(name); }
    }

    // ---------------------------------------------------------------- interfaces and unions

    public interface Node { ID getId(); }

    public interface DiscountApplication {
    }

    public interface PricingValue {
    }

    public interface SellingPlanPriceAdjustmentValue {
    }

    public static class UnknownNode extends BaseResponse<UnknownNode> implements Node {
        public UnknownNode(JsonObject fields) { super(fields); }
        public ID getId() { return id("id"); }
    }

    public static class UnknownDiscountApplication extends BaseResponse<UnknownDiscountApplication>
            implements DiscountApplication {
        public UnknownDiscountApplication(JsonObject fields) { super(fields); }
    }

    public static class UnknownPricingValue extends BaseResponse<UnknownPricingValue> implements PricingValue {
        public UnknownPricingValue(JsonObject fields) { super(fields); }
    }

    public static class UnknownSellingPlanPriceAdjustmentValue
            extends BaseResponse<UnknownSellingPlanPriceAdjustmentValue> implements SellingPlanPriceAdjustmentValue {
        public UnknownSellingPlanPriceAdjustmentValue(JsonObject fields) { super(fields); }
    }

    private static String typename(JsonObject fields) {
        JsonElement typename = fields.get("__typename");
        return typename == null || typename.isJsonNull() ? "" : typename.getAsString();
    }

    static Node node(JsonObject fields) {
        switch (typename(fields)) {
            case "Checkout": return new Checkout(fields);
            case "Collection": return new Collection(fields);
            case "Product": return new Product(fields);
            default: return new UnknownNode(fields);
        }
    }

    static DiscountApplication discountApplication(JsonObject fields) {
        switch (typename(fields)) {
            case "AutomaticDiscountApplication": return new AutomaticDiscountApplication(fields);
            case "DiscountCodeApplication": return new DiscountCodeApplication(fields);
            case "ManualDiscountApplication": return new ManualDiscountApplication(fields);
            case "ScriptDiscountApplication": return new ScriptDiscountApplication(fields);
            default: return new UnknownDiscountApplication(fields);
        }
    }

    static PricingValue pricingValue(JsonObject fields) {
        switch (typename(fields)) {
            case "MoneyV2": return new MoneyV2(fields);
            case "PricingPercentageValue": return new PricingPercentageValue(fields);
            default: return new UnknownPricingValue(fields);
        }
    }

    static SellingPlanPriceAdjustmentValue sellingPlanPriceAdjustmentValue(JsonObject fields) {
        switch (typename(fields)) {
            case "SellingPlanFixedAmountPriceAdjustment": return new SellingPlanFixedAmountPriceAdjustment(fields);
            case "SellingPlanFixedPriceAdjustment": return new SellingPlanFixedPriceAdjustment(fields);
            case "SellingPlanPercentagePriceAdjustment": return new SellingPlanPercentagePriceAdjustment(fields);
            default: return new UnknownSellingPlanPriceAdjustmentValue(fields);
        }
    }

    public interface NodeQueryDefinition { void define(NodeQuery _queryBuilder); }

    public static class NodeQuery extends BaseQuery<NodeQuery> {
        NodeQuery(StringBuilder b) {
            super(b);
            startField("__typename");
            startField("id");
        }

        public NodeQuery onCheckout(CheckoutQueryDefinition queryDef) {
            return on("Checkout", () -> queryDef.define(new CheckoutQuery(_queryBuilder)));
        }

        public NodeQuery onCollection(CollectionQueryDefinition queryDef) {
            return on("Collection", () -> queryDef.define(new CollectionQuery(_queryBuilder)));
        }

        public NodeQuery onProduct(ProductQueryDefinition queryDef) {
            return on("Product", () -> queryDef.define(new ProductQuery(_queryBuilder)));
        }
    }

    public interface DiscountApplicationQueryDefinition { void define(DiscountApplicationQuery _queryBuilder); }

    public static class DiscountApplicationQuery extends BaseQuery<DiscountApplicationQuery> {
        DiscountApplicationQuery(StringBuilder b) { super(b); startField("__typename"); }
        public DiscountApplicationQuery allocationMethod() { return field("allocationMethod"); }

        public DiscountApplicationQuery value(PricingValueQueryDefinition queryDef) {
            return field("value", () -> queryDef.define(new PricingValueQuery(_queryBuilder)));
        }

        public DiscountApplicationQuery onAutomaticDiscountApplication(AutomaticDiscountApplicationQueryDefinition queryDef) {
            return on("AutomaticDiscountApplication", () -> queryDef.define(new AutomaticDiscountApplicationQuery(_queryBuilder)));
        }

        public DiscountApplicationQuery onDiscountCodeApplication(DiscountCodeApplicationQueryDefinition queryDef) {
            return on("DiscountCodeApplication", () -> queryDef.define(new DiscountCodeApplicationQuery(_queryBuilder)));
        }

        public DiscountApplicationQuery onManualDiscountApplication(ManualDiscountApplicationQueryDefinition queryDef) {
            return on("ManualDiscountApplication", () -> queryDef.define(new ManualDiscountApplicationQuery(_queryBuilder)));
        }

        public DiscountApplicationQuery onScriptDiscountApplication(ScriptDiscountApplicationQueryDefinition queryDef) {
            return on("ScriptDiscountApplication", () -> queryDef.define(new ScriptDiscountApplicationQuery(_queryBuilder)));
        }
    }

    public interface PricingValueQueryDefinition { void define(PricingValueQuery _queryBuilder); }

    public static class PricingValueQuery extends BaseQuery<PricingValueQuery> {
        PricingValueQuery(StringBuilder b) { super(b); startField("__typename"); }

        public PricingValueQuery onMoneyV2(MoneyV2QueryDefinition queryDef) {
            return on("MoneyV2", () -> queryDef.define(new MoneyV2Query(_queryBuilder)));
        }

        public PricingValueQuery onPricingPercentageValue(PricingPercentageValueQueryDefinition queryDef) {
            return on("PricingPercentageValue", () -> queryDef.define(new PricingPercentageValueQuery(_queryBuilder)));
        }
    }

    public interface SellingPlanPriceAdjustmentValueQueryDefinition { void define(SellingPlanPriceAdjustmentValueQuery _queryBuilder); }

    public static class SellingPlanPriceAdjustmentValueQuery extends BaseQuery<SellingPlanPriceAdjustmentValueQuery> {
        SellingPlanPriceAdjustmentValueQuery(StringBuilder b) { super(b); startField("__typename"); }

        public SellingPlanPriceAdjustmentValueQuery onSellingPlanFixedAmountPriceAdjustment(
                SellingPlanFixedAmountPriceAdjustmentQueryDefinition queryDef) {
            return on("SellingPlanFixedAmountPriceAdjustment",
                    () -> queryDef.define(new SellingPlanFixedAmountPriceAdjustmentQuery(_queryBuilder)));
        }

        public SellingPlanPriceAdjustmentValueQuery onSellingPlanFixedPriceAdjustment(
                SellingPlanFixedPriceAdjustmentQueryDefinition queryDef) {
            return on("SellingPlanFixedPriceAdjustment",
                    () -> queryDef.define(new SellingPlanFixedPriceAdjustmentQuery(_queryBuilder)));
        }

        public SellingPlanPriceAdjustmentValueQuery onSellingPlanPercentagePriceAdjustment(
                SellingPlanPercentagePriceAdjustmentQueryDefinition queryDef) {
            return on("SellingPlanPercentagePriceAdjustment",
                    () -> queryDef.define(new SellingPlanPercentagePriceAdjustmentQuery(_queryBuilder)));
        }
    }

    // ---------------------------------------------------------------- inputs

    public static class CartBuyerIdentityInput extends BaseInput<CartBuyerIdentityInput> {
        public CartBuyerIdentityInput setCustomerAccessToken(String customerAccessToken) {
            return set("customerAccessToken", customerAccessToken);
        }

        public CartBuyerIdentityInput setEmail(String email) { return set("email", email); }
    }

    public static class CartInput extends BaseInput<CartInput> {
        public CartInput setLinesInput(Input<List<CartLineInput>> lines) {
            return lines.isDefined() ? put("lines", lines.getValue()) : this;
        }

        public CartInput setBuyerIdentity(CartBuyerIdentityInput buyerIdentity) { return set("buyerIdentity", buyerIdentity); }
    }

    public static class CartLineInput extends BaseInput<CartLineInput> {
        public CartLineInput(ID merchandiseId) { put("merchandiseId", merchandiseId); }
        public CartLineInput setQuantity(Integer quantity) { return set("quantity", quantity); }
        public CartLineInput setSellingPlanId(ID sellingPlanId) { return set("sellingPlanId", sellingPlanId); }
    }

    public static class CheckoutAttributesUpdateV2Input extends BaseInput<CheckoutAttributesUpdateV2Input> {
        public CheckoutAttributesUpdateV2Input setNote(String note) { return set("note", note); }
    }

    public static class CheckoutCreateInput extends BaseInput<CheckoutCreateInput> {
        public CheckoutCreateInput setLineItems(List<CheckoutLineItemInput> lineItems) { return set("lineItems", lineItems); }
    }

    public static class CheckoutLineItemInput extends BaseInput<CheckoutLineItemInput> {
        public CheckoutLineItemInput(Integer quantity, ID variantId) { put("quantity", quantity).put("variantId", variantId); }
    }

    public static class HasMetafieldsIdentifier extends BaseInput<HasMetafieldsIdentifier> {
        public HasMetafieldsIdentifier(String namespace, String key) { put("namespace", namespace).put("key", key); }
    }

    public static class ImageTransformInput extends BaseInput<ImageTransformInput> {
        public ImageTransformInput setMaxHeight(Integer maxHeight) { return set("maxHeight", maxHeight); }
        public ImageTransformInput setMaxWidth(Integer maxWidth) { return set("maxWidth", maxWidth); }
    }

    public static class MailingAddressInput extends BaseInput<MailingAddressInput> {
        public MailingAddressInput setAddress1(String address1) { return set("address1", address1); }
        public MailingAddressInput setAddress2(String address2) { return set("address2", address2); }
        public MailingAddressInput setCity(String city) { return set("city", city); }
        public MailingAddressInput setCompany(String company) { return set("company", company); }
        public MailingAddressInput setCountry(String country) { return set("country", country); }
        public MailingAddressInput setFirstName(String firstName) { return set("firstName", firstName); }
        public MailingAddressInput setLastName(String lastName) { return set("lastName", lastName); }
        public MailingAddressInput setPhone(String phone) { return set("phone", phone); }
        public MailingAddressInput setProvince(String province) { return set("province", province); }
        public MailingAddressInput setZip(String zip) { return set("zip", zip); }
    }

    // ---------------------------------------------------------------- QueryRoot

    public interface QueryRootQueryDefinition { void define(QueryRootQuery _queryBuilder); }

    public static class QueryRootQuery extends BaseQuery<QueryRootQuery> {
        QueryRootQuery(StringBuilder b) { super(b); }

        public QueryRootQuery collectionByHandle(String handle, CollectionQueryDefinition queryDef) {
            return field("collectionByHandle", args("handle", handle), () -> queryDef.define(new CollectionQuery(_queryBuilder)));
        }

        public QueryRootQuery collections(CollectionsArgumentsDefinition argsDef, CollectionConnectionQueryDefinition queryDef) {
            return field("collections", new CollectionsArguments(_queryBuilder), argsDef::define,
                    () -> queryDef.define(new CollectionConnectionQuery(_queryBuilder)));
        }

        public QueryRootQuery customer(String customerAccessToken, CustomerQueryDefinition queryDef) {
            return field("customer", args("customerAccessToken", customerAccessToken),
                    () -> queryDef.define(new CustomerQuery(_queryBuilder)));
        }

        public QueryRootQuery localization(LocalizationQueryDefinition queryDef) {
            return field("localization", () -> queryDef.define(new LocalizationQuery(_queryBuilder)));
        }

        public QueryRootQuery node(ID id, NodeQueryDefinition queryDef) {
            return field("node", args("id", id), () -> queryDef.define(new NodeQuery(_queryBuilder)));
        }

        public QueryRootQuery nodes(List<ID> ids, NodeQueryDefinition queryDef) {
            return field("nodes", args("ids", ids), () -> queryDef.define(new NodeQuery(_queryBuilder)));
        }

        public QueryRootQuery productByHandle(String handle, ProductQueryDefinition queryDef) {
            return field("productByHandle", args("handle", handle), () -> queryDef.define(new ProductQuery(_queryBuilder)));
        }

        public QueryRootQuery productRecommendations(ID productId, ProductQueryDefinition queryDef) {
            return field("productRecommendations", args("productId", productId),
                    () -> queryDef.define(new ProductQuery(_queryBuilder)));
        }

        public QueryRootQuery products(ProductsArgumentsDefinition argsDef, ProductConnectionQueryDefinition queryDef) {
            return field("products", new ProductsArguments(_queryBuilder), argsDef::define,
                    () -> queryDef.define(new ProductConnectionQuery(_queryBuilder)));
        }

        public QueryRootQuery shop(ShopQueryDefinition queryDef) {
            return field("shop", () -> queryDef.define(new ShopQuery(_queryBuilder)));
        }

        /** The whole document. */
        @Override
        public String toString() { return _queryBuilder.toString(); }
        public interface CollectionsArgumentsDefinition { void define(CollectionsArguments args); }

        public static class CollectionsArguments extends FirstArguments<CollectionsArguments> {
            CollectionsArguments(StringBuilder b) { super(b); }
            public CollectionsArguments query(String value) { return arg("query", value); }
        }

        public interface ProductsArgumentsDefinition { void define(ProductsArguments args); }

        public static class ProductsArguments extends FirstArguments<ProductsArguments> {
            ProductsArguments(StringBuilder b) { super(b); }
            public ProductsArguments sortKey(ProductSortKeys value) { return arg("sortKey", value); }
            public ProductsArguments query(String value) { return arg("query", value); }
        }
    }

    public static class QueryRoot extends BaseResponse<QueryRoot> {
        public QueryRoot(JsonObject fields) { super(fields); }
        public Collection getCollectionByHandle() { return object("collectionByHandle", Collection::new); }
        public CollectionConnection getCollections() { return object("collections", CollectionConnection::new); }
        public Customer getCustomer() { return object("customer", Customer::new); }
        public Localization getLocalization() { return object("localization", Localization::new); }
        public Node getNode() { return object("node", Storefront::node); }
        public List<Node> getNodes() { return objects("nodes", Storefront::node); }
        public Product getProductByHandle() { return object("productByHandle", Product::new); }
        public List<Product> getProductRecommendations() { return objects("productRecommendations", Product::new); }
        public ProductConnection getProducts() { return object("products", ProductConnection::new); }
        public Shop getShop() { return object("shop", Shop::new); }
    }

    // ---------------------------------------------------------------- Mutation

    public interface MutationQueryDefinition { void define(MutationQuery _queryBuilder); }

    public static class MutationQuery extends BaseQuery<MutationQuery> {
        MutationQuery(StringBuilder b) { super(b); }

        public MutationQuery cartCreate(CartCreateArgumentsDefinition argsDef, CartCreatePayloadQueryDefinition queryDef) {
            return field("cartCreate", new CartCreateArguments(_queryBuilder), argsDef::define,
                    () -> queryDef.define(new CartCreatePayloadQuery(_queryBuilder)));
        }

        public MutationQuery checkoutAttributesUpdateV2(ID checkoutId, CheckoutAttributesUpdateV2Input input,
                CheckoutAttributesUpdateV2PayloadQueryDefinition queryDef) {
            return field("checkoutAttributesUpdateV2", args("checkoutId", checkoutId, "input", input),
                    () -> queryDef.define(new CheckoutAttributesUpdateV2PayloadQuery(_queryBuilder)));
        }

        public MutationQuery checkoutCreate(CheckoutCreateInput input, CheckoutCreatePayloadQueryDefinition queryDef) {
            return field("checkoutCreate", args("input", input),
                    () -> queryDef.define(new CheckoutCreatePayloadQuery(_queryBuilder)));
        }

        public MutationQuery checkoutDiscountCodeApplyV2(String discountCode, ID checkoutId,
                CheckoutDiscountCodeApplyV2PayloadQueryDefinition queryDef) {
            return field("checkoutDiscountCodeApplyV2", args("discountCode", discountCode, "checkoutId", checkoutId),
                    () -> queryDef.define(new CheckoutDiscountCodeApplyV2PayloadQuery(_queryBuilder)));
        }

        public MutationQuery checkoutDiscountCodeRemove(ID checkoutId, CheckoutDiscountCodeRemovePayloadQueryDefinition queryDef) {
            return field("checkoutDiscountCodeRemove", args("checkoutId", checkoutId),
                    () -> queryDef.define(new CheckoutDiscountCodeRemovePayloadQuery(_queryBuilder)));
        }

        public MutationQuery checkoutEmailUpdateV2(ID checkoutId, String email, CheckoutEmailUpdateV2PayloadQueryDefinition queryDef) {
            return field("checkoutEmailUpdateV2", args("checkoutId", checkoutId, "email", email),
                    () -> queryDef.define(new CheckoutEmailUpdateV2PayloadQuery(_queryBuilder)));
        }

        public MutationQuery checkoutGiftCardRemoveV2(ID appliedGiftCardId, ID checkoutId,
                CheckoutGiftCardRemoveV2PayloadQueryDefinition queryDef) {
            return field("checkoutGiftCardRemoveV2", args("appliedGiftCardId", appliedGiftCardId, "checkoutId", checkoutId),
                    () -> queryDef.define(new CheckoutGiftCardRemoveV2PayloadQuery(_queryBuilder)));
        }

        public MutationQuery checkoutGiftCardsAppend(List<String> giftCardCodes, ID checkoutId,
                CheckoutGiftCardsAppendPayloadQueryDefinition queryDef) {
            return field("checkoutGiftCardsAppend", args("giftCardCodes", giftCardCodes, "checkoutId", checkoutId),
                    () -> queryDef.define(new CheckoutGiftCardsAppendPayloadQuery(_queryBuilder)));
        }

        public MutationQuery checkoutLineItemsReplace(List<CheckoutLineItemInput> lineItems, ID checkoutId,
                CheckoutLineItemsReplacePayloadQueryDefinition queryDef) {
            return field("checkoutLineItemsReplace", args("lineItems", lineItems, "checkoutId", checkoutId),
                    () -> queryDef.define(new CheckoutLineItemsReplacePayloadQuery(_queryBuilder)));
        }

        public MutationQuery checkoutShippingAddressUpdateV2(MailingAddressInput shippingAddress, ID checkoutId,
                CheckoutShippingAddressUpdateV2PayloadQueryDefinition queryDef) {
            return field("checkoutShippingAddressUpdateV2", args("shippingAddress", shippingAddress, "checkoutId", checkoutId),
                    () -> queryDef.define(new CheckoutShippingAddressUpdateV2PayloadQuery(_queryBuilder)));
        }

        public MutationQuery checkoutShippingLineUpdate(ID checkoutId, String shippingRateHandle,
                CheckoutShippingLineUpdatePayloadQueryDefinition queryDef) {
            return field("checkoutShippingLineUpdate", args("checkoutId", checkoutId, "shippingRateHandle", shippingRateHandle),
                    () -> queryDef.define(new CheckoutShippingLineUpdatePayloadQuery(_queryBuilder)));
        }

        public MutationQuery customerAddressCreate(String customerAccessToken, MailingAddressInput address,
                CustomerAddressCreatePayloadQueryDefinition queryDef) {
            return field("customerAddressCreate", args("customerAccessToken", customerAccessToken, "address", address),
                    () -> queryDef.define(new CustomerAddressCreatePayloadQuery(_queryBuilder)));
        }

        public MutationQuery customerAddressDelete(ID id, String customerAccessToken,
                CustomerAddressDeletePayloadQueryDefinition queryDef) {
            return field("customerAddressDelete", args("id", id, "customerAccessToken", customerAccessToken),
                    () -> queryDef.define(new CustomerAddressDeletePayloadQuery(_queryBuilder)));
        }

        public MutationQuery customerAddressUpdate(String customerAccessToken, ID id, MailingAddressInput address,
                CustomerAddressUpdatePayloadQueryDefinition queryDef) {
            return field("customerAddressUpdate", args("customerAccessToken", customerAccessToken, "id", id, "address", address),
                    () -> queryDef.define(new CustomerAddressUpdatePayloadQuery(_queryBuilder)));
        }

        public MutationQuery customerDefaultAddressUpdate(String customerAccessToken, ID addressId,
                CustomerDefaultAddressUpdatePayloadQueryDefinition queryDef) {
            return field("customerDefaultAddressUpdate", args("customerAccessToken", customerAccessToken, "addressId", addressId),
                    () -> queryDef.define(new CustomerDefaultAddressUpdatePayloadQuery(_queryBuilder)));
        }

        /** The whole document. */
        @Override
        public String toString() { return _queryBuilder.toString(); }
        public interface CartCreateArgumentsDefinition { void define(CartCreateArguments args); }

        public static class CartCreateArguments extends BaseArguments<CartCreateArguments> {
            CartCreateArguments(StringBuilder b) { super(b); }
            public CartCreateArguments input(CartInput value) { return arg("input", value); }
        }
    }

    public static class Mutation extends BaseResponse<Mutation> {
        public Mutation(JsonObject fields) { super(fields); }
        public CartCreatePayload getCartCreate() { return object("cartCreate", CartCreatePayload::new); }

        public CheckoutAttributesUpdateV2Payload getCheckoutAttributesUpdateV2() {
            return object("checkoutAttributesUpdateV2", CheckoutAttributesUpdateV2Payload::new);
        }

        public CheckoutCreatePayload getCheckoutCreate() { return object("checkoutCreate", CheckoutCreatePayload::new); }

        public CheckoutDiscountCodeApplyV2Payload getCheckoutDiscountCodeApplyV2() {
            return object("checkoutDiscountCodeApplyV2", CheckoutDiscountCodeApplyV2Payload::new);
        }

        public CheckoutDiscountCodeRemovePayload getCheckoutDiscountCodeRemove() {
            return object("checkoutDiscountCodeRemove", CheckoutDiscountCodeRemovePayload::new);
        }

        public CheckoutEmailUpdateV2Payload getCheckoutEmailUpdateV2() {
            return object("checkoutEmailUpdateV2", CheckoutEmailUpdateV2Payload::new);
        }

        public CheckoutGiftCardRemoveV2Payload getCheckoutGiftCardRemoveV2() {
            return object("checkoutGiftCardRemoveV2", CheckoutGiftCardRemoveV2Payload::new);
        }

        public CheckoutGiftCardsAppendPayload getCheckoutGiftCardsAppend() {
            return object("checkoutGiftCardsAppend", CheckoutGiftCardsAppendPayload::new);
        }

        public CheckoutLineItemsReplacePayload getCheckoutLineItemsReplace() {
            return object("checkoutLineItemsReplace", CheckoutLineItemsReplacePayload::new);
        }

        public CheckoutShippingAddressUpdateV2Payload getCheckoutShippingAddressUpdateV2() {
            return object("checkoutShippingAddressUpdateV2", CheckoutShippingAddressUpdateV2Payload::new);
        }

        public CheckoutShippingLineUpdatePayload getCheckoutShippingLineUpdate() {
            return object("checkoutShippingLineUpdate", CheckoutShippingLineUpdatePayload::new);
        }

        public CustomerAddressCreatePayload getCustomerAddressCreate() {
            return object("customerAddressCreate", CustomerAddressCreatePayload::new);
        }

        public CustomerAddressDeletePayload getCustomerAddressDelete() {
            return object("customerAddressDelete", CustomerAddressDeletePayload::new);
        }

        public CustomerAddressUpdatePayload getCustomerAddressUpdate() {
            return object("customerAddressUpdate", CustomerAddressUpdatePayload::new);
        }

        public CustomerDefaultAddressUpdatePayload getCustomerDefaultAddressUpdate() {
            return object("customerDefaultAddressUpdate", CustomerDefaultAddressUpdatePayload::new);
        }
    }

    // ---------------------------------------------------------------- mutation payloads

    public interface CartCreatePayloadQueryDefinition { void define(CartCreatePayloadQuery _queryBuilder); }

    public static class CartCreatePayloadQuery extends BaseQuery<CartCreatePayloadQuery> {
        CartCreatePayloadQuery(StringBuilder b) { super(b); }

        public CartCreatePayloadQuery cart(CartQueryDefinition queryDef) {
            return field("cart", () -> queryDef.define(new CartQuery(_queryBuilder)));
        }

        public CartCreatePayloadQuery userErrors(CartUserErrorQueryDefinition queryDef) {
            return field("userErrors", () -> queryDef.define(new CartUserErrorQuery(_queryBuilder)));
        }
    }

    public static class CartCreatePayload extends BaseResponse<CartCreatePayload> {
        public CartCreatePayload(JsonObject fields) { super(fields); }
        public Cart getCart() { return object("cart", Cart::new); }
        public List<CartUserError> getUserErrors() { return objects("userErrors", CartUserError::new); }
    }

    /** Base of the checkout payload queries that select `checkout` and `checkoutUserErrors`. */
    abstract static class CheckoutPayloadQuery<T extends CheckoutPayloadQuery<T>> extends BaseQuery<T> {
        CheckoutPayloadQuery(StringBuilder b) { super(b); }

        public T checkout(CheckoutQueryDefinition queryDef) {
            return field("checkout", () -> queryDef.define(new CheckoutQuery(_queryBuilder)));
        }

        public T checkoutUserErrors(CheckoutUserErrorQueryDefinition queryDef) {
            return field("checkoutUserErrors", () -> queryDef.define(new CheckoutUserErrorQuery(_queryBuilder)));
        }
    }

    /** Base of the checkout payloads that carry `checkout` and `checkoutUserErrors`. */
    abstract static class CheckoutPayload<T extends CheckoutPayload<T>> extends BaseResponse<T> {
        CheckoutPayload(JsonObject fields) { super(fields); }
        public Checkout getCheckout() { return object("checkout", Checkout::new); }
        public List<CheckoutUserError> getCheckoutUserErrors() { return objects("checkoutUserErrors", CheckoutUserError::new); }
    }

    public interface CheckoutAttributesUpdateV2PayloadQueryDefinition { void define(CheckoutAttributesUpdateV2PayloadQuery _queryBuilder); }

    public static class CheckoutAttributesUpdateV2PayloadQuery extends CheckoutPayloadQuery<CheckoutAttributesUpdateV2PayloadQuery> {
        CheckoutAttributesUpdateV2PayloadQuery(StringBuilder b) { super(b); }
    }

    public static class CheckoutAttributesUpdateV2Payload extends CheckoutPayload<CheckoutAttributesUpdateV2Payload> {
        public CheckoutAttributesUpdateV2Payload(JsonObject fields) { super(fields); }
    }

    public interface CheckoutCreatePayloadQueryDefinition { void define(CheckoutCreatePayloadQuery _queryBuilder); }

    public static class CheckoutCreatePayloadQuery extends CheckoutPayloadQuery<CheckoutCreatePayloadQuery> {
        CheckoutCreatePayloadQuery(StringBuilder b) { super(b); }
    }

    public static class CheckoutCreatePayload extends CheckoutPayload<CheckoutCreatePayload> {
        public CheckoutCreatePayload(JsonObject fields) { super(fields); }
    }

    public interface CheckoutDiscountCodeApplyV2PayloadQueryDefinition {
        void define(CheckoutDiscountCodeApplyV2PayloadQuery _queryBuilder);
    }

    public static class CheckoutDiscountCodeApplyV2PayloadQuery extends CheckoutPayloadQuery<CheckoutDiscountCodeApplyV2PayloadQuery> {
        CheckoutDiscountCodeApplyV2PayloadQuery(StringBuilder b) { super(b); }
    }

    public static class CheckoutDiscountCodeApplyV2Payload extends CheckoutPayload<CheckoutDiscountCodeApplyV2Payload> {
        public CheckoutDiscountCodeApplyV2Payload(JsonObject fields) { super(fields); }
    }

    public interface CheckoutDiscountCodeRemovePayloadQueryDefinition { void define(CheckoutDiscountCodeRemovePayloadQuery _queryBuilder); }

    public static class CheckoutDiscountCodeRemovePayloadQuery extends CheckoutPayloadQuery<CheckoutDiscountCodeRemovePayloadQuery> {
        CheckoutDiscountCodeRemovePayloadQuery(StringBuilder b) { super(b); }
    }

    public static class CheckoutDiscountCodeRemovePayload extends CheckoutPayload<CheckoutDiscountCodeRemovePayload> {
        public CheckoutDiscountCodeRemovePayload(JsonObject fields) { super(fields); }
    }

    public interface CheckoutEmailUpdateV2PayloadQueryDefinition { void define(CheckoutEmailUpdateV2PayloadQuery _queryBuilder); }

    public static class CheckoutEmailUpdateV2PayloadQuery extends CheckoutPayloadQuery<CheckoutEmailUpdateV2PayloadQuery> {
        CheckoutEmailUpdateV2PayloadQuery(StringBuilder b) { super(b); }
    }

    public static class CheckoutEmailUpdateV2Payload extends CheckoutPayload<CheckoutEmailUpdateV2Payload> {
        public CheckoutEmailUpdateV2Payload(JsonObject fields) { super(fields); }
    }

    public interface CheckoutGiftCardRemoveV2PayloadQueryDefinition { void define(CheckoutGiftCardRemoveV2PayloadQuery _queryBuilder); }

    public static class CheckoutGiftCardRemoveV2PayloadQuery extends CheckoutPayloadQuery<CheckoutGiftCardRemoveV2PayloadQuery> {
        CheckoutGiftCardRemoveV2PayloadQuery(StringBuilder b) { super(b); }
    }

    public static class CheckoutGiftCardRemoveV2Payload extends CheckoutPayload<CheckoutGiftCardRemoveV2Payload> {
        public CheckoutGiftCardRemoveV2Payload(JsonObject fields) { super(fields); }
    }

    public interface CheckoutGiftCardsAppendPayloadQueryDefinition { void define(CheckoutGiftCardsAppendPayloadQuery _queryBuilder); }

    public static class CheckoutGiftCardsAppendPayloadQuery extends CheckoutPayloadQuery<CheckoutGiftCardsAppendPayloadQuery> {
        CheckoutGiftCardsAppendPayloadQuery(StringBuilder b) { super(b); }
    }

    public static class CheckoutGiftCardsAppendPayload extends CheckoutPayload<CheckoutGiftCardsAppendPayload> {
        public CheckoutGiftCardsAppendPayload(JsonObject fields) { super(fields); }
    }

    public interface CheckoutLineItemsReplacePayloadQueryDefinition { void define(CheckoutLineItemsReplacePayloadQuery _queryBuilder); }

    public static class CheckoutLineItemsReplacePayloadQuery extends BaseQuery<CheckoutLineItemsReplacePayloadQuery> {
        CheckoutLineItemsReplacePayloadQuery(StringBuilder b) { super(b); }

        public CheckoutLineItemsReplacePayloadQuery checkout(CheckoutQueryDefinition queryDef) {
            return field("checkout", () -> queryDef.define(new CheckoutQuery(_queryBuilder)));
        }

        public CheckoutLineItemsReplacePayloadQuery userErrors(CheckoutUserErrorQueryDefinition queryDef) {
            return field("userErrors", () -> queryDef.define(new CheckoutUserErrorQuery(_queryBuilder)));
        }
    }

    public static class CheckoutLineItemsReplacePayload extends BaseResponse<CheckoutLineItemsReplacePayload> {
        public CheckoutLineItemsReplacePayload(JsonObject fields) { super(fields); }
        public Checkout getCheckout() { return object("checkout", Checkout::new); }
        public List<CheckoutUserError> getUserErrors() { return objects("userErrors", CheckoutUserError::new); }
    }

    public interface CheckoutShippingAddressUpdateV2PayloadQueryDefinition {
        void define(CheckoutShippingAddressUpdateV2PayloadQuery _queryBuilder);
    }

    public static class CheckoutShippingAddressUpdateV2PayloadQuery extends CheckoutPayloadQuery<CheckoutShippingAddressUpdateV2PayloadQuery> {
        CheckoutShippingAddressUpdateV2PayloadQuery(StringBuilder b) { super(b); }
    }

    public static class CheckoutShippingAddressUpdateV2Payload extends CheckoutPayload<CheckoutShippingAddressUpdateV2Payload> {
        public CheckoutShippingAddressUpdateV2Payload(JsonObject fields) { super(fields); }
    }

    public interface CheckoutShippingLineUpdatePayloadQueryDefinition { void define(CheckoutShippingLineUpdatePayloadQuery _queryBuilder); }

    public static class CheckoutShippingLineUpdatePayloadQuery extends CheckoutPayloadQuery<CheckoutShippingLineUpdatePayloadQuery> {
        CheckoutShippingLineUpdatePayloadQuery(StringBuilder b) { super(b); }
    }

    public static class CheckoutShippingLineUpdatePayload extends CheckoutPayload<CheckoutShippingLineUpdatePayload> {
        public CheckoutShippingLineUpdatePayload(JsonObject fields) { super(fields); }
    }

    public interface CustomerAddressCreatePayloadQueryDefinition { void define(CustomerAddressCreatePayloadQuery _queryBuilder); }

    public static class CustomerAddressCreatePayloadQuery extends BaseQuery<CustomerAddressCreatePayloadQuery> {
        CustomerAddressCreatePayloadQuery(StringBuilder b) { super(b); }

        public CustomerAddressCreatePayloadQuery customerAddress(MailingAddressQueryDefinition queryDef) {
            return field("customerAddress", () -> queryDef.define(new MailingAddressQuery(_queryBuilder)));
        }

        public CustomerAddressCreatePayloadQuery customerUserErrors(CustomerUserErrorQueryDefinition queryDef) {
            return field("customerUserErrors", () -> queryDef.define(new CustomerUserErrorQuery(_queryBuilder)));
        }
    }

    public static class CustomerAddressCreatePayload extends BaseResponse<CustomerAddressCreatePayload> {
        public CustomerAddressCreatePayload(JsonObject fields) { super(fields); }
        public MailingAddress getCustomerAddress() { return object("customerAddress", MailingAddress::new); }
        public List<CustomerUserError> getCustomerUserErrors() { return objects("customerUserErrors", CustomerUserError::new); }
    }

    public interface CustomerAddressDeletePayloadQueryDefinition { void define(CustomerAddressDeletePayloadQuery _queryBuilder); }

    public static class CustomerAddressDeletePayloadQuery extends BaseQuery<CustomerAddressDeletePayloadQuery> {
        CustomerAddressDeletePayloadQuery(StringBuilder b) { super(b); }

        public CustomerAddressDeletePayloadQuery customerUserErrors(CustomerUserErrorQueryDefinition queryDef) {
            return field("customerUserErrors", () -> queryDef.define(new CustomerUserErrorQuery(_queryBuilder)));
        }
    }

    public static class CustomerAddressDeletePayload extends BaseResponse<CustomerAddressDeletePayload> {
        public CustomerAddressDeletePayload(JsonObject fields) { super(fields); }
        public List<CustomerUserError> getCustomerUserErrors() { return objects("customerUserErrors", CustomerUserError::new); }
    }

    public interface CustomerAddressUpdatePayloadQueryDefinition { void define(CustomerAddressUpdatePayloadQuery _queryBuilder); }

    public static class CustomerAddressUpdatePayloadQuery extends BaseQuery<CustomerAddressUpdatePayloadQuery> {
        CustomerAddressUpdatePayloadQuery(StringBuilder b) { super(b); }

        public CustomerAddressUpdatePayloadQuery customerAddress(MailingAddressQueryDefinition queryDef) {
            return field("customerAddress", () -> queryDef.define(new MailingAddressQuery(_queryBuilder)));
        }

        public CustomerAddressUpdatePayloadQuery customerUserErrors(CustomerUserErrorQueryDefinition queryDef) {
            return field("customerUserErrors", () -> queryDef.define(new CustomerUserErrorQuery(_queryBuilder)));
        }
    }

    public static class CustomerAddressUpdatePayload extends BaseResponse<CustomerAddressUpdatePayload> {
        public CustomerAddressUpdatePayload(JsonObject fields) { super(fields); }
        public MailingAddress getCustomerAddress() { return object("customerAddress", MailingAddress::new); }
        public List<CustomerUserError> getCustomerUserErrors() { return objects("customerUserErrors", CustomerUserError::new); }
    }

    public interface CustomerDefaultAddressUpdatePayloadQueryDefinition {
        void define(CustomerDefaultAddressUpdatePayloadQuery _queryBuilder);
    }

    public static class CustomerDefaultAddressUpdatePayloadQuery extends BaseQuery<CustomerDefaultAddressUpdatePayloadQuery> {
        CustomerDefaultAddressUpdatePayloadQuery(StringBuilder b) { super(b); }

        public CustomerDefaultAddressUpdatePayloadQuery customerUserErrors(CustomerUserErrorQueryDefinition queryDef) {
            return field("customerUserErrors", () -> queryDef.define(new CustomerUserErrorQuery(_queryBuilder)));
        }
    }

    public static class CustomerDefaultAddressUpdatePayload extends BaseResponse<CustomerDefaultAddressUpdatePayload> {
        public CustomerDefaultAddressUpdatePayload(JsonObject fields) { super(fields); }
        public List<CustomerUserError> getCustomerUserErrors() { return objects("customerUserErrors", CustomerUserError::new); }
    }

    // ---------------------------------------------------------------- user errors

    public interface CartUserErrorQueryDefinition { void define(CartUserErrorQuery _queryBuilder); }

    public static class CartUserErrorQuery extends BaseQuery<CartUserErrorQuery> {
        CartUserErrorQuery(StringBuilder b) { super(b); }
        public CartUserErrorQuery field() { return field("field"); }
        public CartUserErrorQuery message() { return field("message"); }
    }

    public static class CartUserError extends BaseResponse<CartUserError> {
        public CartUserError(JsonObject fields) { super(fields); }
        public String getMessage() { return string("message"); }
    }

    public interface CheckoutUserErrorQueryDefinition { void define(CheckoutUserErrorQuery _queryBuilder); }

    public static class CheckoutUserErrorQuery extends BaseQuery<CheckoutUserErrorQuery> {
        CheckoutUserErrorQuery(StringBuilder b) { super(b); }
        public CheckoutUserErrorQuery code() { return field("code"); }
        public CheckoutUserErrorQuery field() { return field("field"); }
        public CheckoutUserErrorQuery message() { return field("message"); }
    }

    public static class CheckoutUserError extends BaseResponse<CheckoutUserError> {
        public CheckoutUserError(JsonObject fields) { super(fields); }
        public String getMessage() { return string("message"); }
    }

    public interface CustomerUserErrorQueryDefinition { void define(CustomerUserErrorQuery _queryBuilder); }

    public static class CustomerUserErrorQuery extends BaseQuery<CustomerUserErrorQuery> {
        CustomerUserErrorQuery(StringBuilder b) { super(b); }
        public CustomerUserErrorQuery field() { return field("field"); }
        public CustomerUserErrorQuery message() { return field("message"); }
    }

    public static class CustomerUserError extends BaseResponse<CustomerUserError> {
        public CustomerUserError(JsonObject fields) { super(fields); }
        public String getMessage() { return string("message"); }
    }

    // ---------------------------------------------------------------- Cart

    public interface CartQueryDefinition { void define(CartQuery _queryBuilder); }

    public static class CartQuery extends BaseQuery<CartQuery> {
        CartQuery(StringBuilder b) { super(b); startField("id"); }
        public CartQuery checkoutUrl() { return field("checkoutUrl"); }
    }

    public static class Cart extends BaseResponse<Cart> {
        public Cart(JsonObject fields) { super(fields); }
        public ID getId() { return id("id"); }
        public String getCheckoutUrl() { return string("checkoutUrl"); }
    }

    // ---------------------------------------------------------------- Checkout and its parts

    public interface CheckoutQueryDefinition { void define(CheckoutQuery _queryBuilder); }

    public static class CheckoutQuery extends BaseQuery<CheckoutQuery> {
        CheckoutQuery(StringBuilder b) { super(b); startField("id"); }

        public CheckoutQuery appliedGiftCards(AppliedGiftCardQueryDefinition queryDef) {
            return field("appliedGiftCards", () -> queryDef.define(new AppliedGiftCardQuery(_queryBuilder)));
        }

        public CheckoutQuery availableShippingRates(AvailableShippingRatesQueryDefinition queryDef) {
            return field("availableShippingRates", () -> queryDef.define(new AvailableShippingRatesQuery(_queryBuilder)));
        }

        public CheckoutQuery discountApplications(DiscountApplicationsArgumentsDefinition argsDef,
                DiscountApplicationConnectionQueryDefinition queryDef) {
            return field("discountApplications", new DiscountApplicationsArguments(_queryBuilder), argsDef::define,
                    () -> queryDef.define(new DiscountApplicationConnectionQuery(_queryBuilder)));
        }

        public CheckoutQuery email() { return field("email"); }
        public CheckoutQuery note() { return field("note"); }
        public CheckoutQuery ready() { return field("ready"); }
        public CheckoutQuery requiresShipping() { return field("requiresShipping"); }

        public CheckoutQuery shippingAddress(MailingAddressQueryDefinition queryDef) {
            return field("shippingAddress", () -> queryDef.define(new MailingAddressQuery(_queryBuilder)));
        }

        public CheckoutQuery shippingLine(ShippingRateQueryDefinition queryDef) {
            return field("shippingLine", () -> queryDef.define(new ShippingRateQuery(_queryBuilder)));
        }

        public CheckoutQuery subtotalPriceV2(MoneyV2QueryDefinition queryDef) {
            return field("subtotalPriceV2", () -> queryDef.define(new MoneyV2Query(_queryBuilder)));
        }

        public CheckoutQuery taxesIncluded() { return field("taxesIncluded"); }

        public CheckoutQuery totalPriceV2(MoneyV2QueryDefinition queryDef) {
            return field("totalPriceV2", () -> queryDef.define(new MoneyV2Query(_queryBuilder)));
        }

        public CheckoutQuery webUrl() { return field("webUrl"); }
        public interface DiscountApplicationsArgumentsDefinition { void define(DiscountApplicationsArguments args); }

        public static class DiscountApplicationsArguments extends FirstArguments<DiscountApplicationsArguments> {
            DiscountApplicationsArguments(StringBuilder b) { super(b); }
        }
    }

    public static class Checkout extends BaseResponse<Checkout> implements Node {
        public Checkout(JsonObject fields) { super(fields); }
        public ID getId() { return id("id"); }
        public List<AppliedGiftCard> getAppliedGiftCards() { return objects("appliedGiftCards", AppliedGiftCard::new); }
        public AvailableShippingRates getAvailableShippingRates() { return object("availableShippingRates", AvailableShippingRates::new); }

        public DiscountApplicationConnection getDiscountApplications() {
            return object("discountApplications", DiscountApplicationConnection::new);
        }

        public String getNote() { return string("note"); }
        public MailingAddress getShippingAddress() { return object("shippingAddress", MailingAddress::new); }
        public ShippingRate getShippingLine() { return object("shippingLine", ShippingRate::new); }
        public MoneyV2 getSubtotalPriceV2() { return object("subtotalPriceV2", MoneyV2::new); }
        public MoneyV2 getTotalPriceV2() { return object("totalPriceV2", MoneyV2::new); }
        public String getWebUrl() { return string("webUrl"); }
    }

    public interface AppliedGiftCardQueryDefinition { void define(AppliedGiftCardQuery _queryBuilder); }

    public static class AppliedGiftCardQuery extends BaseQuery<AppliedGiftCardQuery> {
        AppliedGiftCardQuery(StringBuilder b) { super(b); startField("id"); }

        public AppliedGiftCardQuery amountUsedV2(MoneyV2QueryDefinition queryDef) {
            return field("amountUsedV2", () -> queryDef.define(new MoneyV2Query(_queryBuilder)));
        }

        public AppliedGiftCardQuery balanceV2(MoneyV2QueryDefinition queryDef) {
            return field("balanceV2", () -> queryDef.define(new MoneyV2Query(_queryBuilder)));
        }

        public AppliedGiftCardQuery lastCharacters() { return field("lastCharacters"); }

        public AppliedGiftCardQuery presentmentAmountUsed(MoneyV2QueryDefinition queryDef) {
            return field("presentmentAmountUsed", () -> queryDef.define(new MoneyV2Query(_queryBuilder)));
        }
    }

    public static class AppliedGiftCard extends BaseResponse<AppliedGiftCard> {
        public AppliedGiftCard(JsonObject fields) { super(fields); }
        public ID getId() { return id("id"); }
        public MoneyV2 getBalanceV2() { return object("balanceV2", MoneyV2::new); }
        public String getLastCharacters() { return string("lastCharacters"); }
        public MoneyV2 getPresentmentAmountUsed() { return object("presentmentAmountUsed", MoneyV2::new); }
    }

    public interface AvailableShippingRatesQueryDefinition { void define(AvailableShippingRatesQuery _queryBuilder); }

    public static class AvailableShippingRatesQuery extends BaseQuery<AvailableShippingRatesQuery> {
        AvailableShippingRatesQuery(StringBuilder b) { super(b); }
        public AvailableShippingRatesQuery ready() { return field("ready"); }

        public AvailableShippingRatesQuery shippingRates(ShippingRateQueryDefinition queryDef) {
            return field("shippingRates", () -> queryDef.define(new ShippingRateQuery(_queryBuilder)));
        }
    }

    public static class AvailableShippingRates extends BaseResponse<AvailableShippingRates> {
        public AvailableShippingRates(JsonObject fields) { super(fields); }
        public Boolean getReady() { return bool("ready"); }
        public List<ShippingRate> getShippingRates() { return objects("shippingRates", ShippingRate::new); }
    }

    public interface ShippingRateQueryDefinition { void define(ShippingRateQuery _queryBuilder); }

    public static class ShippingRateQuery extends BaseQuery<ShippingRateQuery> {
        ShippingRateQuery(StringBuilder b) { super(b); }
        public ShippingRateQuery handle() { return field("handle"); }

        public ShippingRateQuery priceV2(MoneyV2QueryDefinition queryDef) {
            return field("priceV2", () -> queryDef.define(new MoneyV2Query(_queryBuilder)));
        }

        public ShippingRateQuery title() { return field("title"); }
    }

    public static class ShippingRate extends BaseResponse<ShippingRate> {
        public ShippingRate(JsonObject fields) { super(fields); }
        public String getHandle() { return string("handle"); }
        public MoneyV2 getPriceV2() { return object("priceV2", MoneyV2::new); }
        public String getTitle() { return string("title"); }
    }

    public interface MoneyV2QueryDefinition { void define(MoneyV2Query _queryBuilder); }

    public static class MoneyV2Query extends BaseQuery<MoneyV2Query> {
        MoneyV2Query(StringBuilder b) { super(b); }
        public MoneyV2Query amount() { return field("amount"); }
        public MoneyV2Query currencyCode() { return field("currencyCode"); }
    }

    public static class MoneyV2 extends BaseResponse<MoneyV2> implements PricingValue {
        public MoneyV2(JsonObject fields) { super(fields); }
        public String getAmount() { return string("amount"); }
        public CurrencyCode getCurrencyCode() { return read("currencyCode", json -> CurrencyCode.fromGraphQl(json.getAsString())); }
    }

    // ---------------------------------------------------------------- discounts

    public interface DiscountAllocationQueryDefinition { void define(DiscountAllocationQuery _queryBuilder); }

    public static class DiscountAllocationQuery extends BaseQuery<DiscountAllocationQuery> {
        DiscountAllocationQuery(StringBuilder b) { super(b); }

        public DiscountAllocationQuery allocatedAmount(MoneyV2QueryDefinition queryDef) {
            return field("allocatedAmount", () -> queryDef.define(new MoneyV2Query(_queryBuilder)));
        }

        public DiscountAllocationQuery discountApplication(DiscountApplicationQueryDefinition queryDef) {
            return field("discountApplication", () -> queryDef.define(new DiscountApplicationQuery(_queryBuilder)));
        }
    }

    public static class DiscountAllocation extends BaseResponse<DiscountAllocation> {
        public DiscountAllocation(JsonObject fields) { super(fields); }
        public MoneyV2 getAllocatedAmount() { return object("allocatedAmount", MoneyV2::new); }
        public DiscountApplication getDiscountApplication() { return object("discountApplication", Storefront::discountApplication); }
    }

    public interface DiscountApplicationConnectionQueryDefinition { void define(DiscountApplicationConnectionQuery _queryBuilder); }

    public static class DiscountApplicationConnectionQuery extends BaseQuery<DiscountApplicationConnectionQuery> {
        DiscountApplicationConnectionQuery(StringBuilder b) { super(b); }

        public DiscountApplicationConnectionQuery edges(DiscountApplicationEdgeQueryDefinition queryDef) {
            return field("edges", () -> queryDef.define(new DiscountApplicationEdgeQuery(_queryBuilder)));
        }
    }

    public static class DiscountApplicationConnection extends BaseResponse<DiscountApplicationConnection> {
        public DiscountApplicationConnection(JsonObject fields) { super(fields); }
        public List<DiscountApplicationEdge> getEdges() { return objects("edges", DiscountApplicationEdge::new); }
    }

    public interface DiscountApplicationEdgeQueryDefinition { void define(DiscountApplicationEdgeQuery _queryBuilder); }

    public static class DiscountApplicationEdgeQuery extends BaseQuery<DiscountApplicationEdgeQuery> {
        DiscountApplicationEdgeQuery(StringBuilder b) { super(b); }

        public DiscountApplicationEdgeQuery node(DiscountApplicationQueryDefinition queryDef) {
            return field("node", () -> queryDef.define(new DiscountApplicationQuery(_queryBuilder)));
        }
    }

    public static class DiscountApplicationEdge extends BaseResponse<DiscountApplicationEdge> {
        public DiscountApplicationEdge(JsonObject fields) { super(fields); }
        public DiscountApplication getNode() { return object("node", Storefront::discountApplication); }
    }

    public interface AutomaticDiscountApplicationQueryDefinition { void define(AutomaticDiscountApplicationQuery _queryBuilder); }

    public static class AutomaticDiscountApplicationQuery extends BaseQuery<AutomaticDiscountApplicationQuery> {
        AutomaticDiscountApplicationQuery(StringBuilder b) { super(b); }
        public AutomaticDiscountApplicationQuery title() { return field("title"); }

        public AutomaticDiscountApplicationQuery value(PricingValueQueryDefinition queryDef) {
            return field("value", () -> queryDef.define(new PricingValueQuery(_queryBuilder)));
        }
    }

    public static class AutomaticDiscountApplication extends BaseResponse<AutomaticDiscountApplication>
            implements DiscountApplication {
        public AutomaticDiscountApplication(JsonObject fields) { super(fields); }
        public String getTitle() { return string("title"); }
        public PricingValue getValue() { return object("value", Storefront::pricingValue); }
    }

    public interface DiscountCodeApplicationQueryDefinition { void define(DiscountCodeApplicationQuery _queryBuilder); }

    public static class DiscountCodeApplicationQuery extends BaseQuery<DiscountCodeApplicationQuery> {
        DiscountCodeApplicationQuery(StringBuilder b) { super(b); }
        public DiscountCodeApplicationQuery allocationMethod() { return field("allocationMethod"); }
        public DiscountCodeApplicationQuery applicable() { return field("applicable"); }
        public DiscountCodeApplicationQuery code() { return field("code"); }

        public DiscountCodeApplicationQuery value(PricingValueQueryDefinition queryDef) {
            return field("value", () -> queryDef.define(new PricingValueQuery(_queryBuilder)));
        }
    }

    public static class DiscountCodeApplication extends BaseResponse<DiscountCodeApplication> implements DiscountApplication {
        public DiscountCodeApplication(JsonObject fields) { super(fields); }

        public DiscountApplicationAllocationMethod getAllocationMethod() {
            return read("allocationMethod", json -> DiscountApplicationAllocationMethod.fromGraphQl(json.getAsString()));
        }

        public Boolean getApplicable() { return bool("applicable"); }
        public String getCode() { return string("code"); }
        public PricingValue getValue() { return object("value", Storefront::pricingValue); }
    }

    public interface ManualDiscountApplicationQueryDefinition { void define(ManualDiscountApplicationQuery _queryBuilder); }

    public static class ManualDiscountApplicationQuery extends BaseQuery<ManualDiscountApplicationQuery> {
        ManualDiscountApplicationQuery(StringBuilder b) { super(b); }
        public ManualDiscountApplicationQuery title() { return field("title"); }

        public ManualDiscountApplicationQuery value(PricingValueQueryDefinition queryDef) {
            return field("value", () -> queryDef.define(new PricingValueQuery(_queryBuilder)));
        }
    }

    public static class ManualDiscountApplication extends BaseResponse<ManualDiscountApplication> implements DiscountApplication {
        public ManualDiscountApplication(JsonObject fields) { super(fields); }
        public String getTitle() { return string("title"); }
        public PricingValue getValue() { return object("value", Storefront::pricingValue); }
    }

    public interface ScriptDiscountApplicationQueryDefinition { void define(ScriptDiscountApplicationQuery _queryBuilder); }

    public static class ScriptDiscountApplicationQuery extends BaseQuery<ScriptDiscountApplicationQuery> {
        ScriptDiscountApplicationQuery(StringBuilder b) { super(b); }
        public ScriptDiscountApplicationQuery title() { return field("title"); }

        public ScriptDiscountApplicationQuery value(PricingValueQueryDefinition queryDef) {
            return field("value", () -> queryDef.define(new PricingValueQuery(_queryBuilder)));
        }
    }

    public static class ScriptDiscountApplication extends BaseResponse<ScriptDiscountApplication> implements DiscountApplication {
        public ScriptDiscountApplication(JsonObject fields) { super(fields); }
        public String getTitle() { return string("title"); }
        public PricingValue getValue() { return object("value", Storefront::pricingValue); }
    }

    public interface PricingPercentageValueQueryDefinition { void define(PricingPercentageValueQuery _queryBuilder); }

    public static class PricingPercentageValueQuery extends BaseQuery<PricingPercentageValueQuery> {
        PricingPercentageValueQuery(StringBuilder b) { super(b); }
        public PricingPercentageValueQuery percentage() { return field("percentage"); }
    }

    public static class PricingPercentageValue extends BaseResponse<PricingPercentageValue> implements PricingValue {
        public PricingPercentageValue(JsonObject fields) { super(fields); }
        public Double getPercentage() { return decimal("percentage"); }
    }

    // ---------------------------------------------------------------- addresses

    public interface MailingAddressQueryDefinition { void define(MailingAddressQuery _queryBuilder); }

    public static class MailingAddressQuery extends BaseQuery<MailingAddressQuery> {
        MailingAddressQuery(StringBuilder b) { super(b); startField("id"); }
        public MailingAddressQuery address1() { return field("address1"); }
        public MailingAddressQuery address2() { return field("address2"); }
        public MailingAddressQuery city() { return field("city"); }
        public MailingAddressQuery company() { return field("company"); }
        public MailingAddressQuery country() { return field("country"); }
        public MailingAddressQuery countryCodeV2() { return field("countryCodeV2"); }
        public MailingAddressQuery firstName() { return field("firstName"); }
        public MailingAddressQuery lastName() { return field("lastName"); }
        public MailingAddressQuery phone() { return field("phone"); }
        public MailingAddressQuery province() { return field("province"); }
        public MailingAddressQuery provinceCode() { return field("provinceCode"); }
        public MailingAddressQuery zip() { return field("zip"); }
    }

    public static class MailingAddress extends BaseResponse<MailingAddress> {
        public MailingAddress(JsonObject fields) { super(fields); }
        public ID getId() { return id("id"); }
        public String getAddress1() { return string("address1"); }
        public String getAddress2() { return string("address2"); }
        public String getCity() { return string("city"); }
        public String getCompany() { return string("company"); }
        public String getCountry() { return string("country"); }
        public CountryCode getCountryCodeV2() { return read("countryCodeV2", json -> CountryCode.fromGraphQl(json.getAsString())); }
        public String getFirstName() { return string("firstName"); }
        public String getLastName() { return string("lastName"); }
        public String getPhone() { return string("phone"); }
        public String getProvince() { return string("province"); }
        public String getProvinceCode() { return string("provinceCode"); }
        public String getZip() { return string("zip"); }
    }

    public interface MailingAddressConnectionQueryDefinition { void define(MailingAddressConnectionQuery _queryBuilder); }

    public static class MailingAddressConnectionQuery extends BaseQuery<MailingAddressConnectionQuery> {
        MailingAddressConnectionQuery(StringBuilder b) { super(b); }

        public MailingAddressConnectionQuery edges(MailingAddressEdgeQueryDefinition queryDef) {
            return field("edges", () -> queryDef.define(new MailingAddressEdgeQuery(_queryBuilder)));
        }
    }

    public static class MailingAddressConnection extends BaseResponse<MailingAddressConnection> {
        public MailingAddressConnection(JsonObject fields) { super(fields); }
        public List<MailingAddressEdge> getEdges() { return objects("edges", MailingAddressEdge::new); }
    }

    public interface MailingAddressEdgeQueryDefinition { void define(MailingAddressEdgeQuery _queryBuilder); }

    public static class MailingAddressEdgeQuery extends BaseQuery<MailingAddressEdgeQuery> {
        MailingAddressEdgeQuery(StringBuilder b) { super(b); }

        public MailingAddressEdgeQuery node(MailingAddressQueryDefinition queryDef) {
            return field("node", () -> queryDef.define(new MailingAddressQuery(_queryBuilder)));
        }
    }

    public static class MailingAddressEdge extends BaseResponse<MailingAddressEdge> {
        public MailingAddressEdge(JsonObject fields) { super(fields); }
        public MailingAddress getNode() { return object("node", MailingAddress::new); }
    }

    // ---------------------------------------------------------------- customer and orders

    public interface CustomerQueryDefinition { void define(CustomerQuery _queryBuilder); }

    public static class CustomerQuery extends BaseQuery<CustomerQuery> {
        CustomerQuery(StringBuilder b) { super(b); }

        public CustomerQuery addresses(AddressesArgumentsDefinition argsDef, MailingAddressConnectionQueryDefinition queryDef) {
            return field("addresses", new AddressesArguments(_queryBuilder), argsDef::define,
                    () -> queryDef.define(new MailingAddressConnectionQuery(_queryBuilder)));
        }

        public CustomerQuery defaultAddress(MailingAddressQueryDefinition queryDef) {
            return field("defaultAddress", () -> queryDef.define(new MailingAddressQuery(_queryBuilder)));
        }

        public CustomerQuery orders(OrdersArgumentsDefinition argsDef, OrderConnectionQueryDefinition queryDef) {
            return field("orders", new OrdersArguments(_queryBuilder), argsDef::define,
                    () -> queryDef.define(new OrderConnectionQuery(_queryBuilder)));
        }

        public interface AddressesArgumentsDefinition { void define(AddressesArguments args); }

        public static class AddressesArguments extends FirstArguments<AddressesArguments> {
            AddressesArguments(StringBuilder b) { super(b); }
        }

        public interface OrdersArgumentsDefinition { void define(OrdersArguments args); }

        public static class OrdersArguments extends FirstArguments<OrdersArguments> {
            OrdersArguments(StringBuilder b) { super(b); }
            public OrdersArguments reverse(Boolean value) { return arg("reverse", value); }
            public OrdersArguments sortKey(OrderSortKeys value) { return arg("sortKey", value); }
        }
    }

    public static class Customer extends BaseResponse<Customer> {
        public Customer(JsonObject fields) { super(fields); }
        public MailingAddressConnection getAddresses() { return object("addresses", MailingAddressConnection::new); }
        public MailingAddress getDefaultAddress() { return object("defaultAddress", MailingAddress::new); }
        public OrderConnection getOrders() { return object("orders", OrderConnection::new); }
    }

    public interface OrderConnectionQueryDefinition { void define(OrderConnectionQuery _queryBuilder); }

    public static class OrderConnectionQuery extends BaseQuery<OrderConnectionQuery> {
        OrderConnectionQuery(StringBuilder b) { super(b); }

        public OrderConnectionQuery edges(OrderEdgeQueryDefinition queryDef) {
            return field("edges", () -> queryDef.define(new OrderEdgeQuery(_queryBuilder)));
        }
    }

    public static class OrderConnection extends BaseResponse<OrderConnection> {
        public OrderConnection(JsonObject fields) { super(fields); }
        public List<OrderEdge> getEdges() { return objects("edges", OrderEdge::new); }
    }

    public interface OrderEdgeQueryDefinition { void define(OrderEdgeQuery _queryBuilder); }

    public static class OrderEdgeQuery extends BaseQuery<OrderEdgeQuery> {
        OrderEdgeQuery(StringBuilder b) { super(b); }

        public OrderEdgeQuery node(OrderQueryDefinition queryDef) {
            return field("node", () -> queryDef.define(new OrderQuery(_queryBuilder)));
        }
    }

    public static class OrderEdge extends BaseResponse<OrderEdge> {
        public OrderEdge(JsonObject fields) { super(fields); }
        public Order getNode() { return object("node", Order::new); }
    }

    public interface OrderQueryDefinition { void define(OrderQuery _queryBuilder); }

    public static class OrderQuery extends BaseQuery<OrderQuery> {
        OrderQuery(StringBuilder b) { super(b); startField("id"); }
        public OrderQuery currencyCode() { return field("currencyCode"); }

        public OrderQuery discountApplications(DiscountApplicationsArgumentsDefinition argsDef,
                DiscountApplicationConnectionQueryDefinition queryDef) {
            return field("discountApplications", new DiscountApplicationsArguments(_queryBuilder), argsDef::define,
                    () -> queryDef.define(new DiscountApplicationConnectionQuery(_queryBuilder)));
        }

        public OrderQuery financialStatus() { return field("financialStatus"); }
        public OrderQuery fulfillmentStatus() { return field("fulfillmentStatus"); }

        public OrderQuery lineItems(LineItemsArgumentsDefinition argsDef, OrderLineItemConnectionQueryDefinition queryDef) {
            return field("lineItems", new LineItemsArguments(_queryBuilder), argsDef::define,
                    () -> queryDef.define(new OrderLineItemConnectionQuery(_queryBuilder)));
        }

        public OrderQuery name() { return field("name"); }
        public OrderQuery orderNumber() { return field("orderNumber"); }
        public OrderQuery processedAt() { return field("processedAt"); }

        public OrderQuery shippingAddress(MailingAddressQueryDefinition queryDef) {
            return field("shippingAddress", () -> queryDef.define(new MailingAddressQuery(_queryBuilder)));
        }

        public OrderQuery shippingDiscountAllocations(DiscountAllocationQueryDefinition queryDef) {
            return field("shippingDiscountAllocations", () -> queryDef.define(new DiscountAllocationQuery(_queryBuilder)));
        }

        public OrderQuery statusUrl() { return field("statusUrl"); }

        public OrderQuery subtotalPriceV2(MoneyV2QueryDefinition queryDef) {
            return field("subtotalPriceV2", () -> queryDef.define(new MoneyV2Query(_queryBuilder)));
        }

        public OrderQuery successfulFulfillments(SuccessfulFulfillmentsArgumentsDefinition argsDef,
                FulfillmentQueryDefinition queryDef) {
            return field("successfulFulfillments", new SuccessfulFulfillmentsArguments(_queryBuilder), argsDef::define,
                    () -> queryDef.define(new FulfillmentQuery(_queryBuilder)));
        }

        public OrderQuery totalPriceV2(MoneyV2QueryDefinition queryDef) {
            return field("totalPriceV2", () -> queryDef.define(new MoneyV2Query(_queryBuilder)));
        }

        public OrderQuery totalShippingPriceV2(MoneyV2QueryDefinition queryDef) {
            return field("totalShippingPriceV2", () -> queryDef.define(new MoneyV2Query(_queryBuilder)));
        }

        public interface DiscountApplicationsArgumentsDefinition { void define(DiscountApplicationsArguments args); }

        public static class DiscountApplicationsArguments extends FirstArguments<DiscountApplicationsArguments> {
            DiscountApplicationsArguments(StringBuilder b) { super(b); }
        }

        public interface LineItemsArgumentsDefinition { void define(LineItemsArguments args); }

        public static class LineItemsArguments extends FirstArguments<LineItemsArguments> {
            LineItemsArguments(StringBuilder b) { super(b); }
        }

        public interface SuccessfulFulfillmentsArgumentsDefinition { void define(SuccessfulFulfillmentsArguments args); }

        public static class SuccessfulFulfillmentsArguments extends FirstArguments<SuccessfulFulfillmentsArguments> {
            SuccessfulFulfillmentsArguments(StringBuilder b) { super(b); }
        }
    }

    public static class Order extends BaseResponse<Order> {
        public Order(JsonObject fields) { super(fields); }
        public ID getId() { return id("id"); }
        public CurrencyCode getCurrencyCode() { return read("currencyCode", json -> CurrencyCode.fromGraphQl(json.getAsString())); }

        public OrderFulfillmentStatus getFulfillmentStatus() {
            return read("fulfillmentStatus", json -> OrderFulfillmentStatus.fromGraphQl(json.getAsString()));
        }

        public OrderLineItemConnection getLineItems() { return object("lineItems", OrderLineItemConnection::new); }
        public String getName() { return string("name"); }
        public Integer getOrderNumber() { return integer("orderNumber"); }
        public DateTime getProcessedAt() { return read("processedAt", json -> DateTime.parse(json.getAsString())); }
        public MailingAddress getShippingAddress() { return object("shippingAddress", MailingAddress::new); }

        public List<DiscountAllocation> getShippingDiscountAllocations() {
            return objects("shippingDiscountAllocations", DiscountAllocation::new);
        }

        public String getStatusUrl() { return string("statusUrl"); }
        public List<Fulfillment> getSuccessfulFulfillments() { return objects("successfulFulfillments", Fulfillment::new); }
        public MoneyV2 getTotalPriceV2() { return object("totalPriceV2", MoneyV2::new); }
        public MoneyV2 getTotalShippingPriceV2() { return object("totalShippingPriceV2", MoneyV2::new); }
    }

    public interface OrderLineItemConnectionQueryDefinition { void define(OrderLineItemConnectionQuery _queryBuilder); }

    public static class OrderLineItemConnectionQuery extends BaseQuery<OrderLineItemConnectionQuery> {
        OrderLineItemConnectionQuery(StringBuilder b) { super(b); }

        public OrderLineItemConnectionQuery edges(OrderLineItemEdgeQueryDefinition queryDef) {
            return field("edges", () -> queryDef.define(new OrderLineItemEdgeQuery(_queryBuilder)));
        }
    }

    public static class OrderLineItemConnection extends BaseResponse<OrderLineItemConnection> {
        public OrderLineItemConnection(JsonObject fields) { super(fields); }
        public List<OrderLineItemEdge> getEdges() { return objects("edges", OrderLineItemEdge::new); }
    }

    public interface OrderLineItemEdgeQueryDefinition { void define(OrderLineItemEdgeQuery _queryBuilder); }

    public static class OrderLineItemEdgeQuery extends BaseQuery<OrderLineItemEdgeQuery> {
        OrderLineItemEdgeQuery(StringBuilder b) { super(b); }

        public OrderLineItemEdgeQuery node(OrderLineItemQueryDefinition queryDef) {
            return field("node", () -> queryDef.define(new OrderLineItemQuery(_queryBuilder)));
        }
    }

    public static class OrderLineItemEdge extends BaseResponse<OrderLineItemEdge> {
        public OrderLineItemEdge(JsonObject fields) { super(fields); }
        public OrderLineItem getNode() { return object("node", OrderLineItem::new); }
    }

    public interface OrderLineItemQueryDefinition { void define(OrderLineItemQuery _queryBuilder); }

    public static class OrderLineItemQuery extends BaseQuery<OrderLineItemQuery> {
        OrderLineItemQuery(StringBuilder b) { super(b); }

        public OrderLineItemQuery discountAllocations(DiscountAllocationQueryDefinition queryDef) {
            return field("discountAllocations", () -> queryDef.define(new DiscountAllocationQuery(_queryBuilder)));
        }

        public OrderLineItemQuery discountedTotalPrice(MoneyV2QueryDefinition queryDef) {
            return field("discountedTotalPrice", () -> queryDef.define(new MoneyV2Query(_queryBuilder)));
        }

        public OrderLineItemQuery originalTotalPrice(MoneyV2QueryDefinition queryDef) {
            return field("originalTotalPrice", () -> queryDef.define(new MoneyV2Query(_queryBuilder)));
        }

        public OrderLineItemQuery quantity() { return field("quantity"); }
        public OrderLineItemQuery title() { return field("title"); }

        public OrderLineItemQuery variant(ProductVariantQueryDefinition queryDef) {
            return field("variant", () -> queryDef.define(new ProductVariantQuery(_queryBuilder)));
        }
    }

    public static class OrderLineItem extends BaseResponse<OrderLineItem> {
        public OrderLineItem(JsonObject fields) { super(fields); }
        public List<DiscountAllocation> getDiscountAllocations() { return objects("discountAllocations", DiscountAllocation::new); }
        public MoneyV2 getOriginalTotalPrice() { return object("originalTotalPrice", MoneyV2::new); }
        public Integer getQuantity() { return integer("quantity"); }
        public String getTitle() { return string("title"); }
        public ProductVariant getVariant() { return object("variant", ProductVariant::new); }
    }

    public interface FulfillmentQueryDefinition { void define(FulfillmentQuery _queryBuilder); }

    public static class FulfillmentQuery extends BaseQuery<FulfillmentQuery> {
        FulfillmentQuery(StringBuilder b) { super(b); }

        public FulfillmentQuery trackingInfo(TrackingInfoArgumentsDefinition argsDef, FulfillmentTrackingInfoQueryDefinition queryDef) {
            return field("trackingInfo", new TrackingInfoArguments(_queryBuilder), argsDef::define,
                    () -> queryDef.define(new FulfillmentTrackingInfoQuery(_queryBuilder)));
        }

        public interface TrackingInfoArgumentsDefinition { void define(TrackingInfoArguments args); }

        public static class TrackingInfoArguments extends FirstArguments<TrackingInfoArguments> {
            TrackingInfoArguments(StringBuilder b) { super(b); }
        }
    }

    public static class Fulfillment extends BaseResponse<Fulfillment> {
        public Fulfillment(JsonObject fields) { super(fields); }
        public List<FulfillmentTrackingInfo> getTrackingInfo() { return objects("trackingInfo", FulfillmentTrackingInfo::new); }
    }

    public interface FulfillmentTrackingInfoQueryDefinition { void define(FulfillmentTrackingInfoQuery _queryBuilder); }

    public static class FulfillmentTrackingInfoQuery extends BaseQuery<FulfillmentTrackingInfoQuery> {
        FulfillmentTrackingInfoQuery(StringBuilder b) { super(b); }
        public FulfillmentTrackingInfoQuery url() { return field("url"); }
    }

    public static class FulfillmentTrackingInfo extends BaseResponse<FulfillmentTrackingInfo> {
        public FulfillmentTrackingInfo(JsonObject fields) { super(fields); }
        public String getUrl() { return string("url"); }
    }

    // ---------------------------------------------------------------- collections

    public interface CollectionConnectionQueryDefinition { void define(CollectionConnectionQuery _queryBuilder); }

    public static class CollectionConnectionQuery extends BaseQuery<CollectionConnectionQuery> {
        CollectionConnectionQuery(StringBuilder b) { super(b); }

        public CollectionConnectionQuery edges(CollectionEdgeQueryDefinition queryDef) {
            return field("edges", () -> queryDef.define(new CollectionEdgeQuery(_queryBuilder)));
        }
    }

    public static class CollectionConnection extends BaseResponse<CollectionConnection> {
        public CollectionConnection(JsonObject fields) { super(fields); }
        public List<CollectionEdge> getEdges() { return objects("edges", CollectionEdge::new); }
    }

    public interface CollectionEdgeQueryDefinition { void define(CollectionEdgeQuery _queryBuilder); }

    public static class CollectionEdgeQuery extends BaseQuery<CollectionEdgeQuery> {
        CollectionEdgeQuery(StringBuilder b) { super(b); }

        public CollectionEdgeQuery node(CollectionQueryDefinition queryDef) {
            return field("node", () -> queryDef.define(new CollectionQuery(_queryBuilder)));
        }
    }

    public static class CollectionEdge extends BaseResponse<CollectionEdge> {
        public CollectionEdge(JsonObject fields) { super(fields); }
        public Collection getNode() { return object("node", Collection::new); }
    }

    public interface CollectionQueryDefinition { void define(CollectionQuery _queryBuilder); }

    public static class CollectionQuery extends BaseQuery<CollectionQuery> {
        CollectionQuery(StringBuilder b) { super(b); startField("id"); }

        public CollectionQuery image(ImageQueryDefinition queryDef) {
            return field("image", () -> queryDef.define(new ImageQuery(_queryBuilder)));
        }

        public CollectionQuery products(ProductsArgumentsDefinition argsDef, ProductConnectionQueryDefinition queryDef) {
            return field("products", new ProductsArguments(_queryBuilder), argsDef::define,
                    () -> queryDef.define(new ProductConnectionQuery(_queryBuilder)));
        }

        public CollectionQuery title() { return field("title"); }
        public interface ProductsArgumentsDefinition { void define(ProductsArguments args); }

        public static class ProductsArguments extends FirstArguments<ProductsArguments> {
            ProductsArguments(StringBuilder b) { super(b); }
            public ProductsArguments reverse(Boolean value) { return arg("reverse", value); }
            public ProductsArguments sortKey(ProductCollectionSortKeys value) { return arg("sortKey", value); }
            public ProductsArguments after(String value) { return arg("after", value); }
        }
    }

    public static class Collection extends BaseResponse<Collection> implements Node {
        public Collection(JsonObject fields) { super(fields); }
        public ID getId() { return id("id"); }
        public Image getImage() { return object("image", Image::new); }
        public ProductConnection getProducts() { return object("products", ProductConnection::new); }
        public String getTitle() { return string("title"); }
    }

    // ---------------------------------------------------------------- products

    public interface ProductConnectionQueryDefinition { void define(ProductConnectionQuery _queryBuilder); }

    public static class ProductConnectionQuery extends BaseQuery<ProductConnectionQuery> {
        ProductConnectionQuery(StringBuilder b) { super(b); }

        public ProductConnectionQuery edges(ProductEdgeQueryDefinition queryDef) {
            return field("edges", () -> queryDef.define(new ProductEdgeQuery(_queryBuilder)));
        }

        public ProductConnectionQuery pageInfo(PageInfoQueryDefinition queryDef) {
            return field("pageInfo", () -> queryDef.define(new PageInfoQuery(_queryBuilder)));
        }
    }

    public static class ProductConnection extends BaseResponse<ProductConnection> {
        public ProductConnection(JsonObject fields) { super(fields); }
        public List<ProductEdge> getEdges() { return objects("edges", ProductEdge::new); }
    }

    public interface ProductEdgeQueryDefinition { void define(ProductEdgeQuery _queryBuilder); }

    public static class ProductEdgeQuery extends BaseQuery<ProductEdgeQuery> {
        ProductEdgeQuery(StringBuilder b) { super(b); }
        public ProductEdgeQuery cursor() { return field("cursor"); }

        public ProductEdgeQuery node(ProductQueryDefinition queryDef) {
            return field("node", () -> queryDef.define(new ProductQuery(_queryBuilder)));
        }
    }

    public static class ProductEdge extends BaseResponse<ProductEdge> {
        public ProductEdge(JsonObject fields) { super(fields); }
        public String getCursor() { return string("cursor"); }
        public Product getNode() { return object("node", Product::new); }
    }

    public interface PageInfoQueryDefinition { void define(PageInfoQuery _queryBuilder); }

    public static class PageInfoQuery extends BaseQuery<PageInfoQuery> {
        PageInfoQuery(StringBuilder b) { super(b); }
        public PageInfoQuery hasNextPage() { return field("hasNextPage"); }
    }

    public interface ProductQueryDefinition { void define(ProductQuery _queryBuilder); }

    public static class ProductQuery extends BaseQuery<ProductQuery> {
        ProductQuery(StringBuilder b) { super(b); startField("id"); }
        public ProductQuery availableForSale() { return field("availableForSale"); }
        public ProductQuery descriptionHtml() { return field("descriptionHtml"); }

        public ProductQuery images(ImagesArgumentsDefinition argsDef, ImageConnectionQueryDefinition queryDef) {
            return field("images", new ImagesArguments(_queryBuilder), argsDef::define,
                    () -> queryDef.define(new ImageConnectionQuery(_queryBuilder)));
        }

        public ProductQuery metafields(List<HasMetafieldsIdentifier> identifiers, MetafieldQueryDefinition queryDef) {
            return field("metafields", args("identifiers", identifiers), () -> queryDef.define(new MetafieldQuery(_queryBuilder)));
        }

        public ProductQuery onlineStoreUrl() { return field("onlineStoreUrl"); }

        public ProductQuery options(OptionsArgumentsDefinition argsDef, ProductOptionQueryDefinition queryDef) {
            return field("options", new OptionsArguments(_queryBuilder), argsDef::define,
                    () -> queryDef.define(new ProductOptionQuery(_queryBuilder)));
        }

        public ProductQuery productType() { return field("productType"); }
        public ProductQuery requiresSellingPlan() { return field("requiresSellingPlan"); }

        public ProductQuery sellingPlanGroups(SellingPlanGroupsArgumentsDefinition argsDef,
                SellingPlanGroupConnectionQueryDefinition queryDef) {
            return field("sellingPlanGroups", new SellingPlanGroupsArguments(_queryBuilder), argsDef::define,
                    () -> queryDef.define(new SellingPlanGroupConnectionQuery(_queryBuilder)));
        }

        public ProductQuery tags() { return field("tags"); }
        public ProductQuery title() { return field("title"); }

        public ProductQuery variants(VariantsArgumentsDefinition argsDef, ProductVariantConnectionQueryDefinition queryDef) {
            return field("variants", new VariantsArguments(_queryBuilder), argsDef::define,
                    () -> queryDef.define(new ProductVariantConnectionQuery(_queryBuilder)));
        }

        public interface ImagesArgumentsDefinition { void define(ImagesArguments args); }

        public static class ImagesArguments extends FirstArguments<ImagesArguments> {
            ImagesArguments(StringBuilder b) { super(b); }
        }

        public interface OptionsArgumentsDefinition { void define(OptionsArguments args); }

        public static class OptionsArguments extends FirstArguments<OptionsArguments> {
            OptionsArguments(StringBuilder b) { super(b); }
        }

        public interface SellingPlanGroupsArgumentsDefinition { void define(SellingPlanGroupsArguments args); }

        public static class SellingPlanGroupsArguments extends FirstArguments<SellingPlanGroupsArguments> {
            SellingPlanGroupsArguments(StringBuilder b) { super(b); }
        }

        public interface VariantsArgumentsDefinition { void define(VariantsArguments args); }

        public static class VariantsArguments extends FirstArguments<VariantsArguments> {
            VariantsArguments(StringBuilder b) { super(b); }
        }
    }

    public static class Product extends BaseResponse<Product> implements Node {
        public Product(JsonObject fields) { super(fields); }
        public ID getId() { return id("id"); }
        public Boolean getAvailableForSale() { return bool("availableForSale"); }
        public String getDescriptionHtml() { return string("descriptionHtml"); }
        public ImageConnection getImages() { return object("images", ImageConnection::new); }
        public List<Metafield> getMetafields() { return objects("metafields", Metafield::new); }
        public String getOnlineStoreUrl() { return string("onlineStoreUrl"); }
        public List<ProductOption> getOptions() { return objects("options", ProductOption::new); }
        public String getProductType() { return string("productType"); }
        public Boolean getRequiresSellingPlan() { return bool("requiresSellingPlan"); }
        public SellingPlanGroupConnection getSellingPlanGroups() { return object("sellingPlanGroups", SellingPlanGroupConnection::new); }
        public List<String> getTags() { return strings("tags"); }
        public String getTitle() { return string("title"); }
        public ProductVariantConnection getVariants() { return object("variants", ProductVariantConnection::new); }
    }

    public interface ImageConnectionQueryDefinition { void define(ImageConnectionQuery _queryBuilder); }

    public static class ImageConnectionQuery extends BaseQuery<ImageConnectionQuery> {
        ImageConnectionQuery(StringBuilder b) { super(b); }

        public ImageConnectionQuery edges(ImageEdgeQueryDefinition queryDef) {
            return field("edges", () -> queryDef.define(new ImageEdgeQuery(_queryBuilder)));
        }
    }

    public static class ImageConnection extends BaseResponse<ImageConnection> {
        public ImageConnection(JsonObject fields) { super(fields); }
        public List<ImageEdge> getEdges() { return objects("edges", ImageEdge::new); }
    }

    public interface ImageEdgeQueryDefinition { void define(ImageEdgeQuery _queryBuilder); }

    public static class ImageEdgeQuery extends BaseQuery<ImageEdgeQuery> {
        ImageEdgeQuery(StringBuilder b) { super(b); }

        public ImageEdgeQuery node(ImageQueryDefinition queryDef) {
            return field("node", () -> queryDef.define(new ImageQuery(_queryBuilder)));
        }
    }

    public static class ImageEdge extends BaseResponse<ImageEdge> {
        public ImageEdge(JsonObject fields) { super(fields); }
        public Image getNode() { return object("node", Image::new); }
    }

    public interface ImageQueryDefinition { void define(ImageQuery _queryBuilder); }

    public static class ImageQuery extends BaseQuery<ImageQuery> {
        ImageQuery(StringBuilder b) { super(b); }
        public ImageQuery id() { return field("id"); }
        public ImageQuery url(UrlArgumentsDefinition argsDef) { return field("url", new UrlArguments(_queryBuilder), argsDef::define); }
        public interface UrlArgumentsDefinition { void define(UrlArguments args); }

        public static class UrlArguments extends BaseArguments<UrlArguments> {
            UrlArguments(StringBuilder b) { super(b); }
            public UrlArguments transform(ImageTransformInput value) { return arg("transform", value); }
        }
    }

    public static class Image extends BaseResponse<Image> {
        public Image(JsonObject fields) { super(fields); }
        public ID getId() { return id("id"); }
        public String getUrl() { return string("url"); }
    }

    public interface MetafieldQueryDefinition { void define(MetafieldQuery _queryBuilder); }

    public static class MetafieldQuery extends BaseQuery<MetafieldQuery> {
        MetafieldQuery(StringBuilder b) { super(b); startField("id"); }
        public MetafieldQuery key() { return field("key"); }
        public MetafieldQuery namespace() { return field("namespace"); }
        public MetafieldQuery value() { return field("value"); }
    }

    public static class Metafield extends BaseResponse<Metafield> {
        public Metafield(JsonObject fields) { super(fields); }
        public ID getId() { return id("id"); }
        public String getKey() { return string("key"); }
        public String getNamespace() { return string("namespace"); }
        public String getValue() { return string("value"); }
    }

    public interface ProductOptionQueryDefinition { void define(ProductOptionQuery _queryBuilder); }

    public static class ProductOptionQuery extends BaseQuery<ProductOptionQuery> {
        ProductOptionQuery(StringBuilder b) { super(b); startField("id"); }
        public ProductOptionQuery name() { return field("name"); }
        public ProductOptionQuery values() { return field("values"); }
    }

    public static class ProductOption extends BaseResponse<ProductOption> {
        public ProductOption(JsonObject fields) { super(fields); }
        public ID getId() { return id("id"); }
        public String getName() { return string("name"); }
        public List<String> getValues() { return strings("values"); }
    }

    public interface ProductVariantConnectionQueryDefinition { void define(ProductVariantConnectionQuery _queryBuilder); }

    public static class ProductVariantConnectionQuery extends BaseQuery<ProductVariantConnectionQuery> {
        ProductVariantConnectionQuery(StringBuilder b) { super(b); }

        public ProductVariantConnectionQuery edges(ProductVariantEdgeQueryDefinition queryDef) {
            return field("edges", () -> queryDef.define(new ProductVariantEdgeQuery(_queryBuilder)));
        }
    }

    public static class ProductVariantConnection extends BaseResponse<ProductVariantConnection> {
        public ProductVariantConnection(JsonObject fields) { super(fields); }
        public List<ProductVariantEdge> getEdges() { return objects("edges", ProductVariantEdge::new); }
    }

    public interface ProductVariantEdgeQueryDefinition { void define(ProductVariantEdgeQuery _queryBuilder); }

    public static class ProductVariantEdgeQuery extends BaseQuery<ProductVariantEdgeQuery> {
        ProductVariantEdgeQuery(StringBuilder b) { super(b); }

        public ProductVariantEdgeQuery node(ProductVariantQueryDefinition queryDef) {
            return field("node", () -> queryDef.define(new ProductVariantQuery(_queryBuilder)));
        }
    }

    public static class ProductVariantEdge extends BaseResponse<ProductVariantEdge> {
        public ProductVariantEdge(JsonObject fields) { super(fields); }
        public ProductVariant getNode() { return object("node", ProductVariant::new); }
    }

    public interface ProductVariantQueryDefinition { void define(ProductVariantQuery _queryBuilder); }

    public static class ProductVariantQuery extends BaseQuery<ProductVariantQuery> {
        ProductVariantQuery(StringBuilder b) { super(b); startField("id"); }
        public ProductVariantQuery availableForSale() { return field("availableForSale"); }

        public ProductVariantQuery compareAtPriceV2(MoneyV2QueryDefinition queryDef) {
            return field("compareAtPriceV2", () -> queryDef.define(new MoneyV2Query(_queryBuilder)));
        }

        public ProductVariantQuery image(ImageQueryDefinition queryDef) {
            return field("image", () -> queryDef.define(new ImageQuery(_queryBuilder)));
        }

        public ProductVariantQuery priceV2(MoneyV2QueryDefinition queryDef) {
            return field("priceV2", () -> queryDef.define(new MoneyV2Query(_queryBuilder)));
        }

        public ProductVariantQuery product(ProductQueryDefinition queryDef) {
            return field("product", () -> queryDef.define(new ProductQuery(_queryBuilder)));
        }

        public ProductVariantQuery selectedOptions(SelectedOptionQueryDefinition queryDef) {
            return field("selectedOptions", () -> queryDef.define(new SelectedOptionQuery(_queryBuilder)));
        }

        public ProductVariantQuery sellingPlanAllocations(SellingPlanAllocationsArgumentsDefinition argsDef,
                SellingPlanAllocationConnectionQueryDefinition queryDef) {
            return field("sellingPlanAllocations", new SellingPlanAllocationsArguments(_queryBuilder), argsDef::define,
                    () -> queryDef.define(new SellingPlanAllocationConnectionQuery(_queryBuilder)));
        }

        public ProductVariantQuery title() { return field("title"); }
        public ProductVariantQuery weight() { return field("weight"); }
        public ProductVariantQuery weightUnit() { return field("weightUnit"); }
        public interface SellingPlanAllocationsArgumentsDefinition { void define(SellingPlanAllocationsArguments args); }

        public static class SellingPlanAllocationsArguments extends FirstArguments<SellingPlanAllocationsArguments> {
            SellingPlanAllocationsArguments(StringBuilder b) { super(b); }
        }
    }

    public static class ProductVariant extends BaseResponse<ProductVariant> {
        public ProductVariant(JsonObject fields) { super(fields); }
        public ID getId() { return id("id"); }
        public Boolean getAvailableForSale() { return bool("availableForSale"); }
        public MoneyV2 getCompareAtPriceV2() { return object("compareAtPriceV2", MoneyV2::new); }
        public Image getImage() { return object("image", Image::new); }
        public MoneyV2 getPriceV2() { return object("priceV2", MoneyV2::new); }
        public Product getProduct() { return object("product", Product::new); }
        public List<SelectedOption> getSelectedOptions() { return objects("selectedOptions", SelectedOption::new); }

        public SellingPlanAllocationConnection getSellingPlanAllocations() {
            return object("sellingPlanAllocations", SellingPlanAllocationConnection::new);
        }

        public String getTitle() { return string("title"); }
        public Double getWeight() { return decimal("weight"); }
        public WeightUnit getWeightUnit() { return read("weightUnit", json -> WeightUnit.fromGraphQl(json.getAsString())); }
    }

    public interface SelectedOptionQueryDefinition { void define(SelectedOptionQuery _queryBuilder); }

    public static class SelectedOptionQuery extends BaseQuery<SelectedOptionQuery> {
        SelectedOptionQuery(StringBuilder b) { super(b); }
        public SelectedOptionQuery name() { return field("name"); }
        public SelectedOptionQuery value() { return field("value"); }
    }

    public static class SelectedOption extends BaseResponse<SelectedOption> {
        public SelectedOption(JsonObject fields) { super(fields); }
        public String getName() { return string("name"); }
        public String getValue() { return string("value"); }
    }

    // ---------------------------------------------------------------- selling plans

    public interface SellingPlanAllocationConnectionQueryDefinition { void define(SellingPlanAllocationConnectionQuery _queryBuilder); }

    public static class SellingPlanAllocationConnectionQuery extends BaseQuery<SellingPlanAllocationConnectionQuery> {
        SellingPlanAllocationConnectionQuery(StringBuilder b) { super(b); }

        public SellingPlanAllocationConnectionQuery edges(SellingPlanAllocationEdgeQueryDefinition queryDef) {
            return field("edges", () -> queryDef.define(new SellingPlanAllocationEdgeQuery(_queryBuilder)));
        }
    }

    public static class SellingPlanAllocationConnection extends BaseResponse<SellingPlanAllocationConnection> {
        public SellingPlanAllocationConnection(JsonObject fields) { super(fields); }
        public List<SellingPlanAllocationEdge> getEdges() { return objects("edges", SellingPlanAllocationEdge::new); }
    }

    public interface SellingPlanAllocationEdgeQueryDefinition { void define(SellingPlanAllocationEdgeQuery _queryBuilder); }

    public static class SellingPlanAllocationEdgeQuery extends BaseQuery<SellingPlanAllocationEdgeQuery> {
        SellingPlanAllocationEdgeQuery(StringBuilder b) { super(b); }

        public SellingPlanAllocationEdgeQuery node(SellingPlanAllocationQueryDefinition queryDef) {
            return field("node", () -> queryDef.define(new SellingPlanAllocationQuery(_queryBuilder)));
        }
    }

    public static class SellingPlanAllocationEdge extends BaseResponse<SellingPlanAllocationEdge> {
        public SellingPlanAllocationEdge(JsonObject fields) { super(fields); }
        public SellingPlanAllocation getNode() { return object("node", SellingPlanAllocation::new); }
    }

    public interface SellingPlanAllocationQueryDefinition { void define(SellingPlanAllocationQuery _queryBuilder); }

    public static class SellingPlanAllocationQuery extends BaseQuery<SellingPlanAllocationQuery> {
        SellingPlanAllocationQuery(StringBuilder b) { super(b); }

        public SellingPlanAllocationQuery sellingPlan(SellingPlanQueryDefinition queryDef) {
            return field("sellingPlan", () -> queryDef.define(new SellingPlanQuery(_queryBuilder)));
        }
    }

    public static class SellingPlanAllocation extends BaseResponse<SellingPlanAllocation> {
        public SellingPlanAllocation(JsonObject fields) { super(fields); }
        public SellingPlan getSellingPlan() { return object("sellingPlan", SellingPlan::new); }
    }

    public interface SellingPlanGroupConnectionQueryDefinition { void define(SellingPlanGroupConnectionQuery _queryBuilder); }

    public static class SellingPlanGroupConnectionQuery extends BaseQuery<SellingPlanGroupConnectionQuery> {
        SellingPlanGroupConnectionQuery(StringBuilder b) { super(b); }

        public SellingPlanGroupConnectionQuery edges(SellingPlanGroupEdgeQueryDefinition queryDef) {
            return field("edges", () -> queryDef.define(new SellingPlanGroupEdgeQuery(_queryBuilder)));
        }
    }

    public static class SellingPlanGroupConnection extends BaseResponse<SellingPlanGroupConnection> {
        public SellingPlanGroupConnection(JsonObject fields) { super(fields); }
        public List<SellingPlanGroupEdge> getEdges() { return objects("edges", SellingPlanGroupEdge::new); }
    }

    public interface SellingPlanGroupEdgeQueryDefinition { void define(SellingPlanGroupEdgeQuery _queryBuilder); }

    public static class SellingPlanGroupEdgeQuery extends BaseQuery<SellingPlanGroupEdgeQuery> {
        SellingPlanGroupEdgeQuery(StringBuilder b) { super(b); }

        public SellingPlanGroupEdgeQuery node(SellingPlanGroupQueryDefinition queryDef) {
            return field("node", () -> queryDef.define(new SellingPlanGroupQuery(_queryBuilder)));
        }
    }

    public static class SellingPlanGroupEdge extends BaseResponse<SellingPlanGroupEdge> {
        public SellingPlanGroupEdge(JsonObject fields) { super(fields); }
        public SellingPlanGroup getNode() { return object("node", SellingPlanGroup::new); }
    }

    public interface SellingPlanGroupQueryDefinition { void define(SellingPlanGroupQuery _queryBuilder); }

    public static class SellingPlanGroupQuery extends BaseQuery<SellingPlanGroupQuery> {
        SellingPlanGroupQuery(StringBuilder b) { super(b); }
        public SellingPlanGroupQuery appName() { return field("appName"); }
        public SellingPlanGroupQuery name() { return field("name"); }

        public SellingPlanGroupQuery sellingPlans(SellingPlansArgumentsDefinition argsDef,
                SellingPlanConnectionQueryDefinition queryDef) {
            return field("sellingPlans", new SellingPlansArguments(_queryBuilder), argsDef::define,
                    () -> queryDef.define(new SellingPlanConnectionQuery(_queryBuilder)));
        }

        public interface SellingPlansArgumentsDefinition { void define(SellingPlansArguments args); }

        public static class SellingPlansArguments extends FirstArguments<SellingPlansArguments> {
            SellingPlansArguments(StringBuilder b) { super(b); }
        }
    }

    public static class SellingPlanGroup extends BaseResponse<SellingPlanGroup> {
        public SellingPlanGroup(JsonObject fields) { super(fields); }
        public String getAppName() { return string("appName"); }
        public String getName() { return string("name"); }
        public SellingPlanConnection getSellingPlans() { return object("sellingPlans", SellingPlanConnection::new); }
    }

    public interface SellingPlanConnectionQueryDefinition { void define(SellingPlanConnectionQuery _queryBuilder); }

    public static class SellingPlanConnectionQuery extends BaseQuery<SellingPlanConnectionQuery> {
        SellingPlanConnectionQuery(StringBuilder b) { super(b); }

        public SellingPlanConnectionQuery edges(SellingPlanEdgeQueryDefinition queryDef) {
            return field("edges", () -> queryDef.define(new SellingPlanEdgeQuery(_queryBuilder)));
        }
    }

    public static class SellingPlanConnection extends BaseResponse<SellingPlanConnection> {
        public SellingPlanConnection(JsonObject fields) { super(fields); }
        public List<SellingPlanEdge> getEdges() { return objects("edges", SellingPlanEdge::new); }
    }

    public interface SellingPlanEdgeQueryDefinition { void define(SellingPlanEdgeQuery _queryBuilder); }

    public static class SellingPlanEdgeQuery extends BaseQuery<SellingPlanEdgeQuery> {
        SellingPlanEdgeQuery(StringBuilder b) { super(b); }

        public SellingPlanEdgeQuery node(SellingPlanQueryDefinition queryDef) {
            return field("node", () -> queryDef.define(new SellingPlanQuery(_queryBuilder)));
        }
    }

    public static class SellingPlanEdge extends BaseResponse<SellingPlanEdge> {
        public SellingPlanEdge(JsonObject fields) { super(fields); }
        public SellingPlan getNode() { return object("node", SellingPlan::new); }
    }

    public interface SellingPlanQueryDefinition { void define(SellingPlanQuery _queryBuilder); }

    public static class SellingPlanQuery extends BaseQuery<SellingPlanQuery> {
        SellingPlanQuery(StringBuilder b) { super(b); }
        public SellingPlanQuery description() { return field("description"); }
        public SellingPlanQuery id() { return field("id"); }
        public SellingPlanQuery name() { return field("name"); }

        public SellingPlanQuery options(SellingPlanOptionQueryDefinition queryDef) {
            return field("options", () -> queryDef.define(new SellingPlanOptionQuery(_queryBuilder)));
        }

        public SellingPlanQuery priceAdjustments(SellingPlanPriceAdjustmentQueryDefinition queryDef) {
            return field("priceAdjustments", () -> queryDef.define(new SellingPlanPriceAdjustmentQuery(_queryBuilder)));
        }

        public SellingPlanQuery recurringDeliveries() { return field("recurringDeliveries"); }
    }

    public static class SellingPlan extends BaseResponse<SellingPlan> {
        public SellingPlan(JsonObject fields) { super(fields); }
        public String getDescription() { return string("description"); }
        public ID getId() { return id("id"); }
        public String getName() { return string("name"); }
        public List<SellingPlanOption> getOptions() { return objects("options", SellingPlanOption::new); }

        public List<SellingPlanPriceAdjustment> getPriceAdjustments() {
            return objects("priceAdjustments", SellingPlanPriceAdjustment::new);
        }

        public Boolean getRecurringDeliveries() { return bool("recurringDeliveries"); }
    }

    public interface SellingPlanOptionQueryDefinition { void define(SellingPlanOptionQuery _queryBuilder); }

    public static class SellingPlanOptionQuery extends BaseQuery<SellingPlanOptionQuery> {
        SellingPlanOptionQuery(StringBuilder b) { super(b); }
        public SellingPlanOptionQuery name() { return field("name"); }
        public SellingPlanOptionQuery value() { return field("value"); }
    }

    public static class SellingPlanOption extends BaseResponse<SellingPlanOption> {
        public SellingPlanOption(JsonObject fields) { super(fields); }
        public String getName() { return string("name"); }
        public String getValue() { return string("value"); }
    }

    public interface SellingPlanPriceAdjustmentQueryDefinition { void define(SellingPlanPriceAdjustmentQuery _queryBuilder); }

    public static class SellingPlanPriceAdjustmentQuery extends BaseQuery<SellingPlanPriceAdjustmentQuery> {
        SellingPlanPriceAdjustmentQuery(StringBuilder b) { super(b); }

        public SellingPlanPriceAdjustmentQuery adjustmentValue(SellingPlanPriceAdjustmentValueQueryDefinition queryDef) {
            return field("adjustmentValue", () -> queryDef.define(new SellingPlanPriceAdjustmentValueQuery(_queryBuilder)));
        }

        public SellingPlanPriceAdjustmentQuery orderCount() { return field("orderCount"); }
    }

    public static class SellingPlanPriceAdjustment extends BaseResponse<SellingPlanPriceAdjustment> {
        public SellingPlanPriceAdjustment(JsonObject fields) { super(fields); }

        public SellingPlanPriceAdjustmentValue getAdjustmentValue() {
            return object("adjustmentValue", Storefront::sellingPlanPriceAdjustmentValue);
        }

        public Integer getOrderCount() { return integer("orderCount"); }
    }

    public interface SellingPlanFixedAmountPriceAdjustmentQueryDefinition {
        void define(SellingPlanFixedAmountPriceAdjustmentQuery _queryBuilder);
    }

    public static class SellingPlanFixedAmountPriceAdjustmentQuery extends BaseQuery<SellingPlanFixedAmountPriceAdjustmentQuery> {
        SellingPlanFixedAmountPriceAdjustmentQuery(StringBuilder b) { super(b); }

        public SellingPlanFixedAmountPriceAdjustmentQuery adjustmentAmount(MoneyV2QueryDefinition queryDef) {
            return field("adjustmentAmount", () -> queryDef.define(new MoneyV2Query(_queryBuilder)));
        }
    }

    public static class SellingPlanFixedAmountPriceAdjustment extends BaseResponse<SellingPlanFixedAmountPriceAdjustment>
            implements SellingPlanPriceAdjustmentValue {
        public SellingPlanFixedAmountPriceAdjustment(JsonObject fields) { super(fields); }
        public MoneyV2 getAdjustmentAmount() { return object("adjustmentAmount", MoneyV2::new); }
    }

    public interface SellingPlanFixedPriceAdjustmentQueryDefinition { void define(SellingPlanFixedPriceAdjustmentQuery _queryBuilder); }

    public static class SellingPlanFixedPriceAdjustmentQuery extends BaseQuery<SellingPlanFixedPriceAdjustmentQuery> {
        SellingPlanFixedPriceAdjustmentQuery(StringBuilder b) { super(b); }

        public SellingPlanFixedPriceAdjustmentQuery price(MoneyV2QueryDefinition queryDef) {
            return field("price", () -> queryDef.define(new MoneyV2Query(_queryBuilder)));
        }
    }

    public static class SellingPlanFixedPriceAdjustment extends BaseResponse<SellingPlanFixedPriceAdjustment>
            implements SellingPlanPriceAdjustmentValue {
        public SellingPlanFixedPriceAdjustment(JsonObject fields) { super(fields); }
        public MoneyV2 getPrice() { return object("price", MoneyV2::new); }
    }

    public interface SellingPlanPercentagePriceAdjustmentQueryDefinition {
        void define(SellingPlanPercentagePriceAdjustmentQuery _queryBuilder);
    }

    public static class SellingPlanPercentagePriceAdjustmentQuery extends BaseQuery<SellingPlanPercentagePriceAdjustmentQuery> {
        SellingPlanPercentagePriceAdjustmentQuery(StringBuilder b) { super(b); }
        public SellingPlanPercentagePriceAdjustmentQuery adjustmentPercentage() { return field("adjustmentPercentage"); }
    }

    public static class SellingPlanPercentagePriceAdjustment extends BaseResponse<SellingPlanPercentagePriceAdjustment>
            implements SellingPlanPriceAdjustmentValue {
        public SellingPlanPercentagePriceAdjustment(JsonObject fields) { super(fields); }
        public Integer getAdjustmentPercentage() { return integer("adjustmentPercentage"); }
    }

    // ---------------------------------------------------------------- shop and localization

    public interface ShopQueryDefinition { void define(ShopQuery _queryBuilder); }

    public static class ShopQuery extends BaseQuery<ShopQuery> {
        ShopQuery(StringBuilder b) { super(b); }

        public ShopQuery privacyPolicy(ShopPolicyQueryDefinition queryDef) {
            return field("privacyPolicy", () -> queryDef.define(new ShopPolicyQuery(_queryBuilder)));
        }

        public ShopQuery refundPolicy(ShopPolicyQueryDefinition queryDef) {
            return field("refundPolicy", () -> queryDef.define(new ShopPolicyQuery(_queryBuilder)));
        }

        public ShopQuery shippingPolicy(ShopPolicyQueryDefinition queryDef) {
            return field("shippingPolicy", () -> queryDef.define(new ShopPolicyQuery(_queryBuilder)));
        }

        public ShopQuery termsOfService(ShopPolicyQueryDefinition queryDef) {
            return field("termsOfService", () -> queryDef.define(new ShopPolicyQuery(_queryBuilder)));
        }
    }

    public static class Shop extends BaseResponse<Shop> {
        public Shop(JsonObject fields) { super(fields); }
        public ShopPolicy getPrivacyPolicy() { return object("privacyPolicy", ShopPolicy::new); }
        public ShopPolicy getRefundPolicy() { return object("refundPolicy", ShopPolicy::new); }
        public ShopPolicy getShippingPolicy() { return object("shippingPolicy", ShopPolicy::new); }
        public ShopPolicy getTermsOfService() { return object("termsOfService", ShopPolicy::new); }
    }

    public interface ShopPolicyQueryDefinition { void define(ShopPolicyQuery _queryBuilder); }

    public static class ShopPolicyQuery extends BaseQuery<ShopPolicyQuery> {
        ShopPolicyQuery(StringBuilder b) { super(b); }
        public ShopPolicyQuery body() { return field("body"); }
        public ShopPolicyQuery title() { return field("title"); }
        public ShopPolicyQuery url() { return field("url"); }
    }

    public static class ShopPolicy extends BaseResponse<ShopPolicy> {
        public ShopPolicy(JsonObject fields) { super(fields); }
        public String getBody() { return string("body"); }
        public String getTitle() { return string("title"); }
        public String getUrl() { return string("url"); }
    }

    public interface LocalizationQueryDefinition { void define(LocalizationQuery _queryBuilder); }

    public static class LocalizationQuery extends BaseQuery<LocalizationQuery> {
        LocalizationQuery(StringBuilder b) { super(b); }

        public LocalizationQuery availableCountries(CountryQueryDefinition queryDef) {
            return field("availableCountries", () -> queryDef.define(new CountryQuery(_queryBuilder)));
        }

        public LocalizationQuery country(CountryQueryDefinition queryDef) {
            return field("country", () -> queryDef.define(new CountryQuery(_queryBuilder)));
        }
    }

    public static class Localization extends BaseResponse<Localization> {
        public Localization(JsonObject fields) { super(fields); }
        public List<Country> getAvailableCountries() { return objects("availableCountries", Country::new); }
        public Country getCountry() { return object("country", Country::new); }
    }

    public interface CountryQueryDefinition { void define(CountryQuery _queryBuilder); }

    public static class CountryQuery extends BaseQuery<CountryQuery> {
        CountryQuery(StringBuilder b) { super(b); }

        public CountryQuery currency(CurrencyQueryDefinition queryDef) {
            return field("currency", () -> queryDef.define(new CurrencyQuery(_queryBuilder)));
        }

        public CountryQuery isoCode() { return field("isoCode"); }
        public CountryQuery name() { return field("name"); }
    }

    public static class Country extends BaseResponse<Country> {
        public Country(JsonObject fields) { super(fields); }
        public Currency getCurrency() { return object("currency", Currency::new); }
        public CountryCode getIsoCode() { return read("isoCode", json -> CountryCode.fromGraphQl(json.getAsString())); }
    }

    public interface CurrencyQueryDefinition { void define(CurrencyQuery _queryBuilder); }

    public static class CurrencyQuery extends BaseQuery<CurrencyQuery> {
        CurrencyQuery(StringBuilder b) { super(b); }
        public CurrencyQuery isoCode() { return field("isoCode"); }
        public CurrencyQuery name() { return field("name"); }
        public CurrencyQuery symbol() { return field("symbol"); }
    }

    public static class Currency extends BaseResponse<Currency> {
        public Currency(JsonObject fields) { super(fields); }
        public CurrencyCode getIsoCode() { return read("isoCode", json -> CurrencyCode.fromGraphQl(json.getAsString())); }
    }
}
