package storefront.queries;

import b.i.a.Storefront;
import b.i.a.c_2;

import f.s;
import f.y.d.l_2;

import java.util.ArrayList;

final class CountryResponseHandler extends l_2 implements f.y.c.l_2 {

    CountryResponseHandler(CountryCache.CountryCallback getCountry, String language, String regionCode) {
        super(1);
        this.getCountry = getCountry;
        this.language = language;
        this.regionCode = regionCode;
    }


    public final void handleResponse(c_2<? extends Storefront.kc> graphResponse) {
        // Error responses (c_2.a_2) fall through to the null callback. Any type that is neither
        // c_2.a_2 nor c_2.b_2 returns without calling back at all.
        if(!(graphResponse instanceof c_2.a_2)) {
            if(!(graphResponse instanceof c_2.b_2)) {
                return;
            }

            Storefront.kc data = (Storefront.kc)((c_2.b_2)graphResponse).a().a();
            if(data != null && data.e() != null) {
                // A fresh list replaces the cache. The entry from data.e().b() is added before
                // every entry of data.e().a(), so it wins whenever it matches in a pass.
                CountryCache.setCountries(new ArrayList());
                ArrayList cached = CountryCache.getCountries();
                cached.add(data.e().b());
                cached = CountryCache.getCountries();
                cached.addAll(data.e().a());
                this.getCountry.onCountryFound(CountryCache.finder.findCountry(this.language, this.regionCode,
                        CountryCache.getCountries()));
                return;
            }
        }

        this.getCountry.onCountryFound((Storefront.x3)null);
    }

    @Override
    public Object invoke(Object result) {
        handleResponse((c_2) result);
        return s.a;
    }

    private final CountryCache.CountryCallback getCountry;
    private final String language;
    private final String regionCode;

}
