package storefront.queries;

import com.shopify.buy3.Storefront;
import com.shopify.buy3.GraphCallResult;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

final class CountryResponseHandler extends Lambda implements kotlin.jvm.functions.Function1 {

    CountryResponseHandler(CountryCache.CountryCallback getCountry, String language, String regionCode) {
        super(1);
        this.getCountry = getCountry;
        this.language = language;
        this.regionCode = regionCode;
    }


    public final void handleResponse(GraphCallResult<? extends Storefront.QueryRoot> graphResponse) {
        // Error responses (GraphCallResult.Failure) fall through to the null callback. Any type that is neither
        // GraphCallResult.Failure nor GraphCallResult.Success returns without calling back at all.
        if(!(graphResponse instanceof GraphCallResult.Failure)) {
            if(!(graphResponse instanceof GraphCallResult.Success)) {
                return;
            }

            Storefront.QueryRoot data = (Storefront.QueryRoot)((GraphCallResult.Success)graphResponse).getResponse().getData();
            if(data != null && data.getLocalization() != null) {
                // A fresh list replaces the cache. The entry from data.getLocalization().getCountry() is added before
                // every entry of data.getLocalization().getAvailableCountries(), so it wins whenever it matches in a pass.
                CountryCache.setCountries(new ArrayList());
                ArrayList cached = CountryCache.getCountries();
                cached.add(data.getLocalization().getCountry());
                cached = CountryCache.getCountries();
                cached.addAll(data.getLocalization().getAvailableCountries());
                this.getCountry.onCountryFound(CountryCache.finder.findCountry(this.language, this.regionCode,
                        CountryCache.getCountries()));
                return;
            }
        }

        this.getCountry.onCountryFound(null);
    }

    @Override
    public Object invoke(Object result) {
        handleResponse((GraphCallResult) result);
        return Unit.INSTANCE;
    }

    private final CountryCache.CountryCallback getCountry;
    private final String language;
    private final String regionCode;

}
