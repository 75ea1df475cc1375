/*
 * Declares the murli request: a form-encoded POST to JSONMurli.php under the client's base URL,
 * sending the page number as currentpage.
 */
package com.pellemex.brahmakumaris.murli.api;

import com.pellemex.brahmakumaris.murli.model.MurliResponse;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.Call;
import retrofit2.http.Field;

public interface MurliApi {
    @FormUrlEncoded
    @POST("JSONMurli.php")
    Call<MurliResponse> fetchMurli(@Field("currentpage") int page);
}
