package com.zendabex.cgbqy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageMain.adapter.TypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one item of a list. setData (after show) gives the mode, which the listener gets back:
 * modes 4 and 5 answer twoChange with the item's text, the others confirm with its position.
 * The dialog stays open until the caller dismisses it.
 */
public class ChangeTypeDialog extends Dialog {
    private final List<String> items = new ArrayList<>();
    private TypeAdapter adapter;
    private int mode;
    private ChangeTypeListener listener;

    public void setListener(ChangeTypeListener listener) {
        this.listener = listener;
    }

    public ChangeTypeDialog(Context context) {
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
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setContentView(R.layout.dialog_change_type);

        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TypeAdapter(items);
        adapter.setOnItemClickListener((a, view, position) -> {
            if (mode == 4 || mode == 5) {
                listener.twoChange(mode, items.get(position));
            } else {
                listener.confirm(mode, position);
            }
        });
        recycler.setAdapter(adapter);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Shows a copy of the items, so the caller may refill its list afterwards.
     */
    public void setData(int mode, List<String> data) {
        this.mode = mode;
        items.clear();
        items.addAll(data);
        adapter.notifyDataSetChanged();
    }

    public interface ChangeTypeListener {
        void confirm(int mode, int position);

        void twoChange(int mode, String text);
    }
}
