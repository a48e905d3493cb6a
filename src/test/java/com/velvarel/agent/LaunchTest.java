package com.velvarel.agent;

import android.app.Activity;

import com.velvarel.agent.activity.MainActivity;
import com.velvarel.agent.activity.RecommendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static launcher.AppLauncher.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** J1, J3, issue 5: a first launch goes through the interest picker to the main screen's discover feed. */
    @Test
    public void firstLaunchReachesTheDiscoverFeed() throws Exception {
        backend();
        device();
        Activity picker = follow(launch());
        assertTrue(picker instanceof RecommendActivity);
        pickInterests(picker, 0, 3);
        assertNull("fewer than 4 topics keep the picker", follow(picker));
        pickInterests(picker, 3, 4);
        Activity main = follow(picker);
        assertTrue(main instanceof MainActivity);
        assertTrue(screen(main).contains("周末的面馆"));
    }
}
