/*
 * Keeps app settings in the default SharedPreferences behind one process-wide instance: init must
 * run before getInstance returns anything but null, and BCSApplication.onCreate calls it first.
 * Enum settings are written by constant name and read back with valueOf, falling back to HOLSTEIN,
 * STANDARD or FARMER when nothing is stored. Setters use apply, so the in-memory value changes at
 * once and the disk write follows later. Boolean flags read false until written, and the language
 * is filled in from the device locale on its first read.
 */
package com.jalnenor.bcscowdition.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalnenor.bcscowdition.data.Breed;
import com.jalnenor.bcscowdition.data.ScaleType;
import com.jalnenor.bcscowdition.data.UserType;

import java.util.Locale;

public class AppPreferences {

    /**
     * Written by saveLastVersion as the last-version value.
     */
    public static int currentVersion=9;

    private SharedPreferences prefs;

    private static AppPreferences instance;

    /**
     * Private so that instances come only from init; each init call replaces the previous
     * instance.
     */
    private AppPreferences(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static AppPreferences getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance = new AppPreferences(context);
    }

    /**
     * Stores breed.toString(), which for this enum is the constant name, so getBreed can map it
     * back; a null breed throws before anything is written.
     */
    public void setBreed(Breed breed) {
        prefs.edit().putString(Key.BREED, breed.toString()).apply();
    }

    public void setScaleType(ScaleType scaleType){
        prefs.edit().putString(Key.SCALE_TYPE,scaleType.toString()).apply();
    }

    public void setUserType(UserType userType) {
        prefs.edit().putString(Key.USER_TYPE,userType.toString()).apply();
    }

    public void setLanguage(String language){
        prefs.edit().putString(Key.LANGUAGE,language).apply();
    }

    public void setStarted(boolean isStarted) {
        prefs.edit().putBoolean(Key.IS_STARTED, isStarted).apply();
    }

    public void saveLastVersion(Context context) {
        prefs.edit().putInt(Key.LAST_VERSION, currentVersion).apply();
    }

    public void setMobileId(String mobileId) {
        prefs.edit().putString(Key.MOBILE_ID, mobileId).apply();
    }

    public void setRoleSelected(boolean selected) {
        prefs.edit().putBoolean(Key.IS_ROLE_SELECTED, selected).apply();
    }

    public boolean isStarted() {
        return prefs.getBoolean(Key.IS_STARTED, false);
    }

    public void setSliderWelcome(boolean sliderWelcome) {
        prefs.edit().putBoolean(Key.SLIDER_WELCOME, sliderWelcome).apply();
    }

    public boolean isSliderWelcome() {
        return prefs.getBoolean(Key.SLIDER_WELCOME, false);
    }

    public void setTrackerGtm(boolean is) {
        prefs.edit().putBoolean(Key.TRACKER_GTM, is).apply();
    }

    public boolean isRoleSelected() {
        return prefs.getBoolean(Key.IS_ROLE_SELECTED, false);
    }

    public void setAgreementAccepted(boolean is) {
        // Stores "1" when accepted; putting null removes the key, so isAgreementAccepted then
        // reads null and returns false.
        prefs.edit().putString(Key.AGREEMENT_ACCEPTED_VERSION, is ? "1" : null).apply();
    }

    public boolean isTrackerGtm() {
        return prefs.getBoolean(Key.TRACKER_GTM, false);
    }

    /**
     * Whether a tracking choice has been stored at all.
     */
    public boolean hasTrackerGtm() {
        return prefs.contains(Key.TRACKER_GTM);
    }

    public UserType getUserType() {
        String typeString = prefs.getString(Key.USER_TYPE, null);
        if (typeString == null) {
            return UserType.FARMER;
        }
        // Upper-casing lets a stored "vet" still resolve to VET; a string matching no constant
        // makes valueOf throw IllegalArgumentException.
        return UserType.valueOf(typeString.toUpperCase());
    }

    public Breed getBreed() {
        String breedString = prefs.getString(Key.BREED, null);
        if(breedString == null){
            return Breed.HOLSTEIN;
        }
        return Breed.valueOf(breedString.toUpperCase());
    }

    public ScaleType getScaleType(){
        String typeString = prefs.getString(Key.SCALE_TYPE,null);
        if(typeString == null){
            return ScaleType.STANDARD;
        }
        // Read without upper-casing, so only the exact constant name, such as "NZ", resolves;
        // anything else makes valueOf throw IllegalArgumentException.
        return ScaleType.valueOf(typeString);
    }

    public String getLanguage(){
        String language = prefs.getString(Key.LANGUAGE,null);
        if(language == null){
            // The device language is saved on the first read, so later calls keep returning it
            // even if the device locale changes; a German locale stores and returns "de".
            setLanguage(Locale.getDefault().getLanguage());
            language = Locale.getDefault().getLanguage();
        }
        return language;
    }

    public boolean isAgreementAccepted() {
        return "1".equals(prefs.getString(Key.AGREEMENT_ACCEPTED_VERSION, null));
    }

    public boolean isHerdsManagementLinked() {
        return prefs.getBoolean(Key.HERDS_MANAGEMENT_LINKED, false);
    }

    public String getMobileId() {
        return prefs.getString(Key.MOBILE_ID, null);
    }

    /**
     * These strings are the names values persist under; renaming one leaves earlier stored values
     * behind under the old name.
     */
    private static class Key {

        private static final String BREED = "preferences_breed";

        private static final String SCALE_TYPE = "preferences_scale_type";

        private static final String USER_TYPE = "preferences_user_type";

        private static final String LANGUAGE = "preferences_language";

        private static final String HERDS_MANAGEMENT_LINKED = "preferences_herds_management_linked";

        private static final String MOBILE_ID = "preferences_mobile_id";

        private static final String LAST_VERSION = "preferences_last_version";

        private static final String IS_ROLE_SELECTED = "preferences_is_role_selected";

        private static final String AGREEMENT_ACCEPTED_VERSION = "preferences_agreement_accepted_version";

        private static final String IS_STARTED = "preferences_is_started";

        private static final String SLIDER_WELCOME = "preferences_slider_welcome";

        private static final String TRACKER_GTM = "preferences_tracker_gtm";


    }

}
