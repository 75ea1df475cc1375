/*
 * Gson model for one page of the Suvichar list, holding the page number the server reports, the
 * total page count and that page's items. SuvicharActivity compares the first two to decide when
 * paging ends.
 */
package com.pellemex.brahmakumaris.Suvichar.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SuvicharResponse {

    @SerializedName("CurrentPage")
    @Expose
    private int currentPage;
    @SerializedName("TotalPage")
    @Expose
    private Integer totalPage;
    @SerializedName("SuvicharListResult")
    @Expose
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
