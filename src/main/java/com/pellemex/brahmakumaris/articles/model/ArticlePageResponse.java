package com.pellemex.brahmakumaris.articles.model;

import c.b.c.v.a_2;
import c.b.c.v.c_2;

import java.util.List;

public class ArticlePageResponse {

    /**
     * After each successful load the fragment copies this into its own page counter.
     */
    @a_2
    @c_2("CurrentPage")
    private int currentPage;

    @a_2
    @c_2("TotalPage")
    private Integer totalPage;

    /**
     * Starts null; the first-page handler skips all setup while it is still null.
     */
    @a_2
    @c_2("SArticleResult")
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
