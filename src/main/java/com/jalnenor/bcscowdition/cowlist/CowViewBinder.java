package com.jalnenor.bcscowdition.cowlist;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.app.AppPreferences;
import com.jalnenor.bcscowdition.data.model.local.BCS;
import com.jalnenor.bcscowdition.data.model.local.Calving;
import com.jalnenor.bcscowdition.data.model.local.Cow;
import com.jalnenor.bcscowdition.media.CowCallback;
import com.jalnenor.bcscowdition.media.GrowthRating;
import com.jalnenor.bcscowdition.util.DateUtils;
import com.jalnenor.bcscowdition.ui.adapter.CowListAdapter.ViewHolder;
import com.jalnenor.bcscowdition.ui.image.ImageLoader;

import java.util.Date;

public class CowViewBinder {

    /**
     * Joins lactation day, age and breed with ", ". The breed comes from the app preferences
     * rather than the cow, and is appended last and unconditionally.
     */
    private static String buildInfoText(Cow cow, Calving latestCalving, Context context) {
        String info = "";

        Integer age = cow.getAge();
        boolean hasLatestCalving = latestCalving != null && latestCalving.getDate() != null;

        if (hasLatestCalving) {
            // Both dates are truncated to local midnight, so this counts calendar days rather than
            // elapsed hours.
            final int days = (int) DateUtils.daysBetween(latestCalving.getDate(), new Date());
            info = appendSeparator(info) + context.getString(R.string.txt_lactation_day, days);
        }

        if (age != null) {
            // Age is passed twice: once as the quantity that picks the plural form, once as the
            // format argument.
            info = appendSeparator(info) + context.getResources().getQuantityString(R.plurals.txt_age, age, age);
        }

        DataManager breeds = new DataManager(context);
        String breed = breeds.getEntryForValue(AppPreferences.getInstance().getBreed().toString());
        breeds.recycle();
        return appendSeparator(info) + breed;
    }

    /**
     * A separator is added only after existing content, so the first part has no leading ", ".
     * Example: "" stays "", "Day 12" becomes "Day 12, ".
     */
    private static String appendSeparator(String text) {
        return !text.isEmpty() ? text + ", " : text;
    }

    /**
     * Resolves all views inside the list view item, stores them in a view holder object, and
     * associates the view holder with the list view item.
     *
     * @param holder view holder object for caching view objects
     * @param view   list view item the cow item view will be added to
     */
    public static void bindViews(ViewHolder holder, View view) {
        holder.photo = (ImageView) view.findViewById(R.id.listItemCowImg);
        holder.info = (TextView) view.findViewById(R.id.listItemCowInfo);
        holder.bcs = (TextView) view.findViewById(R.id.listItemCowBCS);
        holder.title = (TextView) view.findViewById(R.id.listItemCowTitle);
        holder.infoButton = (Button) view.findViewById(R.id.listItemInfoBtn);
    }

    /**
     * Sets the values for cow views found inside the cow item view.
     *
     * @param holder      cached view holder containing all view objects for a cow item
     * @param cow         Cow object that provides the values for the cow item views
     * @param context     context used to resolve resources
     * @param imageLoader loader for the BCS image of the cow
     * @param callback    notified when the info button is clicked; the button is hidden if null
     */
    public static void bindCowItem(ViewHolder holder, final Cow cow, Context context, ImageLoader imageLoader,
                                   final CowCallback callback) {
        ImageView img = holder.photo;
        TextView info = holder.info;
        TextView bcs = holder.bcs;
        TextView callName = holder.title;
        Button action = holder.infoButton;

        // A new listener is set on every bind, so a recycled row never reports the cow it showed
        // before. Without a callback, the button is hidden and the old listener stays.
        if (callback != null) {
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onCowSelected(cow);
                }
            });
            action.setVisibility(View.VISIBLE);
        } else {
            action.setVisibility(View.GONE);
        }

        // Get the latest completed BCS, used for images. Display most recent BCS though
        BCS latestBcs = cow.getLatestBcs();
        Calving latestCalving = cow.getLatestCalving();
        BCS latestCompletedBcs = cow.getLatestCompleteBcs();

        // Build the views

        callName.setText(cow.getDisplayName());

        String bcsImagePath = null;

        // The side image is preferred. The back image is used when the side image is null or
        // empty, and that path may itself be null.
        if (latestCompletedBcs != null) {
            if (latestCompletedBcs.getSideImg() != null && !latestCompletedBcs.getSideImg().isEmpty()) {
                bcsImagePath = latestCompletedBcs.getSideImg();
            } else {
                bcsImagePath = latestCompletedBcs.getBackImg();
            }
            imageLoader.loadImage(bcsImagePath, img, null);
        }

        // The placeholder appears only for a null path, so it shows when there is no completed BCS
        // or its back image is null.
        if (bcsImagePath == null) {
            img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_btn_cow));
        }

        String infoString = buildInfoText(cow, latestCalving, context);

        if (infoString.equals("")) {
            info.setVisibility(View.GONE);
        } else {
            info.setVisibility(View.VISIBLE);
            info.setText(infoString);
        }

        // The text is cleared as well as hidden so a recycled row keeps no earlier score.
        if (latestBcs == null) {
            bcs.setText(null);
            bcs.setVisibility(View.GONE);
        } else {
            float currentScore = latestBcs.getValue();
            // labelForScore matches the score exactly against the quarter-step grid and returns ""
            // for any other value.
            bcs.setText(BcsValueConverter.labelForScore(currentScore, AppPreferences.getInstance().getScaleType()));
            // Stays 0 without a calving date; freshCalvingDate then takes that null date anyway.
            int lactationDays = 0;
            if (latestCalving != null && latestCalving.getDate() != null) {
                lactationDays = (int) DateUtils.daysBetween(latestCalving.getDate(), new Date());
            }
            // The calving date is only taken into account during the first 350 days of lactation.
            Date freshCalvingDate = (
                    (latestCalving == null || lactationDays >= 350)
                            ? null :
                            latestCalving.getDate()
            );
            int desiredRating = GrowthRating.ratingIndex(
                    freshCalvingDate,
                    latestBcs.getDate(),
                    currentScore);
            // The rating index from GrowthRating selects the text colour resource.
            int barColorRes = GrowthRating.colorForRatingNone(desiredRating);
            bcs.setTextColor(context.getResources().getColor(barColorRes));
            bcs.setVisibility(View.VISIBLE);
        }
    }
}
