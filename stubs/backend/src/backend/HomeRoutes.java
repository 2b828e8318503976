/* The backend stand-in's Home endpoints (see Backend): slider, feed, and orders created unpaid. */
package backend;

import com.google.gson.JsonObject;

/**
 * Each order id is "order_" plus the orders table's row count plus one.
 */
final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register() {
        Backend.route("slider/get_sliders", request -> Backend.table("sliders"));
        Backend.route("feed/get_feed", request -> Backend.table("feed"));
        Backend.route("payment/create_order", request -> {
            JsonObject order = new JsonObject();
            for (String field : new String[]{"user_id", "item_type", "item_id", "coupon_code"}) {
                order.addProperty(field, request.param(field, ""));
            }
            return Backend.addUnpaid("orders", "order_", order, "order created");
        });
    }
}
