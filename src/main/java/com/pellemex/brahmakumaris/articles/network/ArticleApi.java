package com.pellemex.brahmakumaris.articles.network;

import com.pellemex.brahmakumaris.articles.model.ArticlePageResponse;

import g.b_2;
import g.w.d_2;
import g.w.l;

public interface ArticleApi {

    /**
     * Callers pass currentPage + 1, so the very first request asks for page 1.
     */
    @d_2
    @l("JSONSArticle.php")
    b_2<ArticlePageResponse> loadArticlePage(@g.w.b_2("currentpage") int page);

}
