/*
 * Collects a salary-payment order and uploads it with an employee Excel sheet. At startup it loads
 * two option lists from the server in sequence: category data first, then invoice projects. Each
 * single-choice picker shares one ChangeTypeDialog and one list buffer, and tags its request with
 * a type code so the dialog's confirm callback knows which field to fill. The file chooser and the
 * contact editor report back through onActivityResult. Submit checks the shown labels and, if all
 * are set, sends the whole form with the file as one multipart request.
 */
package com.zendabex.cgbqy.pageMain.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseActivity;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.pageMain.bean.InsuranceBean;
import com.zendabex.cgbqy.pageMain.bean.InvoiceTypeBean;
import com.zendabex.cgbqy.pageMain.bean.LaborData;
import com.zendabex.cgbqy.pageMine.activity.DownActivity;
import com.zendabex.cgbqy.ui.dialog.ChangeTypeDialog;
import com.zendabex.cgbqy.ui.dialog.InsuranceDialog;
import com.zendabex.cgbqy.utils.FileUtils;
import com.zendabex.cgbqy.utils.StatusBarUtils;
import com.zendabex.cgbqy.utils.Util;
import com.zendabex.cgbqy.utils.dialogUtil.inf.OnDialogCancelListener;
import com.zendabex.cgbqy.utils.dialogUtil.inf.OnDialogConfirmListener;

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

import org.json.JSONException;
import org.json.JSONObject;

/*
    代发工资
 */

public class OtherPayActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_lxr)
    TextView tvLxr;
    @BindView(R.id.tv_invoice_type)
    TextView tvInvoiceType;
    @BindView(R.id.rb_assume1)
    RadioButton rbAssume1;
    @BindView(R.id.rb_assume2)
    RadioButton rbAssume2;
    @BindView(R.id.rg_assume)
    RadioGroup rgAssume;
    @BindView(R.id.tv_invoice)
    TextView tvInvoice;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.et_agreement)
    EditText etAgreement;
    @BindView(R.id.tv_insurance)
    TextView tvInsurance;
    @BindView(R.id.tv_is_assume)
    TextView tvIsAssume;
    @BindView(R.id.tv_give_time)
    TextView tvGiveTime;
    @BindView(R.id.rl_file)
    RelativeLayout rlFile;
    @BindView(R.id.btn_edit)
    TextView btnEdit;
    @BindView(R.id.cb_xieyi)
    AppCompatCheckBox cbXieyi;
    @BindView(R.id.tv_vat)
    TextView tvVat;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.tv_file)
    TextView tvFile;
    @BindView(R.id.btn_publish_history)
    TextView btnPublishHistory;

    /**
     * The one shared picker for every single-choice field. Each open passes a type code (1, 2, 3,
     * 6 or 8) that confirm() switches on.
     */
    private ChangeTypeDialog typeDialog;
    /**
     * Reused buffer holding the labels for whichever picker is open. Every picker case clears it
     * first, so a dialog position always indexes the list it came from.
     */
    private List<String> data;
    /**
     * Dialog positions start at 0; submit needs a choice, so this default is never sent.
     */
    private int invoice_type = 1;//开票类型
    private int type1;//发票种类
    private File file;//excel文件
    /**
     * -1 is sent when withholding is not chosen. It is also sent if the withholding row is never
     * touched, because submit does not check that row.
     */
    private int tax_assume = -1;//个税承担
    private LaborData laborData;//分类数据
    private InvoiceTypeBean invoiceTypeBean;
    private String insurance;//保险
    /**
     * Payout date in seconds, not milliseconds, taken from the date picker.
     */
    private long give_time;//发放时间
    /**
     * Contact id returned by the contact editor. 0 is sent when no contact was picked, since
     * submit does not require one.
     */
    private int contacts = 0;//联系人
    /**
     * The string "0" marks that no rate has been chosen yet, and submit rejects the form while it
     * holds that value.
     */
    private String tax = "0";//增值税率
    private int invoice_industry;//开票项目
    /**
     * These two MIME types are passed as EXTRA_MIME_TYPES so the chooser offers only spreadsheet
     * files.
     */
    final String XLS = "application/vnd.ms-excel"; // Excel2003
    final String XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_pay);
        // Binding must come before setListener(), which attaches to rgAssume, and before any click
        // handler reads a bound view.
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.them));
        StatusBarUtils.setTextDark(this, false);
        tvTitle.setText("代发工资");

        // init() also starts the first network load, so option lists may still be missing right
        // after the screen opens.
        init();
        setListener();

    }

    @OnClick({R.id.iv_back, R.id.tv_type, R.id.tv_lxr, R.id.tv_invoice_type, R.id.tv_invoice, R.id.tv_insurance, R.id.tv_is_assume, R.id.tv_give_time, R.id.rl_file, R.id.btn_submit,R.id.tv_down,R.id.tv_vat,R.id.btn_publish_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_publish_history:
                // The extra type 2 is passed to the history screen as is.
                startActivity(new Intent(this,PublishHistoryActivity.class).putExtra("type",2));
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_type:
                typeDialog.show();
                // The dialog is shown before its data is set. That order works only because
                // setData fills the already visible dialog.
                data.clear();
                data.add("电子发票");
                data.add("纸质发票");
                // Type code 2 routes the chosen index to type1: position 0 shows the first label
                // and position 1 the second.
                typeDialog.setData(2, data);
                break;
            case R.id.tv_lxr:
                //添加联系人
                startActivityForResult(new Intent(this, EditContactsActivity.class), 333);

                break;
            case R.id.tv_invoice_type://发票类型
                // laborData is set only after labor_data() succeeds. Until then this tap, and
                // the tax and insurance ones, do nothing.
                if (laborData == null) break;
                typeDialog.show();
                data.clear();
                // The labels keep the order of getType(), so the returned position indexes that
                // same list in confirm case 1.
                data.addAll(laborData.getData().getType());
                typeDialog.setData(1, data);
                break;
            case R.id.tv_vat://增值税率
                if (laborData == null) break;
                typeDialog.show();
                data.clear();
                // The tax strings are listed in server order, and confirm case 6 reads back the
                // same index.
                data.addAll(laborData.getData().getTax());
                typeDialog.setData(6, data);
                break;
            case R.id.tv_invoice://发票项目
                // This waits for get_invoice() to finish and return at least one project.
                // Otherwise the tap does nothing.
                if (invoiceTypeBean != null && invoiceTypeBean.getData().size() > 0) {
                    typeDialog.show();
                    data.clear();
                    // Only the industry names are shown. The position maps back to the full
                    // DataBean in confirm case 3.
                    for (InvoiceTypeBean.DataBean datum : invoiceTypeBean.getData()) {
                        data.add(datum.getIndustry());
                    }
                    typeDialog.setData(3, data);
                }
                break;
            case R.id.tv_insurance://保险选择
                if (laborData == null) break;
                List<InsuranceBean>  insuranceBeans=new ArrayList<>();
                for (String s : laborData.getData().getInsurance()) {
                    // Every option is rebuilt unchecked on each open, so earlier selections are
                    // not pre-marked in the dialog.
                    insuranceBeans.add(new InsuranceBean(false,s));
                }
                InsuranceDialog insuranceDialog = new InsuranceDialog(context);
                // ids is the value sent as insurance; names is only the label shown. insurance
                // stays null until this runs, and the tvInsurance check at submit guards that.
                insuranceDialog.setListener((ids, names) -> {
                    insuranceDialog.dismiss();
                    tvInsurance.setText(names);
                    insurance = ids;
                    Log.d("_____", ids);
                });
                insuranceDialog.show();
                insuranceDialog.setData("可多选",insuranceBeans);
                break;
            case R.id.tv_is_assume:
                typeDialog.show();
                data.clear();
                data.add("代缴");
                data.add("不代缴");
                // Type code 8: position 0 means withheld and 1 means not withheld, handled in
                // confirm case 8.
                typeDialog.setData(8, data);
                break;
            case R.id.tv_give_time://发放时间
                TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, (date, v) ->
                {
                    tvGiveTime.setText(Util.timeStampDate(date.getTime(), "MM月dd日"));
                    // Milliseconds are converted to whole seconds by integer division. For
                    // example, 1700000000123 ms becomes 1700000000.
                    give_time = date.getTime()/1000;
                    Log.d("____", give_time + ",,,,,,");

                }).setType(new boolean[]{false, true, true, false, false, false})
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .setContentTextSize(16)
                        .setTitleSize(18)
                        .setTitleText("发放日期")
                        .setOutSideCancelable(true)
                        .isCyclic(false)
                        .setTitleColor(context.getResources().getColor(R.color.them))
                        .setSubmitColor(Color.BLUE)
                        .setCancelColor(Color.BLUE)
                        .setTitleBgColor(Color.WHITE)
                        .setBgColor(Color.WHITE)
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .isCenterLabel(false)
                        .isDialog(true);
                timePickerBuilder.build().show();
                break;
            case R.id.rl_file://文件选择
                chooseFileWithPath();

                break;
            case R.id.tv_down://下载模板
                startActivity(new Intent(context, DownActivity.class));
                break;
            case R.id.btn_submit://提交
                // The checks run in this order, and the first unset field stops submission with
                // its own message. Each field is tested by comparing its label with the
                // placeholder text, not by looking at the stored value.
                if ("0".equals(tax)) {
                    Toast.makeText(context, "请先选择税率", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tvInvoiceType.getText().toString().equals("请选择")) {
                    Toast.makeText(context, "请选择发票类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tvType.getText().toString().equals("请选择")) {
                    Toast.makeText(context, "请选择开票类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tvInvoice.getText().toString().equals("请选择")) {
                    Toast.makeText(context, "请选择开票项目", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tvInsurance.getText().toString().equals("请选择")) {
                    Toast.makeText(context, "请选择代缴保险", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tvGiveTime.getText().toString().equals("请选择")) {
                    Toast.makeText(context, "请选择发放日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                // tvFile changes only when this.file is set in onActivityResult, so passing this
                // check means file is non-null for add_salary().
                if (tvFile.getText().toString().equals("点击上传")) {
                    Toast.makeText(context, "请上传员工excel表", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!cbXieyi.isChecked()){
                    Toast.makeText(context, "请先同意服务协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                add_salary();

                break;

        }
    }

    private void init() {
        data = new ArrayList<>();
        typeDialog = new ChangeTypeDialog(context);
        typeDialog.setListener(new ChangeTypeDialog.ChangeTypeListener() {
            @Override
            public void confirm(int type, int position) {//type 1开票类型 2发票种类 3项目 6税率 8个税代缴
                typeDialog.dismiss();
                switch (type) {
                    case 1:

                        // This stores the list index, not the label, so the server gets 0, 1, … in
                        // the order of getType(). Submit refuses a form where nothing is chosen.
                        invoice_type = position;
                        // The label is read from laborData. That is non-null here, because this
                        // list can only be opened after labor_data() has succeeded.
                        tvInvoiceType.setText(laborData.getData().getType().get(position));
                        break;
                    case 2:
                        // Like invoice_type, the raw dialog index is what gets sent.
                        type1 = position;
                        switch (position) {
                            case 0:
                                tvType.setText("电子发票");
                                break;
                            case 1:
                                tvType.setText("纸质发票");
                                break;
                            case 2:
                                tvType.setText("电子发票和纸质发票");
                                break;
                        }
                        break;
                    case 3:
                        // 选择项目
                        InvoiceTypeBean.DataBean dataBean = invoiceTypeBean.getData().get(position);
                        // The project id arrives as a string and is parsed to the int that
                        // add_salary() sends as invoice_industry.
                        invoice_industry = Integer.parseInt(dataBean.getId());
                        tvInvoice.setText(dataBean.getIndustry());
                        tvDescribe.setText("项目描述：" + dataBean.getDescribe());
                        break;
                    case 6://税率
                        tax = laborData.getData().getTax().get(position);
                        // The stored rate is the raw server string, and only the label adds a
                        // percent sign. For example, "6" shows as "6%".
                        tvVat.setText(tax + "%");
                        Log.d("______tax", tax);
                        break;
                    case 8://是否承担个税
                        if (position == 0) {
                            tvIsAssume.setText("代缴");
                            rgAssume.setVisibility(View.VISIBLE);
                            // Checking rbAssume1 shows the radio group. The group's checked-change
                            // listener, not this line, sets tax_assume when the checked button
                            // changes.
                            rbAssume1.setChecked(true);
                        } else {
                            tvIsAssume.setText("不代缴");
                            rgAssume.setVisibility(View.GONE);
                            // Choosing not to withhold hides the radios and restores the -1
                            // default, whichever radio was checked before.
                            tax_assume = -1;
                        }
                        break;
                }

            }

            @Override
            public void twoChange(int type, String value) {
                // This callback only closes the dialog and stores nothing.
                typeDialog.dismiss();

            }
        });
        // 获取分类信息
        labor_data();

    }

    private void setListener() {
        // The two radios map to 0 and 1. Any other id leaves tax_assume unchanged.
        rgAssume.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_assume1:
                    tax_assume = 0;
                    break;
                case R.id.rb_assume2:
                    tax_assume = 1;
                    break;
            }

        });
    }

    /**
     * 提交订单
     */
    private void add_salary() {

        // The token joins the same values as the form fields below, in the same order, each passed
        // through Util.encode. The joined string is encoded once more when it is added. Changing,
        // adding or reordering a field means changing this chain to match.
        String token = Util.encode(invoice_type + "") + Util.encode(type1 + "") + Util.encode(tax) + Util.encode(invoice_industry + "") + Util.encode(etAgreement.getText().toString()) + Util.encode(insurance) + Util.encode(tax_assume + "") + Util.encode(give_time + "") + Util.encode("android") + Util.encode(contacts + "")+Util.encode("1")+ Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        MultipartBody.Builder  builder =
                new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("token", Util.encode(token))
                        .addFormDataPart("invoice_type", invoice_type + "")
                        .addFormDataPart("type", type1 + "")
                        .addFormDataPart("tax", tax)
                        .addFormDataPart("invoice_industry", invoice_industry + "")
                        .addFormDataPart("agreement", etAgreement.getText().toString())
                        .addFormDataPart("insurance", insurance)
                        .addFormDataPart("tax_assume", tax_assume + "")
                        .addFormDataPart("give_time", give_time + "")
                        .addFormDataPart("system", "android")
                        .addFormDataPart("contacts", contacts + "")
                        .addFormDataPart("real_type", "1")
                        .addFormDataPart("user_id", UserInfo.UID)
                        .addFormDataPart("user_token", UserInfo.USER_TOKEN)
       ;

        // The Excel file is attached as a separate part, named by its file name, after all text
        // fields.
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("file", file.getName(),requestFile);
        RetrofitUtil.getInstance().getDataService().add_salary(builder.build().parts())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                dismissDialog();
                try {
                    JSONObject jsonObject=new JSONObject(responseBody.string());
                    // Only code 200 closes the screen. The server's msg is shown as a toast
                    // whether the call succeeded or not.
                    if (jsonObject.optInt("code")==200){
                        finish();
                    }
                    Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "接口异常", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "接口异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissDialog();
                Log.wtf("____", e.toString());
                Toast.makeText(context, "接口异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Last resolved path from the chooser. It is kept across picks, and only an accepted file
     * updates this.file.
     */
    private String path="";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 0 sets the file without the extension and template checks that request
            // code 1 applies.
            if (requestCode == 0) {
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                Log.d("____", uri.toString() + ",,,," + Util.getFilePathFromUri(context, uri));
                if (Util.getPath(context, uri) != null) {
                    File file = new File(Util.getFilePathFromUri(context, uri));
                    this.file = file;
                    tvFile.setText(file.getName());
                    Log.d("_____", file.getAbsolutePath());
                }
            }else if(requestCode==1) {
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                // Plain file URIs already carry the path. Content URIs are resolved through
                // FileUtils, with one helper above API 19 and another at or below it.
                if ("file".equalsIgnoreCase(uri.getScheme())) {
                    path = uri.getPath();
                } else if (Build.VERSION.SDK_INT > 19) {
                    //4.4以后
                    path = FileUtils.getPath(this, uri);
                } else {
                    //4.4以下
                    path = FileUtils.getRealPathFromURI(this, uri);
                }
                Log.d("_____111", path + "");
                // The extension is checked on the resolved path, case-sensitively, before the
                // content is read.
                if (!path.endsWith(".xlsx") && !path.endsWith(".xls")) {
                    Toast.makeText(this, "文件类型选择有误，请重新选择", Toast.LENGTH_SHORT).show();
                } else {
                    // The second argument tells the reader whether to parse the file as .xlsx
                    // (true) or .xls (false). A false result rejects the file and keeps any
                    // earlier selection.
                    if (FileUtils.readExcelxlsx(new File(path), path.endsWith(".xlsx"))) {
                        File file = new File(path);
                        this.file = file;
                        tvFile.setText(file.getName());
                        Log.d("_____", file.getAbsolutePath());
                    } else {
                        // A rejected file offers to open the download screen, where the expected
                        // template is kept.
                        showBuyDialog("所选文件内容格式错误,请在下载专区下载专用表格", "前往下载", "取消", new OnDialogConfirmListener() {
                            @Override
                            public void onDialogConfirmListener(AlertDialog dialog) {
                                startActivity(new Intent(context, DownActivity.class));
                                dismissDialog();
                            }
                        }, new OnDialogCancelListener() {
                            @Override
                            public void onDialogCancelListener(AlertDialog dialog) {
                                dismissDialog();
                            }
                        }, true);
                    }
                }
            }else   if (requestCode == 333) {//添加联系人
                // The contact editor returns the id as a string, and it is parsed to the int sent
                // as contacts. The label shown joins name, phone and code with a vertical bar.
                contacts = Integer.parseInt(data.getStringExtra("con_id"));
                tvLxr.setText(data.getStringExtra("con_name") + "|" + data.getStringExtra("con_phone") + "|" + data.getStringExtra("con_code"));
                btnEdit.setText("去编辑");

            }
        }

    }
    /**
     * 文件选择
     */
    private void chooseFileWithPath() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String[] mimeTypes = { XLS, XLSX };
        String sdPath = getSDPath();
        // If storage is not mounted, getSDPath() returns an empty string and the chooser opens
        // without a starting folder.
        if(!android.text.TextUtils.isEmpty(sdPath)){
            String downPath = sdPath + File.separator + "tencent/MicroMsg/Download";
            File fileParent = new File(downPath);
            if(fileParent.exists()){
                // When the fixed download folder exists, its URI is given as a starting-location
                // hint. Otherwise only the type filter is set.
                intent.setDataAndType(FileUtils.getUriFromFile(this, new File(downPath)), "application/*");
            }else {
                intent.setType("application/*");
            }
        }else {
            intent.setType("application/*");
        }
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        // Request code 1 sends the result to the extension and template checks in
        // onActivityResult.
        startActivityForResult(intent, 1);
    }

    /**
     * 获取sd卡地址
     */
    public String getSDPath() {
        // This returns the external storage root only when it is mounted, and an empty string
        // otherwise.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ?
                Environment.getExternalStorageDirectory().toString() : "";
    }
    /**
     * 获取发票分类
     */
    private void labor_data() {
        // The loading dialog is closed in both onNext and onError. get_invoice() then opens its
        // own.
        showLoadingDialog("加载中…");
        // The two loads are chained: get_invoice() runs only after labor_data succeeds. If the
        // first call fails, both laborData and invoiceTypeBean stay null.
        RetrofitUtil.getInstance().getDataService().labor_data().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LaborData>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(LaborData laborData) {
                dismissDialog();
                // The outer class is named explicitly because the callback parameter has the same
                // name as the field.
                OtherPayActivity.this.laborData = laborData;
                //接口2 获取发票数据
                get_invoice();
            }

            @Override
            public void onError(Throwable e) {
                dismissDialog();
                // A failure is only logged, with no toast, so the category pickers quietly stay
                // disabled.
                Log.d("_____", e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取发票类型
     */

    private void get_invoice() {
        showLoadingDialog("加载中…");
        // The token is built from the same three values passed after it, in the same order: the
        // literal 2, the user id and the user token.
        String token = Util.encode(2 + "")+Util.encode(UserInfo.UID)+ Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService().get_involice(Util.encode(token), 2, UserInfo.UID, UserInfo.USER_TOKEN).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<InvoiceTypeBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(InvoiceTypeBean invoiceTypeBean) {
                dismissDialog();
                // Until this runs, the project picker ignores taps.
                OtherPayActivity.this.invoiceTypeBean = invoiceTypeBean;

            }

            @Override
            public void onError(Throwable e) {
                dismissDialog();
                Log.d("_____", e.toString());
                // Unlike the category load, a failure here also shows a toast.
                Toast.makeText(context, "接口异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
