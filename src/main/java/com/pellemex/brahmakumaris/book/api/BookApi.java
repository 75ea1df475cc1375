/*
 * Declares a Retrofit endpoint that posts the form field currentpage to JSONBook.php and decodes
 * the reply as one BookPage.
 */
package com.pellemex.brahmakumaris.book.api;

import com.pellemex.brahmakumaris.book.model.BookPage;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.Call;
import retrofit2.http.Field;

public
interface BookApi {

    @FormUrlEncoded
    @POST("JSONBook.php")
    Call<BookPage> fetchBookPage(@Field("currentpage") int page);
}
