/*
 * Binds a MyInfoActivity to its layout. The constructor finds each view by id, assigns it to the
 * activity's fields, and gives the publish-history, status and back views debouncing click
 * listeners. All three listeners forward to onViewClicked(View), which branches on the view id.
 * MyInfoActivity reaches this through ButterKnife.bind, called after setContentView. unbind clears
 * every field and listener and throws if it is called a second time.
 */
package com.zendabex.cgbqy.pageMine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.utils.CircularProgressView;

public class MyInfoActivity_ViewBinding implements Unbinder {
    private MyInfoActivity target;
    private View view7f09008b;
    private View view7f09008f;
    private View view7f0901cf;

    public MyInfoActivity_ViewBinding(MyInfoActivity target) {
        // With the decor view as the search root, every id below must be present in the content
        // view, otherwise findRequiredView throws.
        this(target, target.getWindow().getDecorView());
    }

    public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The same view object serves as the field, after castView checks its type, and as the
        // listener holder kept in view7f09008b for unbind.
        View view = Utils.findRequiredView(source, R.id.btn_publish_history, "field 'btnPublishHistory' and method 'onViewClicked'");
        target.btnPublishHistory = Utils.castView(view, R.id.btn_publish_history, "field 'btnPublishHistory'", TextView.class);
        this.view7f09008b = view;
        // Clicks reach onViewClicked, which has no branch for this id; onCreate also hides it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
        target.tvSkill = Utils.findRequiredViewAsType(source, R.id.tv_skill, "field 'tvSkill'", TextView.class);
        target.tvWorkExperience = Utils.findRequiredViewAsType(source, R.id.tv_work_experience, "field 'tvWorkExperience'", TextView.class);
        target.tvJobName = Utils.findRequiredViewAsType(source, R.id.tv_job_name, "field 'tvJobName'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.cpCompletePercentage = Utils.findRequiredViewAsType(source, R.id.cp_complete_percentage, "field 'cpCompletePercentage'", CircularProgressView.class);
        target.tvCompletePercentage = Utils.findRequiredViewAsType(source, R.id.tv_complete_percentage, "field 'tvCompletePercentage'", TextView.class);
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_status, "field 'btnStatus' and method 'onViewClicked'");
        target.btnStatus = Utils.castView(view, R.id.btn_status, "field 'btnStatus'", TextView.class);
        this.view7f09008f = view;
        // Status clicks reach the branch that chooses between addFriend and task_hire.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        this.view7f0901cf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Back clicks reach the branch that calls finish.
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MyInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes a second unbind throw instead of running again.
        this.target = null;
        target.tvTitle = null;
        target.btnPublishHistory = null;
        target.tvDescribe = null;
        target.tvSkill = null;
        target.tvWorkExperience = null;
        target.tvJobName = null;
        target.tvAge = null;
        target.tvNum = null;
        target.cpCompletePercentage = null;
        target.tvCompletePercentage = null;
        target.tvPosition = null;
        target.btnStatus = null;
        target.recycler = null;
        target.ivHead = null;
        // Removing the three listeners drops their references to the activity, whose view fields
        // were nulled just above.
        this.view7f09008b.setOnClickListener(null);
        this.view7f09008b = null;
        this.view7f09008f.setOnClickListener(null);
        this.view7f09008f = null;
        this.view7f0901cf.setOnClickListener(null);
        this.view7f0901cf = null;
    }
}
