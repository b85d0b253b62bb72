/*
 * Resolves one storefront country for a language tag and a currency code, loading the country list
 * once over the Storefront GraphQL API and keeping it in a static list. fetchCountry answers from
 * that list when it is set. Otherwise it builds a localization query through the select helpers
 * and enqueues it with a CountryResponseHandler, which fills the list and then calls findCountry.
 * Answers always reach the caller through CountryCallback; on the cached path the callback runs
 * before fetchCountry returns.
 */
package storefront.queries;

import com.shopify.buy3.GraphClient;
import com.shopify.buy3.Storefront;
import com.shopify.buy3.HttpCachePolicy;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class CountryCache {

    /**
     * Shared by all callers and by the response handler; null means not loaded yet, which is what
     * makes fetchCountry send a query. When the handler fills it, the current country comes first,
     * then the available ones.
     */
    private static ArrayList<Storefront.Country> countries;


    /**
     * The only CountryFinder instance, since its constructor is private; it keeps no state of its
     * own.
     */
    public static final CountryCache.CountryFinder finder = new CountryCache.CountryFinder();


    public static final ArrayList getCountries() {
        return countries;
    }


    /**
     * Setting null makes the next fetchCountry query the network again.
     */
    public static final void setCountries(ArrayList countries) {
        CountryCache.countries = countries;
    }


    /**
     * Selects the available countries and the current country, one with selectAvailableCountries
     * and one with selectCurrentCountry.
     */
    private static final void selectLocalization(Storefront.LocalizationQuery query) {
        query.availableCountries(it -> selectAvailableCountries(it));
        query.country(it -> selectCurrentCountry(it));
    }

    private static final void selectAvailableCountryCurrency(Storefront.CurrencyQuery query) {
        query.isoCode();
        query.name();
        query.symbol();
    }

    /**
     * Root of the query: only localization is requested, and selectLocalization fills in its
     * sub-selections.
     */
    private static final void buildCountriesQuery(Storefront.QueryRootQuery query) {
        query.localization(it -> selectLocalization(it));
    }

    private static final void selectAvailableCountries(Storefront.CountryQuery query) {
        query.isoCode();
        query.name();
        query.currency(it -> selectAvailableCountryCurrency(it));
    }

    /**
     * Selects the same fields as selectAvailableCountryCurrency, so both kinds of entry carry the
     * currency ISO code that findCountry compares.
     */
    private static final void selectCurrentCountryCurrency(Storefront.CurrencyQuery query) {
        query.isoCode();
        query.name();
        query.symbol();
    }

    private static final void selectCurrentCountry(Storefront.CountryQuery query) {
        query.isoCode();
        query.name();
        query.currency(it -> selectCurrentCountryCurrency(it));
    }

    public static final class CountryFinder {

        private CountryFinder() {
        }

        // Matches the language's locale country and the code, then the default locale's country and the code,
        // then the code alone; falls back to the first entry.
        public final Storefront.Country findCountry(String language, String currencyCode, ArrayList<Storefront.Country> countries) {
            // An empty list gives null rather than throwing, so callers must allow a null country.
            if(!countries.isEmpty()) {
                // Without both inputs no pass can match, so the first entry is taken; after a
                // network load that is the current country.
                if(language == null || currencyCode == null) {
                    return CollectionsKt.first(countries);
                }

                // Example: language "fr-CA" with currencyCode "cad" gives locale country "CA", and
                // an entry with isoCode CA and currency CAD matches, because both comparisons
                // ignore case.
                Locale locale = Locale.forLanguageTag(language);
                Iterator<Storefront.Country> iterator = countries.iterator();

                Storefront.Country candidate;
                while(true) {
                    if(!iterator.hasNext()) {
                        // Resetting to null when the list runs out stops the last entry examined
                        // from being returned as a match.
                        candidate = null;
                        break;
                    }

                    candidate = iterator.next();
                    if(StringsKt.equals(candidate.getIsoCode().toString(), locale.getCountry(), true)
                            && StringsKt.equals(candidate.getCurrency().getIsoCode().toString(), currencyCode, true)) {
                        break;
                    }
                }

                Storefront.Country result = candidate;
                if(result == null) {
                    // Second pass, same test, but the country comes from the JVM default locale;
                    // for example, a default of en-US matches US only together with currencyCode
                    // USD.
                    locale = Locale.getDefault();
                    iterator = countries.iterator();

                    while(true) {
                        if(!iterator.hasNext()) {
                            candidate = null;
                            break;
                        }

                        candidate = iterator.next();
                        if(StringsKt.equals(candidate.getIsoCode().toString(), locale.getCountry(), true)
                                && StringsKt.equals(candidate.getCurrency().getIsoCode().toString(), currencyCode, true)) {
                            break;
                        }
                    }

                    result = candidate;
                }

                // This last pass ignores the locale and compares the currency code alone.
                if(result == null) {
                    iterator = countries.iterator();

                    while(true) {
                        if(!iterator.hasNext()) {
                            candidate = null;
                            break;
                        }

                        candidate = iterator.next();
                        if(StringsKt.equals(candidate.getCurrency().getIsoCode().toString(), currencyCode, true)) {
                            break;
                        }
                    }

                    result = candidate;
                }

                if(result != null) {
                    return result;
                } else {
                    // No pass matched, so the caller still gets a country rather than null.
                    return CollectionsKt.first(countries);
                }
            } else {
                return null;
            }
        }

        public final void fetchCountry(GraphClient client, String
                language, String currencyCode, CountryCache.CountryCallback callback) {
            // The cached list is used even if it was built for a different language or currency;
            // only the matching runs again.
            if(CountryCache.getCountries() != null) {
                callback.onCountryFound(findCountry(language, currencyCode, CountryCache.getCountries()));
            } else {
                Storefront.QueryRootQuery query = Storefront.query(it -> buildCountriesQuery(it));
                // CACHE_FIRST lets a stored HTTP response answer the query. The handler gets
                // language and currencyCode so it can run findCountry once the list is filled.
                client.queryGraph(query).cachePolicy(HttpCachePolicy.Default.CACHE_FIRST).enqueue(new CountryResponseHandler(callback,
                        language, currencyCode));
            }

        }
    }

    public interface CountryCallback {
        void onCountryFound(Storefront.Country country);
    }
}
