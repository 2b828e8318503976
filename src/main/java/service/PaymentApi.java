/*
 * Declares a separate retrofit interface for payment calls. It can be built with
 * ApiClient.create(PaymentApi.class), which uses the same base URL and Gson converter as
 * ApiService.
 */
package service;

import com.google.gson.JsonObject;
import com.tornevo.core.model.PaymentResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** The payment endpoints: a payment's initiation, the purchase it records (unpaid until checkout completes) and whether coupons apply. */
public interface PaymentApi {
    /**
     * amount is sent as text by String.valueOf, so 499.0 goes out as "499.0".
     */
    @FormUrlEncoded
    @POST("payment/initiate_payment")
    Call<PaymentResponse> initiatePayment(@Field("user_id") String userId, @Field("item_id") int itemId,
                                          @Field("item_type") int itemType, @Field("amount") double amount);

    /**
     * Every option flag, upsell list, installment number and plan id is a String. Any null one is
     * left out of the form body.
     */
    @FormUrlEncoded
    @POST("payment/purchase_item")
    Call<PaymentResponse> purchaseItem(@Field("user_id") String userId, @Field("item_id") int itemId,
                                       @Field("item_type") int itemType, @Field("coupon_code") String couponCode,
                                       @Field("is_studymaterial_selected") String studyMaterial,
                                       @Field("is_book_selected") String book, @Field("upsell_items") String upsellItems,
                                       @Field("upsell_prices") String upsellPrices, @Field("installment_no") String installments,
                                       @Field("pricing_plan_id") String pricingPlanId);

    /**
     * The reply is parsed as a raw JsonObject, not a model, so callers read its keys themselves.
     */
    @GET("payment/coupon_status")
    Call<JsonObject> getCouponStatus();
}
