/*
 * Declares a Retrofit endpoint that posts the form field currentpage to JSONBhagavadGita.php and
 * decodes the reply as a GitaPage.
 */
package com.pellemex.brahmakumaris.gita.api;

import com.pellemex.brahmakumaris.gita.model.GitaPage;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.Call;
import retrofit2.http.Field;

public
interface GitaApi {

    @FormUrlEncoded
    @POST("JSONBhagavadGita.php")
    Call<GitaPage> fetchGitaPage(@Field("currentpage") int page);
}
