package com.pellemex.brahmakumaris.network2;

import g.w.d_2;
import g.w.l;

import com.pellemex.brahmakumaris.model2.SuvicharResponse;

/**
 * Calls JSONSlogan.php, sending the page number under the "currentpage" name.
 */
public interface SuvicharApi {
    @d_2
    @l("JSONSlogan.php")
    g.b_2<SuvicharResponse> fetchPage(@g.w.b_2("currentpage") int page);
}
