/*
 * Checks that a Cow has an ear tag that no other stored cow uses. The string resource id of each
 * failure is recorded, and getErrors returns them after validate runs.
 */
package com.jalnenor.bcscowdition.cowlist;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.data.model.local.Cow;
import com.jalnenor.bcscowdition.ui.analysis2.CowEditFragment.Mode;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides a mechanism for validating Cow instances.
 */
public class CowValidator {

    private List<Integer> errors;
    private Cow cow;

    public CowValidator(Cow cow) {
        this.errors = new ArrayList<>();
        this.cow = cow;
    }

    public List<Integer> getErrors() {
        return errors;
    }

    public boolean validate(Mode mode) {

        // Reset on each call, so getErrors reflects only the latest validate; a null cow fails
        // with the list left empty.
        errors = new ArrayList<>();

        if (cow == null) {
            return false;
        }

        if (cow.getEarTag() == null) {
            errors.add(R.string.txt_add_cow_no_number);
            return false;
        }

        // In ADD mode any existing match counts as a duplicate. In EDIT mode the tag is allowed
        // only when exactly one stored cow has it and that cow has this cow's id, so editing id 7
        // whose tag matches only id 7 passes.
        if (Cow.countByEarTag(cow.getEarTag()) > 0) {

            if (mode.equals(Mode.ADD) ||
                    (mode.equals(Mode.EDIT) &&
                            (!Cow.findByEarTag(cow.getEarTag()).getId().equals(cow.getId())
                                    || Cow.countByEarTag(cow.getEarTag()) > 1))) {

                errors.add(R.string.duplicate_ear_tag_error_message);
                return false;
            }
        }

        return true;
    }
}
