/*
 * Lists the BCS records of the cow held by the parent list class and lets the user open a record's
 * photos. Deleting runs the parent's removal first and then calls delete on the record itself.
 * Tapping a record with at least one photo starts ImageViewerActivity with its images, back view
 * first and then side view; a record with neither photo does nothing.
 */
package com.jalnenor.bcscowdition.ui.analysis;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.data.model.local.BCS;
import com.jalnenor.bcscowdition.ui.activity.ImageViewerActivity;
import com.jalnenor.bcscowdition.ui.adapter.BcsListAdapter;
import com.jalnenor.bcscowdition.ui.adapter.ModelListAdapter;
import com.jalnenor.bcscowdition.app.GtmTracker;
import com.jalnenor.bcscowdition.ui.analysis2.CowItemListFragment;

import java.util.ArrayList;
import java.util.List;

public class BcsHistoryFragment extends CowItemListFragment<BCS> {

    @Override
    protected void deleteItem(BCS item) {
        super.deleteItem(item);
        item.delete();
    }

    @Override
    protected ModelListAdapter<BCS> createAdapter() {
        return new BcsListAdapter(getActivity(), loadItems());
    }

    @Override
    protected AdapterView.OnItemClickListener createItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> images = new ArrayList();
                BCS bcs = (BCS) adapter.getModel(position);
                if(bcs.getBackImg() == null && bcs.getSideImg() == null) {
                    return;
                }
                // The titles form a list parallel to the images, so each title string id lines up
                // with the image at the same index.
                ArrayList<Integer> titles = new ArrayList();
                if(bcs.getBackImg()!= null){
                    images.add(bcs.getBackImg());
                    titles.add(R.string.txt_back_img);
                }
                if(bcs.getSideImg()!= null){
                    images.add(bcs.getSideImg());
                    titles.add(R.string.txt_side_img);
                }

                Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
                // The extras are keyed "Image" and "titles", and ImageViewerActivity reads them
                // under those keys.
                intent.putExtra("Image", images);
                intent.putExtra("titles", titles);
                getActivity().startActivity(intent);
            }
        };
    }

    @Override
    protected List<BCS> loadItems() {
        // Read again on every call, so the adapter shows the cow's current list in the cow's own
        // order.
        return cow.getBcsList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports the page open to the tracker each time the fragment starts.
        GtmTracker.getInstance().trackPageOpen("BCS History", getClass());
    }
}
