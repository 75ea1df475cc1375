/*
 * Opens the private shared-preferences store named by preferencesName and publishes it, with one
 * editor, through static fields, so other classes can read the stored base URL after a constructor
 * call has run.
 */
package com.pellemex.brahmakumaris.config;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class AppConfig extends Application{

    Context context;

    public static String preferencesName = "preference_data";
    public static int prefsMode   = Context.MODE_PRIVATE;
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor preferencesEditor;

    public static String baseUrlKey = "BaseURL";

    public AppConfig(Context context){
        this.context = context;
        preferences = context.getSharedPreferences(preferencesName, prefsMode);
        preferencesEditor = preferences.edit();
    }

}
