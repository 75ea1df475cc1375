/*
 * Holds one BK center entry from the homepage JSON. Gson fills the bcid, bcimage, bcname and city
 * keys into private fields, which the getters expose read-only. HomeResponse carries a list of
 * these.
 */
package com.pellemex.brahmakumaris.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BkCenter {

        @Expose
        @SerializedName("bcid")
        private String bcId;
        @Expose
        @SerializedName("bcimage")
        private String bcImage;
        @Expose
        @SerializedName("bcname")
        private String bcName;
        @Expose
        @SerializedName("city")
        private String city;

        public String getBcId() {
            return bcId;
        }

        public String getBcImage() {
            return bcImage;
        }

        public String getBcName() {
            return bcName;
        }

        public String getCity() {
            return city;
        }


}
