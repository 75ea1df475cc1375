package com.pellemex.brahmakumaris.gita.model;

import c.b.c.v.c_2;

import java.util.List;

public class GitaPage {

    @c_2("CurrentPage")
    @c.b.c.v.a_2
    private int currentPage;
    /**
     * Boxed, so it may be null; currentPage is a primitive starting at 0.
     */
    @c_2("TotalPage")
    @c.b.c.v.a_2
    private Integer totalPage;

    /**
     * Null until filled in from outside this class.
     */
    @c_2("BhagavadGitaResult")
    @c.b.c.v.a_2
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
