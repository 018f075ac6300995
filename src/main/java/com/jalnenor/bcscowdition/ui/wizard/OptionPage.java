/*
 * Wizard page that lists the options named by its arguments as text resource ids, with optional
 * images that open in a full-screen viewer. It also inserts a background image layer behind the
 * page content. currentValue holds the selected option index: checking an option sets it and calls
 * resetScale. fixedRange records that a value was fixed, and the next list build then pre-selects
 * it. The value is saved under "selectedOption" and restored by prepareState, and after onResume a
 * delayed handler message selects it in the list again.
 */
package com.jalnenor.bcscowdition.ui.wizard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.ui.activity.ImageViewerActivity;
import com.jalnenor.bcscowdition.ui.view.OptionGroup;
import com.jalnenor.bcscowdition.ui.view.OptionView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class OptionPage extends WizardPageFragment {

    private OptionGroup optionList;

    /**
     * Has no default. buildOptions iterates it, so the arguments must carry "optionTexts".
     */
    private int[] optionTexts;
    /**
     * Starts empty so that the length checks work when no images are given.
     */
    private int[] optionImages = new int[0];
    /**
     * Option views keyed by their index, which checkSelectedOption scans.
     */
    private Map<Integer, OptionView> optionViews = new HashMap<Integer, OptionView>();
    private Handler handler;

    /**
     * Inflated in onCreateView and placed behind the page content for subclasses to fill.
     */
    protected ImageView backgroundImage;
    protected RelativeLayout backgroundLayout;

    public OptionPage() {
        this.titleRes = R.string.wizard_sb_title_option_page;
    }

    private void buildOptions(ViewGroup contentView, Context context, Bundle args) {

        if (args != null) {
            if (args.containsKey("optionImages")) {
                this.optionImages = args.getIntArray("optionImages");
            }

            if (args.containsKey("optionTexts")) {
                this.optionTexts = args.getIntArray("optionTexts");
            }
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup pageView = (ViewGroup) inflater.inflate(R.layout.widget_option_page_content, contentView, true);
        pageView = (ViewGroup) pageView.findViewById(R.id.widgetSidebarContent);
        this.optionList = new OptionGroup(context);

        pageView.addView(this.optionList);

        int index = 0;

        // Each text becomes an option whose value is its position in the array.
        for (final int textRes : this.optionTexts) {
            final OptionView optionView = new OptionView(context);
            optionView.setText(context.getString(textRes));
            optionView.setValue(index);

            if (this.fixedRange && this.currentValue == index) {
                optionView.setSelected(true);
            }

            this.optionList.addView(optionView);
            this.optionViews.put(index, optionView);

            // Only indexes that have an image get one and a zoom action. For example, three texts
            // and two images leave the third option without either.
            if (this.optionImages.length > index) {
                Drawable image = context.getResources().getDrawable(this.optionImages[index]);
                optionView.setImage(image);
                final int currentIndex = index;
                // The viewer gets one-item lists holding this option's image and title, plus the
                // page's info text.
                optionView.getZoomButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (optionImages != null && optionImages.length >= currentIndex + 1) {

                            ArrayList<Integer> images = new ArrayList<Integer>();
                            ArrayList<Integer> titles = new ArrayList<Integer>();

                            images.add(optionImages[currentIndex]);
                            titles.add(optionTexts[currentIndex]);

                            Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
                            intent.putExtra("resImages", images);
                            intent.putExtra("titleRes", getInfoTextRes());
                            intent.putExtra("titles", titles);
                            intent.putExtra("bgColor", getResources().getColor(R.color.white));

                            getActivity().startActivity(intent);
                        }
                    }
                });
            }

            index++;
        }

        // A change that unchecks an option also calls resetScale, with currentValue unchanged.
        this.optionList.setOnCheckedChangeListener(new OptionView.OnOptionCheckedListener() {

            @Override
            public void onOptionChecked(OptionView optionView, boolean checked) {
                if (checked) {
                    currentValue = optionView.getValue();
                }
                resetScale();
            }
        });

        this.optionList.selectOption(this.currentValue);
        // The flag is cleared so that a value fixed earlier is pre-selected only in this one
        // build.
        this.fixedRange = false;
    }

    /**
     * Checks the radio of each view whose value equals currentValue; values are unique indexes, so
     * at most one matches.
     */
    private void checkSelectedOption() {

        for (Map.Entry<Integer, OptionView> entry : optionViews.entrySet()) {
            if (entry.getValue().getValue() == currentValue) {
                entry.getValue().getRadio().setChecked(true);
            }
        }
    }

    @Override
    public int getEmptyTextRes(Integer dataIndex) {
        // The texts are read again from the arguments on every call. An index past the end falls
        // back to the parent's text.
        this.optionTexts = this.getArguments().getIntArray("optionTexts");
        if (this.optionTexts != null && dataIndex < this.optionTexts.length) {
            return this.optionTexts[dataIndex];
        }

        return super.getEmptyTextRes(dataIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared first so that the check below sees only a list built during this super call.
        this.optionList = null;
        super.onCreateView(inflater, container, savedInstanceState);

        RelativeLayout mainFrame = (RelativeLayout) this.rootView.findViewById(R.id.mainFrame);
        this.backgroundLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_wizard_with_bg, container, false);
        // Inserted at index 0, so the RelativeLayout draws it before the other children, behind
        // them.
        mainFrame.addView(this.backgroundLayout, 0);
        this.backgroundImage = (ImageView) this.backgroundLayout.findViewById(R.id.wizardBGImage);

        if (this.optionList != null) {
            this.optionList.selectOption(this.currentValue);
        }

        return this.rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any message selects currentValue in the list again, if the list exists.
        this.handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (optionList != null) {
                    optionList.selectOption(currentValue);
                }
                return false;
            }
        });
    }

    @Override
    public Bundle buildOptionBundle() {

        Bundle data = new Bundle();
        data.putInt("optionIndex", this.currentValue);
        return data;
    }

    @Override
    public View createContentView() {
        LinearLayout view = new LinearLayout(this.getActivity());
        this.buildOptions(view, this.getActivity(), this.getArguments());
        view.setOrientation(LinearLayout.VERTICAL);
        checkSelectedOption();
        return view;
    }

    @Override
    public Bundle getArgumentsBundle() {
        Bundle args = super.getArgumentsBundle();
        args.putInt("selectedOption", this.currentValue);
        return args;
    }

    @Override
    public void resetScale() {
        // Marks the value as fixed before applying it, so a rebuilt list pre-selects it.
        this.fixedRange = true;
        this.applyPageRange(this.currentValue);
    }

    @Override
    public void prepareState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("selectedOption")) {
                // A restored value is marked as fixed so that the next list build selects it.
                this.currentValue = savedInstanceState.getInt("selectedOption");

                if (this.optionList != null) {
                    this.optionList.selectOption(this.currentValue);
                }

                this.fixedRange = true;
            }
        }

        super.prepareState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Message 0 is handled 250 milliseconds later and selects currentValue in the list again.
        this.handler.sendEmptyMessageDelayed(0, 250);

    }

}
