package com.pellemex.brahmakumaris.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pellemex.brahmakumaris.R;

public class DevelopedByActivity extends AppCompatActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developed_by);
        // Adds window flag 1024 to this activity's window only.
        getWindow().addFlags(1024);
	}
}
