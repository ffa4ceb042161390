/*
 * Form for publishing a project. Category comes from a single-choice dialog, date from the
 * inherited chooseDate, and pictures from chooseImage, which returns through onImageChosen. Commit
 * shows an agreement dialog; accepting starts CommitResultActivity with no extras, so none of the
 * form values go with it. Both dialogs are built on first use and reused.
 */
package com.solsalin.shanwo.activity.corporation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.base.BaseActivity;
import com.solsalin.shanwo.ui.dialog.MyAlertDialog;
import com.solsalin.shanwo.ui.dialog.SingleChoiceDialog;
import com.solsalin.shanwo.ui.view.FlowLayout;
import com.solsalin.shanwo.utils.Utils;

/**
 * 公司提交项目
 */
public class CommitProgramActivity extends BaseActivity {

	private static final int CHOOSE_IMAGE = 0;

	private SingleChoiceDialog categoryDialog;
	private FlowLayout flImages;

	/**
	 * Item order here is the order shown in the category dialog; the chosen item's text, not its
	 * index, goes into tvCategory.
	 */
	private String[] categories = { "资金合作", "技术合作", "开分公司", "招商加盟" };
	private MyAlertDialog myAlertDialog;
	private TextView tvCategory, tvDate;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_program);
		// Views are found before initData so later handlers have their fields.
		initViews();
		initData();
	}

	@Override
	public void initViews() {
		super.initViews();
		tvCategory = findViewById(R.id.tv_category);
		tvDate = findViewById(R.id.tv_date);
		flImages = findViewById(R.id.fl_images);
	}

	@Override
	public void initData() {
		super.initData();
		setMyTitle("发布项目");
	}

	private void showAgreement() {
		// Built once; later commits reshow the same dialog with the same listeners.
		if (myAlertDialog == null) {
			myAlertDialog = new MyAlertDialog(this);
			myAlertDialog.setMessage("1、除hoopCHINA注明之服务条款外，其他一切因访问hoopCHINA而引致之任何意外、疏忽、合约毁坏、诽谤、版权或知识产权侵犯及其所造成的损失，hoopCHINA概不负责，一部承担任何法律责任。\n"
					+ "2、任何网友所发布的链接及得到之咨询、产品及服务均系网友个人行为，并不反应任何hoopCHINA之一件，hoopCHINA不为其承担任何法律责任");
			myAlertDialog.setPositiveButton("同意", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					myAlertDialog.dismiss();
					// Only accepting leads on; declining just closes the dialog and leaves the
					// form as it is.
					startActivity(new Intent(CommitProgramActivity.this,
							CommitResultActivity.class));
				}
			});
			myAlertDialog.setNegativeButton("不同意", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					myAlertDialog.dismiss();
				}
			});
		}
		myAlertDialog.show();
	}

	private void chooseCategory() {
		// Created on first tap so the item list and listener are set once.
		if (categoryDialog == null) {
			categoryDialog = new SingleChoiceDialog(this);
			categoryDialog.setItems(categories);
			categoryDialog.setOnItemClickListener(new SingleChoiceDialog.OnItemClickListener() {
				@Override
				public void onItemClick(int position, String item) {
					tvCategory.setText(item);
				}
			});
		}
		categoryDialog.show();

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_commit:
			showAgreement();
			break;
		case R.id.tv_date:
			chooseDate(tvDate);
			break;
		case R.id.tv_upload:
			chooseImage(CHOOSE_IMAGE);
			break;
		case R.id.tv_category:
			chooseCategory();
			break;
		}
	}

	/**
	 * Each chosen image becomes a 70dp-square thumbnail. Adding it at index 0 puts the newest
	 * first, and its own tv removes just that item.
	 */
	@Override
	public void onImageChosen(Bitmap bitmap, String base64Image) {
		super.onImageChosen(bitmap, base64Image);
		final View itemView = inflate(R.layout.item_picture);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				Utils.dip2px(70), Utils.dip2px(70));
		ImageView iv = itemView.findViewById(R.id.iv);
		TextView tv = itemView.findViewById(R.id.tv);
		iv.setImageBitmap(bitmap);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flImages.removeView(itemView);
			}
		});
		itemView.setLayoutParams(params);
		flImages.addView(itemView, 0);
	}
}
