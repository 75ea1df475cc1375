package com.pellemex.brahmakumaris.book.model;

import c.b.c.v.c_2;

/**
 * Nothing in this class assigns its fields, so either getter may return null.
 */
public class BookItem {

    @c_2("bname")
    @c.b.c.v.a_2
    private String bookName;

    @c_2("bpdf")
    @c.b.c.v.a_2
    private String pdfUrl;


    public String getBookName() {
        return bookName;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }
}
