/*
 * Builds six tabs in a fixed-mode TabLayout over a ViewPager: first MyTaskAllFragment with -1,
 * then MyTaskFragment with 1 through 5. titles pairs with fragments by position, so both lists
 * must keep the same order and length.
 */
package com.zendabex.cgbqy.pageMine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseActivity;
import com.zendabex.cgbqy.pageMine.fragment.MyTaskAllFragment;
import com.zendabex.cgbqy.pageMine.fragment.MyTaskFragment;
import com.zendabex.cgbqy.widget.TabAdapter;
import com.zendabex.cgbqy.widget.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的任务: the user's tasks in tabs, each a list of account_task by state: all (with every amount),
 * taking sign-ups, to pay (待确认/已确认), paid but not applied for invoice, the invoice overview and
 * invoiced.
 */
public class MyTaskActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the sign-up manager layout, which provides the title bar, tablayout and
        // viewpager.
        setContentView(R.layout.activity_sign_up_manager);
        ((TextView) findViewById(R.id.tv_title)).setText("我的任务");
        findViewById(R.id.btn_publish_history).setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MyTaskAllFragment.newInstance(-1));
        // Index k sits at position k, so it matches titles in order; e.g. index 3 is the 待申请 tab.
        for (int index = 1; index <= 5; index++) fragments.add(MyTaskFragment.newInstance(index));
        List<String> titles = Arrays.asList("全部", "报名中", "待付款", "待申请", "开票", "已开票");
        TabLayout tablayout = findViewById(R.id.tablayout);
        ViewPager viewpager = findViewById(R.id.viewpager);
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        tablayout.setTabGravity(0);
        viewpager.setAdapter(new TabAdapter(this, getSupportFragmentManager(), fragments, titles));
        // A limit equal to the tab count keeps all six fragments alive, so switching tabs never
        // recreates them.
        viewpager.setOffscreenPageLimit(titles.size());
        tablayout.setupWithViewPager(viewpager);
    }
}
