package com.pellemex.brahmakumaris.model;

/**
 * No constructor or setter assigns these fields, so each getter returns null unless the fields are
 * filled from outside by reflection.
 */
public class BkCenter {

        @c.b.c.v.a_2
        @c.b.c.v.c_2("bcid")
        private String bcId;
        @c.b.c.v.a_2
        @c.b.c.v.c_2("bcimage")
        private String bcImage;
        @c.b.c.v.a_2
        @c.b.c.v.c_2("bcname")
        private String bcName;
        @c.b.c.v.a_2
        @c.b.c.v.c_2("city")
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
