/*
 * In this stub, layout attributes reach only FrameLayout, so a row always opens by sliding its
 * main view left. The library instead reads its drag edge and mode from XML attributes.
 */
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the SwipeRevealLayout library (com.chauthai.swipereveallayout), which no registry
 * serves. A row whose main view (its last child) slides left on a horizontal drag and so reveals the
 * secondary view (its first child), which lies under it at the right edge. Released past half the
 * secondary view's width it stays open, else it closes.
 */
public class SwipeRevealLayout extends FrameLayout {
    public interface SwipeListener {
        void onClosed(SwipeRevealLayout view);

        void onOpened(SwipeRevealLayout view);

        void onSlide(SwipeRevealLayout view, float slideOffset);
    }

    /** Tells ViewBinderHelper of each open or close. */
    interface StateListener {
        void onStateChanged(SwipeRevealLayout view, boolean opened);
    }

    private SwipeListener swipeListener;
    StateListener stateListener;
    private boolean lockDrag;
    private boolean opened;
    private boolean dragging;
    private float downX;
    private float downY;
    private float startTranslation;
    private final int touchSlop;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    /** A locked row neither opens nor closes by dragging. */
    public void setLockDrag(boolean lock) {
        lockDrag = lock;
    }

    public boolean isOpened() {
        return opened;
    }

    public void open(boolean animate) {
        setState(true, animate, true);
    }

    public void close(boolean animate) {
        setState(false, animate, true);
    }

    void setState(boolean open, boolean animate, boolean notify) {
        boolean changed = opened != open;
        opened = open;
        View main = mainView();
        if (main != null) {
            float target = open ? -range() : 0f;
            main.animate().cancel();
            if (animate) {
                main.animate().translationX(target).setDuration(200).start();
            } else {
                main.setTranslationX(target);
            }
        }
        if (!changed || !notify) return;
        if (stateListener != null) stateListener.onStateChanged(this, open);
        if (swipeListener != null) {
            if (open) swipeListener.onOpened(this);
            else swipeListener.onClosed(this);
        }
    }

    private View mainView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int range() {
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() < 2) return;
        View secondary = getChildAt(0);
        int width = secondary.getMeasuredWidth();
        int end = right - left - getPaddingRight();
        secondary.layout(end - width, secondary.getTop(), end, secondary.getBottom());
        if (!dragging) mainView().setTranslationX(opened ? -width : 0f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev) && dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    /** Follows one gesture; answers whether it is a horizontal drag. */
    private boolean track(MotionEvent ev) {
        View main = mainView();
        if (main == null || lockDrag) return false;
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startTranslation = main.getTranslationX();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    float translation = Math.max(-range(), Math.min(0f, startTranslation + dx));
                    main.setTranslationX(translation);
                    if (swipeListener != null && range() > 0) {
                        swipeListener.onSlide(this, -translation / range());
                    }
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // In this stub a released row settles by its position alone, whereas the
                    // library also opens or closes a row on a fast enough fling.
                    setState(main.getTranslationX() < -range() / 2f, true, true);
                    return true;
                }
                return false;
            default:
                return dragging;
        }
    }
}
