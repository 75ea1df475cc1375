/*
 * Builds a home screen with two horizontal lists, spiritual articles and audio-class centres, plus
 * section titles and three header images, all filled from one homepage request. onCreateView finds
 * the views, attaches empty adapters and click handlers, then calls loadData. Click handlers
 * either open another activity or swap the container fragment. loadData enqueues a Retrofit call.
 * On success, the callback stores both lists, sets titles and images, and swaps in new adapters
 * with placeholder mode off; on failure, a dialog can call loadData again. Both adapters start in
 * placeholder mode with zero rows, so a null list is not read before data arrives.
 */
package com.pellemex.brahmakumaris.home;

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
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.pellemex.brahmakumaris.AdManager;
import com.pellemex.brahmakumaris.Activity.ArticleviewActivity;
import com.pellemex.brahmakumaris.Activity.AudioView.AudioViewActivity;
import com.pellemex.brahmakumaris.MainActivity;
import com.pellemex.brahmakumaris.R;
import com.pellemex.brahmakumaris.Suvichar.SuvicharActivity;
import com.pellemex.brahmakumaris.audioclass.AudioClassFragment;
import com.pellemex.brahmakumaris.articles.ui.ArticleListFragment;
import com.pellemex.brahmakumaris.gita.ui.GitaFragment;
import com.pellemex.brahmakumaris.model.BkCenter;
import com.pellemex.brahmakumaris.model.HomeResponse;
import com.pellemex.brahmakumaris.model.SpiritualItem;
import com.pellemex.brahmakumaris.network.ApiClient;
import com.pellemex.brahmakumaris.network.HomepageService;

import retrofit2.Response;

import java.util.List;
import retrofit2.Call;
import retrofit2.Callback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Holds the last homepage lists and the views they fill. The inner adapters and view holders are
 * non-static so they can use the fragment's getActivity, getContext, getLayoutInflater and
 * startActivity.
 */
public class AllFragment extends Fragment {
    /**
     * Both lists are null until a successful response assigns them, and they are replaced again on
     * every later success.
     */
    List<SpiritualItem> spiritualArticles;
    List<BkCenter> audioClasses;

    private RecyclerView spiritualRecyclerView;
    private RecyclerView audioRecyclerView;

    private GridLayoutManager spiritualLayoutManager;
    private GridLayoutManager audioLayoutManager;

    private SpiritualAdapter spiritualAdapter;
    private AudioAdapter audioAdapter;

    private ProgressBar progressBar;

    private boolean loading ;
    /**
     * Overwritten by each loadData call, so it only refers to the most recent request.
     */
    Call<HomeResponse> dataCall;

    private TextView spiritualTitleText;
    private TextView gitaTitleText;
    private TextView articleTitleText;
    private TextView suvicharTitleText;
    private ImageView  englishImage;
    private ImageView  hindiImage;
    private ImageView  gitaThumbImage;
    private TextView spiritualVaText;
    private TextView audioVaText;
    private NativeAdLayout nativeAdLayout;
    /**
     * Runs every time the fragment's view is created, so each recreation builds new adapters and
     * starts a fresh homepage request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view =  inflater.inflate(R.layout.fragment_all, container, false);
        //Native Ad for NativeBannerAdLayout
        nativeAdLayout = view.findViewById(R.id.NativeBannerAdLayout);
        // The banner ad is requested against the host activity as soon as its container is found,
        // independent of the homepage request.
        AdManager.loadNativeBannerAd(getActivity(),nativeAdLayout);
        progressBar = view.findViewById(R.id.Progressbar);
        spiritualTitleText = view.findViewById(R.id.SpiritualTitleTextview);

        gitaTitleText = view.findViewById(R.id.GitatitleTextview);
        articleTitleText = view.findViewById(R.id.BKAraticleTitleTextview);
        suvicharTitleText = view.findViewById(R.id.SuvicharTitleTextview);

        spiritualVaText = view.findViewById(R.id.SpiritualVATextview);
        audioVaText = view.findViewById(R.id.BkAudioVATextview);

        gitaThumbImage = view.findViewById(R.id.GitaThumbhImageview);

        englishImage = view.findViewById(R.id.EnglishImageview);
        hindiImage = view.findViewById(R.id.HindiImageview);

        spiritualRecyclerView = view.findViewById(R.id.SpiritualRecyclerview);
        audioRecyclerView = view.findViewById(R.id.BkAudioRecyclerview);

        //layout manager for recyclerviews
        spiritualLayoutManager = new GridLayoutManager(getContext(), 1,GridLayoutManager.HORIZONTAL,false);
        audioLayoutManager = new GridLayoutManager(getContext(), 1,GridLayoutManager.HORIZONTAL,false);

        // setting horizontal layout manager to recyclerviews
        spiritualRecyclerView.setLayoutManager(spiritualLayoutManager);
        audioRecyclerView.setLayoutManager(audioLayoutManager);

        // The lists may still be null here. That is harmless because a new adapter reports
        // placeholderCount (0) rows while showPlaceholder is true, so size() is never called on
        // them.
        spiritualAdapter = new SpiritualAdapter(spiritualArticles);
        audioAdapter = new AudioAdapter(audioClasses);
        spiritualRecyclerView.setAdapter(spiritualAdapter);
        audioRecyclerView.setAdapter(audioAdapter);

        // listener
        englishImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getContext(), SuvicharActivity.class);
                // The English image passes LANGUAGE 2 and the Hindi image below passes 1.
                // SuvicharActivity is expected to branch on this integer.
                intent.putExtra("LANGUAGE",2);
                startActivity(intent);

            }
        });
        hindiImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getContext(), SuvicharActivity.class);
                intent.putExtra("LANGUAGE",1);
                startActivity(intent);

            }
        });
        gitaThumbImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // replace swaps whatever is in fragment_container for the Gita screen. No
                // addToBackStack is called, so no back-stack entry is recorded for the swap.
                FragmentTransaction fragmentTransaction =  getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, new GitaFragment());
                fragmentTransaction.commit();
                // The shared header text view on MainActivity is set by hand to match the fragment
                // just shown. The two handlers below follow the same pattern.
                MainActivity.headerTextView.setText("Bhagavad Gita");
            }
        });

        spiritualVaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                FragmentTransaction fragmentTransaction =  getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, new ArticleListFragment());
                fragmentTransaction.commit();
                MainActivity.headerTextView.setText("Spiritual Article");
            }
        });
        audioVaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                FragmentTransaction fragmentTransaction =  getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, new AudioClassFragment());
                fragmentTransaction.commit();
                MainActivity.headerTextView.setText("BK Audio Class");

            }
        });
        // Called last so every view and adapter the callback touches is already assigned when the
        // response arrives.
        loadData();
        return view;
    }
    //RESTful internet call
    private void loadData() {

        // The progress bar is shown again on each call, including retries from the failure dialog,
        // and is hidden in both callback branches.
        progressBar.setVisibility(View.VISIBLE);
        dataCall = ApiClient.getRetrofit()
                .create(HomepageService.class)
                .fetchHomepage();

        // enqueue runs the request off the main thread and delivers onFailure or onResponse on the
        // main thread, where touching views is allowed.
        dataCall.enqueue(new Callback<HomeResponse>() {
            @Override
            public void onFailure(Call<HomeResponse> call, Throwable t) {
                // onFailure covers transport errors such as no network or a parse failure. An HTTP
                // error status arrives in onResponse instead.
                progressBar.setVisibility(View.GONE);
                // The retry dialog is built only when getActivity() is non-null. Otherwise a failed request
                // shows nothing.
                if (getActivity() != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Server Response");
                    builder.setMessage("Server in Maintain, Check after few Minutes");
                    builder.setCancelable(true);

                    // Refresh calls loadData again, which builds a new Call. A Retrofit Call
                    // cannot be enqueued twice, so reusing dataCall would not work.
                    builder.setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            loadData();
                        }
                    });

                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Cancel only dismisses the dialog. The lists stay in placeholder mode
                            // with zero rows until the view is recreated.
                            dialogInterface.cancel();
                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }

            @Override
            public void onResponse(Call<HomeResponse> call, Response<HomeResponse> response) {
                // Cleared on every delivered response, whether or not the status is successful.
                loading = false;

                //progress bar
                progressBar.setVisibility(View.GONE);
                // A non-2xx status or an empty body leaves the screen unchanged, with no dialog,
                // so the lists stay empty.
                if (response.isSuccessful()) {

                    HomeResponse homeResponse = response.body();
                    if (homeResponse != null) {
                        // Either list can be null if the response omits it. The null checks
                        // further down then keep the old empty adapter instead of building one
                        // that would call size() on null.
                        audioClasses = homeResponse.getBkResults();
                        spiritualArticles = homeResponse.getSpiritualResults();

                        spiritualTitleText.setText(homeResponse.getSaTitle());
                        gitaTitleText.setText(homeResponse.getGitaTitle());
                        articleTitleText.setText(homeResponse.getBkTitle());
                        suvicharTitleText.setText(homeResponse.getSuvicharTitle());

                        // The three header image loads are skipped when getActivity() returns null. The
                        // titles above are still set.
                        if (getActivity() != null) {
                            // Each image uses the loader icon until it arrives.
                            // DiskCacheStrategy.ALL keeps the downloaded data on disk, while
                            // skipMemoryCache(true) avoids Glide's in-memory cache, so revisits
                            // read from disk.
                            Glide.with(getContext())
                                    .load(homeResponse.getGImage())
                                    .placeholder(R.drawable.loadericon)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop()
                                    .skipMemoryCache(true)
                                    .into(gitaThumbImage);

                            Glide.with(getActivity())
                                    .load(homeResponse.getEnglish())
                                    .placeholder(R.drawable.loadericon)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .skipMemoryCache(true)
                                    .centerCrop()
                                    .into(englishImage);
                            Glide.with(getActivity())
                                    .load(homeResponse.getHindi())
                                    .placeholder(R.drawable.loadericon)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop()
                                    .skipMemoryCache(true)
                                    .into(hindiImage);
                        }


                        // A new adapter is built and attached rather than notifying the old one.
                        // Setting showPlaceholder to false before setAdapter makes getItemCount
                        // return the real list size on the first layout pass.
                        if (audioClasses != null) {
                            audioAdapter = new AudioAdapter(audioClasses);
                            audioAdapter.showPlaceholder = false;
                            audioRecyclerView.setAdapter(audioAdapter);
                        }

                        if (spiritualArticles != null) {
                            spiritualAdapter = new SpiritualAdapter(spiritualArticles);
                            spiritualAdapter.showPlaceholder = false;
                            spiritualRecyclerView.setAdapter(spiritualAdapter);
                        }
                    }
                }
            }
        });

    }

    /**
     * Binds spiritual articles into the horizontal list. While showPlaceholder is true, it reports
     * placeholderCount rows and binds nothing. Once false, it reads the articles list, which must
     * then be non-null.
     */
    class SpiritualAdapter extends RecyclerView.Adapter<SpiritualViewHolder> {

        public List<SpiritualItem> articles;

        /**
         * Defaults to 0, so placeholder mode shows an empty list. Raising it makes blank item
         * views appear, which onBindViewHolder leaves unbound.
         */
        int placeholderCount = 0;
        boolean showPlaceholder = true;

        SpiritualAdapter(List<SpiritualItem> articles) {
            this.articles = articles;
        }

        @Override
        public int getItemCount() {
            // Example: showPlaceholder true with placeholderCount 0 returns 0. After a response
            // with 5 articles and the flag set false, it returns 5.
            return showPlaceholder ? placeholderCount : articles.size();
        }

        @Override
        public void onBindViewHolder(SpiritualViewHolder holder, int position) {
            // Binding is skipped entirely in placeholder mode, so placeholder rows keep the
            // layout's default content and have no click listener.
            if (!showPlaceholder) {
                Glide.with(getActivity())
                        .load(articles.get(position).getSpiritualImage())
                        .placeholder(R.drawable.loadericon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .centerCrop()
                        .into(holder.thumbImage);
                holder.titleText.setText(articles.get(position).getSpiritualTitle());

                // A new listener is set on every bind, replacing the one from the view's previous
                // position. It reads the position passed to this bind.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(getContext(), ArticleviewActivity.class);
                        // Title, description and image URL are passed as extras, so
                        // ArticleviewActivity can show the article without another request.
                        intent.putExtra("SATITLE", articles.get(position).getSpiritualTitle());
                        intent.putExtra("SADESCRIPTION", articles.get(position).getSpiritualDesc());
                        intent.putExtra("SAIMG", articles.get(position).getSpiritualImage());
                        startActivity(intent);
                    }
                });
            }
        }
        @Override
        public SpiritualViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.spiritual_item, parent, false);
            return new SpiritualViewHolder (view);
        }
    }
    /**
     * Same placeholder scheme as SpiritualAdapter, applied to audio-class centres. Each row shows
     * a name, a city and an image, and opens that centre's audio list.
     */
    class AudioAdapter extends RecyclerView.Adapter<AudioViewHolder> {

        public List<BkCenter> audioItems;

        int placeholderCount = 0;
        boolean showPlaceholder = true;

        AudioAdapter(List<BkCenter> audioItems) {
            this.audioItems = audioItems;
        }

        @Override
        public int getItemCount() {
            // While showPlaceholder is false, audioItems must be non-null. The callback only
            // builds this adapter after its null check.
            return showPlaceholder ? placeholderCount : audioItems.size();
        }

        @Override
        public void onBindViewHolder(AudioViewHolder holder, int position) {

            if (!showPlaceholder) {

                holder.titleText.setText(audioItems.get(position).getBcName());
                holder.cityText.setText(audioItems.get(position).getCity());

                Glide.with(getActivity())
                        .load(audioItems.get(position).getBcImage())
                        .placeholder(R.drawable.loadericon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .centerCrop()
                        .into(holder.thumbImage);

                // The id is read once at bind time and captured by the listener below, which
                // passes it along as BCATEGORYID.
                String categoryId = audioItems.get(position).getBcId();

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(getActivity(), AudioViewActivity.class);
                        // AudioViewActivity receives the centre id and its name. The name is
                        // re-read from the list at click time using the bind position.
                        intent.putExtra("BCATEGORYID", categoryId);
                        intent.putExtra("ARTISTNAME", audioItems.get(position).getBcName());
                        startActivity(intent);
                    }
                });
            }
        }
        @Override
        public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.audioclass_item, parent, false);
            return new AudioViewHolder(view);
        }
    }
    /**
     * Looks up the row's title and thumbnail once when the view is inflated, so rebinding a
     * recycled view avoids repeated findViewById calls.
     */
    public class SpiritualViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleText;
        private final ImageView thumbImage ;
        public SpiritualViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.titleTextview);
            thumbImage = itemView.findViewById(R.id.thumbhImageview);
        }
    }

    /**
     * Uses the same titleTextview and thumbhImageview ids as the spiritual holder, plus a city
     * field. All three are resolved inside audioclass_item.
     */
    public class AudioViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleText;
        private final TextView cityText;
        private final ImageView thumbImage ;
        public AudioViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.titleTextview);
            cityText = itemView.findViewById(R.id.citynameTextview);
            thumbImage = itemView.findViewById(R.id.thumbhImageview);
        }
    }
}
