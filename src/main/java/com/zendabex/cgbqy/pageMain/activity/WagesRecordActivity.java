/*
 * Sets up a titled screen with a back arrow and a list whose adapter gets a fresh empty list.
 */
package com.zendabex.cgbqy.pageMain.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseActivity;
import com.zendabex.cgbqy.pageMain.adapter.WagesRecordAdapter;
import com.zendabex.cgbqy.utils.StatusBarUtils;

import java.util.ArrayList;

/**
 * 工资记录, opened from ResultQueryActivity's header button (which that screen hides): the list of
 * WagesRecordAdapter, for which no endpoint exists, so it shows its empty view.
 */
public class WagesRecordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the publish-history layout, so its history button is hidden and its title
        // replaced.
        setContentView(R.layout.activity_publish_history);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.them));
        StatusBarUtils.setTextDark(this, false);
        ((TextView) findViewById(R.id.tv_title)).setText("工资记录");
        findViewById(R.id.btn_publish_history).setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        RecyclerView recycler = findViewById(R.id.recycler);
        // No reference to the list or adapter is kept, so nothing can add rows later without
        // changing this method.
        WagesRecordAdapter adapter = new WagesRecordAdapter(new ArrayList<>());
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // Inflated against the recycler's parent only for layout params; false keeps it unattached
        // until the adapter places it.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.rv_empty, (ViewGroup) recycler.getParent(), false));
        recycler.setAdapter(adapter);
    }
}
