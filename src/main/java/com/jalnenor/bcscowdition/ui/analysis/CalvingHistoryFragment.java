/*
 * Lists the calvings of the cow held by the parent list class and deletes a calving through the
 * parent before calling delete on it. The empty-state text is kept hidden: onStart hides it, and
 * updateEmptyState hides it again after the parent's update whenever the list is empty.
 */
package com.jalnenor.bcscowdition.ui.analysis;

import android.view.View;

import com.jalnenor.bcscowdition.app.GtmTracker;
import com.jalnenor.bcscowdition.data.model.local.Calving;
import com.jalnenor.bcscowdition.ui.adapter.CalvingListAdapter;
import com.jalnenor.bcscowdition.ui.adapter.ModelListAdapter;
import com.jalnenor.bcscowdition.ui.analysis2.CowItemListFragment;

import java.util.List;

public class CalvingHistoryFragment extends CowItemListFragment<Calving> {

    @Override
    protected void deleteItem(Calving item) {
        super.deleteItem(item);
        item.delete();
    }

    @Override
    protected ModelListAdapter<Calving> createAdapter() {
        return new CalvingListAdapter(getActivity(), loadItems());
    }

    @Override
    protected void updateEmptyState() {
        super.updateEmptyState();
        // The parent's handling runs first, so hiding the text here overrides whatever it set for
        // an empty list.
        if(items.size() <= 0) {
            noItemsText.setVisibility(View.GONE);
        }
    }

    @Override
    protected List<Calving> loadItems() {
        return cow.getCalvings();
    }

    @Override
    public void onStart() {
        super.onStart();
        noItemsText.setVisibility(View.GONE);
        GtmTracker.getInstance().trackPageOpen("Calving History", getClass());
    }
}
