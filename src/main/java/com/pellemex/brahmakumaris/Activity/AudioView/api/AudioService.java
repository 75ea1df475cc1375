/*
 * Declares the form-encoded POST that fetches one page of audio entries, sending the page number
 * and a bcid field.
 */
package com.pellemex.brahmakumaris.Activity.AudioView.api;

import com.pellemex.brahmakumaris.Activity.AudioView.model.AudioResponse;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.Call;
import retrofit2.http.Field;

public interface AudioService {

    @FormUrlEncoded
    @POST("JSONBKAudio.php")
    Call<AudioResponse> fetchAudio(@Field("currentpage") int currentpage, @Field("bcid") String bcid);

}
