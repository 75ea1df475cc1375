/*
 * Wraps the murli reply. Gson parses its MurliResult array into a list, which stays null when that
 * key is absent.
 */
package com.pellemex.brahmakumaris.murli.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MurliResponse {
    public MurliResponse(){

    }

    @Expose
    @SerializedName("MurliResult")
    private List<MurliItem> items = null;


    public List<MurliItem> getItems() {
        return items;
    }
}
