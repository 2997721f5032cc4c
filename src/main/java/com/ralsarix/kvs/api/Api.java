/*
 * Declares the Retrofit calls the app makes; each sends the given Authorization value as a header,
 * such as "Bearer t1", and decodes the JSON answer into Status.
 */
package com.ralsarix.kvs.api;

import com.ralsarix.kvs.model.Status;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface Api {

    @POST("logout")
    Call<Status> logout(@Header("Authorization") String authHeader);

    @GET("get_dashboard_data")
    Call<Status> get_dashboard_data(@Header("Authorization") String authHeader);

    @GET("transfer_key_history")
    Call<Status> transfer_key_history(@Header("Authorization") String authHeader);
}
