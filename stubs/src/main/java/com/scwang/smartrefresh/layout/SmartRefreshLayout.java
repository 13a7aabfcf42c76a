/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout); the 1.x artifact is
 * not served and 2.x lives in another package. A ViewGroup around one content view: pulling the content
 * down past the header's height (or autoRefresh()) calls the refresh listener, pulling it up at its end
 * calls the load-more listener; the header or footer stays open until finishRefresh/finishLoadMore.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    /** Height of the header and footer: the pull needed to start a refresh or a load. */
    private final int triggerDistance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private int state = IDLE;
    private boolean enableLoadMore;
    private boolean loadMoreSetByCaller;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private float downY;
    /** 1 while the content is pulled down, -1 while pulled up, 0 otherwise. */
    private int dragging;
    private float offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
        header = edge(context, "下拉刷新");
        footer = edge(context, "上拉加载更多");
        addView(header);
        addView(footer);
        moveTo(0);
    }

    private static TextView edge(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.DKGRAY);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = content();
        int width = 0;
        int height = 0;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        width = resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec);
        height = resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        if (content != null) {
            content.measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        int edgeHeight = MeasureSpec.makeMeasureSpec(triggerDistance, MeasureSpec.EXACTLY);
        header.measure(exactWidth, edgeHeight);
        footer.measure(exactWidth, edgeHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View content = content();
        if (content != null) {
            content.layout(0, 0, width, height);
        }
        header.layout(0, -triggerDistance, width, 0);
        footer.layout(0, height, width, height + triggerDistance);
    }

    /**
     * Offsets change at once in this stub, with no animation, unlike SmartRefreshLayout, which
     * animates the header and content as they open and close. So startRefresh, startLoadMore,
     * finishRefresh and finishLoadMore jump the content to its new place in a single step.
     */
    private void moveTo(float newOffset) {
        offset = newOffset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(newOffset);
        }
        // header and footer show only while pulled out
        header.setVisibility(newOffset > 0 ? VISIBLE : INVISIBLE);
        footer.setVisibility(newOffset < 0 ? VISIBLE : INVISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View content = content();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getY() - downY;
                if (dragging == 0 && state == IDLE && content != null) {
                    if (dy > touchSlop && !content.canScrollVertically(-1)) {
                        dragging = 1;
                    } else if (dy < -touchSlop && enableLoadMore && !content.canScrollVertically(1)) {
                        dragging = -1;
                    }
                    if (dragging != 0) {
                        // the content's own gesture (a press, a scroll) ends here
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (dragging != 0) {
                    // the content follows the finger at half its speed
                    moveTo(dragging > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2));
                    boolean reached = Math.abs(offset) >= triggerDistance;
                    if (dragging > 0) {
                        header.setText(reached ? "释放立即刷新" : "下拉刷新");
                    } else {
                        footer.setText(reached ? "释放立即加载" : "上拉加载更多");
                    }
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0) {
                    int direction = dragging;
                    dragging = 0;
                    boolean reached = event.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(offset) >= triggerDistance;
                    if (reached && direction > 0) {
                        startRefresh();
                    } else if (reached) {
                        startLoadMore();
                    } else {
                        moveTo(0);
                        header.setText("下拉刷新");
                        footer.setText("上拉加载更多");
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void startRefresh() {
        state = REFRESHING;
        moveTo(triggerDistance);
        header.setText("正在刷新…");
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            finishRefresh();
        }
    }

    private void startLoadMore() {
        state = LOADING;
        moveTo(-triggerDistance);
        footer.setText("正在加载…");
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        } else {
            finishLoadMore();
        }
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        loadMoreSetByCaller = true;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Giving a load-more listener turns loading more on, unless setEnableLoadMore chose otherwise. */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!loadMoreSetByCaller) {
            enableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            moveTo(0);
            header.setText("下拉刷新");
        }
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        handler.postDelayed(this::finishRefresh, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == LOADING) {
            state = IDLE;
            moveTo(0);
            footer.setText("上拉加载更多");
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        handler.postDelayed(this::finishLoadMore, delayed);
        return this;
    }

    /**
     * Opens the header and calls the refresh listener, on the main thread's next turn (so a listener set
     * right after this call is the one called). false while a refresh or a load is under way.
     */
    @Override
    public boolean autoRefresh() {
        if (state != IDLE) {
            return false;
        }
        handler.post(() -> {
            if (state == IDLE) {
                startRefresh();
            }
        });
        return true;
    }
}
