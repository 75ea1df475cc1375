package com.pellemex.brahmakumaris.Suvichar.model;

import c.b.c.v.a_2;
import c.b.c.v.c_2;

import java.io.Serializable;

/**
 * Serializable because the activity passes the whole item list through an Intent extra.
 */
public class SuvicharItem implements Serializable {

    @c_2("simage")
    @a_2
    private String image;

    public String getImage() {
        return image;
    }

}
