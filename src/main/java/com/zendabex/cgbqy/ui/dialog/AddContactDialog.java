/*
 * A dimmed dialog that collects a contact's name, phone, postal code and relation. Its views are
 * looked up in onCreate, which runs on the first show. So setData must follow show, or it hits
 * null fields. Confirm checks that the name and phone are not empty, then hands all four texts to
 * the listener, with empty strings for blank optional fields.
 */
package com.zendabex.cgbqy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageMine.bean.Contact;

/**
 * Adds a contact, or edits one given to setData (after show): name, phone, postal code and
 * relation go to AddContactListener. It stays open until the caller dismisses it.
 */
public class AddContactDialog extends Dialog {
    private TextView tvTitle;
    private EditText etName;
    private EditText etPhone;
    private EditText etCode;
    private EditText etRelation;
    /**
     * Must be set before confirm is pressed: the click handler calls it with no null check.
     */
    private AddContactListener listener;

    public void setListener(AddContactListener listener) {
        this.listener = listener;
    }

    public AddContactDialog(Context context) {
        super(context, R.style.my_dialog_new);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.dimAmount = 0.5f;  //0是黑色全透明，1是全黑
            getWindow().setAttributes(lp);
        }
        // FLAG_DIM_BEHIND is what makes the dimAmount set above take effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setContentView(R.layout.dialog_add_contact);

        // Bound here and nowhere else, which is why setData has to wait for show.
        tvTitle = findViewById(R.id.tv_title);
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        etRelation = findViewById(R.id.et_relation);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            // Only name and phone are required. Postal code and relation may pass through as "".
            if (TextUtils.isEmpty(etName.getText().toString())) {
                Toast.makeText(getContext(), "请输入联系人姓名", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(etPhone.getText().toString())) {
                Toast.makeText(getContext(), "请输入联系电话", Toast.LENGTH_SHORT).show();
                return;
            }
            // The same callback serves both adding and editing. The caller has to know which one
            // it asked for.
            listener.add(etName.getText().toString(), etPhone.getText().toString(),
                    etCode.getText().toString(), etRelation.getText().toString());
        });
        // A tap outside dismisses the dialog without calling the listener.
        setCanceledOnTouchOutside(true);
    }

    /**
     * Fills the fields with the contact; its relation is kept in the email field.
     */
    public void setData(Contact contact) {
        tvTitle.setText("编辑联系人");
        etName.setText(contact.getName());
        etPhone.setText(contact.getPhone());
        etCode.setText(contact.getCode());
        etRelation.setText(contact.getEmail());
    }

    /**
     * add receives the raw texts, not trimmed and not checked for format.
     */
    public interface AddContactListener {
        void add(String name, String phone, String code, String relation);
    }
}
