/*
 * Retrofit call that form-POSTs the page number as field currentpage to JSONSong.php and decodes
 * the reply as a song page.
 */
package com.pellemex.brahmakumaris.songs.network;

import com.pellemex.brahmakumaris.songs.model.SongPageResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Field;

public interface SongApi {

    @FormUrlEncoded
    @POST("JSONSong.php")
	Call<SongPageResponse> loadSongPage(
            @Field("currentpage") int page);

}
