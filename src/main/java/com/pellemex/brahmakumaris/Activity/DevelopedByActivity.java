/*
 * Shows the developer credits layout in a full-screen window.
 */
package com.pellemex.brahmakumaris.Activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.pellemex.brahmakumaris.R;

public class DevelopedByActivity extends AppCompatActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developed_by);
        // Full screen for this activity's window only.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
