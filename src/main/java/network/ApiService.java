package network;

import com.tornevo.core.model.FeedDataModel;
import com.tornevo.core.model.SliderModel;
import com.tornevo.core.model.PaymentResponse;
import com.tornevo.core.model.NavigationLiveClassDataModel;
import com.tornevo.core.model.NoteModel;
import com.tornevo.core.model.PDFNotesDynamicListDataModel;
import com.tornevo.core.model.QuizExam;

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

    @GET("notes/get_notes")
    Call<List<NoteModel>> getNotes(@Query("course_id") int courseId, @Query("search") String search);

    @GET("notes/get_pdf_notes")
    Call<List<PDFNotesDynamicListDataModel>> getPdfNotes(@Query("course_id") String courseId, @Query("start") int start);

    @GET("live/get_live_classes")
    Call<List<NavigationLiveClassDataModel>> getLiveClasses(@Query("start") int start);

    @GET("exams/get_exams")
    Call<List<QuizExam>> getExams(@Query("category") int category);
}
