/*
 * Signs a user in by phone plus password or SMS code, then runs three remote steps one after
 * another before opening the main screen. A login click checks the fields and the agreement
 * toggle. login() then posts the credentials and, on code 200, copies the user record into the
 * static UserInfo fields and shared preferences. imLogin() signs into Tencent IM with the returned
 * signature, and updateProfile() sends the avatar and nickname read from those static fields.
 * bindAccount() binds the push account and then opens MainActivity. Each step starts only from the
 * previous step's success callback, so the static fields must be filled before imLogin runs.
 */
package com.zendabex.cgbqy.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.zendabex.cgbqy.MainActivity;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseLoginActivity;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.ui.bean.UserBean;
import com.zendabex.cgbqy.utils.SharedPreferencesUtils;
import com.zendabex.cgbqy.utils.StatusBarUtils;
import com.zendabex.cgbqy.utils.Util;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseLoginActivity {


    /**
     * Phone number; the login path rejects anything that is not exactly 11 characters long.
     */
    @BindView(R.id.et_phone)
    EditText etPhone;
    /**
     * Password, or the SMS code when onActivityResult fills it in from the code screen.
     */
    @BindView(R.id.et_pw)
    EditText etPw;
    @BindView(R.id.btn_register)
    TextView btnRegister;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarUtils.setColor(this, Color.TRANSPARENT);
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setTextDark(this, true);
        ButterKnife.bind(this);

        // Shows the registration prompt, with its second half in green through an HTML font tag.
        btnRegister.setText(Html.fromHtml("新用户？<font color='#23AD6E'>去注册！</font>"));

        // Must run after setContentView, because it looks up tv_agree in the inflated layout.
        initAgree();
    }

    @OnClick({R.id.btn_vercode, R.id.btn_pw, R.id.btn_nologin, R.id.btn_register,R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_vercode:
                // Request code 1 ties this screen to onActivityResult, which reacts only to
                // request 1.
                startActivityForResult(new Intent(this, VerCodeActivity.class)
                        .putExtra("type", 0), 1);
                break;
            case R.id.btn_pw:
                // Started without a result, so nothing from this screen comes back here.
                startActivity(new Intent(this, VerCodeActivity.class)
                        .putExtra("type", 1));
                break;
            case R.id.btn_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.btn_login:
                // Checks run in order: empty fields, then phone length, then agreement. For
                // example, "1380013800" (10 characters) passes the empty check but stops at the
                // length toast.
                if (TextUtils.isEmpty(etPhone.getText().toString()) || TextUtils.isEmpty(etPw.getText().toString())) {
                    Toast.makeText(context, "输入账号信息不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (etPhone.getText().toString().length() != 11) {
                    Toast.makeText(context, "手机号输入有误", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The selected state of tv_agree is the agreement checkbox; initAgree flips it on
                // each tap.
                if (findViewById(R.id.tv_agree).isSelected()) {
                    login();
                } else {
                    Toast.makeText(context, "请阅读并同意用户和隐私协议", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_nologin:
                // Closes this screen without signing in.
                finish();
                break;
        }
    }

    /**
     * The code screen hands back a phone and its SMS code, which the login takes in place of the
     * password, after the same checks as the login button (the agreement's among them).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves both fields unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            etPhone.setText(data.getStringExtra("phone"));
            etPw.setText(data.getStringExtra("code"));
            onViewClicked(findViewById(R.id.btn_login));
        }
    }

    /**
     * Posts the credentials; the loading dialog opened here is closed in onNext or onError.
     */
    private void login() {
        showLoadingDialog("加载中");
        // The encoded phone and the encoded password are joined and encoded once more to form the
        // token; phone and password are also sent as they are.
        String token = Util.encode(etPhone.getText().toString()) + Util.encode(etPw.getText().toString());
        // The request runs on the io scheduler and is observed on the main thread, so the
        // callbacks can show toasts and dialogs.
        RetrofitUtil.getInstance().getDataService()
                .login(Util.encode(token), etPhone.getText().toString(), etPw.getText().toString()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        dismissDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            // Only code 200 counts as success; any other code shows the server's
                            // msg text.
                            if (jsonObject.optInt("code") == 200) {
                                Gson gson = new Gson();
                                UserBean userBean = gson.fromJson(jsonObject.optJSONObject("data").toString(), UserBean.class);
                                UserInfo.UID = userBean.getId();
                                UserInfo.USER_TOKEN = userBean.getToken();
                                UserInfo.PHONE = userBean.getPhone();
                                // Missing optional fields become "", so the later
                                // TextUtils.isEmpty checks and preference writes get strings.
                                UserInfo.HEADIMG = userBean.getHead_img() != null ? userBean.getHead_img() : "";
                                UserInfo.NICKNAME = userBean.getNick_name() != null ? (String) userBean.getNick_name() : "";
                                UserInfo.USERNAME = userBean.getUser_name() != null ? (String) userBean.getUser_name() : "";
                                UserInfo.STATUS = userBean.getStatus();
                                UserInfo.WNAME = userBean.getEnter_name() != null ? userBean.getEnter_name() : "";
                                UserInfo.WEMAIL = userBean.getEnter_email() != null ? userBean.getEnter_email() : "";
                                UserInfo.WADDRESS = userBean.getEnter_site() != null ? userBean.getEnter_site() : "";
                                UserInfo.IDCARD = userBean.getCard() != null ? (String) userBean.getCard() : "";
                                // Preferences mirror the static fields under lowercase keys;
                                // enterstatus is kept only in preferences, with no static field.
                                SharedPreferencesUtils.setParam(context, "uid", UserInfo.UID);
                                SharedPreferencesUtils.setParam(context, "usertoken", UserInfo.USER_TOKEN);
                                SharedPreferencesUtils.setParam(context, "phone", UserInfo.PHONE);
                                SharedPreferencesUtils.setParam(context, "headimg", UserInfo.HEADIMG);
                                SharedPreferencesUtils.setParam(context, "nickname", UserInfo.NICKNAME);
                                SharedPreferencesUtils.setParam(context, "username", UserInfo.USERNAME);
                                SharedPreferencesUtils.setParam(context, "status", UserInfo.STATUS);
                                SharedPreferencesUtils.setParam(context, "enterstatus", userBean.getEnter_status());
                                SharedPreferencesUtils.setParam(context, "wname", UserInfo.WNAME);
                                SharedPreferencesUtils.setParam(context, "wemail", UserInfo.WEMAIL);
                                SharedPreferencesUtils.setParam(context, "waddress", UserInfo.WADDRESS);
                                SharedPreferencesUtils.setParam(context, "idcard", UserInfo.IDCARD);

                                // 云通讯登录
                                imLogin(userBean.getUser_sig());
                            } else {
                                Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "登录失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "登录失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure gets its own network-error toast, different from the
                        // parse-failure one.
                        dismissDialog();
                        Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // 云通讯登录
    private void imLogin(final String userSig) {
        // Opens a second dialog, closed either on IM failure or when setSelfInfo reports back.
        showLoadingDialog("登陆中…");

        // The IM user id is "q" plus UID (for example UID 42 gives "q42"), and the same id is
        // given to the chat module's UserInfo singleton and to V2TIM login.
        com.zendabex.cgbqy.pageMessage.bean.UserInfo.getInstance().setUserId("q"+UserInfo.UID);
        com.zendabex.cgbqy.pageMessage.bean.UserInfo.getInstance().setUserSig(userSig);
        V2TIMManager.getInstance().login("q"+UserInfo.UID, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // The IM callbacks switch to the UI thread before they touch the dialog or start
                // the next step.
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("_____", "登录成功");
                        // The auto-login flag is set only after a successful IM login.
                        com.zendabex.cgbqy.pageMessage.bean.UserInfo.getInstance().setAutoLogin(true);
                        updateProfile();
                    }
                });
            }


            @Override
            public void onError(int code, String error) {
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On IM failure the chain stops here: the dialog closes, the error is only
                        // logged, and the user stays on this screen.
                        dismissDialog();
                        Log.d("_____", "登录失败, errCode = " + code + ", errInfo = " + error);
                    }
                });
            }

        });
    }

    /**
     * 更新云通讯用户资料（头像、昵称）
     */
    private void updateProfile() {
        // Nickname precedence is WNAME, then NICKNAME, then "q"+UID, so a user with UID 42 and
        // both names empty becomes "q42". The avatar is set only when HEADIMG is non-empty, after
        // passing through Util.img.
        final V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
        if(!TextUtils.isEmpty(UserInfo.HEADIMG)){
            v2TIMUserFullInfo.setFaceUrl(Util.img(UserInfo.HEADIMG));
            com.zendabex.cgbqy.pageMessage.bean.UserInfo.getInstance().setAvatar(Util.img(UserInfo.HEADIMG));
        }
        if(!TextUtils.isEmpty(UserInfo.WNAME)){
            v2TIMUserFullInfo.setNickname(UserInfo.WNAME);
            com.zendabex.cgbqy.pageMessage.bean.UserInfo.getInstance().setName(UserInfo.WNAME);
        }else{
            if(!TextUtils.isEmpty(UserInfo.NICKNAME)){
                v2TIMUserFullInfo.setNickname(UserInfo.NICKNAME);
                com.zendabex.cgbqy.pageMessage.bean.UserInfo.getInstance().setName(UserInfo.NICKNAME);
            }else{
                v2TIMUserFullInfo.setNickname("q"+UserInfo.UID);
                com.zendabex.cgbqy.pageMessage.bean.UserInfo.getInstance().setName("q"+UserInfo.UID);
            }
        }
        V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.d("______", "modifySelfProfile success");
                TUIKitConfigs.getConfigs().getGeneralConfig().setUserFaceUrl(Util.img(UserInfo.HEADIMG));
                // The nickname is read back from the info object, so the kit config gets whichever
                // fallback was chosen above.
                TUIKitConfigs.getConfigs().getGeneralConfig().setUserNickname(v2TIMUserFullInfo.getNickName());
                dismissDialog();
                // Push binding starts only after the profile update succeeds; on error the chain
                // ends with a toast.
                bindAccount();
            }

            @Override
            public void onError(int error, String errorInfo) {
                dismissDialog();
                Log.d("______", "modifySelfProfile err code = " + error + ", desc = " + errorInfo);
                ToastUtil.toastShortMessage("Error code = " + error + ", desc = " + errorInfo);
            }
        });
    }

    // 绑定推送账号
    private void bindAccount() {
        // The push account is "qid" plus UID (for example "qid42"), a different string from the IM
        // id "q42".
        PushServiceFactory.getCloudPushService().bindAccount("qid"+UserInfo.UID, new CommonCallback() {
            @Override
            public void onSuccess(String msg) {
                Log.d("______", "bindAccount success,message:" + msg);
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Log.d("______", "bindAccount failed,message:" + errorCode + ",msg:" + errorMsg);
                // Push is not needed to use the app: the logged-in user goes on to the main screen.
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
            }
        });
    }

    private void initAgree() {
        TextView tv_agree = findViewById(R.id.tv_agree);
        // Offsets count one char per Chinese character: [7,13) covers 《服务协议》 and [14,20) covers
        // 《隐私政策》, brackets included. Any change to this text needs new offsets.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("登录即表明同意《服务协议》和《隐私政策》");
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The first span, over the service agreement, opens WebviewActivity with type 0;
                // the second span, over the privacy policy, uses type 1.
                startActivity(new Intent(context, WebviewActivity.class)
                        .putExtra("type", 0));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Uses the paint's link color and drops the underline that ClickableSpan draws by
                // default.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(context, WebviewActivity.class)
                        .putExtra("type", 1));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Fixed blue foreground spans over the same two ranges as the clickable spans.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#4EABFC")), 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#4EABFC")), 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tv_agree.setMovementMethod(LinkMovementMethod.getInstance());
        tv_agree.setText(spannableStringBuilder);
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the selected state that the login check reads.
                tv_agree.setSelected(!tv_agree.isSelected());
            }
        });
    }

}
