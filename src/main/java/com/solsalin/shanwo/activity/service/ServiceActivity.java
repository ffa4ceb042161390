/*
 * Gives BaseTabActivity the four service tabs, service, discover, messages and me, which it turns
 * into the bottom tab bar.
 */
package com.solsalin.shanwo.activity.service;

import android.support.v4.app.Fragment;

import com.solsalin.shanwo.base.BaseTabActivity;
import com.solsalin.shanwo.fragment.MeFragment;
import com.solsalin.shanwo.fragment.service.ServiceFragment;
import com.solsalin.shanwo.fragment.service.discover.DiscoverFragment;
import com.solsalin.shanwo.fragment.service.message.MessageFragment;

import java.util.Arrays;
import java.util.List;

/**
 * 服务：服务 / 发现 / 消息 / 我的
 */
public class ServiceActivity extends BaseTabActivity {

    @Override
    public String[] getTitles() {
        return new String[]{"服务", "发现", "消息", "我的"};
    }

    @Override
    public List<Fragment> getFragments() {
        // Order must match getTitles, since tab i shows fragment i under titles[i].
        return Arrays.asList(new ServiceFragment(), new DiscoverFragment(), new MessageFragment(), new MeFragment());
    }
}
