/*
 * Builds Storefront GraphQL mutation queries for checkout edits (discount codes, gift cards, line
 * items, shipping address, email, note and shipping line) and for customer address create, update,
 * delete and set-default. Each method turns its arguments into the inputs of one root mutation
 * field. It then selects the updated checkout or customer address through the
 * QueryFragments.queries builders, plus the field and message of the returned user errors. Only
 * the query object is built here; running it and reading the response is left to the caller.
 */
package storefront.queries;

import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Every method here returns a Storefront.MutationQuery from Storefront.mutation and keeps no state between calls. All access goes
 * through the single Companion instance.
 */
public final class CheckoutMutations {
    public static final Companion Companion = new Companion();

    public static final class Companion {

        /**
         * The private constructor means the static Companion field holds the only instance anyone
         * can obtain.
         */
        private Companion() {
        }

        /**
         * Removes the checkout's discount code by checkout ID alone. The response selects the
         * updated checkout and the field and message of each checkoutUserErrors entry.
         */
        public final Storefront.MutationQuery clearDiscount(ID checkoutId) {
            // The argument order differs between methods: applyDiscount passes the code before
            // checkoutId.
            Storefront.MutationQuery mutation = Storefront.mutation(root -> root.checkoutDiscountCodeRemove(checkoutId, (Storefront.CheckoutDiscountCodeRemovePayloadQuery payload) -> {
                // buildCheckoutQuery fills in the checkout selection. Every checkout mutation in
                // this class uses it, so all of them return the same checkout shape and can share
                // one response parser.
                payload.checkout(checkout -> QueryFragments.queries.buildCheckoutQuery(checkout));
                payload.checkoutUserErrors(errors -> {
                    // field and message are the only members selected on each error. A caller
                    // reads field to see which input was rejected and message for the text.
                    errors.field();
                    errors.message();
                });
            }));
            return mutation;
        }

        /**
         * Removes one applied gift card, named by its ID rather than by a code string, and returns
         * the updated checkout with any checkoutUserErrors.
         */
        public final Storefront.MutationQuery removeGiftCard(ID checkoutId, ID giftCardId) {
            // checkoutGiftCardRemoveV2 takes giftCardId before checkoutId.
            Storefront.MutationQuery mutation = Storefront.mutation(root -> root.checkoutGiftCardRemoveV2(giftCardId, checkoutId, (Storefront.CheckoutGiftCardRemoveV2PayloadQuery payload) -> {
                payload.checkout(checkout -> QueryFragments.queries.buildCheckoutQuery(checkout));
                payload.checkoutUserErrors(errors -> {
                    errors.field();
                    errors.message();
                });
            }));
            return mutation;
        }

        /**
         * The discount code string is passed through unchanged, with no trimming or null check
         * here. Whether the code is valid is decided by the server and reported in
         * checkoutUserErrors.
         */
        public final Storefront.MutationQuery applyDiscount(ID checkoutId, String discountCode) {
            Storefront.MutationQuery mutation = Storefront.mutation(root -> root.checkoutDiscountCodeApplyV2(discountCode, checkoutId, payload -> {
                payload.checkout(checkout -> QueryFragments.queries.buildCheckoutQuery(checkout));
                payload.checkoutUserErrors(errors -> {
                    errors.field();
                    errors.message();
                });
            }));
            return mutation;
        }

        /**
         * Converts each cart map into a CheckoutLineItemInput, and the whole list replaces the
         * checkout's line items. For example, [{variant:{graphQLId:"a"}, quantity:2},
         * {variant:{graphQLId:"b"}}] becomes [input(2, ID "a"), null]. A null cartItems throws at
         * size(), and an empty one sends an empty list.
         */
        public final Storefront.MutationQuery replaceLineItems(ID checkoutId, List<? extends Map<?, ?>> cartItems) {
            // Presized to cartItems.size(), since the loop appends exactly one entry per cart
            // item, null or not.
            List<Storefront.CheckoutLineItemInput> lineItems = new ArrayList<>(cartItems.size());
            for (Map<?, ?> item : cartItems) {
                // A missing "variant" key and a non-Map value are handled the same way, because
                // get returns null and null fails the instanceof test below.
                Object variant = item.get("variant");
                Storefront.CheckoutLineItemInput lineItem = null;
                Map<?, ?> variantMap;
                // If the variant is not a Map, or its graphQLId is not a String, variantIdValue is
                // null. An ID is still constructed from that null.
                if (variant instanceof Map) {
                    variantMap = (Map<?, ?>) variant;
                } else {
                    variantMap = null;
                }
                Object graphQLId;
                if (variantMap == null) {
                    graphQLId = null;
                } else {
                    graphQLId = variantMap.get("graphQLId");
                }
                // Only a String graphQLId is used. A number or any other type stored under that
                // key counts as absent.
                String variantIdValue = graphQLId instanceof String ? (String) graphQLId : null;
                ID variantId = new ID(variantIdValue);
                Object quantityValue = item.get("quantity");
                Integer quantity;
                // Only an Integer counts as a quantity. A Long 2L or a Double 2.0 fails this test
                // and turns the item into a null entry.
                if (quantityValue instanceof Integer) {
                    quantity = (Integer) quantityValue;
                } else {
                    quantity = null;
                }
                // Items without a quantity are kept as null entries
                if (quantity != null) {
                    lineItem = new Storefront.CheckoutLineItemInput(quantity, variantId);
                }
                // The entry is appended even when it is null, which keeps positions in lineItems
                // aligned with positions in cartItems.
                lineItems.add(lineItem);
            }
            Storefront.MutationQuery mutation = Storefront.mutation(root -> root.checkoutLineItemsReplace(lineItems, checkoutId, payload -> {
                payload.checkout(checkout -> QueryFragments.queries.buildCheckoutQuery(checkout));
                // This payload exposes userErrors rather than the checkoutUserErrors read by the
                // other checkout mutations. A parser reading the response has to look under that
                // name.
                payload.userErrors(errors -> {
                    errors.field();
                    errors.message();
                });
            }));
            return mutation;
        }

        /**
         * Reads ten keys from the address map and sends them as the checkout's shipping address. A
         * missing key, a null or a non-String value all become "". For example,
         * {"city":"Oslo","zip":"0150"} sends city "Oslo" and an empty zip, because the key read is
         * "zipCode", not "zip". A null map throws at the first get.
         */
        public final Storefront.MutationQuery applyAddress(ID checkoutId, Map<String, ?> address) {
            Object address1Value = address.get("address1");
            // zipCode starts as null and is assigned only when the value is a String. This has the
            // same result as the explicit else branches used for the other fields.
            String zipCode = null;
            String address1;
            if (address1Value instanceof String) {
                address1 = (String) address1Value;
            } else {
                address1 = null;
            }
            Object address2Value = address.get("address2");
            String address2;
            if (address2Value instanceof String) {
                address2 = (String) address2Value;
            } else {
                address2 = null;
            }
            Object cityValue = address.get("city");
            String city;
            if (cityValue instanceof String) {
                city = (String) cityValue;
            } else {
                city = null;
            }
            Object companyValue = address.get("company");
            String company;
            if (companyValue instanceof String) {
                company = (String) companyValue;
            } else {
                company = null;
            }
            Object countryValue = address.get("country");
            String country;
            if (countryValue instanceof String) {
                country = (String) countryValue;
            } else {
                country = null;
            }
            Object firstNameValue = address.get("firstName");
            String firstName;
            if (firstNameValue instanceof String) {
                firstName = (String) firstNameValue;
            } else {
                firstName = null;
            }
            Object lastNameValue = address.get("lastName");
            String lastName;
            if (lastNameValue instanceof String) {
                lastName = (String) lastNameValue;
            } else {
                lastName = null;
            }
            Object phoneValue = address.get("phone");
            String phone;
            if (phoneValue instanceof String) {
                phone = (String) phoneValue;
            } else {
                phone = null;
            }
            Object provinceValue = address.get("province");
            String province;
            if (provinceValue instanceof String) {
                province = (String) provinceValue;
            } else {
                province = null;
            }
            Object zipCodeValue = address.get("zipCode");
            if (zipCodeValue instanceof String) {
                zipCode = (String) zipCodeValue;
            }
            // Missing fields are sent as empty strings
            Storefront.MailingAddressInput input = new Storefront.MailingAddressInput();
            // Each ternary turns null into "", so no setter on this input ever receives null. This
            // differs from updateAddress and addAddress.
            input.setAddress1(address1 == null ? "" : address1);
            input.setAddress2(address2 == null ? "" : address2);
            input.setCity(city == null ? "" : city);
            input.setCountry(country == null ? "" : country);
            input.setCompany(company == null ? "" : company);
            input.setFirstName(firstName == null ? "" : firstName);
            input.setLastName(lastName == null ? "" : lastName);
            input.setPhone(phone == null ? "" : phone);
            input.setProvince(province == null ? "" : province);
            input.setZip(zipCode == null ? "" : zipCode);
            // The mailing address input comes before checkoutId in this call. The response selects
            // the checkout and the checkoutUserErrors.
            Storefront.MutationQuery mutation = Storefront.mutation(root -> root.checkoutShippingAddressUpdateV2(input, checkoutId, (Storefront.CheckoutShippingAddressUpdateV2PayloadQuery payload) -> {
                payload.checkout(checkout -> QueryFragments.queries.buildCheckoutQuery(checkout));
                payload.checkoutUserErrors(errors -> {
                    errors.field();
                    errors.message();
                });
            }));
            return mutation;
        }

        /**
         * Marks a saved address as the customer's default, authorised by the customer access
         * token. The response selects only customerUserErrors, so no address or customer data
         * comes back.
         */
        public final Storefront.MutationQuery setDefaultAddress(String customerAccessToken, ID addressId) {
            Storefront.MutationQuery mutation = Storefront.mutation(root -> root.customerDefaultAddressUpdate(customerAccessToken, addressId, payload -> {
                payload.customerUserErrors((Storefront.CustomerUserErrorQuery errors) -> {
                    errors.field();
                    errors.message();
                });
            }));
            return mutation;
        }

        // email and countryCode are accepted but not sent
        public final Storefront.MutationQuery updateAddress(String customerAccessToken, ID addressId, String firstName, String lastName,
                String phone, String email, String country, String countryCode, String province, String address1,
                String address2, String company, String city, String zip) {
            // Arguments go to the setters unchanged, so a null parameter reaches the input as null
            // rather than being replaced by "" as in applyAddress.
            Storefront.MailingAddressInput input = new Storefront.MailingAddressInput();
            input.setAddress1(address1);
            input.setAddress2(address2);
            input.setCity(city);
            input.setCompany(company);
            input.setCountry(country);
            input.setFirstName(firstName);
            input.setLastName(lastName);
            input.setPhone(phone);
            input.setProvince(province);
            input.setZip(zip);
            // The token, addressId and input are passed in that order. The updated address comes
            // back through buildAddressQuery.
            Storefront.MutationQuery mutation = Storefront.mutation(root -> root.customerAddressUpdate(customerAccessToken, addressId, input, (Storefront.CustomerAddressUpdatePayloadQuery payload) -> {
                // Requests the same address fields as addAddress, along with the customer user error
                // selection.
                payload.customerAddress(customerAddress -> QueryFragments.queries.buildAddressQuery(customerAddress));
                payload.customerUserErrors(errors -> {
                    errors.field();
                    errors.message();
                });
            }));
            return mutation;
        }

        // email and countryCode are accepted but not sent
        public final Storefront.MutationQuery addAddress(String customerAccessToken, String firstName, String lastName, String phone,
                String email, String country, String countryCode, String province, String address1, String address2,
                String company, String city, String zip) {
            // The input is filled the same way as in updateAddress, with nulls passed through
            // unchanged.
            Storefront.MailingAddressInput input = new Storefront.MailingAddressInput();
            input.setAddress1(address1);
            input.setAddress2(address2);
            input.setCity(city);
            input.setCompany(company);
            input.setCountry(country);
            input.setFirstName(firstName);
            input.setLastName(lastName);
            input.setPhone(phone);
            input.setProvince(province);
            input.setZip(zip);
            // customerAddressCreate takes no address ID. The server assigns one, and
            // buildAddressQuery selects the created address.
            Storefront.MutationQuery mutation = Storefront.mutation(root -> root.customerAddressCreate(customerAccessToken, input, (Storefront.CustomerAddressCreatePayloadQuery payload) -> {
                payload.customerAddress(customerAddress -> QueryFragments.queries.buildAddressQuery(customerAddress));
                payload.customerUserErrors(errors -> {
                    errors.field();
                    errors.message();
                });
            }));
            return mutation;
        }

        /**
         * The single code is wrapped in Collections.singletonList, so each call appends exactly
         * one gift card. A null giftCard yields a one-element list holding null rather than an
         * empty list.
         */
        public final Storefront.MutationQuery applyGiftCard(ID checkoutId, String giftCard) {
            Storefront.MutationQuery mutation = Storefront.mutation(root -> root.checkoutGiftCardsAppend(Collections.singletonList(giftCard), checkoutId, payload -> {
                payload.checkout(checkout -> QueryFragments.queries.buildCheckoutQuery(checkout));
                payload.checkoutUserErrors(errors -> {
                    errors.field();
                    errors.message();
                });
            }));
            return mutation;
        }

        /**
         * Deletes one saved address for the customer named by the token.
         */
        public final Storefront.MutationQuery deleteAddress(String customerAccessToken, ID addressId) {
            // customerAddressDelete takes addressId before the token, the reverse of setDefaultAddress.
            // Only the errors are selected.
            Storefront.MutationQuery mutation = Storefront.mutation(root -> root.customerAddressDelete(addressId, customerAccessToken, payload -> {
                payload.customerUserErrors((Storefront.CustomerUserErrorQuery errors) -> {
                    errors.field();
                    errors.message();
                });
            }));
            return mutation;
        }

        /**
         * The email string is passed as given, with no format check here. An invalid address is
         * reported through checkoutUserErrors.
         */
        public final Storefront.MutationQuery updateEmail(ID checkoutId, String email) {
            // checkoutEmailUpdateV2 takes checkoutId before email.
            Storefront.MutationQuery mutation = Storefront.mutation(root -> root.checkoutEmailUpdateV2(checkoutId, email, payload -> {
                payload.checkout(checkout -> QueryFragments.queries.buildCheckoutQuery(checkout));
                payload.checkoutUserErrors(errors -> {
                    errors.field();
                    errors.message();
                });
            }));
            return mutation;
        }

        /**
         * Only the note is set on the attributes input, so the mutation carries no other attribute
         * values. A null notes reaches setNote unchanged.
         */
        public final Storefront.MutationQuery updateNote(ID checkoutId, String notes) {
            // The note is set on its own Storefront.CheckoutAttributesUpdateV2Input input, built before Storefront.mutation is called, and the lambda
            // captures it.
            Storefront.CheckoutAttributesUpdateV2Input input = new Storefront.CheckoutAttributesUpdateV2Input();
            input.setNote(notes);
            Storefront.MutationQuery mutation = Storefront.mutation(root -> root.checkoutAttributesUpdateV2(checkoutId, input, (Storefront.CheckoutAttributesUpdateV2PayloadQuery payload) -> {
                payload.checkout(checkout -> QueryFragments.queries.buildCheckoutQuery(checkout));
                payload.checkoutUserErrors(errors -> {
                    errors.field();
                    errors.message();
                });
            }));
            return mutation;
        }

        /**
         * Chooses the shipping line by its rate handle string. checkoutId comes first in this
         * call, and the updated checkout is selected with checkoutUserErrors.
         */
        public final Storefront.MutationQuery applyShippingRate(ID checkoutId, String shippingRateHandle) {
            Storefront.MutationQuery mutation = Storefront.mutation(root -> root.checkoutShippingLineUpdate(checkoutId, shippingRateHandle, payload -> {
                payload.checkout(checkout -> QueryFragments.queries.buildCheckoutQuery(checkout));
                payload.checkoutUserErrors(errors -> {
                    errors.field();
                    errors.message();
                });
            }));
            return mutation;
        }
    }
}
