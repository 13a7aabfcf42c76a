/*
 * Builds the home tab: a city label, a one-row grid of job kinds, and a list of services. Both
 * click handlers go through open, which sends a logged-out user to LoginActivity in place of the
 * chosen screen. The city label starts from UserInfo.city and is then updated by MapEvent posts.
 * The fragment is registered on EventBus while its view exists. The host must supply a
 * MainFListener for the message button.
 */
package com.zendabex.cgbqy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseFragment;
import com.zendabex.cgbqy.base.DataBase;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.pageMain.activity.EDispatchActivity;
import com.zendabex.cgbqy.pageMain.activity.JobListActivity;
import com.zendabex.cgbqy.pageMain.activity.OtherPayActivity;
import com.zendabex.cgbqy.pageMain.activity.PublishActivity;
import com.zendabex.cgbqy.pageMain.activity.PublishHistoryActivity;
import com.zendabex.cgbqy.pageMain.adapter.MainList1Adapter;
import com.zendabex.cgbqy.pageMain.adapter.MainList2Adapter;
import com.zendabex.cgbqy.pageMine.bean.MineBean;
import com.zendabex.cgbqy.ui.MapEvent;
import com.zendabex.cgbqy.ui.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Home tab: the located city, job ads by kind (全职/兼职/零工 to JobListActivity "type" 0/1/2) and
 * the platform's services (task, labour dispatch, payroll, tax agency). The message button asks the
 * host to open the message tab. Entries need a login, as the message and Mine tabs do.
 */
public class MainFragment extends BaseFragment {

    /**
     * Implemented by the host, which switches its own tabs; this fragment cannot reach them
     * itself.
     */
    public interface MainFListener {
        void toMessage();
    }

    /**
     * Must be set before the view can be clicked: the message button calls it with no null check.
     */
    private MainFListener mainFListener;
    /**
     * Kept as a field so onEvent can update the label after onViewCreated returns.
     */
    private TextView tvCity;

    public void setMainFListener(MainFListener mainFListener) {
        this.mainFListener = mainFListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvCity = view.findViewById(R.id.tv_city);
        // If a location has already been found, it shows at once. Otherwise "定位中" stays until a
        // MapEvent arrives.
        tvCity.setText(TextUtils.isEmpty(UserInfo.city) ? "定位中" : UserInfo.city);
        view.findViewById(R.id.iv_msg).setOnClickListener(v -> mainFListener.toMessage());

        List<MineBean> kinds = DataBase.mainList1();
        RecyclerView recycler1 = view.findViewById(R.id.recycler1);
        // The span count equals the number of kinds, so they all fit in one row whatever that
        // number is.
        recycler1.setLayoutManager(new GridLayoutManager(context, kinds.size()));
        MainList1Adapter adapter1 = new MainList1Adapter(kinds);
        recycler1.setAdapter(adapter1);
        // ids 1 全职, 2 兼职, 3 零工 are JobListActivity's types 0, 1, 2.
        adapter1.setOnItemClickListener((adapter, v, position) ->
                open(new Intent(context, JobListActivity.class).putExtra("type", kinds.get(position).getId() - 1)));

        List<MineBean> services = DataBase.mainList2();
        RecyclerView recycler2 = view.findViewById(R.id.recycler2);
        recycler2.setLayoutManager(new LinearLayoutManager(context));
        // The list does not take scroll gestures for itself, so it moves with the rest of the
        // page.
        recycler2.setNestedScrollingEnabled(false);
        MainList2Adapter adapter2 = new MainList2Adapter(services);
        recycler2.setAdapter(adapter2);
        adapter2.setOnItemClickListener((adapter, v, position) -> {
            // Only service ids 1 to 4 open anything; any other id is ignored.
            switch (services.get(position).getId()) {
                case 1:
                    open(new Intent(context, PublishActivity.class));
                    break;
                case 2:
                    open(new Intent(context, EDispatchActivity.class));
                    break;
                case 3:
                    open(new Intent(context, OtherPayActivity.class));
                    break;
                case 4:
                    // 税务代理: the tax-agency (代征) orders
                    open(new Intent(context, PublishHistoryActivity.class).putExtra("type", 3));
                    break;
            }
        });
        // Registered here and unregistered in onDestroyView, so each view gets exactly one
        // registration. EventBus throws if the same subscriber registers twice, and no event
        // reaches a label whose view is gone.
        EventBus.getDefault().register(this);
    }

    /**
     * The chosen intent is dropped when the user is logged out, so after logging in they have to
     * tap the entry again.
     */
    private void open(Intent intent) {
        // Only an empty token counts as logged out. "".equals on a null token is false, so null
        // passes as logged in.
        startActivity("".equals(UserInfo.USER_TOKEN) ? new Intent(context, LoginActivity.class) : intent);
    }

    /**
     * Runs on the main thread even when the event is posted from a background thread, so setText
     * is allowed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapEvent e) {
        // An empty or null city means the location lookup failed.
        tvCity.setText(TextUtils.isEmpty(e.getCity()) ? "定位失败" : e.getCity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
