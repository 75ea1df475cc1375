/*
 * Retrofit endpoint that POSTs the page number as the form field currentpage and parses the reply
 * into VideoResult.
 */
package com.pellemex.brahmakumaris.video;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VideoApi {
    @FormUrlEncoded
    @POST("JSONVideo.php")
    Call<VideoResult> fetchVideoPage(@Field("currentpage") int page);
}
