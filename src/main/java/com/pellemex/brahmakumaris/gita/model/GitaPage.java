/*
 * Holds one page of Gita results as Gson decodes it. GitaFragment copies currentPage into its own
 * counter and compares it with totalPage to decide when paging stops. If BhagavadGitaResult is
 * missing, the list stays null.
 */
package com.pellemex.brahmakumaris.gita.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import com.google.gson.annotations.Expose;

public class GitaPage {

    @SerializedName("CurrentPage")
    @Expose
    private int currentPage;
    @SerializedName("TotalPage")
    @Expose
    private Integer totalPage;

    @SerializedName("BhagavadGitaResult")
    @Expose
    private List<GitaItem> gitaResult = null;

    public List<GitaItem> getGitaResult() {
        return gitaResult;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public Integer getTotalPage() {
        return totalPage;
    }
}
