/*
 * Toggles the login fragment's WebView from the page title: hidden while the title reports an
 * unavailable page, shown otherwise.
 */
package app.login.okta;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class TitleChromeClient extends WebChromeClient {

    public final OktaLoginFragment fragment;

    public TitleChromeClient(OktaLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Case-sensitive substring check; any other title shows the view again.
        if(title.contains("page not available")){
            fragment.webView.setVisibility(View.INVISIBLE);
        }else{
            fragment.webView.setVisibility(View.VISIBLE);
        }
    }
}
