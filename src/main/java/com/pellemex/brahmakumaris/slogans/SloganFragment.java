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

import com.bumptech.glide.load.n.j;
import com.facebook.ads.NativeAdLayout;
import com.pellemex.brahmakumaris.Activity.ImageviewActivity;
import com.pellemex.brahmakumaris.AdManager;
import com.pellemex.brahmakumaris.R;
import com.pellemex.brahmakumaris.Suvichar.model.SuvicharItem;
import com.pellemex.brahmakumaris.network2.ApiClient;
import com.pellemex.brahmakumaris.network2.SuvicharApi;
import com.pellemex.brahmakumaris.model2.SuvicharResponse;

import g.b_2;
import g.r;

import java.io.Serializable;
import java.util.List;

/**
 * Grid of slogan images, three per row, loaded page by page as the user scrolls to the end.
 */
public class SloganFragment extends Fragment {
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;

    private SloganAdapter adapter;

    /**
     * reachedEnd stops further requests once the server reports the last page; loading blocks a
     * second request while one is pending.
     */
    private boolean reachedEnd = false;
    private boolean loading = false;

    /**
     * Last page number the server reported; 0 means none yet, so the first request asks for page
     * 1.
     */
    private int currentPage=0;


    //region ====== Ad ======
    // Ad View
    private NativeAdLayout adLayout;
    //endregion

    private ProgressBar progressBar;

    b_2<SuvicharResponse> call;
    List<SuvicharItem> slogans;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_slogans, container, false);

        //region ------ ads ------
        adLayout = view.findViewById(R.id.NativeBannerAdLayout);
        AdManager.loadNativeBannerAd(g(), adLayout);
        //endregion

        progressBar = view.findViewById(R.id.Progressbar);
        recyclerView = view.findViewById(R.id.SloganRecyclerview);
        layoutManager = new GridLayoutManager(o(), 3 , RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // slogans is still null here; the adapter starts in placeholder mode with a count of 0, so
        // the list stays empty without reading the null list.
        adapter = new SloganAdapter(slogans);
        recyclerView.setAdapter(adapter);

        recyclerView.l(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = layoutManager.I(); // number of visible items
                int totalItemCount = layoutManager.X(); // number of items in list
                int firstVisibleItemPosition = layoutManager.T1();
                if (!loading && !reachedEnd) {
                    // Fires when the last item is on screen, e.g. 9 visible from position 12 with
                    // 21 items gives 21 >= 21. A negative first position is excluded.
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
        // pending.
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        call = ApiClient.getRetrofit().b(SuvicharApi.class).fetchPage(this.currentPage+1);

        call.y(new g.d_2<SuvicharResponse>() {
            @Override
            public void b(b_2<SuvicharResponse> call, r<SuvicharResponse> response) {
                loading = false;
                progressBar.setVisibility(View.GONE);
                if (response.d()) {
                    SuvicharResponse mSuvicharResponse = response.a();
                    if (mSuvicharResponse != null) {
                        slogans = mSuvicharResponse.getItems();
                        if (slogans != null) {
                            // The new adapter replaces the placeholder one and shares the slogans
                            // list, so later appendItems calls add to slogans as well.
                            adapter = new SloganAdapter(slogans);
                            adapter.placeholderMode = false;
                            recyclerView.setAdapter(adapter);
                            int pages_no = mSuvicharResponse.getTotalPages();
                            // The server's page number overrides the local one: after it reports
                            // page 1 of 5 the next request asks for page 2, and reporting 5 of 5
                            // ends paging.
                            currentPage = mSuvicharResponse.getCurrentPage();
                            if(currentPage >= pages_no) {
                                reachedEnd = true;
                            }
                        }
                    }
                }
            }

            @Override
            public void a(b_2<SuvicharResponse> call, Throwable t) {
                if(g() != null) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(g());
                    dialog.l("Server Response");
                    dialog.g("Server in Maintain, Check after few Minutes");
                    dialog.d(true);
                    // Refresh repeats the first-page request; Cancel only closes the dialog and
                    // leaves the grid empty.
                    dialog.j("Refresh", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Try again...
                            loadFirstPage();
                        }
                    });
                    dialog.h("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    dialog.a().show();
                }
            }
        });
    }

    private void loadNextPage() {
        // currentPage is the last loaded page; loadPage adds 1 when requesting.
        int loadPage = currentPage;
        loadPage(loadPage);
    }

    private void loadPage(int pageNo){
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        call = ApiClient.getRetrofit().b(SuvicharApi.class).fetchPage(pageNo+1);
        call.y(new g.d_2<SuvicharResponse>() {
            @Override
            public void b(b_2<SuvicharResponse> call, r<SuvicharResponse> response) {
                loading = false;
                progressBar.setVisibility(View.GONE);
                if (response.d()) {

                    SuvicharResponse m = response.a();
                    if (m != null) {
                        // Appending needs the list set by loadFirstPage; if the first page never
                        // arrived, this response is dropped.
                        if (slogans != null) {
                            adapter.appendItems(m.getItems());
                            int pages_no = m.getTotalPages();
                            currentPage = m.getCurrentPage();
                            if(currentPage >= pages_no) {
                                reachedEnd = true;
                            }
                        }
                    }
                }
            }

            @Override
            public void a(b_2<SuvicharResponse> call, Throwable t) {
                // The same next page is requested again at once, with no limit or delay; loading
                // stays true meanwhile, so scrolling can't start another request.
                loadPage(currentPage);
            }
        });
    }

    public class SloganViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;

        public SloganViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.sloganImageview);
        }
    }

    class SloganAdapter extends RecyclerView.Adapter<SloganViewHolder> {

        /**
         * The same list object the fragment holds in slogans once the first page arrives;
         * appendItems adds to it in place.
         */
        public List<SuvicharItem> items;
        /**
         * While on, the count is placeholderCount (0) and nothing is bound, so items may still be
         * null.
         */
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
            // pos is the index of the first appended item: 12 existing plus 12 new puts them at 12
            // to 23.
            int pos = this.items.size();
            this.items.addAll(items);
            h(pos, items.size());
        }


        @Override
        public void onBindViewHolder(SloganViewHolder holder, int position) {
            // Placeholder rows get no image and no click handler.
            if (!placeholderMode) {
                c.a.a.c_2.v(SloganFragment.this.g())
                        .p(items.get(position).getImage())
                        .c0(R.drawable.loadericon)
                        .f(j.a)
                        .k0(true)
                        .c()
                        .B0(holder.imageView);

                holder.a.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent murliIntent = new Intent(SloganFragment.this.o() ,ImageviewActivity.class);
                        // Sends every item loaded so far together with the tapped position.
                        murliIntent.putExtra("IMAGEARRAY", (Serializable) items);
                        murliIntent.putExtra("SELECTPOSOTION", position);
                        SloganFragment.this.o1(murliIntent);
                    }
                });

            }
        }

        @Override
        public SloganViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = SloganFragment.this.v().inflate(R.layout.slogan_item, parent, false);
            return new SloganViewHolder(view);
        }
    }
}
