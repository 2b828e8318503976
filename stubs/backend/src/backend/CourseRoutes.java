/*
 * The backend stand-in's course endpoints (see Backend): the courses with the user's access, the
 * categories, demo-code verification (a valid code gives the user its course) and the user's paid
 * purchases. A request without a user is answered 401.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Access is worked out on each request: hasAccess looks through the user's paid purchases and
 * orders for item_type "1" with that item_id, then through the demo_access rows. Listing courses
 * deep-copies each row, so removing demoCode and adding isPaid leaves the table as it was. A valid
 * demo code adds at most one demo_access row per user and course.
 */
final class CourseRoutes {
    private CourseRoutes() {
    }

    static void register() {
        Backend.route("course/get_all_courses", request -> {
            String user = request.param("user_id", "");
            JsonArray courses = new JsonArray();
            for (JsonObject row : Backend.rows(Backend.table("courses"))) {
                JsonObject course = row.deepCopy();
                course.remove("demoCode");
                course.addProperty("isPaid", hasAccess(user, row.get("id").getAsString()) ? "1" : "0");
                courses.add(course);
            }
            return courses;
        });
        Backend.route("course/get_categories", request -> Backend.envelope("categories", Backend.table("categories")));
        Backend.route("course/verify_demo_code", request -> {
            String user = request.param("user_id", "");
            if (user.isEmpty()) return status(401);
            for (JsonObject course : Backend.rows(Backend.where("courses", "demoCode", request.param("code", "")))) {
                if (!hasAccess(user, course.get("id").getAsString())) {
                    JsonObject access = new JsonObject();
                    access.addProperty("userId", user);
                    access.addProperty("courseId", course.get("id").getAsString());
                    Backend.table("demo_access").add(access);
                }
                return Backend.envelope("Demo unlocked: " + course.get("courseName").getAsString(), null);
            }
            return status(400);
        });
        Backend.route("purchase/get_my_purchases", request -> {
            String user = request.param("user_id", "");
            if (user.isEmpty()) return status(401);
            JsonArray purchases = new JsonArray();
            for (JsonObject row : paidPurchases(user)) {
                JsonObject purchase = new JsonObject();
                purchase.add("itemid", row.get("item_id"));
                purchase.add("itemtypeid", row.get("item_type"));
                purchase.add("course", "1".equals(row.get("item_type").getAsString())
                        ? Backend.where("courses", "id", row.get("item_id").getAsString()) : new JsonArray());
                purchases.add(purchase);
            }
            return Backend.envelope("purchases", purchases);
        });
    }

    private static Backend.Reply status(int code) {
        JsonObject body = new JsonObject();
        body.addProperty("status", code);
        return new Backend.Reply(code, body);
    }

    /** The user's paid rows of purchase_item (purchases) and create_order (orders). */
    private static Iterable<JsonObject> paidPurchases(String user) {
        List<JsonObject> rows = Backend.rows(Backend.where("purchases", "user_id", user));
        rows.addAll(Backend.rows(Backend.where("orders", "user_id", user)));
        return rows.stream().filter(row -> row.get("paid").getAsBoolean())::iterator;
    }

    /** Whether the user bought the course (paid) or unlocked it with its demo code. */
    static boolean hasAccess(String user, String courseId) {
        for (JsonObject row : paidPurchases(user)) {
            if ("1".equals(row.get("item_type").getAsString()) && courseId.equals(row.get("item_id").getAsString())) return true;
        }
        for (JsonObject row : Backend.rows(Backend.where("demo_access", "userId", user))) {
            if (courseId.equals(row.get("courseId").getAsString())) return true;
        }
        return false;
    }
}
