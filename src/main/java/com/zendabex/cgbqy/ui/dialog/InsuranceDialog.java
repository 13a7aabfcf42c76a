/*
 * Shows a dimmed dialog that lists InsuranceBean rows as checkboxes and reports the ticked rows
 * when the confirm button is tapped; tapping outside cancels it. onCreate inflates the layout,
 * binds the views through ButterKnife and gives the RecyclerView an adapter over an empty list.
 * setData then swaps in the caller's list, sets the title and wires the confirm button. Each
 * checkbox writes its row's checked flag into that list, and the confirm handler reads the same
 * list back to build the index and name strings it passes to InsuranceListener.
 */
package com.zendabex.cgbqy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageMain.bean.InsuranceBean;

import java.util.ArrayList;
import java.util.List;

public class InsuranceDialog extends Dialog {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_sure)
    TextView btn_sure;
    private Context mContext;
    private List<InsuranceBean> datas;
    private InsuranceAdapter insuranceAdapter;
    private String sel = "";
    private InsuranceListener listener;

    public void setListener(InsuranceListener listener) {
        this.listener = listener;
    }

    public InsuranceDialog(Context context) {
        // R.style.my_dialog_new supplies the window theme, and every dialog in this package uses
        // the same one.
        super(context, R.style.my_dialog_new);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.dimAmount = 0.5f;  //0是黑色全透明，1是全黑
            getWindow().setAttributes(lp);
        }

        // FLAG_DIM_BEHIND is what makes the window apply the dimAmount set above to the content
        // behind the dialog.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setContentView(R.layout.dialog_insurance);

        // Binding must come after setContentView, because the binding class looks the views up in
        // the window's decor view and throws if any id is missing.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);

        // Starting from an empty list gives the RecyclerView an adapter before any data arrives;
        // setData replaces this list later.
        datas = new ArrayList<>();
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        insuranceAdapter = new InsuranceAdapter(datas);
        recycler.setAdapter(insuranceAdapter);
    }

    /**
     * Uses tv_title and insuranceAdapter, which exist only after onCreate, so call this after show().
     */
    public void setData(String title, List<InsuranceBean> data) {
        tv_title.setText(title);
        // From here on, datas is the caller's list, the same one handed to the adapter. The
        // checkbox listener writes into datas and the confirm loop reads datas, so both work on
        // the same flags.
        datas = data;
        insuranceAdapter.setNewData(datas);
        // Each setData call replaces the click listener, so only the latest one fires. setListener
        // must have been called before the button is tapped.
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String idS = "";
                String nameS = "";

                // isChecked() tells the ticked rows. With rows 0 and 2 checked and named A
                // and C, id is "0,2" and name is "A,C". With none checked, both strings are "".
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).isChecked()) {
                        if ("".equals(idS)) {
                            idS = idS + i;
                        } else {
                            idS = idS + "," + i;
                        }

                        if ("".equals(nameS)) {
                            nameS = nameS + datas.get(i).getName();
                        } else {
                            nameS = nameS + "," + datas.get(i).getName();
                        }
                    }
                }

                // Nothing in this handler dismisses the dialog; it only reports the selection.
                listener.confirm(idS, nameS);
            }
        });
    }

    /**
     * Binds each InsuranceBean to one item_insurance row, whose checkbox shows the bean's name and
     * checked flag.
     */
    public class InsuranceAdapter extends BaseQuickAdapter<InsuranceBean, BaseViewHolder> {
        public InsuranceAdapter(List<InsuranceBean> data) {
            super(R.layout.item_insurance, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, InsuranceBean item) {
            helper.setText(R.id.cb_name, item.getName());
            AppCompatCheckBox cb_name = helper.getView(R.id.cb_name);
            // A recycled box shows this row's flag, set before the listener so no row changes.
            cb_name.setOnCheckedChangeListener(null);
            cb_name.setChecked(item.isChecked());
            cb_name.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // The position is read when the box changes, not when the row was bound, so a
                // recycled holder updates the row it currently shows. For example, a holder first
                // bound at position 1 and reused at position 5 writes to datas.get(5).
                datas.get(helper.getLayoutPosition()).setChecked(isChecked);
            });
        }
    }

    /**
     * id holds positions in the list passed to setData, and name holds the matching names, both in
     * list order.
     */
    public interface InsuranceListener {
        void confirm(String id, String name);
    }
}
