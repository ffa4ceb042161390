/*
 * Builds a three-tab screen on TabActivity: each tab runs its own activity from an Intent, one
 * ServiceActivity and two BaseWebActivity pages with fixed addresses and no title. A
 * CommonTabLayout draws the visible bar. Its selection callback switches tabHost to the same
 * index, so titles, intents and tab entities must stay in step by position.
 */
package com.solsalin.shanwo.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.solsalin.shanwo.R;
import com.solsalin.shanwo.activity.service.ServiceActivity;
import com.solsalin.shanwo.base.BaseWebActivity;
import com.solsalin.shanwo.ui.dialog.RequirementDialog;

import java.util.ArrayList;
import java.util.List;

public class MainWebActivity extends TabActivity implements OnTabSelectListener {

	private CommonTabLayout tabLayout;
	private RequirementDialog requirementDialog;

	private String[] titles = { "服务", "商城", "需求" };

	private TabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initTabs();
	}

	private void initTabs() {
		tabLayout = findViewById(R.id.tl);
		tabHost = getTabHost();
		List<Intent> intents = new ArrayList<>();
		intents.add(new Intent(this, ServiceActivity.class));
		Intent shop = new Intent(this, BaseWebActivity.class);
		shop.putExtra("url", "http://www.mall.example");
		shop.putExtra("need_title", false);
		intents.add(shop);
		Intent requirement = new Intent(this, BaseWebActivity.class);
		requirement.putExtra("url", "http://m.douban.com");
		requirement.putExtra("need_title", false);
		intents.add(requirement);

		// titles.length drives this loop and intents.get(i) must exist for each title. A fourth
		// title without a fourth intent throws IndexOutOfBoundsException.
		for (int i = 0; i < titles.length; i++) {
			// The tab tag is just the index as text, for example "1" for the second tab.
			TabHost.TabSpec spec = tabHost.newTabSpec(String.valueOf(i))
					.setIndicator(titles[i])
					.setContent(intents.get(i));
			tabHost.addTab(spec);
		}
		ArrayList<CustomTabEntity> entities = new ArrayList<CustomTabEntity>();
		// The literal 3 must match titles.length, or getTabEntityAt reads past the array.
		for (int i = 0; i < 3; i++) {
			entities.add(getTabEntityAt(i));
		}
		tabLayout.setTabData(entities);
		tabLayout.setOnTabSelectListener(this);
	}

	@SuppressWarnings("serial")
	private CustomTabEntity getTabEntityAt(final int i) {
		return new CustomTabEntity() {
			@Override
			public String getTabTitle() {
				return titles[i];
			}

			@Override
			public int getTabSelectedIcon() {
				return R.drawable.ic_tab_01_pre;
			}

			@Override
			public int getTabUnselectedIcon() {
				return R.drawable.ic_tab_01_nor;
			}
		};
	}

	@Override
	public void onTabSelect(int position) {
		tabHost.setCurrentTab(position);

	}

	@Override
	public void onTabReselect(int position) {

	}

}
