/*
 * Shows a vertical list of four fixed placeholder entries inside a fragment. newInstance packs a
 * position into the arguments, and onCreateView inflates the layout and binds the recycler view.
 * onViewCreated then builds the adapter over a local list and fills it, using the activity stored
 * in onAttach as the layout manager's context.
 */
package com.zendabex.cgbqy.pageMain.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageMain.adapter.MainChildAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainChildFragment extends Fragment {


    //fragment上的列表
    @BindView(R.id.recycler)
    RecyclerView recycler;

    //fragment界面需要的
    protected View rootView;
    private Activity context;
    private MainChildAdapter mainChildAdapter;
    private List<String> datas;
    private Unbinder unbinder;

    //   利用bundle传值
    //   传值方法 将int类型传过去
    public static MainChildFragment newInstance(int position) {
        // Arguments go in a Bundle rather than a constructor because the framework recreates
        // fragments with the no-argument constructor and restores their arguments. The position is
        // stored under the key "index".
        Bundle bundle = new Bundle();
        bundle.putInt("index", position);
        MainChildFragment fragment = new MainChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in a field and reused if this instance builds its view again.
        // Binding still runs each time, so the recycler field always points at the current view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main_child, container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        init();

    }

    private void init() {
        datas  = new ArrayList<>();
        mainChildAdapter = new MainChildAdapter(datas);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.setAdapter(mainChildAdapter);

        // Rows are added after the adapter is attached, which is why notifyDataSetChanged is
        // called once they are all in.
        datas.add("职位1");
        datas.add("职位2");
        datas.add("职位3");
        datas.add("职位4");

        mainChildAdapter.notifyDataSetChanged();
    }


    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // context is set only here. init relies on it for the layout manager, which works because
        // onAttach runs before onViewCreated.
        this.context = activity;
    }
}
