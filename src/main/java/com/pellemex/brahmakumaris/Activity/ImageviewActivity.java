/*
 * Opens a swipeable pager of SuvicharItem images at a position chosen by the caller. The list
 * comes from the intent as a serializable extra, the start index from an int extra, and both go to
 * ImagePagerAdapter. The pager, the download and share views and the position are static, so they
 * hold the values of the most recent launch.
 */
package com.pellemex.brahmakumaris.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.pellemex.brahmakumaris.R;
import com.pellemex.brahmakumaris.Suvichar.model.SuvicharItem;
import com.pellemex.brahmakumaris.adapter.ImagePagerAdapter;

import java.util.List;

public class ImageviewActivity extends AppCompatActivity {
    List<SuvicharItem> images;
    ImagePagerAdapter imagePagerAdapter;
    public static ViewPager viewPager;
    public static TextView downloadTextView, shareTextView;
    public static int selectedPosition;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageview);
        Bundle extras = getIntent().getExtras();
        images = (List<SuvicharItem>)extras.getSerializable("IMAGEARRAY");
        // The key must match the sender's spelling exactly. Bundle.getInt returns 0 when the key
        // is absent, so the pager then opens at the first image.
        selectedPosition = getIntent().getExtras().getInt("SELECTPOSOTION");
        viewPager = findViewById(R.id.viewPager);
        downloadTextView = findViewById(R.id.DownloadTextview);
        shareTextView = findViewById(R.id.ShareTextview);
        imagePagerAdapter = new ImagePagerAdapter(ImageviewActivity.this, images);
        viewPager.setAdapter(imagePagerAdapter);
		viewPager.setCurrentItem(selectedPosition);
	}
}
