/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves (2.x
 * keeps mLastOpenTime protected, and the app reads it). A small working pull-to-refresh layout with the
 * members the app calls: it holds one content view under a text header; pulling the content down from
 * its top past the header's height and letting go starts a refresh (OnRefreshListener), and
 * finishRefresh(...) closes it.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    /** When the last refresh opened (System.currentTimeMillis()). */
    public long mLastOpenTime;

    private final TextView header;
    private final int headerHeight;
    private final int touchSlop;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;
    private int offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setText("下拉刷新");
        addView(header);
    }

    private View content() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        header.measure(width, MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        if (content() != null) {
            content().measure(width, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        header.layout(0, offset - headerHeight, r - l, offset);
        if (content() != null) {
            content().layout(0, offset, r - l, offset + b - t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && ev.getY() - downY > touchSlop
                && content() != null && !content().canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing) {
                    offset = Math.max(0, (int) (ev.getY() - downY) / 2);
                    header.setText(offset >= headerHeight ? "释放立即刷新" : "下拉刷新");
                    requestLayout();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing && offset >= headerHeight) {
                    refreshing = true;
                    mLastOpenTime = System.currentTimeMillis();
                    header.setText("正在刷新…");
                    moveTo(headerHeight);
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else if (!refreshing) {
                    moveTo(0);
                }
                break;
        }
        return true;
    }

    private void moveTo(int y) {
        offset = y;
        requestLayout();
    }

    /**
     * Closes the refresh after the delay in the low 16 bits of delayed plus the time still left of the
     * opening in its high 16 bits (ms).
     */
    @Override
    public RefreshLayout finishRefresh(int delayed, final boolean success, Boolean noMoreData) {
        postDelayed(() -> {
            refreshing = false;
            header.setText(success ? "刷新完成" : "刷新失败");
            moveTo(0);
        }, (delayed >> 16) + (delayed & 0xFFFF));
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        return this;
    }
}
