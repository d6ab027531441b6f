/*
 * Declares a Retrofit endpoint that streams the body of GET apps/down_ver for one verId, without
 * buffering it in memory first.
 */
package com.e.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface DownloadApi {

    @Streaming
    @GET("apps/down_ver")
    Call<ResponseBody> getDownVersion(@Query("verId") String verId);
}
