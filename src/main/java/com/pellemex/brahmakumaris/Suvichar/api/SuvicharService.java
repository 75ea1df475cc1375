package com.pellemex.brahmakumaris.Suvichar.api;

import com.pellemex.brahmakumaris.Suvichar.model.SuvicharResponse;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.Call;
import retrofit2.http.Field;

/**
 * languageId is sent under the name "lang". Callers pass the page number already incremented.
 */
public interface SuvicharService {

    @FormUrlEncoded
    @POST("JSONSuvicharList.php")
    Call<SuvicharResponse> fetchSuvichar(@Field("lang") int languageId, @Field("currentpage") int currentpage);

}
