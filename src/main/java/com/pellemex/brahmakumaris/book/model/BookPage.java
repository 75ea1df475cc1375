package com.pellemex.brahmakumaris.book.model;

import c.b.c.v.c_2;

import java.util.List;

public class BookPage {

    @c_2("CurrentPage")
    @c.b.c.v.a_2
    private int currentPage;
    /**
     * Boxed, so it can be null; currentPage is a primitive and starts at 0.
     */
    @c_2("TotalPage")
    @c.b.c.v.a_2
    private Integer totalPage;

    /**
     * Stays null unless filled in from outside this class.
     */
    @c_2("BookResult")
    @c.b.c.v.a_2
    private List<BookItem> bookResult = null;

    public List<BookItem> getBookResult() {
        return bookResult;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public Integer getTotalPage() {
        return totalPage;
    }
}
