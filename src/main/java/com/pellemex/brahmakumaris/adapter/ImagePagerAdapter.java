/*
 * Backs a ViewPager of remote images and drives the viewer's Download and Share actions. Each page
 * is a new ImageView that Glide fills from the item's image URL, showing a placeholder until it
 * loads and caching on disk. The constructor attaches click listeners to static views of
 * ImageviewActivity. Both listeners find the photo by reading the static viewPager's current index
 * into the same list, so those statics must be set before the adapter is built. Download hands the
 * URL to the system DownloadManager, while Share sends the URL itself as plain text through a
 * chooser.
 */
package com.pellemex.brahmakumaris.adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pellemex.brahmakumaris.Activity.ImageviewActivity;
import com.pellemex.brahmakumaris.R;
import com.pellemex.brahmakumaris.Suvichar.model.SuvicharItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * One page per image. It also wires ImageviewActivity's Download and Share texts, which act on
 * the page shown.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<SuvicharItem> images;

    public ImagePagerAdapter(Context context, List<SuvicharItem> images) {
        this.context = context;
        this.images = images;
        ImageviewActivity.downloadTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadImage(currentImageUrl());
            }
        });
        ImageviewActivity.shareTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, currentImageUrl());
                context.startActivity(Intent.createChooser(intent, "Share Image"));
            }
        });
    }

    /**
     * The pager's current index selects the item. For example, paging from item 2 to item 3 makes
     * Download and Share use the fourth item's URL.
     */
    private String currentImageUrl() {
        return images.get(ImageviewActivity.viewPager.getCurrentItem()).getImage();
    }

    /**
     * Saved in the app-specific external Downloads folder under a timestamped name, so the server's
     * URL never picks the file's place.
     */
    private void downloadImage(String url) {
        // The same name serves as the notification title and as the saved file's name.
        String fileName = "Suvichar-" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        // The toast only confirms that the request was queued; completion is reported by the
        // system notification requested above.
        Toast.makeText(context, "Image download started.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Page keys are the ImageViews themselves, since instantiateItem returns the view, so an
        // identity check is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page gets a new view, and destroyItem removes it again, so views are not reused
        // between positions.
        ImageView imageView = new ImageView(context);
        Glide.with(context)
                .load(images.get(position).getImage())
                .placeholder(R.drawable.loadericon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
        // The view must be in the container before it is returned as the page key.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
