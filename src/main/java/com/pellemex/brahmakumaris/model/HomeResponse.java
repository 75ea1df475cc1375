/*
 * Maps the homepage JSON returned by HomepageService.fetchHomepage() through Gson. Top-level keys
 * supply section titles, a gimage string, and english and hindi strings. Two arrays are also
 * mapped: SpiritualResult becomes a list of SpiritualItem and BKResult a list of BkCenter. Both
 * lists start null and stay null when their key is missing. The fields have no setters, so Gson
 * writes them directly.
 */
package com.pellemex.brahmakumaris.model;

import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeResponse {


        @Expose
        @SerializedName("SATitle")
        private String saTitle;
        @Expose
        @SerializedName("BKTitle")
        private String bkTitle;
        @Expose
        @SerializedName("GitaTitle")
        private String gitaTitle;
        @Expose
        @SerializedName("gimage")
        private String gImage;
        @Expose
        @SerializedName("SuvicharTitle")
        private String suvicharTitle;
        @Expose
        @SerializedName("english")
        private String english;
        @Expose
        @SerializedName("hindi")
        private String hindi;
        @Expose
        @SerializedName("SpiritualResult")
        private List<SpiritualItem> spiritualResults = null;
        @Expose
        @SerializedName("BKResult")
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

        public List<SpiritualItem> getSpiritualResults() {
            return spiritualResults;
        }

        public List<BkCenter> getBkResults() {
            return bkResults;
        }


}
