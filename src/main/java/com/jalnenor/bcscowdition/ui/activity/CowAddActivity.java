/*
 * Creates a new cow through an AddCowFragment and returns the result to the caller. The activity
 * starts with an empty Cow and shows the fragment for it. It then acts as the
 * CowSelectionListener: when a cow is reported, it re-reads that cow from storage and posts it to
 * a Handler. The Handler sets the activity result and finishes the activity. The back button asks
 * for confirmation only while the cow has no id.
 */
package com.jalnenor.bcscowdition.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.data.model.local.BCS;
import com.jalnenor.bcscowdition.data.model.local.Cow;
import com.jalnenor.bcscowdition.ui.activity.base.BaseActivity;
import com.jalnenor.bcscowdition.ui.analysis.AddCowFragment;
import com.jalnenor.bcscowdition.ui.analysis2.BaseFragment;

public class CowAddActivity extends BaseActivity implements BaseActivity.CowSelectionListener {
	private View backButton;
	private Handler resultHandler;
	private CowSelectionListener resultListener;

	public static void start(Context context) {
		Intent intent = new Intent(context, CowAddActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		setToolbarTitle(R.string.title_cow_add);

		// initialize back button
		this.backButton = findViewById(R.id.btn_back);
		this.backButton.setVisibility(View.VISIBLE);
		this.backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackRequested();
			}
		});

		// hide bottom bar
		View bottombar = findViewById(R.id.bottombar);
		bottombar.setVisibility(View.GONE);

		// create dummy
		this.cow = new Cow();

		showCowFragment(this.cow);

		// Message what 1 carries the result code in arg1 and the cow in obj. Any other message is
		// ignored. When the activity is embedded in a parent activity, the result goes to the
		// parent instead.
		this.resultHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what == 1) {
					Intent intent = new Intent();
					intent.putExtra("cow", (Cow) msg.obj);
					if (getParent() == null) {
						setResult(msg.arg1, intent);
					} else {
						getParent().setResult(msg.arg1, intent);
					}
					finish();
				}
				return false;
			}
		});
	}

	private void showCowFragment(Cow cow) {
		if (cow == null) {
			return;
		}
		Cow mergedCow = cow;
		Bundle args = new Bundle();
		// Merging and passing the id happen only when the current cow already has an id. From
		// onCreate, this.cow is the same object that was passed in, so a cow without an id is
		// shown as it is.
		if (this.cow != null && this.cow.getId() != null) {
			mergedCow = this.cow.mergeFrom(cow);
			args.putLong("ARG_COW_ID", this.cow.getId());
		}

		// start() never adds EXTRA_BCS, so ARG_BCS is set only when the launching intent carries
		// that extra.
		if (getIntent().hasExtra("EXTRA_BCS")) {
			BCS bcs = getIntent().getParcelableExtra("EXTRA_BCS");
			args.putParcelable("ARG_BCS", bcs);
		}
		this.cow = mergedCow;

		BaseFragment fragment = new AddCowFragment();
		fragment.setArguments(args);

		showFragment(fragment, "CURRENT_FRAGMENT");
	}

	/**
	 * Does nothing while resultListener is null. Otherwise it reports the current cow with request
	 * code 0.
	 */
	private void notifyResultListener() {
		if (resultListener != null) {
			resultListener.onCowSelected(0, cow);
		}
	}

	private void onBackRequested() {
		// Only an unsaved cow (null cow or null id) triggers the confirmation dialog. Choosing
		// "no" leaves the activity open, and the listener is not notified.
		if (this.cow == null || this.cow.getId() == null) {
			new AlertDialog.Builder(this)
					.setTitle(R.string.btn_cancel)
					.setMessage(R.string.txt_abort_create_cow)
					.setPositiveButton(R.string.btn_yes_cancel, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							notifyResultListener();
							onBackPressed();
						}
					})
					.setNegativeButton(R.string.btn_no, null)
					.show();
		} else {
			notifyResultListener();
			onBackPressed();
		}
	}

	@Override
	public void onCowSelected(int requestCode, Cow cow) {
		Cow returnValue = null;
		if (cow != null) {
			// Re-reads the cow from storage, so the result holds its persisted state. A null cow
			// produces a null result.
			returnValue = Cow.findById(cow.getId());
		}
		// The request code becomes arg1, so onCowSelected(2, c) ends in setResult(2, intent)
		// inside the handler.
		resultHandler.sendMessage(resultHandler.obtainMessage(1, requestCode, 0, returnValue));
	}
}
