/*
 * Sets up the app-wide singletons at process start: preferences, then the ActiveAndroid database
 * with the three model tables, then the tracker.
 */
package com.jalnenor.bcscowdition.app;

import android.app.Application;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.jalnenor.bcscowdition.data.model.local.BCS;
import com.jalnenor.bcscowdition.data.model.local.Calving;
import com.jalnenor.bcscowdition.data.model.local.Cow;

import java.util.List;

public class BCSApplication extends Application {

    private List<Cow> cows;

    @Override
    public void onCreate(){
        super.onCreate();
        initPreferences();
        // Preferences come first so that AppPreferences.getInstance() is non-null once anything
        // else runs, the tracker's trackPageOpen included.
        initDatabase();
        initTracker();
    }

    private void initPreferences() {
        AppPreferences.init(this);
    }

    private void initDatabase() {
        // Only Cow, BCS and Calving are registered as tables; another model class must be added to
        // this list.
        ActiveAndroid.initialize(new Configuration.Builder(this)
                .setModelClasses(Cow.class, BCS.class, Calving.class)
                .create());
    }

    private void initTracker() {
         GtmTracker.init(this);
    }

    public void setCows(List<Cow> cows) {
        this.cows = cows;
    }
}
