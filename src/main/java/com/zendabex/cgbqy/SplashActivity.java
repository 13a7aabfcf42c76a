/*
 * Runs the launch screen. On the first run it shows an agreement dialog, and accepting it is
 * recorded so later launches go straight on. It then requests any listed permissions not yet
 * granted, and after the answer (granted or not) or with nothing to ask, starts a two-step
 * countdown that opens MainActivity. At the same time an IM auto-login is tried with the saved
 * session, and a failure wipes the stored uid and token so the main screen treats the user as
 * logged out.
 */
package com.zendabex.cgbqy;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zendabex.cgbqy.pageMessage.bean.UserInfo;
import com.zendabex.cgbqy.ui.activity.WebviewActivity;
import com.zendabex.cgbqy.ui.dialog.AgreementDialog;
import com.zendabex.cgbqy.utils.SharedPreferencesUtils;
import com.zendabex.cgbqy.utils.StatusBarUtils;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity {

    private UserInfo mUserInfo;
    String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 2;
    /**
     * Filled in onCreate with the permissions still missing; an empty list skips the system
     * request.
     */
    List<String> mPermissionList = new ArrayList<>();
    /**
     * Ticks left before opening the main screen; each tick is one second apart.
     */
    private int time = 2;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        StatusBarUtils.setColor(this, Color.TRANSPARENT);
        StatusBarUtils.setTransparent(this);
        mUserInfo = UserInfo.getInstance();
        handleData();
        //权限判断
        for (String s : permissions) {
            if (ContextCompat.checkSelfPermission(this, s) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(s);
            }
        }
        Log.d("____",mPermissionList.size()+"_____");
        // Runs after the missing permissions are collected, since requestPermissions reads that
        // list.
        showAgreement();

    }

    private void showAgreement(){
        // Zero means the agreement was never accepted on this device.
        if(SharedPreferencesUtils.getDevice(this)==0){
            final AgreementDialog dialog = new AgreementDialog(this);
            dialog.setListener(new AgreementDialog.AgreementListener() {
                @Override
                public void confirm() {
                    dialog.dismiss();
                    SharedPreferencesUtils.setDevice(SplashActivity.this);

                    requestPermissions();

                }

                @Override
                public void cancel() {
                    dialog.dismiss();
                    // Declining closes the launch screen without reaching the main screen.
                    finish();
                }

                @Override
                public void xieyi() {
                    startActivity(new Intent(SplashActivity.this, WebviewActivity.class).putExtra("type",0));
                }

                @Override
                public void yinsi() {
                    startActivity(new Intent(SplashActivity.this, WebviewActivity.class).putExtra("type",1));
                }
            });
            dialog.show();

        }else{
            requestPermissions();

        }
    }

    private void handleData() {

        if (mUserInfo != null) {
            // Only a session marked for auto-login is restored; otherwise nothing happens here.
            if (mUserInfo.isAutoLogin()) {
                // 帐号登录过
                login();
            }

        }
    }


    private void login() {

        TUIKit.login(mUserInfo.getUserId(), mUserInfo.getUserSig(), new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.i("______", "登陆成功");

            }

            @Override
            public void onError(String module, final int errCode, final String errMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.toastLongMessage("登录过期，请重新登录");
                        com.zendabex.cgbqy.base.UserInfo.USER_TOKEN = "";
                        com.zendabex.cgbqy.base.UserInfo.UID = "";
                        //清除用户信息
                        SharedPreferencesUtils.setParam(SplashActivity.this, "uid", "");
                        SharedPreferencesUtils.setParam(SplashActivity.this, "usertoken", "");
                    }
                });
                Log.i("______", "imLogin errorCode = " + errCode + ", errorInfo = " + errMsg);
            }
        });

    }
    /**
     * Message codes are ignored; each message is one tick. With time at 2, the first message sets
     * 1, the next one second later sets 0, and the third after another second calls goMain.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (time > 0) {
                time--;
                mHandler.sendEmptyMessageDelayed(100, 1000);
            } else {
                goMain();
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                    }
                }
                // The countdown starts whatever the grant results were, so denial does not stop
                // the launch.
                mHandler.sendEmptyMessage(1);
            }
            break;

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running when the screen closes opens nothing.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void goMain() {
        // Finishing the launch screen keeps it out of the back stack.
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    private void requestPermissions() {
        if (mPermissionList.isEmpty()) {
            mHandler.sendEmptyMessage(1);
        } else {
            //请求权限
            ActivityCompat.requestPermissions(SplashActivity.this, mPermissionList.toArray(new String[mPermissionList.size()]), MY_PERMISSIONS_REQUEST_LOCATION);
        }

    }

}
