package com.pellemex.brahmakumaris.model;

/**
 * No constructor or setter assigns these fields, so each getter returns null unless they are
 * filled by reflection.
 */
public class SpiritualItem {

    @c.b.c.v.a_2
    @c.b.c.v.c_2("satitle")
    private String spiritualTitle;
    @c.b.c.v.a_2
    @c.b.c.v.c_2("sadesc")
    private String spiritualDesc;
    @c.b.c.v.a_2
    @c.b.c.v.c_2("saimage")
    private String spiritualImage;

    public String getSpiritualTitle() {
        return spiritualTitle;
    }

    public String getSpiritualDesc() {
        return spiritualDesc;
    }

    public String getSpiritualImage() {
        return spiritualImage;
    }
}
