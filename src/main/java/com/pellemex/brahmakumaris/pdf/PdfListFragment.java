/*
 * Shows a two-column grid of PDF books fetched page by page from the book API, and lets the user
 * view each one or download it after an interstitial ad. onCreateView sets up the ads and an empty
 * list, then loadFirstPage swaps in an adapter holding the first page. Scrolling to the end calls
 * loadNextPage, which appends to that adapter. isLoading, isLastPage and currentPage are shared
 * between the scroll listener and the response callbacks and decide whether another request may
 * start. Downloads go through DownloadManager into the app's external files folder above Android
 * Q, and otherwise through DownloadPdfTask with a progress dialog.
 */
package com.pellemex.brahmakumaris.pdf;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.pellemex.brahmakumaris.AdManager;
import com.pellemex.brahmakumaris.R;
import com.pellemex.brahmakumaris.book.model.BookItem;
import com.pellemex.brahmakumaris.book.model.BookPage;
import com.pellemex.brahmakumaris.book.api.BookApi;
import com.pellemex.brahmakumaris.book.api.BookApiClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PdfListFragment extends Fragment {

    /**
     * Null until the first page arrives. loadFirstPage then hands this same list to the adapter,
     * so addItems appending to adapter.items also grows pdfItems, which openPdf indexes into.
     */
    List<BookItem> pdfItems;
    private RecyclerView pdfRecyclerView;
    private PdfAdapter adapter;
    private GridLayoutManager layoutManager;

    /**
     * True while a page request is in flight, so the scroll listener does not start a second one.
     */
    private boolean isLoading = false;
    /**
     * Set once the server's current page reaches its total page count. After that, scrolling
     * requests nothing more.
     */
    private boolean isLastPage = false;
    /**
     * The last page number the server reported, 0 before any. Requests always ask for currentPage
     * + 1.
     */
    private int currentPage = 0;

    private ProgressBar progressBar;
    /**
     * Latest request, kept so onDestroyView can cancel it.
     */
    Call<BookPage> call;

    /**
     * Preloaded in onCreateView and shown as a fallback when the other interstitial fails or is
     * not ready. Closing it downloads selectedPosition.
     */
    com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    InterstitialAd interstitialAd;

    /**
     * Set on each download tap so the AdMob close listener knows which item to download.
     */
    int selectedPosition;

    private ProgressDialog progressDialog;
    private NativeAdLayout nativeAdLayout;

    /**
     * Queues the PDF with the system DownloadManager under the app's external files Download/PDF
     * folder and returns at once. The system shows the completion notification.
     */
    final void downloadPdf(final String fileName, String url) {

        // This is the same folder that setDestinationInExternalFilesDir uses below, so the check
        // covers where the file really lands.
        File downloadDir = new File(getActivity().getExternalFilesDir(null), Environment.DIRECTORY_DOWNLOADS + File.separator + "PDF");
        // fileName is built from the book name, so a name with path segments such as "../x" could
        // resolve outside the folder. Such names are rejected with a toast before anything is
        // queued.
        if (!isWithin(downloadDir, new File(downloadDir, fileName))) {
            Toast.makeText(getContext(), "Download Error! Please Try Again", Toast.LENGTH_LONG).show();
            return;
        }

        DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Allows Wi-Fi or mobile data but not roaming, and keeps the notification visible after
        // completion.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false)
                .setTitle(fileName)
                .setMimeType("application/pdf")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(getActivity(), Environment.DIRECTORY_DOWNLOADS + File.separator + "PDF/", fileName);

        downloadManager.enqueue(request);
        Toast.makeText(getContext(), "PDF download started.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Compares canonical paths, which resolve ".." segments. The added trailing separator stops a
     * sibling such as /x/PDF2/a from matching /x/PDF, because "/x/PDF2/a" does not start with
     * "/x/PDF/". An IOException while resolving counts as outside.
     */
    private static boolean isWithin(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * Requests page currentPage + 1 (page 1 at start). On success it builds a fresh adapter around
     * the returned list rather than appending, and turns off placeholder mode so rows bind. The
     * failure dialog's Refresh calls this again with currentPage unchanged.
     */
    private void loadFirstPage() {
        isLoading = true;
        progressBar.setVisibility(View.VISIBLE);
        call = BookApiClient.getBookRetrofit()
                .create(BookApi.class).fetchBookPage(currentPage + 1);

        call.enqueue(new Callback<BookPage>() {
            @Override
            public void onResponse(Call<BookPage> call, Response<BookPage> response) {
                isLoading = false;
                progressBar.setVisibility(View.GONE);
                // An unsuccessful response or a null body only clears isLoading, so the grid keeps
                // whatever it showed before.
                if (response.isSuccessful()) {
                    BookPage resultResponse = response.body();
                    if (resultResponse != null) {
                        pdfItems = resultResponse.getBookResult();
                        if (pdfItems != null) {
                            adapter = new PdfAdapter(pdfItems);
                            adapter.placeholderMode = false;
                            pdfRecyclerView.setAdapter(adapter);

                            int totalPage = resultResponse.getTotalPage();
                            // The server's page number is taken as given. For example, currentPage
                            // 3 with totalPage 3 sets isLastPage and stops further loads.
                            currentPage = resultResponse.getCurrentPage();
                            if (currentPage >= totalPage) {
                                isLastPage = true;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BookPage> call, Throwable t) {
                // On failure isLoading stays true and the progress bar hides. No
                // scroll-triggered load starts until Refresh succeeds.
                progressBar.setVisibility(View.GONE);
                // The callback can arrive after the fragment is detached, and the dialog builder
                // needs a live activity.
                if(getActivity()!=null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Server Response");

                    builder.setMessage("Server in Maintain, Check after few Minutes").setCancelable(true).setPositiveButton("Refresh",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    loadFirstPage();

                                }
                            }).setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    builder.create().show();
                }

            }
        });

    }

    private void loadNextPage() {
        // Passes the field to loadPage. Inside loadPage the parameter shadows the field, which is
        // why the callback writes through PdfListFragment.this.
        loadPage(currentPage);
    }

    /**
     * Fetches page currentPage + 1 and appends it to the existing adapter instead of replacing it.
     */
    private void loadPage(int currentPage) {
        isLoading = true;
        progressBar.setVisibility(View.VISIBLE);
        call = BookApiClient.getBookRetrofit().create(BookApi.class).fetchBookPage(currentPage + 1);

        call.enqueue(new Callback<BookPage>() {
            @Override
            public void onResponse(Call<BookPage> call, Response<BookPage> response) {
                isLoading = false;
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    BookPage resultResponse = response.body();
                    if (resultResponse != null) {
                        // Appending needs the adapter and list that loadFirstPage set up. Before
                        // that, pdfItems is null and the page is dropped even though isLoading has
                        // been cleared.
                        if (pdfItems != null) {
                            adapter.addItems(resultResponse.getBookResult());
                            int totalPage = resultResponse.getTotalPage();
                            PdfListFragment.this.currentPage = resultResponse.getCurrentPage();

                            if (PdfListFragment.this.currentPage >= totalPage) {
                                isLastPage = true;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BookPage> call, Throwable t) {
                // currentPage has not moved, so the next scroll to the end asks for the same page
                // again.
                isLoading = false;
                progressBar.setVisibility(View.GONE);

            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_b_k_article, container, false);

        /*-------------------AD--------------------------------------*/
        nativeAdLayout = view.findViewById(R.id.NativeBannerAdLayout);
        // Fills the native banner container through AdManager.
        AdManager.loadNativeBannerAd(getActivity(), nativeAdLayout);
        // Loaded now so it is already ready when a download tap falls back to it.
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(getActivity());
        adMobInterstitial.setAdUnitId(getActivity().getString(R.string.interstitial1));
        adMobInterstitial.loadAd(new AdRequest.Builder().build());
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reloads right after closing so the next download tap has an ad ready.
                openPdf(selectedPosition);
                adMobInterstitial.loadAd(new AdRequest.Builder().build());
            }
        });
        progressBar = view.findViewById(R.id.Progressbar);
        /*  |RecyclerView  PDFAPI| START |------------------------------------*/
        pdfRecyclerView = view.findViewById(R.id.PDFRecyclerview);
        // Two columns, vertical scrolling, not reversed.
        layoutManager = new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false);
        pdfRecyclerView.setLayoutManager(layoutManager);

        // pdfItems is still null here. Placeholder mode with placeholderCount 0 keeps getItemCount
        // from touching the list, so the grid shows nothing until loadFirstPage replaces the
        // adapter.
        adapter = new PdfAdapter(pdfItems);
        pdfRecyclerView.setAdapter(adapter);

        pdfRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                if (!isLoading && !isLastPage) {
                    // Fires once the last item is on screen. For example, 10 items with the first
                    // visible at 6 and 4 visible gives 6 + 4 >= 10. The firstVisibleItemPosition
                    // >= 0 check excludes the -1 returned when nothing is laid out.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                            && firstVisibleItemPosition >= 0) {
                        loadNextPage();
                    }
                }
            }
        });
        /*  |RecyclerView  PDFAPI| END |------------------------------------*/

        // START load first page
        loadFirstPage();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A page that answers after the screen is left would build its adapter without an activity.
        if (call != null) {
            call.cancel();
        }
    }

    /*| PdfViewHolder | START |--------------------------------------*/
    public class PdfViewHolder extends RecyclerView.ViewHolder {
        private final ImageView downloadImage;
        private final TextView titleText;

        public PdfViewHolder(View itemView) {
            super(itemView);

            downloadImage = itemView.findViewById(R.id.downloadImagview);

            titleText = itemView.findViewById(R.id.pdftitleTextview);
            // Marquee ellipsizing, if the item layout sets it, only scrolls while the TextView is
            // selected.
            titleText.setSelected(true);
        }
    }
    /*| PdfViewHolder | END |----------------------------------------*/


    /*| Pdf Adapter | START |-----------------------------------------|*/
    class PdfAdapter extends RecyclerView.Adapter<PdfViewHolder> {

        /**
         * The same list object the adapter was built with, so appends here are seen by everyone
         * holding that reference.
         */
        public List<BookItem> items;
        /**
         * While true, getItemCount returns placeholderCount and onBindViewHolder leaves rows
         * unbound, so items may still be null.
         */
        boolean placeholderMode = true;
        int placeholderCount = 0;

        PdfAdapter(List<BookItem> items) {
            this.items = items;
            // Each new adapter replaces the fragment-wide progressDialog that DownloadPdfTask
            // shows. It starts indeterminate until the first progress update.
            progressDialog = new ProgressDialog(getActivity(), R.style.Theme_MyDialog);
            progressDialog.setMessage("Please Wait... File Download...");
            progressDialog.setIndeterminate(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
        }

        @Override
        public int getItemCount() {
            return placeholderMode ? placeholderCount : items.size();
        }

        public void addItems(List<BookItem> newItems) {
            // Notifies only the new range. For example, 20 existing items plus 10 new ones inserts
            // positions 20 to 29.
            int startIndex = items.size();
            items.addAll(newItems);
            notifyItemRangeInserted(startIndex, newItems.size());
        }

        @Override
        public void onBindViewHolder(PdfViewHolder pdfViewHolder, final int position) {

            if (!placeholderMode) {
                pdfViewHolder.titleText.setText(items.get(position).getBookName());

                // The listeners capture the position at bind time.
                pdfViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the PDF URL to whichever installed app handles ACTION_VIEW for it,
                        // without downloading.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(position).getPdfUrl()));
                        startActivity(intent);
                    }
                });
                pdfViewHolder.downloadImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The download tap first tries an interstitial from AdManager, showing the
                        // loading dialog until one of the ad callbacks decides what happens next.
                        selectedPosition = position;
                        interstitialAd = AdManager.getInstance(getActivity()).createInterstitialAd(getActivity());
                        interstitialAd.loadAd();
                        AdManager.loadingDialog.show();
                        AdManager.loadInterstitialAd(interstitialAd, new InterstitialAdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {

                                if (interstitialAd != null) {
                                    interstitialAd.destroy();
                                    interstitialAd = null;

                                }
                                if (adMobInterstitial.isLoaded()) adMobInterstitial.show();
                                else {
                                    openPdf(position);
                                }
                                AdManager.loadingDialog.dismiss();

                            }

                            @Override
                            public void onAdLoaded(Ad ad) {

                                // When shown, the loading dialog stays up until
                                // onInterstitialDismissed dismisses it and starts the download.
                                // Otherwise it takes the same fallback as onError.
                                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                    interstitialAd.show();
                                } else {
                                    if (adMobInterstitial.isLoaded()) adMobInterstitial.show();
                                    else openPdf(position);
                                    AdManager.loadingDialog.dismiss();
                                }
                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }

                            @Override
                            public void onInterstitialDisplayed(Ad ad) {

                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Same branch as openPdf, but it reads the adapter's list. SDK_INT
                                // above Q uses DownloadManager, and older versions use
                                // DownloadPdfTask.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {

                                    // The yyyyMMddHHmmss suffix gives a name like "Book-" plus 14
                                    // digits plus ".pdf", so repeated downloads of one book do not
                                    // share a file name.
                                    String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                                    String fileName = items.get(position).getBookName() + "-" + timeStamp + ".pdf";
                                    downloadPdf(fileName, items.get(position).getPdfUrl());

                                } else {
                                    new DownloadPdfTask(getActivity()).execute(items.get(position).getBookName(), items.get(position).getPdfUrl());
                                }
                                interstitialAd.destroy();
                                interstitialAd = null;
                                AdManager.loadingDialog.dismiss();
                            }
                        });
                    }
                });
            }
        }

        @Override
        public PdfViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.pdfarticle_item, viewGroup, false);
            return new PdfViewHolder(view);
        }

    }

    /*| Pdf Adapter | END |-------------------------------------------|*/

    public void openPdf(int position) {
        // Called after an ad closes or fails. It reads pdfItems, which is the same list the
        // adapter appends to, so any loaded position is valid here.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {

            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            String fileName = pdfItems.get(position).getBookName() + "-" + timeStamp + ".pdf";

            downloadPdf(fileName, pdfItems.get(position).getPdfUrl());

        } else {
            // On these versions the book name alone names the file, so downloading a book again
            // writes over the earlier file.
            new DownloadPdfTask(getActivity()).execute(pdfItems.get(position).getBookName(), pdfItems.get(position).getPdfUrl());
        }
    }

    /**
     * params[0] is the book name and params[1] the URL. A null result means success; any string is an
     * error message.
     */
    public class DownloadPdfTask extends AsyncTask<String, Integer, String> {

        /**
         * The activity, used for the app name string, the power service and the result toasts.
         */
        private Context context;
        private PowerManager.WakeLock wakeLock;

        public DownloadPdfTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... params) {

            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                // Saves under the external storage root in a folder named after the app, with a
                // Book subfolder.
                File folder = new File(Environment.getExternalStorageDirectory()
                        + File.separator + "/" + context.getString(R.string.app_name) + "/Book");

                if (!folder.exists()) {
                    folder.mkdirs();

                }

                // The isWithin check runs before any network call, so a book name with path
                // segments returns an error string without connecting.
                File outFile = new File(folder, params[0] + ".pdf");
                if (!isWithin(folder, outFile)) {
                    return "Invalid file name";
                }

                URL url = new URL(params[1]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();
                // download the file
                input = connection.getInputStream();

                output = new FileOutputStream(outFile);

                // Copies in 4096-byte chunks and reports whole percentages of bytes read. For
                // example, 512000 of 2048000 bytes publishes 25.
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // allow canceling
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known

                        publishProgress((int) (total * 100 / fileLength));

                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // Any exception becomes its text, which onPostExecute treats as a failure.
                return e.toString();
            } finally {
                try {
                    // Output is closed before input. Close errors are swallowed so that disconnect
                    // below still runs.
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during download
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // The lock is tagged with the class name and released in onPostExecute.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, DownloadPdfTask.class.getName());
            wakeLock.acquire();
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // if we get here, length is known, now set indeterminate to false
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            // The value has been scaled to 0 to 100 in doInBackground, matching setMax(100).
            progressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // The wake lock and dialog are released first. Any non-null result, whatever its text,
            // shows the same generic error toast.
            wakeLock.release();
            progressDialog.dismiss();
            String message;

            if (result != null) {
                message = "Download Error! Please Try Again";
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            } else {
                message = "Download Successful";
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
