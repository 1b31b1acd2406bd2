/*
 * Checks that two web-page screens send the account's stored token as an X-Token header, and that
 * DetailButtonActivity sends a fixed header value that the local backend answers with 401. setUp
 * starts a BackendServer, registers an account and saves its token through ApiSp before any screen
 * is built. load opens a screen on a URL and returns its WebView's shadow. fetch then replays that
 * load over real HTTP, with the same headers, to get the backend's status code.
 */
package com.soltabex.iranshao.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.rest.ApiSp;
import com.soltabex.iranshao.rest.RestDataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private BackendServer backend;
    private String token;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        token = backend.issueToken(backend.register("13800000000", "password1"));
        // The token has to be stored before load builds a screen, because the screen reads it when
        // it sets up its WebView.
        new ApiSp(RuntimeEnvironment.getApplication()).setAccessToken(token);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * extra is the intent key the screen reads its URL from and webView is its WebView's id;
     * setup() runs the lifecycle through resume, so the page load has already been requested when
     * the shadow is returned.
     */
    private ShadowWebView load(Class<? extends Activity> screen, String extra, int webView, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(extra, url);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        return shadowOf((WebView) activity.findViewById(webView));
    }

    /**
     * ShadowWebView only records the URL and headers of the last load, so this repeats that
     * request itself and returns the status code.
     */
    private int fetch(ShadowWebView page) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(page.getLastLoadedUrl()).openConnection();
        for (Map.Entry<String, String> header : page.getLastAdditionalHttpHeaders().entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        return connection.getResponseCode();
    }

    @Test
    public void medalsAndRacesGoOutWithTheStoredToken() throws Exception {
        ShadowWebView medals = load(MyMedalsActivity.class, "medals_url", R.id.wv_me_medal,
                RestDataSource.END_POINT + "/pages/medals");
        // The header must match the token saved in setUp exactly.
        assertEquals(token, medals.getLastAdditionalHttpHeaders().get("X-Token"));
        assertEquals(200, fetch(medals));
        ShadowWebView races = load(MyRaceActivity.class, "RacesUrl", R.id.wv_me_trace,
                RestDataSource.END_POINT + "/pages/races");
        assertEquals(200, fetch(races));
        // backend.seen holds one "METHOD path" string for each request the server received.
        assertTrue(backend.seen.contains("GET /pages/races"));
    }

    @Test
    public void detailButtonSendsItsPlaceholderTokenWhichTheBackendRefuses() throws Exception {
        ShadowWebView page = load(DetailButtonActivity.class, "url", R.id.wv_button_claim,
                RestDataSource.END_POINT + "/pages/medals");
        // This screen sends the literal "YOUR_X_TOKEN" rather than the stored token.
        assertEquals("YOUR_X_TOKEN", page.getLastAdditionalHttpHeaders().get("X-Token"));
        assertEquals(401, fetch(page));
    }
}
