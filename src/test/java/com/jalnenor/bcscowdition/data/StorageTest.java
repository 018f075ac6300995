/*
 * Exercises the Cow, BCS and Calving models through real ActiveAndroid saves. It covers listing
 * and counting cows, finding the latest BCS inside a date window, and removing a cow together with
 * everything linked to it. The helpers save each record at once, so every later query sees it.
 * Records soft-deleted with markDeleted must vanish from Cow.getAll, findById and countByEarTag,
 * and still be removed along with their cow.
 */
package com.jalnenor.bcscowdition.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.activeandroid.query.Select;
import com.jalnenor.bcscowdition.data.model.local.BCS;
import com.jalnenor.bcscowdition.data.model.local.Calving;
import com.jalnenor.bcscowdition.data.model.local.Cow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    /**
     * Every cow gets the same fixed birthday, so the test can check that the Date survives a trip
     * through storage.
     */
    private static Cow cow(String earTag, String name) {
        Cow cow = new Cow();
        cow.setEarTag(earTag);
        cow.setName(name);
        cow.setBirthday(new Date(1000L));
        cow.save();
        return cow;
    }

    private static BCS bcs(Cow cow, long time, float value, String back, String side) {
        BCS bcs = new BCS();
        bcs.setCow(cow);
        bcs.setDate(new Date(time));
        bcs.setValue(value);
        bcs.setBackImg(back);
        bcs.setSideImg(side);
        bcs.save();
        return bcs;
    }

    @Test
    public void cowsAreListedByEarTagAndNameWithoutSoftDeletedOnes() {
        cow("20", "Berta");
        Cow deleted = cow("10", "Anna");
        cow("10", "Alma");
        // This is marked deleted after its save; the listing must skip it, though a live cow with
        // the same tag 10 remains.
        deleted.markDeleted();

        List<Cow> cows = Cow.getAll();
        // The order is by ear tag, then by name, so the remaining tag-10 cow comes before tag 20.
        assertEquals(2, cows.size());
        assertEquals("10 Alma", cows.get(0).getDisplayName());
        assertEquals("20 Berta", cows.get(1).getDisplayName());
        assertEquals(new Date(1000L), cows.get(0).getBirthday());
        assertNull(Cow.findById(deleted.getId()));
        // Two cows were saved with tag 10, but only the one not marked deleted is counted.
        assertEquals(1, Cow.countByEarTag("10"));
        assertEquals(0, Cow.countByEarTag("30"));
    }

    @Test
    public void bcsQueriesReadBackTheirCowAndKeepInclusiveRanges() {
        Cow cow = cow("1", "Bella");
        bcs(cow, 1000, 2.5f, null, null);
        bcs(cow, 2000, 3.0f, "back.jpg", "side.jpg");
        bcs(cow, 3000, 3.25f, "back2.jpg", null);

        // Both ends of the window count: the BCS at 2000 is the latest in 1000 to 2000, and the
        // one at 1000 is found in 0 to 1000.
        assertEquals(3.0f, cow.findLatestBcsBetween(new Date(1000), new Date(2000)).getValue(), 0f);
        assertEquals(2.5f, cow.findLatestBcsBetween(new Date(0), new Date(1000)).getValue(), 0f);
        assertNull(cow.findLatestBcsBetween(new Date(3001), new Date(4000)));
        // The newest BCS has no side picture, so the latest complete one is the earlier record
        // that has both pictures.
        BCS complete = cow.getLatestCompleteBcs();
        assertEquals("side.jpg", complete.getSideImg());
        assertEquals(3.25f, cow.getLatestBcs().getValue(), 0f);
        assertEquals(3, cow.listBcsBetween(new Date(0), new Date(3000)).size());
        // The BCS text includes its cow's name, which shows the cow was read back along with the
        // record.
        assertTrue(cow.getBcsList().get(0).toString().contains("name='Bella'"));
    }

    @Test
    public void removingACowRemovesItsBcsAndCalvings() {
        Cow cow = cow("5", "Clara");
        Cow other = cow("6", "Dora");
        bcs(cow, 1000, 3f, null, null);
        bcs(other, 1000, 3f, null, null);
        // This BCS is soft-deleted, yet the raw Select below, which has no deleted filter, must
        // still count none after removal.
        bcs(cow, 2000, 2f, null, null).markDeleted();
        Calving calving = new Calving();
        calving.setCow(cow);
        calving.setDate(new Date(500));
        calving.save();

        assertEquals(1, cow.countCalvings());
        cow.removeFromDatabase();

        assertEquals(0, new Select().from(BCS.class).where("cowId = ?", cow.getId()).count());
        assertTrue(cow.getCalvings().isEmpty());
        assertNull(Cow.findById(cow.getId()));
        // The other cow keeps its BCS, so removal touches only the removed cow's rows.
        assertEquals(1, other.getBcsList().size());
    }
}
