package network;

import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.FAQDataModel;
import com.tornevo.core.model.FacultyDataModel;
import com.tornevo.core.model.FeedDataModel;
import com.tornevo.core.model.StatusResponseModel;
import com.tornevo.core.model.SliderModel;
import com.tornevo.core.model.PaymentResponse;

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

    @GET("course/get_faculty")
    Call<List<FacultyDataModel>> getFaculty(@Query("course_id") String courseId);

    @FormUrlEncoded
    @POST("course/request_demo")
    Call<StatusResponseModel> requestDemo(@Field("user_id") String userId, @Field("course_id") String courseId, @Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("course/enroll_free")
    Call<StatusResponseModel> enrollFree(@Field("user_id") String userId, @Field("course_id") String courseId);

    @FormUrlEncoded
    @POST("payment/apply_coupon")
    Call<DiscountModel> applyCoupon(@Field("coupon_code") String couponCode, @Field("item_id") String itemId, @Field("item_type") int itemType);

    @GET("course/get_course_detail")
    Call<CourseModel> getCourseDetail(@Query("id") String id);

    @GET("course/get_faqs")
    Call<List<FAQDataModel>> getFaqs(@Query("course_id") String courseId);
}
