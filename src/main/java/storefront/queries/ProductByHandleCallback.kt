package storefront.queries

import b.i.a.Storefront
import b.i.a.c_2
import b.i.a.d_2
import b.i.a.i_2
import io.flutter.plugin.common.MethodChannel

class ProductByHandleCallback(
    private val client: d_2,
    private val handle: String,
    private val summaryOnly: Boolean,
    private val withVariants: Boolean,
    private val options: Map<String, String>,
    private val channel: ProductChannel,
    private val prefix : String,
    private val result: MethodChannel.Result
) : ClientCallback {
    override fun onCountryFound(x: Storefront.x3) {
        // summaryOnly and withVariants also shape the query. The mapping branch below has to use
        // the same flags as this query.
        val query = QueryFactory.buildProductByHandleQuery(
            handle, x, summaryOnly, withVariants, options
        )
        val asyncCall = client.a(query)
        asyncCall.a(i_2.a_2.a).a { response ->
            when (response) {
                is c_2.a_2 -> {
                    channel.getHandler().post { practiseReplyError(response) }
                }
                is c_2.b_2 -> {
                    val product = response.a().a()
                    if (product != null) {
                        val productProperties = product.h()
                        if (productProperties != null) {
                            // product.h() is read again here. It is the same value that was
                            // checked for null just above.
                            val productMap = when (summaryOnly) {
                                false -> {
                                    // prefix is only used by the full mapping. The summary branch
                                    // takes only options.
                                    MapperFactory.productToMap(
                                        product.h(),
                                        prefix,
                                        withVariants,
                                        options
                                    )
                                }
                                true -> {
                                    MapperFactory.productSummaryToMap(
                                        product.h(),
                                        options
                                    )
                                }
                            }
                            // The reply is a single map, not a list as in the other product
                            // callbacks.
                            channel.getHandler().post { practiseReplyMap(productMap) }
                        } else {
                            // A missing product and a missing response both answer false, so the
                            // caller cannot tell them apart.
                            channel.getHandler().post { practiseReplyFalse() }
                        }
                    } else {
                        channel.getHandler().post { practiseReplyFalseNoResponse() }
                    }
                }
            }
        }
    }

    private fun practiseReplyFalse() {
        result.success(false)
    }

    private fun practiseReplyError(response: c_2.a_2) {
        result.error("API_FAIL", response.a().localizedMessage, null)
    }

    private fun practiseReplyMap(productMap: MutableMap<String, Any?>) {
        result.success(productMap)
    }

    private fun practiseReplyFalseNoResponse(){
        result.success(false)
    }
}
