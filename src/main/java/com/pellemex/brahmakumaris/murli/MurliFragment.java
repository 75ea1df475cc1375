package com.pellemex.brahmakumaris.murli;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

import g.b_2;
import g.r;

import java.util.List;

/**
 * Shows only the first item of the murli feed and opens the audio player for it.
 */
public class MurliFragment extends Fragment {

    private TextView titleView;
    private TextView descriptionView;
    private TextView songTitleView;
    private ImageView playButton;

    private String audioUrl;

    List<MurliItem> murliItems;

    private int currentPage = 0;
    private boolean loading;

    //region ====== Ad ======
    // Ad View
    private NativeAdLayout adLayout;

    private ProgressBar progressBar;

    //endregion

    b_2<MurliResponse> call;
    public MurliFragment() {
        Handler mainHandler = new Handler();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_murali, container, false);

        //region ------ ads ------

        adLayout = view.findViewById(R.id.NativeBannerAdLayout);
        AdManager.loadNativeBannerAd(g(), adLayout);

        //endregion

        progressBar = view.findViewById(R.id.Progressbar);

        titleView = view.findViewById(R.id.titleTextview);
        descriptionView = view.findViewById(R.id.descriptionTextview);
        songTitleView = view.findViewById(R.id.songtitleTextview);
        playButton = view.findViewById(R.id.playImageview);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title stays empty until a response fills the views, so a tap before that
                // shows a toast instead of opening the player.
                if(!titleView.getText().toString().isEmpty()){
                    Intent murliIntent = new Intent(o() ,AudioPlayerActivity.class);
                    // audioUrl is whatever the last response held for the first item.
                    murliIntent.putExtra("SONGURL", audioUrl);
                    murliIntent.putExtra("SONGNAME", titleView.getText().toString());
                    o1(murliIntent);
                }else {
                    Toast.makeText(o(), "NUll", Toast.LENGTH_SHORT).show();
                }

            }
        });

        loadMurli();

        return view;
    }

    private void loadMurli() {
        progressBar.setVisibility(View.VISIBLE);
        MurliApi apiService = RetrofitClient.getClient().b(MurliApi.class);

        // currentPage is never reassigned in this class, so this always requests page 1.
        call = apiService.fetchMurli(this.currentPage + 1);
        call.y(new g.d_2<MurliResponse>() {
            @Override
            public void b(b_2<MurliResponse> call, r<MurliResponse> response) {
                loading = false;
                progressBar.setVisibility(View.GONE);
                if (response.d()) {
                    MurliResponse murliResponse = response.a();
                    if(murliResponse != null){
                        // Only index 0 is displayed; the rest of the list is kept but not shown.
                        murliItems = murliResponse.getItems();
                        if(murliItems != null){
                            titleView.setText(murliItems.get(0).getTitle());
                            descriptionView.setText(murliItems.get(0).getDescription());
                            songTitleView.setText(murliItems.get(0).getSubtitle());
                            audioUrl = murliItems.get(0).getAudioUrl();
                        }
                    }

                }
            }
            @Override
            public void a(b_2<MurliResponse> call, Throwable t) {
                // The failure is always logged, whether or not the dialog can be shown.
                Log.e("LOG OnFAIL123", "onFailure: " + call.toString() + "   " + t.getMessage());

                // Nothing is shown when g() returns null; the failure is then only logged.
                if (g() != null) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(g());
                    dialog.l("Server Response");
                    dialog.g("Server in Maintain, Check after few Minutes");
                    dialog.d(true);
                    dialog.j("Refresh", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Try again...
                            loadMurli();
                        }
                    });
                    dialog.h("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Cancel only closes the dialog; the views stay empty and the play
                            // button keeps showing the toast.
                            dialog.cancel();
                        }
                    });
                    dialog.a().show();
                }

            }
        });
    }

}
