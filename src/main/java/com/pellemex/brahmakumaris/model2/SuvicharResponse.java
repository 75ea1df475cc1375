package com.pellemex.brahmakumaris.model2;

import c.b.c.v.a_2;
import c.b.c.v.c_2;

import com.pellemex.brahmakumaris.Suvichar.model.SuvicharItem;

import java.util.List;

public class SuvicharResponse {
    @a_2
    @c_2("CurrentPage")
    private int currentPage;
    /**
     * Boxed Integer, so it is null when TotalPage is absent; unboxing it then throws.
     */
    @a_2
    @c_2("TotalPage")
    private Integer totalPage;
    @a_2
    @c_2("SuvicharListResult")
    private List<SuvicharItem> suvicharList = null;

    public int getCurrentPage() {
        return currentPage;
    }

    public List<SuvicharItem> getSuvicharList() {
        return suvicharList;
    }

    public Integer getTotalPage() {
        return totalPage;
    }
}
