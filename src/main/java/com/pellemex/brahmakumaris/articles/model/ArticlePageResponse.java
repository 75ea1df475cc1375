/*
 * One page of the article feed as Gson decodes it: the page number the server reports, its page
 * count, and the article list, which stays null when the key is absent.
 */
package com.pellemex.brahmakumaris.articles.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticlePageResponse {

    @Expose
    @SerializedName("CurrentPage")
    private int currentPage;

    /**
     * Boxed Integer, so it is null when the TotalPage key is missing from the reply.
     */
    @Expose
    @SerializedName("TotalPage")
    private Integer totalPage;

    @Expose
    @SerializedName("SArticleResult")
    private List<ArticleItem> articleResult = null;

    public int getCurrentPage() {
        return currentPage;
    }

    public List<ArticleItem> getArticleResult() {
        return articleResult;
    }

    public Integer getTotalPage() {
        return totalPage;
    }
}
