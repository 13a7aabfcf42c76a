/*
 * Shows a titled screen whose list is filled from a fixed local list of three strings, with no
 * data fetched. It extends AppCompatActivity directly and binds its views with ButterKnife.
 */
package com.zendabex.cgbqy.pageClass.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageClass.adapter.ComHistoryAdapter;
import com.zendabex.cgbqy.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class ComplaintsHistoryActivity extends AppCompatActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_publish_history)
    TextView btnPublishHistory;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    private List<String> datas;
    private ComHistoryAdapter comHistoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaints_history);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.them));
        StatusBarUtils.setTextDark(this, false);
        // The title is set, and the shared title-bar button is hidden because this screen has no
        // action for it.
        tvTitle.setText("工作管理");
        btnPublishHistory.setVisibility(View.GONE);
        init();
    }

    /**
     * Back only closes this screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private void init() {
        datas = new ArrayList<>();
        // The list always holds exactly these three equal entries.
        datas.add("546");
        datas.add("546");
        datas.add("546");
        recycler.setLayoutManager(new LinearLayoutManager(this));
        comHistoryAdapter = new ComHistoryAdapter(datas);
        recycler.setAdapter(comHistoryAdapter);
    }
}
