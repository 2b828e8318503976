/* The backend stand-in's quiz and test series endpoints (see Backend): the day's quiz, its questions, a rank
 * computed from the scores submitted, pop-ups, the test series and a test's solutions. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;

final class QuizRoutes {
    private QuizRoutes() {
    }

    static void register() {
        // The day's quiz: the quizzes take turns by day; "exclude" skips the one just taken.
        Backend.route("quiz/get_daily_quiz", request -> {
            List<JsonObject> quizzes = Backend.rows(Backend.table("quizzes"));
            String exclude = request.param("exclude", "0");
            for (int i = 0; i < quizzes.size(); i++) {
                JsonObject quiz = quizzes.get((int) ((LocalDate.now().toEpochDay() + i) % quizzes.size()));
                if (!quiz.get("id").getAsString().equals(exclude)) return quiz;
            }
            return new Backend.Reply(404, Backend.envelope("no quiz", null));
        });
        Backend.route("quiz/get_questions", request -> Backend.where("quiz_questions", "quizId", request.param("quiz_id", "")));
        // Keeps the user's latest score for the quiz; the rank is 1 + the number of better scores.
        Backend.route("quiz/get_rank", request -> {
            String quizId = request.param("quiz_id", ""), userId = request.param("user_id", "");
            int correct = Integer.parseInt(request.param("correct", "0")), total = Integer.parseInt(request.param("total", "1"));
            JsonArray scores = Backend.table("quiz_scores");
            for (int i = scores.size() - 1; i >= 0; i--) {
                JsonObject score = scores.get(i).getAsJsonObject();
                if (score.get("quizId").getAsString().equals(quizId) && score.get("userId").getAsString().equals(userId)) scores.remove(i);
            }
            JsonObject mine = new JsonObject();
            mine.addProperty("quizId", quizId);
            mine.addProperty("userId", userId);
            mine.addProperty("correct", correct);
            mine.addProperty("total", total);
            scores.add(mine);
            int rank = 1, participants = 0;
            for (JsonObject score : Backend.rows(Backend.where("quiz_scores", "quizId", quizId))) {
                participants++;
                if ((long) score.get("correct").getAsInt() * total > (long) correct * score.get("total").getAsInt()) rank++;
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("rank", rank);
            reply.addProperty("participants", participants);
            return reply;
        });
        Backend.route("popup/get_popups", request -> Backend.where("popups", "type", request.param("type", "0")));
        Backend.route("test_series/get_test_series", request -> Backend.table("test_series"));
        Backend.route("test_series/get_solutions", request -> {
            JsonArray tests = Backend.where("tests", "id", request.param("test_id", ""));
            return tests.size() == 0 ? new Backend.Reply(404, Backend.envelope("no such test", null)) : tests.get(0);
        });
    }
}
