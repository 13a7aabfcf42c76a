/*
 * Lets the signed-in user submit identity verification: name, ID number, bank card, bank phone,
 * and front and back ID photos. On open it loads the user's profile, stores its status in
 * UserInfo.STATUS and fills the form. That status then governs the screen: "0" permits submission,
 * while "1" (in review) and "2" (approved) lock the fields and hide the submit button. Photos come
 * from the picture picker through onActivityResult into mMedia1 and mMedia2. Submit hands their
 * paths to a background task that turns them into files, and certification posts the text fields
 * and both photos as one multipart request.
 */
package com.zendabex.cgbqy.pageMine.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseActivity;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.ui.bean.UserBean;
import com.zendabex.cgbqy.utils.BitmapUtil;
import com.zendabex.cgbqy.utils.GlideEngine;
import com.zendabex.cgbqy.utils.SharedPreferencesUtils;
import com.zendabex.cgbqy.utils.StatusBarUtils;
import com.zendabex.cgbqy.utils.Util;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CertificationActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_publish_history)
    TextView btnPublishHistory;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_card)
    EditText etCard;
    @BindView(R.id.et_card_bank)
    EditText etCardBank;
    @BindView(R.id.et_phone_bank)
    EditText etPhoneBank;
    @BindView(R.id.iv_carda)
    ImageView ivCarda;
    @BindView(R.id.iv_cardb)
    ImageView ivCardb;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.tv_tishi)
    TextView tvTishi;

    /**
     * Picker results for the front (card_a) and back (card_b) photos. Each list is replaced
     * wholesale in onActivityResult and passed back to the picker as its preselected media; submit
     * reads only element 0 of each.
     */
    private List<LocalMedia> mMedia1 = new ArrayList<>();
    private List<LocalMedia> mMedia2 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.them));
        StatusBarUtils.setTextDark(this, false);
        tvTitle.setText("实名认证");
        btnPublishHistory.setVisibility(View.GONE);
        // Runs asynchronously. Until the response arrives, UserInfo.STATUS keeps whatever value it
        // held before this screen opened, and the click handlers read that value.
        get_userinfo();

    }

    @OnClick({R.id.iv_back, R.id.btn_submit, R.id.iv_carda, R.id.iv_cardb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                // Only the exact status "0" allows a submit; any other value, null included, shows
                // the in-review toast.
                if ("0".equals(UserInfo.STATUS)) {
                    // All four text fields must be non-empty; no format checks are made here on
                    // the ID number, card or phone.
                    if (!TextUtils.isEmpty(etName.getText().toString()) && !TextUtils.isEmpty(etCard.getText().toString())
                            && !TextUtils.isEmpty(etCardBank.getText().toString()) && !TextUtils.isEmpty(etPhoneBank.getText().toString())) {
                        // Each photo list needs at least one item and only the first is used,
                        // front first, so index 0 of mFilesPath becomes card_a and index 1 becomes
                        // card_b in certification.
                        if (mMedia1.size() != 0 && mMedia2.size() != 0) {
                            // The loading dialog is dismissed only in certification's onNext or
                            // onError.
                            showLoadingDialog("正在提交数据");
                            List<String> mFilesPath = new ArrayList<>();
                            mFilesPath.add(BitmapUtil.compressImage(mMedia1.get(0).getCompressPath()));
                            mFilesPath.add(BitmapUtil.compressImage(mMedia2.get(0).getCompressPath()));
                            uploadImages(mFilesPath);
                        } else {
                            Toast.makeText(context, "请先上传图片后再提交", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "请先输入完整信息", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "账户认证中，不可提交", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_carda: {
                // The picker opens unless the status is "1" or "2", so with status "0" or any
                // other value the photo can still be changed.
                if (!"1".equals(UserInfo.STATUS) && !"2".equals(UserInfo.STATUS)) {
                    // Single-image gallery pick with compression on. Request code 1 routes the
                    // result to mMedia1 and ivCarda in onActivityResult, and passing mMedia1
                    // preselects the current pick.
                    PictureSelector.create(context)
                            .openGallery(PictureMimeType.ofImage())
                            .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                            .previewImage(true)// 是否可预览图片
                            .maxSelectNum(1)
                            .minSelectNum(1)
                            .imageSpanCount(3)
                            .compress(true)// 是否压缩
                            .isZoomAnim(true)// 图片列表点击 缩放效果
                            .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                            .selectionMode(PictureConfig.SINGLE)
                            .selectionMedia( mMedia1)
                            .forResult(1);
                }
            }
            break;
            case R.id.iv_cardb: {
                if (!"1".equals(UserInfo.STATUS) && !"2".equals(UserInfo.STATUS)) {
                    // Same picker as for the front photo, but with request code 2 and mMedia2, so
                    // the result lands in ivCardb.
                    PictureSelector.create(context)
                            .openGallery(PictureMimeType.ofImage())
                            .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                            .previewImage(true)// 是否可预览图片
                            .maxSelectNum(1)
                            .minSelectNum(1)
                            .imageSpanCount(3)
                            .compress(true)// 是否压缩
                            .isZoomAnim(true)// 图片列表点击 缩放效果
                            .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                            .selectionMode(PictureConfig.SINGLE)
                            .selectionMedia( mMedia2)
                            .forResult(2);
                }
            }
            break;
        }
    }


    private void get_userinfo() {
        // The token sent is Util.encode applied to the encoded UID followed by the encoded user
        // token; the raw UID and token are sent alongside it.
        String token = Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService()
                .get_userinfo(Util.encode(token), UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            // A code other than 200 shows the server's msg and leaves the form and
                            // STATUS unchanged.
                            if (jsonObject.optInt("code") == 200) {
                                JSONObject jo = jsonObject.optJSONObject("data");
                                UserBean userBean = new Gson().fromJson(jo.toString(), UserBean.class);
                                // Written to the shared static so that the submit and picker
                                // checks in onViewClicked follow the server's status.
                                UserInfo.STATUS = userBean.getStatus();
                                if ("1".equals(UserInfo.STATUS)) {
                                    tvTishi.setText("账户正在认证中，当前不可提交更改，请等待后台审核。");
                                    btnSubmit.setVisibility(View.GONE);
                                } else if ("2".equals(UserInfo.STATUS)) {
                                    tvTishi.setText("个人认证已通过。");
                                    btnSubmit.setVisibility(View.GONE);
                                } else {
                                    tvTishi.setText("提交审核前，请必须如实填写真实信息。");
                                    btnSubmit.setVisibility(View.VISIBLE);
                                }

                                // Locking the inputs for "1" and "2" goes with the hidden submit
                                // button, so a record under review or already approved can't be
                                // edited from here.
                                if ("1".equals(UserInfo.STATUS) || "2".equals(UserInfo.STATUS)) {
                                    etName.setEnabled(false);
                                    etCard.setEnabled(false);
                                    etCardBank.setEnabled(false);
                                    etPhoneBank.setEnabled(false);
                                }

                                // Null profile values become empty strings, so setText never
                                // receives null.
                                etName.setText(userBean.getNick_name() != null ? (String) userBean.getNick_name() : "");
                                etCard.setText(userBean.getCard() != null ? (String) userBean.getCard() : "");
                                etCardBank.setText(userBean.getBank_card() != null ? (String) userBean.getBank_card() : "");
                                etPhoneBank.setText(userBean.getBank_phone() != null ? (String) userBean.getBank_phone() : "");
                                // Stored photos are passed through Util.img before Glide loads
                                // them. A null field leaves the ImageView as laid out.
                                if (userBean.getCard_a() != null) {
                                    Glide.with(context).load(Util.img((String) userBean.getCard_a())).into(ivCarda);
                                }
                                if (userBean.getCard_b() != null) {
                                    Glide.with(context).load(Util.img((String) userBean.getCard_b())).into(ivCardb);
                                }
                            } else {
                                Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // Parse or read failures are only logged, and the form stays as laid
                            // out.
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors are only logged; the hint text and submit button keep
                        // their layout defaults.
                        Log.d("_____", e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }


    private void uploadImages(List<String> mFilesPath) {
        // doInBackground runs off the main thread. onPostExecute runs on the main thread, where
        // certification reads the EditTexts.
        new AsyncTask<Integer, Integer, List<File>>() {
            @Override
            protected List<File> doInBackground(Integer... integers) {
                List<File> files = new ArrayList<>();
                for (String s : mFilesPath) {
                    // Each path is passed through BitmapUtil.compressImage and the returned path
                    // is wrapped as a File. List order is kept, so the front photo stays at index
                    // 0.
                    String des = BitmapUtil.compressImage(s);
                    files.add(new File(des));
                }
                return files;
            }

            @Override
            protected void onPostExecute(List<File> files) {
                super.onPostExecute(files);
                certification(files);
            }
        }.execute();
    }

    private void certification(List<File> files) {
        // The token is Util.encode of the encoded name, ID number, bank card, bank phone, UID and
        // user token, concatenated in that order. The same values are also sent as plain form
        // parts below.
        String token = Util.encode(etName.getText().toString())
                + Util.encode(etCard.getText().toString())
                + Util.encode(etCardBank.getText().toString())
                + Util.encode(etPhoneBank.getText().toString())
                + Util.encode(UserInfo.UID)
                + Util.encode(UserInfo.USER_TOKEN);

        //上传图片
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", Util.encode(token))
                .addFormDataPart("nick_name", etName.getText().toString())
                .addFormDataPart("card", etCard.getText().toString())
                .addFormDataPart("bank_card", etCardBank.getText().toString())
                .addFormDataPart("bank_phone", etPhoneBank.getText().toString())
                .addFormDataPart("user_id", UserInfo.UID)
                .addFormDataPart("user_token", UserInfo.USER_TOKEN);
        // files must hold the two photos in front-then-back order, and get(1) throws on a shorter
        // list. Each photo is sent as a file part named card_a or card_b, carrying its own file
        // name.
        File imgA = files.get(0);
        RequestBody requestBodyA = RequestBody.create(MediaType.parse("multipart/form-data"), imgA);
        builder.addFormDataPart("card_a", imgA.getName(), requestBodyA);
        File imgB = files.get(1);
        RequestBody requestBodyB = RequestBody.create(MediaType.parse("multipart/form-data"), imgB);
        builder.addFormDataPart("card_b", imgB.getName(), requestBodyB);

        // The request runs on an IO thread and its callbacks run on the main thread, where the
        // views and dialog are touched.
        RetrofitUtil.getInstance().getDataService()
                .certification(builder.build().parts())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The dialog is dismissed before parsing, so it closes even when parsing
                        // throws.
                        dismissDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            // On success the ID number is kept in UserInfo.IDCARD, persisted under
                            // "idcard", and the screen closes. The server's msg toast is shown
                            // whether or not the code is 200.
                            if (jsonObject.optInt("code") == 200) {
                                UserInfo.IDCARD=etCard.getText().toString();
                                SharedPreferencesUtils.setParam(context,"idcard",UserInfo.IDCARD);
                                finish();
                            }
                            Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only closes the dialog. No message is shown, and the
                        // form stays filled for another try.
                        dismissDialog();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick keeps the earlier selection and preview.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // The whole list is replaced; with single selection it holds one item, which is
                // also preselected the next time the picker opens.
                mMedia1 = PictureSelector.obtainMultipleResult(data);
                //1.media.getPath(); 为原图path
                //2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                //3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                //如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的,如果没有裁剪与压缩已原图数据为准
                //如果裁剪没有压缩了，取裁剪路径为准
                //如果压缩没有裁剪了，取压缩路径为准
                String path = "";
                // Choosing the preview path: cropped but not compressed gives the crop path, any
                // other uncompressed pick gives the original path, and a compressed pick gives the
                // compressed path. Example: a compressed, uncropped image fails both earlier tests
                // and takes the last branch.
                if (mMedia1.get(0).isCut() && !mMedia1.get(0).isCompressed()) {
                    path = mMedia1.get(0).getCutPath();
                } else if (!mMedia1.get(0).isCompressed() && (!mMedia1.get(0).isCut() || !mMedia1.get(0).isCompressed())) {
                    path = mMedia1.get(0).getPath();
                } else {
                    path = mMedia1.get(0).getCompressPath();
                }

                Glide.with(context).load(path).into(ivCarda);

            } else if (requestCode == 2) {
                mMedia2 = PictureSelector.obtainMultipleResult(data);
                //1.media.getPath(); 为原图path
                //2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                //3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                //如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的,如果没有裁剪与压缩已原图数据为准
                //如果裁剪没有压缩了，取裁剪路径为准
                //如果压缩没有裁剪了，取压缩路径为准
                String path = "";
                // Same path choice as for the front photo, shown in ivCardb.
                if (mMedia2.get(0).isCut() && !mMedia2.get(0).isCompressed()) {
                    path = mMedia2.get(0).getCutPath();
                } else if (!mMedia2.get(0).isCompressed() && (!mMedia2.get(0).isCut() || !mMedia2.get(0).isCompressed())) {
                    path = mMedia2.get(0).getPath();
                } else {
                    path = mMedia2.get(0).getCompressPath();
                }
                Glide.with(context).load(path).into(ivCardb);
            }
        }
    }
}
