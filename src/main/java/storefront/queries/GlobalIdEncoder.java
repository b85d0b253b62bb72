package storefront.queries;

import android.util.Base64;

import com.shopify.graphql.support.ID;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class GlobalIdEncoder {

    public static final GlobalIdEncoder.IdEncoder encoder = new GlobalIdEncoder.IdEncoder();

    public static final class IdEncoder {

        // Raw "gid://" ids are Base64-encoded; anything else is returned as is.
        public final String encodeId(ID id) {
            String value = id.toString();
            if(StringsKt.startsWith(value, "gid://", false)) {
                byte[] bytes = value.getBytes(Charsets.UTF_8);
                // Flag 2 is Base64.NO_WRAP, so the result contains no line breaks.
                String encoded = Base64.encodeToString(bytes, 2);
                value = encoded;
            }

            return value;
        }

        private IdEncoder() {
        }

    }
}
