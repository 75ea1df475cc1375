package com.pellemex.brahmakumaris.Activity.AudioView.api;

import com.pellemex.brahmakumaris.Activity.AudioView.model.AudioResponse;

import g.w.d_2;
import g.w.l;

/**
 * The Java parameter names are separate from the string names in the annotations.
 */
public interface AudioService {

    @d_2
    @l("JSONBKAudio.php")
    g.b_2<AudioResponse> fetchAudio(@g.w.b_2("currentpage") int currentpage, @g.w.b_2("bcid") String bcid);

}
