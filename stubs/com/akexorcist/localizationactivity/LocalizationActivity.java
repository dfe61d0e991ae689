// Stand-in for the LocalizationActivity library: an AppCompatActivity that keeps the chosen language and applies its locale to the resources.
package com.akexorcist.localizationactivity;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.Locale;

public class LocalizationActivity extends AppCompatActivity {
    private static final String PREFS = "localization_activity";
    private static final String KEY_LANGUAGE = "language";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so every view and fragment inflated afterwards gets it.
        String stored = prefs().getString(KEY_LANGUAGE, null);
        if (stored != null) applyLocale(stored);
        super.onCreate(savedInstanceState);
    }

    /** Keeps the choice, applies it and recreates the activity; the current language does nothing. */
    public void setLanguage(String language) {
        if (language.equals(getLanguage())) return;
        prefs().edit().putString(KEY_LANGUAGE, language).apply();
        applyLocale(language);
        recreate();
    }

    public String getLanguage() {
        return prefs().getString(KEY_LANGUAGE, Locale.getDefault().getLanguage());
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(PREFS, MODE_PRIVATE);
    }

    private void applyLocale(String language) {
        Locale locale = new Locale(language);
        Resources[] all = {getResources(), getBaseContext().getResources(), getApplicationContext().getResources()};
        for (Resources res : all) {
            Configuration config = new Configuration(res.getConfiguration());
            config.setLocale(locale);
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }
}
