package com.pellemex.brahmakumaris.murli.api;

import com.pellemex.brahmakumaris.murli.model.MurliResponse;

import g.w.d_2;
import g.w.l;

public interface MurliApi {
    /**
     * Callers pass 1-based page numbers under the key "currentpage".
     */
    @d_2
    @l("JSONMurli.php")
    g.b_2<MurliResponse> fetchMurli(@g.w.b_2("currentpage") int page);
}
