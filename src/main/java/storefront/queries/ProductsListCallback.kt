package storefront.queries

import b.i.a.Storefront
import b.i.a.c_2
import b.i.a.d_2
import b.i.a.i_2
import b.i.b.a.e_2
import io.flutter.plugin.common.MethodChannel

class ProductsListCallback
    (
    private val client: d_2,
    private val ids: List<String>,
    private val summaryOnly: Boolean,
    private val withVariants: Boolean,
    private val options: Map<String, String>,
    private val channel: ProductChannel,
    private val prefix: String,
    private val result: MethodChannel.Result
): ClientCallback {

    override fun onCountryFound(x: Storefront.x3) {
        // Ids keep the caller's order when they are wrapped for the query.
        val query = QueryFactory.buildProductsByIdsFilteredQuery(
            ids.map { id -> e_2(id) }, x, summaryOnly, withVariants, options
        )
        val asyncCall = client.a(query)
        asyncCall.a(i_2.a_2.a).a { response ->
            when (response) {
                is c_2.a_2 -> {
                    // In this class the reply helpers do the posting to the channel's handler
                    // themselves, so branches call them directly.
                    practiseReplyError(response)
                }
                is c_2.b_2 -> {
                    // This local result shadows the MethodChannel.Result property. Inside this
                    // branch, replies have to go through the helpers, which refer to the property.
                    val result = response.a().a()
                    if (result != null) {
                        val products = result.g()
                        if (products != null) {
                            // nodes that could not be resolved come back as null and are skipped
                            val productsMap = ArrayList<Map<String, Any?>?>()
                            // Because null nodes are skipped, the reply can be shorter than ids,
                            // and its positions need not line up with the requested ids.
                            for (product in products) {
                                if (product != null) {
                                    productsMap.add(
                                        when (summaryOnly) {
                                            false -> {
                                                MapperFactory.productToMap(
                                                    product as Storefront.jb, prefix, withVariants, options
                                                )
                                            }
                                            true -> {
                                                MapperFactory.productSummaryToMap(
                                                    product as Storefront.jb, options
                                                )
                                            }
                                        }
                                    )
                                }
                            }
                            practiseReplyList(productsMap)
                        } else {
                            // A null product list and a missing response both answer false. An
                            // empty list answers with an empty list.
                            practiseReplyFalse()
                        }
                    } else {
                        practiseReplyFalseNoResponse()
                    }
                }
            }
        }
    }

    private fun practiseReplyFalse() {
        channel.getHandler().post {
            result.success(false)
        }
    }

    private fun practiseReplyError(response: c_2.a_2) {
        channel.getHandler().post {
            result.error("API_FAIL", response.a().localizedMessage, null)
        }
    }

    private fun practiseReplyList(productsMap: List<Map<String, Any?>?>) {
        channel.getHandler().post {
            result.success(productsMap)
        }
    }

    private fun practiseReplyFalseNoResponse() {
        channel.getHandler().post {
            result.success(false)
        }
    }
}
