/*
 * Drives PageNavigator, which holds the wizard position in static state, by passing it OptionPage
 * fragments whose arguments carry a page code and the chosen option. Each walk resets and
 * initializes the navigator, passes the two camera pages, then follows the options through the
 * question pages. On the result page, getCurrentScale gives the final score. The tests also check
 * the ratio ranges kept along the way, the null returned for an option without a branch, and
 * goBack. A further test checks that a PageStore keeps its bundles and cow through Java
 * serialization.
 */
package com.jalnenor.bcscowdition.flow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.jalnenor.bcscowdition.data.model.local.Cow;
import com.jalnenor.bcscowdition.ui.wizard.OptionPage;
import com.jalnenor.bcscowdition.ui.wizard.WizardPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PageNavigatorTest {

    /**
     * A page of this type on which the option was chosen.
     */
    private static WizardPageFragment chosen(PageType type, int option) {
        // The page is never attached to an activity, so these two arguments are all the navigator
        // can learn from it.
        Bundle args = new Bundle();
        args.putInt("pageId", type.getCode());
        args.putInt("selectedOption", option);
        OptionPage page = new OptionPage();
        page.setArguments(args);
        return page;
    }

    /**
     * Takes both pictures, then the options from the line page on; returns the last page.
     */
    private static WizardPageFragment walk(int... options) {
        // The navigator state is static, so reset comes before initialize to clear whatever an
        // earlier walk or test left behind.
        PageNavigator.reset();
        PageNavigator.initialize();
        // Option 0 on the first camera page leads on to the second one, and option 1 there moves
        // on to the line page.
        PageNavigator.advance(chosen(PageType.CAMERA, 0));
        WizardPageFragment page = PageNavigator.advance(chosen(PageType.CAMERA, 1));
        for (int option : options) {
            // Each new page is answered with its own type, so the options are applied in order
            // down whichever branch the previous choice opened.
            page = PageNavigator.advance(chosen(page.getPageType(), option));
        }
        return page;
    }

    @Test
    public void eachOptionPathEndsOnTheResultWithItsScore() {
        // Each row holds an option path from the line page and the score it must end on. For
        // example, {2, 1, 1} takes option 2 on the line page, then 1 twice, and must reach the
        // result with 2.5.
        Object[][] paths = {
                {new int[]{2, 0}, 3.0f}, {new int[]{2, 1, 0}, 2.75f}, {new int[]{2, 1, 1}, 2.5f},
                {new int[]{2, 1, 2, 0}, 2.25f}, {new int[]{2, 1, 2, 1}, 2.0f}, {new int[]{2, 1, 2, 2}, 1.5f},
                {new int[]{1, 0}, 3.25f}, {new int[]{1, 1}, 3.5f}, {new int[]{1, 2}, 3.75f},
                {new int[]{1, 3, 0}, 4.0f}, {new int[]{1, 3, 1}, 4.25f}, {new int[]{1, 3, 2, 0}, 4.5f},
                {new int[]{1, 3, 2, 1}, 4.75f}, {new int[]{0, 2, 2}, 5.0f},
        };
        for (Object[] path : paths) {
            assertEquals(PageType.RESULT, walk((int[]) path[0]).getPageType());
            assertTrue(PageNavigator.isResult());
            assertEquals((Float) path[1], PageNavigator.getCurrentScale());
        }

        // Back camera option 1 skips the side camera.
        PageNavigator.reset();
        PageNavigator.initialize();
        assertEquals(PageType.LINE, PageNavigator.advance(chosen(PageType.CAMERA, 1)).getPageType());
        PageNavigator.advance(chosen(PageType.LINE, 2));
        // Line option 2 followed by hook option 0 gives 3.0, the same as the {2, 0} row, so
        // skipping the side picture does not change the score.
        assertEquals(PageType.RESULT, PageNavigator.advance(chosen(PageType.HOOK, 0)).getPageType());
        assertEquals(3.0f, PageNavigator.getCurrentScale(), 0f);
    }

    @Test
    public void aPageStoreKeepsItsBundlesAndCowThroughSerialization() throws Exception {
        Cow cow = new Cow();
        cow.setEarTag("12");
        PageStore store = new PageStore(cow);
        Bundle bundle = new Bundle();
        bundle.putInt("selectedOption", 2);
        store.putBundle(PageType.RIBBON, bundle);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(store);
        out.close();
        // The round trip uses an in-memory stream; writeObject throws if the PageStore, or
        // anything it holds such as the cow, is not serializable.
        PageStore copy = (PageStore) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        assertEquals(2, copy.getBundle(PageType.RIBBON).getInt("selectedOption"));
        assertEquals("12", copy.cow.getEarTag());
    }

    @Test
    public void pagesOnTheWayHaveNoScoreAndGoingBackReturnsToTheNodeLeft() {
        assertEquals(PageType.SPINE, walk(2, 1, 2).getPageType());
        assertNull(PageNavigator.getCurrentScale());
        // Before the result, getCurrentScale is null and the page reports a ratio range, here 1 to
        // 2.25; node 1 has 2.0 at both ends.
        assertArrayEquals(new float[]{1f, 2.25f}, PageNavigator.getCurrentRatioRange(), 0f);
        assertArrayEquals(new float[]{2.0f, 2.0f}, PageNavigator.getNodeRatioRange(1), 0f);

        // This page has no branch for option 3, so advance returns null and no result is reached.
        assertNull(PageNavigator.advance(chosen(PageType.SPINE, 3)));
        assertFalse(PageNavigator.isResult());

        // Going back lands on the node with the wider range of 1 to 2.75; option 0 there gives
        // 2.75, as in the {2, 1, 0} row.
        PageNavigator.goBack();
        assertArrayEquals(new float[]{1f, 2.75f}, PageNavigator.getCurrentRatioRange(), 0f);
        assertEquals(PageType.RESULT, PageNavigator.advance(chosen(PageType.PELVIC_OUTLET, 0)).getPageType());
        assertEquals(2.75f, PageNavigator.getCurrentScale(), 0f);
    }
}
