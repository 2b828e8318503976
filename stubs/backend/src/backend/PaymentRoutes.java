/* The backend stand-in's payment endpoints (see Backend): initiation, purchases recorded unpaid, EMI requests, coupon status. */
package backend;

import com.google.gson.JsonObject;

import java.util.Map;

final class PaymentRoutes {
    private PaymentRoutes() {
    }

    static void register() {
        Backend.route("payment/initiate_payment", request -> {
            if (request.param("user_id", "").isEmpty() || Double.parseDouble(request.param("amount", "0")) <= 0)
                return new Backend.Reply(400, Backend.envelope("user and amount are required", null));
            JsonObject reply = Backend.envelope("transaction initiated", null);
            reply.addProperty("orderId", "txn_" + request.param("user_id", "") + "_" + request.param("item_id", ""));
            return reply;
        });
        Backend.route("payment/purchase_item", request -> {
            JsonObject purchase = new JsonObject();
            for (Map.Entry<String, String> e : request.params.entrySet()) purchase.addProperty(e.getKey(), e.getValue());
            return Backend.addUnpaid("purchases", "order_p", purchase, "purchase recorded");
        });
        Backend.route("payment/request_emi", request -> {
            String user = request.param("user_id", ""), course = request.param("course_id", "");
            if (user.isEmpty()) return new Backend.Reply(401, Backend.envelope("not signed in", null));
            for (JsonObject row : Backend.rows(Backend.where("emi_requests", "user_id", user))) {
                if (row.get("course_id").getAsString().equals(course))
                    return new Backend.Reply(400, Backend.envelope("EMI already requested for this course", null));
            }
            JsonObject row = new JsonObject();
            row.addProperty("user_id", user);
            row.addProperty("course_id", course);
            Backend.table("emi_requests").add(row);
            return Backend.envelope("EMI request received", null);
        });
        Backend.route("payment/coupon_status", request -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("enabled", Backend.table("coupons").size() > 0);
            return reply;
        });
    }
}
