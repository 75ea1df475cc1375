/*
 * Lists the audio items of one category in a paged list and opens the player for a tapped item.
 * onCreate installs an empty placeholder adapter and a scroll listener, then calls
 * loadInitialSongs, which swaps in an adapter holding the first page. Later pages come through
 * loadNextPage and loadSongPage and are appended to that same list. The fields page, isLoading and
 * isLastPage are shared by the callbacks and the scroll listener: page holds the page number the
 * server last reported as current, and each request asks for page + 1.
 */
package com.pellemex.brahmakumaris.Activity.AudioView;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.pellemex.brahmakumaris.Activity.AudioView.api.AudioApiClient;
import com.pellemex.brahmakumaris.Activity.AudioView.api.AudioService;
import com.pellemex.brahmakumaris.Activity.AudioView.model.AudioItem;
import com.pellemex.brahmakumaris.Activity.AudioView.model.AudioResponse;
import com.pellemex.brahmakumaris.AudioPlayerActivity;
import com.pellemex.brahmakumaris.R;
import com.pellemex.brahmakumaris.AdManager;

import retrofit2.Response;

import java.util.List;
import retrofit2.Call;
import retrofit2.Callback;

public class AudioViewActivity extends AppCompatActivity {
    /**
     * Holds the most recent request; each load overwrites it.
     */
    Call<AudioResponse> songCall;
    private String categoryId, artistName, songUrl;
    private TextView artistNameView;
    private SongAdapter songAdapter;
    /**
     * Null until the first page succeeds. After that, the adapter holds this same list object, and
     * later pages are appended to it.
     */
    List<AudioItem> songs;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    /**
     * isLoading keeps the scroll listener from starting a second request while one is running.
     * isLastPage stops paging for good once the reported page reaches the total.
     */
    private boolean isLoading = false, isLastPage = false;
    /**
     * Starts at 0, so the first request asks for page 1.
     */
    private int page = 0;
    private ProgressBar progressBar;
    private NativeAdLayout adLayout;
    /**
     * The page parameter shadows the field. The field is then set from the server's reported
     * current page rather than incremented here.
     */
    private void loadSongPage(int page, String categoryId) {
        isLoading = true;
        progressBar.setVisibility(View.VISIBLE);
        AudioService songService = AudioApiClient.getClient().create(AudioService.class);
        songCall = songService.fetchAudio(page + 1, categoryId);
        songCall.enqueue(new Callback<AudioResponse>() {
			@Override
			public void onFailure(Call<AudioResponse> call, Throwable t) {
				// On failure the progress bar hides and isLoading clears, so the next scroll to
				// the end asks for the same page again.
				isLoading = false;
				progressBar.setVisibility(View.GONE);
			}
			@Override
			public void onResponse(Call<AudioResponse> call, Response<AudioResponse> response) {
				isLoading = false;
				progressBar.setVisibility(View.GONE);
				if (response.isSuccessful()) {
					AudioResponse audioResponse = response.body();
					// A page is appended only after loadInitialSongs has set songs; before that,
					// the adapter is the placeholder one and its list is null.
					if (audioResponse != null && songs != null) {
						songAdapter.appendSongs(audioResponse.getAudioResults());
						int totalPages = audioResponse.getTotalPage();
						// If the server reports current page 2 of 3, the next scroll asks for page
						// 3. Once a response reports 3 of 3, isLastPage stops further requests.
						AudioViewActivity.this.page = audioResponse.getCurrentPage();
						if (AudioViewActivity.this.page >= totalPages) {
							isLastPage = true;
						}

					}
				}
			}
		});
	}
    private void loadInitialSongs(String categoryId) {
        isLoading = true;
        progressBar.setVisibility(View.VISIBLE);
        AudioService songService = AudioApiClient.getClient().create(AudioService.class);
        songCall = songService.fetchAudio(page + 1, categoryId);
        songCall.enqueue(new Callback<AudioResponse>() {
				// The dialog is built only while the activity is alive, because showing it on a
				// finishing window fails. Refresh reruns the whole initial load for the same
				// category.
				@Override public void onFailure(Call<AudioResponse> call, Throwable t) {
					progressBar.setVisibility(View.GONE);
					if (!isFinishing() && !isDestroyed()) {
						AlertDialog.Builder builder = new AlertDialog.Builder(AudioViewActivity.this);
						builder.setTitle("Server Response");
						builder.setMessage("Server in Maintain, Check after few Minutes");
						builder.setCancelable(true);
						builder.setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									loadInitialSongs(AudioViewActivity.this.categoryId);
								}
							});
						builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});
						AlertDialog alert = builder.create();
						alert.show();
					}
				}
				@Override
				public void onResponse(Call<AudioResponse> call, Response<AudioResponse> response) {
					isLoading = false;
					progressBar.setVisibility(View.GONE);
					if (response.isSuccessful()) {
						AudioResponse audioResponse = response.body();
						if (audioResponse != null) {
							songs = audioResponse.getAudioResults();
							if (songs != null) {
								// Replaces the empty placeholder adapter. Because the field songs
								// and the adapter's list are the same object, appendSongs later
								// extends this list.
								songAdapter = new SongAdapter(songs);
								// With placeholders off, getItemCount() counts the real songs.
								songAdapter.showingPlaceholder = false;
								recyclerView.setAdapter(songAdapter);
								int totalPages = audioResponse.getTotalPage();
								page = audioResponse.getCurrentPage();
								if (page >= totalPages) {
									isLastPage = true;
								}

							}
						}
					}
				}
			});
	}
    private void loadNextPage() {
        loadSongPage(page, categoryId);
	}
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_view);
		categoryId = getIntent().getStringExtra("BCATEGORYID");
        artistName = getIntent().getStringExtra("ARTISTNAME");
        adLayout = findViewById(R.id.NativeBannerAdLayout);
        AdManager.loadNativeBannerAd(this, adLayout);
		progressBar = findViewById(R.id.Progressbar);
        artistNameView = findViewById(R.id.ArticleName);
        artistNameView.setText(this.artistName);
        recyclerView = findViewById(R.id.AudioRecyclerview);
        // A grid with one span lays the items out as a single vertical column.
        layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
        // songs is still null here. The adapter starts in placeholder mode, so getItemCount()
        // returns placeholderCount and never sizes the null list.
        songAdapter = new SongAdapter(songs);
		recyclerView.setAdapter(songAdapter);
		// Load the next page once the list is scrolled to its end
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
				public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
					super.onScrollStateChanged(recyclerView, newState);

				}
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);
					int visibleItemCount = layoutManager.getChildCount();
					int totalItemCount = layoutManager.getItemCount();
					int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
					// With 5 visible items, the first at index 15, and 20 in total, 5 + 15 >= 20
					// loads the next page. While the list is empty, findFirstVisibleItemPosition
					// returns -1, so nothing loads before the first page arrives.
					if (!isLoading && !isLastPage &&
						visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0)
						loadNextPage();
				}
			});
        loadInitialSongs(this.categoryId);
	}
    class SongAdapter extends RecyclerView.Adapter<SongViewHolder> {
        public List<AudioItem> songs;
        /**
         * With a placeholder count of 0, the adapter shows no rows until it is replaced.
         */
        boolean showingPlaceholder = true;
        int placeholderCount = 0;
        SongAdapter(List<AudioItem> songs) {
            this.songs = songs;
		}
        public int getItemCount() {
            return showingPlaceholder ? placeholderCount : songs.size();
		}
        /**
         * Needs placeholder mode off and a non-null list. Only the new range is announced, so
         * existing rows keep their views.
         */
        public void appendSongs(List<AudioItem> newSongs) {
            int oldSize = songs.size();
            songs.addAll(newSongs);
            notifyItemRangeInserted(oldSize, newSongs.size());
		}
        /**
         * The listener captures position at bind time. Items are only ever appended at the end, so
         * a bound position keeps pointing at the same song.
         */
        public void onBindViewHolder(SongViewHolder holder, final int position) {
            if (!showingPlaceholder) {
                holder.titleView.setText(songs.get(position).getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The URL and name go to AudioPlayerActivity as extras "SONGURL" and
							// "SONGNAME".
							songUrl = SongAdapter.this.songs.get(position).getAudioUrl();
							Intent startIntent = new Intent(AudioViewActivity.this, AudioPlayerActivity.class);
							startIntent.putExtra("SONGURL", songUrl);
							startIntent.putExtra("SONGNAME", SongAdapter.this.songs.get(position).getName());
							AudioViewActivity.this.startActivity(startIntent);
						}
					});
			}
		}
        public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View listItem = AudioViewActivity.this.getLayoutInflater().inflate(R.layout.song_item, parent, false);
            return new SongViewHolder(listItem);
		}
	}
    public class SongViewHolder extends RecyclerView.ViewHolder {
        private final ImageView playImageView;
        private final TextView titleView;
        public SongViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.songtitleTextview);
            playImageView = itemView.findViewById(R.id.playImageview);
		}
	}
}
