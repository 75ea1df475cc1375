/*
 * Shows a list of videos fetched from the server and opens each one in whichever app handles its
 * URL. onCreateView builds the list and starts loadVideos, which shows the spinner and queues a
 * request for page 1 only; both callbacks hide the spinner. A usable reply becomes a VideoAdapter,
 * while a network failure offers a dialog whose Refresh button runs loadVideos again. The adapter
 * and holder are inner classes so they can use the fragment's inflater and startActivity.
 */
package com.pellemex.brahmakumaris.video;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellemex.brahmakumaris.R;
import com.pellemex.brahmakumaris.network.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the first page of videos; a tapped row opens its URL.
 */
public class VideoFragment extends Fragment {
    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_video, container, false);
        progressBar = v.findViewById(R.id.Progressbar);
        recyclerView = v.findViewById(R.id.VideoRecyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        loadVideos();
        return v;
    }

    /**
     * Each call shows the spinner again and issues a fresh request, so Refresh retries from
     * scratch. No page after the first is ever requested.
     */
    private void loadVideos() {
        progressBar.setVisibility(View.VISIBLE);
        ApiClient.getRetrofit().create(VideoApi.class).fetchVideoPage(1).enqueue(new Callback<VideoResult>() {
            @Override
            public void onResponse(Call<VideoResult> call, Response<VideoResult> response) {
                progressBar.setVisibility(View.GONE);
                // An unsuccessful HTTP status, an empty body, or a body without the VideoResult
                // list leaves the list with no adapter and shows no message.
                if (response.isSuccessful() && response.body() != null && response.body().getVideos() != null) {
                    recyclerView.setAdapter(new VideoAdapter(response.body().getVideos()));
                }
            }

            @Override
            public void onFailure(Call<VideoResult> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // The failure can arrive after the fragment has left its activity, and the dialog
                // builder needs that activity as its context.
                if (getActivity() != null) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle("Server Response")
                            .setMessage("Server in Maintain, Check after few Minutes")
                            .setCancelable(true)
                            .setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    loadVideos();
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            })
                            .create().show();
                }
            }
        });
    }

    class VideoAdapter extends RecyclerView.Adapter<VideoViewHolder> {
        private final List<VideoResult.Video> videos;

        VideoAdapter(List<VideoResult.Video> videos) {
            this.videos = videos;
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoViewHolder(getLayoutInflater().inflate(R.layout.video_item, parent, false));
        }

        /**
         * The position is captured when the row is bound, and the click reads the URL from the
         * same list at that index.
         */
        @Override
        public void onBindViewHolder(VideoViewHolder holder, final int position) {
            holder.titleView.setText(videos.get(position).getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_VIEW with the parsed URL lets the system choose the app that opens
                    // the video.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videos.get(position).getUrl())));
                }
            });
        }
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleTextview);
        }
    }
}
