package com.pellemex.brahmakumaris.Suvichar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.e_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.a.a.c_2;

import com.bumptech.glide.load.n.j;
import com.pellemex.brahmakumaris.Activity.ImageviewActivity;
import com.pellemex.brahmakumaris.R;
import com.pellemex.brahmakumaris.Suvichar.api.SuvicharApiClient;
import com.pellemex.brahmakumaris.Suvichar.api.SuvicharService;
import com.pellemex.brahmakumaris.Suvichar.model.SuvicharItem;
import com.pellemex.brahmakumaris.Suvichar.model.SuvicharResponse;

import g.r;

import java.io.Serializable;
import java.util.List;

/**
 * Shows suvichar images in a three-column grid. It loads one page on start and more pages as the
 * user scrolls to the end.
 */
public class SuvicharActivity extends e_2 {

    List<SuvicharItem> items;
    private GridLayoutManager layoutManager;
    private SuvicharAdapter adapter;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * Holds the last page number the server reported. It is 0 before any response, so the first
     * request asks for page 1.
     */
    private int currentPage = 0;
    g.b_2<SuvicharResponse> call;
    private int language;
    /**
     * Set while a request is in flight, so the scroll listener does not start a second one.
     */
    private boolean loading = false;
    private boolean reachedEnd = false;



    /**
     * Appends the next page to the current list. For example, after CurrentPage 2 of TotalPage 5,
     * this asks for page 3.
     */
    private void fetchPage(int lang, int currentPage) {
        loading = true;
        progressBar.setVisibility(View.VISIBLE);

        call = SuvicharApiClient.getClient().b(SuvicharService.class)
                .fetchSuvichar(lang, currentPage + 1);
        call.y(new g.d_2<SuvicharResponse>() {
            @Override
            public void a(g.b_2<SuvicharResponse> call, Throwable t) {
                // Requests the same page again. loading stays true meanwhile, so scrolling cannot
                // start another request.
                fetchPage(language, SuvicharActivity.this.currentPage); // retry
            }

            @Override
            public void b(g.b_2<SuvicharResponse> call, r<SuvicharResponse> response) {
                loading = false;
                progressBar.setVisibility(View.GONE);

                if (response.d()) {
                    SuvicharResponse responseBody = response.a();
                    // items is null until loadPage succeeds, and the adapter shares that same
                    // list, so nothing is appended before the first page arrives.
                    if (responseBody != null && items != null) {
                        adapter.addItems(responseBody.getSuvicharList());
                        int totalPage = responseBody.getTotalPage();
                        SuvicharActivity.this.currentPage = responseBody.getCurrentPage();
                        // Once CurrentPage reaches TotalPage (for example 5 of 5), no further
                        // pages are requested.
                        if (SuvicharActivity.this.currentPage >= totalPage) {
                            reachedEnd = true;
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads the first page and replaces the adapter. On failure it shows a dialog whose Refresh
     * button repeats this load.
     */
    private void loadPage(int lang) {
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        call = SuvicharApiClient.getClient().b(SuvicharService.class)
                .fetchSuvichar(lang, currentPage + 1);
        call.y(new g.d_2<SuvicharResponse>() {

            @Override
            public void a(g.b_2<SuvicharResponse> call, Throwable t) {
                SuvicharActivity activity = SuvicharActivity.this;
                if (activity != null) {
                    androidx.appcompat.app.d_2.a_2 alertDialog = new androidx.appcompat.app.d_2.a_2(activity);
                    alertDialog.l("Server Response");
                    alertDialog.g("Server in Maintain, Check after few Minutes");
                    alertDialog.d(true);
                    alertDialog.j("Refresh", (dialog, which) -> loadPage(language));
                    alertDialog.h("Cancel", (dialog, which) -> dialog.cancel());
                    alertDialog.a().show();
                }
            }

            @Override
            public void b(g.b_2<SuvicharResponse> call, r<SuvicharResponse> response) {
                loading = false;
                progressBar.setVisibility(View.GONE);

                if (response.d()) {
                    SuvicharResponse responseBody = response.a();
                    if (responseBody != null) {
                        items = responseBody.getSuvicharList();
                        if (items != null) {
                            adapter = new SuvicharAdapter(items);
                            // Switches the item count from the placeholder count to the real list
                            // size.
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
        language = intent.getIntExtra("LANGUAGE", 1);

        progressBar = findViewById(R.id.Progressbar);
        recyclerView = (RecyclerView) findViewById(R.id.SuvicharRecyclerview);
        layoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // items is still null here. The adapter starts in placeholder mode with a count of 0, so
        // the list is not read.
        adapter = new SuvicharAdapter(items);
        recyclerView.setAdapter(adapter);
        recyclerView.l(new RecyclerView.t() {
            @Override
            public void a(RecyclerView recyclerView, int newState) {

                super.a(recyclerView, newState);
            }

            @Override
            public void b(RecyclerView rv, int dx, int dy) {
                super.b(rv, dx, dy);
                int visibleItemCount = layoutManager.I();
                int totalItemCount = layoutManager.X();
                int firstVisibleItem = layoutManager.T1();
                // Loads more when the last visible position reaches the item count. The >= 0 check
                // excludes a negative first position.
                if (!loading && !reachedEnd && (visibleItemCount + firstVisibleItem >= totalItemCount) && firstVisibleItem >= 0) {
                    loadNextPage();
                }
            }

        });
        loadPage(language);
    }




    /**
     * Until placeholder is cleared, binding does nothing and the count is placeholderCount.
     */
    class SuvicharAdapter extends RecyclerView.g_2<SuvicharViewHolder> {

        public List<SuvicharItem> items;
        boolean placeholder = true;
        int placeholderCount = 0;

        SuvicharAdapter(List<SuvicharItem> items) {
            this.items = items;
        }

        @Override
        public SuvicharViewHolder l(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.slogan_item, parent, false);
            return new SuvicharViewHolder(view);
        }

        @Override
        public void j(final SuvicharViewHolder holder, int position) {
            if(!placeholder){
                c_2.v(SuvicharActivity.this).p(items.get(position).getImage())
                        .c0(R.drawable.loadericon)
                        .f(j.a)
                        .k0(true)
                        .c().B0(holder.imageView);
                holder.a.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SuvicharActivity.this, ImageviewActivity.class);
                        // Passes the whole loaded list plus the tapped position. The cast works
                        // because SuvicharItem is Serializable.
                        intent.putExtra("IMAGEARRAY", (Serializable) items);
                        intent.putExtra("SELECTPOSOTION", position);
                        startActivity(intent);
                    }
                });
            }

        }

        @Override
        public int c() {
            return placeholder?placeholderCount:items.size();
        }

        /**
         * Appends to the list shared with the activity. The new range starts at the old size: 30
         * existing items plus 30 new ones gives positions 30 to 59.
         */
        public void addItems(List<SuvicharItem> list) {
            int startPosition = this.items.size();
            this.items.addAll(list);
            h(startPosition, list.size());
        }

    }




    public class SuvicharViewHolder extends RecyclerView.d0 {

        private final ImageView imageView;

        public SuvicharViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.sloganImageview);
        }
    }

}
