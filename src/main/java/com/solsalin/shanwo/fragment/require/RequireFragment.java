/*
 * Screen for posting a requirement, with an advertising banner, a category chooser and a publish
 * button. initData first inserts the banner at the top of ll_root, then makes this fragment the
 * click listener for the category text and the publish button. The category text is set from the
 * item picked in a CategoryDialog, or from a "value" extra returned to onActivityResult.
 * Publishing opens SetBudgetActivity without passing the chosen category.
 */
package com.solsalin.shanwo.fragment.require;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.activity.require.SetBudgetActivity;
import com.solsalin.shanwo.base.BaseFragment;
import com.solsalin.shanwo.holder.AdvHolder;
import com.solsalin.shanwo.ui.dialog.CategoryDialog;
import com.solsalin.shanwo.utils.Utils;

import java.util.Arrays;

public class RequireFragment extends BaseFragment {
    private CategoryDialog categoryDialog;
    private TextView tvCategory;
    private LinearLayout llRoot;
    /**
     * Request code that onActivityResult matches; a result is used only with this code and
     * RESULT_OK.
     */
    private static final int REQUEST_CATEGORY = 10010;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getRootView() == null) {
            setRootView(R.layout.fragment_require);
            initViews();
            initData();
        }
        return getRootView();
    }

    @Override
    public void initViews() {
        super.initViews();
        llRoot = (LinearLayout) findViewById(R.id.ll_root);
        tvCategory = (TextView) findViewById(R.id.tv_choose);
    }

    @Override
    public void initData() {
        super.initData();
        addAdv();
        tvCategory.setOnClickListener(this);
        findViewById(R.id.tv_publish).setOnClickListener(this);

    }

    private void addAdv() {
        // 添加轮播广告
        AdvHolder holder = new AdvHolder(getContext(), R.drawable.sel_service_adv);
        holder.fillData(Arrays.asList(Utils.getStringArray(R.array.home_require_adv)));
        View advView = holder.getRootView();
        // Full width and a fixed height of 200 dp converted to pixels, so the banner's size does
        // not depend on the size of its images.
        advView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(200)));
        // Index 0 places the banner before every child the layout already declares.
        llRoot.addView(advView, 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_choose:
                // The dialog and its listener are created on the first tap only, and the same
                // instance is shown on later taps.
                if (categoryDialog == null) {
                    categoryDialog = new CategoryDialog(getContext());
                    categoryDialog.setOnItemClickListener(new CategoryDialog.OnItemClickListener() {
                        @Override
                        public void onItemClick(int which, String value) {
                            // The index which is ignored; only the chosen text is shown.
                            tvCategory.setText(value);

                        }
                    });
                }
                categoryDialog.show();
                break;
            case R.id.tv_publish:
                startActivity(new Intent(getContext(), SetBudgetActivity.class));
                break;
            default:
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CATEGORY && resultCode == Activity.RESULT_OK) {
            // The category text is replaced with the string extra stored under "value".
            tvCategory.setText(data.getStringExtra("value"));
        }
    }


}
