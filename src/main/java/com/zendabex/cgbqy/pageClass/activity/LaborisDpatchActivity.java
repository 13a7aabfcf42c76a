/*
 * Builds two LaborDispatchFragment pages for one task and wires them to the tab strip. Page
 * indices 0 and 1 are paired with the tab titles in list order.
 */
package com.zendabex.cgbqy.pageClass.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseActivity;
import com.zendabex.cgbqy.pageClass.fragment.LaborDispatchFragment;
import com.zendabex.cgbqy.utils.StatusBarUtils;
import com.zendabex.cgbqy.widget.TabAdapter;
import com.zendabex.cgbqy.widget.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 劳务派遣: the applicants of the labour dispatch "taskid", one tab per status (LaborDispatchFragment's
 * index): to confirm and confirmed.
 */
public class LaborisDpatchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.them));
        StatusBarUtils.setTextDark(this, false);
        ((TextView) findViewById(R.id.tv_title)).setText("派遣人员");
        findViewById(R.id.btn_publish_history).setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // 0 when the extra is absent; both pages receive the same id.
        int taskid = getIntent().getIntExtra("taskid", 0);
        List<Fragment> fragments = new ArrayList<>();
        // The loop count matches the two titles below: page i is paired with the i-th title in
        // list order.
        for (int i = 0; i < 2; i++) {
            fragments.add(LaborDispatchFragment.newInstance(i, taskid));
        }
        ViewPager viewpager = findViewById(R.id.viewpager);
        viewpager.setAdapter(new TabAdapter(this, getSupportFragmentManager(), fragments, Arrays.asList("待确认", "已确认")));
        // With two pages, a limit of 1 keeps the other page built from either tab, so switching
        // tabs never destroys a page.
        viewpager.setOffscreenPageLimit(1);
        ((TabLayout) findViewById(R.id.tablayout)).setupWithViewPager(viewpager);
    }
}
