/* The backend stand-in's course detail endpoints (see Backend): course, faculty, FAQs, free enrolment, coupons. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Each lookup filters rows by request parameters through Backend.where. A course detail is a deep
 * copy with demoCode removed and isPaid taken from CourseRoutes.hasAccess. enroll_free answers 400
 * unless price is "-10". A coupon with an empty itemId fits any item.
 */
final class CourseDetailRoutes {
    private CourseDetailRoutes() {
    }

    static void register() {
        Backend.route("course/get_course_detail", request -> {
            JsonArray course = Backend.where("courses", "id", request.param("id", ""));
            if (course.size() == 0) return new Backend.Reply(404, Backend.envelope("no such course", null));
            JsonObject detail = course.get(0).getAsJsonObject().deepCopy();
            detail.remove("demoCode");
            detail.addProperty("isPaid", CourseRoutes.hasAccess(request.param("user_id", ""), request.param("id", "")) ? "1" : "0");
            return detail;
        });
        Backend.route("course/get_faqs", request -> Backend.where("faqs", "courseId", request.param("course_id", "")));
        Backend.route("course/get_faculty", request -> Backend.where("faculty", "courseId", request.param("course_id", "")));
        Backend.route("course/enroll_free", request -> {
            JsonArray course = Backend.where("courses", "id", request.param("course_id", ""));
            if (course.size() == 0 || !"-10".equals(course.get(0).getAsJsonObject().get("price").getAsString())) {
                return new Backend.Reply(400, Backend.envelope("not a free course", null));
            }
            JsonObject enrolment = new JsonObject();
            enrolment.addProperty("userId", request.param("user_id", ""));
            enrolment.addProperty("courseId", request.param("course_id", ""));
            Backend.table("enrolments").add(enrolment);
            return Backend.envelope("Enrolled in " + course.get(0).getAsJsonObject().get("courseName").getAsString(), null);
        });
        Backend.route("payment/apply_coupon", request -> {
            for (JsonObject coupon : Backend.rows(Backend.where("coupons", "couponCode", request.param("coupon_code", "")))) {
                String itemId = coupon.get("itemId").getAsString();
                if (itemId.isEmpty() || itemId.equals(request.param("item_id", ""))) return coupon;
            }
            return new Backend.Reply(404, Backend.envelope("invalid coupon", null));
        });
    }
}
