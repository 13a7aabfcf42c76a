/*
 * Shows a confirmation screen for a job the caller is about to publish, and hands the chosen
 * contact and advance payment back to that caller. onCreate first fetches the invoice-type data.
 * Only once that arrives does init read the Intent extras, compute the fee and tax figures and
 * fetch the user's balance. Publishing checks the typed advance against that balance and asks for
 * confirmation before returning RESULT_OK. Picking a contact goes through EditContactsActivity
 * with request code 333, which fills lid.
 */
package com.zendabex.cgbqy.pageMain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseActivity;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.pageMain.bean.InvoiceType;
import com.zendabex.cgbqy.ui.bean.UserBean;
import com.zendabex.cgbqy.ui.dialog.MessageOneDialog;
import com.zendabex.cgbqy.utils.StatusBarUtils;
import com.zendabex.cgbqy.utils.Util;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishConfirmActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_publish_history)
    TextView btnPublishHistory;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_clearing)
    TextView tvClearing;
    @BindView(R.id.tv_daysOffset)
    TextView tvDaysOffset;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_worktime)
    TextView tvWorktime;
    @BindView(R.id.tv_shuiwu)
    TextView tvShuiwu;
    @BindView(R.id.tv_renwu_money)
    TextView tvRenwuMoney;
    @BindView(R.id.tv_sunM)
    TextView tvSunM;
    @BindView(R.id.tv_lxr)
    TextView tvLxr;
    @BindView(R.id.btn_edit)
    TextView btnEdit;
    @BindView(R.id.tv_geshui_name)
    TextView tvGeshuiName;
    @BindView(R.id.tv_geshui)
    TextView tvGeshui;
    @BindView(R.id.ll_geshui)
    LinearLayout llGeshui;
    @BindView(R.id.tv_qita_shui)
    TextView tvQitaShui;
    @BindView(R.id.tv_unit_name)
    TextView tvUnitName;
    @BindView(R.id.ll_worktime)
    LinearLayout llWorktime;
    @BindView(R.id.view_worktime)
    View viewWorktime;
    @BindView(R.id.et_advance_advance)
    EditText etAdvanceAdvance;
    @BindView(R.id.tv_yue)
    TextView tvYue;

    /**
     * Supplies the individual-tax percentage that init reads; it is set only by the invoice-type
     * request, and only a non-null value leads on to init.
     */
    private InvoiceType invoiceType;
    /**
     * Available balance as text. It stays "0" until get_userinfo succeeds, so before then any
     * advance above zero is refused.
     */
    private String yue="0";
    /**
     * Contact id returned to the caller under "contacts"; it stays "0" until a contact comes back
     * from request 333.
     */
    private String lid="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_confirm);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.them));
        StatusBarUtils.setTextDark(this, false);
        tvTitle.setText("确认提交");
        btnPublishHistory.setVisibility(View.GONE);
        // init is not called here because it dereferences invoiceType, which exists only after
        // this request succeeds.
        get_involice_type();
    }


    @OnClick({R.id.iv_back, R.id.btn_publish_history, R.id.btn_edit, R.id.btn_publish, R.id.ll_edit, R.id.ll_lxr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_publish:
                // An empty advance skips the check; otherwise both strings are parsed, so an
                // advance of 50 against a balance of "30" shows the top-up toast and stops.
                if (!TextUtils.isEmpty(etAdvanceAdvance.getText().toString()) && (Double.parseDouble(etAdvanceAdvance.getText().toString()) > Double.parseDouble(yue))) {
                    Toast.makeText(context,"余额不足，请先充值",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Submitting happens only from the dialog's confirm callback, which closes the
                // dialog first.
                MessageOneDialog messageOneDialog=new MessageOneDialog(this);
                messageOneDialog.setListener(new MessageOneDialog.MessageOneListener() {
                    @Override
                    public void confirm() {
                        messageOneDialog.dismiss();
                        submit();
                    }
                });
                messageOneDialog.show();
                messageOneDialog.setMsg("是否提交发布此工作？");
                break;
            case R.id.ll_lxr:
            case R.id.ll_edit:
            case R.id.btn_edit:
                // Three views open the same contact editor; 333 is the code onActivityResult
                // matches.
                startActivityForResult(new Intent(this,EditContactsActivity.class),333);
                break;

        }
    }

    /**
     * Fills every row from Intent extras, then starts the balance request. Which money formulas
     * run depends on the is_front extra, and the individual-tax row depends on the 20000
     * threshold.
     */
    private void init() {
        tvNumber.setText(getIntent().getStringExtra("number") + "人");
        tvClearing.setText(getIntent().getStringExtra("clearing"));
        // A daysOffset of "0" shows fixed text instead of a number and hides the work-time row and
        // its divider.
        tvDaysOffset.setText(!"0".equals(getIntent().getStringExtra("daysOffset")) ? getIntent().getStringExtra("daysOffset") : "任务周期无限制-打包发布");
        if ("0".equals(getIntent().getStringExtra("daysOffset"))){
            llWorktime.setVisibility(View.GONE);
            viewWorktime.setVisibility(View.GONE);
        }else {
            llWorktime.setVisibility(View.VISIBLE);
            viewWorktime.setVisibility(View.VISIBLE);
        }
        tvAmount.setText(getIntent().getStringExtra("amount"));
        tvUnitName.setText(getIntent().getStringExtra("unit_name"));
        tvWorktime.setText(getIntent().getStringExtra("worktime"));//获取参数
        String submoney = getIntent().getStringExtra("submoney");
        String maxmoney = getIntent().getStringExtra("maxmoney");
        // The task fee is the mean of the two bounds, rounded to two decimals: maxmoney "300" and
        // submoney "100" give 200.0.
        double renwu = (Double.parseDouble(maxmoney) + Double.parseDouble(submoney)) / 2.0;
        // US symbols keep the decimal point a dot, so Double.parseDouble can read the formatted
        // text back in any device locale.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        renwu = Double.parseDouble(df.format(renwu));//任务费
        String tax = getIntent().getStringExtra("tax");//加在任务费上的比例
        String vat = getIntent().getStringExtra("vat");//增加的税的比例
        int tax_assume = getIntent().getIntExtra("tax_assume",0);//个税承担方：0为企业承担，其他为个人承担
        int is_front = getIntent().getIntExtra("is_front",0);//发布的方式
        // Mode 0 builds the payable amount upward from the task fee. With fee 200, tax "6" and vat
        // "6": payable is 200 + 12 = 212, net is 212 / 1.06 = 200.00, VAT is 12.00 and other tax
        // is 0.00.
        if (is_front==0){
            DecimalFormat df1 = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
            tvRenwuMoney.setText("¥"+renwu);
            Log.d("______","____"+tax+"_______"+(renwu*(Double.parseDouble(tax)/100.0))+"_______");
            double yfMoney = (Double.parseDouble(df1.format(renwu * (Double.parseDouble(tax) / 100)))) + renwu;//企业应付金额
            tvSunM.setText("企业应付：¥"+yfMoney);
            double vatMoney=Double.parseDouble(df1.format(yfMoney/(1.0+(Double.parseDouble(vat)/100.0))));//不含税的金额
            Log.d("_____",vatMoney+"______");
            double vatm=Double.parseDouble(df1.format(yfMoney/(1.0+(Double.parseDouble(vat)/100.0))*(Double.parseDouble(vat)/100.0)));//增值税金额
            tvShuiwu.setText("¥"+vatm);
            // Other tax is whatever of the payable amount is neither task fee nor VAT, rounded
            // again after subtraction.
            double otherSh=Double.parseDouble(df1.format(yfMoney-renwu-vatm));//其他税
            tvQitaShui.setText("¥"+otherSh);
            // The individual-tax row appears only when the fee exceeds 20000; it is the net amount
            // times the individual percentage from invoiceType.
            if (renwu> 20000){
                llGeshui.setVisibility(View.VISIBLE);
                double geshuiEveryMoney=Double.parseDouble(df1.format(vatMoney*
                        (Double.parseDouble(invoiceType.getData().getIndividual())/100.0)));
                tvGeshui.setText("¥"+geshuiEveryMoney);
                // When tax_assume is 0, the individual tax is added to the displayed payable
                // amount and taken out of the displayed other tax. Only the labels change; yfMoney
                // and otherSh keep their values.
                if (tax_assume == 0){
                    tvGeshuiName.setText("企业承担个税:");
                    tvSunM.setText("企业应付：¥"+(yfMoney+(geshuiEveryMoney)));
                    tvQitaShui.setText("¥" + (otherSh-geshuiEveryMoney));
                }else {
                    tvGeshuiName.setText("个人承担个税:");
                }
            }
        }else {
            // In other modes submoney is already the company total, and the figures are derived
            // downward from it. With "1060", tax "6" and vat "6": xm is 1000, net is 1000.00 and
            // VAT is 60.00.
            tvSunM.setText("企业应付：¥"+submoney);
            double xm=Double.parseDouble(submoney)/(1.0+(Double.parseDouble(tax)/100.0));//扣除tax比例后的价格
            DecimalFormat df1 = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
            double vatMoney=
                    Double.parseDouble(df1.format(Double.parseDouble(submoney)/(1.0+(Double.parseDouble(vat)/100.0))));//不含税的金额
            double vatm=Double.parseDouble(df1.format(Double.parseDouble(submoney) - vatMoney));//增值税金额
            tvShuiwu.setText("¥"+vatm);
            // The threshold here tests submoney, not the averaged fee used by the other branch.
            if (Double.parseDouble(submoney)>20000.0){
                llGeshui.setVisibility(View.VISIBLE);
                // This individual tax is not passed through df1, so it is displayed with full
                // double precision.
                double geshuiEveryMoney = vatMoney*
                        (Double.parseDouble(invoiceType.getData().getIndividual())/100.0);//不含税的金额乘以个税
                tvGeshui.setText("¥"+geshuiEveryMoney);
                if (tax_assume == 0){
                    tvGeshuiName.setText("企业承担");
                    // The task fee row is written only in this case, as xm less the individual
                    // tax; otherwise it keeps its layout text.
                    tvRenwuMoney.setText("¥"+(xm-geshuiEveryMoney));
                }else {
                    tvGeshuiName.setText("个人承担");
                }
            }
        }
        get_userinfo();
    }

    /**
     * Packs the contact id and the advance (empty input becomes "0") into the result Intent and
     * closes the screen.
     */
    private void submit(){
        Intent intent = new Intent();
        intent.putExtra("contacts",lid);
        intent.putExtra("advance_charge",TextUtils.isEmpty(etAdvanceAdvance.getText().toString())?"0":etAdvanceAdvance.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
    }


    /**
     * Loads invoice settings on an io thread and delivers them on the main thread. The loading
     * dialog is dismissed on result, error or completion, so it never stays up after the stream
     * ends.
     */
    private void get_involice_type(){
        showLoadingDialog("加载中…");
        RetrofitUtil.getInstance().getDataService().get_involice_type()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InvoiceType>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(InvoiceType invoiceType) {
                        dismissDialog();
                        PublishConfirmActivity.this.invoiceType=invoiceType;
                        if (PublishConfirmActivity.this.invoiceType!=null){
                            init();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                        Log.d("_____",e.toString());
                        Toast.makeText(context,"接口异常",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }
                });
    }

    /**
     * Requests the current user's profile and stores its amount as the balance used by the publish
     * check.
     */
    private void get_userinfo(){
        // Each credential is encoded separately, then the concatenation is encoded again for the
        // signature argument.
        String sign = Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService().get_userinfo(Util.encode(sign),UserInfo.UID,UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject=new JSONObject(responseBody.string());
                            // Only code 200 updates the balance; any other code shows the server's
                            // msg and leaves yue as it was.
                            if (jsonObject.optInt("code")==200){
                                Gson gson=new Gson();
                                UserBean userBean=gson.fromJson(jsonObject.optJSONObject("data").toString(), UserBean.class);
                                tvYue.setText("可用¥"+userBean.getAmount());
                                yue=userBean.getAmount();
                            }else {
                                Toast.makeText(context,jsonObject.optString("msg"),Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context,"接口异常",Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(context,"接口异常",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("_____",e.toString());
                        Toast.makeText(context,"接口异常",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode==333){
                // Result data is read only for RESULT_OK with code 333, so a cancelled editor
                // leaves the previous contact in place.
                lid=data.getStringExtra("con_id");
                tvLxr.setText(data.getStringExtra("con_name")+"|"+data.getStringExtra("con_phone")+"|"+data.getStringExtra("con_code"));
                btnEdit.setText("去编辑");
            }
        }
    }

}
