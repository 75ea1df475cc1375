/*
 * Gson model of one page of a paged slogan list: the page number, total page count and the items
 * on that page.
 */
package com.pellemex.brahmakumaris.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.pellemex.brahmakumaris.Suvichar.model.SuvicharItem;

import java.util.List;

public class SuvicharResponse {
    @Expose
    @SerializedName("CurrentPage")
    private int currentPage;
    @Expose
    @SerializedName("TotalPage")
    private Integer totalPage;
    @Expose
    @SerializedName("SuvicharListResult")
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
