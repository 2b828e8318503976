/* The backend stand-in's phone verification (see Backend): the OTP typed is checked against the one held for the email. */
package backend;

import com.google.gson.JsonObject;

final class VerifyRoutes {
    private VerifyRoutes() {
    }

    static void register() {
        Backend.route("user/verify_otp", request -> {
            String otp = request.param("otp", "");
            for (JsonObject user : Backend.rows(Backend.where("users", "email", request.param("email", "")))) {
                if (user.get("otp").getAsString().equals(otp)) {
                    user.addProperty("phoneVerified", true);
                    return Backend.envelope("Phone number verified", null);
                }
            }
            return new Backend.Reply(400, Backend.envelope("Invalid OTP", null));
        });
    }
}
