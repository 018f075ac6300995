/*
 * Shows four info headers; tapping one passes a fixed item key to the host activity through
 * OnInfoItemSelectedListener. onAttach takes the listener from the context, and it runs before
 * onCreateView. The click handlers can therefore call the listener without a null check.
 */
package com.jalnenor.bcscowdition.ui.analysis;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.ui.analysis2.BaseFragment;

public class InfoFragment extends BaseFragment
{
	private View imprintHeader;
	private View conditionsHeader;
	private View privacyHeader;
	private View appInfoHeader;

	/**
	 * Package-private; stays null until onAttach casts the context to the interface.
	 */
	OnInfoItemSelectedListener listener;

	public InfoFragment()
	{
		// titleRes is inherited from BaseFragment and supplies this screen's title.
		this.titleRes = R.string.fragment_title_info;
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_info, container, false);

		imprintHeader = rootView.findViewById(R.id.imprint_header);
		conditionsHeader = rootView.findViewById(R.id.conditions_header);
		privacyHeader = rootView.findViewById(R.id.privacy_header);
		appInfoHeader = rootView.findViewById(R.id.app_info_header);

		imprintHeader.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The four keys sent here are the same strings InfoWebFragment switches on to
				// choose its page, title and tracking name.
				listener.onInfoItemSelected("preferences_imprint");
			}
		});

		conditionsHeader.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				listener.onInfoItemSelected("preferences_conditions_of_use");
			}
		});

		privacyHeader.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				listener.onInfoItemSelected("preferences_privacy");
			}
		});

		appInfoHeader.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				listener.onInfoItemSelected("preferences_app_info");
			}
		});

		return rootView;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try
		{
			// Make sure the context of the parent activity implements the interface
			listener = (OnInfoItemSelectedListener) context;
		}
		catch (ClassCastException e)
		{
			// The cast failure is rethrown with a message naming the host context, so a host
			// without the interface fails as soon as it attaches.
			throw new ClassCastException(context.toString() + " must implement OnInfoItemSelectedListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	/**
	 * Interface to be implemented by the hosting activity.
	 */
	public interface OnInfoItemSelectedListener
	{
		/**
		 * item is one of the four "preferences_..." keys sent by the header click handlers.
		 */
		void onInfoItemSelected(String item);
	}
}
