/* The backend stand-in's settings endpoints (see Backend): a user's name update, kept in the users table. */
package backend;

import com.google.gson.JsonObject;

final class SettingsRoutes {
    private SettingsRoutes() {
    }

    static void register() {
        Backend.route("user/update_name", request -> {
            String id = request.param("user_id", "");
            JsonObject user = Backend.rows(Backend.where("users", "id", id)).stream().findFirst().orElse(null);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("id", id);
                Backend.table("users").add(user);
            }
            user.addProperty("name", request.param("name", ""));
            return Backend.envelope("Name updated", null);
        });
    }
}
