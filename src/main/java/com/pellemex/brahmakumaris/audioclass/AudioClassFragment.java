/*
 * Shows a paged two-column grid of audio classes fetched through AudioApi, and opens
 * AudioViewActivity for a tapped item after an ad step. onCreateView sets up the ads, the grid and
 * a scroll listener, then calls loadFirstPage. Reaching the end of the grid calls loadNextPage,
 * which goes through loadPage. The scroll listener and both loaders share loading, lastPage and
 * currentPage, which keep one request in flight and stop after the last page. A tap first tries a
 * Facebook interstitial, then the Google interstitial, then opens the item directly.
 */
package com.pellemex.brahmakumaris.audioclass;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.pellemex.brahmakumaris.AdManager;
import com.pellemex.brahmakumaris.Activity.AudioView.AudioViewActivity;
import com.pellemex.brahmakumaris.R;
import com.pellemex.brahmakumaris.TopicData;
import com.pellemex.brahmakumaris.audio.model.AudioClass;
import com.pellemex.brahmakumaris.audio.model.AudioClassResponse;
import com.pellemex.brahmakumaris.audio.network.AudioApi;
import com.pellemex.brahmakumaris.audio.network.AudioApiClient;

import retrofit2.Response;

import java.util.List;
import retrofit2.Call;
import retrofit2.Callback;
import com.bumptech.glide.Glide;

public class AudioClassFragment extends Fragment {

    private RecyclerView recyclerView;
    private AudioClassAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * True while a page request is in flight; the scroll listener starts no request while it is
     * set.
     */
    private boolean loading = false;
    /**
     * Set once the server's current page reaches its total page count; after that, scrolling loads
     * nothing more.
     */
    private boolean lastPage = false;
    /**
     * Last page number the server reported; it is 0 before any response, so the first request asks
     * for page 1.
     */
    private int currentPage = 0;
    private AdView adView;
    com.google.android.gms.ads.InterstitialAd interstitial;
    private ProgressBar progressBar;
    /**
     * Set from the first page's response and handed to the adapter built from it, so both hold the
     * same list object. Rows appended by addItems therefore also appear here for openAudioView.
     */
    List<AudioClass> items;
    Call<AudioClassResponse> call;
    /**
     * Set on each tap so the AdMob listener's onAdClosed() can open the same item after the ad
     * step.
     */
    int clickedPosition;
    /**
     * The tapped row's bcid, stored together with clickedPosition.
     */
    String categoryId;
    InterstitialAd fbInterstitial;

    public AudioClassFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_b_k_audio_class,
                container, false);

        // The initialization result is ignored; ads are requested below without waiting for it.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Banner ADS

        LinearLayout adContainer = root.findViewById(R.id.bannerId);
        // The banner view is created in code with the banner1 unit id and added to the bannerId
        // container before TopicData is given it to load.
        adView = new AdView(getActivity());
        adView.setAdUnitId(getString(R.string.banner1));
        adContainer.addView(adView);
        TopicData topicData = new TopicData();
        topicData.loadBannerAd(getActivity(), adView);


        // Interstitial Ad
        interstitial = new com.google.android.gms.ads.InterstitialAd(getActivity());
        interstitial.setAdUnitId(getActivity().getString(R.string.interstitial1));
        AdRequest adRequest = new AdRequest.Builder().build();
        // Requested up front so it may already be loaded when a tap's Facebook ad fails or is not
        // ready.
        interstitial.loadAd(adRequest);
        // onAdClosed() opens the item remembered from the last tap. It then calls loadAd() again
        // with a new request so the next tap has one ready.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                openAudioView(clickedPosition, categoryId);
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);
            }
        });

        progressBar = root.findViewById(R.id.Progressbar);
        // Define RecyclerView, Layout and Load First Page
        recyclerView = root.findViewById(R.id.AudioClassRecyclerview);
        layoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // items is still null here. The adapter starts with placeholderMode on and
        // placeholderCount 0, so getItemCount() returns 0 and never touches the null list.
        adapter = new AudioClassAdapter(items);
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
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                if (!loading && !lastPage) {
                    // Fires when the last adapter position is on screen: 4 children starting at
                    // position 16 of 20 rows gives 4 + 16 = 20 >= 20.
                    // findFirstVisibleItemPosition() returns -1 when nothing is laid out, and the
                    // second test rejects that case.
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount && pastVisibleItems >= 0) {
                        loadNextPage();
                    }
                }
            }
        });

        loadFirstPage();

        return root;
    }

    /**
     * Requests page currentPage + 1 (page 1 while currentPage is 0). On success it replaces the
     * placeholder adapter with one that holds the returned list.
     */
    private void loadFirstPage() {

        loading = true;
        progressBar.setVisibility(View.VISIBLE);


        call = AudioApiClient.getRetrofit().create(
                AudioApi.class).getAudioClasses(currentPage + 1);
        call.enqueue(new Callback<AudioClassResponse>() {
            @Override
            public void onFailure(Call<AudioClassResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // The dialog is built only when getActivity() returns non-null. loading stays true on
                // failure, so scrolling cannot start another request, and Refresh runs this method
                // again.
                if (getActivity() != null) {
                    AlertDialog.Builder builder = new AlertDialog
                            .Builder(getActivity());
                    builder.setTitle("Server Response");
                    builder.setMessage("Server in Maintain, Check after few Minutes");
                    builder.setCancelable(true);
                    builder.setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            loadFirstPage();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }

            @Override
            public void onResponse(Call<AudioClassResponse> call, Response<AudioClassResponse> response) {

                // Load Layout
                loading = false;
                progressBar.setVisibility(View.GONE);
                // A non-success status or an empty body leaves the grid as it was, with loading
                // already cleared.
                if (response.isSuccessful()) {

                    AudioClassResponse result = response.body();
                    if (result != null) {

                        items = result.getBkAudioClassResult();

                        if (items != null) {

                            // A new adapter is set rather than updating the old one, which still
                            // has placeholderMode on and no list.
                            adapter = new AudioClassAdapter(items);
                            adapter.placeholderMode = false;
                            recyclerView.setAdapter(adapter);

                            int pages = result.getTotalPage();
                            // Page numbers come from the server. A response with currentPage 3 and
                            // totalPage 3 sets lastPage, so the scroll listener stops calling
                            // loadNextPage.
                            currentPage = result.getCurrentPage();
                            // Check next page
                            if (currentPage >= pages) {
                                lastPage = true;


                            }
                        }


                    }
                }
            }


        });

    }


    /**
     * Passes the last page the server reported, and loadPage adds 1, so after page 2 it requests
     * page 3.
     */
    private void loadNextPage() {

        loadPage(currentPage);
    }

    /**
     * Fetches page + 1 and appends its rows to the current adapter, updating currentPage and
     * lastPage the same way as loadFirstPage.
     */
    private void loadPage(int page) {

        loading = true;
        progressBar.setVisibility(View.VISIBLE);


        call = AudioApiClient.getRetrofit().create(
                AudioApi.class).getAudioClasses(page + 1);
        call.enqueue(new Callback<AudioClassResponse>() {
            @Override
            public void onFailure(Call<AudioClassResponse> call, Throwable t) {
                // currentPage has not moved, so the next scroll to the end asks for the same page
                // again.
                loading = false;
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onResponse(Call<AudioClassResponse> call, Response<AudioClassResponse> response) {

                // Load Layout
                loading = false;
                progressBar.setVisibility(View.GONE);

                // Rows are only appended once the first page has filled items; until then the
                // adapter is still the placeholder one, with no list.
                if (response.isSuccessful()) {
                    AudioClassResponse result = response.body();
                    if (result != null) {

                        if (items != null) {

                            // Add new page

                            adapter.addItems(result.getBkAudioClassResult());


                            int pages = result.getTotalPage();
                            currentPage = result.getCurrentPage();
                            // Check next page
                            if (currentPage >= pages) {
                                lastPage = true;


                            }
                        }

                    }
                }
            }


        });


    }

    /**
     * Binds AudioClass rows to grid cells. While placeholderMode is on it reports placeholderCount
     * rows and binds no data.
     */
    class AudioClassAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        public List<AudioClass> items;
        /**
         * Starts true because the first adapter is built before any data arrives; loadFirstPage
         * turns it off on the adapter it creates.
         */
        boolean placeholderMode = true;
        int placeholderCount = 0;

        AudioClassAdapter(List<AudioClass> items) {
            this.items = items;

        }

        @Override
        public int getItemCount() {
            return placeholderMode ? placeholderCount : this.items.size();
        }

        /**
         * startIndex is taken before addAll so that notifyItemRangeInserted receives the appended
         * range, e.g. 20 existing rows plus 10 new ones gives (20, 10). The argument must not be
         * null.
         */
        public void addItems(List<AudioClass> items) {
            int startIndex = this.items.size();
            this.items.addAll(items);
            notifyItemRangeInserted(startIndex, items.size());
        }

        @Override
        public void onBindViewHolder(final ItemViewHolder holder, final int position) {

            // In placeholder mode the holder is left as inflated, with no text, image or click
            // listener.
            if (!placeholderMode) {
                holder.titleText.setText(items.get(position).getBcname());
                holder.cityText.setText(items.get(position).getCity());
                // The loadericon drawable shows until the image arrives. Images are cached on disk
                // in every form but skip the memory cache, and are center-cropped into the
                // thumbnail.
                Glide.with(AudioClassFragment.this.getActivity()).load(items.get(position).getBcimage())
                        .placeholder(R.drawable.loadericon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .centerCrop()
                        .into(holder.thumbImage);

                // The row's bcid becomes the BCATEGORYID extra of the AudioViewActivity intent.
                String categoryId = items.get(position).getBcid();
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Stored on the fragment because the AdMob listener's onAdClosed() reads
                        // these fields, not the values captured in this handler.
                        clickedPosition = position;
                        AudioClassFragment.this.categoryId = categoryId;
                        // A new Facebook interstitial is created and loaded on every tap. The
                        // loading dialog stays up until an ad is shown, fails or is dismissed.
                        fbInterstitial = AdManager.getInstance(AudioClassFragment.this.getActivity()).createInterstitialAd(AudioClassFragment.this.getActivity());
                        fbInterstitial.loadAd();
                        AdManager.loadingDialog.show();
                        // Fallback order: this ad if it loads, otherwise interstitial when
                        // isLoaded() is true, otherwise the item is opened directly.
                        AdManager.loadInterstitialAd(fbInterstitial, new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {


                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {

                                // Opens the tapped item once the Facebook ad closes, with the same
                                // extras as openAudioView. It then destroys the ad and clears the
                                // field, so the next tap creates a new one.
                                Intent intent = new Intent(AudioClassFragment.this.getActivity(), AudioViewActivity.class);
                                intent.putExtra("BCATEGORYID", categoryId);
                                intent.putExtra("ARTISTNAME", items.get(position).getBcname());
                                AudioClassFragment.this.startActivity(intent);
                                fbInterstitial.destroy();
                                fbInterstitial = null;
                                AdManager.loadingDialog.dismiss();

                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {

                                // fbInterstitial is a fragment field that other callbacks also
                                // clear, so it may already be null here.
                                if (fbInterstitial != null) {
                                    fbInterstitial.destroy();
                                    fbInterstitial = null;
                                }

                                // When isLoaded() is true, show() is called and the item is opened
                                // later from onAdClosed(), using clickedPosition and categoryId.
                                if (interstitial.isLoaded()) {
                                    interstitial.show();
                                } else {

                                    openAudioView(position, categoryId);
                                }
                                AdManager.loadingDialog.dismiss();
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Shows the Facebook ad when it reports loaded, and the dialog is
                                // then dismissed in onInterstitialDismissed. Otherwise the same
                                // fallback as onError runs.
                                if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                                    fbInterstitial.show();

                                } else {

                                    if (interstitial.isLoaded()) {
                                        interstitial.show();
                                    } else {

                                        openAudioView(position, categoryId);
                                    }
                                    AdManager.loadingDialog.dismiss();
                                }
                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        });


                    }
                });
            }

        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell is inflated from audioclass1_item with the fragment's inflater and is not
            // attached to the parent.
            View view = AudioClassFragment.this.getLayoutInflater().inflate(R.layout.audioclass1_item, parent, false);
            return new ItemViewHolder(view);
        }
    }

    /**
     * Holds the title, city and thumbnail views of one grid cell, so binding does not look them up
     * again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleText;
        private final ImageView thumbImage;
        private final TextView cityText;

        public ItemViewHolder(View v) {
            super(v);

            titleText = v.findViewById(R.id.titleTextview);
            cityText = v.findViewById(R.id.citynameTextview);
            thumbImage = v.findViewById(R.id.thumbhImageview);
            // A TextView must be selected for a marquee ellipsize to scroll without focus; this
            // matters only if the layout sets one.
            titleText.setSelected(true);


        }
    }

    /**
     * Starts AudioViewActivity with the category id and the name of the row at position in the
     * fragment's items list. position must lie within that list.
     */
    public void openAudioView(int position, String categoryId) {

        Intent intent = new Intent(getActivity(), AudioViewActivity.class);
        intent.putExtra("BCATEGORYID", categoryId);
        intent.putExtra("ARTISTNAME", items.get(position).getBcname());
        startActivity(intent);
    }


}
