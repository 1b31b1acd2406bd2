package com.soltabex.iranshao.utils;

import android.app.Activity;
import android.content.Intent;

import com.soltabex.iranshao.entities.WebViewConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Where a banner's link leads: the app's own links, the tests' pages, and any other page.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeHelperTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private Intent open(String link) {
        SchemeHelper.bannerScheme(activity, link);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getShortClassName();
    }

    @Test
    public void linksOpenTheirScreens() {
        Intent topic = open("iranshao://topic?id=42");
        assertEquals(".activity.DetailTopicA", screen(topic));
        assertEquals("42", topic.getStringExtra("id"));
        assertEquals("diary", open("iranshao://news?type=diary").getStringExtra("type"));
        assertEquals(".activity.SpecialTypeA", screen(open("iranshao://subjects")));
        assertEquals(".activity.AlltestA", screen(open("http://127.0.0.1:8790/alltests/")));
        assertEquals("12", open("https://127.0.0.1/alltests/12").getStringExtra("id"));
        Intent page = open("http://127.0.0.1:8790/alltests/12/result");
        assertEquals(".activity.WebViewA", screen(page));
        assertEquals("http://127.0.0.1:8790/alltests/12/result", ((WebViewConfig) page.getSerializableExtra("config")).link);
        assertEquals(null, open(""));
    }
}
