package com.pellemex.brahmakumaris.gita.api;

import com.pellemex.brahmakumaris.gita.model.GitaPage;

import g.w.d_2;
import g.w.l;

public
interface GitaApi {

    /**
     * The page number goes under "currentpage", and GitaFragment sends numbers starting at 1.
     */
    @d_2
    @l("JSONBhagavadGita.php")
    g.b_2<GitaPage> fetchGitaPage(@g.w.b_2("currentpage") int page);
}
