/*
 * Retrofit endpoint that posts a page number as a form field and parses the reply as a
 * SuvicharResponse.
 */
package com.pellemex.brahmakumaris.network2;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.pellemex.brahmakumaris.model2.SuvicharResponse;
import retrofit2.Call;
import retrofit2.http.Field;

public interface SuvicharApi {
    @FormUrlEncoded
    @POST("JSONSlogan.php")
    Call<SuvicharResponse> fetchPage(@Field("currentpage") int page);
}
