/* The backend stand-in's store endpoints (see Backend): products, books by category, the signed-in user's store list, product orders created unpaid. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class StoreRoutes {
    private StoreRoutes() {
    }

    static void register() {
        Backend.route("store/get_products", request -> Backend.envelope("products", Backend.table("products")));
        Backend.route("store/get_books", request -> {
            JsonArray books = new JsonArray();
            for (JsonObject book : Backend.rows(Backend.where("books", "category", request.param("category", "")))) {
                if (book.get("subCategory").getAsString().equals(request.param("sub_category", ""))) books.add(book);
            }
            return Backend.envelope("books", books);
        });
        // A request without a signed-in user is one whose session has expired.
        Backend.route("store/get_store_list", request -> request.param("user_id", "").isEmpty()
                ? new Backend.Reply(401, Backend.envelope("session expired", null))
                : Backend.envelope("store list", Backend.table("products")));
        Backend.route("store/buy_product", request -> {
            JsonObject product = Backend.where("products", "id", request.param("product_id", "")).get(0).getAsJsonObject();
            int quantity = Integer.parseInt(request.param("quantity", "1"));
            JsonObject order = new JsonObject();
            order.addProperty("user_id", request.param("user_id", ""));
            order.addProperty("item_type", "product");
            order.addProperty("item_id", product.get("id").getAsString());
            order.addProperty("size", request.param("size", ""));
            order.addProperty("color", request.param("color", ""));
            order.addProperty("quantity", quantity);
            order.addProperty("amount", product.get("price").getAsInt() * quantity);
            return Backend.addUnpaid("orders", "order_", order, "order created");
        });
    }
}
