package com.jalnenor.bcscowdition.ui.analysis;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.app.AppPreferences;
import com.jalnenor.bcscowdition.app.GtmTracker;
import com.jalnenor.bcscowdition.util.AppInitializer;
import com.jalnenor.bcscowdition.ui.analysis2.BaseFragment;

import java.net.MalformedURLException;
import java.net.URL;

public class InfoWebFragment extends BaseFragment
{

	private final static String TAG = "i";

	private OnVisibilityChangedListener visibilityListener;
	private OnDeepLinkClickedListener deepLinkListener;
	private String preferencesItem;

	public InfoWebFragment()
	{
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.activity_info, container, false);
		int title = 0;
		String url = null;

		// The arguments must carry this key; onStart switches on the same field again to choose
		// the tracking name.
		preferencesItem = getArguments().getString("preferences_item");

		WebView webView = (WebView) rootView.findViewById(R.id.web_view);
		webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{

				String prefix = "cowdapp://";

				// The final return true means the WebView never follows a tapped URL on its own;
				// pages change only through the explicit loadUrl below.
				if (url.startsWith(prefix))
				{ // navigate within app
					String item = url.substring(url.indexOf(prefix) + prefix.length());
					if (item.length() > 0)
					{
						switch (item)
						{
							case "imprint": deepLinkListener.onDeepLinkClicked("preferences_imprint");
								break;

							case "condition": deepLinkListener.onDeepLinkClicked("preferences_conditions_of_use");
								break;

							case "privacy": deepLinkListener.onDeepLinkClicked("preferences_privacy");
								break;

							case "app_info": deepLinkListener.onDeepLinkClicked("preferences_app_info");
								break;
						}
					}
				}
				else
				{ // load local files in place, open other links externally
					// If the URL cannot be parsed, u stays null and the tap is swallowed without
					// navigating.
					URL u = null;
					try
					{
						u = new URL(url);
					}
					catch (MalformedURLException e)
					{
						e.printStackTrace();
					}

					if (u != null)
					{
						// File URLs, such as links between the bundled asset pages, stay inside
						// this WebView; http and every other protocol go to an ACTION_VIEW intent.
						if (u.getProtocol().equals("file"))
						{
							view.loadUrl(url);
						}
						else
						{
							final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							startActivity(intent);
						}
					}
				}

				return true;
			}
		});

		String language = AppPreferences.getInstance().getLanguage();
		// Any stored language outside the supported set uses the English asset folder.
		if (!AppInitializer.getSupportedLanguages().contains(language)) language = "en"; // fallback if unsupported language
		String fileUrl = "file:///android_asset/html/" + language + "/";

		// Set title and html page by selected preferences item
		switch (preferencesItem)
		{
			case "preferences_imprint":
				title = R.string.action_imprint;
				url = fileUrl + "imprint.html";
				break;
			case "preferences_conditions_of_use":
				title = R.string.action_conditions;
				url = fileUrl + "conditions.html";
				break;
			case "preferences_privacy":
				title = R.string.action_privacy;
				url = fileUrl + "privacy.html";
				break;
			case "preferences_app_info":
				title = R.string.action_app_info;
				url = fileUrl + "app_info.html";

				// JavaScript and the "cowdition" bridge are turned on only for the app info page,
				// and only on API 18 and up. That page's script can then call
				// cowdition.getVersion().
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
				{
					WebSettings webSettings = webView.getSettings();
					webSettings.setJavaScriptEnabled(true);
					webView.addJavascriptInterface(new VersionBridge(), "cowdition");
				}
				break;

			case "preferences_acknowledgements":
				title = R.string.action_acc;
				url = fileUrl + "acc.html";
				break;

			// An unknown item leaves title at 0 and loads the bare language folder URL.
			default:
				url = fileUrl;
				break;
		}

		// Set selected html page; BaseFragment.onStart shows the title
		titleRes = title;
		webView.loadUrl(url);

		return rootView;
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		try
		{
			// Make sure the context implements listeners
			visibilityListener = (OnVisibilityChangedListener) context;
			deepLinkListener = (OnDeepLinkClickedListener) context;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(context.toString()
					+ " must implement OnVisibilityChangedListener AND OnDeepLinkClickedListener");
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();

		// Track page by selected preferences item and report visibility
		switch (preferencesItem)
		{
			case "preferences_imprint":
				// An item not listed here records no page view, but the shown report below is
				// still made.
				GtmTracker.getInstance().trackPageOpen("Imprint", getClass());
				break;
			case "preferences_conditions_of_use":
				GtmTracker.getInstance().trackPageOpen("Conditions of Use", getClass());
				break;
			case "preferences_privacy":
				GtmTracker.getInstance().trackPageOpen("Privacy Statement", getClass());
				break;
			case "preferences_app_info":
				GtmTracker.getInstance().trackPageOpen("App Info", getClass());
				break;
			case "preferences_acknowledgements":
				GtmTracker.getInstance().trackPageOpen("Acknowledgements", getClass());
				break;
		}

		// Shown and hidden are paired: onStart() reports shown after tracking, and onStop() reports hidden
		// before calling super.
		visibilityListener.onVisibilityShown();
	}

	@Override
	public void onStop()
	{
		// Hidden is reported before super.onStop(), mirroring onStart, which reports shown after
		// super.onStart().
		visibilityListener.onVisibilityHidden();
		super.onStop();
	}

	/**
	 * Interface to be implemented by the hosting activity.
	 */
	public interface OnVisibilityChangedListener
	{
		void onVisibilityShown();

		void onVisibilityHidden();
	}

	public interface OnDeepLinkClickedListener
	{
		void onDeepLinkClicked(String item);
	}

	/**
	 * Inner, non-static class, so getVersion can reach the enclosing fragment's getBaseActivity().
	 * It returns the installed versionName, or "" when the package lookup fails.
	 */
	public class VersionBridge
	{
		@JavascriptInterface public String getVersion()
		{
			PackageInfo pInfo = null;
			try
			{
				pInfo = getBaseActivity().getPackageManager()
						.getPackageInfo(getBaseActivity().getPackageName(), 0);
				return pInfo.versionName;
			}
			catch (PackageManager.NameNotFoundException e)
			{
				e.printStackTrace();
			}
			return "";
		}
	}
}
