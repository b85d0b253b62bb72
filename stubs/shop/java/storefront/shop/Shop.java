/*
 * Stands in for the shop behind Shopify's Storefront API server: a plain stand-in for the tests and
 * the example. It holds one shop's data (shop/data.json) in memory and answers the fields of
 * shop/schema.graphqls from it; mutations change that data. ShopServer serves it over HTTP.
 *
 * Data rules: each object is a Map with the schema's field names; where an object belongs, a
 * "gid://..." string refers to the object with that id and any other string is a money amount;
 * lists under a field whose type ends in "Connection" become edges and pageInfo.
 *
 * Money is answered in the currency of the operation's @inContext(country:) at its rate against the
 * shop's currency, rounded to two places; a checkout keeps the country it was created under.
 */
package storefront.shop;

import graphql.GraphQLContext;
import graphql.Scalars;
import graphql.execution.CoercedVariables;
import graphql.language.Argument;
import graphql.language.Directive;
import graphql.language.EnumValue;
import graphql.language.Value;
import graphql.schema.Coercing;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLCompositeType;
import graphql.schema.GraphQLObjectType;
import graphql.schema.GraphQLScalarType;
import graphql.schema.GraphQLSchema;
import graphql.schema.GraphQLType;
import graphql.schema.GraphQLTypeUtil;
import graphql.schema.TypeResolver;
import graphql.schema.idl.FieldWiringEnvironment;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.WiringFactory;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

/**
 * Holds one shop's data as nested maps and answers a GraphQL schema from it: schema() makes
 * field() the default fetcher for every field and adds its own fetchers for root queries, product
 * metafields and mutations. The constructor indexes each gid-keyed object into byId, points each
 * variant at its product's id and totals the stored checkouts; gid lookups, type checks and
 * mutations all go through byId, so new objects must pass identify(). Mutations edit the maps in
 * place and call recalculate() so totals follow each change. onCheckout stores the checkout's
 * country in the GraphQL context so the money in its payload uses that currency.
 */
final class Shop {
    private final Map<String, Object> data;
    private final Map<String, Map<String, Object>> byId = new HashMap<>();
    private int nextId = 9001;

    Shop(Map<String, Object> data) {
        this.data = data;
        index(data);
        for (Map<String, Object> product : list(data, "products")) {
            for (Map<String, Object> variant : list(product, "variants")) {
                variant.put("product", product.get("id"));
            }
        }
        for (Map<String, Object> checkout : list(data, "checkouts")) {
            recalculate(checkout);
        }
    }

    Map<String, Object> root() {
        return data;
    }

    String accessToken() {
        return (String) shop().get("storefrontAccessToken");
    }

    GraphQLSchema schema(String sdl) {
        TypeResolver byType = env -> env.getSchema().getObjectType(typeName(env.getObject()));
        RuntimeWiring wiring = RuntimeWiring.newRuntimeWiring()
                .strictMode(false) // so that ID can be replaced
                .scalar(ID)
                .wiringFactory(new WiringFactory() {
                    @Override
                    public DataFetcher<?> getDefaultDataFetcher(FieldWiringEnvironment env) {
                        return Shop.this::field;
                    }
                })
                .type("Node", t -> t.typeResolver(byType))
                .type("DiscountApplication", t -> t.typeResolver(byType))
                .type("PricingValue", t -> t.typeResolver(byType))
                .type("SellingPlanPriceAdjustmentValue", t -> t.typeResolver(byType))
                .type("QueryRoot", t -> t
                        .dataFetcher("node", env -> node(env, env.getArgument("id")))
                        .dataFetcher("nodes", this::nodes)
                        .dataFetcher("productByHandle", env -> find(list(data, "products"), "handle", env.getArgument("handle")))
                        .dataFetcher("collectionByHandle", env -> find(list(data, "collections"), "handle", env.getArgument("handle")))
                        .dataFetcher("productRecommendations", this::productRecommendations)
                        .dataFetcher("customer", env -> customer(env.getArgument("customerAccessToken")))
                        .dataFetcher("localization", env -> localization()))
                .type("Product", t -> t.dataFetcher("metafields", this::metafields))
                .type("Mutation", t -> t
                        .dataFetcher("cartCreate", this::cartCreate)
                        .dataFetcher("checkoutCreate", this::checkoutCreate)
                        .dataFetcher("checkoutDiscountCodeApplyV2", env -> onCheckout(env, checkout -> applyDiscount(checkout, env.getArgument("discountCode"))))
                        .dataFetcher("checkoutDiscountCodeRemove", env -> onCheckout(env, checkout -> set(checkout, "discountCode", null)))
                        .dataFetcher("checkoutGiftCardsAppend", env -> onCheckout(env, checkout -> appendGiftCards(checkout, env.getArgument("giftCardCodes"))))
                        .dataFetcher("checkoutGiftCardRemoveV2", env -> onCheckout(env, checkout -> removeGiftCard(checkout, env.getArgument("appliedGiftCardId"))))
                        .dataFetcher("checkoutLineItemsReplace", env -> onCheckout(env, checkout -> replaceLineItems(checkout, env.getArgument("lineItems"), List.of("lineItems"))))
                        .dataFetcher("checkoutShippingAddressUpdateV2", env -> onCheckout(env, checkout -> set(checkout, "shippingAddress", newAddress(env.getArgument("shippingAddress")))))
                        .dataFetcher("checkoutEmailUpdateV2", env -> onCheckout(env, checkout -> updateEmail(checkout, env.getArgument("email"))))
                        .dataFetcher("checkoutAttributesUpdateV2", env -> onCheckout(env, checkout -> set(checkout, "note", env.<Map<String, Object>>getArgument("input").get("note"))))
                        .dataFetcher("checkoutShippingLineUpdate", env -> onCheckout(env, checkout -> shippingLine(checkout, env.getArgument("shippingRateHandle"))))
                        .dataFetcher("customerAddressCreate", this::customerAddressCreate)
                        .dataFetcher("customerAddressUpdate", this::customerAddressUpdate)
                        .dataFetcher("customerAddressDelete", this::customerAddressDelete)
                        .dataFetcher("customerDefaultAddressUpdate", this::customerDefaultAddressUpdate))
                .build();
        return new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(sdl), wiring);
    }

    // Queries

    private Object nodes(DataFetchingEnvironment env) {
        List<Object> nodes = new ArrayList<>();
        for (String id : env.<List<String>>getArgument("ids")) {
            nodes.add(node(env, id));
        }
        return nodes;
    }

    private Object productRecommendations(DataFetchingEnvironment env) {
        Map<String, Object> product = typed(env.getArgument("productId"), "Product");
        return product == null ? null : value(product.get("recommendations"), country(env));
    }

    private Object localization() {
        Map<String, Object> localization = new LinkedHashMap<>();
        localization.put("country", find(list(data, "countries"), "isoCode", shop().get("defaultCountry")));
        localization.put("availableCountries", list(data, "countries"));
        return localization;
    }

    // One metafield (or null) for each identifier asked for.
    private Object metafields(DataFetchingEnvironment env) {
        Map<String, Object> product = env.getSource();
        List<Object> metafields = new ArrayList<>();
        for (Map<String, Object> wanted : env.<List<Map<String, Object>>>getArgument("identifiers")) {
            Map<String, Object> metafield = null;
            for (Map<String, Object> candidate : list(product, "metafields")) {
                if (candidate.get("namespace").equals(wanted.get("namespace")) && candidate.get("key").equals(wanted.get("key"))) {
                    metafield = candidate;
                }
            }
            metafields.add(metafield);
        }
        return metafields;
    }

    // Every field without its own fetcher: the source map's value of that name, with references,
    // money and connections made into what the field's type wants.
    private Object field(DataFetchingEnvironment env) {
        Object source = env.getSource();
        Object value = source instanceof Map ? ((Map<?, ?>) source).get(env.getField().getName()) : null;
        GraphQLType type = GraphQLTypeUtil.unwrapAll(env.getFieldType());
        if (!(type instanceof GraphQLCompositeType)) {
            return value;
        }
        if (((GraphQLCompositeType) type).getName().endsWith("Connection")) {
            return connection(env, value(value, country(env)));
        }
        value = value(value, country(env));
        Integer first = env.getArgument("first");
        if (value instanceof List && first != null && first < ((List<?>) value).size()) {
            return ((List<?>) value).subList(0, first);
        }
        return value;
    }

    // A string where an object belongs: a gid refers to that object, anything else is an amount.
    private Object value(Object value, Object country) {
        if (value instanceof List) {
            List<Object> values = new ArrayList<>();
            for (Object element : (List<?>) value) {
                values.add(value(element, country));
            }
            return values;
        }
        if (value instanceof String) {
            String text = (String) value;
            return text.startsWith("gid://") ? byId.get(text) : money(new BigDecimal(text), country);
        }
        return value;
    }

    // The country whose currency money is answered in: the changed checkout's, else the
    // operation's @inContext country; null for the shop's own currency.
    private static Object country(DataFetchingEnvironment env) {
        if (env.getGraphQlContext().get("country") != null) {
            return env.getGraphQlContext().get("country");
        }
        for (Directive directive : env.getOperationDefinition().getDirectives("inContext")) {
            Argument argument = directive.getArgument("country");
            if (argument != null) {
                return ((EnumValue) argument.getValue()).getName();
            }
        }
        return null;
    }

    private Map<String, Object> connection(DataFetchingEnvironment env, Object value) {
        List<Map<String, Object>> nodes = new ArrayList<>(value == null ? List.of() : cast(value));
        String query = env.getArgument("query");
        // Unlike Shopify's search syntax with field filters, a query here is only a lowercase
        // substring matched against the title, product type or tags.
        if (query != null) {
            nodes.removeIf(node -> !matches(node, query.toLowerCase(Locale.ROOT)));
        }
        Object sortKey = env.getArgument("sortKey");
        if (sortKey != null) {
            nodes.sort(order(sortKey.toString()));
        }
        if (Boolean.TRUE.equals(env.getArgument("reverse"))) {
            Collections.reverse(nodes);
        }
        // Only first and after page the list; last and before, which Shopify honours, are not read
        // here.
        int start = 0;
        String after = env.getArgument("after");
        for (int i = 0; after != null && i < nodes.size(); i++) {
            if (cursor(nodes.get(i), i).equals(after)) {
                start = i + 1;
            }
        }
        Integer first = env.getArgument("first");
        int end = first == null ? nodes.size() : Math.min(nodes.size(), start + first);
        List<Map<String, Object>> edges = new ArrayList<>();
        for (int i = start; i < end; i++) {
            edges.add(Map.of("cursor", cursor(nodes.get(i), i), "node", nodes.get(i)));
        }
        return Map.of("edges", edges, "pageInfo", Map.of("hasNextPage", end < nodes.size(), "hasPreviousPage", start > 0));
    }

    private static String cursor(Map<String, Object> node, int index) {
        Object key = node.get("id") != null ? node.get("id") : index;
        return Base64.getEncoder().encodeToString(("cursor:" + key).getBytes(StandardCharsets.UTF_8));
    }

    private static boolean matches(Map<String, Object> node, String term) {
        List<Object> words = new ArrayList<>(List.of(node.get("title"), String.valueOf(node.get("productType"))));
        if (node.get("tags") != null) {
            words.addAll((List<?>) node.get("tags"));
        }
        return words.stream().anyMatch(word -> word.toString().toLowerCase(Locale.ROOT).contains(term));
    }

    // MANUAL, COLLECTION_DEFAULT and RELEVANCE keep the data's order.
    private Comparator<Map<String, Object>> order(String sortKey) {
        switch (sortKey) {
            case "TITLE": return Comparator.comparing(node -> (String) node.get("title"), String.CASE_INSENSITIVE_ORDER);
            case "PRICE": return Comparator.comparing(node -> new BigDecimal((String) list(node, "variants").get(0).get("priceV2")));
            case "CREATED": return Comparator.comparing(node -> (String) node.get("createdAt"));
            case "PROCESSED_AT": return Comparator.comparing(node -> (String) node.get("processedAt"));
            case "ID": return Comparator.comparing(node -> Long.valueOf(((String) node.get("id")).replaceAll(".*/|\\?.*", "")));
            case "BEST_SELLING": return Comparator.comparing(node -> -((Number) node.get("sold")).doubleValue());
            default: return (a, b) -> 0;
        }
    }

    private Object node(DataFetchingEnvironment env, String id) {
        Map<String, Object> object = byId.get(id);
        GraphQLObjectType type = object == null ? null : env.getGraphQLSchema().getObjectType(typeName(object));
        boolean isNode = type != null && type.getInterfaces().stream().anyMatch(i -> i.getName().equals("Node"));
        return isNode ? object : null;
    }

    // The concrete type of an interface or union value: its __typename, its gid's type, or its fields.
    private static String typeName(Map<String, Object> object) {
        Object id = object.get("id");
        if (object.containsKey("__typename")) {
            return (String) object.get("__typename");
        } else if (id instanceof String && ((String) id).startsWith("gid://shopify/")) {
            return ((String) id).split("/")[3];
        } else if (object.containsKey("amount")) {
            return "MoneyV2";
        } else if (object.containsKey("percentage")) {
            return "PricingPercentageValue";
        } else if (object.containsKey("adjustmentAmount")) {
            return "SellingPlanFixedAmountPriceAdjustment";
        } else if (object.containsKey("price")) {
            return "SellingPlanFixedPriceAdjustment";
        } else if (object.containsKey("adjustmentPercentage")) {
            return "SellingPlanPercentagePriceAdjustment";
        }
        return null;
    }

    // Mutations

    private Object cartCreate(DataFetchingEnvironment env) {
        Map<String, Object> input = env.getArgument("input");
        List<Map<String, Object>> lines = input == null || input.get("lines") == null ? List.of() : cast(input.get("lines"));
        List<Map<String, Object>> errors = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            Object variantId = lines.get(i).get("merchandiseId");
            if (typed(variantId, "ProductVariant") == null) {
                errors.add(error(List.of("input", "lines", String.valueOf(i), "merchandiseId"),
                        "The merchandise with id " + variantId + " does not exist.", null));
            }
        }
        if (!errors.isEmpty()) {
            return payload("cart", null, "userErrors", errors);
        }
        Map<String, Object> cart = identify(new LinkedHashMap<>(), "Cart");
        cart.put("checkoutUrl", shop().get("url") + "/cart/c/" + number(cart));
        cart.put("lines", lines);
        list(data, "carts").add(cart);
        return payload("cart", cart, "userErrors", List.of());
    }

    private Object checkoutCreate(DataFetchingEnvironment env) {
        Map<String, Object> input = env.getArgument("input");
        Map<String, Object> checkout = new LinkedHashMap<>();
        Object lineItems = input.get("lineItems") == null ? List.of() : input.get("lineItems");
        List<Map<String, Object>> errors = replaceLineItems(checkout, cast(lineItems), List.of("input", "lineItems"));
        if (!errors.isEmpty()) {
            return payload("checkout", null, "checkoutUserErrors", errors);
        }
        identify(checkout, "Checkout");
        checkout.put("inContextCountry", country(env));
        checkout.put("webUrl", shop().get("url") + "/checkouts/" + number(checkout));
        // ready is true from creation, whereas Shopify can report false while it is still
        // calculating.
        checkout.putAll(Map.of("ready", true, "requiresShipping", true, "taxesIncluded", false, "appliedGiftCards", new ArrayList<>()));
        recalculate(checkout);
        list(data, "checkouts").add(checkout);
        return payload("checkout", checkout, "checkoutUserErrors", List.of());
    }

    // Runs a change on the checkout the mutation names; the change answers its user errors.
    private Object onCheckout(DataFetchingEnvironment env, Function<Map<String, Object>, List<Map<String, Object>>> change) {
        String errorsField = env.getField().getName().equals("checkoutLineItemsReplace") ? "userErrors" : "checkoutUserErrors";
        Map<String, Object> checkout = typed(env.getArgument("checkoutId"), "Checkout");
        List<Map<String, Object>> errors = checkout == null
                ? List.of(error(List.of("checkoutId"), "Checkout does not exist", "INVALID"))
                : change.apply(checkout);
        if (checkout != null && checkout.get("inContextCountry") != null) {
            env.getGraphQlContext().put("country", checkout.get("inContextCountry"));
        }
        if (!errors.isEmpty()) {
            return payload("checkout", null, errorsField, errors);
        }
        recalculate(checkout);
        return payload("checkout", checkout, errorsField, List.of());
    }

    private List<Map<String, Object>> replaceLineItems(Map<String, Object> checkout, List<Map<String, Object>> lineItems, List<String> field) {
        List<Map<String, Object>> errors = new ArrayList<>();
        List<Map<String, Object>> lines = new ArrayList<>();
        for (int i = 0; i < lineItems.size(); i++) {
            Map<String, Object> line = lineItems.get(i);
            if (typed(line.get("variantId"), "ProductVariant") == null) {
                List<String> path = new ArrayList<>(field);
                path.addAll(List.of(String.valueOf(i), "variantId"));
                errors.add(error(path, "Variant is invalid", "INVALID"));
            }
            lines.add(new LinkedHashMap<>(line));
        }
        return errors.isEmpty() ? set(checkout, "lineItems", lines) : errors;
    }

    private static List<Map<String, Object>> updateEmail(Map<String, Object> checkout, String email) {
        return email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? set(checkout, "email", email)
                : List.of(error(List.of("email"), "Email is invalid", "INVALID"));
    }

    private List<Map<String, Object>> applyDiscount(Map<String, Object> checkout, String code) {
        Map<String, Object> discount = findIgnoringCase(list(data, "discountCodes"), code);
        return discount != null ? set(checkout, "discountCode", discount) : List.of(error(List.of("discountCode"),
                "Discount code Unable to find a valid discount matching the code entered", "DISCOUNT_NOT_FOUND"));
    }

    private List<Map<String, Object>> appendGiftCards(Map<String, Object> checkout, List<String> codes) {
        List<Map<String, Object>> cards = new ArrayList<>();
        for (int i = 0; i < codes.size(); i++) {
            Map<String, Object> card = findIgnoringCase(list(data, "giftCards"), codes.get(i));
            if (card == null) {
                return List.of(error(List.of("giftCardCodes", String.valueOf(i)), "Gift card code is invalid", "GIFT_CARD_NOT_FOUND"));
            }
            cards.add(card);
        }
        List<Map<String, Object>> applied = list(checkout, "appliedGiftCards");
        for (Map<String, Object> card : cards) {
            if (find(applied, "id", card.get("appliedGiftCardId")) == null) {
                String code = (String) card.get("code");
                applied.add(new LinkedHashMap<>(Map.of("id", card.get("appliedGiftCardId"), "balance", card.get("balance"),
                        "lastCharacters", code.substring(code.length() - 4))));
            }
        }
        return List.of();
    }

    private List<Map<String, Object>> removeGiftCard(Map<String, Object> checkout, String appliedGiftCardId) {
        boolean removed = list(checkout, "appliedGiftCards").removeIf(card -> card.get("id").equals(appliedGiftCardId));
        return removed ? List.of() : List.of(error(List.of("appliedGiftCardId"), "Applied gift card does not exist", "GIFT_CARD_NOT_FOUND"));
    }

    private List<Map<String, Object>> shippingLine(Map<String, Object> checkout, String handle) {
        Map<String, Object> rate = find(list(data, "shippingRates"), "handle", handle);
        return rate != null ? set(checkout, "shippingLine", rate) : List.of(error(List.of("shippingRateHandle"), "Shipping rate is invalid", "INVALID"));
    }

    // Totals: subtotal = lines' price x quantity; less the discount code, plus the shipping line,
    // less what the gift cards pay. They are kept as amounts in the shop's currency.
    private void recalculate(Map<String, Object> checkout) {
        BigDecimal subtotal = BigDecimal.ZERO;
        for (Map<String, Object> line : list(checkout, "lineItems")) {
            BigDecimal price = new BigDecimal((String) byId.get(line.get("variantId")).get("priceV2"));
            subtotal = subtotal.add(price.multiply(BigDecimal.valueOf(((Number) line.get("quantity")).intValue())));
        }
        BigDecimal due = subtotal;
        List<Map<String, Object>> discounts = new ArrayList<>();
        Map<String, Object> code = cast(checkout.get("discountCode"));
        if (code != null) {
            boolean percentage = code.containsKey("percentage");
            BigDecimal off = percentage
                    ? subtotal.multiply(new BigDecimal(code.get("percentage").toString())).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)
                    : new BigDecimal((String) code.get("amount")).min(subtotal);
            due = due.subtract(off);
            Map<String, Object> application = new LinkedHashMap<>(Map.of("__typename", "DiscountCodeApplication", "code", code.get("code"),
                    "applicable", true, "allocationMethod", "ACROSS", "targetSelection", "ALL", "targetType", "LINE_ITEM"));
            application.put("value", percentage ? Map.of("percentage", code.get("percentage")) : code.get("amount"));
            discounts.add(application);
        }
        Map<String, Object> shippingLine = cast(checkout.get("shippingLine"));
        if (shippingLine != null) {
            due = due.add(new BigDecimal((String) shippingLine.get("priceV2")));
        }
        for (Map<String, Object> card : list(checkout, "appliedGiftCards")) {
            BigDecimal balance = new BigDecimal((String) card.get("balance"));
            BigDecimal used = balance.min(due);
            due = due.subtract(used);
            card.put("amountUsedV2", used.toPlainString());
            card.put("presentmentAmountUsed", used.toPlainString());
            card.put("balanceV2", balance.subtract(used).toPlainString());
        }
        checkout.put("subtotalPriceV2", subtotal.toPlainString());
        checkout.put("totalPriceV2", due.toPlainString());
        checkout.put("discountApplications", discounts);
        // Every shop shipping rate is offered, already ready, once any address is set, whereas
        // Shopify works the rates out from the address.
        checkout.put("availableShippingRates", checkout.get("shippingAddress") == null ? null
                : Map.of("ready", true, "shippingRates", list(data, "shippingRates")));
    }

    private Object customerAddressCreate(DataFetchingEnvironment env) {
        Map<String, Object> customer = customer(env.getArgument("customerAccessToken"));
        if (customer == null) {
            return payload("customerAddress", null, "customerUserErrors", List.of(tokenError()));
        }
        Map<String, Object> address = newAddress(env.getArgument("address"));
        list(customer, "addresses").add(address);
        return payload("customerAddress", address, "customerUserErrors", List.of());
    }

    private Object customerAddressUpdate(DataFetchingEnvironment env) {
        Map<String, Object> customer = customer(env.getArgument("customerAccessToken"));
        Map<String, Object> address = customer == null ? null : find(list(customer, "addresses"), "id", env.getArgument("id"));
        if (address == null) {
            return payload("customerAddress", null, "customerUserErrors", List.of(customer == null ? tokenError() : addressError("id")));
        }
        return payload("customerAddress", address(address, env.getArgument("address")), "customerUserErrors", List.of());
    }

    private Object customerAddressDelete(DataFetchingEnvironment env) {
        Map<String, Object> customer = customer(env.getArgument("customerAccessToken"));
        String id = env.getArgument("id");
        Map<String, Object> address = customer == null ? null : find(list(customer, "addresses"), "id", id);
        if (address == null) {
            return payload("deletedCustomerAddressId", null, "customerUserErrors", List.of(customer == null ? tokenError() : addressError("id")));
        }
        list(customer, "addresses").remove(address);
        byId.remove(id);
        if (id.equals(customer.get("defaultAddress"))) {
            customer.put("defaultAddress", null);
        }
        return payload("deletedCustomerAddressId", id, "customerUserErrors", List.of());
    }

    private Object customerDefaultAddressUpdate(DataFetchingEnvironment env) {
        Map<String, Object> customer = customer(env.getArgument("customerAccessToken"));
        String id = env.getArgument("addressId");
        if (customer == null || find(list(customer, "addresses"), "id", id) == null) {
            return payload("customer", null, "customerUserErrors", List.of(customer == null ? tokenError() : addressError("addressId")));
        }
        customer.put("defaultAddress", id);
        return payload("customer", customer, "customerUserErrors", List.of());
    }

    private Map<String, Object> newAddress(Map<String, Object> input) {
        return address(identify(new LinkedHashMap<>(), "MailingAddress"), input);
    }

    // Copies the input's fields onto the address; a known country (name or code) sets countryCodeV2.
    private Map<String, Object> address(Map<String, Object> address, Map<String, Object> input) {
        address.putAll(input);
        // provinceCode is cleared rather than worked out from the province, as Shopify does.
        if (input.containsKey("province")) {
            address.put("provinceCode", null);
        }
        if (input.containsKey("country")) {
            Map<String, Object> country = null;
            for (Map<String, Object> candidate : list(data, "countries")) {
                if (String.valueOf(input.get("country")).equalsIgnoreCase((String) candidate.get("name"))
                        || String.valueOf(input.get("country")).equalsIgnoreCase((String) candidate.get("isoCode"))) {
                    country = candidate;
                }
            }
            address.put("country", country == null ? input.get("country") : country.get("name"));
            address.put("countryCodeV2", country == null ? null : country.get("isoCode"));
        }
        return address;
    }

    // Helpers

    private Map<String, Object> shop() {
        return cast(data.get("shop"));
    }

    private Map<String, Object> customer(String accessToken) {
        return find(list(data, "customers"), "accessToken", accessToken);
    }

    private Map<String, Object> typed(Object id, String type) {
        Map<String, Object> object = byId.get(id);
        return object != null && type.equals(typeName(object)) ? object : null;
    }

    // Gives a new object its id and makes it findable by that id.
    private Map<String, Object> identify(Map<String, Object> object, String type) {
        object.put("id", "gid://shopify/" + type + "/" + nextId++);
        byId.put((String) object.get("id"), object);
        return object;
    }

    private static String number(Map<String, Object> object) {
        return ((String) object.get("id")).replaceAll(".*/", "");
    }

    private void index(Object value) {
        if (value instanceof Map) {
            Map<String, Object> object = cast(value);
            if (object.get("id") instanceof String && ((String) object.get("id")).startsWith("gid://")) {
                byId.put((String) object.get("id"), object);
            }
            object.values().forEach(this::index);
        } else if (value instanceof List) {
            ((List<?>) value).forEach(this::index);
        }
    }

    // An amount in the shop's currency, converted to the country's currency (null: the shop's).
    private Map<String, Object> money(BigDecimal amount, Object country) {
        Map<String, Object> currency = country == null ? null : cast(find(list(data, "countries"), "isoCode", country).get("currency"));
        if (currency != null) {
            amount = amount.multiply(BigDecimal.valueOf(((Number) currency.get("rate")).doubleValue()));
        }
        BigDecimal rounded = amount.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        String text = rounded.scale() < 1 ? rounded.setScale(1).toPlainString() : rounded.toPlainString();
        return Map.of("amount", text, "currencyCode", currency == null ? shop().get("currencyCode") : currency.get("isoCode"));
    }

    // Sets one field of an object; as a change, it answers no user errors.
    private static List<Map<String, Object>> set(Map<String, Object> object, String key, Object value) {
        object.put(key, value);
        return List.of();
    }

    private static Map<String, Object> payload(String field, Object value, String errorsField, List<Map<String, Object>> errors) {
        Map<String, Object> payload = new HashMap<>();
        payload.put(field, value);
        payload.put(errorsField, errors);
        return payload;
    }

    private static Map<String, Object> error(List<String> field, String message, String code) {
        Map<String, Object> error = new HashMap<>();
        error.put("field", field);
        error.put("message", message);
        error.put("code", code);
        return error;
    }

    private static Map<String, Object> tokenError() {
        return error(List.of("customerAccessToken"), "Unidentified customer", null);
    }

    private static Map<String, Object> addressError(String field) {
        return error(List.of(field), "Address does not exist", null);
    }

    private static Map<String, Object> find(List<Map<String, Object>> objects, String key, Object value) {
        for (Map<String, Object> object : objects) {
            if (value != null && value.equals(object.get(key))) {
                return object;
            }
        }
        return null;
    }

    private static Map<String, Object> findIgnoringCase(List<Map<String, Object>> objects, String code) {
        for (Map<String, Object> object : objects) {
            if (((String) object.get("code")).equalsIgnoreCase(code)) {
                return object;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> list(Map<String, Object> object, String key) {
        return cast(object.get(key));
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object value) {
        return (T) value;
    }

    // The ID scalar accepts ids raw ("gid://...") or Base64-encoded, and hands raw gids on.
    private static final GraphQLScalarType ID = GraphQLScalarType.newScalar(Scalars.GraphQLID).coercing(new Coercing<Object, Object>() {
        private final Coercing<?, ?> id = Scalars.GraphQLID.getCoercing();

        @Override
        public Object serialize(Object value, GraphQLContext context, Locale locale) {
            return id.serialize(value, context, locale);
        }

        @Override
        public Object parseValue(Object value, GraphQLContext context, Locale locale) {
            return gid(id.parseValue(value, context, locale));
        }

        @Override
        public Object parseLiteral(Value<?> value, CoercedVariables variables, GraphQLContext context, Locale locale) {
            return gid(id.parseLiteral(value, variables, context, locale));
        }
    }).build();

    private static String gid(Object id) {
        String text = String.valueOf(id);
        if (!text.startsWith("gid://")) {
            try {
                String decoded = new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
                if (decoded.startsWith("gid://")) {
                    return decoded;
                }
            } catch (IllegalArgumentException notBase64) {
                // not Base64: the id stays as it is
            }
        }
        return text;
    }
}
