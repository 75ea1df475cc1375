package com.pellemex.brahmakumaris.book.api;

import com.pellemex.brahmakumaris.book.model.BookPage;

import g.w.d_2;
import g.w.l;

public
interface BookApi {

    /**
     * The page number is sent under the key "currentpage".
     */
    @d_2
    @l("JSONBook.php")
    g.b_2<BookPage> fetchBookPage(@g.w.b_2("currentpage") int page);
}
