/*
 * Same tab arrangement as the dispatch screen, here with three SettlementFragment pages for one
 * task. Page index i is paired with the i-th title.
 */
package com.zendabex.cgbqy.pageClass.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseActivity;
import com.zendabex.cgbqy.pageClass.fragment.SettlementFragment;
import com.zendabex.cgbqy.utils.StatusBarUtils;
import com.zendabex.cgbqy.widget.TabAdapter;
import com.zendabex.cgbqy.widget.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 酬金结算: the settlement rows of the task "taskid", one tab per status (SettlementFragment's
 * index): amounts waiting for the worker's confirmation (deletable), amounts to pay, amounts paid.
 */
public class SettlementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.them));
        StatusBarUtils.setTextDark(this, false);
        ((TextView) findViewById(R.id.tv_title)).setText("酬金结算");
        findViewById(R.id.btn_publish_history).setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // 0 if absent; shared by all three pages.
        int taskid = getIntent().getIntExtra("taskid", 0);
        List<Fragment> fragments = new ArrayList<>();
        // Indices 0, 1 and 2 line up with 待确认, 待支付 and 已支付, in that order.
        for (int i = 0; i < 3; i++) {
            fragments.add(SettlementFragment.newInstance(i, taskid));
        }
        ViewPager viewpager = findViewById(R.id.viewpager);
        viewpager.setAdapter(new TabAdapter(this, getSupportFragmentManager(), fragments, Arrays.asList("待确认", "待支付", "已支付")));
        // A limit of 2 covers the other two pages from any tab. For example, on tab 0 pages 1 and
        // 2 stay built, so switching tabs never destroys a page.
        viewpager.setOffscreenPageLimit(2);
        ((TabLayout) findViewById(R.id.tablayout)).setupWithViewPager(viewpager);
    }
}
