/*
 * Declares a GET of JSONHomepage.php, relative to the Retrofit base URL, parsed into HomeResponse.
 */
package com.pellemex.brahmakumaris.network;

import com.pellemex.brahmakumaris.model.HomeResponse;

import retrofit2.http.GET;
import retrofit2.Call;

public interface HomepageService {
    @GET("JSONHomepage.php")
    Call<HomeResponse> fetchHomepage();
}
