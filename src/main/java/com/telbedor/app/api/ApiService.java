/*
 * Declares the app's backend calls as a Retrofit interface. Each method posts form-encoded fields
 * to a relative PHP path, which is resolved against the base URL the Retrofit instance is built
 * with. Each returns an unexecuted Call that the caller must execute or enqueue. Activation sends
 * a code and the device ID, and the trial request sends only the device ID. The four content calls
 * send a session token along with the device ID.
 */
package com.telbedor.app.api;

import com.telbedor.app.model.ActivationResponse;
import com.telbedor.app.model.CartoonDetailResponse;
import com.telbedor.app.model.CartoonsResponse;
import com.telbedor.app.model.CategoriesResponse;
import com.telbedor.app.model.TrialResponse;
import com.telbedor.app.model.VideoResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    @FormUrlEncoded
    @POST("activate.php")
    Call<ActivationResponse> activate(
            @Field("code") String code,
            @Field("device_id") String deviceId
    );

    @FormUrlEncoded
    @POST("cartoons.php")
    Call<CartoonsResponse> getCartoons(
            @Field("device_id") String deviceId,
            @Field("session_token") String sessionToken
    );

    @FormUrlEncoded
    @POST("cartoon.php")
    Call<CartoonDetailResponse> getCartoon(
            @Field("id") int cartoonId,
            @Field("device_id") String deviceId,
            @Field("session_token") String sessionToken
    );

    @FormUrlEncoded
    @POST("video.php")
    Call<VideoResponse> getVideo(
            @Field("id") int cartoonId,
            @Field("device_id") String deviceId,
            @Field("session_token") String sessionToken
    );

    @FormUrlEncoded
    @POST("categories.php")
    Call<CategoriesResponse> getCategories(
            @Field("device_id") String deviceId,
            @Field("session_token") String sessionToken
    );

    @FormUrlEncoded
    @POST("trial.php")
    Call<TrialResponse> getTrialCode(
            @Field("device_id") String deviceId
    );
}
