/*
 * Supplies one item_job row per JobBean to a ListView or GridView through ListBaseAdapter.
 */
package com.solsalin.shanwo.adapter.list;

import android.content.Context;
import android.view.View;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.bean.job.JobBean;

import java.util.List;

/**
 * 职位列表
 */
public class JobAdapter extends ListBaseAdapter<JobBean> {

    public JobAdapter(Context context, List<JobBean> list) {
        super(context, list, R.layout.item_job);
    }

    @Override
    protected void convert(View rootView, JobBean item) {
    }
}
