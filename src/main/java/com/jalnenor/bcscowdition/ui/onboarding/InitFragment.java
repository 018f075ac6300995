/*
 * Builds the first-start settings screen where the user picks breed, role, BCS scale and language,
 * chooses whether tracking is on, and then submits. Each of the four rows opens a single-choice
 * dialog: createOptionsAdapter supplies the labels, findSelectedIndex finds the stored value's
 * position, and showSelectionDialog writes the picked position back to AppPreferences. The picked
 * position is turned into an enum constant by index, so each entries array, its values array and
 * the matching enum must list items in the same order. After any change, refreshLabels rereads
 * every preference and redraws the row texts. Submitting marks the app as started and hands
 * control back to StartActivity.
 */
package com.jalnenor.bcscowdition.ui.onboarding;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Switch;
import android.widget.TextView;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.app.AppPreferences;
import com.jalnenor.bcscowdition.app.GtmTracker;
import com.jalnenor.bcscowdition.data.Breed;
import com.jalnenor.bcscowdition.data.ScaleType;
import com.jalnenor.bcscowdition.data.UserType;
import com.jalnenor.bcscowdition.ui.activity.StartActivity;
import com.jalnenor.bcscowdition.ui.analysis2.BaseFragment;
import com.jalnenor.bcscowdition.util.AppInitializer;

import java.util.Locale;

public class InitFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "b";
    private TextView breedText;
    private TextView roleText;
    private TextView scaleText;
    private TextView languageText;
    private Switch trackingSwitch;

    /**
     * Sets the inherited title resource so the screen is titled with the app name.
     */
    public InitFragment() {
        titleRes = R.string.app_name;
    }

    @Override
    public void onStart() {
        super.onStart();
        GtmTracker.getInstance().trackPageOpen("Init", this.getClass());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in the inherited rootView field rather than a local.
        rootView = inflater.inflate(R.layout.fragment_init, container, false);
        trackingSwitch = (Switch)rootView.findViewById(R.id.init_gtm_tracking_switch);
        // All five clickable views share this fragment as listener and are told apart by id in
        // onClick.
        rootView.findViewById(R.id.init_breed).setOnClickListener(this);
        rootView.findViewById(R.id.init_role).setOnClickListener(this);
        rootView.findViewById(R.id.init_scale).setOnClickListener(this);
        rootView.findViewById(R.id.init_language).setOnClickListener(this);
        rootView.findViewById(R.id.fragmentFirstStartSubmit).setOnClickListener(this);

        breedText = (TextView) rootView.findViewById(R.id.settings_breed_tv);
        roleText = (TextView) rootView.findViewById(R.id.settings_role_tv);
        scaleText = (TextView) rootView.findViewById(R.id.settings_scale_tv);
        languageText = (TextView) rootView.findViewById(R.id.settings_language_tv);

        // Tracking starts on, in both the switch and the stored preference, until a choice is
        // stored; a later view keeps that choice.
        if (!AppPreferences.getInstance().hasTrackerGtm()) {
            AppPreferences.getInstance().setTrackerGtm(true);
        }
        trackingSwitch.setChecked(AppPreferences.getInstance().isTrackerGtm());
        trackingSwitch.setOnClickListener(this);

        // This shows the raw enum name only until onResume runs refreshLabels, which replaces it
        // with the localized entry text.
        if (AppPreferences.getInstance().getUserType() != null) {
            roleText.setText(AppPreferences.getInstance().getUserType().name());
        }
        return rootView;
    }


    /**
     * Applies the row chosen in the dialog to the preference named by key, using the row's
     * position. For example, picking the third row in the breed dialog stores Breed.values()[2].
     * Keys other than the four handled here store nothing but still refresh the labels and close
     * the dialog.
     */
    private void showSelectionDialog(AlertDialog.Builder alertDialogBuilder, final String key, int checkedItem, final ArrayAdapter<String> arrayAdapter) {
        alertDialogBuilder
                .setSingleChoiceItems(arrayAdapter, checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (key) {
                            case "preferences_breed":
                                AppPreferences.getInstance().setBreed(Breed.values()[which]);
                                break;
                            case "preferences_user_type":
                                AppPreferences.getInstance().setUserType(UserType.values()[which]);
                                break;
                            case "preferences_scale_type":
                                AppPreferences.getInstance().setScaleType(ScaleType.values()[which]);
                                break;
                            case "preferences_language":
                                // Built from getSupportedLanguages() in the same order as
                                // createOptionsAdapter(), so `which` points at the language that
                                // was shown.
                                String[] languages = AppInitializer.getSupportedLanguages().toArray(new String[AppInitializer.getSupportedLanguages().size()]);
                                AppPreferences.getInstance().setLanguage(languages[which]);
                                // The locale is applied first and then the launch intent is
                                // started, so the relaunched screens are built in the new
                                // language.
                                AppInitializer.applyLocale(getContext());

                                // Relaunch the app so the new language is applied
                                Intent restartIntent = getActivity().getBaseContext().getPackageManager()
                                            .getLaunchIntentForPackage(getActivity().getBaseContext().getPackageName());
                                if (restartIntent != null) {
                                    // FLAG_ACTIVITY_CLEAR_TOP makes an existing instance of the
                                    // launch activity in the task come to the front, with the
                                    // activities above it removed, instead of stacking a second
                                    // copy.
                                    restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(restartIntent);
                                }
                                break;
                            default:
                                break;
                            }
                        // The labels are redrawn before the dialog closes, so the row shows the
                        // new choice at once.
                        refreshLabels();
                        dialog.dismiss();
                    }
                })
                .create().show();
    }
    /**
     * Builds the dialog labels for key. The three enum keys read their entries arrays from
     * resources. Any other key, including language, falls through to the supported-languages list.
     */
    private ArrayAdapter<String> createOptionsAdapter(String key) {
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.select_dialog_singlechoice);
        TypedArray tmp;
        switch (key) {
            case "preferences_breed":
                tmp = getResources().obtainTypedArray(R.array.cow_detail_breed_entries);
                break;
            case "preferences_user_type":
                tmp = getResources().obtainTypedArray(R.array.pref_user_type_entries);
                break;
            case "preferences_scale_type":
                tmp = getResources().obtainTypedArray(R.array.pref_scale_type_entries);
                break;
            case "preferences_language":
                tmp = null;
                break;
            default:
                tmp = null;
                break;
        }
        if (tmp != null) {
            String[] items = new String[tmp.length()];
            for (int i = 0; i < tmp.length(); i++) {
                items[i] = tmp.getString(i);
            }
            arrayAdapter.addAll(items);
        } else {
            // This replaces the adapter created above with a fresh empty one before the language
            // labels are added.
            arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.select_dialog_singlechoice);
            String[] languages = AppInitializer.getSupportedLanguages().toArray(new String[AppInitializer.getSupportedLanguages().size()]);
            String[] items = new String[languages.length];
            for (int i = 0; i < languages.length; i++) {
                Locale locale = new Locale(languages[i]);
                // Each language is named in its own locale, with the first letter upper-cased; a
                // name such as "français" becomes "Français".
                items[i] = locale.getDisplayLanguage(locale).substring(0, 1).toUpperCase() + locale.getDisplayLanguage(locale).substring(1);
            }
            arrayAdapter.addAll(items);
        }
        // The TypedArray is recycled only after its strings are copied into the adapter, because a
        // recycled array must not be read again.
        if (tmp != null) {
            tmp.recycle();
        }
        return arrayAdapter;
    }

    /**
     * Returns the position of the currently stored value in the same order the dialog uses, or -1
     * if nothing matches; with -1 the single-choice dialog shows no row checked.
     */
    private int findSelectedIndex(String key) {
        int selected = -1;
        TypedArray values;
        String currentValue = "";
        switch (key) {
            case "preferences_breed":
                currentValue = AppPreferences.getInstance().getBreed().name();
                values = getResources().obtainTypedArray(R.array.cow_detail_breed_values);
                break;
            case "preferences_user_type":
                currentValue = AppPreferences.getInstance().getUserType().name();
                values = getResources().obtainTypedArray(R.array.pref_user_type_values);
                break;
            case "preferences_scale_type":
                currentValue = AppPreferences.getInstance().getScaleType().name();
                values = getResources().obtainTypedArray(R.array.pref_scale_type_values);
                break;
            case "preferences_language":
                currentValue = AppPreferences.getInstance().getLanguage();
                values = null;
                break;
            default:
                values = null;
                break;
        }
        if (key.equals("preferences_language")) {
            String[] languages = AppInitializer.getSupportedLanguages().toArray(new String[AppInitializer.getSupportedLanguages().size()]);
            for (int i = 0; i < languages.length; i++) {
                if (languages[i].equals(currentValue)) {
                    selected = i;
                    break;
                }
            }
        } else {
            for (int i = 0; i < values.length(); i++) {
                String value = values.getString(i);
                // Values are compared to the enum name ignoring case, so a resource value "abc"
                // matches a constant named ABC.
                if (value != null && value.equalsIgnoreCase(currentValue)) {
                    selected = i;
                    break;
                }
            }
        }
        if (values != null) {
            values.recycle();
        }
        return selected;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alertDialogBuilder;
        String key;
        ArrayAdapter<String> arrayAdapter;

        // Every row click builds a new dialog, so its adapter and checked row always reflect the
        // current preferences.
        switch (v.getId()) {
            case R.id.init_breed:
                alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle(R.string.preferences_breed_title);
                key = "preferences_breed";
                arrayAdapter = createOptionsAdapter(key);
                showSelectionDialog(alertDialogBuilder, key, findSelectedIndex(key), arrayAdapter);
                break;

            case R.id.init_role:
                alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle(R.string.preferences_user_type_title);
                key = "preferences_user_type";
                arrayAdapter = createOptionsAdapter(key);
                showSelectionDialog(alertDialogBuilder, key, findSelectedIndex(key), arrayAdapter);
                break;
            case R.id.init_scale:
                alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle(R.string.preferences_bcsScale_row_title);
                key = "preferences_scale_type";
                arrayAdapter = createOptionsAdapter(key);
                showSelectionDialog(alertDialogBuilder, key, findSelectedIndex(key), arrayAdapter);

                break;
            case R.id.init_language:
                alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle(R.string.preferences_bcsLanguage_row_title);
                key = "preferences_language";
                arrayAdapter = createOptionsAdapter(key);
                showSelectionDialog(alertDialogBuilder, key, findSelectedIndex(key), arrayAdapter);

                break;
            case R.id.init_gtm_tracking_switch:
                // The stored flag is flipped rather than read from the switch, and refreshLabels
                // then sets the switch from that stored value so both stay in step.
                AppPreferences.getInstance().setTrackerGtm(!AppPreferences.getInstance().isTrackerGtm());
                refreshLabels();
                break;
            case R.id.fragmentFirstStartSubmit:
                // The started flag is stored before StartActivity is called. The cast means this
                // fragment must be hosted by StartActivity, or a ClassCastException is thrown.
                AppPreferences.getInstance().setStarted(true);
                ((StartActivity) getActivity()).showFragment((BaseFragment)null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawing on every resume picks up preference changes made while the fragment was in the
        // background.
        refreshLabels();
    }

    /**
     * Each label is guarded against null because the views exist only after onCreateView; every
     * entry text is looked up by the enum's ordinal in its entries array.
     */
    private void refreshLabels() {
        if (trackingSwitch != null) {
            trackingSwitch.setChecked(AppPreferences.getInstance().isTrackerGtm());
        }

        if (breedText != null) {
            Breed breed = AppPreferences.getInstance().getBreed();
            TypedArray tmp = getResources().obtainTypedArray(R.array.cow_detail_breed_entries);
            // The first breed (ordinal 0) is shown as "-", the same as a missing entry text.
            breedText.setText((tmp.getText(breed.ordinal()) != null && breed.ordinal() != 0) ? tmp.getText(breed.ordinal()) : "-");
            tmp.recycle();
        }
        if (roleText != null) {
            UserType userType = AppPreferences.getInstance().getUserType();
            TypedArray tmp = getResources().obtainTypedArray(R.array.pref_user_type_entries);
            roleText.setText((tmp.getText(userType.ordinal()) != null) ? tmp.getText(userType.ordinal()) : "-");
            tmp.recycle();
        }
        if (scaleText != null) {
            ScaleType scaleType = AppPreferences.getInstance().getScaleType();
            TypedArray tmp = getResources().obtainTypedArray(R.array.pref_scale_type_entries);
            scaleText.setText((tmp.getText(scaleType.ordinal()) != null) ? tmp.getText(scaleType.ordinal()) : "-");
            tmp.recycle();
        }
        if (languageText != null) {
            String language = AppPreferences.getInstance().getLanguage();
            Locale locale = new Locale(language);
            // Unlike the dialog, this label names the language in the device's default locale, not
            // in the language itself.
            String languageName = locale.getDisplayLanguage();
            if (languageName != null && languageName.length() > 0) {
                languageName = languageName.substring(0, 1).toUpperCase() + languageName.substring(1);
            }
            languageText.setText((languageName != null) ? languageName : "-");
        }

    }
}
