/*
 * Collects five corporate-account fields, with the account name prefilled from "qname", and hands
 * them back to the starting activity as a RESULT_OK intent. Nothing is sent to a server here. The
 * title button only opens PlatformAccountActivity.
 */
package com.zendabex.cgbqy.pageMine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseActivity;

/**
 * The enterprise's corporate bank account for certification (started for result 666 by
 * EnterpriseCertificationActivity with the enterprise name as "qname"): the account name, number,
 * bank, branch and the amount transferred from it to the platform's account. Returns them as
 * "open_account", "public_number", "bank_name", "bank_site" and "enter_money".
 */
public class PaymentActivity extends BaseActivity {
    /**
     * Same order as the values array in submit: account name, number, bank, branch, amount.
     */
    private EditText etOpenAccount, etPublicNumber, etBankName, etBankSite, etEnterMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        ((TextView) findViewById(R.id.tv_title)).setText("对公账户");
        TextView btnPlatform = findViewById(R.id.btn_publish_history);
        btnPlatform.setText("平台账户");
        btnPlatform.setOnClickListener(v -> startActivity(new Intent(context, PlatformAccountActivity.class)));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        etOpenAccount = findViewById(R.id.et_open_account);
        etPublicNumber = findViewById(R.id.et_public_number);
        etBankName = findViewById(R.id.et_bank_name);
        etBankSite = findViewById(R.id.et_bank_site);
        etEnterMoney = findViewById(R.id.et_enter_money);
        // The prefilled name stays editable; without a "qname" extra the field starts empty.
        etOpenAccount.setText(getIntent().getStringExtra("qname"));
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Each field is trimmed before the check, so input made only of spaces counts as empty.
        String[] values = {etOpenAccount.getText().toString().trim(), etPublicNumber.getText().toString().trim(),
                etBankName.getText().toString().trim(), etBankSite.getText().toString().trim(), etEnterMoney.getText().toString().trim()};
        // All five fields are required; the first empty one stops the submit with a single toast,
        // and no result is set.
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                Toast.makeText(context, "请填写完整的对公账户信息", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The array indexes tie each value to its key, so reordering the array would swap the
        // extras.
        setResult(RESULT_OK, new Intent().putExtra("open_account", values[0]).putExtra("public_number", values[1])
                .putExtra("bank_name", values[2]).putExtra("bank_site", values[3]).putExtra("enter_money", values[4]));
        // Leaving with back instead sets no result, so the caller gets RESULT_CANCELED.
        finish();
    }
}
