/*
 * Holds the supported language codes and applies the language stored in AppPreferences to the
 * process default locale and to the given context's resources.
 */
package com.jalnenor.bcscowdition.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.jalnenor.bcscowdition.app.AppPreferences;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class AppInitializer {

    /**
     * Only the keys are read here: getSupportedLanguages returns the map's key set view.
     */
    private static Map<String, Integer> languageLcids = new HashMap<String, Integer>();

    static {
        languageLcids.put("en", 1033);
        languageLcids.put("de", 1031);
        languageLcids.put("es", 1034);
        languageLcids.put("fr", 1036);
        languageLcids.put("nl", 1043);
        languageLcids.put("pt", 2070);
        languageLcids.put("ru", 1049);
        languageLcids.put("th", 1054);
        languageLcids.put("tr", 1055);
        languageLcids.put("uk", 1058);
        languageLcids.put("vi", 1066);
        languageLcids.put("zh", 2052);
    }

    public static Set<String> getSupportedLanguages() {
        return languageLcids.keySet();
    }

    public static void applyLocale(Context context) {

        String language = AppPreferences.getInstance().getLanguage();
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Configuration config = context.getResources().getConfiguration();
        // The public locale field covers older API levels; from API 17, setLocale is also called,
        // which also sets the layout direction from the locale.
        config.locale = locale;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        }

        Resources resources = context.getResources();
        // Strings and layouts resolved from this context after this call use the new locale;
        // values already read keep the old language.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
