/*
 * Splash screen that, when a network is available, reads URL/AppVersion from Firebase Realtime
 * Database and stores it in the static appVersion. It then opens MainActivity 600 ms later and
 * finishes itself. Without a network, or when the read is cancelled, it only shows a toast and
 * stays on screen.
 */
package com.pellemex.brahmakumaris.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pellemex.brahmakumaris.MainActivity;
import com.pellemex.brahmakumaris.R;

public class SplashActivity extends AppCompatActivity {
    private DatabaseReference rootReference, versionReference;
    private ImageView splashImageView;
    public static int currentAppVersion, appVersion;
    public void checkAppVersion() {
        this.rootReference = FirebaseDatabase.getInstance().getReference();
        this.versionReference = this.rootReference.child("URL");
        // addValueEventListener stays registered. Each later change under URL runs onDataChange
        // again and posts another launch of MainActivity.
        this.versionReference.addValueEventListener(new ValueEventListener() {
            @Override public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(SplashActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {
                // AppVersion must be stored as a string of digits: "12" gives 12. A missing or
                // non-numeric value makes parseInt throw a NumberFormatException here.
                SplashActivity.appVersion = Integer.parseInt(dataSnapshot.child("AppVersion").getValue(String.class));
                // This callback is the only place that starts MainActivity. It does so 600 ms
                // after the version value arrives; a failed read only shows its error.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Intent startIntent = new Intent(SplashActivity.this, MainActivity.class);
                        SplashActivity.this.startActivity(startIntent);
                        SplashActivity.this.finish();
					}
				}, 600L);
			}
		});
	}
    /**
     * Returns true only when the connectivity service exists and the active network is both
     * available and connected. It returns false with no active network.
     */
    public boolean isNetworkAvailable() {
        boolean status = false;
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected())
                status = true;
		}
        return status;
	}
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (isNetworkAvailable()) {
            checkAppVersion();
		} else {
            Toast.makeText(this, "Check Your Network Connection", Toast.LENGTH_SHORT).show();
		}
        this.splashImageView = findViewById(R.id.spImageview);
	}
}
