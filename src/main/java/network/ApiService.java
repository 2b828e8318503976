package network;

import com.tornevo.core.model.FeedDataModel;
import com.tornevo.core.model.SliderModel;
import com.tornevo.core.model.PaymentResponse;
import com.tornevo.core.model.StatusResponseModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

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

    @FormUrlEncoded
    @POST("payment/request_emi")
    Call<StatusResponseModel> requestEmi(@Field("user_id") String userId, @Field("course_id") String courseId);
}
