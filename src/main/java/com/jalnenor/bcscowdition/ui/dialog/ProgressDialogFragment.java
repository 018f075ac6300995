/*
 * Builds a dialog that cannot be cancelled, from the dialog_progress layout, with an optional
 * message line. onCreateDialog captures the message text view and calls updateMessage. That method
 * hides the view when the message is null or empty, and otherwise shows it with the text. Before
 * the dialog exists, messageView is null and updateMessage does nothing.
 */
package com.jalnenor.bcscowdition.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalnenor.bcscowdition.R;

/**
 * Dialog fragment with a single message text.
 */
public class ProgressDialogFragment extends DialogFragment {

    private String message;
    private TextView messageView;

    private void updateMessage() {
        if (messageView != null) {
            if (TextUtils.isEmpty(message)) {
                messageView.setVisibility(View.GONE);
            }
            else {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(message);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_progress, null);
        messageView = view.findViewById(R.id.text);
        updateMessage();

        // Back presses and outside taps no longer close the dialog, so it has to be dismissed in
        // code.
        setCancelable(false);

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .create();

        return dialog;
    }
}
