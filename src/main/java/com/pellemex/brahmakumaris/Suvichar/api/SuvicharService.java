package com.pellemex.brahmakumaris.Suvichar.api;

import com.pellemex.brahmakumaris.Suvichar.model.SuvicharResponse;

import g.w.d_2;
import g.w.l;

/**
 * lnangid is sent under the name "lang". Callers pass the page number already incremented.
 */
public interface SuvicharService {

    @d_2
    @l("JSONSuvicharList.php")
    g.b_2<SuvicharResponse> fetchSuvichar(@g.w.b_2("lang") int lnangid, @g.w.b_2("currentpage") int currentpage);

}
