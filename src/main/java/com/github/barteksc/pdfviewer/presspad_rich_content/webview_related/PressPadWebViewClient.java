/*
 * Takes over navigation in a WebView, so the WebView itself never loads a followed link: both
 * shouldOverrideUrlLoading overloads return true. A URL that contains any marker from
 * IntentsWebView.getIntentsArrayList is parsed as an intent: URI and offered through a chooser.
 * Any other URL is handed to an ACTION_VIEW activity. When no app matches, a toast is shown; when
 * the intent URI cannot be parsed, the listener is asked to report it.
 */
package com.github.barteksc.pdfviewer.presspad_rich_content.webview_related;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.R;

import java.net.URISyntaxException;
import java.util.ArrayList;

public class PressPadWebViewClient extends WebViewClient {
    private PressPadWebViewListener pressPadWebViewListener;

    public PressPadWebViewClient(PressPadWebViewListener pressPadWebViewListener) {
        this.pressPadWebViewListener = pressPadWebViewListener;
    }

    /**
     * The String overload serves older Android versions, and the WebResourceRequest overload below
     * serves newer ones; both route the same way.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (isLinkAnIntent(url)) {
            openIntent(url, view);
            return true;
        }

        openLinkViaBrowser(url, view);
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (isLinkAnIntent(url)) {
            openIntent(url, view);
            return true;
        }

        openLinkViaBrowser(url, view);
        return true;
    }

    private void openLinkViaBrowser(String url, WebView view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(view.getContext(), R.string.no_app_installed, Toast.LENGTH_SHORT).show();
        }
    }

    private void openIntent(String url, WebView view) {
        try {
            // URI_INTENT_SCHEME makes parseUri read the intent: form, with its action, data and
            // extras.
            Intent intent = new Intent(Intent.parseUri(url, Intent.URI_INTENT_SCHEME));
            // Adding CATEGORY_BROWSABLE and clearing the component and selector limit resolution
            // to browsable activities instead of an explicit target named inside the link.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            // The intent is started only if some default activity resolves it; otherwise a toast
            // is shown.
            if (view.getContext().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                view.getContext().startActivity(Intent.createChooser(intent, view.getContext().getString(R.string.use_intent)));
            } else {
                Toast.makeText(view.getContext(), R.string.no_app_installed,Toast.LENGTH_SHORT).show();
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
            // The only use of the listener is to surface a parse failure.
            pressPadWebViewListener.showWebViewProblemWithIntentToast();
        }
    }

    private boolean isLinkAnIntent(String url) {
        ArrayList<String> intentsArrayList = IntentsWebView.getIntentsArrayList();
        for (int i = 0; i < intentsArrayList.size(); i++) {
            // A plain substring test: a marker anywhere in the URL counts, and an empty list
            // routes every URL to the browser.
            if (url.contains(intentsArrayList.get(i))) {
                return true;
            }
        }
        return false;
    }
}
