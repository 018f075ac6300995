/*
 * Handles each gesture itself in onTouchEvent: the row under the first touch is picked on down, a
 * mostly sideways move towards swipeSide past the touch slop turns into a swipe that slides the
 * row, and lifting it beyond a third of the list's width removes it. Removal goes through the
 * SwipeListener; the returned SwipeActions pile up in pendingActions and are undone from the
 * snackbar, or forgotten once it goes away by itself. Gestures that never become swipes go on to
 * ListView, so scrolling and clicks still work.
 */
package com.jalnenor.bcscowdition.ui.view;

import android.content.Context;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.Snackbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.jalnenor.bcscowdition.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list whose rows are removed by swiping them sideways. Each swipe asks the SwipeListener to
 * remove the row and keeps the SwipeAction it returns; a snackbar offers to undo them until it is
 * dismissed, which the SnackbarDismissListener hears of.
 */
public class ItemViewHolder extends FilterableListView {

    public interface SwipeListener {
        SwipeAction onSwipe(ItemViewHolder listView, int position);
    }

    public interface SwipeAction {
        void undo();
    }

    public interface SnackbarDismissListener {
        void onSnackbarDismissed();
    }

    /**
     * COLLAPSED_POPUP: one snackbar undoes all swipes made while it shows.
     */
    public enum SwipeMode {
        COLLAPSED_POPUP
    }

    /**
     * The side the rows are swiped towards.
     */
    public enum SwipeSide {
        START, END
    }

    private SwipeListener swipeListener;
    private SnackbarDismissListener dismissListener;
    private SwipeMode swipeMode = SwipeMode.COLLAPSED_POPUP;
    private SwipeSide swipeSide = SwipeSide.START;
    private int swipingLayoutId = View.NO_ID;
    /**
     * Actions of the swipes made since the snackbar last closed; cleared on dismissal and emptied
     * by undo.
     */
    private final List<SwipeAction> pendingActions = new ArrayList<>();
    /**
     * The snackbar now offering undo; dismissals of older ones are told apart by comparing with
     * it.
     */
    private Snackbar snackbar;

    /**
     * The distance in pixels, scaled for the screen, that a finger must move before a drag counts.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Position and view under the down event, held until up or cancel.
     */
    private int swipePosition = INVALID_POSITION;
    private View swipeView;
    private boolean swiping;

    public ItemViewHolder(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    public void setSwipeMode(SwipeMode swipeMode) {
        this.swipeMode = swipeMode;
    }

    public void setSwipeSide(SwipeSide swipeSide) {
        this.swipeSide = swipeSide;
    }

    /**
     * The view inside each row that moves with the finger; rows without it move whole.
     */
    public void setSwipingLayoutId(int swipingLayoutId) {
        this.swipingLayoutId = swipingLayoutId;
    }

    public void setOnSnackbarDismissedListener(SnackbarDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public boolean isSnackbarShowing() {
        // True from show until the snackbar is dismissed.
        return snackbar != null && snackbar.isShownOrQueued();
    }

    public void showSnackbar() {
        snackbar = Snackbar.make(this, R.string.txt_swipe_undo, Snackbar.LENGTH_LONG)
                .setAction(R.string.btn_undo, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        undo();
                    }
                })
                .addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
                    @Override
                    public void onDismissed(Snackbar dismissed, int event) {
                        // Older snackbars replaced by a new one end with DISMISS_EVENT_CONSECUTIVE
                        // and must not clear the new one's actions; an undo tap ends with
                        // DISMISS_EVENT_ACTION and undo has already handled it.
                        if (dismissed != snackbar || event == DISMISS_EVENT_ACTION || event == DISMISS_EVENT_CONSECUTIVE) {
                            return;
                        }
                        snackbar = null;
                        // Once dismissed, the removals are final and their actions are dropped.
                        pendingActions.clear();
                        if (dismissListener != null) {
                            dismissListener.onSnackbarDismissed();
                        }
                    }
                });
        snackbar.show();
    }

    public void dismissSnackbar() {
        if (snackbar != null) {
            // Ends with a manual dismissal, so the callback clears the pending actions and tells
            // the listener.
            snackbar.dismiss();
        }
    }

    /**
     * Undoes the swipes, the last first.
     */
    private void undo() {
        // Cleared first so isSnackbarShowing is false while the actions run.
        snackbar = null;
        while (!pendingActions.isEmpty()) {
            // Last first, e.g. swipes A, B, C are undone as C, B, A, so each undo meets the list
            // as it was right after its own swipe.
            pendingActions.remove(pendingActions.size() - 1).undo();
        }
    }

    /**
     * Removes the row through the listener and offers to undo it.
     */
    private void swipe(int position) {
        // A null action means the listener kept the row, and nothing is offered for undo.
        SwipeAction action = swipeListener == null ? null : swipeListener.onSwipe(this, position);
        if (action != null) {
            pendingActions.add(action);
            // A new snackbar, so that each swipe gets the full time to be undone.
            showSnackbar();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // INVALID_POSITION when the touch misses every row.
                swipePosition = pointToPosition((int) downX, (int) downY);
                // Child index is position minus first visible, e.g. position 12 with 10 first
                // visible is child 2.
                View row = swipePosition == INVALID_POSITION ? null : getChildAt(swipePosition - getFirstVisiblePosition());
                // Falls back to the whole row when the row has no view with swipingLayoutId.
                swipeView = row == null || row.findViewById(swipingLayoutId) == null ? row : row.findViewById(swipingLayoutId);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                // START needs a leftward move: dx of -50 counts for START but not for END.
                boolean towardsSide = (dx < 0) == (swipeSide == SwipeSide.START);
                // For example, with a slop of 16, dx -30 and dy 10 start a swipe, while dx -30 and
                // dy 40 stay a scroll.
                if (!swiping && swipeView != null && towardsSide && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    swiping = true;
                    // A cancel copy tells ListView to drop the row's pressed state and any scroll
                    // it began; the copy is recycled right after.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // If the finger comes back past its start, the row rests at 0 instead of
                    // moving the other way.
                    swipeView.setTranslationX(towardsSide ? dx : 0);
                    // Consumed, so ListView does not scroll during the swipe.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    // Only a lift removes, never a cancel; e.g. with a width of 900 the limit is
                    // 300, so release at -350 removes and -250 snaps back.
                    boolean removed = event.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(swipeView.getTranslationX()) > getWidth() / 3f;
                    // The offset is reset before the listener runs, so the row view does not keep
                    // it when it is reused.
                    swipeView.setTranslationX(0);
                    swiping = false;
                    swipeView = null;
                    if (removed) {
                        swipe(swipePosition);
                    }
                    // ListView already had its cancel and does not see the end of the swipe.
                    return true;
                }
                // Not a swipe: ListView gets the event for its usual click and scroll handling.
                swipeView = null;
                break;
        }
        return super.onTouchEvent(event);
    }
}
