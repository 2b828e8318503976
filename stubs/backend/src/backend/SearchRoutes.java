/* The backend stand-in's search (see Backend): the records, courses, test series and products whose title holds the search text. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class SearchRoutes {
    private SearchRoutes() {
    }

    static void register() {
        Backend.route("search/search", request -> {
            String text = request.param("search", "").trim().toLowerCase();
            JsonArray free = new JsonArray(), paid = new JsonArray();
            for (JsonElement record : matching("records", "title", text)) {
                (paid(record.getAsJsonObject().get("courseId").getAsString()) ? paid : free).add(record);
            }
            JsonObject found = new JsonObject();
            found.add("freeRecords", free);
            found.add("paidRecords", paid);
            found.add("courses", matching("courses", "courseName", text));
            found.add("testSeries", matching("test_series", "title", text));
            found.add("products", matching("products", "title", text));
            return Backend.envelope("search results", found);
        });
    }

    /** The rows whose field holds the text (case ignored); an empty text finds nothing. */
    private static JsonArray matching(String table, String field, String text) {
        JsonArray rows = new JsonArray();
        for (JsonObject row : Backend.rows(Backend.table(table))) {
            if (!text.isEmpty() && row.get(field).getAsString().toLowerCase().contains(text)) rows.add(row);
        }
        return rows;
    }

    /** A record is paid when its course (an app or a drive course) has a price above zero. */
    private static boolean paid(String courseId) {
        for (String table : new String[]{"courses", "drive_courses"}) {
            for (JsonObject course : Backend.rows(Backend.where(table, "id", courseId))) {
                if (course.has("price") && Double.parseDouble(course.get("price").getAsString()) > 0) return true;
            }
        }
        return false;
    }
}
