package storefront.queries;

import com.shopify.buy3.Storefront;
import com.shopify.buy3.GraphCallResult;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

final class CountryResponseHandler extends Lambda implements kotlin.jvm.functions.Function1 {

    CountryResponseHandler(CountryCache.CountryCallback callback, String language, String currencyCode) {
        super(1);
        this.callback = callback;
        this.language = language;
        this.currencyCode = currencyCode;
    }


    public final void handleResponse(GraphCallResult<? extends Storefront.QueryRoot> result) {
        // Error responses (GraphCallResult.Failure) fall through to the null callback. Any type that is neither
        // GraphCallResult.Failure nor GraphCallResult.Success returns without calling back at all.
        if(!(result instanceof GraphCallResult.Failure)) {
            if(!(result instanceof GraphCallResult.Success)) {
                return;
            }

            Storefront.QueryRoot data = (Storefront.QueryRoot)((GraphCallResult.Success)result).getResponse().getData();
            if(data != null && data.getLocalization() != null) {
                // A fresh list replaces the cache. The entry from data.getLocalization().getCountry() is added before
                // every entry of data.getLocalization().getAvailableCountries(), so it wins whenever it matches in a pass.
                CountryCache.setCountries(new ArrayList());
                CountryCache.getCountries().add(data.getLocalization().getCountry());
                CountryCache.getCountries().addAll(data.getLocalization().getAvailableCountries());
                this.callback.onCountryFound(CountryCache.finder.findCountry(this.language, this.currencyCode,
                        CountryCache.getCountries()));
                return;
            }
        }

        this.callback.onCountryFound(null);
    }

    @Override
    public Object invoke(Object result) {
        handleResponse((GraphCallResult) result);
        return Unit.INSTANCE;
    }

    private final CountryCache.CountryCallback callback;
    private final String language;
    private final String currencyCode;

}
