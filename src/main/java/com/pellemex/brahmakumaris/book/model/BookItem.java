/*
 * Holds one book entry as Gson decodes it, mapping the JSON keys bname and bpdf to a display name
 * and a PDF address.
 */
package com.pellemex.brahmakumaris.book.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class BookItem {

    @SerializedName("bname")
    @Expose
    private String bookName;

    @SerializedName("bpdf")
    @Expose
    private String pdfUrl;


    public String getBookName() {
        return bookName;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }
}
