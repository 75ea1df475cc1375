package com.pellemex.brahmakumaris.model;

import java.util.List;

/**
 * No constructor or setter assigns any field, so every getter returns null unless the fields are
 * filled by reflection. Both lists are explicitly set to null, so callers must null-check them
 * before iterating.
 */
public class HomeResponse {


        @c.b.c.v.a_2
        @c.b.c.v.c_2("SATitle")
        private String saTitle;
        @c.b.c.v.a_2
        @c.b.c.v.c_2("BKTitle")
        private String bkTitle;
        @c.b.c.v.a_2
        @c.b.c.v.c_2("GitaTitle")
        private String gitaTitle;
        @c.b.c.v.a_2
        @c.b.c.v.c_2("gimage")
        private String gImage;
        @c.b.c.v.a_2
        @c.b.c.v.c_2("SuvicharTitle")
        private String suvicharTitle;
        @c.b.c.v.a_2
        @c.b.c.v.c_2("english")
        private String english;
        @c.b.c.v.a_2
        @c.b.c.v.c_2("hindi")
        private String hindi;
        @c.b.c.v.a_2
        @c.b.c.v.c_2("SpiritualResult")
        private List<SpiritualItem> spiritualResults = null;
        @c.b.c.v.a_2
        @c.b.c.v.c_2("BKResult")
        private List<BkCenter> bkResults = null;

        public String getSaTitle() {
            return saTitle;
        }

        public String getBkTitle() {
            return bkTitle;
        }

        public String getGitaTitle() {
            return gitaTitle;
        }

        public String getGImage() {
            return gImage;
        }

        public String getSuvicharTitle() {
            return suvicharTitle;
        }

        public String getEnglish() {
            return english;
        }

        public String getHindi() {
            return hindi;
        }

        /**
         * May be null; see the class note before looping over the result.
         */
        public List<SpiritualItem> getSpiritualResults() {
            return spiritualResults;
        }

        public List<BkCenter> getBkResults() {
            return bkResults;
        }


}
