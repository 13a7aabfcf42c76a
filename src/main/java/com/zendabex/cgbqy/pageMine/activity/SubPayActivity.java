/*
 * Uses the sign-up manager layout as a plain container: it hides the title button and tab bar and
 * puts one MyTaskFragment, created with 6, into the fl frame.
 */
package com.zendabex.cgbqy.pageMine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseActivity;
import com.zendabex.cgbqy.pageMine.fragment.MyTaskFragment;

/**
 * 批量付款: the tasks with amounts to pay (MyTaskFragment's unpaid list), paid together from the
 * balance.
 */
public class SubPayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_manager);
        ((TextView) findViewById(R.id.tv_title)).setText("批量付款");
        findViewById(R.id.btn_publish_history).setVisibility(View.GONE);
        findViewById(R.id.tablayout).setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl, MyTaskFragment.newInstance(6)).commit();
        }
    }
}
