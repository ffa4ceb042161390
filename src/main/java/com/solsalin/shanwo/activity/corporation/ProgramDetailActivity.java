/*
 * Project detail screen: loads a fixed image into iv and, on the commit button, shows a dialog
 * asking the user to complete their profile. The dialog is built on first tap and reused. Neither
 * button gets a listener here, so what they do rests on MyAlertDialog.
 */
package com.solsalin.shanwo.activity.corporation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.base.BaseActivity;
import com.solsalin.shanwo.ui.dialog.MyAlertDialog;
import com.solsalin.shanwo.utils.ImageUtils;

/**
 * 项目详情
 */
public class ProgramDetailActivity extends BaseActivity {

	private MyAlertDialog infoDialog;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_program_detail);
		initViews();
		initData();
	}


	@Override
	public void initViews() {
		super.initViews();

	}

	@Override
	public void initData() {
		super.initData();
		ImageView iv = findViewById(R.id.iv);
		ImageUtils.loadImage("http://placeimg.com/640/320/tech/8", iv);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_commit:
			if (infoDialog == null) {
				infoDialog = new MyAlertDialog(this);
				infoDialog.setMessage("您的信息还不够完善，不能申请参与项目。是否完善个人信息？");
				infoDialog.setPositiveButton("完善信息");
				infoDialog.setNegativeButton("忍痛放弃");
			}
			infoDialog.show();
			break;
		}
	}
}
