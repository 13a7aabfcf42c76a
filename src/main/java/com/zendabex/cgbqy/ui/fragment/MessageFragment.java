package com.zendabex.cgbqy.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseFragment;
import com.zendabex.cgbqy.pageMessage.fragment.MChatFragment;
import com.zendabex.cgbqy.pageMessage.fragment.MListFragment;
import com.zendabex.cgbqy.widget.tablayout.TabLayout;

/**
 * Message tab: two pages, the system notices (MChatFragment) and the IM conversations
 * (MListFragment). The notices load when their page comes into view, which is when
 * MChatFragment is told setUserVisibleHint(true); that is only done once its view exists.
 * setSel(true) (a push, the home tab's message button) turns to the notices page.
 */
public class MessageFragment extends BaseFragment {
    private final MChatFragment mChatFragment = new MChatFragment();
    private final MListFragment mListFragment = new MListFragment();
    private TabLayout tablayout;
    private boolean sel;

    public void setSel(boolean sel) {
        this.sel = sel;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getChildFragmentManager().beginTransaction()
                .add(R.id.fl, mChatFragment)
                .add(R.id.fl, mListFragment)
                .hide(mListFragment)
                .commitNow();
        tablayout = view.findViewById(R.id.tablayout);
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                getChildFragmentManager().beginTransaction()
                        .show(tab.getPosition() == 0 ? mChatFragment : mListFragment)
                        .hide(tab.getPosition() == 0 ? mListFragment : mChatFragment)
                        .commitNow();
                refresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        tablayout.addTab(tablayout.newTab().setText("系统通知"));
        tablayout.addTab(tablayout.newTab().setText("聊天消息"));
    }

    @Override
    public void onStart() {
        super.onStart();
        refresh();
    }

    /** Shown again by the host: to the notices page if asked, and the notices page reloads. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && sel && mChatFragment.isHidden()) {
            tablayout.getChildAt(0).performClick();
        } else {
            refresh();
        }
    }

    private void refresh() {
        if (!isHidden() && mChatFragment.getView() != null && !mChatFragment.isHidden()) {
            mChatFragment.setUserVisibleHint(true);
        }
    }
}
