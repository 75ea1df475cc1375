/*
 * Shows one article whose title, description and image URL arrive as intent extras "SATITLE",
 * "SADESCRIPTION" and "SAIMG". The title fills both the toolbar title view and the body title
 * view, the description fills the body, and Glide loads the image into the background view. The
 * toolbar's navigation button goes back, and an app bar listener records whether the bar is fully
 * collapsed or fully expanded.
 */
package com.pellemex.brahmakumaris.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.pellemex.brahmakumaris.R;

public class ArticleviewActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private ImageView bgImageView;
    private TextView toolbarTitleView, titleView, descriptionView;
    /**
     * Written only by the offset listener below. Between the two ends it keeps whichever end was
     * last reached.
     */
    boolean isToolbarCollapsed;
    private String title, description, imageUrl;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articleview);
        title = getIntent().getStringExtra("SATITLE");
        description = getIntent().getStringExtra("SADESCRIPTION");
        imageUrl = getIntent().getStringExtra("SAIMG");
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        bgImageView = findViewById(R.id.bgImageview);
        toolbarTitleView = findViewById(R.id.toolbarTitleTextview);
        titleView = findViewById(R.id.TitleTextview);
        descriptionView = findViewById(R.id.descriptionTextview);
        toolbarTitleView.setText(title);
        titleView.setText(title);
        descriptionView.setText(description);
        // Shows loadericon until the image arrives. Skipping the memory cache means each open
        // decodes the image again from the disk cache or the network.
        Glide.with(this)
            .load(imageUrl)
            .placeholder(R.drawable.loadericon)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()
            .skipMemoryCache(true)
            .into(bgImageView);
		AppBarLayout appBarLayout = findViewById(R.id.AppBarLayout);
        // Track whether the app bar is fully collapsed or fully expanded
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // verticalOffset is 0 when expanded and falls to minus the total scroll range
                    // when collapsed. With a range of 300, -300 sets the flag, -150 leaves it
                    // unchanged, and 0 clears it.
                    if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                        ArticleviewActivity.this.isToolbarCollapsed = true;
                        return;
					}
                    if (verticalOffset == 0)
                        ArticleviewActivity.this.isToolbarCollapsed = false;
				}
			});
	}
}
