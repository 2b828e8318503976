/*
 * The backend stand-in's course detail endpoints (see Backend): a paid course, demo requests and
 * their OTPs, and a course's recordings.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

/**
 * Single-row lookups go through one(), which answers 404 or an envelope holding the first match. A
 * demo request needs a ten-digit mobile and stores a random four-digit OTP. verify_demo_otp marks
 * the first row that matches course, user and OTP as verified.
 */
final class DetailRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private DetailRoutes() {
    }

    static void register() {
        Backend.route("course/teacher_course_detail", request -> one("teacher_courses", "id", request.param("course_id", "")));
        Backend.route("course/request_demo", request -> {
            String mobile = request.param("mobile", "");
            if (!mobile.matches("[0-9]{10}")) return new Backend.Reply(400, Backend.envelope("invalid number", null));
            JsonObject row = new JsonObject();
            row.addProperty("userId", request.param("user_id", ""));
            row.addProperty("courseId", request.param("course_id", ""));
            row.addProperty("mobile", mobile);
            row.addProperty("otp", String.format("%04d", RANDOM.nextInt(10000)));
            row.addProperty("verified", false);
            Backend.table("demo_requests").add(row);
            return Backend.envelope("OTP sent to " + mobile, null);
        });
        Backend.route("course/verify_demo_otp", request -> {
            for (JsonObject row : Backend.rows(Backend.where("demo_requests", "courseId", request.param("course_id", "")))) {
                if (row.get("userId").getAsString().equals(request.param("user_id", ""))
                        && row.get("otp").getAsString().equals(request.param("otp", ""))) {
                    row.addProperty("verified", true);
                    return Backend.envelope("Demo activated", null);
                }
            }
            return new Backend.Reply(400, Backend.envelope("Invalid OTP", null));
        });
        Backend.route("course/records", request -> request.param("course_id", "").isEmpty()
                ? new Backend.Reply(400, Backend.envelope("course_id is required", null))
                : Backend.envelope("records", Backend.where("records", "courseId", request.param("course_id", ""))));
        Backend.route("course/record", request -> one("records", "id", request.param("record_id", "")));
    }

    private static Object one(String table, String field, String value) {
        JsonArray found = Backend.where(table, field, value);
        return found.size() == 0 ? new Backend.Reply(404, Backend.envelope("not found", null)) : Backend.envelope("", found.get(0));
    }
}
