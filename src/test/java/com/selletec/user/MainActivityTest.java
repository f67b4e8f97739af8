package com.selletec.user;

import android.content.Intent;
import android.widget.ListView;

import com.selletec.user.ui.activity.MainActivity;
import com.selletec.user.ui.activity.integral.MyIntegralActivity;
import com.selletec.user.ui.activity.msg.MsgCenterActivity;
import com.selletec.user.ui.activity.order.DiscountListActivity;
import com.selletec.user.ui.activity.order.TravelRecordActivity;
import com.selletec.user.ui.activity.service.ServiceActivity;
import com.selletec.user.ui.activity.setting.SettingActivity;
import com.selletec.user.ui.activity.share.ShareListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsSevenMenuEntriesEachOpeningItsScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.selletec.user");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ListView menu = (ListView) activity.findViewById(R.id.list_view_menu);
        Class<?>[] screens = {TravelRecordActivity.class, MyIntegralActivity.class, DiscountListActivity.class,
                MsgCenterActivity.class, ShareListActivity.class, ServiceActivity.class, SettingActivity.class};
        assertEquals(screens.length, menu.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            menu.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
