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
                // NO_WRAP keeps the result on one line with no trailing newline.
                value = Base64.encodeToString(bytes, Base64.NO_WRAP);
            }

            return value;
        }

        private IdEncoder() {
        }

    }
}
