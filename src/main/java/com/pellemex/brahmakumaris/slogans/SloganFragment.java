/*
 * Shows slogan images in a three-column grid and loads more pages as the user scrolls. The first
 * page replaces the adapter with the received list. Each later page is appended to that same list
 * and announced as an inserted range. Two flags gate paging: loading blocks a new request while
 * one is pending, and reachedEnd stops requests once the server's current page reaches its total.
 * currentPage holds the last page the server reported, and each request asks for the page after
 * it. Tapping an image opens a viewer with the whole list and the tapped position.
 */
package com.pellemex.brahmakumaris.slogans;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.NativeAdLayout;
import com.pellemex.brahmakumaris.Activity.ImageviewActivity;
import com.pellemex.brahmakumaris.AdManager;
import com.pellemex.brahmakumaris.R;
import com.pellemex.brahmakumaris.Suvichar.model.SuvicharItem;
import com.pellemex.brahmakumaris.network2.ApiClient;
import com.pellemex.brahmakumaris.network2.SuvicharApi;
import com.pellemex.brahmakumaris.model2.SuvicharResponse;

import retrofit2.Call;
import retrofit2.Response;

import java.io.Serializable;
import java.util.List;
import retrofit2.Callback;
import com.bumptech.glide.Glide;

public class SloganFragment extends Fragment {
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;

    private SloganAdapter adapter;

    /**
     * Set when a response reports currentPage at or past totalPage; only loadFirstPage resets it.
     */
    private boolean reachedEnd = false;
    /**
     * True while a page request is pending; onScrolled starts no new request while it is set.
     */
    private boolean loading = false;

    /**
     * The last page number the server reported, 0 before any page has loaded; requests ask for
     * currentPage + 1, so after page 1 the next request is for page 2.
     */
    private int currentPage=0;


    //region ====== Ad ======
    // Ad View
    private NativeAdLayout adLayout;
    //endregion

    private ProgressBar progressBar;

    Call<SuvicharResponse> call;
    /**
     * Null until the first page arrives. The adapter is then built on this same list object, so
     * pages appended through the adapter also land here.
     */
    List<SuvicharItem> slogans;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_slogans, container, false);

        //region ------ ads ------
        adLayout = view.findViewById(R.id.NativeBannerAdLayout);
        AdManager.loadNativeBannerAd(getActivity(), adLayout);
        //endregion

        progressBar = view.findViewById(R.id.Progressbar);
        recyclerView = view.findViewById(R.id.SloganRecyclerview);
        layoutManager = new GridLayoutManager(getContext(), 3 , RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // slogans is still null here, but the adapter starts in placeholder mode with a count of
        // 0, so it never reads the list and the grid starts empty.
        adapter = new SloganAdapter(slogans);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = layoutManager.getChildCount(); // number of visible items
                int totalItemCount = layoutManager.getItemCount(); // number of items in list
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (!loading && !reachedEnd) {
                    // Fires once the last item is on screen: with 12 items, the first visible at 6
                    // and 6 visible children, 6 + 6 >= 12 loads the next page.
                    // findFirstVisibleItemPosition returns -1 when nothing is laid out, and the
                    // second test excludes that case.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0) {
                        loadNextPage();
                    }
                }

            }
        });

        loadFirstPage();

        return view;
    }


    private void loadFirstPage() {
        // Set before the request so scrolling can't start loadNextPage while the first page is
        // pending. Page 1 is asked for again when the view is created again.
        currentPage = 0;
        reachedEnd = false;
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        // currentPage was just set to 0, so this requests page 1.
        call = ApiClient.getRetrofit().create(SuvicharApi.class).fetchPage(this.currentPage+1);

        call.enqueue(new Callback<SuvicharResponse>() {
            @Override
            public void onResponse(Call<SuvicharResponse> call, Response<SuvicharResponse> response) {
                loading = false;
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    SuvicharResponse suvicharResponse = response.body();
                    if (suvicharResponse != null) {
                        slogans = suvicharResponse.getSuvicharList();
                        if (slogans != null) {
                            // A new adapter wrapping the received list replaces the placeholder
                            // one; placeholderMode must be false so getItemCount reports the list
                            // size instead of 0.
                            adapter = new SloganAdapter(slogans);
                            adapter.placeholderMode = false;
                            recyclerView.setAdapter(adapter);
                            int totalPages = suvicharResponse.getTotalPage();
                            // The page number comes from the response rather than a local count;
                            // when it equals or passes totalPage, for example 3 of 3, scrolling
                            // loads nothing more.
                            currentPage = suvicharResponse.getCurrentPage();
                            if(currentPage >= totalPages) {
                                reachedEnd = true;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SuvicharResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // With no attached activity the failure is dropped and no dialog is shown.
                if(getActivity() != null) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    dialog.setTitle("Server Response");
                    dialog.setMessage("Server in Maintain, Check after few Minutes");
                    dialog.setCancelable(true);
                    // Refresh starts again from page 1 through loadFirstPage.
                    dialog.setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Try again...
                            loadFirstPage();
                        }
                    });
                    dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    dialog.create().show();
                }
            }
        });
    }

    private void loadNextPage() {
        // Passes the last reported page, and loadPage adds one, so after page 2 this asks for page
        // 3.
        loadPage(currentPage);
    }

    private void loadPage(int pageNo){
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        call = ApiClient.getRetrofit().create(SuvicharApi.class).fetchPage(pageNo+1);
        call.enqueue(new Callback<SuvicharResponse>() {
            @Override
            public void onResponse(Call<SuvicharResponse> call, Response<SuvicharResponse> response) {
                loading = false;
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {

                    SuvicharResponse suvicharResponse = response.body();
                    if (suvicharResponse != null) {
                        // Appending needs the list the first page created. Before that list
                        // exists, a later-page response is dropped, although loading has already
                        // been cleared.
                        if (slogans != null) {
                            adapter.appendItems(suvicharResponse.getSuvicharList());
                            int totalPages = suvicharResponse.getTotalPage();
                            currentPage = suvicharResponse.getCurrentPage();
                            if(currentPage >= totalPages) {
                                reachedEnd = true;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SuvicharResponse> call, Throwable t) {
                // currentPage has not moved, so the next scroll to the end asks for the same page
                // again.
                loading = false;
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Keeps the single ImageView of a slogan_item cell so binding does not have to look it up
     * again.
     */
    public class SloganViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;

        public SloganViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.sloganImageview);
        }
    }

    /**
     * Reports placeholderCount empty cells or the real list, depending on placeholderMode; with
     * the default values it reports 0 items.
     */
    class SloganAdapter extends RecyclerView.Adapter<SloganViewHolder> {

        public List<SuvicharItem> items;
        boolean placeholderMode = true;
        int placeholderCount = 0;

        SloganAdapter(List<SuvicharItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return (placeholderMode ? placeholderCount : items.size());
        }

        public void appendItems(List<SuvicharItem>items) {
            // startIndex is the index of the first appended item: 12 existing plus 12 new puts them
            // at 12 to 23.
            int startIndex = this.items.size();
            this.items.addAll(items);
            // Announcing only the inserted range lets RecyclerView add the new cells without
            // rebinding the ones already shown.
            notifyItemRangeInserted(startIndex, items.size());
        }


        @Override
        public void onBindViewHolder(SloganViewHolder holder, int position) {
            // In placeholder mode a cell is left as inflated, with no image and no click handler.
            if (!placeholderMode) {
                // Glide shows loadericon until the image arrives, caches images on disk with
                // DiskCacheStrategy.ALL, skips the memory cache and crops the image to fill the
                // cell.
                Glide.with(SloganFragment.this.getActivity())
                        .load(items.get(position).getImage())
                        .placeholder(R.drawable.loadericon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .centerCrop()
                        .into(holder.imageView);

                // The bound position stays correct because pages are only appended after existing
                // cells; the viewer receives the entire list plus that index.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(SloganFragment.this.getContext() ,ImageviewActivity.class);
                        intent.putExtra("IMAGEARRAY", (Serializable) items);
                        intent.putExtra("SELECTPOSOTION", position);
                        SloganFragment.this.startActivity(intent);
                    }
                });

            }
        }

        @Override
        public SloganViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflates with attachToRoot false, because RecyclerView attaches the cell to the grid
            // itself.
            View view = SloganFragment.this.getLayoutInflater().inflate(R.layout.slogan_item, parent, false);
            return new SloganViewHolder(view);
        }
    }
}
