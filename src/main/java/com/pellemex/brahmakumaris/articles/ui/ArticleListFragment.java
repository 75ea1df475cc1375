/*
 * Shows a scrolling list of articles fetched page by page from the server, with a banner ad above
 * it. onCreateView sets up the ad, an empty adapter and a scroll listener, then starts the first
 * request. That request's reply replaces the adapter with one that holds the fetched list. After
 * that, scrolling to the end calls loadPage, whose reply appends items to that same list. The
 * loading and lastPage flags, together with the currentPage value taken from each reply, gate the
 * scroll listener, which asks for more only while both flags are false.
 */
package com.pellemex.brahmakumaris.articles.ui;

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

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.pellemex.brahmakumaris.Activity.ArticleviewActivity;
import com.pellemex.brahmakumaris.TopicData;
import com.pellemex.brahmakumaris.R;
import com.pellemex.brahmakumaris.articles.model.ArticleItem;
import com.pellemex.brahmakumaris.articles.model.ArticlePageResponse;
import com.pellemex.brahmakumaris.articles.network.ArticleApi;
import com.pellemex.brahmakumaris.articles.network.ArticleApiClient;

import retrofit2.Call;
import retrofit2.Response;

import java.util.List;
import retrofit2.Callback;

public class ArticleListFragment extends Fragment {

    /**
     * Set when a request starts; the scroll listener starts no load while it is true.
     */
    private boolean loading = false;
    /**
     * Set once the reported current page reaches the page count; nothing clears it, so no further
     * pages are asked for after that.
     */
    private boolean lastPage = false;
    /**
     * Last page number the server reported, 0 before any reply; each request asks for this value
     * plus one.
     */
    private int currentPage = 0;

    private ProgressBar progressBar;
    private GridLayoutManager layoutManager;
    private ArticleAdapter adapter;

    private AdView adView;

    private RecyclerView recyclerView;

    /**
     * The list handed to the adapter built from the first page; later pages are appended into this
     * same object through addArticles.
     */
    List<ArticleItem> articles;

    /**
     * Most recent request; each load overwrites it.
     */
    Call<ArticlePageResponse> call;

    /**
     * Fetches page currentPage+1, which is page 1 on the first call, and on success puts a new
     * adapter holding the returned list on the recycler view.
     */
    private void loadFirstPage() {
        loading = true;

        progressBar.setVisibility(View.VISIBLE);
        call = ArticleApiClient.getClient().create(ArticleApi.class)
                .loadArticlePage(currentPage+1);
        call.enqueue(new Callback<ArticlePageResponse>() {
            @Override
            public void onFailure(Call<ArticlePageResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // The callback can arrive after the fragment is detached, when getActivity returns
                // null and no dialog can be built.
                if(getActivity()!=null)
                {
                    // Creating a AlertDialog Builder
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Server Response");
                    builder.setMessage("Server in Maintain, Check after few Minutes");
                    builder.setCancelable(true);

                    builder.setPositiveButton(
                            "Refresh",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Retries the first load; currentPage has not changed after a
                                    // failure, so the same page number is requested again.
                                    loadFirstPage();
                                }
                            });

                    builder.setNegativeButton(
                            "Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }

            }

            @Override
            public void onResponse(Call<ArticlePageResponse> call, Response<ArticlePageResponse> response) {
                loading = false;
                progressBar.setVisibility(View.GONE);

                if (response.isSuccessful()) {
                    ArticlePageResponse body = response.body();
                    if (body != null) {
                        // The new adapter keeps this list object, so later pages appended through
                        // addArticles land in it too.
                        articles = body.getArticleResult();
                        if (articles != null) {

                            // Creating the ArticleAdapter containing List by passing the list of Items

                            adapter = new ArticleAdapter(articles);
                            // Turns placeholder mode off, so getItemCount reports the list size
                            // and rows get bound.
                            adapter.showPlaceholders = false;
                            // Setting the Adapter with the recyclerview
                            recyclerView.setAdapter(adapter);

                            int totalPages = body.getTotalPage();
                            currentPage = body.getCurrentPage();

                            // For example, CurrentPage 3 with TotalPage 3 marks the last page, and
                            // the scroll listener stops asking for more.
                            if (currentPage >= totalPages) {
                                lastPage = true;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Passes the last page received, because loadPage adds one; for example, currentPage 2
     * requests page 3.
     */
    private void loadNextPage() {
        loadPage(currentPage);
    }

    /**
     * Takes the page index already received, not the one wanted, and appends the reply's items to
     * the adapter created by loadFirstPage.
     */
    private void loadPage(int page) {
        loading = true;

        progressBar.setVisibility(View.VISIBLE);

        call = ArticleApiClient.getClient().create(ArticleApi.class)
                .loadArticlePage(page+1);
        call.enqueue(new Callback<ArticlePageResponse>() {
            @Override
            public void onFailure(Call<ArticlePageResponse> call, Throwable t) {
                // currentPage has not moved, so the next scroll to the end asks for the same page
                // again.
                loading = false;
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<ArticlePageResponse> call, Response<ArticlePageResponse> response) {
                loading = false;
                progressBar.setVisibility(View.GONE);

                if (response.isSuccessful()) {
                    ArticlePageResponse body = response.body();
                    // articles is null until the first page arrives, and until then the adapter
                    // has no list to append to.
                    if (body != null && articles != null) {

                        // addArticles notifies only the inserted range, so the rows already shown
                        // are not rebound.
                        adapter.addArticles(body.getArticleResult());
                        int totalPages = body.getTotalPage();
                        currentPage = body.getCurrentPage();

                        if (currentPage >= totalPages) {
                            lastPage = true;
                        }
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_spiritual_article, container, false);

        // The completion callback does nothing, and the banner below is requested without waiting
        // for it.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        LinearLayout adContainer = rootView.findViewById(R.id.bannerId);
        adView = new AdView(getActivity());
        adView.setAdUnitId(getString(R.string.banner1));
        adContainer.addView(adView);
        new TopicData().loadBannerAd(getActivity(),adView);

        progressBar = rootView.findViewById(R.id.Progressbar);
        recyclerView = rootView.findViewById(R.id.SpiritualRecyclerview);
        // A one-column vertical grid lays the items out as a single list; the scroll listener
        // reads item positions from this manager.
        layoutManager = new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);

        // Creating the ArticleAdapter containing List by passing the list of Items
        adapter = new ArticleAdapter(articles);
        // Setting the Adapter with the recyclerview
        recyclerView.setAdapter(adapter);

        // Loads the next page once the last item comes into view.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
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

                if (!loading && !lastPage) {
                    // Example: 5 rows visible from position 15 out of 20 gives 20 >= 20, so the
                    // end is reached; with no rows, firstVisibleItemPosition is -1 and no load
                    // starts.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                            && firstVisibleItemPosition >= 0) {
                        loadNextPage();
                    }
                }
            }
        });

        // Runs last because its callbacks write to progressBar and recyclerView, which must
        // already be assigned.
        loadFirstPage();

        return rootView;
    }


    /**
     * Adapter over a list of articles; it binds rows only once placeholder mode is switched off.
     */
    class ArticleAdapter extends RecyclerView.Adapter<ArticleViewHolder> {

        // While set, the adapter reports placeholderCount items and binds nothing
        boolean showPlaceholders = true;

        /**
         * Stays 0 here, so while placeholders are on, the view shows no rows.
         */
        int placeholderCount = 0;

        public List<ArticleItem> articles;


        ArticleAdapter(List<ArticleItem> articles)
        {
            this.articles=articles;
        }

        @Override
        public int getItemCount() {
            // In placeholder mode the list is never read, so the adapter built in onCreateView can
            // be shown while its list is still null.
            return showPlaceholders ? placeholderCount : articles.size();
        }

        /**
         * Needs a non-null, modifiable list; for example, 10 items plus 10 more inserts and
         * notifies positions 10 to 19.
         */
        public void addArticles(List<ArticleItem> moreArticles) {
            int startInsertPosition = articles.size();
            articles.addAll(moreArticles);
            notifyItemRangeInserted(startInsertPosition, moreArticles.size());
        }

        @Override
        public void onBindViewHolder(ArticleViewHolder viewholder, final int position) {
            if (!showPlaceholders) {
                // The image is cached on disk but not in memory, and the loader icon shows until
                // the image arrives.
                Glide.with(getActivity()).load(articles.get(position).getImageUrl())
                        .placeholder(R.drawable.loadericon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .centerCrop()
                        .into(viewholder.thumbView);

                viewholder.titleView.setText(articles.get(position).getTitle());

                // A fresh listener on each bind captures position and passes that row's title,
                // description and image URL as the SATITLE, SADESCRIPTION and SAIMG extras.
                viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), ArticleviewActivity.class);
                        intent.putExtra("SATITLE", articles.get(position).getTitle());
                        intent.putExtra("SADESCRIPTION", articles.get(position).getDescription());
                        intent.putExtra("SAIMG", articles.get(position).getImageUrl());
                        startActivity(intent);
                    }
                });

            }
        }

        @Override
        public ArticleViewHolder onCreateViewHolder(ViewGroup viewgroup, int viewType) {
            // Every row uses the spiritual1_item layout.
            View view=getLayoutInflater().inflate(R.layout.spiritual1_item, viewgroup, false);
            return new ArticleViewHolder(view);
        }
    }

    /**
     * Keeps the title and thumbnail views of one row, found once when the holder is created, so
     * that binding does not look them up again.
     */
    public class ArticleViewHolder extends RecyclerView.ViewHolder
    {
        private final TextView titleView;
        private final ImageView thumbView;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            titleView=itemView.findViewById(R.id.titleTextview);
            thumbView=itemView.findViewById(R.id.thumbhImageview);
        }
    }
}
