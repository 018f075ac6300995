/*
 * Shows a full-screen spinner of user roles and stores each role picked as a UserType, matched by
 * its position in pref_user_type_entries. Android spinners usually report their first selection
 * when laid out, so the role at position 0 can be stored before the user touches it. The submit
 * button marks the role as chosen and asks StartActivity for its initial fragment, so this
 * fragment must be hosted by StartActivity.
 */
package com.jalnenor.bcscowdition.ui.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.app.AppPreferences;
import com.jalnenor.bcscowdition.app.GtmTracker;
import com.jalnenor.bcscowdition.data.UserType;
import com.jalnenor.bcscowdition.ui.activity.StartActivity;
import com.jalnenor.bcscowdition.ui.analysis2.FullScreenFragment;

/**
 * Fragment for selecting the user role.
 */
public class RoleSelectionFragment extends FullScreenFragment implements AdapterView.OnItemSelectedListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_role_selection, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.submitRoleSelectionButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the activity builds its initial fragment.
                AppPreferences.getInstance().setRoleSelected(true);
                ((StartActivity) getActivity()).showFragment(((StartActivity) getActivity()).createInitialFragment());
            }
        });
        Spinner roleSelection = (Spinner) view.findViewById(R.id.roleSelectionSpinner);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.pref_user_type_entries, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        roleSelection.setAdapter(adapter);
        roleSelection.setOnItemSelectedListener(this);

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Spinner positions map directly to UserType.values(), so the entries array must list
        // roles in enum order.
        AppPreferences.getInstance().setUserType(UserType.values()[position]);
    }

    /**
     * The stored role is left as it was when nothing is selected.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onStart() {
        super.onStart();
        GtmTracker.getInstance().trackPageOpen("Select Role fragment", this.getClass());
    }
}
