/*
 * Retrofit interface that posts a form-encoded page number to the audio class endpoint and returns
 * that page parsed as AudioClassResponse.
 */
package com.pellemex.brahmakumaris.audio.network;

import com.pellemex.brahmakumaris.audio.model.AudioClassResponse;

import retrofit2.http.POST;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;

public interface AudioApi {
 @FormUrlEncoded
 @POST("JSONBKAudioClass.php")
 Call<AudioClassResponse> getAudioClasses(@Field("currentpage") int currentPage);

}
