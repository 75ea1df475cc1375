/*
 * Shows a paged, single-column list of songs fetched from a server and opens the audio player when
 * one is tapped, after an interstitial ad. onCreateView sets up the list and its scroll listener,
 * then loadFirstPage fetches page 1 and binds a new adapter; when the user scrolls to the end,
 * loadNextPage appends the next page to the same list. The loading, lastPageReached and
 * currentPage fields are shared by these callbacks and decide whether another request may start. A
 * tap first tries a Facebook interstitial, then an AdMob one; the song starts from the callback of
 * whichever ad is shown, or at once if neither is.
 */
package com.pellemex.brahmakumaris.songs;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdRequest;
import com.pellemex.brahmakumaris.AdManager;
import com.pellemex.brahmakumaris.AudioPlayerActivity;
import com.pellemex.brahmakumaris.R;
import com.pellemex.brahmakumaris.songs.model.SongItem;
import com.pellemex.brahmakumaris.songs.model.SongPageResponse;
import com.pellemex.brahmakumaris.songs.network.SongApi;
import com.pellemex.brahmakumaris.songs.network.SongApiClient;

import retrofit2.Call;
import retrofit2.Response;

import java.util.List;
import retrofit2.Callback;

public class SongListFragment extends Fragment{
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private SongAdapter adapter;
    /**
     * Set by playSong and by the Facebook dismiss callback just before it is put into the player
     * Intent.
     */
    String songUrl;
    /**
     * Written on every tap so the AdMob close callback, which gets no position of its own, knows
     * which song to play.
     */
    int selectedPosition;
    private GridLayoutManager layoutManager;

    /**
     * Null until the first page arrives; after that it is the same list object the adapter holds,
     * so pages appended by addSongs are also seen by playSong.
     */
    List<SongItem> songs;

    /**
     * True while a page request is in flight; the scroll listener starts no request while it is
     * set.
     */
    private boolean loading = false;
    private boolean lastPageReached = false;

    /**
     * Last page number reported by the server; the next request asks for currentPage + 1.
     */
    private int currentPage =0;


    InterstitialAd fbInterstitial;
    com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    private NativeAdLayout nativeAdLayout;

    /**
     * Requests page 1, also when the view is created again. On success it replaces the adapter
     * with one bound to the returned list.
     */
    private void loadFirstPage(){

        currentPage = 0;
        lastPageReached = false;
        loading = true;
        progressBar.setVisibility(View.VISIBLE);

        // currentPage was just reset to 0, so this always asks for page 1.
        call = SongApiClient.getClient().create(SongApi.class).loadSongPage(currentPage+1);

        call.enqueue(new Callback<SongPageResponse>() {
            @Override
            public void onFailure(Call<SongPageResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // The dialog is only built when getActivity() is non-null. On this failure path loading
                // stays true, so scrolling never starts another request.
                if (getActivity() != null) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    alertDialog.setTitle("Server Response");
                    alertDialog.setMessage("Server in Maintain, Check after few Minutes");
                    alertDialog.setCancelable(true);

                    alertDialog.setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            loadFirstPage();
                        }
                    });
                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    alertDialog.create().show();
                }
            }

            @Override
            public void onResponse(Call<SongPageResponse> call, Response<SongPageResponse> response) {

                // Cleared only on a response, whether or not it was successful, so a non-2xx reply
                // also lets scrolling retry.
                loading = false;
                progressBar.setVisibility(View.GONE);

                if (response.isSuccessful()) {

                    SongPageResponse songPageResponse = response.body();

                    if(songPageResponse != null) {
                        songs = songPageResponse.getSongResult();

                        if (songs != null) {
                            // Replaces the placeholder adapter; both this adapter and the songs
                            // field now refer to the same list.
                            adapter = new SongAdapter(songs);
                            // Without this, getItemCount would keep returning placeholderCount (0)
                            // and no rows would show.
                            adapter.showPlaceholders = false;
                            recyclerView.setAdapter(adapter);

                            int totalPages = songPageResponse.getTotalPage();
                            currentPage = songPageResponse.getCurrentPage();

                            // Example: a reply with CurrentPage 3 and TotalPage 3 sets
                            // lastPageReached, which stops all further scroll loads.
                            if (currentPage >= totalPages) {
                                lastPageReached = true;
                            }
                        }
                    }
                }
            }
        });
    }
    private void loadNextPage(){
        // Example: after page 2 has loaded, currentPage is 2 and loadPage requests page 3.
        loadPage(currentPage);
    }

    private void loadPage(int lastPage){

        loading = true;
        progressBar.setVisibility(View.VISIBLE);

        call = SongApiClient.getClient().create(SongApi.class).loadSongPage(lastPage+1);

        call.enqueue(new Callback<SongPageResponse>() {
            @Override
            public void onFailure(Call<SongPageResponse> call, Throwable t) {
                // currentPage has not moved, so the next scroll to the end asks for the same page
                // again.
                loading = false;
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<SongPageResponse> call, Response<SongPageResponse> response) {

                loading = false;
                progressBar.setVisibility(View.GONE);

                if (response.isSuccessful()) {
                    SongPageResponse songPageResponse = response.body();

                    if(songPageResponse != null) {
                        // If the first page never arrived there is no list to append to, so the
                        // reply is dropped and currentPage stays put.
                        if (songs != null) {
                            // Appends to the list held by the adapter bound in loadFirstPage;
                            // getSongResult must not be null here, as addSongs requires a non-null
                            // list.
                            adapter.addSongs(songPageResponse.getSongResult());

                            int totalPages = songPageResponse.getTotalPage();
                            currentPage = songPageResponse.getCurrentPage();

                            if (currentPage >= totalPages) {
                                lastPageReached = true;
                            }
                        }
                    }
                }
            }
        });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_song,container,false);

        nativeAdLayout = view.findViewById(R.id.NativeBannerAdLayout);
        AdManager.loadNativeBannerAd(getActivity(), nativeAdLayout);

        // The AdMob interstitial is loaded up front so it is ready as a fallback when the Facebook
        // ad fails or is not loaded.
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(getActivity());
        adMobInterstitial.setAdUnitId(this.getActivity().getString(R.string.interstitial1));
        adMobInterstitial.loadAd(new AdRequest.Builder().build());
        // After an AdMob ad closes, the tapped song plays and a fresh ad is requested for the next
        // tap.
        adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                playSong(selectedPosition);
                adMobInterstitial.loadAd(new AdRequest.Builder().build());
            }
        });

        progressBar = view.findViewById(R.id.Progressbar);

        recyclerView=view.findViewById(R.id.SongRecyclerview);
        // One span, vertical, not reversed, so the grid behaves as a single-column list.
        layoutManager = new GridLayoutManager(getContext(),1,GridLayoutManager.VERTICAL,false);

        recyclerView.setLayoutManager(layoutManager);
        // songs is still null on the first creation; showPlaceholders is true and placeholderCount
        // is 0, so getItemCount returns 0 without touching the list.
        adapter = new SongAdapter(songs);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                if(!loading && !lastPageReached) {
                    // Fires when the last row is on screen. Example: 8 visible rows starting at 12
                    // with 20 items gives 8 + 12 = 20 >= 20.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                        // findFirstVisibleItemPosition returns -1 when no rows are laid out; this
                        // keeps that case from loading.
                        if (firstVisibleItemPosition >= 0) {
                            loadNextPage();
                        }
                    }
                }
            }
        });
        // Starts again from page 1, even if pages were loaded into an earlier view.
        loadFirstPage();


        return view;
    }

    /**
     * Holds the most recent page request; each load overwrites it.
     */
    Call<SongPageResponse>call;

    /**
     * Inner class, so it can inflate with the fragment's getLayoutInflater and reach the
     * fragment's ad fields and playSong.
     */
    class SongAdapter extends RecyclerView.Adapter<SongViewHolder>{

        /**
         * Hides the fragment's songs field inside this class; code nested here reads this list.
         */
        public List<SongItem>songs;
        boolean showPlaceholders = true;
        /**
         * Row count reported while showPlaceholders is true; it stays 0, so that state shows an
         * empty list.
         */
        int placeholderCount = 0;

        SongAdapter(List<SongItem> songs){
            this.songs = songs;
        }

        @Override
        public int getItemCount() {
            if (showPlaceholders){
                return placeholderCount;
            }
            else{
                return songs.size();
            }
        }

        /**
         * moreSongs must be non-null. With 10 items and 10 added, notifyItemRangeInserted receives 10
         * and 10.
         */
        public void addSongs(List<SongItem> moreSongs) {
            int oldCount = songs.size();
            songs.addAll(moreSongs);
            // Notifies only the new range, so rows already shown are not rebound.
            notifyItemRangeInserted(oldCount, moreSongs.size());
        }

        @Override
        public void onBindViewHolder(SongViewHolder holder, int position) {
            if (showPlaceholders){
                // Placeholders have nothing to bind
            }
            else{
                holder.titleTextView.setText(songs.get(position).getTitle());
                // A new listener is made on each bind, so it always carries the position this
                // holder is currently showing.
                holder.itemView.setOnClickListener(new SongClickListener(this, position));
            }

        }

        @Override
        public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = getLayoutInflater().inflate(R.layout.song_item, parent, false);

            return new SongViewHolder(view);
        }

        /**
         * Runs the ad sequence for one tapped row, keeping the row position it was bound with.
         */
        class SongClickListener implements View.OnClickListener {
            private final SongAdapter adapter;
            private final int position;

            SongClickListener(SongAdapter adapter, int position) {
                this.adapter = adapter;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // A new Facebook interstitial is created per tap; the callbacks below destroy it
                // and clear the field once they are done with it.
                fbInterstitial = AdManager.getInstance(getActivity()).createInterstitialAd(getActivity());
                fbInterstitial.loadAd();


                // The loading dialog stays up until one of the callbacks below dismisses it.
                AdManager.loadingDialog.show();
                AdManager.loadInterstitialAd(fbInterstitial, new AdListener(this));
            }

            class AdListener implements InterstitialAdListener {

                private final SongClickListener clickListener;

                AdListener(SongClickListener clickListener) {
                    this.clickListener = clickListener;
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Does the same work as playSong, but reads the adapter's own list; it then
                    // releases the ad and closes the loading dialog.
                    songUrl = songs.get(position).getAudio();
                    Intent intent = new Intent(getActivity(), AudioPlayerActivity.class);
                    intent.putExtra("SONGURL",songUrl);
                    intent.putExtra("SONGNAME",songs.get(position).getTitle());
                    startActivity(intent);

                    fbInterstitial.destroy();
                    fbInterstitial = null;

                    AdManager.loadingDialog.dismiss();
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    // An error has occurred loading the interstitial ad
                    if (fbInterstitial != null) {
                        fbInterstitial.destroy();
                        fbInterstitial = null;
                    }

                    // Falls back to the AdMob ad when isLoaded() is true, and the song then plays
                    // from its close callback; otherwise it plays now. Each path plays the song
                    // once.
                    if (adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                    } else {
                        playSong(position);
                    }

                    AdManager.loadingDialog.dismiss();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    // Show the ad
                    if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                        fbInterstitial.show();
                    } else {
                        // When no Facebook ad is ready, this falls back the same way onError does.
                        if (adMobInterstitial.isLoaded()) {
                            adMobInterstitial.show();
                        } else {
                            playSong(position);
                        }

                        // Closed here only on the fallback path, since the shown Facebook ad
                        // closes it in its dismiss callback.
                        AdManager.loadingDialog.dismiss();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) { }

                @Override
                public void onLoggingImpression(Ad ad) { }
             }
        }

    }

    /**
     * position must be a valid index in songs; the audio URL and the title go to
     * AudioPlayerActivity as the SONGURL and SONGNAME extras.
     */
    public void playSong(int position) {
        songUrl = songs.get(position).getAudio();
        Intent intent = new Intent(getActivity(), AudioPlayerActivity.class);
        intent.putExtra("SONGURL",songUrl);
        intent.putExtra("SONGNAME",songs.get(position).getTitle());
        startActivity(intent);
    }

    public class SongViewHolder extends RecyclerView.ViewHolder{
        private final TextView titleTextView;
        private final ImageView playImageView;

        /**
         * The child views are looked up once when the holder is created, so rebinding does not
         * search the layout again.
         */
        public SongViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.songtitleTextview);
            playImageView = itemView.findViewById(R.id.playImageview);
        }
    }

}
