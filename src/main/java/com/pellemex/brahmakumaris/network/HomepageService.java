package com.pellemex.brahmakumaris.network;

import com.pellemex.brahmakumaris.model.HomeResponse;

import g.w.e_2;

/**
 * One call, fetchHomepage, tagged with the path JSONHomepage.php and typed to HomeResponse.
 */
public interface HomepageService {
    @e_2("JSONHomepage.php")
    g.b_2<HomeResponse> fetchHomepage();
}
