/*
 * Launches WebActivity with a url extra and checks that its WebView reports exactly that url once
 * setup() has taken the activity through the full create-to-resume sequence.
 */
package com.syvotix.mobile.media;

import static org.junit.Assert.assertEquals;

import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    // /media/web shows the url it is given.
    @Test
    public void showsTheGivenUrl() {
        String url = "https://www.school.example/xcx/childrenTG-C1.htm?search=1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", url);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // getUrl is read right after setup, so the load must be started during the lifecycle
        // calls.
        assertEquals(url, activity.webView.getUrl());
    }
}
