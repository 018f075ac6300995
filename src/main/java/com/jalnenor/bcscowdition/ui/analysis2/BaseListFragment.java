package com.jalnenor.bcscowdition.ui.analysis2;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.data.model.base.BaseModel;
import com.jalnenor.bcscowdition.ui.adapter.ModelListAdapter;
import com.jalnenor.bcscowdition.ui.view.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe-to-remove list with undo. Swiped models leave the adapter at once, but are marked deleted
 * and saved only when pending removals are flushed.
 */
public abstract class BaseListFragment<E extends BaseModel> extends BaseFragment {

  protected ItemViewHolder listView;

  protected Handler handler;

  protected List<E> items = new ArrayList<>();

  protected ModelListAdapter<E> adapter = null;

  /**
   * Starts true, so no load runs until onResume() sets it false. Loads check it on the pool thread.
   */
  protected boolean paused = true;

  protected TextView noItemsText;
  protected TextView noItemsTitle;

  private FrameLayout listContainer;

  /**
   * Guards pendingModels, which the swipe and undo callbacks change while savePending may drain it
   * on a pool thread.
   */
  private final Object lock = new Object();

  protected boolean snackbarVisible = false;

  private List<E> pendingModels = new ArrayList<>();
  private AdapterView.OnItemClickListener itemClickListener;

  /**
   * All of it runs under lock so a swipe or undo cannot alter the list mid-loop. onItemsRemoved
   * gets the list before it is cleared.
   */
  private void savePending() {
    synchronized (lock) {
      for (E e : pendingModels) {
        deleteItem(e);
      }
      onItemsRemoved(pendingModels);
      pendingModels.clear();
    }
  }

  private ItemViewHolder.SwipeListener swipeListener = new ItemViewHolder.SwipeListener() {
    @Override public ItemViewHolder.SwipeAction onSwipe(ItemViewHolder listView, final int position) {
      // The model is read before removal, since position refers to the adapter's current rows.
      final E model = adapter.getModel(position);
      adapter.remove(model);
      synchronized (lock) {
        pendingModels.add(model);
      }
      return new ItemViewHolder.SwipeAction() {
        @Override public void undo() {
          adapter.insert(model, position);
          synchronized (lock) {
            // Once out of the pending list, the model is not deleted at the next flush.
            pendingModels.remove(model);
          }
          adapter.notifyDataSetChanged();
        }
      };
    }
  };


  @SuppressLint("NewApi")
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_list, container, false);

    listContainer = (FrameLayout) rootView.findViewById(R.id.listContainer);

    // Text if there are no items
    noItemsTitle = (TextView) rootView.findViewById(R.id.activityNoItemsTitle);
    noItemsText = (TextView) rootView.findViewById(R.id.activityNoItemsText);

    // Set up swipe-to-remove list
    listView = new ItemViewHolder(getActivity());
    listView.setSwipeListener(swipeListener);
    listView.setSwipeMode(ItemViewHolder.SwipeMode.COLLAPSED_POPUP);
    listView.setSwipeSide(ItemViewHolder.SwipeSide.START);
    listView.setSwipingLayoutId(R.id.swiping_layout);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(itemClickListener);
    listView.setOnSnackbarDismissedListener(new ItemViewHolder.SnackbarDismissListener() {
      @Override public void onSnackbarDismissed() {
        // Dismissing the snackbar commits the removals: state is reset, then pending models are
        // saved on a pool thread.
        resetSwipeState();
        refresh(true);
      }
    });
    listContainer.addView(listView);

    // Restore position
    if (savedInstanceState != null) {
      // Restore saved position
      int position = savedInstanceState.getInt("STATE_LIST_POSITION");
      int offset = savedInstanceState.getInt("STATE_LIST_OFFSET");
      // Restores the position and pixel offset written in onSaveInstanceState.
      listView.setSelectionFromTop(position, offset);
    }

    return rootView;
  }



  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Adapter with main items
    adapter = createAdapter();

    itemClickListener = createItemClickListener();

    // Handler to send messages to main thread
    handler = new Handler(new Handler.Callback() {
      @Override public boolean handleMessage(Message msg) {
        // Every message counts as handled. Only what == 1 acts.
        handleListMessage(msg);
        return true;
      }
    });

  }
  @Override public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);

    if (listView != null) {
      snackbarVisible = listView.isSnackbarShowing();
    }
  }

  protected void deleteItem(E e) {
    e.markDeleted();
    e.save();
  }

  protected void onItemsRemoved(List<E> removed) {
    // By default each flush is followed by a fresh load, so the list reflects what was saved.
    loadItemsInBackground();
  }

  /**
   * With async true the flush runs on a pool thread. With false it runs on the calling thread, so
   * onPause() saves pending removals before it clears the adapter.
   */
  protected void refresh(boolean async) {
    if (async) {
      new AsyncTask() {
        @Override protected Boolean doInBackground(Object... params) {
          savePending();
          return true;
        }
      }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    } else {
      savePending();
    }
  }

  protected boolean handleListMessage(Message msg) {
    if (msg.what == 1) {
      updateEmptyState();

      // Replace adapter contents
      adapter.clear();

      // Add items to adapter
      adapter.addAll(items);
      adapter.notifyDataSetChanged();

      return true;
    }
    return false;
  }

  protected abstract AdapterView.OnItemClickListener createItemClickListener();

  protected abstract ModelListAdapter<E> createAdapter();

  protected void updateEmptyState() {
    // The empty texts show only when items has no entries.
    int newVisibility = items.size() <= 0 ? View.VISIBLE : View.GONE;
    noItemsText.setVisibility(newVisibility);
    noItemsTitle.setVisibility(newVisibility);
  }

  protected void resetSwipeState() {
    snackbarVisible = false;
    listView.dismissSnackbar();
    updateEmptyState();
  }

  protected void reloadItems() {
    snackbarVisible = false;
    listView.dismissSnackbar();
    refresh(true);
  }

  protected void showUndo() {
    if (!listView.isSnackbarShowing()) {
      listView.showSnackbar();
      snackbarVisible = true;
    }
  }

  protected abstract List<E> loadItems();

  @SuppressWarnings("unchecked")
  protected void loadItemsInBackground() {
    new AsyncTask() {
      @Override protected Boolean doInBackground(Object... params) {
        boolean success = false;

        // Skipped once paused. items is replaced here, then read by handleListMessage on the
        // handler's thread.
        if (!paused) {
          // Load items and send message
          items = loadItems();

          handler.sendMessage(handler.obtainMessage(1));

          success = true;
        }
        return success;
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

  }

  @Override public void onSaveInstanceState(Bundle bundle) {
    super.onSaveInstanceState(bundle);

    // Get position and offset
    int position = listView.getFirstVisiblePosition();
    View view = listView.getChildAt(0);
    // Offset is the first visible row's top minus the top padding. For example, top 10 and padding
    // 16 give -6. With no child row it is 0.
    int offset = (view == null) ? 0 : view.getTop() - listView.getPaddingTop();

    // Keep track of position and offset so we can get back there
    bundle.putInt("STATE_LIST_POSITION", position);
    bundle.putInt("STATE_LIST_OFFSET", offset);
  }

  @Override public void onResume() {
    super.onResume();
    paused = false;

    // Load items in background
    loadItemsInBackground();
  }

  @Override public void onPause() {
    // Set first so loads starting now skip. Pending removals are then saved synchronously before
    // the adapter is cleared.
    paused = true;
    resetSwipeState();
    refresh(false);
    adapter.clear();
    adapter.onReset();


    super.onPause();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
