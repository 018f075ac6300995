/*
 * Lists the items of one cow. onAttach reads ARG_TYPE and ARG_COW_ID before the view exists, and
 * the type picks the empty-state texts. Swipe removals are saved without reloading. Loading runs
 * on the BackgroundTask executor. After a non-empty load the list either flushes pending removals
 * or shows the undo snackbar, depending on the cow, and then refreshes the adapter through message
 * 1.
 */
package com.jalnenor.bcscowdition.ui.analysis2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.data.model.base.BaseModel;
import com.jalnenor.bcscowdition.data.model.local.Cow;
import com.jalnenor.bcscowdition.ui.adapter.ModelListAdapter;
import com.jalnenor.bcscowdition.ui.image.BackgroundTask;

import java.util.List;

public abstract class CowItemListFragment<E extends BaseModel> extends BaseListFragment<E> {

  /**
   * Must be present in the arguments, since onCreateView calls equals on it; values other than
   * "image" and "bcs" keep the layout's texts.
   */
  protected String type;

  protected Cow cow;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    if (type.equals("image")) {
      noItemsTitle.setText(R.string.txt_no_imgs);
      noItemsText.setText("");
    } else if (type.equals("bcs")) {
      noItemsTitle.setText(R.string.txt_no_items);
      noItemsText.setText(R.string.txt_no_items);
    }
    return view;

  }

  protected abstract ModelListAdapter<E> createAdapter();

  /**
   * No item clicks are handled; null reaches setOnItemClickListener.
   */
  protected AdapterView.OnItemClickListener createItemClickListener() {
    return null;
  }

  @Override public void onAttach(Context activity) {
    super.onAttach(activity);

    Bundle arguments = getArguments();
    if (arguments != null) {

      type = arguments.getString("ARG_TYPE");
      cow = Cow.findById(arguments.getLong("ARG_COW_ID"));
    }

  }

  /**
   * The base version would reload after each flush; here the adapter keeps its state after the
   * swipe.
   */
  @Override protected void onItemsRemoved(List<E> removed) {
    // Intentionally does not reload
  }

  @Override
  protected void loadItemsInBackground() {
    new BackgroundTask<Void, Void, Boolean>() {

      @Override
      protected Boolean doInBackground(Void... params) {
        if(!paused) {
          items = loadItems();
          // With a hasHmsId cow, reloadItems dismisses the snackbar and flushes pending removals,
          // and this override keeps that from looping into another load; otherwise the undo
          // snackbar is shown.
          if(items.size() > 0){
            // Posted through the handler, which stays valid when the fragment has left its
            // activity by the time the items arrive.
            handler.post(new Runnable() {
              @Override
              public void run() {
                if(cow.hasHmsId()){
                  reloadItems();
                }else{
                  showUndo();
                }
              }
            });
          }
          // Sent for empty results too, so the empty-state texts are updated.
          handler.sendMessage(handler.obtainMessage(1));
          return true;
        }else{
          return false;
        }
      }
    }.executeOnExecutor(BackgroundTask.EXECUTOR);
  }
}
