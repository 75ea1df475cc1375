/*
 * Shows a single murli. Creating the view sends one POST for page 1 through the shared Retrofit
 * client. The callback fills the title, description and subtitle views and keeps the first item's
 * audio URL. The play button reads that state, so it opens the audio player only after a
 * successful load has put text in the title view. A failed request shows a dialog whose Refresh
 * button sends the same request again.
 */
package com.pellemex.brahmakumaris.murli;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.facebook.ads.NativeAdLayout;
import com.pellemex.brahmakumaris.AdManager;
import com.pellemex.brahmakumaris.AudioPlayerActivity;
import com.pellemex.brahmakumaris.R;
import com.pellemex.brahmakumaris.murli.api.MurliApi;
import com.pellemex.brahmakumaris.murli.api.RetrofitClient;
import com.pellemex.brahmakumaris.murli.model.MurliItem;
import com.pellemex.brahmakumaris.murli.model.MurliResponse;

import retrofit2.Call;
import retrofit2.Response;

import java.util.List;
import retrofit2.Callback;

public class MurliFragment extends Fragment {

    private TextView titleView;
    private TextView descriptionView;
    private TextView songTitleView;
    private ImageView playButton;

    /**
     * Set from the first item of a successful response and null until then; the player receives it
     * as SONGURL.
     */
    private String audioUrl;

    List<MurliItem> murliItems;

    /**
     * Nothing in this class changes it from 0, so every request here asks for server page 1.
     */
    private int currentPage = 0;
    private boolean loading;

    //region ====== Ad ======
    // Ad View
    private NativeAdLayout adLayout;

    private ProgressBar progressBar;

    //endregion

    Call<MurliResponse> call;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_murali, container, false);

        //region ------ ads ------

        adLayout = view.findViewById(R.id.NativeBannerAdLayout);
        AdManager.loadNativeBannerAd(getActivity(), adLayout);

        //endregion

        progressBar = view.findViewById(R.id.Progressbar);

        titleView = view.findViewById(R.id.titleTextview);
        descriptionView = view.findViewById(R.id.descriptionTextview);
        songTitleView = view.findViewById(R.id.songtitleTextview);
        playButton = view.findViewById(R.id.playImageview);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty title means no successful load has filled the views yet, so the player
                // is not opened and a short toast is shown instead.
                if(!titleView.getText().toString().isEmpty()){
                    Intent murliIntent = new Intent(getContext() ,AudioPlayerActivity.class);
                    // The player receives the audio URL under SONGURL and the displayed title
                    // under SONGNAME.
                    murliIntent.putExtra("SONGURL", audioUrl);
                    murliIntent.putExtra("SONGNAME", titleView.getText().toString());
                    startActivity(murliIntent);
                }else {
                    Toast.makeText(getContext(), "NUll", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // The request is asynchronous: the view is returned at once with the progress bar showing
        // and the text fields empty until a callback arrives.
        loadMurli();

        return view;
    }

    private void loadMurli() {
        progressBar.setVisibility(View.VISIBLE);
        // getClient builds the Retrofit instance on first use and then reuses it, so only the
        // service proxy is created on each call.
        MurliApi apiService = RetrofitClient.getClient().create(MurliApi.class);

        // The server counts pages from 1 while currentPage counts pages already loaded, hence the
        // plus one; with currentPage at 0 this sends currentpage=1.
        call = apiService.fetchMurli(this.currentPage + 1);
        call.enqueue(new Callback<MurliResponse>() {
            @Override
            public void onResponse(Call<MurliResponse> call, Response<MurliResponse> response) {
                loading = false;
                progressBar.setVisibility(View.GONE);
                // A non-2xx status or a null body hides the progress bar and leaves the views
                // unchanged, without showing a dialog.
                if (response.isSuccessful()) {
                    MurliResponse murliResponse = response.body();
                    if(murliResponse != null){
                        // Only index 0 is displayed; the rest of the list is kept but not shown. An
                        // empty list leaves the views empty.
                        murliItems = murliResponse.getItems();
                        if(murliItems != null && !murliItems.isEmpty()){
                            titleView.setText(murliItems.get(0).getTitle());
                            descriptionView.setText(murliItems.get(0).getDescription());
                            songTitleView.setText(murliItems.get(0).getSubtitle());
                            audioUrl = murliItems.get(0).getAudioUrl();
                        }
                    }

                }
            }
            @Override
            public void onFailure(Call<MurliResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Log.e("LOG OnFAIL123", "onFailure: " + call.toString() + "   " + t.getMessage());

                // Nothing is shown when getActivity() returns null; the failure is then only logged.
                if (getActivity() != null) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    dialog.setTitle("Server Response");
                    dialog.setMessage("Server in Maintain, Check after few Minutes");
                    dialog.setCancelable(true);
                    // Refresh calls loadMurli again, which shows the progress bar and requests the
                    // same page.
                    dialog.setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Try again...
                            loadMurli();
                        }
                    });
                    // Cancel only closes the dialog; the views stay empty until the fragment's
                    // view is created again.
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

}
