/*
 * Checks CowValidator against cows saved in the database. In ADD mode, any stored cow with the
 * same ear tag is refused. In EDIT mode, a cow may match only itself. A missing ear tag or a null
 * cow fails before the duplicate check runs. Errors come back from getErrors() as string resource
 * ids.
 */
package com.jalnenor.bcscowdition.cowlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.data.model.local.Cow;
import com.jalnenor.bcscowdition.ui.analysis2.CowEditFragment.Mode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CowValidatorTest {

    private static Cow cow(String earTag) {
        Cow cow = new Cow();
        cow.setEarTag(earTag);
        return cow;
    }

    @Test
    public void addRefusesAnyStoredEarTagWhileEditAllowsTheCowItself() {
        Cow stored = cow("7");
        stored.save();

        CowValidator sameTag = new CowValidator(cow("7"));
        assertFalse(sameTag.validate(Mode.ADD));
        assertEquals(Collections.singletonList(R.string.duplicate_ear_tag_error_message), sameTag.getErrors());
        // An unsaved cow with tag 7 fails in EDIT too, because the stored match is a different
        // row.
        assertFalse(sameTag.validate(Mode.EDIT));
        assertTrue(new CowValidator(stored).validate(Mode.EDIT));
        assertFalse(new CowValidator(stored).validate(Mode.ADD));
        assertTrue(new CowValidator(cow("8")).validate(Mode.ADD));

        // A second stored cow with tag 7 makes even the original fail in EDIT, so two matching
        // rows count as a duplicate.
        Cow twin = cow("7");
        twin.save();
        assertFalse(new CowValidator(stored).validate(Mode.EDIT));
    }

    @Test
    public void aMissingEarTagOrCowFailsBeforeTheDuplicateCheck() {
        CowValidator noTag = new CowValidator(cow(null));
        assertFalse(noTag.validate(Mode.ADD));
        assertEquals(Collections.singletonList(R.string.txt_add_cow_no_number), noTag.getErrors());

        CowValidator noCow = new CowValidator(null);
        assertFalse(noCow.validate(Mode.EDIT));
        // A null cow fails without recording an error, so a false result does not always come with
        // a message.
        assertTrue(noCow.getErrors().isEmpty());
    }
}
