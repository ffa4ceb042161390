/*
 * Tests ServiceActivity, its four bottom-tab fragments and the screens they open. Each test
 * instance builds its own activity in field initializers. Helpers give a tab fragment's root view,
 * a row of the service home's ll_root (banner at 0, news bar at 1, function pager at 2), and
 * private fields read by reflection. The timer checks reach the news holder through the tag on the
 * news bar view and read its timer and timerTask fields.
 */
package com.solsalin.shanwo.activity.service;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.activity.me.LoginActivity;
import com.solsalin.shanwo.activity.me.SettingActivity;
import com.solsalin.shanwo.activity.service.discover.DiscoverDetailActivity;
import com.solsalin.shanwo.activity.service.service.ServiceListActivity;
import com.solsalin.shanwo.fragment.MeFragment;
import com.solsalin.shanwo.fragment.service.ServiceFragment;
import com.solsalin.shanwo.fragment.service.discover.DiscoverFragment;
import com.solsalin.shanwo.fragment.service.message.MessageFragment;
import com.solsalin.shanwo.holder.FunctionAdvHolder;
import com.solsalin.shanwo.holder.ScrollableNewsHolder;
import com.solsalin.shanwo.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Timer;

import static com.solsalin.shanwo.TestSupport.assertCancelled;
import static com.solsalin.shanwo.TestSupport.clickText;
import static com.solsalin.shanwo.TestSupport.findText;
import static com.solsalin.shanwo.TestSupport.fragment;
import static com.solsalin.shanwo.TestSupport.idle;
import static com.solsalin.shanwo.TestSupport.idleFor;
import static com.solsalin.shanwo.TestSupport.idleUntil;
import static com.solsalin.shanwo.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceActivityTest {
    {
        // Instance initializers run in textual order, so this block, placed above the fields, sets
        // touch mode before the controller below builds the activity.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as a finger opens it: lists may take the first focus
    }

    /**
     * setup() takes the activity from creation to resumed and visible. The fields below read from
     * it at once, so they depend on this line coming first.
     */
    private final ActivityController<ServiceActivity> controller = Robolectric.buildActivity(ServiceActivity.class).setup();
    private final ServiceActivity activity = controller.get();
    private final View tabs = activity.findViewById(R.id.tl);

    private View page(Class<? extends Fragment> type) {
        return fragment(activity, type).getView();
    }

    private ViewGroup homeRow(int i) {
        return (ViewGroup) ((ViewGroup) page(ServiceFragment.class).findViewById(R.id.ll_root)).getChildAt(i);
    }

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses, so the name
     * must be declared on that exact class.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void bottomTabsSwitchFragments() {
        String[] titles = {"服务", "发现", "消息", "我的"};
        Class<?>[] types = {ServiceFragment.class, DiscoverFragment.class, MessageFragment.class, MeFragment.class};
        for (int i = 3; i >= 0; i--) {
            clickText(tabs, titles[i]);
            assertNotNull(findText(activity.findViewById(R.id.tv_title), titles[i]));
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                assertEquals(types[i].isInstance(f), f.isVisible());
            }
        }
        assertEquals(4, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void serviceHomeShowsItsBlocks() throws Exception {
        assertEquals(0, page(ServiceFragment.class).getScrollY());
        ViewGroup banner = homeRow(0);
        ViewGroup advDots = (ViewGroup) banner.findViewById(R.id.ll_points);
        assertEquals(4, advDots.getChildCount());
        ((ViewPager) banner.findViewById(R.id.vp)).setCurrentItem(5);
        idle();
        assertTrue(advDots.getChildAt(1).isSelected());
        assertFalse(advDots.getChildAt(0).isSelected());

        ViewPager functions = (ViewPager) homeRow(2).findViewById(R.id.vp);
        // The function pager's first page is a GridView of ten entries. Tapping index 3 opens
        // ServiceListActivity.
        GridView grid = (GridView) functions.getChildAt(0);
        assertEquals(10, grid.getAdapter().getCount());
        assertNotNull(findText(grid, "家政保洁"));
        grid.performItemClick(grid.getChildAt(3), 3, 0);
        assertEquals(ServiceListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        assertEquals(1, homeRow(1).getChildCount()); // the news bar: one 头条 label, then the lines
        ViewGroup lines = (ViewGroup) homeRow(1).getChildAt(0).findViewById(R.id.ll);
        assertEquals(4, lines.getChildCount());
        // The lines container keeps an Integer tag that changes on each news tick. Polling until
        // it differs shows the news timer is ticking on its own.
        Object next = lines.getTag();
        idleUntil(() -> !next.equals(lines.getTag()), 5000);

        assertEquals(3, ((ViewGroup) page(ServiceFragment.class).findViewById(R.id.ll_service)).getChildCount());
        assertEquals(10, ((ViewGroup) page(ServiceFragment.class).findViewById(R.id.ll_like)).getChildCount());

        // The news holder is the tag of the news bar view and keeps its Timer in the private field
        // timer. After pause, stop and destroy, that timer must be cancelled.
        Timer news = (Timer) field(homeRow(1).getChildAt(0).getTag(), "timer");
        controller.pause().stop().destroy();
        assertCancelled(news);
    }

    @Test
    public void functionPagesRoundUpWithDotsAndNewsWrapRound() throws Exception {
        ViewGroup function = homeRow(2);
        ViewPager pager = (ViewPager) function.findViewById(R.id.vp);
        ViewGroup dots = (ViewGroup) function.findViewById(R.id.ll_points);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(4, ((GridView) pager.getChildAt(1)).getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
        pager.setCurrentItem(1);
        idle();
        assertTrue(dots.getChildAt(1).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());

        FunctionAdvHolder twenty = new FunctionAdvHolder(activity, R.drawable.sel_service_function);
        twenty.fillData(Collections.nCopies(20, "x"));
        assertEquals(2, ((ViewGroup) twenty.getRootView().findViewById(R.id.ll_points)).getChildCount());

        View news = homeRow(1).getChildAt(0);
        ((Timer) field(news.getTag(), "timer")).cancel();
        idle();
        Runnable tick = (Runnable) field(news.getTag(), "timerTask");
        ScrollView scroll = (ScrollView) news.findViewById(R.id.sv);
        ViewGroup lines = (ViewGroup) scroll.getChildAt(0);
        int line = lines.getChildAt(1).getTop();
        assertEquals(scroll.getHeight(), line);
        // Five ticks over four lines cover the wrap-round. If the tag holds shown before a tick,
        // the scroll ends at shown × line and the tag becomes (shown + 1) % 4. For example, with
        // shown 3 the scroll goes to 3 × line and the tag goes back to 0.
        for (int i = 0; i < 5; i++) {
            int shown = (Integer) lines.getTag();
            tick.run();
            idleFor(1000);
            assertEquals(shown * line, scroll.getScrollY());
            assertEquals((shown + 1) % 4, lines.getTag());
        }

        // A holder given an empty list gets one manual tick after its timer is cancelled. Its
        // scroll view must stay at 0, so a tick with no lines neither moves nor throws.
        ScrollableNewsHolder none = new ScrollableNewsHolder(activity, 50);
        none.fillData(Collections.<String>emptyList());
        ((Timer) field(none, "timer")).cancel();
        ((Runnable) field(none, "timerTask")).run();
        idle();
        assertEquals(0, ((ScrollView) none.getRootView().findViewById(R.id.sv)).getScrollY());
    }

    @Test
    public void discoverListOpensArticle() {
        clickText(tabs, "发现");
        idleFor(1000);
        RecyclerView list = (RecyclerView) page(DiscoverFragment.class).findViewById(R.id.recyclerview);
        assertEquals(10, list.getAdapter().getItemCount());
        assertNotNull(findText(list.getChildAt(0), "2017最后一份不分手榜单"));
        list.getChildAt(0).performClick();
        DiscoverDetailActivity detail = next(activity, DiscoverDetailActivity.class);
        TextView content = (TextView) detail.findViewById(R.id.tv_content);
        assertTrue(content.getText().toString().contains("恶意软件专题报告"));
    }

    @Test
    public void messagesShowUnreadBadgeOnNoticesOnly() {
        clickText(tabs, "消息");
        ViewGroup rows = (ViewGroup) page(MessageFragment.class).findViewById(R.id.ll_msg);
        assertEquals(2, rows.getChildCount());
        assertNotNull(findText(rows.getChildAt(0), "消息通知"));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.tv_unread).getVisibility());
        assertNotNull(findText(rows.getChildAt(1), "系统公告"));
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.tv_unread).getVisibility());
    }

    @Test
    public void meOpensSettingsAndLogin() {
        clickText(tabs, "我的");
        View me = page(MeFragment.class);
        GridView grid = (GridView) me.findViewById(R.id.gv);
        assertEquals(8, grid.getAdapter().getCount());
        assertNotNull(findText(grid, "我的订单"));

        me.findViewById(R.id.imb_setting).performClick();
        SettingActivity setting = next(activity, SettingActivity.class);
        // USER_ID is stored first so the test can see 退出登录 reset it to an empty string and close
        // the settings screen.
        SPUtils sp = new SPUtils(setting);
        sp.putString(SPUtils.USER_ID, "7");
        clickText(setting.findViewById(android.R.id.content), "退出登录");
        assertEquals("", sp.getString(SPUtils.USER_ID, ""));
        assertTrue(setting.isFinishing());

        me.findViewById(R.id.btn_login).performClick();
        LoginActivity login = next(activity, LoginActivity.class);
        View loginTabs = login.findViewById(R.id.tl);
        ViewPager pager = (ViewPager) login.findViewById(R.id.vp);
        View common = login.getSupportFragmentManager().getFragments().get(0).getView();
        EditText mobile = (EditText) common.findViewById(R.id.et_mobile);
        EditText pwd = (EditText) common.findViewById(R.id.et_pwd);
        mobile.setText("13800000000");
        pwd.setText("secret");
        // Each clear button empties only its own field: clearing the mobile field leaves the
        // password as typed.
        common.findViewById(R.id.imb_mobile_clear).performClick();
        assertEquals("", mobile.getText().toString());
        assertEquals("secret", pwd.getText().toString());
        common.findViewById(R.id.imb_pwd_clear).performClick();
        assertEquals("", pwd.getText().toString());

        // 短信验证登录 moves the pager to 1. Its page is the second fragment in the manager, with its
        // own code and mobile fields and clear buttons.
        clickText(loginTabs, "短信验证登录");
        assertEquals(1, pager.getCurrentItem());
        View sms = login.getSupportFragmentManager().getFragments().get(1).getView();
        EditText code = (EditText) sms.findViewById(R.id.et_code);
        EditText smsMobile = (EditText) sms.findViewById(R.id.et_mobile);
        code.setText("1234");
        smsMobile.setText("139");
        sms.findViewById(R.id.imb_code_clear).performClick();
        assertEquals("", code.getText().toString());
        assertEquals("139", smsMobile.getText().toString());
        sms.findViewById(R.id.imb_mobile_clear).performClick();
        assertEquals("", smsMobile.getText().toString());
    }
}
