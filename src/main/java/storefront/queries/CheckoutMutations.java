package storefront.queries;

import b.i.a.n;
import b.i.b.a.e_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Every method here returns an n.r9 from n.a and keeps no state between calls. All access goes
 * through the single Companion instance.
 */
public final class CheckoutMutations {
    public static final Companion Companion = new Companion();

    public static final class Companion {

        /**
         * Private so the static Companion field stays the only instance.
         */
        private Companion() {
        }

        public final n.r9 clearDiscount(e_2 checkoutId) {
            // The cast on the payload lambda picks which root.a overload is called, so the
            // argument order must match that overload. The order differs between methods:
            // applyDiscount passes the code before checkoutId.
            n.r9 mutation = n.a((n.s9) root -> root.a(checkoutId, (n.c2 payload) -> {
                payload.a((n.z2) checkout -> QueryFragments.Companion.checkoutFields(checkout));
                payload.a((n.i3) errors -> {
                    errors.b();
                    errors.c();
                });
            }));
            return mutation;
        }

        public final n.r9 removeGiftCard(e_2 checkoutId, e_2 giftCardId) {
            // giftCardId comes before checkoutId in this overload.
            n.r9 mutation = n.a((n.s9) root -> root.a(giftCardId, checkoutId, (n.j2 payload) -> {
                payload.a((n.z2) checkout -> QueryFragments.Companion.checkoutFields(checkout));
                payload.a((n.i3) errors -> {
                    errors.b();
                    errors.c();
                });
            }));
            return mutation;
        }

        public final n.r9 applyDiscount(e_2 checkoutId, String discountCode) {
            n.r9 mutation = n.a((n.s9) root -> root.a(discountCode, checkoutId, (n.a2) payload -> {
                payload.a((n.z2) checkout -> QueryFragments.Companion.checkoutFields(checkout));
                payload.a((n.i3) errors -> {
                    errors.b();
                    errors.c();
                });
            }));
            return mutation;
        }

        /**
         * Produces one entry per cart item, in cart order, so lineItems index i matches cartItems
         * index i. A null cartItems throws on size(). An empty list sends an empty list.
         */
        public final n.r9 replaceLineItems(e_2 checkoutId, List<? extends Map<?, ?>> cartItems) {
            List<n.r2> lineItems = new ArrayList<>(cartItems.size());
            for (Map<?, ?> item : cartItems) {
                Object variant = item.get("variant");
                n.r2 lineItem = null;
                Map<?, ?> variantMap;
                // If the variant is not a Map, or its graphQLId is not a String, variantIdValue is
                // null. An e_2 is still constructed from that null.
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
                String variantIdValue = graphQLId instanceof String ? (String) graphQLId : null;
                e_2 variantId = new e_2(variantIdValue);
                Object quantityValue = item.get("quantity");
                Integer quantity;
                // Only an Integer counts. A quantity held as a Long or Double, such as 2L or 2.0,
                // is treated as missing.
                if (quantityValue instanceof Integer) {
                    quantity = (Integer) quantityValue;
                } else {
                    quantity = null;
                }
                // Items without a quantity are kept as null entries
                if (quantity != null) {
                    lineItem = new n.r2(quantity, variantId);
                }
                lineItems.add(lineItem);
            }
            // The lambda captures lineItems by reference, and the list is not changed after this
            // point.
            n.r9 mutation = n.a((n.s9) root -> root.a(lineItems, checkoutId, (n.w2) payload -> {
                payload.a((n.z2) checkout -> QueryFragments.Companion.checkoutFields(checkout));
                payload.a((n.i3) errors -> {
                    errors.b();
                    errors.c();
                });
            }));
            return mutation;
        }

        /**
         * A value that is not a String counts as missing, so a zipCode stored as a number is sent
         * as "". A null address map throws on the first get.
         */
        public final n.r9 applyAddress(e_2 checkoutId, Map<String, ?> address) {
            Object address1Value = address.get("address1");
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
            n.q8 input = new n.q8();
            input.a(address1 == null ? "" : address1);
            input.b(address2 == null ? "" : address2);
            input.c(city == null ? "" : city);
            input.e(country == null ? "" : country);
            input.d(company == null ? "" : company);
            input.f(firstName == null ? "" : firstName);
            input.g(lastName == null ? "" : lastName);
            input.h(phone == null ? "" : phone);
            input.i(province == null ? "" : province);
            input.j(zipCode == null ? "" : zipCode);
            n.r9 mutation = n.a((n.s9) root -> root.a(input, checkoutId, (n.b3 payload) -> {
                payload.a((n.z2) checkout -> QueryFragments.Companion.checkoutFields(checkout));
                payload.a((n.i3) errors -> {
                    errors.b();
                    errors.c();
                });
            }));
            return mutation;
        }

        /**
         * Only the errors are selected. No address data is requested back.
         */
        public final n.r9 setDefaultAddress(String customerAccessToken, e_2 addressId) {
            n.r9 mutation = n.a((n.s9) root -> root.a(customerAccessToken, addressId, (n.l5) payload -> {
                payload.a((n.z5 errors) -> {
                    errors.b();
                    errors.c();
                });
            }));
            return mutation;
        }

        // email and countryCode are accepted but not sent
        public final n.r9 updateAddress(String customerAccessToken, e_2 addressId, String firstName, String lastName,
                String phone, String email, String country, String countryCode, String province, String address1,
                String address2, String company, String city, String zip) {
            // Unlike applyAddress, the arguments go in as given, so a null stays null instead of
            // becoming "".
            n.q8 input = new n.q8();
            input.a(address1);
            input.b(address2);
            input.c(city);
            input.d(company);
            input.e(country);
            input.f(firstName);
            input.g(lastName);
            input.h(phone);
            input.i(province);
            input.j(zip);
            n.r9 mutation = n.a((n.s9) root -> root.a(customerAccessToken, addressId, input, (n.d5 payload) -> {
                // Requests the same address fields as addAddress, along with the n.a6 error
                // selection.
                payload.a((n.s8) customerAddress -> QueryFragments.Companion.addressFields(customerAddress));
                payload.a((n.a6) errors -> {
                    errors.b();
                    errors.c();
                });
            }));
            return mutation;
        }

        // email and countryCode are accepted but not sent
        public final n.r9 addAddress(String customerAccessToken, String firstName, String lastName, String phone,
                String email, String country, String countryCode, String province, String address1, String address2,
                String company, String city, String zip) {
            // The arguments go in as given, so a null stays null, unlike the blanking in
            // applyAddress.
            n.q8 input = new n.q8();
            input.a(address1);
            input.b(address2);
            input.c(city);
            input.d(company);
            input.e(country);
            input.f(firstName);
            input.g(lastName);
            input.h(phone);
            input.i(province);
            input.j(zip);
            n.r9 mutation = n.a((n.s9) root -> root.a(customerAccessToken, input, (n.x4 payload) -> {
                payload.a((n.s8) customerAddress -> QueryFragments.Companion.addressFields(customerAddress));
                payload.a((n.a6) errors -> {
                    errors.b();
                    errors.c();
                });
            }));
            return mutation;
        }

        public final n.r9 applyGiftCard(e_2 checkoutId, String giftCard) {
            // A single code is wrapped in an immutable one-element list. A null giftCard becomes a
            // list that holds null.
            n.r9 mutation = n.a((n.s9) root -> root.a(Collections.singletonList(giftCard), checkoutId, (n.n2) payload -> {
                payload.a((n.z2) checkout -> QueryFragments.Companion.checkoutFields(checkout));
                payload.a((n.i3) errors -> {
                    errors.b();
                    errors.c();
                });
            }));
            return mutation;
        }

        public final n.r9 deleteAddress(String customerAccessToken, e_2 addressId) {
            // The overload takes addressId before the token, the reverse of setDefaultAddress.
            // Only the errors are selected.
            n.r9 mutation = n.a((n.s9) root -> root.a(addressId, customerAccessToken, (n.b5) payload -> {
                payload.a((n.z5 errors) -> {
                    errors.b();
                    errors.c();
                });
            }));
            return mutation;
        }

        public final n.r9 updateEmail(e_2 checkoutId, String email) {
            // checkoutId comes before email in this overload.
            n.r9 mutation = n.a((n.s9) root -> root.a(checkoutId, email, (n.g2) payload -> {
                payload.a((n.z2) checkout -> QueryFragments.Companion.checkoutFields(checkout));
                payload.a((n.i3) errors -> {
                    errors.b();
                    errors.c();
                });
            }));
            return mutation;
        }

        public final n.r9 updateNote(e_2 checkoutId, String notes) {
            // The note is set on its own n.j1 input, built before n.a is called, and the lambda
            // captures it.
            n.j1 input = new n.j1();
            input.a(notes);
            n.r9 mutation = n.a((n.s9) root -> root.a(checkoutId, input, (n.l1 payload) -> {
                payload.a((n.z2) checkout -> QueryFragments.Companion.checkoutFields(checkout));
                payload.a((n.i3) errors -> {
                    errors.b();
                    errors.c();
                });
            }));
            return mutation;
        }

        public final n.r9 applyShippingRate(e_2 checkoutId, String shippingRateHandle) {
            // checkoutId comes before the handle here, the reverse of the code-first order in
            // applyDiscount.
            n.r9 mutation = n.a((n.s9) root -> root.a(checkoutId, shippingRateHandle, (n.f3) payload -> {
                payload.a((n.z2) checkout -> QueryFragments.Companion.checkoutFields(checkout));
                payload.a((n.i3) errors -> {
                    errors.b();
                    errors.c();
                });
            }));
            return mutation;
        }
    }
}
