/*
 * Fills the enterprise fields from cached UserInfo values, takes the introduction from
 * get_userinfo, and shows the current avatar. Tapping the avatar opens PhotoDialog; camera and
 * gallery both launch PictureSelector with request code 1. onActivityResult takes the first picked
 * image, compresses it and uploads it as multipart form data, and a successful upload replaces the
 * cached avatar path and redraws it. Submit sends the text fields and, on success, caches name,
 * email and address before closing.
 */
package com.zendabex.cgbqy.pageMine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseActivity;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.ui.dialog.PhotoDialog;
import com.zendabex.cgbqy.utils.BitmapUtil;
import com.zendabex.cgbqy.utils.GlideEngine;
import com.zendabex.cgbqy.utils.SharedPreferencesUtils;
import com.zendabex.cgbqy.utils.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 企业资料: the enterprise's name, email, address and introduction (perfection) and the avatar,
 * taken with the camera or picked from the gallery (PhotoDialog) and uploaded at once
 * (upload_head_img). Saved values go to UserInfo and the prefs that the mine tab reads.
 */
public class ImproveInformationActivity extends BaseActivity {
    private ImageView ivHead;
    private EditText etEnterName, etEnterEmail, etEnterSite, etEnterIntroduce;
    private PhotoDialog photoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_improve_information);
        ((TextView) findViewById(R.id.tv_title)).setText("企业资料");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ivHead = findViewById(R.id.iv_head);
        etEnterName = findViewById(R.id.et_enter_name);
        etEnterEmail = findViewById(R.id.et_enter_email);
        etEnterSite = findViewById(R.id.et_enter_site);
        etEnterIntroduce = findViewById(R.id.et_enter_introduce);
        // The introduction has no cached value, so it stays empty until get_userinfo returns.
        etEnterName.setText(UserInfo.WNAME);
        etEnterEmail.setText(UserInfo.WEMAIL);
        etEnterSite.setText(UserInfo.WADDRESS);
        showHead();
        photoDialog = new PhotoDialog(context);
        photoDialog.setPhotoListener(new PhotoDialog.PhotoListener() {
            @Override
            public void chooseCamera() {
                photoDialog.dismiss();
                // Request code 1 is what onActivityResult checks; camera and gallery share it.
                PictureSelector.create(context).openCamera(PictureMimeType.ofImage()).loadImageEngine(GlideEngine.createGlideEngine())
                        .compress(true).forResult(1);
            }

            @Override
            public void choosePhoto() {
                photoDialog.dismiss();
                // maxSelectNum(1) in SINGLE mode returns at most one image, which onActivityResult
                // reads at index 0.
                PictureSelector.create(context).openGallery(PictureMimeType.ofImage()).loadImageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(1).selectionMode(PictureConfig.SINGLE).compress(true).forResult(1);
            }

            @Override
            public void chooseClose() {
                photoDialog.dismiss();
            }
        });
        ivHead.setOnClickListener(v -> photoDialog.show());
        findViewById(R.id.btn_submit).setOnClickListener(v -> perfection());
        String token = Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService().get_userinfo(Util.encode(token), UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    JSONObject object = new JSONObject(body.string());
                    if (object.optInt("code") == 200) {
                        etEnterIntroduce.setText(object.optJSONObject("data").optString("enter_introduce"));
                    }
                }, e -> Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show());
    }

    private void showHead() {
        // circleCrop rounds the avatar, and error() shows the round launcher icon when loading
        // fails.
        Glide.with(context).load(Util.img(UserInfo.HEADIMG)).apply(new RequestOptions().circleCrop().error(R.mipmap.ic_launcher_round)).into(ivHead);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored, so get(0) on the next line always has an item.
        if (requestCode == 1 && resultCode == RESULT_OK && !PictureSelector.obtainMultipleResult(data).isEmpty()) {
            LocalMedia media = PictureSelector.obtainMultipleResult(data).get(0);
            // Prefers the picker's compressed copy, then passes that path through
            // BitmapUtil.compressImage and uploads the file at the path it returns.
            upload(new File(BitmapUtil.compressImage(media.isCompressed() ? media.getCompressPath() : media.getPath())));
        }
    }

    private void upload(File file) {
        // Dismissed again in both the response and the error path.
        showLoadingDialog("上传中…");
        // The token is the encoded uid plus the encoded user token, encoded again, followed by the
        // raw uid, the token and the image part.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", Util.encode(Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN)))
                .addFormDataPart("user_id", UserInfo.UID)
                .addFormDataPart("user_token", UserInfo.USER_TOKEN)
                .addFormDataPart("head_img", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file))
                .build();
        RetrofitUtil.getInstance().getDataService().loginimg(body.parts())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dismissDialog();
                    JSONObject object = new JSONObject(response.string());
                    if (object.optInt("code") == 200) {
                        // Reads data.head_img, the new avatar path; it is kept in memory and in
                        // the headimg preference.
                        UserInfo.HEADIMG = object.optJSONObject("data").optString("head_img");
                        SharedPreferencesUtils.setParam(context, "headimg", UserInfo.HEADIMG);
                        // showHead reads UserInfo.HEADIMG, so it has to run after the assignment
                        // above.
                        showHead();
                    }
                    // msg is toasted whatever the code.
                    Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
                }, e -> {
                    dismissDialog();
                    Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                });
    }

    private void perfection() {
        // Read once, so the success branch caches exactly what was sent.
        String name = etEnterName.getText().toString(), email = etEnterEmail.getText().toString(),
                site = etEnterSite.getText().toString(), introduce = etEnterIntroduce.getText().toString();
        String token = Util.encode(name) + Util.encode(email) + Util.encode(site) + Util.encode(introduce)
                + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService().perfection(Util.encode(token), name, email, site, introduce, UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    JSONObject object = new JSONObject(body.string());
                    Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
                    if (object.optInt("code") == 200) {
                        // The introduction is not cached and is reloaded from the server on the
                        // next visit.
                        UserInfo.WNAME = name;
                        UserInfo.WEMAIL = email;
                        UserInfo.WADDRESS = site;
                        SharedPreferencesUtils.setParam(context, "wname", name);
                        SharedPreferencesUtils.setParam(context, "wemail", email);
                        SharedPreferencesUtils.setParam(context, "waddress", site);
                        finish();
                    }
                }, e -> Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show());
    }
}
