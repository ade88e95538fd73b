/*
 * Robolectric smoke test of app start. The application must be BaseDoctorAplication with OkGo
 * already configured, and MainActivity must open with its tab bar visible and only the home
 * fragment added.
 */
package com.pririria.zhdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.lzy.okgo.OkGo;
import com.pririria.zhdj.app.activity.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Test
    public void appStartsOnTheHomeTab() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseDoctorAplication);
        // OkGo must have been set up by the application before any activity is created.
        assertTrue(OkGo.getInstance().getOkHttpClient() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.tabView);
        assertTrue(tabs.getVisibility() == View.VISIBLE);
        // The home fragment is expected as the first, and only, fragment.
        NewHomeFragment home = (NewHomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(home.isVisible());
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
    }
}
