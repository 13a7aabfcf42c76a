package com.zendabex.cgbqy.widget.tablayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zendabex.cgbqy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs with an indicator line under the selected one. Tapping a tab selects it and
 * calls the listeners (unselected for the old tab, then selected; reselected for the same tab).
 * Joined to a ViewPager by setupWithViewPager, the tabs are the pager's page titles and the two
 * follow each other.
 */
public class TabLayout extends LinearLayout {
    /**
     * Tab mode 1: the tabs share the width; 0: each tab is as wide as its text.
     */
    public static final int MODE_FIXED = 1;

    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    private Tab selected;
    private int tabMode = MODE_FIXED;
    private int tabGravity;
    private boolean needSwitchAnimation;
    private boolean indicatorWidthWrapContent;
    private int previousIndex = -1;
    private float fraction = 1f;
    private ValueAnimator animator;
    private ViewPager viewPager;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(getResources().getColor(R.color.them));
    }

    public void setTabMode(int mode) {
        tabMode = mode;
        for (Tab tab : tabs) {
            tab.view.setLayoutParams(tabParams());
        }
    }

    /**
     * 0 fills the width, 1 centres the tabs (fixed mode).
     */
    public void setTabGravity(int gravity) {
        tabGravity = gravity;
        setGravity(gravity == 1 ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        setTabMode(tabMode);
    }

    /**
     * Whether the indicator slides from the old tab to the new one.
     */
    public void setNeedSwitchAnimation(boolean needSwitchAnimation) {
        this.needSwitchAnimation = needSwitchAnimation;
    }

    /**
     * Whether the indicator is as wide as the tab's text rather than the whole tab.
     */
    public void setIndicatorWidthWrapContent(boolean wrapContent) {
        indicatorWidthWrapContent = wrapContent;
        invalidate();
    }

    public Tab newTab() {
        return new Tab(this);
    }

    /**
     * Adds the tab at the end; the first tab added is selected.
     */
    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        tab.view.setOnClickListener(v -> selectTab(tab));
        addView(tab.view, tabParams());
        if (selected == null) {
            selectTab(tab);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /**
     * Makes one tab per page of the pager, titled by the adapter, selects the pager's current page
     * and from then on keeps tab and page in step.
     */
    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        tabs.clear();
        removeAllViews();
        selected = null;
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            addTab(newTab().setText(adapter.getPageTitle(i)));
        }
        if (pager.getCurrentItem() < tabs.size()) {
            selectTab(tabs.get(pager.getCurrentItem()));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pager == viewPager && position < tabs.size() && tabs.get(position) != selected) {
                    selectTab(tabs.get(position));
                }
            }
        });
    }

    private void selectTab(Tab tab) {
        if (tab == selected) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                l.onTabReselected(tab);
            }
            return;
        }
        Tab old = selected;
        previousIndex = old == null ? -1 : old.position;
        selected = tab;
        for (Tab t : tabs) {
            t.view.setSelected(t == tab);
            if (t.customView == null) {
                t.defaultText.setTextColor(getResources().getColor(t == tab ? R.color.them : R.color.color_999999));
            }
        }
        if (old != null) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                l.onTabUnselected(old);
            }
        }
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
            l.onTabSelected(tab);
        }
        if (viewPager != null && viewPager.getCurrentItem() != tab.position) {
            viewPager.setCurrentItem(tab.position);
        }
        if (animator != null) {
            animator.cancel();
        }
        fraction = 1f;
        if (needSwitchAnimation && previousIndex >= 0) {
            animator = ValueAnimator.ofFloat(0f, 1f).setDuration(200);
            animator.addUpdateListener(a -> {
                fraction = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }
        invalidate();
    }

    private LayoutParams tabParams() {
        return tabMode == MODE_FIXED && tabGravity == 0
                ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selected == null) {
            return;
        }
        float[] to = indicatorBounds(selected);
        float left = to[0], right = to[1];
        if (fraction < 1f && previousIndex >= 0 && previousIndex < tabs.size()) {
            float[] from = indicatorBounds(tabs.get(previousIndex));
            left = from[0] + (to[0] - from[0]) * fraction;
            right = from[1] + (to[1] - from[1]) * fraction;
        }
        float height = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRect(left, getHeight() - height, right, getHeight(), indicatorPaint);
    }

    private float[] indicatorBounds(Tab tab) {
        View view = tab.view;
        View text = tab.textView();
        if (indicatorWidthWrapContent && text != null && text.getWidth() > 0) {
            float left = view.getLeft();
            for (View v = text; v != view; v = (View) v.getParent()) {
                left += v.getLeft();
            }
            return new float[]{left, left + text.getWidth()};
        }
        return new float[]{view.getLeft(), view.getRight()};
    }

    /**
     * One tab: its text and, once set, a custom view whose android.R.id.text1 shows the text.
     */
    public static class Tab {
        private final TabLayout parent;
        private final FrameLayout view;
        private final TextView defaultText;
        private View customView;
        private CharSequence text;
        private int position = -1;

        Tab(TabLayout parent) {
            this.parent = parent;
            view = new FrameLayout(parent.getContext());
            view.setMinimumHeight((int) (44 * parent.getResources().getDisplayMetrics().density));
            defaultText = new TextView(parent.getContext());
            defaultText.setGravity(Gravity.CENTER);
            defaultText.setTextColor(parent.getResources().getColor(R.color.color_999999));
            view.addView(defaultText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }

        public int getPosition() {
            return position;
        }

        public View getCustomView() {
            return customView;
        }

        /**
         * Shows the layout instead of the plain text; its android.R.id.text1 TextView gets the
         * tab's text.
         */
        public Tab setCustomView(int layoutRes) {
            customView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, view, false);
            view.removeAllViews();
            view.addView(customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            setText(text);
            return this;
        }

        public Tab setText(CharSequence text) {
            this.text = text;
            TextView textView = textView();
            if (textView != null) {
                textView.setText(text);
            }
            return this;
        }

        private TextView textView() {
            return customView == null ? defaultText : customView.findViewById(android.R.id.text1);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
