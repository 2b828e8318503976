package app.callback;

import retrofit2.Call;
import retrofit2.Response;

/** Whether a reply is a success that carries a body. */
final class ResponseChecks {
    private ResponseChecks() {
    }

    static boolean isPresent(Call<?> call, String callName, Response<?> response, String responseName) {
        return response.isSuccessful() && response.body() != null;
    }
}
