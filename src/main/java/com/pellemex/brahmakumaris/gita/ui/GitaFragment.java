/*
 * Shows Gita entries as a paged, single-column list with a banner ad above it. onCreateView
 * attaches an empty adapter and a scroll listener, then loadFirstPage fetches page 1 and swaps in
 * a new adapter holding that list. Each time the user scrolls to the end, loadNextPage asks for
 * the page after currentPage and appends it to the same list. The scroll listener and both network
 * callbacks share isLoading, isLastPage and currentPage, so only one page request runs at a time.
 * Paging stops once the server's current page reaches its total. Tapping a row opens
 * ArticleviewActivity with that entry's details.
 */
package com.pellemex.brahmakumaris.gita.ui;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.pellemex.brahmakumaris.R;
import com.pellemex.brahmakumaris.TopicData;
import com.pellemex.brahmakumaris.gita.api.GitaApi;
import com.pellemex.brahmakumaris.gita.api.GitaApiClient;
import com.pellemex.brahmakumaris.gita.model.GitaItem;
import com.pellemex.brahmakumaris.gita.model.GitaPage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class GitaFragment extends Fragment {

    private RecyclerView recyclerView;
    private GitaAdapter adapter;
    /**
     * This is null until the first page arrives. After that it is the same list object the adapter
     * holds, so appended pages show up here as well.
     */
    List<GitaItem> gitaList;
    private GridLayoutManager layoutManager;
    private ProgressBar progressBar;
    private AdView adView;

    /**
     * This is true while a page request is in flight. The scroll listener checks it so that
     * repeated scroll events do not start overlapping requests.
     */
    private boolean isLoading = false;
    /**
     * This is set once the server reports a current page at or beyond the total page count, and no
     * further pages are requested after that.
     */
    private boolean isLastPage = false;
    /**
     * Holds the last page number the server reported, or 0 before any load. Every request asks for
     * this value plus one.
     */
    private int currentPage = 0;
    Call<GitaPage> currentCall;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_gita, container, false);

        // Starts the Mobile Ads SDK before the banner below is loaded. The completion callback
        // does nothing here.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });

        LinearLayout adContainerView = v.findViewById(R.id.bannerId);
        // The banner is built in code. Its unit id comes from a string resource, and loading the
        // ad is handed to TopicData.loadBannerAd.
        adView = new AdView(getActivity());
        adView.setAdUnitId(getString(R.string.banner1));
        adContainerView.addView(adView);
        new TopicData().loadBannerAd(getActivity(), adView);

        progressBar = v.findViewById(R.id.Progressbar);

        recyclerView = v.findViewById(R.id.GitaRecyclerview);

        // A grid with span count 1 in vertical orientation lays the rows out as a plain list.
        layoutManager = new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // gitaList is still null here. The adapter starts in placeholder mode with zero
        // placeholders, so getItemCount returns 0 without touching the list.
        adapter = new GitaAdapter(gitaList);
        recyclerView.setAdapter(adapter);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                // This is true when the last visible row is the last row in the adapter. Example:
                // 5 visible rows starting at position 15 of 20 items gives 5 + 15 = 20, which is
                // >= 20, so the next page is requested.
                boolean isPaginated = visibleItemCount + firstVisibleItemPosition >= totalItemCount;
                if (!isLoading && !isLastPage && isPaginated) {
                    // findFirstVisibleItemPosition returns -1 when nothing is laid out, and this
                    // check rules out loading in that case.
                    if (firstVisibleItemPosition >= 0) {
                        loadNextPage();
                    }
                }
            }
        });

        loadFirstPage();

        return v;
    }

    /**
     * Fetches page currentPage + 1, which is page 1 on a fresh fragment. On success it replaces
     * the adapter instead of appending to it. On a network failure it shows a dialog whose Refresh
     * button calls this method again.
     */
    private void loadFirstPage() {
        isLoading = true;

        progressBar.setVisibility(View.VISIBLE);

        currentCall = GitaApiClient.getGitaRetrofit().create(GitaApi.class).fetchGitaPage(currentPage + 1);
        currentCall.enqueue(new Callback<GitaPage>() {
            @Override
            public void onResponse(Call<GitaPage> call, Response<GitaPage> response) {

                // The flag is cleared for every response, successful or not, before the body is
                // checked.
                isLoading = false;

                progressBar.setVisibility(View.GONE);

                if (response.isSuccessful()) {

                    GitaPage gitaPage = response.body();
                    if (gitaPage != null) {
                        gitaList = gitaPage.getGitaResult();
                        if (gitaList != null) {
                            adapter = new GitaAdapter(gitaList);
                            // leave placeholder mode so the loaded items are shown
                            adapter.placeholderMode = false;
                            recyclerView.setAdapter(adapter);
                            Integer totalPage = gitaPage.getTotalPage();
                            // The page number comes from the server reply rather than a local
                            // increment. Example: a reply with CurrentPage 1 and TotalPage 3
                            // leaves isLastPage false, so scrolling to the end requests page 2.
                            currentPage = gitaPage.getCurrentPage();
                            if (currentPage >= totalPage) {
                                isLastPage = true;
                            }
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<GitaPage> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // The dialog needs an attached activity as its context. If the fragment is
                // detached by the time the failure arrives, no dialog is shown.
                if (getActivity() != null) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

                    // set title
                    alertDialogBuilder.setTitle("Server Response");

                    // set dialog message
                    alertDialogBuilder.setMessage("Server in Maintain, Check after few Minutes").setCancelable(true).setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            loadFirstPage();
                        }
                    });
                    alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    // create alert dialog
                    final AlertDialog alertDialog = alertDialogBuilder.create();
                    // show it
                    alertDialog.show();
                }
            }
        });


    }

    /**
     * currentPage is passed unchanged because loadPage adds one to it, so after page 1 this asks
     * for page 2.
     */
    private void loadNextPage() {
        loadPage(currentPage);
    }

    /**
     * Requests page + 1. On success it appends the entries to the existing adapter and updates
     * currentPage and isLastPage from the reply.
     */
    private void loadPage(final int page) {
        isLoading = true;

        progressBar.setVisibility(View.VISIBLE);

        currentCall = GitaApiClient.getGitaRetrofit().create(GitaApi.class).fetchGitaPage(page + 1);
        currentCall.enqueue(new Callback<GitaPage>() {
            @Override
            public void onResponse(Call<GitaPage> call, Response<GitaPage> response) {
                isLoading = false;

                progressBar.setVisibility(View.GONE);

                if (response.isSuccessful()) {
                    GitaPage gitaPage = response.body();
                    if (gitaPage != null) {
                        // This adds to the list the adapter received in loadFirstPage. The scroll
                        // listener cannot reach this point before that list is shown, because an
                        // empty adapter never passes the end-of-list test.
                        adapter.appendItems(gitaPage.getGitaResult());
                        Integer totalPage = gitaPage.getTotalPage();
                        currentPage = gitaPage.getCurrentPage();
                        if (currentPage >= totalPage) {
                            isLastPage = true;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GitaPage> call, Throwable t) {
                // currentPage has not moved, so the next scroll to the end asks for the same page
                // again.
                isLoading = false;
                progressBar.setVisibility(View.GONE);
            }
        });

    }

    //Adapter
    class GitaAdapter extends RecyclerView.Adapter<GitaViewHolder> {

        /**
         * This is the same list object the adapter was built with, and appendItems grows it in
         * place.
         */
        public List<GitaItem> items;
        /**
         * While this is true, the row count comes from placeholderCount instead of items, so the
         * adapter can exist before any data arrives. loadFirstPage turns it off on the adapter it
         * creates.
         */
        boolean placeholderMode = true;
        /**
         * Sets the row count reported in placeholder mode. It is left at 0, so that mode shows no
         * rows.
         */
        int placeholderCount = 0;

        GitaAdapter(List<GitaItem>gitaItems) {
            items = gitaItems;
        }

        @Override
        public int getItemCount() {
            return placeholderMode ? placeholderCount : items.size();
        }

        /**
         * The old size is captured before adding so the notified range starts at the first new
         * row. Example: 10 existing items plus 5 new ones notify positions 10 to 14. newItems must
         * not be null, because addAll and size are called on it directly.
         */
        public void appendItems(List<GitaItem> newItems) {
            int startIndex = items.size();
            items.addAll(newItems);
            notifyItemRangeInserted(startIndex, newItems.size());
        }

        @NonNull
        @Override
        public GitaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Uses the enclosing fragment's inflater. The row is inflated without being attached
            // to its parent because RecyclerView attaches it itself.
            LayoutInflater inflater = getLayoutInflater();

            View v = inflater.inflate(R.layout.gita_item, parent, false);
            return new GitaViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull final GitaViewHolder holder, final int position) {

            // In placeholder mode the row is left unbound and shows the layout as inflated.
            if (!placeholderMode) {

                String imageURL = items.get(position).getImageUrl();

                // Glide shows a loader drawable until the image arrives. It skips its memory
                // cache, so each bind reads the image from the disk cache or the network.
                Glide.with(getActivity()).load(imageURL).placeholder(R.drawable.loadericon).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).centerCrop().into(holder.thumbView);

                holder.titleView.setText(items.get(position).getTitle());

                // When tapped, the listener reads the item at the bound position and passes its
                // title, description and image URL to ArticleviewActivity as extras.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getContext(), ArticleviewActivity.class);

                        intent.putExtra("SATITLE", items.get(position).getTitle());
                        intent.putExtra("SADESCRIPTION", items.get(position).getDescription());
                        intent.putExtra("SAIMG", items.get(position).getImageUrl());

                        startActivity(intent);

                    }
                });
            }
        }

    }

    //View holder
    public class GitaViewHolder extends RecyclerView.ViewHolder {

        private  final TextView titleView;
        private  final ImageView thumbView;

        /**
         * Looks up the title and thumbnail views once, so binding does not repeat findViewById for
         * every row.
         */
        public GitaViewHolder(View v) {

            super(v);
            titleView = v.findViewById(R.id.titleTextview);
            thumbView = v.findViewById(R.id.thumbhImageview);
        }
    }

}
