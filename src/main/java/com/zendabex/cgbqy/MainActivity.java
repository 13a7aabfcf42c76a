/*
 * Hosts the app's four bottom-navigation tabs and swaps between them. Each tab's fragment is
 * created on first selection and afterwards only shown or hidden. The message and mine tabs need a
 * non-empty token in the static UserInfo, which getUserData reloads from preferences on every
 * resume. Otherwise the login screen opens instead. The msgsel flag is set by a push intent, a
 * MsgEvent or the home fragment's callback. It carries a "refresh messages" request into the next
 * message-tab selection, which then clears it. On creation the activity also starts one location
 * fix that fills UserInfo and posts a MapEvent. It watches the IM unread count to drive a badge on
 * the third navigation item.
 */
package com.zendabex.cgbqy;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.pageMessage.bean.MsgEvent;
import com.zendabex.cgbqy.ui.MapEvent;
import com.zendabex.cgbqy.ui.activity.LoginActivity;
import com.zendabex.cgbqy.ui.dialog.MessageDialog;
import com.zendabex.cgbqy.ui.fragment.ClassFragment;
import com.zendabex.cgbqy.ui.fragment.MainFragment;
import com.zendabex.cgbqy.ui.fragment.MessageFragment;
import com.zendabex.cgbqy.ui.fragment.MineFragment;
import com.zendabex.cgbqy.utils.MapUtil;
import com.zendabex.cgbqy.utils.SharedPreferencesUtils;
import com.zendabex.cgbqy.utils.StatusBarUtils;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tencent.bugly.beta.Beta;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends FragmentActivity implements BottomNavigationView.OnNavigationItemSelectedListener, ConversationManagerKit.MessageUnreadWatcher {
    @BindView(R.id.fragme_layout)
    LinearLayout fragmentLayout;
    @BindView(R.id.bottom_view)
    BottomNavigationView bottomView;
    private FragmentManager fragmentManager;
    private TextView textView;
    private MainFragment fragment1;
    private ClassFragment fragment2;
    private MessageFragment fragment3;
    private MineFragment fragment4;
    /**
     * Built once; initMap sets it to one high-accuracy fix with address, and locate hands it to
     * the client.
     */
    private AMapLocationClientOption mLocationOption = new AMapLocationClientOption();

    /**
     * Stays null when construction in initMap throws, and then no location is requested.
     */
    private AMapLocationClient mLocationClient;

    //消息 fragment 标记
    private boolean msgsel=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Beta.init(getApplicationContext(), false);
        EventBus.getDefault().register(this);
        StatusBarUtils.setColor(this, Color.TRANSPARENT);
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setTextDark(this,false);
        // Must run before init, which uses the bound bottomView.
        ButterKnife.bind(this);
        // A push opened while the app was not running starts it here: the stored login is read
        // (as onResume does), and init opens the message tab in place of the home tab.
        if ("1".equals(getIntent().getStringExtra("msg"))) {
            getUserData();
            msgsel=true;
        }
        // Selecting the first tab here runs onNavigationItemSelected, which also adds the hidden
        // message fragment.
        init();
        initMap();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent e) {
        Log.d("____msg","______");
        msgsel=true;
        bottomView.setSelectedItemId(R.id.home_3);
    }

    /**
     * Checked items take the theme colour and unchecked ones color_unsel. Icon tinting is switched
     * off so the icons keep their own colours. The listener must be attached before
     * setSelectedItemId so that the first selection builds a fragment.
     */
    private void init() {
        bottomView.setItemIconTintList(null);
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked},
        };
        int[] colors = new int[]{
                getResources().getColor(R.color.color_unsel),
                getResources().getColor(R.color.them),
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        bottomView.setItemTextColor(colorStateList);
        bottomView.setOnNavigationItemSelectedListener(this);
        fragmentManager = getSupportFragmentManager();
        bottomView.setSelectedItemId(msgsel ? R.id.home_3 : R.id.home_1);
        index_num();
    }

    /**
     * Inflates the badge into the third item view (index 2 of the menu view). The unread watcher
     * is added only after textView is set, because updateUnread writes to it.
     */
    private void index_num() {

        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottomView.getChildAt(0);
        BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(2);
        View badge = LayoutInflater.from(this).inflate(R.layout.mian_index_num, bottomNavigationMenuView, false);
        itemView.addView(badge);
        textView = badge.findViewById(R.id.tv_index_num);
        ConversationManagerKit.getInstance().addUnreadWatcher(this);
    }
    private void initMap() {
        try {
            mLocationClient = new AMapLocationClient(this.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mLocationClient == null) {
            return;
        }

        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setNeedAddress(true);
        // May give a null location, which is only logged. The city string is stored and posted
        // before aMapLocation is assigned.
        AMapLocationListener mLocationListener = location -> {
            if (null != location) {
                UserInfo.city = MapUtil.getLocationStr(location);

                EventBus.getDefault().post(new MapEvent(UserInfo.city));
                UserInfo.aMapLocation=location;
                Log.d("______", UserInfo.city);
            } else {
                Log.d("______", "定位失败");
            }
        };
        mLocationClient.setLocationListener(mLocationListener);
        locate();
    }

    /**
     * A disabled location provider yields just a toast, with no retry in this class.
     */
    private void locate() {
        if (MapUtil.isLocationProviderEnabled(this)) {
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        } else {
            Toast.makeText(this, "本应用需要获取地理位置，请打开获取位置的开关", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getStringExtra("msg") != null && "1".equals(intent.getStringExtra("msg"))) {
            msgsel=true;
            bottomView.setSelectedItemId(R.id.home_3);
        } else {
            if (fragmentManager != null && fragment4 != null) {
                fragmentManager.beginTransaction().remove(fragment4).commit();
                fragment4 = null;
                bottomView.setSelectedItemId(R.id.home_1);
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (item.getItemId()) {
            case R.id.home_1:
                if (fragment1 == null) {
                    fragment1 = new MainFragment();
                    fragment1.setMainFListener(() -> {
                        msgsel=true;
                        bottomView.setSelectedItemId(R.id.home_3);
                    });
                    transaction.add(R.id.fragme_layout, fragment1);
                    // The message fragment is added hidden along with home, so it exists and gets
                    // msgsel before the user opens that tab.
                    if (fragment3 == null) {
                        fragment3 = new MessageFragment();
                        //初始化获取消息
                        fragment3.setSel(msgsel);
                        transaction.add(R.id.fragme_layout, fragment3);
                        transaction.hide(fragment3);
                    }
                } else {
                    transaction.show(fragment1);
                }
                transaction.commit();
                return true;
            case R.id.home_2:
                if (fragment2 == null) {
                    fragment2 = new ClassFragment();
                    transaction.add(R.id.fragme_layout, fragment2);
                } else {
                    transaction.show(fragment2);
                }
                transaction.commit();
                return true;
            case R.id.home_3:
                // An empty token (the getUserData default) counts as logged out.
                if (!"".equals(UserInfo.USER_TOKEN)) {
                    if (fragment3 == null) {
                        fragment3 = new MessageFragment();
                        fragment3.setSel(msgsel);
                        transaction.add(R.id.fragme_layout, fragment3);
                    } else {
                        //刷新消息
                        fragment3.setSel(msgsel);
                        transaction.show(fragment3);

                    }
                    transaction.commit();
                    // Cleared after use, so a plain tab switch later does not ask for a refresh
                    // again.
                    msgsel=false;
                }else{
                    // Without a token this transaction is never committed. The hide above is
                    // dropped, and returning false keeps the previous tab selected while login opens.
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    return false;
                }
                return true;
            case R.id.home_4:
                // Same login guard as the message tab, without the refresh flag.
                if (!"".equals(UserInfo.USER_TOKEN)) {
                    if (fragment4 == null) {
                        fragment4 = new MineFragment();
                        transaction.add(R.id.fragme_layout, fragment4);
                    } else {
                        transaction.show(fragment4);
                    }
                    transaction.commit();
                } else {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    return false;
                }
                return true;
        }
        return false;
    }

    /**
     * Null fragments are skipped because they have not been created yet.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (fragment1 != null) {
            transaction.hide(fragment1);
        }
        if (fragment2 != null) {
            transaction.hide(fragment2);
        }
        if (fragment3 != null) {
            transaction.hide(fragment3);
        }
        if (fragment4 != null) {
            transaction.hide(fragment4);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up a token written by the login screen when the user comes back to
        // this activity.
        getUserData();
        // When the IM session is logged out, the stored id and signature are used to log in again.
        // Failures are only logged.
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGOUT) {
            final com.zendabex.cgbqy.pageMessage.bean.UserInfo userInfo = com.zendabex.cgbqy.pageMessage.bean.UserInfo.getInstance();
            if (userInfo != null) {

                TUIKit.login(userInfo.getUserId(), userInfo.getUserSig(), new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        Log.i("______", "登陆成功");
                    }

                    @Override
                    public void onError(String module, final int errCode, final String errMsg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        Log.i("______", "imLogin errorCode = " + errCode + ", errorInfo = " + errMsg);
                    }
                });

            }

        }

    }

    /**
     * Copies stored profile values into UserInfo's static fields. Missing keys give "" except
     * enterstatus, which defaults to "3".
     */
    public void getUserData() {
        UserInfo.UID = (String) SharedPreferencesUtils.getParam(this, "uid", "");
        UserInfo.USER_TOKEN = (String) SharedPreferencesUtils.getParam(this, "usertoken", "");
        UserInfo.PHONE = (String) SharedPreferencesUtils.getParam(this, "phone", "");
        //用户信息
        UserInfo.HEADIMG = (String) SharedPreferencesUtils.getParam(this, "headimg", "");
        UserInfo.NICKNAME = (String) SharedPreferencesUtils.getParam(this, "nickname", "");
        UserInfo.USERNAME = (String) SharedPreferencesUtils.getParam(this, "username", "");
        UserInfo.STATUS = (String) SharedPreferencesUtils.getParam(this, "status", "");
        UserInfo.ENTERSTATUS = (String) SharedPreferencesUtils.getParam(this, "enterstatus", "3");
        UserInfo.WNAME = (String) SharedPreferencesUtils.getParam(this, "wname", "");
        UserInfo.WEMAIL = (String) SharedPreferencesUtils.getParam(this, "wemail", "");
        UserInfo.WADDRESS = (String) SharedPreferencesUtils.getParam(this, "waddress", "");
        UserInfo.IDCARD = (String) SharedPreferencesUtils.getParam(this, "idcard", "");

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onBackPressed() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setListener(new MessageDialog.MessageListener() {
            @Override
            public void confirm() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void cancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setMsg("确定要退出应用程序吗？");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register calls in onCreate and index_num.
        EventBus.getDefault().unregister(this);
        ConversationManagerKit.getInstance().removeUnreadWatcher(this);
    }

    @Override
    public void updateUnread(final int count) {
        Log.d("______",count+",,,,,,,,,,,,,,,,,,,,,,,");
        if(count>0){
            textView.setVisibility(View.VISIBLE);
        }else{
            textView.setVisibility(View.GONE);
        }
        String text = ""+count;
        text = count > 100 ? "…" : text;
        textView.setText(text);

    }

    @Override
    protected void onStop() {
        super.onStop();

    }
}
