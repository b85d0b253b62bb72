/*
 * Checks that GlobalIdEncoder.encoder.encodeId Base64-encodes a raw gid and returns an id already
 * in that encoded form unchanged.
 */
package storefront.queries

import com.shopify.graphql.support.ID
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GlobalIdEncoderTest {
    @Test
    fun rawGlobalIdsAreBase64EncodedAndOthersKept() {
        assertEquals("Z2lkOi8vc2hvcGlmeS9Qcm9kdWN0LzE=", GlobalIdEncoder.encoder.encodeId(ID("gid://shopify/Product/1")))
        assertEquals("Z2lkOi8vc2hvcGlmeS9Qcm9kdWN0LzE=", GlobalIdEncoder.encoder.encodeId(ID("Z2lkOi8vc2hvcGlmeS9Qcm9kdWN0LzE=")))
    }
}
