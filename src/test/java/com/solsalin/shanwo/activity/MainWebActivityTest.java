/*
 * Drives the tab strip of MainWebActivity by its labels and reads, through the TabHost shadow, the
 * intent behind the current tab. The service tab must name ServiceActivity, and the other two tabs
 * name BaseWebActivity with a page address in PARAM_URL.
 */
package com.solsalin.shanwo.activity;

import android.content.Intent;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.activity.service.ServiceActivity;
import com.solsalin.shanwo.base.BaseWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.solsalin.shanwo.TestSupport.clickText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainWebActivityTest {

    // Robolectric's TabHost keeps the tab specs but starts no content, so a test opens the shown tab's intent itself
    @Test
    public void tabsSwitchBetweenTheServiceScreenAndTheTwoWebPages() {
        MainWebActivity activity = Robolectric.buildActivity(MainWebActivity.class).setup().get();
        assertEquals(ServiceActivity.class.getName(), shown(activity).getComponent().getClassName());

        clickText(activity.findViewById(R.id.tl), "商城");
        // The mall tab's intent is given to a real BaseWebActivity, which shows that the extra
        // becomes the loaded page rather than staying a stored string.
        BaseWebActivity mall = Robolectric.buildActivity(BaseWebActivity.class, shown(activity)).setup().get();
        assertEquals("http://www.mall.example", shadowOf(mall.getWebView()).getLastLoadedUrl());
        clickText(activity.findViewById(R.id.tl), "需求");
        assertEquals(BaseWebActivity.class.getName(), shown(activity).getComponent().getClassName());
        assertEquals("http://m.douban.com", shown(activity).getStringExtra(BaseWebActivity.PARAM_URL));
        clickText(activity.findViewById(R.id.tl), "服务");
        // Switching back to 服务 shows that the tabs return to the first intent, not only move away
        // from it.
        assertEquals(ServiceActivity.class.getName(), shown(activity).getComponent().getClassName());
    }

    /**
     * Unwraps two shadows: the current spec of the TabHost, then the content intent of that spec.
     */
    private Intent shown(MainWebActivity activity) {
        return shadowOf(shadowOf(activity.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
    }
}
