package network;

import com.tornevo.core.model.FeedDataModel;
import com.tornevo.core.model.SliderModel;
import com.tornevo.core.model.PaymentResponse;
import com.tornevo.core.model.PopUpModel;
import com.tornevo.core.model.QuizQuestionsModel;
import com.tornevo.core.model.QuizRankModel;
import com.tornevo.core.model.QuizTitleModel;
import com.tornevo.core.model.TestSeriesModel;
import com.tornevo.core.model.TestSolutionsModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The app's endpoints, each answered by the backend that base_url points at. */
public interface ApiService {
    @GET("slider/get_sliders")
    Call<List<SliderModel>> getSliders();

    @GET("feed/get_feed")
    Call<List<FeedDataModel>> getFeed();

    @FormUrlEncoded
    @POST("payment/create_order")
    Call<PaymentResponse> createOrder(@Field("user_id") String userId, @Field("item_type") int itemType,
                                      @Field("item_id") int itemId, @Field("coupon_code") String couponCode);

    @GET("quiz/get_daily_quiz")
    Call<QuizTitleModel> getDailyQuiz(@Query("exclude") int excludeQuizId);

    @GET("quiz/get_questions")
    Call<List<QuizQuestionsModel>> getQuizQuestions(@Query("exam_id") String examId, @Query("quiz_id") int quizId);

    @FormUrlEncoded
    @POST("quiz/get_rank")
    Call<QuizRankModel> getQuizRank(@Field("quiz_id") int quizId, @Field("user_id") String userId,
                                    @Field("correct") int correct, @Field("total") int total);

    @GET("popup/get_popups")
    Call<ArrayList<PopUpModel>> getPopUps(@Query("type") int type, @Query("user_id") String userId);

    @GET("test_series/get_test_series")
    Call<List<TestSeriesModel>> getTestSeries(@Query("user_id") String userId);

    @GET("test_series/get_solutions")
    Call<TestSolutionsModel> getTestSolutions(@Query("test_id") String testId);
}
