package app.login.okta;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.chat.util.ChatUtilsKt;
import app.session.SessionPrefs;

/**
 * Client of the Okta sign-in page: when the page redirects to the app's redirect URI, takes the
 * authorization code from it and exchanges it (with the PKCE verifier) at the token endpoint; the
 * answer reaches the fragment as response code 9.
 */
public class OktaWebViewClient extends WebViewClient {

    public final OktaLoginFragment fragment;

    public OktaWebViewClient(OktaLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String redirectUrl = OktaLoginFragment.redirectUrl;
        if (redirectUrl == null || redirectUrl.isEmpty() || !url.startsWith(redirectUrl)) {
            return false;
        }
        // response_mode=fragment puts the answer after '#'
        Uri answer = Uri.parse(url);
        Uri params = Uri.parse("?" + (answer.getFragment() != null ? answer.getFragment() : answer.getQuery()));
        String code = params.getQueryParameter("code");
        if (code == null || code.isEmpty()) {
            fragment.showLoginFailure(true);
            return true;
        }
        SessionPrefs prefs = OktaLoginFragment.getTokenStore(fragment);
        String tokenUrl = prefs.prefs.getString("OKTA_TOKEN_ENDPOINT", null)
                + "?grant_type=authorization_code&client_id=" + prefs.getOktaClientId()
                + "&redirect_uri=" + Uri.encode(redirectUrl) + "&code=" + Uri.encode(code)
                + "&code_verifier=" + OktaLoginFragment.codeVerifier;
        fragment.apiRequest.selectEndpoint(9).withKey(tokenUrl).withCallback(fragment).start();
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        ChatUtilsKt.dismissProgressDialog();
    }
}
