package storefront.queries;

import android.util.Base64;

import b.i.b.a.e_2;

import f.d0.d_2;
import f.d0.g_2;

public final class GlobalIdEncoder {

    public static final GlobalIdEncoder.IdEncoder encoder = new GlobalIdEncoder.IdEncoder();

    public static final class IdEncoder {

        // Raw "gid://" ids are Base64-encoded; anything else is returned as is.
        public final String encodeId(e_2 id) {
            String value = id.toString();
            if(g_2.b(value, "gid://", false, 2, null)) {
                byte[] bytes = value.getBytes(d_2.b);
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
