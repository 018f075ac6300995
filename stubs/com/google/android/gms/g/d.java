// Stand-in for Tag Manager's obfuscated entry point, which no registry here serves. It loads no
// container from any network: it reads the default container the app ships, answers the container
// callback at once, and keeps the data-layer pushes it is handed so that they can be read back.
package com.google.android.gms.g;

import android.content.Context;

import com.google.android.gms.common.api.j;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

public class d {

    private static d instance;

    private final Context context;
    private b container;
    private final List<Map<String, Object>> pushes = new ArrayList<>();

    private d(Context context) {
        this.context = context;
    }

    /**
     * One instance per application.
     */
    public static synchronized d a(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new d(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Loads the container from the default resource; containerId names it.
     */
    public d a(String containerId, int defaultResourceId) {
        // containerId is never used, so the container comes only from the raw resource.
        try (InputStream in = context.getResources().openRawResource(defaultResourceId);
             Scanner scanner = new Scanner(in, "UTF-8")) {
            container = new b(scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "");
        } catch (IOException | RuntimeException e) {
            container = new b(null);
        }
        return this;
    }

    /**
     * Answers with the loaded container; nothing is waited for.
     */
    public void a(j<b> callback, long timeout, TimeUnit unit) {
        // The timeout and unit are ignored, and the callback gets null if no container was loaded
        // before this call.
        callback.a(container);
    }

    /**
     * The data layer, which this stand-in keeps in itself.
     */
    public d a() {
        return this;
    }

    public synchronized void a(Map<String, Object> values) {
        pushes.add(new HashMap<>(values));
    }

    public synchronized List<Map<String, Object>> getPushes() {
        return new ArrayList<>(pushes);
    }
}
