/*
 * Stand-in for the atuan date-range picker (com.atuan.datepickerlibrary.DatePopupWindow), which no registry
 * serves. builder() shows a dialog with the months from the given date on (group = month, 0 the given date's;
 * child = day of month - 1). Each day is a TextView tagged "yyyy-MM-dd": the first tap picks the start, a later
 * day the end. Submit (android.R.id.button1) hands both dates ("yyyy-MM-dd"; the end is the start when only one
 * day was picked) and their positions to the listener; android.R.id.button2 cancels.
 */
package com.atuan.datepickerlibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DatePopupWindow {

    private static final int MONTHS = 6;

    public interface DateOnClickListener {
        void getDate(String startDate, String endDate, int startGroupPosition, int startChildPosition,
                     int endGroupPosition, int endChildPosition);
    }

    private final Builder builder;
    private final Dialog dialog;
    private final Calendar first;
    private final List<TextView> days = new ArrayList<>();
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private final TextView title;
    /** Picked days as {group, child}; null while not picked. */
    private int[] start;
    private int[] end;

    private DatePopupWindow(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        first = Calendar.getInstance();
        first.setTime(builder.date);
        first.set(Calendar.DAY_OF_MONTH, 1);
        if (builder.startGroup >= 0 && builder.startChild >= 0) {
            start = new int[]{builder.startGroup, builder.startChild};
            if (builder.endGroup >= 0 && builder.endChild >= 0) {
                end = new int[]{builder.endGroup, builder.endChild};
            }
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = cell(context, "取消");
        cancel.setId(android.R.id.button2);
        cancel.setOnClickListener(v -> dialog.dismiss());
        title = cell(context, "");
        title.setId(android.R.id.title);
        TextView submit = cell(context, "确定");
        submit.setId(android.R.id.button1);
        submit.setOnClickListener(v -> submit());
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout months = new LinearLayout(context);
        months.setOrientation(LinearLayout.VERTICAL);
        Calendar today = Calendar.getInstance();
        today.setTime(builder.date);
        String firstDay = format.format(today.getTime());
        for (int group = 0; group < MONTHS; group++) {
            Calendar month = monthOf(group);
            months.addView(cell(context, new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(month.getTime())));
            GridLayout grid = new GridLayout(context);
            grid.setColumnCount(7);
            int blanks = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            for (int i = 0; i < blanks; i++) {
                grid.addView(cell(context, ""));
            }
            int length = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int child = 0; child < length; child++) {
                final int[] position = {group, child};
                TextView day = cell(context, String.valueOf(child + 1));
                day.setTag(dateOf(position));
                // with setInitDay(true) the days before the given one can't be picked
                day.setEnabled(!builder.initDay || dateOf(position).compareTo(firstDay) >= 0);
                day.setOnClickListener(v -> {
                    if (v.isEnabled()) {
                        pick(position);
                    }
                });
                days.add(day);
                grid.addView(day);
            }
            months.addView(grid);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(months);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (360 * context.getResources().getDisplayMetrics().density)));
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        mark();
        dialog.show();
    }

    private static TextView cell(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private Calendar monthOf(int group) {
        Calendar month = (Calendar) first.clone();
        month.add(Calendar.MONTH, group);
        return month;
    }

    private String dateOf(int[] position) {
        Calendar day = monthOf(position[0]);
        day.set(Calendar.DAY_OF_MONTH, position[1] + 1);
        return format.format(day.getTime());
    }

    private void pick(int[] position) {
        if (start == null || end != null || dateOf(position).compareTo(dateOf(start)) < 0) {
            start = position;
            end = null;
        } else {
            end = position;
        }
        mark();
    }

    /** Colours the picked range and writes it in the title. */
    private void mark() {
        String from = start == null ? null : dateOf(start);
        String to = end == null ? from : dateOf(end);
        for (TextView day : days) {
            String date = (String) day.getTag();
            boolean picked = from != null && date.compareTo(from) >= 0 && date.compareTo(to) <= 0;
            day.setBackgroundColor(picked ? Color.rgb(0x33, 0x99, 0xFF) : Color.TRANSPARENT);
            day.setTextColor(picked ? Color.WHITE : day.isEnabled() ? Color.BLACK : Color.LTGRAY);
        }
        title.setText(from == null ? "请选择开始日期" : from + " 至 " + (end == null ? "请选择结束日期" : to));
    }

    private void submit() {
        if (start == null) {
            return;
        }
        int[] last = end == null ? start : end;
        dialog.dismiss();
        if (builder.listener != null) {
            builder.listener.getDate(dateOf(start), dateOf(last), start[0], start[1], last[0], last[1]);
        }
    }

    public static class Builder {
        private final Context context;
        private final Date date;
        private int startGroup = -1;
        private int startChild = -1;
        private int endGroup = -1;
        private int endChild = -1;
        private boolean initDay;
        private DateOnClickListener listener;

        /** anchor: the view the picker belongs to (the stand-in shows it as a dialog at the bottom). */
        public Builder(Context context, Date date, View anchor) {
            this.context = context;
            this.date = date;
        }

        /** The range picked last time (-1s for none), shown picked again. */
        public Builder setInitSelect(int startGroup, int startChild, int endGroup, int endChild) {
            this.startGroup = startGroup;
            this.startChild = startChild;
            this.endGroup = endGroup;
            this.endChild = endChild;
            return this;
        }

        public Builder setInitDay(boolean initDay) {
            this.initDay = initDay;
            return this;
        }

        public Builder setDateOnClickListener(DateOnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public DatePopupWindow builder() {
            return new DatePopupWindow(this);
        }
    }
}
