package com.pellemex.brahmakumaris.songs.network;

import com.pellemex.brahmakumaris.songs.model.SongPageResponse;

import g.b_2;
import g.w.d_2;
import g.w.l;

public interface SongApi {

    /**
     * Fetches one page of songs; the page number goes out as currentpage.
     */
    @d_2
    @l("JSONSong.php")
	b_2<SongPageResponse> loadSongPage(
            @g.w.b_2("currentpage") int page);

}
