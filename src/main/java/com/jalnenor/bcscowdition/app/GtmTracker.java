/*
 * Holds one tracker made by init from BCSApplication. Its constructor passes a string id, a raw
 * resource and a callback, together with 2000 milliseconds, to the d.a(context) chain, and the
 * callback stores what it receives in container. trackPageOpen sends an "openScreen" map only when
 * the stored tracking preference is on, and that preference reads false until set.
 */
package com.jalnenor.bcscowdition.app;

import android.content.Context;
import android.util.Log;

import com.jalnenor.bcscowdition.R;
import com.google.android.gms.common.api.j;
import com.google.android.gms.g.d;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class GtmTracker {

    private static final String logTag = "c";

    private com.google.android.gms.g.b container;
    private Context context;
    private static GtmTracker instance;

    /**
     * Keeps the context given to init, which BCSApplication supplies as itself, for use in
     * trackPageOpen.
     */
    private GtmTracker(Context context) {
        this.context = context;

        d.a(this.context)
                .a("GTM-MZ2KT8B", R.raw.gtm_mz2kt8b)
                .a(new j<com.google.android.gms.g.b>() {
                    @Override
                    public void a(com.google.android.gms.g.b loadedContainer) {
                        setContainer(loadedContainer);
                        Log.d(logTag, String.format("got container: %b",
                                loadedContainer.b().c()));
                    }
                }, 2000, TimeUnit.MILLISECONDS);
    }

    public static GtmTracker getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance = new GtmTracker(context);
    }

    private void setContainer(com.google.android.gms.g.b container) {
        this.container = container;
    }

    public void trackPageOpen(String label, Class pageClass) {
        if (!AppPreferences.getInstance().isTrackerGtm()) {
            return;
        }
        // pageClass is used only for this log line and must not be null.
        Log.d(logTag, String.format("trackPageOpen: %s - %s ", label, pageClass.getSimpleName()));
        // The map carries the event name and the page label as screenName; pageClass is not part
        // of it.
        HashMap<String, Object> pageViewMap = new HashMap<>();
        pageViewMap.put("event", "openScreen");
        pageViewMap.put("screenName", label);
        d.a(context).a().a(pageViewMap);
    }
}
