package com.pellemex.brahmakumaris.Activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pellemex.brahmakumaris.MainActivity;
import com.pellemex.brahmakumaris.MyApplication;
import com.pellemex.brahmakumaris.R;

public class SplashActivity extends AppCompatActivity {
    private DatabaseReference firebaseDatabase, versionReference;
    private ImageView splashImageView;
    /**
     * Static, so appVersion still holds the value after this activity finishes.
     */
    public static int startState, appVersion;
    public void checkAppVersion() {
        this.firebaseDatabase = FirebaseDatabase.getInstance().getReference();
        // Listens on the child named "URL".
        this.versionReference = this.firebaseDatabase.child("URL");
        this.versionReference.addValueEventListener(new ValueEventListener() {
            @Override public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                Toast.makeText(SplashActivity.this, databaseError.getMessage(), 0).show();
            }
            @Override
            public void onDataChange(final com.google.firebase.database.DataSnapshot dataSnapshot) {
                // "AppVersion" is stored as text and must hold a decimal integer, because
                // Integer.parseInt rejects anything else.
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
    public boolean isNetworkAvailable() {
        boolean status = false;
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService("connectivity");
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Reports true only if an active network exists and it is both available and
            // connected.
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected())
                status = true;
		}
        return status;
	}
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        MyApplication.getInstance();
        getWindow().addFlags(1024);
        // Offline, only a toast is shown and no navigation is scheduled here.
        if (isNetworkAvailable()) {
            checkAppVersion();
		} else {
            Toast.makeText(this, "Check Your Network Connection", 0).show();
		}
        this.splashImageView = findViewById(R.id.spImageview);
	}
}
