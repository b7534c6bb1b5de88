/*
 * Runs PressPadWebViewClient under Robolectric to check how it routes clicked links. Plain web
 * links start a view intent, and intent links go through a chooser when an app can handle them. A
 * toast appears when no app can. A malformed intent link reaches the listener instead, counted in
 * problems.
 */
package com.github.barteksc.pdfviewer.presspad_rich_content.webview_related;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.webkit.WebView;

import com.github.barteksc.pdfviewer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PressPadWebViewClientTest {
    private Activity activity;
    private WebView webView;
    private PressPadWebViewClient client;
    /**
     * Incremented by the listener lambda, so each test can assert how many problems were reported.
     */
    private int problems;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(activity);
        // A lambda works here because PressPadWebViewListener has a single method.
        client = new PressPadWebViewClient(() -> problems++);
    }

    @Test
    public void plainLinkOpensInBrowser() {
        // True means the client handled the link and the web view does not load it.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.com/page"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.com/page"), started.getData());

        // From here, an activity start must resolve to an installed app; the made-up scheme does
        // not, so the client shows the no-app toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "zzz://no-app/page"));
        assertEquals(activity.getString(R.string.no_app_installed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void intentLinkGoesToChooserOrToastWhenNoAppTakesIt() {
        String link = "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end";
        assertTrue(client.shouldOverrideUrlLoading(webView, link));
        // Before any matching app is registered, nothing is started and the toast is shown.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.no_app_installed), ShadowToast.getTextOfLatestToast());

        // Registers an activity in the link's package for browsable views of the zxing scheme,
        // which the parsed intent matches.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("zxing");
        ComponentName scanner = new ComponentName("com.example.scanner", "com.example.scanner.Scan");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(scanner);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(scanner, filter);

        client.shouldOverrideUrlLoading(webView, link);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("zxing://scan/", target.getDataString());
        assertTrue(target.hasCategory(Intent.CATEGORY_BROWSABLE));
        // Neither the toast case nor the chooser case counts as a problem.
        assertEquals(0, problems);
    }

    @Test
    public void malformedIntentLinkReachesTheListener() {
        // The X. prefix is not an extra type Intent.parseUri accepts, so parsing fails and the
        // listener is called once.
        client.shouldOverrideUrlLoading(webView, "intent://x#Intent;X.key=value;end");
        assertEquals(1, problems);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
