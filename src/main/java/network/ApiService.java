/*
 * Declares the retrofit endpoints that ApiClient turns into its api object. Each method returns a
 * Call that does nothing until it is enqueued or executed, and the Gson converter parses the reply
 * body into the declared type. Relative paths resolve against the base URL, which must end in a
 * slash or Retrofit.Builder rejects it. @Field values go in a form body, and @Query values go in
 * the query string.
 */
package network;

import com.tornevo.core.model.AllRecordModel;
import com.tornevo.core.model.CourseCategoriesModel;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.DoubtExamDataModel;
import com.tornevo.core.model.DoubtListDataModel;
import com.tornevo.core.model.FAQDataModel;
import com.tornevo.core.model.FacultyDataModel;
import com.tornevo.core.model.FeedDataModel;
import com.tornevo.core.model.HelpResponseModel;
import com.tornevo.core.model.MyPurchaseResponse;
import com.tornevo.core.model.NavigationLiveClassDataModel;
import com.tornevo.core.model.NoteModel;
import com.tornevo.core.model.PDFNotesDynamicListDataModel;
import com.tornevo.core.model.PaymentResponse;
import com.tornevo.core.model.PopUpModel;
import com.tornevo.core.model.ProductResponse;
import com.tornevo.core.model.QuizExam;
import com.tornevo.core.model.QuizQuestionsModel;
import com.tornevo.core.model.QuizRankModel;
import com.tornevo.core.model.QuizTitleModel;
import com.tornevo.core.model.ResponseModel;
import com.tornevo.core.model.SearchResultModel;
import com.tornevo.core.model.SliderModel;
import com.tornevo.core.model.StatusResponseModel;
import com.tornevo.core.model.TeacherModel;
import com.tornevo.core.model.TeacherPaidCourseModel;
import com.tornevo.core.model.TestSeriesModel;
import com.tornevo.core.model.TestSolutionsModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/** The app's endpoints, each answered by the backend that base_url points at. */
public interface ApiService {
    /**
     * The reply is a bare JSON array, parsed straight into a list with no wrapper.
     */
    @GET("slider/get_sliders")
    Call<List<SliderModel>> getSliders();

    @GET("feed/get_feed")
    Call<List<FeedDataModel>> getFeed();

    /**
     * itemType and itemId go out as decimal text. A null couponCode is left out of the form by
     * retrofit.
     */
    @FormUrlEncoded
    @POST("payment/create_order")
    Call<PaymentResponse> createOrder(@Field("user_id") String userId, @Field("item_type") int itemType,
                                      @Field("item_id") int itemId, @Field("coupon_code") String couponCode);

    /**
     * The course comes wrapped in ResponseModel, so callers unwrap it.
     */
    @GET("course/teacher_course_detail")
    Call<ResponseModel<TeacherPaidCourseModel>> getTeacherCourseDetail(@Query("course_id") String courseId);

    @FormUrlEncoded
    @POST("course/request_demo")
    Call<StatusResponseModel> requestDemo(@Field("user_id") String userId, @Field("course_id") String courseId, @Field("mobile") String mobile);

    /**
     * Posts the OTP with the user and course it applies to. The answer is a StatusResponseModel,
     * the same type requestDemo returns.
     */
    @FormUrlEncoded
    @POST("course/verify_demo_otp")
    Call<StatusResponseModel> verifyDemoOtp(@Field("user_id") String userId, @Field("course_id") String courseId, @Field("otp") String otp);

    /**
     * Returns a wrapped list of a course's records, while getRecord returns one wrapped record by
     * its own id.
     */
    @GET("course/records")
    Call<ResponseModel<List<AllRecordModel>>> getRecords(@Query("course_id") String courseId);

    @GET("course/record")
    Call<ResponseModel<AllRecordModel>> getRecord(@Query("record_id") String recordId);

    @FormUrlEncoded
    @POST("payment/request_emi")
    Call<StatusResponseModel> requestEmi(@Field("user_id") String userId, @Field("course_id") String courseId);

    @GET("course/get_all_courses")
    Call<List<CourseModel>> getAllCourses(@Query("user_id") String userId);

    @GET("course/get_categories")
    Call<CourseCategoriesModel> getCourseCategories();

    @FormUrlEncoded
    @POST("course/verify_demo_code")
    Call<StatusResponseModel> verifyDemoCode(@Field("user_id") String userId, @Field("code") String code);

    @GET("purchase/get_my_purchases")
    Call<MyPurchaseResponse> getMyPurchases(@Query("user_id") String userId);

    @GET("store/get_products")
    Call<ProductResponse> getProducts();

    /**
     * A null category or subCategory is dropped from the URL.
     */
    @GET("store/get_books")
    Call<ProductResponse> getBooks(@Query("category") String category, @Query("sub_category") String subCategory);

    @GET("store/get_store_list")
    Call<ProductResponse> getStoreList(@Query("user_id") String userId);

    /**
     * Size, color and quantity all go as strings, and any null one is omitted from the form.
     */
    @FormUrlEncoded
    @POST("store/buy_product")
    Call<PaymentResponse> buyProduct(@Field("user_id") String userId, @Field("product_id") String productId, @Field("size") String size,
                                     @Field("color") String color, @Field("quantity") String quantity);

    /**
     * course_id is an int here but a String in most other endpoints; both reach the query as the
     * same decimal text.
     */
    @GET("notes/get_notes")
    Call<List<NoteModel>> getNotes(@Query("course_id") int courseId, @Query("search") String search);

    @GET("notes/get_pdf_notes")
    Call<List<PDFNotesDynamicListDataModel>> getPdfNotes(@Query("course_id") String courseId, @Query("start") int start);

    @GET("live/get_live_classes")
    Call<List<NavigationLiveClassDataModel>> getLiveClasses(@Query("start") int start);

    /**
     * category is an int here, while getBooks sends its category as a String.
     */
    @GET("exams/get_exams")
    Call<List<QuizExam>> getExams(@Query("category") int category);

    @GET("doubt/get_doubts")
    Call<List<DoubtListDataModel>> getDoubts(@Query("userid") String userId, @Query("courseid") String courseId);

    /**
     * start is a String here, so passing null drops it from the URL.
     */
    @GET("doubt/get_doubt_exams")
    Call<List<DoubtExamDataModel>> getDoubtExams(@Query("start") String start);

    @GET
    Call<List<DoubtExamDataModel>> getDoubtExamsFromUrl(@Url String url, @Query("start") String start);

    @GET("get/getteacherbycourse")
    Call<List<TeacherModel>> getTeachers(@Query("courseid") int courseId);

    /**
     * Works the same way as getDoubtExamsFromUrl, with the int courseid always sent.
     */
    @GET
    Call<List<TeacherModel>> getTeachersFromUrl(@Url String url, @Query("courseid") int courseId);

    @FormUrlEncoded
    @POST("doubt/post_doubt")
    Call<StatusResponseModel> postDoubt(@Field("user_id") String userId, @Field("course_id") String courseId,
                                        @Field("exam_id") String examId, @Field("teacher_id") String teacherId,
                                        @Field("doubt") String doubt, @Field("image") String image);

    /**
     * A DELETE with the id in the query and no body.
     */
    @DELETE("doubt/delete_doubt")
    Call<StatusResponseModel> deleteDoubt(@Query("id") String id);

    /**
     * Being an int, exclude is always sent.
     */
    @GET("quiz/get_daily_quiz")
    Call<QuizTitleModel> getDailyQuiz(@Query("exclude") int excludeQuizId);

    @GET("quiz/get_questions")
    Call<List<QuizQuestionsModel>> getQuizQuestions(@Query("exam_id") String examId, @Query("quiz_id") int quizId);

    /**
     * A POST with form fields even though it returns a rank. For example, it sends quiz_id,
     * user_id, correct=7 and total=10.
     */
    @FormUrlEncoded
    @POST("quiz/get_rank")
    Call<QuizRankModel> getQuizRank(@Field("quiz_id") int quizId, @Field("user_id") String userId,
                                    @Field("correct") int correct, @Field("total") int total);

    /**
     * Declared as ArrayList, not List; Gson builds an ArrayList for either.
     */
    @GET("popup/get_popups")
    Call<ArrayList<PopUpModel>> getPopUps(@Query("type") int type, @Query("user_id") String userId);

    @GET("test_series/get_test_series")
    Call<List<TestSeriesModel>> getTestSeries(@Query("user_id") String userId);

    /**
     * The reply lists questions and solutions in the same order, so questions.get(i) pairs with
     * solutions.get(i).
     */
    @GET("test_series/get_solutions")
    Call<TestSolutionsModel> getTestSolutions(@Query("test_id") String testId);

    @GET("course/get_faculty")
    Call<List<FacultyDataModel>> getFaculty(@Query("course_id") String courseId);

    @FormUrlEncoded
    @POST("course/enroll_free")
    Call<StatusResponseModel> enrollFree(@Field("user_id") String userId, @Field("course_id") String courseId);

    /**
     * item_id is a String here, though createOrder sends it as an int.
     */
    @FormUrlEncoded
    @POST("payment/apply_coupon")
    Call<DiscountModel> applyCoupon(@Field("coupon_code") String couponCode, @Field("item_id") String itemId, @Field("item_type") int itemType);

    /**
     * Returns a single CourseModel, not a list, for the given id and user.
     */
    @GET("course/get_course_detail")
    Call<CourseModel> getCourseDetail(@Query("id") String id, @Query("user_id") String userId);

    @GET("course/get_faqs")
    Call<List<FAQDataModel>> getFaqs(@Query("course_id") String courseId);

    /**
     * Carries no user id; the ticket is identified only by its email and phone fields.
     */
    @FormUrlEncoded
    @POST("help/submit_ticket")
    Call<HelpResponseModel> submitHelpTicket(@Field("subject") String subject, @Field("description") String description,
                                             @Field("email") String email, @Field("phone") String phone, @Field("category") String category);

    @GET("search/search")
    Call<ResponseModel<SearchResultModel>> search(@Query("search") String search);

    @FormUrlEncoded
    @POST("user/update_name")
    Call<StatusResponseModel> updateName(@Field("user_id") String userId, @Field("name") String name);

    /**
     * The check is keyed by email, not phone. DataViewModel posts the activity's email together
     * with the typed OTP.
     */
    @FormUrlEncoded
    @POST("user/verify_otp")
    Call<StatusResponseModel> verifyOtp(@Field("email") String email, @Field("otp") String otp);
}
