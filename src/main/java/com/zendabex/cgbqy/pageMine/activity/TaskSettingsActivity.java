/*
 * Keeps the order switch and UserInfo.switchjs in step. The switch first shows the cached switchjs
 * and is then corrected from get_userinfo's is_close. A tap sends the new state to enter_edit.
 * After the reply the switch is reset from switchjs, which changes only on success, so a refused
 * or failed request shows the old state again.
 */
package com.zendabex.cgbqy.pageMine.activity;

import android.os.Bundle;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseActivity;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.utils.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * 任务设置: whether the enterprise takes orders. The switch is on while is_close is 0; the user's
 * choice is sent to enter_edit and kept in UserInfo.switchjs, a refusal turns the switch back.
 */
public class TaskSettingsActivity extends BaseActivity {
    private Switch swOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_settings);
        ((TextView) findViewById(R.id.tv_title)).setText("任务设置");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        swOrder = findViewById(R.id.sw_order);
        // Shown from the cached value at once, so the switch has a state while get_userinfo loads.
        swOrder.setChecked(UserInfo.switchjs == 0);
        // A click listener runs after the Switch has already toggled itself, so isChecked is the
        // new state: checked sends 0 and unchecked sends 1.
        swOrder.setOnClickListener(v -> enter_edit(swOrder.isChecked() ? 0 : 1));
        String token = Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService().get_userinfo(Util.encode(token), UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    JSONObject object = new JSONObject(body.string());
                    if (object.optInt("code") == 200) {
                        // optInt gives 0 when is_close is missing, which shows the switch as on.
                        UserInfo.switchjs = object.optJSONObject("data").optInt("is_close");
                        swOrder.setChecked(UserInfo.switchjs == 0);
                    }
                }, e -> Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show());
    }

    private void enter_edit(int isClose) {
        // "" + isClose turns the int into "0" or "1" for the token.
        String token = Util.encode("" + isClose) + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService().enter_edit(Util.encode(token), isClose, UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    JSONObject object = new JSONObject(body.string());
                    if (object.optInt("code") == 200) {
                        // switchjs changes only on a successful reply.
                        UserInfo.switchjs = isClose;
                    }
                    // Runs for every reply, so a refusal turns the switch back to the stored
                    // state.
                    swOrder.setChecked(UserInfo.switchjs == 0);
                    Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
                }, e -> {
                    // The error path restores the stored state too, because the Switch has already
                    // toggled itself.
                    swOrder.setChecked(UserInfo.switchjs == 0);
                    Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                });
    }
}
