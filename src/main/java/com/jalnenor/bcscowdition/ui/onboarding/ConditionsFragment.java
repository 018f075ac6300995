/*
 * Shows the conditions of use as HTML in a WebView and reports acceptance to the hosting activity.
 * The accept button calls the listener captured in onAttach(), so acceptance only works while a
 * host that implements ConditionsListener is attached. Each start of the fragment records a
 * page-open event.
 */
package com.jalnenor.bcscowdition.ui.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.app.GtmTracker;
import com.jalnenor.bcscowdition.ui.analysis2.BaseFragment;
import com.jalnenor.bcscowdition.util.HtmlFormatter;

/**
 * Fragment for conditions view.
 */
public class ConditionsFragment extends BaseFragment {

    /**
     * ConditionsListener.
     */
    public interface ConditionsListener {
        /**
         * Called when the conditions are accepted.
         */
        void onConditionsAccepted();
    }

    /**
     * Set only when the host implements ConditionsListener and cleared again in onDetach(), so the accept
     * click depends on that host contract.
     */
    private ConditionsListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conditions, container, false);
        view.findViewById(R.id.btn_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throws NullPointerException if the host does not implement ConditionsListener or
                // the listener was already cleared in onDetach().
                listener.onConditionsAccepted();
            }
        });
        // The accept button's layout is made visible in code every time the view is created,
        // whatever visibility the layout file gives it.
        RelativeLayout rel_btn = (RelativeLayout) view.findViewById(R.id.btn_accept_layout);
        rel_btn.setVisibility(View.VISIBLE);
        WebView web = (WebView) view.findViewById(R.id.web_view);
        web.setWebViewClient(new WebViewClient() {
          @Override
          public void onPageFinished(WebView view, String url) {
          }
        });
        // The conditions text comes from a string resource and is wrapped into a full HTML page by
        // HtmlFormatter.buildHtml before loading, so the resource holds markup rather than plain
        // text.
        String conditions  = getString(R.string.txt_conditions);
        // The MIME type and the encoding both name UTF-8, so non-ASCII characters in the
        // conditions are decoded correctly.
        web.loadData(HtmlFormatter.buildHtml(getContext(), conditions), "text/html; charset=utf-8", "utf-8");

        TextView titleTV = (TextView) view.findViewById(R.id.toolbar_title);
        titleTV.setText(R.string.fragment_title_conditions);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves the listener null rather than
        // failing here.
        if (context instanceof ConditionsListener) {
            listener = (ConditionsListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every onStart, so returning to this screen from the background records
        // another page open.
        GtmTracker.getInstance().trackPageOpen("Conditions of Use", this.getClass());
    }
}
