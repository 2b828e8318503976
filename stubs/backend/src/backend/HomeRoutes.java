/* The backend stand-in's Home endpoints (see Backend): slider, feed, and orders created unpaid. */
package backend;

import com.google.gson.JsonObject;

final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register() {
        Backend.route("slider/get_sliders", request -> Backend.table("sliders"));
        Backend.route("feed/get_feed", request -> Backend.table("feed"));
        Backend.route("payment/create_order", request -> {
            JsonObject order = new JsonObject();
            order.addProperty("userId", request.param("user_id", ""));
            order.addProperty("itemType", request.param("item_type", ""));
            order.addProperty("itemId", request.param("item_id", ""));
            order.addProperty("couponCode", request.param("coupon_code", ""));
            return Backend.addUnpaid("orders", "order_", order, "order created");
        });
    }
}
