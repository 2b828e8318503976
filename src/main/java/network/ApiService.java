package network;

import com.tornevo.core.model.DoubtExamDataModel;
import com.tornevo.core.model.DoubtListDataModel;
import com.tornevo.core.model.FeedDataModel;
import com.tornevo.core.model.SliderModel;
import com.tornevo.core.model.PaymentResponse;
import com.tornevo.core.model.StatusResponseModel;
import com.tornevo.core.model.TeacherModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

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

    @GET("doubt/get_doubts")
    Call<List<DoubtListDataModel>> getDoubts(@Query("userid") String userId, @Query("courseid") String courseId);

    @GET("doubt/get_doubt_exams")
    Call<List<DoubtExamDataModel>> getDoubtExams(@Query("start") String start);

    @GET
    Call<List<DoubtExamDataModel>> getDoubtExamsFromUrl(@Url String url, @Query("start") String start);

    @GET("get/getteacherbycourse")
    Call<List<TeacherModel>> getTeachers(@Query("courseid") int courseId);

    @GET
    Call<List<TeacherModel>> getTeachersFromUrl(@Url String url, @Query("courseid") int courseId);

    @FormUrlEncoded
    @POST("doubt/post_doubt")
    Call<StatusResponseModel> postDoubt(@Field("user_id") String userId, @Field("course_id") String courseId,
                                        @Field("exam_id") String examId, @Field("teacher_id") String teacherId,
                                        @Field("doubt") String doubt, @Field("image") String image);

    @DELETE("doubt/delete_doubt")
    Call<StatusResponseModel> deleteDoubt(@Query("id") String id);
}
