package com.zendabex.cgbqy.pageMine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageMine.fragment.Ticket1Fragment;
import com.zendabex.cgbqy.pageMine.fragment.Ticket2Fragment;
import com.zendabex.cgbqy.utils.StatusBarUtils;
import com.zendabex.cgbqy.widget.TabAdapter;
import com.zendabex.cgbqy.widget.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one invoice form for the record whose "id" extra is passed in. The "invoice_type" extra
 * picks which one: "0" gives the electronic form (Ticket2Fragment), "2" both forms as tabs, any
 * other value the paper form (Ticket1Fragment).
 */
public class ApplyorInvoiceActivity extends AppCompatActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_publish_history)
    TextView btnPublishHistory;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.fl)
    LinearLayout fl;
    List<Fragment> fragments = new ArrayList<>();
    List<String> tabTitle = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every view bound below (tablayout, viewpager, fl, iv_back);
        // ButterKnife's required bindings throw at bind time if one is missing.
        setContentView(R.layout.activity_sign_up_manager);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.them));
        StatusBarUtils.setTextDark(this, false);
        btnPublishHistory.setVisibility(View.GONE);

        // "2" is an invoice of both kinds: its paper and electronic forms as two tabs.
        if ("2".equals(getIntent().getStringExtra("invoice_type"))) {
            tvTitle.setText("发票详情");
            init();
        } else {
            initOne();
        }
    }

    private void initOne() {
        //开启一个Fragment事务
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        tablayout.setVisibility(View.GONE);
        // The intent must carry "invoice_type"; without it this call has nothing to compare and
        // throws.
        if (getIntent().getStringExtra("invoice_type").equals("0")) {
            tvTitle.setText("电子发票");
            // The fragment replaces any in the fl container (one restored with the activity), and
            // the title is set to match the fragment chosen.
            transaction.replace(R.id.fl, Ticket2Fragment.newInstance(getIntent().getStringExtra("id")));
            transaction.commit();

        } else {
            tvTitle.setText("纸质发票");
            transaction.replace(R.id.fl, Ticket1Fragment.newInstance(getIntent().getStringExtra("id")));
            transaction.commit();
        }
    }

    private void init() {
        // Titles and fragments are parallel lists by index: 0 is paper (Ticket1Fragment) and 1 is
        // electronic (Ticket2Fragment). Keep both in the same order.
        tabTitle.add("纸质发票");
        tabTitle.add("电子发票");

        fragments.add(Ticket1Fragment.newInstance(getIntent().getStringExtra("id")));
        fragments.add(Ticket2Fragment.newInstance(getIntent().getStringExtra("id")));

        tablayout.setTabMode(TabLayout.MODE_FIXED);
        tablayout.setTabGravity(0);
        tablayout.setNeedSwitchAnimation(true);
        tablayout.setIndicatorWidthWrapContent(true);
        TabAdapter adapter = new TabAdapter(this, getSupportFragmentManager(), fragments, tabTitle);
        viewpager.setAdapter(adapter);
        tablayout.setupWithViewPager(viewpager);
        // A limit of 2 keeps both pages alive, so switching tabs does not recreate either
        // fragment.
        viewpager.setOffscreenPageLimit(2);

        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewpager.setCurrentItem(tab.getPosition());
                // The custom tab view is created lazily, so either callback may be the first to
                // see a tab. The layout must contain a TextView with id android.R.id.text1, or the
                // lookup below fails.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.custom_tab_item_layout);
                }

                TextView v = tab.getCustomView().findViewById(android.R.id.text1);
                v.setTextColor(getResources().getColor(R.color.them));
                v.setTextAppearance(ApplyorInvoiceActivity.this, R.style.TabLayoutTextSize3);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.custom_tab_item_layout);
                }
                TextView v = tab.getCustomView().findViewById(android.R.id.text1);
                v.setTextColor(getResources().getColor(R.color.color_999999));
                v.setTextAppearance(ApplyorInvoiceActivity.this, R.style.TabLayoutTextSize_two);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
    finish();
    }
}
