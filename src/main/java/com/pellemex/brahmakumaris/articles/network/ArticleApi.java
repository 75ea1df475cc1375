/*
 * Retrofit call that form-POSTs the page number as field currentpage to JSONSArticle.php and
 * decodes the reply as an article page.
 */
package com.pellemex.brahmakumaris.articles.network;

import com.pellemex.brahmakumaris.articles.model.ArticlePageResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Field;

public interface ArticleApi {

    @FormUrlEncoded
    @POST("JSONSArticle.php")
    Call<ArticlePageResponse> loadArticlePage(@Field("currentpage") int page);

}
