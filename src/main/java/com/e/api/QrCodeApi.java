/*
 * Declares a Retrofit endpoint for GET services.php with four query parameters. It emits the whole
 * Response as an RxJava Observable, so callers can check its status before reading the body.
 */
package com.e.api;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface QrCodeApi {

    @GET("services.php")
    Observable<Response<ResponseBody>> getQrCode(@Query("verb") String verb, @Query("uuid") String uuid,
                                @Query("account") String account, @Query("type") String type);
}
