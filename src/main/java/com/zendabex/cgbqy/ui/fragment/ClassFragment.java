/*
 * Builds the class tab as a ViewPager with a TabLayout over it. There are three
 * PublishListFragment pages, one per task status, and the page index is the status passed to each
 * page. TabAdapter pairs each page with the title in the same position.
 */
package com.zendabex.cgbqy.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseFragment;
import com.zendabex.cgbqy.pageClass.fragment.PublishListFragment;
import com.zendabex.cgbqy.widget.TabAdapter;
import com.zendabex.cgbqy.widget.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Class tab: my published tasks by status (tasklist status 0 under review, 1 taking sign-ups,
 * 2 sign-up closed), one PublishListFragment page each.
 */
public class ClassFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_class, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: the position of each title is the status its page asks for.
        List<String> titles = Arrays.asList("审核中", "报名中", "已截止");
        List<Fragment> fragments = new ArrayList<>();
        // i runs 0, 1, 2, so page i is created with status i.
        for (int i = 0; i < titles.size(); i++) {
            fragments.add(PublishListFragment.newInstance(i));
        }
        ViewPager viewpager = view.findViewById(R.id.viewpager);
        TabLayout tablayout = view.findViewById(R.id.tablayout);
        // The child fragment manager is used because the pages live inside this fragment. They are
        // then tied to its lifecycle, not the activity's.
        viewpager.setAdapter(new TabAdapter(context, getChildFragmentManager(), fragments, titles));
        // With a limit equal to the page count (3), every page stays alive off screen. Swiping
        // back does not recreate a page or reload its list.
        viewpager.setOffscreenPageLimit(titles.size());
        tablayout.setupWithViewPager(viewpager);
    }
}
