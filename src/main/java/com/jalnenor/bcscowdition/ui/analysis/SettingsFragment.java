/*
 * Lets the user change the stored breed, user type, scale type and language, and toggle a tracking
 * flag. A row tap in onClick builds a single-choice dialog. createAdapter supplies the labels,
 * indexOfValue finds which entry to pre-check, and showSelectionDialog writes the chosen position
 * back through AppPreferences. It does this by indexing the matching enum's values() or the
 * supported-language list, so label order has to match that order. Choosing a language also
 * reapplies the locale and relaunches the app's launch activity.
 */
package com.jalnenor.bcscowdition.ui.analysis;

import android.app.AlertDialog;
import android.content.Context;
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
import com.jalnenor.bcscowdition.util.AppInitializer;
import com.jalnenor.bcscowdition.data.Breed;
import com.jalnenor.bcscowdition.data.ScaleType;
import com.jalnenor.bcscowdition.data.UserType;
import com.jalnenor.bcscowdition.ui.analysis2.BaseFragment;

import java.util.Locale;

/**
 * Each row opens a single-choice dialog for one preference key. Summaries refresh after every
 * choice and in onResume().
 */
@SuppressWarnings("all")
public class SettingsFragment extends BaseFragment implements View.OnClickListener
{
	/**
	 * Each view field stays null until onCreateView, so updateSummaries checks each one before
	 * use.
	 */
	private Switch gtmSwitch;
	private TextView breedText;
	private TextView roleText;
	private TextView scaleText;
	private TextView languageText;

	public SettingsFragment()
	{
		this.titleRes = R.string.preference_title;
	}



	/**
	 * "which" is the tapped position in the adapter. It is applied as an enum ordinal or a
	 * language-list index, so the dialog for the breed key turns position 2 into
	 * Breed.values()[2].
	 */
	private void showSelectionDialog(AlertDialog.Builder builder, final String key, int selIndex,
			ArrayAdapter<String> adapter)
	{
		builder.setSingleChoiceItems(adapter, selIndex, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					switch (key)
					{
						case "preferences_scale_type":
							AppPreferences.getInstance().setScaleType(ScaleType.values()[which]);
							break;

						case "preferences_breed":
							AppPreferences.getInstance().setBreed(Breed.values()[which]);
							break;

						case "preferences_language":
							// Both this list and the one in createAdapter come from the same
							// getSupportedLanguages() iteration, so a position here names the same
							// language that was shown.
							AppPreferences.getInstance().setLanguage(AppInitializer.getSupportedLanguages()
									.toArray(new String[AppInitializer.getSupportedLanguages().size()])[which]);
							// The locale is applied before the relaunch, so the restarted activity
							// loads resources in the new language.
							AppInitializer.applyLocale(getContext()); // load new resources for app context
							Context ctx = getActivity().getBaseContext();
							Intent i = ctx.getPackageManager().getLaunchIntentForPackage( ctx.getPackageName() );
							i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(i); // restart and load new resources entirely
							break;

						case "preferences_user_type":
							AppPreferences.getInstance().setUserType(UserType.values()[which]);
							break;
					}
					// Summaries update before the dismiss, so the row shows the new value as soon
					// as the dialog closes.
					updateSummaries();
					dialog.dismiss();
				}
			}).create().show();
	}

	/**
	 * Builds the dialog labels for a key. The scale, breed and user-type keys read their entries
	 * arrays; any other key, including language, leaves tArray null and gets the language list.
	 */
	private ArrayAdapter<String> createAdapter(String key)
	{
		ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.select_dialog_singlechoice);
		TypedArray tArray = null;

		switch (key)
		{
			case "preferences_scale_type":
				tArray = getResources().obtainTypedArray(R.array.pref_scale_type_entries);
				break;

			case "preferences_breed":
				tArray = getResources().obtainTypedArray(R.array.cow_detail_breed_entries);
				break;

			case "preferences_language":
				break;

			case "preferences_user_type":
				tArray = getResources().obtainTypedArray(R.array.pref_user_type_entries);
				break;
		}
		String[] items = null;
		if (tArray != null)
		{
			items = new String[tArray.length()];
			for (int i = 0; i < tArray.length(); i++)
			{
				items[i] = tArray.getString(i);
			}
			// The TypedArray is recycled only after all labels have been copied out as strings.
			tArray.recycle();
		}
		else
		{
			// No typed array: list the supported languages by their own display names
			adapter = new ArrayAdapter<>(getContext(), android.R.layout.select_dialog_singlechoice);
			String[] locales = AppInitializer.getSupportedLanguages().toArray(new String[AppInitializer.getSupportedLanguages().size()]);
			items = new String[locales.length];
			for (int x = 0; x < locales.length; x++)
			{
				Locale locale = new Locale(locales[x]);
				// Each language is named in its own wording with its first letter upper-cased, so
				// Locale("fr") gives "français", which becomes "Français".
				items[x] = locale.getDisplayLanguage(locale)
						.substring(0, 1).toUpperCase() + locale.getDisplayLanguage(locale).substring(1);
			}
		}
		adapter.addAll(items);

		return adapter;
	}

	/**
	 * Returns the position of the stored value in the key's values array, or -1 when nothing
	 * matches; -1 leaves the dialog with no entry checked. Enum names are compared without regard
	 * to case, so a name "X" matches an array value "x".
	 */
	private int indexOfValue(String key)
	{
		int index = -1;
		TypedArray tArray = null;
		String strValue = "";

		switch (key)
		{
			case "preferences_scale_type":
				strValue = AppPreferences.getInstance().getScaleType().name();
				tArray = getResources().obtainTypedArray(R.array.pref_scale_type_values);
				break;

			case "preferences_breed":
				strValue = AppPreferences.getInstance().getBreed().name();
				tArray = getResources().obtainTypedArray(R.array.cow_detail_breed_values);
				break;

			case "preferences_language":
				strValue = AppPreferences.getInstance().getLanguage();
				break;

			case "preferences_user_type":
				strValue = AppPreferences.getInstance().getUserType().name();
				tArray =  getResources().obtainTypedArray(R.array.pref_user_type_values);
				break;
		}

		if (key.equals("preferences_language"))
		{
			// The language's position is found by exact string match against the stored code, in
			// the same order the dialog lists them.
			String[] languages = AppInitializer.getSupportedLanguages().toArray(new String[AppInitializer.getSupportedLanguages().size()]);
			for (int i = 0; i < languages.length; i++)
			{
				if (languages[i].equals(strValue))
				{
					index = i;
					break;
				}
			}
		}
		else
		{
			for (int i = 0; i < tArray.length(); i++)
			{
				if (tArray.getString(i).equalsIgnoreCase(strValue))
				{
					index = i;
					break;
				}
			}
			tArray.recycle();
		}
		return index;
	}

	private void updateSummaries()
	{
		if (null != gtmSwitch)
			gtmSwitch.setChecked(AppPreferences.getInstance().isTrackerGtm());

		if (null != breedText)
		{
			Breed b = AppPreferences.getInstance().getBreed();
			TypedArray tArray = getResources().obtainTypedArray(R.array.cow_detail_breed_entries);
			// Labels are looked up by enum ordinal in the entries array. Breed ordinal 0 shows "-"
			// just like a missing entry.
			breedText.setText(tArray.getText(b.ordinal()) == null  || b.ordinal() == 0 ?
					"-" : tArray.getText(b.ordinal()));
			tArray.recycle();
		}
		if (null != roleText)
		{
			UserType t = AppPreferences.getInstance().getUserType();
			TypedArray tArray = getResources().obtainTypedArray(R.array.pref_user_type_entries);
			roleText.setText(tArray.getText(t.ordinal()) == null ? "-" : tArray.getText(t.ordinal()));
			tArray.recycle();
		}

		if (null != scaleText)
		{
			ScaleType s = AppPreferences.getInstance().getScaleType();
			TypedArray tArray = getResources().obtainTypedArray(R.array.pref_scale_type_entries);
			scaleText.setText(tArray.getText(s.ordinal()) == null ? "-" : tArray.getText(s.ordinal()));
			tArray.recycle();
		}

		if (null != languageText)
		{
			String language = AppPreferences.getInstance().getLanguage();
			// getDisplayLanguage() with no argument words the name in the default locale. The
			// dialog instead names each language in its own wording.
			String name = new Locale(language).getDisplayLanguage();
			// An empty name skips capitalising and is shown as the empty string, not "-".
			if (name != null && name.length() > 0) name = name.substring(0, 1).toUpperCase() + name.substring(1);
			languageText.setText(name == null ? "-" : name);
		}
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_settings, container, false);

		rootView.findViewById(R.id.settings_breed).setOnClickListener(this);
		rootView.findViewById(R.id.settings_role).setOnClickListener(this);
		rootView.findViewById(R.id.settings_scale).setOnClickListener(this);
		rootView.findViewById(R.id.settings_language).setOnClickListener(this);

		// GTM tracking switch
		gtmSwitch = (Switch) rootView.findViewById(R.id.settings_gtm_tracking_switch);
		breedText = (TextView) rootView.findViewById(R.id.settings_breed_tv);
		roleText = (TextView) rootView.findViewById(R.id.settings_role_tv);
		scaleText = (TextView) rootView.findViewById(R.id.settings_scale_tv);
		languageText = (TextView) rootView.findViewById(R.id.settings_language_tv);

		// The switch shares this fragment's onClick. There the stored flag is toggled and the
		// switch is re-synced from storage, not from its own checked state.
		gtmSwitch.setOnClickListener(this);

		return rootView;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		GtmTracker.getInstance().trackPageOpen("Settings", getClass());
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override public void onClick(View v)
	{
		// A fresh builder is made on each click. The switch and language branches return without
		// using it.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		String key = "";

		switch (v.getId())
		{
			case R.id.settings_breed:
				builder.setTitle(R.string.preferences_breed_title);
				key = "preferences_breed";
				break;
			case R.id.settings_gtm_tracking_switch:
				AppPreferences.getInstance().setTrackerGtm(!AppPreferences.getInstance().isTrackerGtm());
				updateSummaries();
				return;
			case R.id.settings_language:
				// The language dialog gets its own builder and returns early, so the shared path
				// below handles only breed, role and scale.
				AlertDialog.Builder languageBuilder = new AlertDialog.Builder(getActivity());
				languageBuilder.setTitle(R.string.preferences_bcsLanguage_row_title);
				ArrayAdapter<String> languageAdapter = createAdapter("preferences_language");
				showSelectionDialog(languageBuilder, "preferences_language",
						indexOfValue("preferences_language"), languageAdapter);
				return;
			case R.id.settings_role:
				builder.setTitle(R.string.preferences_user_type_title);
				key = "preferences_user_type";
				break;
			case R.id.settings_scale:
				builder.setTitle(R.string.preferences_bcsScale_row_title);
				key = "preferences_scale_type";
				break;
			default:
				return;
		}

		// Labels and the checked index are computed from the same key right before the dialog
		// opens, so they reflect the current stored value.
		ArrayAdapter<String> adapter = createAdapter(key);
		showSelectionDialog(builder, key, indexOfValue(key), adapter);
		return;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Refreshing in onResume shows values changed elsewhere, and the language after a
		// relaunch, whenever the screen comes back.
		updateSummaries();
	}


}
