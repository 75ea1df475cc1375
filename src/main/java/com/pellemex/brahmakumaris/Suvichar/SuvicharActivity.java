/*
 * Shows a three-column grid of images fetched page by page from a form-encoded POST, and opens
 * ImageviewActivity on the tapped image. onCreate installs an empty adapter and calls loadPage,
 * which fetches the first page and swaps in an adapter backed by the returned list. After that,
 * scrolling to the last row calls loadNextPage, which goes through fetchPage and appends to that
 * same list. currentPage, loading and reachedEnd are shared by these paths: the last page the
 * server reported, a guard against overlapping requests, and a stop flag once the total is
 * reached.
 */
package com.pellemex.brahmakumaris.Suvichar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pellemex.brahmakumaris.Activity.ImageviewActivity;
import com.pellemex.brahmakumaris.R;
import com.pellemex.brahmakumaris.Suvichar.api.SuvicharApiClient;
import com.pellemex.brahmakumaris.Suvichar.api.SuvicharService;
import com.pellemex.brahmakumaris.Suvichar.model.SuvicharItem;
import com.pellemex.brahmakumaris.Suvichar.model.SuvicharResponse;

import retrofit2.Response;

import java.io.Serializable;
import java.util.List;
import retrofit2.Call;
import retrofit2.Callback;

public class SuvicharActivity extends AppCompatActivity {

    /**
     * Set from the first successful response; the adapter holds this same list object and appends
     * to it, so it grows with each page.
     */
    List<SuvicharItem> items;
    private GridLayoutManager layoutManager;
    private SuvicharAdapter adapter;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * Zero before any response, so the first request asks for page 1.
     */
    private int currentPage = 0;
    Call<SuvicharResponse> call;
    private int language;
    /**
     * Checked in onScrolled so a burst of scroll events starts only one request at a time.
     */
    private boolean loading = false;
    private boolean reachedEnd = false;



    /**
     * Requests the page after the given one and appends its items, but only once loadPage has set
     * items, since addItems needs the adapter's list to exist.
     */
    private void fetchPage(int lang, int currentPage) {
        loading = true;
        progressBar.setVisibility(View.VISIBLE);

        call = SuvicharApiClient.getClient().create(SuvicharService.class)
                .fetchSuvichar(lang, currentPage + 1);
        // Retrofit delivers these callbacks on the Android main thread, so the views can be
        // changed directly.
        call.enqueue(new Callback<SuvicharResponse>() {
            @Override
            public void onFailure(Call<SuvicharResponse> call, Throwable t) {
                // Hides the progress bar and clears loading, so the next scroll to the end asks
                // for the same page again.
                loading = false;
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<SuvicharResponse> call, Response<SuvicharResponse> response) {
                loading = false;
                progressBar.setVisibility(View.GONE);

                if (response.isSuccessful()) {
                    SuvicharResponse responseBody = response.body();
                    if (responseBody != null && items != null) {
                        adapter.addItems(responseBody.getSuvicharList());
                        int totalPage = responseBody.getTotalPage();
                        // Qualified because the parameter of the same name shadows the field; the
                        // server's page number becomes the new position. Example: with 4 total
                        // pages, a response reporting page 4 sets reachedEnd and paging stops.
                        SuvicharActivity.this.currentPage = responseBody.getCurrentPage();
                        if (SuvicharActivity.this.currentPage >= totalPage) {
                            reachedEnd = true;
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the first page and, on success, replaces the empty adapter from onCreate with one
     * backed by the returned list; on failure it offers a dialog whose Refresh button calls it
     * again.
     */
    private void loadPage(int lang) {
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        call = SuvicharApiClient.getClient().create(SuvicharService.class)
                .fetchSuvichar(lang, currentPage + 1);
        call.enqueue(new Callback<SuvicharResponse>() {

            @Override
            public void onFailure(Call<SuvicharResponse> call, Throwable t) {
                SuvicharActivity activity = SuvicharActivity.this;
                progressBar.setVisibility(View.GONE);
                // A dialog cannot be shown for a finishing or destroyed activity, so it is skipped
                // then. loading stays true on this path, so scrolling starts no fetch until a
                // retry succeeds.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                    alertDialog.setTitle("Server Response");
                    alertDialog.setMessage("Server in Maintain, Check after few Minutes");
                    alertDialog.setCancelable(true);
                    alertDialog.setPositiveButton("Refresh", (dialog, which) -> loadPage(language));
                    alertDialog.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
                    alertDialog.create().show();
                }
            }

            @Override
            public void onResponse(Call<SuvicharResponse> call, Response<SuvicharResponse> response) {
                loading = false;
                progressBar.setVisibility(View.GONE);

                if (response.isSuccessful()) {
                    SuvicharResponse responseBody = response.body();
                    if (responseBody != null) {
                        items = responseBody.getSuvicharList();
                        if (items != null) {
                            adapter = new SuvicharAdapter(items);
                            // With placeholder off, getItemCount reports the real list size and
                            // onBindViewHolder loads the images.
                            adapter.placeholder = false;
                            recyclerView.setAdapter(adapter);
                            int totalPage = responseBody.getTotalPage();
                            currentPage = responseBody.getCurrentPage();
                            if (currentPage >= totalPage) {
                                reachedEnd = true;
                            }
                        }
                    }
                }
            }
        });
    }

    private void loadNextPage() {
        fetchPage(language, currentPage);
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suvichar);
        Intent intent = getIntent();
        // Language 1 is used when the starting intent carries no LANGUAGE extra.
        language = intent.getIntExtra("LANGUAGE", 1);

        progressBar = findViewById(R.id.Progressbar);
        recyclerView = findViewById(R.id.SuvicharRecyclerview);
        layoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // items is still null here; the adapter starts in placeholder mode with a count of zero,
        // so the grid is empty and the null list is never read.
        adapter = new SuvicharAdapter(items);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // Fires when the last visible position reaches the end of the list. Example: 30
                // items, first visible 21 and 9 visible gives 30 >= 30, so the next page loads.
                // firstVisibleItem is -1 when nothing is laid out, which the last check excludes.
                if (!loading && !reachedEnd && (visibleItemCount + firstVisibleItem >= totalItemCount) && firstVisibleItem >= 0) {
                    loadNextPage();
                }
            }

        });
        loadPage(language);
    }




    class SuvicharAdapter extends RecyclerView.Adapter<SuvicharViewHolder> {

        public List<SuvicharItem> items;
        /**
         * While true, getItemCount returns placeholderCount without reading items, and binding
         * leaves each cell untouched.
         */
        boolean placeholder = true;
        int placeholderCount = 0;

        SuvicharAdapter(List<SuvicharItem> items) {
            this.items = items;
        }

        @Override
        public SuvicharViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.slogan_item, parent, false);
            return new SuvicharViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final SuvicharViewHolder holder, int position) {
            if(!placeholder){
                // Images are cached on disk but skip the memory cache.
                Glide.with(SuvicharActivity.this).load(items.get(position).getImage())
                        .placeholder(R.drawable.loadericon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .centerCrop().into(holder.imageView);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SuvicharActivity.this, ImageviewActivity.class);
                        // Sends the whole loaded list and the tapped position as extras.
                        intent.putExtra("IMAGEARRAY", (Serializable) items);
                        intent.putExtra("SELECTPOSOTION", position);
                        startActivity(intent);
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            return placeholder?placeholderCount:items.size();
        }

        public void addItems(List<SuvicharItem> list) {
            // The start is taken before addAll so the insert notice covers only the new rows.
            // Example: 30 items plus a page of 15 reports 15 rows inserted at position 30.
            int startPosition = this.items.size();
            this.items.addAll(list);
            notifyItemRangeInserted(startPosition, list.size());
        }

    }




    public class SuvicharViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;

        public SuvicharViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.sloganImageview);
        }
    }

}
