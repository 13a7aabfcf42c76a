/*
 * Shows the account page: a header with avatar, name and an enterprise-certification label, above
 * a list of menu rows taken from DataBase.mineBeans(). Row taps are dispatched by each MineBean's
 * id to other screens, an upgrade check, cache clearing or an account-deletion dialog. On every
 * resume and every visibility change, setUserInfo reloads the avatar and calls get_userinfo. That
 * call fetches the profile, writes it into UserInfo's static fields, refreshes the header and
 * rows, and then pushes the name and avatar to the IM profile through updateProfile. Logout and a
 * confirmed deletion both end in unBindAccount, which clears local session state only after the
 * push service reports a successful unbind.
 */
package com.zendabex.cgbqy.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zendabex.cgbqy.BuildConfig;
import com.zendabex.cgbqy.MainActivity;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseFragment;
import com.zendabex.cgbqy.base.DataBase;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.pageMessage.adapter.MineAdapter;
import com.zendabex.cgbqy.pageMine.activity.CertificationActivity;
import com.zendabex.cgbqy.pageMine.activity.DownActivity;
import com.zendabex.cgbqy.pageMine.activity.EnterpriseCertificationActivity;
import com.zendabex.cgbqy.pageMine.activity.EssentialInformationActivity;
import com.zendabex.cgbqy.pageMine.activity.ImproveInformationActivity;
import com.zendabex.cgbqy.pageMine.activity.InvoiceListActivity;
import com.zendabex.cgbqy.pageMine.activity.MyTaskActivity;
import com.zendabex.cgbqy.pageMine.activity.MyWalletActivity;
import com.zendabex.cgbqy.pageMine.activity.ServiceCenterActivity;
import com.zendabex.cgbqy.pageMine.activity.SubPayActivity;
import com.zendabex.cgbqy.pageMine.activity.TaskSettingsActivity;
import com.zendabex.cgbqy.pageMine.activity.TiXianActivity;
import com.zendabex.cgbqy.pageMine.bean.MineBean;
import com.zendabex.cgbqy.ui.activity.DeleteAccountActivity;
import com.zendabex.cgbqy.ui.activity.VerCodeActivity;
import com.zendabex.cgbqy.ui.activity.WebviewActivity;
import com.zendabex.cgbqy.ui.bean.UserBean;
import com.zendabex.cgbqy.ui.dialog.MessageDialog;
import com.zendabex.cgbqy.utils.DataCleanManager;
import com.zendabex.cgbqy.utils.SharedPreferencesUtils;
import com.zendabex.cgbqy.utils.Util;
import com.google.gson.Gson;
import com.tencent.bugly.beta.Beta;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Reads and writes process-wide static fields of UserInfo (STATUS, ENTERSTATUS, WNAME, NICKNAME,
 * switchjs), so values written here are visible to any other code reading those fields.
 */
public class MineFragment extends BaseFragment {
    private View rootView;
    /**
     * Set in onAttach and used as the Context for every intent, dialog, toast, Glide request and
     * preference access here, so each of those uses needs the fragment to be attached.
     */
    Activity context;
    private Unbinder unbinder;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Replaced in init by DataBase.mineBeans(); the adapter wraps that same list, so calling
     * setType on an element and then notifyDataSetChanged changes the visible row.
     */
    private List<MineBean> datas = new ArrayList<>();
    private MineAdapter mineAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        // Fills the @BindView fields and click handlers through MineFragment_ViewBinding; those
        // fields are null until this line runs.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must come first, because setListener registers on mineAdapter, which init creates.
        init();
        setListener();
    }

    private void init() {
        datas = DataBase.mineBeans();
        recycler.setLayoutManager(new LinearLayoutManager(context));
        mineAdapter = new MineAdapter(datas);
        recycler.setAdapter(mineAdapter);
    }

    private void setListener() {
        // position indexes datas, but the switch runs on the row's id, so reordering rows in
        // DataBase.mineBeans does not change which action a row triggers.
        mineAdapter.setOnItemClickListener((adapter, view, position) -> {
            switch (datas.get(position).getId()) {
                case 14:
                    // Ids 14 and 15 open the same WebviewActivity and differ only in the "type"
                    // extra, 0 or 1.
                    startActivity(new Intent(context, WebviewActivity.class)
                            .putExtra("type", 0));
                    break;
                case 15:
                    startActivity(new Intent(context, WebviewActivity.class)
                            .putExtra("type", 1));
                    break;
                case 13:
                    startActivity(new Intent(context, TaskSettingsActivity.class));
                    break;
                case 12:
                    startActivity(new Intent(context, ServiceCenterActivity.class));
                    break;
                case 8:
                    startActivity(new Intent(context, DownActivity.class));
                    break;
                case 7:
                    startActivity(new Intent(context, TiXianActivity.class));
                    break;
                case 6:
                    startActivity(new Intent(context, MyWalletActivity.class));
                    break;
                case 5:
                    startActivity(new Intent(context, InvoiceListActivity.class));
                    break;
                case 4:
                    startActivity(new Intent(context, SubPayActivity.class));
                    break;
                case 3:
                    startActivity(new Intent(context, MyTaskActivity.class));
                    break;
                case 2:
                    startActivity(new Intent(context, CertificationActivity.class));
                    break;
                case 1:
                    // When STATUS is "0", a warning dialog appears whose action opens
                    // CertificationActivity. Any other value, including null, opens
                    // EnterpriseCertificationActivity. STATUS is filled by get_userinfo, so before
                    // its first response it holds whatever value it had earlier.
                    if ("0".equals(UserInfo.STATUS)) {
                        showWarningDialog("请先提交实名认证", dialog -> startActivity(new Intent(context, CertificationActivity.class)));
                    } else {
                        startActivity(new Intent(context, EnterpriseCertificationActivity.class));
                    }
                    break;
                case 9:
                    startActivity(new Intent(context, VerCodeActivity.class)
                            .putExtra("type", 2));
                    break;
                case 10:
                    Beta.checkUpgrade();
                    break;
                case 11:
                    // The cache is cleared before it is measured, so the row shows what remains;
                    // if measuring throws, the row text becomes an empty string.
                    DataCleanManager.clearAllCache(context);
                    String cacheSize = "";
                    try {
                        cacheSize = DataCleanManager.getTotalCacheSize(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    datas.get(position).setType(cacheSize);
                    mineAdapter.notifyDataSetChanged();
                    Toast.makeText(context, "清除完成", Toast.LENGTH_SHORT).show();
                    break;
                case 16:
                    // Confirming starts DeleteAccountActivity with request code 1024;
                    // onActivityResult finishes the logout only when that activity returns
                    // RESULT_OK.
                    MessageDialog dialog = new MessageDialog(context);
                    dialog.setListener(new MessageDialog.MessageListener() {
                        @Override
                        public void confirm() {
                            dialog.dismiss();
                            Intent intent = new Intent(context, DeleteAccountActivity.class);
                            startActivityForResult(intent, 1024);
                        }

                        @Override
                        public void cancel() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    dialog.setMsg("确认注销账户并清除数据吗？");
                    break;
            }
        });
    }

    @OnClick({R.id.sz, R.id.ll_meinfo, R.id.btn_tc, R.id.iv_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // iv_head falls through to ll_meinfo, so tapping the avatar or the info block opens
            // the same screen.
            case R.id.iv_head:
            case R.id.ll_meinfo:
                startActivity(new Intent(context, ImproveInformationActivity.class));
                break;
            case R.id.sz:
                startActivity(new Intent(context, EssentialInformationActivity.class));
                break;
            case R.id.btn_tc:
                exit();
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setUserInfo();
    }

    /**
     * 用户数据刷新
     */
    private void setUserInfo() {
        // The avatar uses whatever HEADIMG holds at call time; get_userinfo does not change it. It
        // is cropped to a circle and falls back to the launcher icon if loading fails.
        Glide.with(context)
                .load(Util.img(UserInfo.HEADIMG))
                .apply(new RequestOptions()
                        .circleCrop()
                        .error(R.mipmap.ic_launcher_round))
                .into(ivHead);
        // Asynchronous: the header text and rows change only when the response arrives in onNext.
        get_userinfo();
    }

    private void exit() {
        MessageDialog messageDialog = new MessageDialog(context);
        messageDialog.setListener(new MessageDialog.MessageListener() {
            @Override
            public void confirm() {
                messageDialog.dismiss();
                // The dialog closes before the asynchronous unbind; on failure only a toast is
                // shown and the user must start logout again.
                unBindAccount();
            }

            @Override
            public void cancel() {
                messageDialog.dismiss();
            }
        });
        messageDialog.show();
        messageDialog.setMsg("退出登录后将不再享有当前权益，确定要退出登录吗？");
    }

    /**
     * 退出登录，取消绑定
     */
    private void unBindAccount() {
        // Local logout happens only in onSuccess. If unbinding fails, the token, UID and
        // preferences stay as they are, the user remains logged in and is told to try again.
        PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String msg) {
                Log.d("______", "unBindAccount success,message:" + msg);
                // Preferences, the static token/UID and the IM login are cleared before
                // MainActivity starts, so neither it nor the next start resumes the old session.
                SharedPreferencesUtils.clearAll(context);
                UserInfo.USER_TOKEN = "";
                UserInfo.UID = "";
                // The IM-side user singleton is reset so that no automatic login reuses the old
                // user id.
                com.zendabex.cgbqy.pageMessage.bean.UserInfo.getInstance().setAutoLogin(false);
                com.zendabex.cgbqy.pageMessage.bean.UserInfo.getInstance().setUserId("");
                // No callback is passed, so the outcome of the IM logout is not observed before
                // MainActivity starts.
                V2TIMManager.getInstance().logout(null);
                startActivity(new Intent(context, MainActivity.class));
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Log.d("______", "unBindAccount failed,message:" + errorCode + ",msg:" + errorMsg);
                Toast.makeText(context, "退出登录失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void get_userinfo() {
        // UID and token are encoded separately, the two results are joined, and the joined string
        // is encoded again to form the sign; UID and token are also sent as plain parameters.
        String base64 = Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        String sign = Util.encode(base64);
        RetrofitUtil.getInstance().getDataService()
                .get_userinfo(sign, UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            // Any exception thrown in this block is only printed; updates made
                            // before the throw stay in place, and later ones are skipped.
                            JSONObject object = new JSONObject(body.string());
                            // State changes only on code 200; any other code shows the server's
                            // msg as a toast and leaves all fields untouched.
                            if (object.optInt("code") == 200) {
                                JSONObject o = object.optJSONObject("data");
                                UserBean bean = new Gson().fromJson(o.toString(), UserBean.class);
                                UserInfo.STATUS = bean.getStatus();
                                UserInfo.ENTERSTATUS = bean.getEnter_status();
                                // Null enter_name and nick_name become empty strings, so the later
                                // equals and TextUtils.isEmpty checks work on "" rather than null.
                                UserInfo.WNAME = (bean.getEnter_name() != null) ? bean.getEnter_name() : "";
                                UserInfo.NICKNAME = (bean.getNick_name() == null) ? "" : (String) bean.getNick_name();
                                // An empty WNAME shows the edit prompt in place of a name.
                                tvName.setText("".equals(UserInfo.WNAME) ? "点击编辑" : UserInfo.WNAME);
                                // Codes "3", "0", "1", "2" and "4" each get their own label, and
                                // any other value, including null, falls through to the last
                                // label; for example, ENTERSTATUS "1" shows the certified label.
                                tvType.setText("3".equals(UserInfo.ENTERSTATUS) ? "未认证" :
                                        "0".equals(UserInfo.ENTERSTATUS) ? "认证中" :
                                                "1".equals(UserInfo.ENTERSTATUS) ? "已认证" :
                                                        "2".equals(UserInfo.ENTERSTATUS) ? "认证失败" :
                                                                "4".equals(UserInfo.ENTERSTATUS) ? "打款验证" : "审核中");
                                // Rows are updated in place. Row 1 repeats the header's enterprise
                                // label. Row 2 gets a personal label from STATUS: "0" and "1" each
                                // have their own text, and every other value shows the third.
                                for (MineBean item : datas) {
                                    if (item.getId() == 1) {
                                        item.setType("3".equals(UserInfo.ENTERSTATUS) ? "未认证" :
                                                "0".equals(UserInfo.ENTERSTATUS) ? "认证中" :
                                                        "1".equals(UserInfo.ENTERSTATUS) ? "已认证" :
                                                                "2".equals(UserInfo.ENTERSTATUS) ? "认证失败" :
                                                                        "4".equals(UserInfo.ENTERSTATUS) ? "打款验证" : "审核中");
                                    } else if (item.getId() == 2) {
                                        item.setType("0".equals(UserInfo.STATUS) ? "未认证" :
                                                "1".equals(UserInfo.STATUS) ? "认证中" : "已认证");
                                    }
                                }
                                mineAdapter.notifyDataSetChanged();
                                // ENTERSTATUS is also saved under "enterstatus" in preferences, so
                                // the value survives beyond these static fields.
                                SharedPreferencesUtils.setParam(context, "enterstatus", UserInfo.ENTERSTATUS);
                                UserInfo.switchjs = bean.getIs_close();
                                Log.d("_______", UserInfo.switchjs + ",,,,,,,,,,,,,,,,,,,,,,,");
                                // Runs only after a 200 response, once WNAME and NICKNAME hold the
                                // new values.
                                updateProfile();
                            } else {
                                Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("_____", e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 修改用户信息
     */
    private void updateProfile() {
        V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
        // The avatar is sent only when HEADIMG is non-empty; otherwise the IM profile keeps its
        // current face URL.
        if (!TextUtils.isEmpty(UserInfo.HEADIMG)) {
            v2TIMUserFullInfo.setFaceUrl(Util.img(UserInfo.HEADIMG));
            com.zendabex.cgbqy.pageMessage.bean.UserInfo.getInstance().setAvatar(Util.img(UserInfo.HEADIMG));
        }
        // Nickname priority is WNAME, then NICKNAME, then "q" plus UID; with both names empty and
        // UID "42", the nickname is "q42". The same value goes to the IM profile and to the local
        // pageMessage UserInfo.
        if (!TextUtils.isEmpty(UserInfo.WNAME)) {
            v2TIMUserFullInfo.setNickname(UserInfo.WNAME);
            com.zendabex.cgbqy.pageMessage.bean.UserInfo.getInstance().setName(UserInfo.WNAME);
        } else if (!TextUtils.isEmpty(UserInfo.NICKNAME)) {
            v2TIMUserFullInfo.setNickname(UserInfo.NICKNAME);
            com.zendabex.cgbqy.pageMessage.bean.UserInfo.getInstance().setName(UserInfo.NICKNAME);
        } else {
            v2TIMUserFullInfo.setNickname("q" + UserInfo.UID);
            com.zendabex.cgbqy.pageMessage.bean.UserInfo.getInstance().setName("q" + UserInfo.UID);
        }
        V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                Log.d("______", "modifySelfProfile err code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess() {
                Log.d("______", "modifySelfProfile success");
                // TUIKit's config changes only after the IM server accepts the update; on error
                // only a log line is written, while the local pageMessage UserInfo set above
                // already holds the new values.
                TUIKitConfigs.getConfigs().getGeneralConfig().setUserFaceUrl(Util.img(UserInfo.HEADIMG));
                TUIKitConfigs.getConfigs().getGeneralConfig().setUserNickname(v2TIMUserFullInfo.getNickName());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only rows 10 and 11 are recomputed on resume; all other rows keep their text.
        for (MineBean bean : datas) {
            if (bean.getId() == 10) {
                // With no upgrade info, the row shows the latest-version text. Only a versionCode
                // above this build's (106) shows the new-version label; 106 or lower shows the
                // fixed version text.
                if (Beta.getUpgradeInfo() == null) {
                    bean.setType("最新版本");
                } else {
                    if (Beta.getUpgradeInfo().versionCode > BuildConfig.VERSION_CODE) {
                        bean.setType("有新版本");
                    } else {
                        bean.setType("1.0.6");
                    }
                }
            } else if (bean.getId() == 11) {
                // If measuring throws, the row shows an empty string.
                String cacheSize = "";
                try {
                    cacheSize = DataCleanManager.getTotalCacheSize(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bean.setType(cacheSize);
            }
        }
        mineAdapter.notifyDataSetChanged();
        // The profile request runs on every resume, after the row texts above are refreshed.
        setUserInfo();
    }

    @Override
    public void onAttach(@NonNull Activity context) {
        super.onAttach(context);
        // This stored Activity is what context refers to everywhere else in the class.
        this.context = context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1024 matches the request code used by the id-16 row; only RESULT_OK leads on to the
        // unbind and the local logout.
        if (requestCode == 1024) {
            if (resultCode == Activity.RESULT_OK) {
                unBindAccount();
            }
        }
    }
}
