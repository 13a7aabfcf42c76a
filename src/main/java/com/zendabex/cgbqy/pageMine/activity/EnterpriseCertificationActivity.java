/*
 * Runs the enterprise certification screen: it loads option lists and the user's saved enterprise
 * record, fills and locks the form by certification status, and submits the form with two images
 * as a multipart request. Loading is a chain: init calls get_public_data, whose result must be
 * stored in publicData before enter_attest reads it, and enter_attest then calls enter_status and
 * the three-argument get_site to show names. Submitting goes through btn_submit, then
 * PaymentActivity (request 666) if no bank details are held yet, then uploadImages, attestation
 * and updateProfile, which closes the screen. The picker dialog, the shared data list and the
 * province, city, district and industry ids are fields that several callbacks read and overwrite.
 */
package com.zendabex.cgbqy.pageMine.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseActivity;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.pageMine.bean.EnterBean;
import com.zendabex.cgbqy.pageMine.bean.Enterprise;
import com.zendabex.cgbqy.pageMine.bean.SiteBean;
import com.zendabex.cgbqy.ui.dialog.ChangeTypeDialog;
import com.zendabex.cgbqy.ui.dialog.PaymentDialog;
import com.zendabex.cgbqy.utils.BitmapUtil;
import com.zendabex.cgbqy.utils.GlideEngine;
import com.zendabex.cgbqy.utils.StatusBarUtils;
import com.zendabex.cgbqy.utils.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业认证
 */
public class EnterpriseCertificationActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_industry)
    TextView tvIndustry;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.tv_xingzhi)
    TextView tvXingzhi;
    @BindView(R.id.tv_enter_scale)
    TextView tvEnterScale;
    @BindView(R.id.tv_tishi)
    TextView tvTishi;
    @BindView(R.id.iv_enter_logo)
    ImageView ivEnterLogo;
    @BindView(R.id.iv_enter_license)
    ImageView ivEnterLicense;
    @BindView(R.id.et_enter_name)
    EditText etEnterName;
    @BindView(R.id.et_enter_email)
    EditText etEnterEmail;
    @BindView(R.id.et_enter_number)
    EditText etEnterNumber;
    @BindView(R.id.et_enter_site)
    EditText etEnterSite;
    @BindView(R.id.et_enter_introduce)
    EditText etEnterIntroduce;
    @BindView(R.id.cb_xieyi)
    AppCompatCheckBox cbXieyi;
    @BindView(R.id.ll_enter_money)
    LinearLayout llEnterMoney;
    @BindView(R.id.tv_enter_money)
    TextView tvEnterMoney;
    @BindView(R.id.btn_publish_history)
    TextView btnPublishHistory;
    /**
     * One dialog serves industry, scale and nature. The type code given to setData (4, 8 or 9)
     * comes back in confirm or twoChange and picks which field the choice fills.
     */
    private ChangeTypeDialog typeDialog;
    /**
     * Stays null until the public_data response arrives. The scale, nature and industry handlers
     * check it, but enter_attest and the dialog listener read it without a check.
     */
    private Enterprise publicData;
    /**
     * The item list shared by every dialog opening. Each caller clears and refills it before
     * setData, so it only ever holds the list of the last opening.
     */
    private List<String> data;
    // 行业选择层级 0：一级行业 1：二级行业
    private int industry_type = 0;
    // 企业行业ID
    private int industry;
    // 企业省份ID
    private int enter_province = 0;
    // 企业城市ID
    private int enter_city = 0;
    // 企业区县ID
    private int enter_district = 0;
    // 企业性质下标
    private int enter_nature;
    // 企业规模下标
    private int enter_scale;


    /**
     * The logo picked under request 1; mMedia2 holds the license picked under request 2. Each is
     * passed back to selectionMedia so the picker reopens with the earlier choice, and submitting
     * needs both to be non-empty.
     */
    private List<LocalMedia> mMedia1 = new ArrayList<>();
    private List<LocalMedia> mMedia2 = new ArrayList<>();
    /**
     * An empty string means bank details have not been collected yet, which sends submit to
     * PaymentActivity. The 666 result sets it together with the four fields below, which stay null
     * until then.
     */
    private String open_account = "";
    private String public_number;
    private String bank_name;
    private String bank_site;
    private String enter_money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_certification);
        // Binding must come before the title and button texts are set below.
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.them));
        StatusBarUtils.setTextDark(this, false);
        tvTitle.setText("企业认证");
        btnPublishHistory.setText("查看平台账户");
        // init runs last because it starts the network loading, which writes into the views bound
        // above.
        init();
    }

    private void init() {
        // These values are shown at once. The email is later replaced by the saved record if
        // enter_attest gets code 200.
        etEnterName.setText(UserInfo.WNAME);
        etEnterEmail.setText(UserInfo.WEMAIL);
        data = new ArrayList<>();
        typeDialog = new ChangeTypeDialog(context);
        // The listener is attached once and serves every later opening of the dialog.
        typeDialog.setListener(new ChangeTypeDialog.ChangeTypeListener() {
            @Override
            public void confirm(int type, int position) {
                typeDialog.dismiss();
                // The position is the index into the scale or nature list, and that index itself
                // is what is stored and sent. For example, choosing the third scale entry stores
                // enter_scale = 2.
                switch (type) {
                    case 8:
                        tvEnterScale.setText(publicData.getData().getScale().get(position));
                        enter_scale = position;
                        break;
                    case 9:
                        tvXingzhi.setText(publicData.getData().getNature().get(position));
                        enter_nature = position;
                        break;
                }
            }

            @Override
            public void twoChange(int type, String name) {
                typeDialog.dismiss();
                if (type == 4) {
                    // Level 0: the name is looked up to get its id, and if no entry has that name,
                    // industry keeps its old value. Entries whose pid equals that id become the
                    // second-level list. For example, if the picked entry has id 5, every entry
                    // with pid "5" is listed; if there are none, the top-level name is final.
                    if (industry_type == 0) {
                        for (Enterprise.DataBean.ClassifyBean da : publicData.getData().getClassify()) {
                            if (name.equals(da.getName())) {
                                industry = Integer.parseInt(da.getId());
                                break;
                            }
                        }
                        data.clear();
                        for (Enterprise.DataBean.ClassifyBean da : publicData.getData().getClassify()) {
                            if ((industry + "").equals(da.getPid())) {
                                data.add(da.getName());
                            }
                        }
                        if (data.size() > 0) {
                            // Setting level 1 before reopening makes the next twoChange call take
                            // the else branch below.
                            industry_type = 1;
                            typeDialog.show();
                            typeDialog.setData(4, data);
                        } else {
                            tvIndustry.setText(name);
                        }
                    } else {
                        // Resets to level 0 so the next industry click starts again from the top
                        // list. The id stored here is the child's id, which replaces the parent id
                        // set at level 0.
                        industry_type = 0;
                        for (Enterprise.DataBean.ClassifyBean da : publicData.getData().getClassify()) {
                            if (name.equals(da.getName())) {
                                industry = Integer.parseInt(da.getId());
                                tvIndustry.setText(name);
                                break;
                            }
                        }
                    }
                }
            }
        });
        // Starts the load chain; its loading dialog is dismissed by enter_attest or by a load
        // error.
        get_public_data();
    }

    /**
     * 按企业认证状态刷新提示文字与可编辑状态
     */
    private void enter_status(String name, String money) {
        // Only statuses "1", "0", "5" and "4" lock the name, number and site fields and hide
        // submit and the agreement box; "3" and "2" leave them editable. The email and
        // introduction fields are never disabled here, and any other status value changes nothing.
        // The name argument is shown only for "2", and money only for "0" and "5".
        switch (UserInfo.ENTERSTATUS) {
            case "3":
                //待认证
                tvTishi.setText(Html.fromHtml("企业认证后可发布所有任务，请认真填写信息后提交审核"));
                break;
            case "2":
                //认证失败
                tvTishi.setText("企业认证失败，请认真填写信息后再提交\n失败原因：" + name);
                break;
            case "1":
                //认证通过
                tvTishi.setText("企业认证已通过");
                etEnterName.setEnabled(false);
                etEnterNumber.setEnabled(false);
                etEnterSite.setEnabled(false);
                btnSubmit.setVisibility(View.GONE);
                cbXieyi.setVisibility(View.GONE);
                break;
            case "0":
            case "5":
                //审核中
                tvTishi.setText("企业认证审核中，不可编辑");
                etEnterName.setEnabled(false);
                etEnterNumber.setEnabled(false);
                etEnterSite.setEnabled(false);
                btnSubmit.setVisibility(View.GONE);
                cbXieyi.setVisibility(View.GONE);
                llEnterMoney.setVisibility(View.VISIBLE);
                tvEnterMoney.setText("¥" + money);
                break;
            case "4":
                //待确认打款金额
                tvTishi.setText(Html.fromHtml("平台已向您的账户随机打款一笔金额，点击    <font color='#23AD6E'><b>确认打款金额</b></font>  。"));
                etEnterName.setEnabled(false);
                etEnterNumber.setEnabled(false);
                etEnterSite.setEnabled(false);
                btnSubmit.setVisibility(View.GONE);
                cbXieyi.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The picker and image cases below run Integer.parseInt on ENTERSTATUS, so it must hold a
     * numeric string or they throw NumberFormatException. Statuses 0 and 1 block these pickers,
     * and 2 to 5 allow them, even where enter_status has locked the text fields.
     */
    @OnClick({R.id.iv_back, R.id.tv_industry, R.id.tv_city, R.id.btn_submit, R.id.tv_province, R.id.tv_enter_scale,
    R.id.tv_xingzhi, R.id.iv_enter_logo, R.id.iv_enter_license,R.id.tv_tishi,R.id.btn_publish_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_publish_history:
                //查看平台账户
                startActivity(new Intent(context, PlatformAccountActivity.class));
                break;
            case R.id.tv_tishi:
                // 输入金额
                if (UserInfo.ENTERSTATUS.equals("4")) {
                    PaymentDialog paymentDialog = new PaymentDialog(context);
                    paymentDialog.setListener(v -> {
                        paymentDialog.dismiss();
                        remit_money(v);
                    });
                    paymentDialog.show();
                }
                break;
            case R.id.iv_enter_license:
                // 营业截图
                if (Integer.parseInt(UserInfo.ENTERSTATUS) > 1) {
                    // Single-image gallery with compression. Request code 2 marks the license in
                    // onActivityResult.
                    PictureSelector.create(context)
                            .openGallery(PictureMimeType.ofImage())
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .previewImage(true)
                            .maxSelectNum(1)
                            .minSelectNum(1)
                            .imageSpanCount(3)
                            .compress(true)
                            .isZoomAnim(true)
                            .glideOverride(160, 160)
                            .selectionMode(PictureConfig.SINGLE)
                            .selectionMedia(mMedia2)
                            .forResult(2);
                }
                break;
            case R.id.iv_enter_logo:
                // 企业LOGO
                if (Integer.parseInt(UserInfo.ENTERSTATUS) > 1) {
                    // Same picker as the license, but request code 1 marks the logo.
                    PictureSelector.create(context)
                            .openGallery(PictureMimeType.ofImage())
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .previewImage(true)
                            .maxSelectNum(1)
                            .minSelectNum(1)
                            .imageSpanCount(3)
                            .compress(true)
                            .isZoomAnim(true)
                            .glideOverride(160, 160)
                            .selectionMode(PictureConfig.SINGLE)
                            .selectionMedia(mMedia1)
                            .forResult(1);
                }
                break;
            case R.id.tv_xingzhi:
                //企业性质
                if (Integer.parseInt(UserInfo.ENTERSTATUS) > 1) {
                    if (publicData != null) {
                        typeDialog.show();
                        data.clear();
                        data.addAll(publicData.getData().getNature());
                        // Type 9 makes confirm write the pick to the nature field.
                        typeDialog.setData(9, data);
                    }
                }
                break;
            case R.id.btn_submit:
                //提交
                if (!TextUtils.isEmpty(etEnterEmail.getText().toString())
                        && !TextUtils.isEmpty(etEnterName.getText().toString())
                        && !TextUtils.isEmpty(etEnterNumber.getText().toString())
                        && !TextUtils.isEmpty(etEnterSite.getText().toString())
                        && !tvIndustry.getText().toString().equals("请选择")
                        && !tvCity.getText().toString().equals("城市")
                        && !tvProvince.getText().toString().equals("区域")) {
                    // Checks run in order: images, then agreement box, then bank details. Only the
                    // first failing check shows its toast.
                    if (mMedia1.size() > 0 && mMedia2.size() > 0) {
                        if (cbXieyi.isChecked()) {
                            if ("".equals(open_account)) {
                                // The company name goes along as "qname", and the result comes
                                // back under request 666 in onActivityResult.
                                startActivityForResult(new Intent(context, PaymentActivity.class).putExtra("qname",etEnterName.getText().toString()), 666);
                            } else {
                                showLoadingDialog("正在提交数据");
                                List<String> mFilesPath = new ArrayList<>();
                                // Logo first, license second: attestation reads index 0 as
                                // enter_logo and index 1 as enter_license, so this order must be
                                // kept. Each path comes from the picker's compressed path and
                                // passes through compressImage here and again in uploadImages.
                                mFilesPath.add(BitmapUtil.compressImage(mMedia1.get(0).getCompressPath()));
                                mFilesPath.add(BitmapUtil.compressImage(mMedia2.get(0).getCompressPath()));
                                uploadImages(mFilesPath);
                            }
                        } else {
                            Toast.makeText(context, "请先勾选合同协议后", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "请先上传完整的图片信息", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "请先填写完整信息后再提交", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_province:
            case R.id.tv_city:
                //省市区
                if (Integer.parseInt(UserInfo.ENTERSTATUS) > 1) {
                    JDCityPicker cityPicker = new JDCityPicker();
                    JDCityConfig cityConfig = new JDCityConfig.Builder().build();
                    //联动效果
                    cityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);
                    cityPicker.init(this);
                    cityPicker.setConfig(cityConfig);
                    cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                        @Override
                        public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                            super.onSelected(province, city, district);
                            tvCity.setText(city.getName());
                            tvProvince.setText(district.getName());
                            get_site(1, 1, province.getName(), city.getName(), district.getName());
                            Log.d("______", province.getName() + "____" + city.getName() + "______" + district.getName());
                        }

                        @Override
                        public void onCancel() {
                            super.onCancel();
                        }
                    });
                    cityPicker.showCityPicker();
                }
                break;
            case R.id.tv_enter_scale:
                //企业规模
                if (Integer.parseInt(UserInfo.ENTERSTATUS) > 1) {
                    if (publicData != null) {
                        typeDialog.show();
                        data.clear();
                        data.addAll(publicData.getData().getScale());
                        // Type 8 makes confirm write the pick to the scale field.
                        typeDialog.setData(8, data);
                    }
                }
                break;
            case R.id.tv_industry:
                if (Integer.parseInt(UserInfo.ENTERSTATUS) > 1) {
                    if (publicData != null) {
                        // Starts again at level 0 and lists only entries whose pid is "0". setData
                        // below runs even when publicData is null, but then the dialog is not
                        // shown and data keeps its earlier contents.
                        industry_type = 0;
                        typeDialog.show();
                        data.clear();
                        for (Enterprise.DataBean.ClassifyBean da : publicData.getData().getClassify()) {
                            if ("0".equals(da.getPid())) {
                                data.add(da.getName());
                            }
                        }
                    }
                    typeDialog.setData(4, data);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 异步批量压缩图片
     *
     * @param mFilesPath 路径集合
     */
    private void uploadImages(List<String> mFilesPath) {
        // Compression runs on a background thread, and the files come back in the same order as
        // the paths. onPostExecute runs on the main thread, so attestation can read the views.
        new AsyncTask<Integer, Integer, List<File>>() {
            @Override
            protected List<File> doInBackground(Integer... integers) {
                List<File> mFileArrays = new ArrayList<>();
                for (String path : mFilesPath) {
                    mFileArrays.add(new File(BitmapUtil.compressImage(path)));
                }
                return mFileArrays;
            }

            @Override
            protected void onPostExecute(List<File> files) {
                super.onPostExecute(files);
                attestation(files);

            }
        }.execute();
    }

    /**
     * 认证企业
     */
    private void attestation(List<File> files) {
        // The token joins Util.encode of every text value in the same order as the form parts
        // below, with public_number twice to match public_number and public_number2. It is then
        // encoded once more when added as "token". Adding or moving a form field keeps the two
        // sequences matched only if both are edited.
        String token = Util.encode(etEnterName.getText().toString()) +
                Util.encode(etEnterEmail.getText().toString()) +
                Util.encode(enter_scale + "") +
                Util.encode(enter_nature + "") +
                Util.encode(etEnterNumber.getText().toString()) +
                Util.encode(enter_province + "") +
                Util.encode(enter_city + "") +
                Util.encode(enter_district + "") +
                Util.encode(etEnterSite.getText().toString()) +
                Util.encode(industry + "") +
                Util.encode(open_account) +
                Util.encode(public_number) +
                Util.encode(public_number) +
                Util.encode(bank_name) +
                Util.encode(bank_site) +
                Util.encode(enter_money) +
                Util.encode(etEnterIntroduce.getText().toString()) +
                Util.encode(UserInfo.UID) +
                Util.encode(UserInfo.USER_TOKEN);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", Util.encode(token))
                .addFormDataPart("enter_name", etEnterName.getText().toString())
                .addFormDataPart("enter_email", etEnterEmail.getText().toString())
                .addFormDataPart("enter_scale", enter_scale + "")
                .addFormDataPart("enter_nature", enter_nature + "")
                .addFormDataPart("enter_number", etEnterNumber.getText().toString())
                .addFormDataPart("enter_province", enter_province + "")
                .addFormDataPart("enter_city", enter_city + "")
                .addFormDataPart("enter_district", enter_district + "")
                .addFormDataPart("enter_site", etEnterSite.getText().toString())
                .addFormDataPart("industry", industry + "")
                .addFormDataPart("open_account", open_account)
                .addFormDataPart("public_number", public_number)
                .addFormDataPart("public_number2", public_number)
                .addFormDataPart("bank_name", bank_name)
                .addFormDataPart("bank_site", bank_site)
                .addFormDataPart("enter_money", enter_money)
                .addFormDataPart("enter_introduce", etEnterIntroduce.getText().toString())
                .addFormDataPart("user_id", UserInfo.UID)
                .addFormDataPart("user_token", UserInfo.USER_TOKEN);
        // 多个文件上传
        File file = files.get(0);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("enter_logo", file.getName(), fileBody);
        File file2 = files.get(1);
        RequestBody fileBody2 = RequestBody.create(MediaType.parse("multipart/form-data"), file2);
        builder.addFormDataPart("enter_license", file2.getName(), fileBody2);
        MultipartBody requestBody = builder.build();
        // The parts are sent without the outer multipart body. The loading dialog is dismissed
        // before parsing. Code 200 calls updateProfile, which closes the screen, and the server's
        // msg is toasted in either case. Parse errors are only printed.
        RetrofitUtil.getInstance().getDataService().attestation(requestBody.parts())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        dismissDialog();
                        try {
                            final JSONObject object = new JSONObject(responseBody.string());
                            if (object.optInt("code") == 200) {
                                updateProfile(etEnterName.getText().toString());
                            }
                            Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading dialog is dismissed first so that a network failure does not
                        // leave it on screen.
                        dismissDialog();
                        Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 修改ImUser昵称
     *
     * @param name
     */
    private void updateProfile(String name) {
        // Sets the IM nickname to the company name. The local message-side UserInfo is updated at
        // once, while the TUIKit nickname changes only in onSuccess.
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(name);
        com.zendabex.cgbqy.pageMessage.bean.UserInfo.getInstance().setName(name);
        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                Log.d("______", "modifySelfProfile err code = " + code + ", desc = " + desc);
                ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess() {
                Log.d("______", "modifySelfProfile success");
                TUIKitConfigs.getConfigs().getGeneralConfig().setUserNickname(name);
            }
        });
        // The screen closes right after the request starts, without waiting for either callback.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so a cancelled pick keeps the earlier media list and a
        // cancelled PaymentActivity leaves open_account empty.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // The chosen path is only for the preview. Compressed wins, then cropped, then the
                // original; the second condition reduces to not compressed. For example, a cropped
                // and compressed image shows its compressed path.
                mMedia1 = PictureSelector.obtainMultipleResult(data);
                // 结果回调
                String path;
                // 判断是否开启了裁剪
                if (mMedia1.get(0).isCut() && !mMedia1.get(0).isCompressed()) {
                    // 若开了裁剪切没开压缩时，取裁剪路经
                    path = mMedia1.get(0).getCutPath();
                } else if (!mMedia1.get(0).isCompressed() && (!mMedia1.get(0).isCut() || !mMedia1.get(0).isCompressed())) {
                    // 原图路径
                    path = mMedia1.get(0).getPath();
                } else {
                    // 若打开了压缩  取压缩路径
                    path = mMedia1.get(0).getCompressPath();
                }
                // 展示上传的图片
                Glide.with(context).load(path).into(ivEnterLogo);
            } else if (requestCode == 2) {
                // The same path choice as for the logo, but the preview goes into the license
                // view.
                mMedia2 = PictureSelector.obtainMultipleResult(data);
                // 结果回调
                String path;
                // 判断是否开启了裁剪
                if (mMedia2.get(0).isCut() && !mMedia2.get(0).isCompressed()) {
                    // 若开了裁剪切没开压缩时，取裁剪路经
                    path = mMedia2.get(0).getCutPath();
                } else if (!mMedia2.get(0).isCompressed() && (!mMedia2.get(0).isCut() || !mMedia2.get(0).isCompressed())) {
                    // 原图路径
                    path = mMedia2.get(0).getPath();
                } else {
                    // 若打开了压缩  取压缩路径
                    path = mMedia2.get(0).getCompressPath();
                }
                // 展示上传的图片
                Glide.with(context).load(path).into(ivEnterLicense);
            } else if (requestCode == 666) {
                Log.d("____", "66666");
                // Once open_account is stored, a later submit skips PaymentActivity. The upload
                // below repeats the submit path, and both media lists are already non-empty
                // because submit checked them.
                open_account = data.getStringExtra("open_account");
                public_number = data.getStringExtra("public_number");
                bank_name = data.getStringExtra("bank_name");
                bank_site = data.getStringExtra("bank_site");
                enter_money = data.getStringExtra("enter_money");
                showLoadingDialog("正在提交数据");
                List<String> mFilesPath = new ArrayList<>();
                mFilesPath.add(BitmapUtil.compressImage(mMedia1.get(0).getCompressPath()));
                mFilesPath.add(BitmapUtil.compressImage(mMedia2.get(0).getCompressPath()));
                uploadImages(mFilesPath);
            }
        }
    }

    /**
     * 验证开户行打款金额
     */
    private void remit_money(String money) {
        // The token is Util.encode of the amount, the user id and the user token, encoded once
        // more. The amount is also sent as its own value.
        showLoadingDialog("校验中…");
        /**
         * money 打款金额
         * user_id 用户ID
         * user_token 用户TOKEN
         */
        String token = Util.encode(money) +
                Util.encode(UserInfo.UID) +
                Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService().remit_money(Util.encode(token), money, UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        dismissDialog();
                        try {
                            final JSONObject object = new JSONObject(responseBody.string());
                            if (object.optInt("code") == 200) {
                                // Closing the success dialog reloads the enterprise record, which
                                // updates ENTERSTATUS and the form.
                                showSuccessDialog(object.optString("msg"), dialog -> {
                                    dismissDialog();
                                    enter_attest();
                                });
                            } else {
                                // When the code is not 200, the server's msg is shown and the
                                // status is left as it was.
                                Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Log.d("______", e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged after the loading dialog closes, so the user
                        // gets no message.
                        dismissDialog();
                        Log.d("_____", e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取行业分类、企业性质与规模
     */
    private void get_public_data() {
        // This loading dialog stays open through enter_attest, because onNext below does not
        // dismiss it.
        showLoadingDialog("加载中…");
        RetrofitUtil.getInstance().getDataService().public_data()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Enterprise>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Enterprise enterprise) {
                        publicData = enterprise;
                        // enter_attest starts only after public_data arrives, because it reads the
                        // industry list and indexes the nature and scale lists from publicData.
                        enter_attest();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, publicData stays null and enter_attest never runs, so the
                        // scale, nature and industry pickers stay inactive and the form keeps its
                        // first values.
                        dismissDialog();
                        Log.d("_____", e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取企业信息
     */
    private void enter_attest() {
        // The token is Util.encode of the user id and the user token, encoded once more.
        String token = Util.encode(UserInfo.UID) +
                Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService().enter_attest(Util.encode(token), UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                dismissDialog();
                final JSONObject object;
                try {
                    object = new JSONObject(responseBody.string());
                    // The form is filled only for code 200. Each id field is parsed with parseInt,
                    // so a saved value that is not numeric throws before the rest of the form is
                    // set.
                    if (object.optInt("code") == 200) {
                        EnterBean bean = new Gson().fromJson(object.optJSONObject("data").toString(), EnterBean.class);
                        etEnterNumber.setText(bean.getEnter_number());
                        enter_scale = Integer.parseInt(bean.getEnter_scale());
                        enter_nature = Integer.parseInt(bean.getEnter_nature());
                        enter_province = Integer.parseInt(bean.getEnter_province());
                        enter_city = Integer.parseInt(bean.getEnter_city());
                        enter_district = Integer.parseInt(bean.getEnter_district());
                        industry = Integer.parseInt(bean.getIndustry());
                        // The industry label is set only if some entry's id equals the saved
                        // industry id; otherwise it keeps its current text.
                        for (Enterprise.DataBean.ClassifyBean da : publicData.getData().getClassify()) {
                            if (bean.getIndustry().equals(da.getId())) {
                                tvIndustry.setText(da.getName());
                                break;
                            }
                        }
                        // The saved nature and scale are indexes into the option lists, matching
                        // what confirm stores, so they must fall within each list's range.
                        tvXingzhi.setText(publicData.getData().getNature().get(Integer.parseInt(bean.getEnter_nature())));
                        tvEnterScale.setText(publicData.getData().getScale().get(Integer.parseInt(bean.getEnter_scale())));
                        // These look up the city among the province's children (level 2) and the
                        // district among the city's children (level 3), so the labels show names
                        // while the fields hold ids.
                        get_site(Integer.parseInt(bean.getEnter_province()), Integer.parseInt(bean.getEnter_city()), 2);
                        get_site(Integer.parseInt(bean.getEnter_city()), Integer.parseInt(bean.getEnter_district()), 3);
                        etEnterSite.setText(bean.getEnter_site());
                        etEnterEmail.setText(bean.getEnter_email());
                        Glide.with(context).load(Util.img(bean.getEnter_logo())).into(ivEnterLogo);
                        Glide.with(context).load(Util.img(bean.getEnter_license())).into(ivEnterLicense);
                        // ENTERSTATUS is set before enter_status runs, because that method reads
                        // it.
                        UserInfo.ENTERSTATUS = bean.getEnter_status();
                        enter_status(bean.getReason(), bean.getEnter_money());
                        // The introduction is skipped when it is null or the literal string
                        // "null".
                        if (bean.getEnter_introduce() != null && !"null".equals(bean.getEnter_introduce())) {
                            etEnterIntroduce.setText(bean.getEnter_introduce().toString());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissDialog();
                Log.d("_____", e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Turns picked names into ids one level at a time. Each match stores its id and calls the next
     * level with that id as parent. A level with no match stops the chain, and the id fields keep
     * their earlier values.
     */
    private void get_site(int parentId, int siteLevel, String sheng, String name, String quyu) {
        // The token is Util.encode of the parent id and the level, encoded once more.
        String token = Util.encode(parentId + "") +
                Util.encode(siteLevel + "");
        RetrofitUtil.getInstance().getDataService().get_site(Util.encode(token), parentId, siteLevel)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            final JSONObject object = new JSONObject(responseBody.string());
                            if (object.optInt("code") == 200) {
                                final JSONArray array = object.optJSONArray("data");
                                if (array != null) {
                                    List<SiteBean> mBeans = new Gson().fromJson(array.toString(), new TypeToken<List<SiteBean>>() {
                                    }.getType());
                                    if (mBeans != null) {
                                        if (siteLevel == 1) {
                                            for (SiteBean bean : mBeans) {
                                                // A stored name matches when the picked name begins
                                                // with it, and the first match wins. For example,
                                                // the stored name "Ab" matches the picked name
                                                // "Abc".
                                                if (sheng.startsWith(bean.getClass_name())) {
                                                    enter_province = bean.getClass_id();
                                                    get_site(enter_province, 2, sheng, name, quyu);
                                                    break;
                                                }
                                            }
                                        } else if (siteLevel == 2) {
                                            for (SiteBean bean : mBeans) {
                                                if (name.startsWith(bean.getClass_name())) {
                                                    enter_city = bean.getClass_id();
                                                    get_site(enter_city, 3, sheng, name, quyu);
                                                    break;
                                                }
                                            }
                                        } else {
                                            for (SiteBean bean : mBeans) {
                                                // Level 3 ends the chain once the district id is
                                                // set.
                                                if (quyu.startsWith(bean.getClass_name())) {
                                                    enter_district = bean.getClass_id();
                                                    break;
                                                }
                                            }
                                        }
                                        Log.d("______", enter_province + "," + enter_city + "," + enter_district);
                                    }
                                }
                            } else {
                                // Errors reported by the server are toasted; network errors are
                                // only logged below.
                                Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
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
     * Turns stored ids back into display names. Here classId is the class_id to find among the
     * children of parentId. Level 2 writes the match to tvCity and any other level writes it to
     * tvProvince, which holds the district name, as the picker also puts it there.
     */
    private void get_site(int parentId, int classId, int siteLevel) {
        String token = Util.encode(parentId + "") +
                Util.encode(siteLevel + "");
        RetrofitUtil.getInstance().getDataService().get_site(Util.encode(token), parentId, siteLevel)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            final JSONObject object = new JSONObject(responseBody.string());
                            if (object.optInt("code") == 200) {
                                final JSONArray array = object.optJSONArray("data");
                                if (array != null) {
                                    List<SiteBean> mBeans = new Gson().fromJson(array.toString(), new TypeToken<List<SiteBean>>() {
                                    }.getType());
                                    if (mBeans != null) {
                                        if (siteLevel == 2) {
                                            for (SiteBean bean : mBeans) {
                                                if (classId == bean.getClass_id()) {
                                                    tvCity.setText(bean.getClass_name());
                                                    return;
                                                }
                                            }
                                        } else {
                                            for (SiteBean bean : mBeans) {
                                                if (classId == bean.getClass_id()) {
                                                    tvProvince.setText(bean.getClass_name());
                                                    return;
                                                }
                                            }
                                        }
                                        // Reached only when no entry matched, since a match
                                        // returns first.
                                        Log.d("______", enter_province + "," + enter_city + "," + enter_district);
                                    }
                                }
                            } else {
                                Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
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

}
