/*
 * Wraps a message in an HTML page whose stylesheet takes its background, heading and link colors
 * from color resources read as strings.
 */
package com.jalnenor.bcscowdition.util;

import android.content.Context;
import android.util.Log;

import com.jalnenor.bcscowdition.R;

public class HtmlFormatter {

    private static String getColorHex(final Context context, int colorId) {

        // A 9-character value is treated as #AARRGGBB and its two alpha digits are dropped, so
        // "#ff3366cc" becomes "#3366cc"; a value of any other length is returned unchanged.
        String argb = context.getString(colorId);

        if (argb == null) {
            return null;
        }

        if (argb.length() == 9) {
            return "#" + argb.substring(3, 9);
        } else {
            return argb;
        }
    }

    public static String buildHtml(final Context context, String message) {

        String css = "<html><head><style type=\"text/css\">body{" +
                "font-family:HelveticaNeue; background-color:" +
                HtmlFormatter.getColorHex(context, R.color.menu_background) + "; padding: 1em; } h1{ font-family:HelveticaNeue; color:" +
                HtmlFormatter.getColorHex(context, R.color.blue) + "; font-size: 1.2em; } h2{ font-family:HelveticaNeue; color:" +
                HtmlFormatter.getColorHex(context, R.color.blue) + "; font-size: 1.1em; } a{ color:" +
                HtmlFormatter.getColorHex(context, R.color.blue) + ";  } " +
                " </style> </head> <body>";

        // A null message is returned as null, with no page built or logged; otherwise the full
        // page is also written to the debug log.
        if (message != null) {
            message = css + message + "</body></html>";
            Log.d("Html", message);
        }

        return message;
    }
}
