/*
 * Starts the web view screen with a title and a URL as intent extras. It checks that the title is
 * shown on the support action bar and that the up arrow is enabled. It then checks that the
 * WebView was asked to load the given URL, read back through Robolectric's shadow of the WebView.
 */
package com.solvatra.bptrackerapp.ui.web_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void showsTheTitleAndLoadsTheUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "Privacy policy").putExtra("url", "https://privacy-policy.example/");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("Privacy policy", activity.getSupportActionBar().getTitle());
        // DISPLAY_HOME_AS_UP is one bit of the display options mask, so the test masks it out
        // instead of comparing the whole value.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals("https://privacy-policy.example/", shadowOf(activity.getBinding().webView).getLastLoadedUrl());
    }
}
