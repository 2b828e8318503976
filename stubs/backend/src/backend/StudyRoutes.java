/* The backend stand-in's study endpoints (see Backend): notes by search text, PDF notes and live classes by page, exams by category. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

final class StudyRoutes {
    static final int PAGE = 10;

    private StudyRoutes() {
    }

    static void register() {
        Backend.route("notes/get_notes", request -> {
            String course = request.param("course_id", "-1");
            String search = request.param("search", "").toLowerCase(Locale.ROOT);
            JsonArray found = new JsonArray();
            for (JsonObject note : Backend.rows(Backend.table("notes"))) {
                if ((course.equals("-1") || note.get("courseId").getAsString().equals(course))
                        && note.get("title").getAsString().toLowerCase(Locale.ROOT).contains(search)) found.add(note);
            }
            return found;
        });
        Backend.route("notes/get_pdf_notes", request -> {
            String course = request.param("course_id", "");
            return page(course.isEmpty() ? Backend.table("pdf_notes") : Backend.where("pdf_notes", "courseId", course), request);
        });
        Backend.route("live/get_live_classes", request -> page(Backend.table("live_classes"), request));
        Backend.route("exams/get_exams", request -> Backend.where("exams", "category", request.param("category", "")));
    }

    /** The PAGE rows from the request's "start" offset. */
    static JsonArray page(JsonArray rows, Backend.Request request) {
        List<JsonObject> list = Backend.rows(rows);
        int start = Math.min(Integer.parseInt(request.param("start", "0")), list.size());
        JsonArray page = new JsonArray();
        list.subList(start, Math.min(start + PAGE, list.size())).forEach(page::add);
        return page;
    }
}
