/* The backend stand-in's doubt endpoints (see Backend): doubts by user and course, exams, teachers, post and delete. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * A parameter of "-1", which is the default when it is missing, means no filter on user, course or
 * teacher course. The exam list starts at the start index, with a negative index counted as 0. A
 * posted doubt gets the highest id plus one and an empty answer.
 */
final class DoubtRoutes {
    private DoubtRoutes() {
    }

    static void register() {
        Backend.route("doubt/get_doubts", request -> {
            String user = request.param("userid", "-1"), course = request.param("courseid", "-1");
            JsonArray doubts = new JsonArray();
            for (JsonObject doubt : Backend.rows(Backend.table("doubts"))) {
                if ((user.equals("-1") || user.equals(doubt.get("user_id").getAsString()))
                        && (course.equals("-1") || course.equals(doubt.get("course_id").getAsString()))) doubts.add(doubt);
            }
            return doubts;
        });
        Backend.route("doubt/get_doubt_exams", request -> {
            JsonArray exams = Backend.table("doubt_exams"), page = new JsonArray();
            for (int i = Math.max(0, Integer.parseInt(request.param("start", "-1"))); i < exams.size(); i++) page.add(exams.get(i));
            return page;
        });
        Backend.route("get/getteacherbycourse", request -> {
            String course = request.param("courseid", "-1");
            return course.equals("-1") ? Backend.table("teachers") : Backend.where("teachers", "course_id", course);
        });
        Backend.route("doubt/post_doubt", request -> {
            JsonArray doubts = Backend.table("doubts");
            int id = 0;
            for (JsonObject doubt : Backend.rows(doubts)) id = Math.max(id, doubt.get("id").getAsInt());
            JsonObject doubt = new JsonObject();
            doubt.addProperty("id", String.valueOf(id + 1));
            for (String field : new String[]{"user_id", "course_id", "exam_id", "teacher_id", "doubt", "image"}) {
                doubt.addProperty(field, request.param(field, ""));
            }
            doubt.addProperty("answer", "");
            doubts.add(doubt);
            return Backend.envelope("Doubt posted", null);
        });
        Backend.route("doubt/delete_doubt", request -> {
            JsonArray doubts = Backend.table("doubts");
            for (int i = 0; i < doubts.size(); i++) {
                if (doubts.get(i).getAsJsonObject().get("id").getAsString().equals(request.param("id", ""))) {
                    doubts.remove(i);
                    return Backend.envelope("Doubt deleted", null);
                }
            }
            return new Backend.Reply(404, Backend.envelope("no such doubt", null));
        });
    }
}
