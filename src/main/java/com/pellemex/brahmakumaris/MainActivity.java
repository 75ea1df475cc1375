/*
 * Runs the app's main screen: one fragment container, a horizontal strip of topic tiles and a
 * navigation drawer. The strip and the drawer both switch the container to one of nine content
 * screens and set a matching header title. onCreate must run first: it may show a blocking update
 * dialog, asks for storage permissions, stores the base URL in AppConfig, wires the strip, shows
 * the home screen and hooks up the drawer. Drawer items and tiles both write the static
 * currentFragment and headerTextView before calling showFragment. showFragment replaces the
 * container without a back stack, so Back is handled by hand: it returns home from other screens,
 * and on home it needs two presses within two seconds to leave.
 */
package com.pellemex.brahmakumaris;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.pellemex.brahmakumaris.Activity.DevelopedByActivity;
import com.pellemex.brahmakumaris.Activity.SplashActivity;
import com.pellemex.brahmakumaris.articles.ui.ArticleListFragment;
import com.pellemex.brahmakumaris.audioclass.AudioClassFragment;
import com.pellemex.brahmakumaris.config.AppConfig;
import com.pellemex.brahmakumaris.gita.ui.GitaFragment;
import com.pellemex.brahmakumaris.home.AllFragment;
import com.pellemex.brahmakumaris.murli.MurliFragment;
import com.pellemex.brahmakumaris.pdf.PdfListFragment;
import com.pellemex.brahmakumaris.slogans.SloganFragment;
import com.pellemex.brahmakumaris.songs.SongListFragment;
import com.pellemex.brahmakumaris.video.VideoFragment;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Menu icon in the header; tapping it opens the drawer.
     */
    private ImageView navigationImageView;
    private RecyclerView topicRecyclerView;
    /**
     * Static so the adapter and the handlers can set the title; assigned in onCreate, it points at
     * the view of the most recently created activity.
     */
    public static TextView headerTextView;
    /**
     * Fragment last chosen from the drawer or the topic strip, shared by both paths; onBackPressed
     * reads the container directly instead of this field.
     */
    public static Fragment currentFragment;
    /**
     * True only during the two seconds after a first Back press on the home screen.
     */
    boolean pressedBackOnce;

    public MainActivity() {
        this.pressedBackOnce = false;
    }

    /**
     * Asks for both external storage permissions in one request. The system returns request code
     * 23 with the user's answer, and onCreate continues without waiting for it.
     */
    private void requestStoragePermissions() {
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        int requestCode = 23;
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }


    /**
     * Replaces whatever is in fragment_container with the given fragment and reports whether a
     * transaction was made; null is ignored and returns false. The transaction is not added to the
     * back stack, so Back never pops it and onBackPressed decides where Back goes. commit() is
     * asynchronous, so the new fragment appears only when the transaction runs.
     */
    public boolean showFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, fragment);
            fragmentTransaction.commit();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Share, Rate and ContactUs start another activity, and the nine screen items each build a new
     * fragment and set the header title. An id that matches no branch acts like Share, Rate and
     * ContactUs. Every path then closes the drawer and returns true, which marks the item as
     * selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Share, Rate and ContactUs keep the fragment that is on screen, so showing it again below
        // changes nothing.
        currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        int itemId = menuItem.getItemId();
        if (itemId == R.id.Share) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The message is the app name wrapped in asterisks, a newline, and then the store
            // listing link built from this package name.
            String shareMessage = "*" + this.getString(R.string.app_name) + "*\n" +
                    "http://play.google.com/store/apps/details?id=" + this.getPackageName();
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            this.startActivity(Intent.createChooser(intent, "Share App"));
        } else if (itemId == R.id.Rate) {
            Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store page out of this app's back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK opens it as a separate task in recents.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                this.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Reached when no app handles the market scheme; the same listing is opened over
                // HTTP instead.
                this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
            }
        } else if (itemId == R.id.ContactUs) {
            this.startActivity(new Intent(this, DevelopedByActivity.class));
        } else if (itemId == R.id.Dashboard) {
            currentFragment = new AllFragment();
            // Home screen title; onCreate, onBackPressed and the topic strip set the same string
            // for it.
            headerTextView.setText("Meditation Wibe");
        } else if (itemId == R.id.Murali) {
            currentFragment = new MurliFragment();
            headerTextView.setText("Murli");
        } else if (itemId == R.id.Song) {
            currentFragment = new SongListFragment();
            headerTextView.setText("Song");
        } else if (itemId == R.id.Slogan) {
            currentFragment = new SloganFragment();
            // SloganFragment is titled Photos, which matches its tile label in TopicData.
            headerTextView.setText("Photos");
        } else if (itemId == R.id.BKArticle) {
            currentFragment = new PdfListFragment();
            headerTextView.setText("Book");
        } else if (itemId == R.id.SpiritualArticle) {
            currentFragment = new ArticleListFragment();
            headerTextView.setText("Spiritual Article");
        } else if (itemId == R.id.BKAudioClass) {
            currentFragment = new AudioClassFragment();
            headerTextView.setText("BK Audio Class");
        } else if (itemId == R.id.BhagavadGita) {
            currentFragment = new GitaFragment();
            headerTextView.setText("Bhagavad Gita");
        } else if (itemId == R.id.Video) {
            currentFragment = new VideoFragment();
            headerTextView.setText("Video");
        }
        // Runs for every item; Share, Rate and ContactUs re-show the screen as it is.
        this.showFragment(currentFragment);
        // The drawer closes after every item, Share and Rate included, so it is shut when the user
        // comes back.
        DrawerLayout drawerLayout = this.findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Acts on what the container holds now. On a visible home screen, the first press only sets
     * pressedBackOnce and shows a toast, and a second press while the flag is set runs the normal
     * Back handling. For example, presses at 0 s and 1.5 s leave, while presses at 0 s and 2.5 s
     * just show the toast twice. On any other screen, Back opens a new home screen instead.
     */
    @Override
    public void onBackPressed() {
        // This local shadows the static currentFragment, which this method leaves unchanged.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (currentFragment instanceof AllFragment && currentFragment.isVisible()) {
            if (this.pressedBackOnce) {
                super.onBackPressed();
            } else {
                this.pressedBackOnce = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                long delayInMillis = 2000L;
                // Handler() binds to the calling thread's looper, here the main thread, so the
                // reset runs on the UI thread 2000 ms later; a press after that counts as a first
                // press again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pressedBackOnce = false;
                    }
                }, delayInMillis);
            }
        } else {
            // Every other screen goes to a new home fragment, not to the screen before it.
            AllFragment fragment = new AllFragment();
            headerTextView.setText("Meditation Wibe");
            this.showFragment(fragment);
        }
    }

    /**
     * The update check comes first, but its dialog does not stop onCreate: the rest of the screen
     * is still set up behind it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        AppConfig config = new AppConfig(this);
        // Published to SplashActivity.currentAppVersion before it is compared with
        // SplashActivity.appVersion. Any mismatch, older or newer, shows the update dialog.
        int currentAppVersion = 17;
        SplashActivity.currentAppVersion = currentAppVersion;
        if (currentAppVersion != SplashActivity.appVersion) {
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_updateapp);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Not cancelable, and the click handler below leaves it open, so the dialog stays over
            // the screen after the store is opened.
            dialog.setCancelable(false);
            CardView updateAppCardView = dialog.findViewById(R.id.UpdateAppCardView);
            updateAppCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String appPackageName = MainActivity.this.getPackageName();
                    // Tries the store app first and falls back to the web listing when no app
                    // handles the market scheme, as the Rate item does.
                    try {
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                        MainActivity.this.startActivity(marketIntent);
                    } catch (ActivityNotFoundException anfe) {
                        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName));
                        MainActivity.this.startActivity(webIntent);
                    }
                }
            });
            dialog.show();
        }
        requestStoragePermissions();
        // Writes the content base URL under AppConfig.baseUrlKey on every launch, replacing
        // whatever was stored under that key.
        AppConfig.preferencesEditor.putString(AppConfig.baseUrlKey, "http://content-server.example/");
        AppConfig.preferencesEditor.commit();
        headerTextView = this.findViewById(R.id.hearderTextview);
        topicRecyclerView = this.findViewById(R.id.MainTopicRecyclerview);
        int spanCount = 1;
        int orientation = GridLayoutManager.HORIZONTAL;
        boolean reverseLayout = false;
        // One span in horizontal orientation gives a single row of tiles that scrolls sideways.
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount, orientation, reverseLayout);
        topicRecyclerView.setLayoutManager(layoutManager);
        TopicAdapter topicAdapter = new TopicAdapter();
        topicRecyclerView.setAdapter(topicAdapter);
        // Starts on the home screen; currentFragment is not set here.
        Fragment allFragment = new AllFragment();
        showFragment(allFragment);
        headerTextView.setText("Meditation Wibe");
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle is added as a drawer listener and synced; opening the drawer comes from the
        // header icon below.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                R.string.open,
                R.string.close
        );
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        navigationImageView = this.findViewById(R.id.navigationImageview);
        navigationImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gravity.LEFT here and Gravity.START when closing mean the same edge in
                // left-to-right layouts.
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        NavigationView navigationView = this.findViewById(R.id.nav_view);
        // The activity itself handles drawer taps, through onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Holds one tile's icon and title views, found once when the row is inflated so that binding
     * does not search the view tree again.
     */
    private class TopicViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final TextView titleView;

        public TopicViewHolder(View itemview) {
            super(itemview);
            iconView = itemview.findViewById(R.id.iconImageView);
            titleView = itemview.findViewById(R.id.titelTextview);
        }
    }

    /**
     * getItemCount uses titles.length, and onBindViewHolder reads iconResIds and titles at the
     * same index, so both arrays must keep the same length and order.
     */
    public class TopicAdapter extends RecyclerView.Adapter<TopicViewHolder> {
        @Override
        public int getItemCount() {
            return TopicData.titles.length;
        }

        @Override
        public void onBindViewHolder(TopicViewHolder holder, int position) {
            holder.iconView.setImageResource(TopicData.iconResIds[position]);
            holder.titleView.setText(TopicData.titles[position]);
            // The listener captures the bound position, so the case order must follow
            // TopicData.titles; for example, position 3 is Photos and opens SloganFragment.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cases 0 to 8 cover all nine tiles; a position with no case would leave
                    // currentFragment unchanged and show it again.
                    switch (position) {
                        case 0:
                            currentFragment = new AllFragment();
                            headerTextView.setText("Meditation Wibe");
                            break;
                        case 1:
                            currentFragment = new MurliFragment();
                            headerTextView.setText("Murli");
                            break;
                        case 2:
                            currentFragment = new SongListFragment();
                            headerTextView.setText("Song");
                            break;
                        case 3:
                            currentFragment = new SloganFragment();
                            headerTextView.setText("Photos");
                            break;
                        case 4:
                            currentFragment = new PdfListFragment();
                            headerTextView.setText("Book");
                            break;
                        case 5:
                            currentFragment = new ArticleListFragment();
                            headerTextView.setText("Spiritual Article");
                            break;
                        case 6:
                            currentFragment = new AudioClassFragment();
                            headerTextView.setText("BK Audio Class");
                            break;
                        case 7:
                            currentFragment = new GitaFragment();
                            headerTextView.setText("Bhagavad Gita");
                            break;
                        case 8:
                            currentFragment = new VideoFragment();
                            headerTextView.setText("Video");
                            break;
                    }
                    // Unlike a drawer tap, a tile tap does not touch the drawer.
                    showFragment(currentFragment);
                }
            });
        }

        @Override
        public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against parent without attaching, so the RecyclerView adds the row itself.
            View itemView = MainActivity.this.getLayoutInflater().inflate(R.layout.maintopic_item, parent, false);
            return new TopicViewHolder(itemView);
        }
    }
}
