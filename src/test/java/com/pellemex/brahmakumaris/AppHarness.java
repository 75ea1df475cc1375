package com.pellemex.brahmakumaris;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.pellemex.brahmakumaris.Activity.SplashActivity;

import contentserver.ContentServer;

import java.time.Duration;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app as its host does, on the content stand-in, and waits for what it shows. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    protected static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws Exception {
        // On a device Retrofit sees the Dalvik VM and answers on the main thread; so it does here.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppHarness.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        if (server == null) {
            server = ContentServer.startAsProxy();
        }
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, advancing its clock, until check gives a value (or true). */
    protected static <T> T await(Supplier<T> check) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T value = check.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static Intent nextStarted() {
        return await(() -> shadowOf(app()).getNextStartedActivity());
    }

    protected static Intent nextStarted(Class<?> activity) {
        Intent intent = nextStarted();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** SplashActivity, then the MainActivity that it opens (which asks for storage permissions). */
    protected static MainActivity startApp() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(MainActivity.class)).setup().get();
        shadowOf(app()).clearNextStartedActivities();
        return main;
    }

    protected static <T extends Activity> T open(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** The list once it shows at least min rows. */
    protected static RecyclerView rows(Activity activity, int id, int min) {
        return await(() -> {
            RecyclerView list = activity.findViewById(id);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= min ? list : null;
        });
    }

    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        return await(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }

    protected static void tap(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    /** Keeps the list scrolled to its end until it holds size rows. */
    protected static void scrollUntil(RecyclerView list, int size) {
        await(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() >= size;
        });
    }

    /** Scrolls list to its end and checks that exactly the server's pages were asked for. */
    protected static void pagesThrough(RecyclerView list, int size, int mark, String path, String... pages) {
        scrollUntil(list, size);
        list.scrollBy(0, -200);
        list.scrollBy(0, 10000);
        await(() -> true);
        assertEquals(size, list.getAdapter().getItemCount());
        assertEquals(List.of(pages), requests(mark, path));
    }

    /** Taps cell position of the topic strip and returns the fragment that it shows. */
    protected static Fragment topic(MainActivity main, int position) {
        tap(main.findViewById(R.id.MainTopicRecyclerview), position);
        return shown(main);
    }

    /** The fragment in fragment_container once its view exists. */
    protected static Fragment shown(MainActivity main) {
        return await(() -> {
            Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return fragment != null && fragment.getView() != null ? fragment : null;
        });
    }

    /** Waits for the shown screen's answer, as a person would before moving on. */
    protected static void loaded(MainActivity main) {
        await(() -> shown(main).getView().findViewById(R.id.Progressbar).getVisibility() == View.GONE);
    }

    /** The content server's requests for path since mark, as their form bodies. */
    protected static List<String> requests(int mark, String path) {
        synchronized (server.requests) {
            return server.requests.subList(mark, server.requests.size()).stream()
                    .filter(r -> r.startsWith("/" + path)).map(r -> r.substring(r.indexOf('?') + 1))
                    .collect(Collectors.toList());
        }
    }

    /** The "Server Response" dialog, once it shows. */
    protected static Dialog serverResponseDialog() {
        return await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
            return message != null && dialog.isShowing()
                    && message.getText().toString().equals("Server in Maintain, Check after few Minutes") ? dialog : null;
        });
    }
}
