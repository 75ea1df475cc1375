/*
 * Holds one page of book results as Gson decodes it: the page number, the total page count and the
 * list of entries. If TotalPage is missing from the reply, totalPage stays null; if BookResult is
 * missing, the list stays null.
 */
package com.pellemex.brahmakumaris.book.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import com.google.gson.annotations.Expose;

public class BookPage {

    @SerializedName("CurrentPage")
    @Expose
    private int currentPage;
    @SerializedName("TotalPage")
    @Expose
    private Integer totalPage;

    @SerializedName("BookResult")
    @Expose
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
