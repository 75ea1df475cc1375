/*
 * A single manual check that starts the app, prints the visible texts and renders the screen to a
 * PNG. If a dialog is still showing after start, the dialog's window is printed and captured.
 * Otherwise it waits for the articles and centres lists to fill, then prints the header, the four
 * section titles and each visible row. NATIVE graphics mode makes Canvas drawing produce real
 * pixels, so the saved picture shows the screen.
 */
package com.pellemex.brahmakumaris;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start, as its host would do it (run with -Dtest=AppStart, not part of the suite):
 * prints what the home screen shows and saves a screenshot to target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppHarness {
    @Test
    public void start() throws Exception {
        MainActivity main = startApp();
        Dialog update = ShadowDialog.getLatestDialog();
        View screen;
        // The latest dialog may be one that was already dismissed, so it is only used while it is
        // still showing.
        if (update != null && update.isShowing()) {
            System.out.println("Update dialog: " + texts(update.getWindow().getDecorView()));
            screen = update.getWindow().getDecorView();
        } else {
            RecyclerView articles = rows(main, R.id.SpiritualRecyclerview, 1);
            RecyclerView centres = rows(main, R.id.BkAudioRecyclerview, 1);
            System.out.println("Header: " + MainActivity.headerTextView.getText());
            for (int id : new int[] {R.id.SpiritualTitleTextview, R.id.BKAraticleTitleTextview,
                    R.id.GitatitleTextview, R.id.SuvicharTitleTextview}) {
                System.out.println("Title: " + ((TextView) main.findViewById(id)).getText());
            }
            for (RecyclerView list : new RecyclerView[] {articles, centres}) {
                // getChildCount counts only the laid-out rows, so only the rows on screen are
                // printed.
                for (int i = 0; i < list.getChildCount(); i++) {
                    System.out.println("Row: " + texts(list.getChildAt(i)));
                }
            }
            screen = main.getWindow().getDecorView();
        }
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }

    /**
     * Collects texts depth-first in child order. Button and other TextView subclasses count as
     * text, and views that are neither a TextView nor a ViewGroup add nothing.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
