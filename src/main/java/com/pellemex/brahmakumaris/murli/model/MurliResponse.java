package com.pellemex.brahmakumaris.murli.model;

import c.b.c.v.a_2;
import c.b.c.v.c_2;

import java.util.List;

public class MurliResponse {
    public MurliResponse(){

    }

    @a_2
    @c_2("MurliResult")
    private List<MurliItem> items = null;


    public List<MurliItem> getItems() {
        return items;
    }
}
