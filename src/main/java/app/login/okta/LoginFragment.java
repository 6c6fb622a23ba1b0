/*
 * Runs sign-in as a chain of requests that share one callback. Each onValue case reads its answer
 * and sends the next code, so 1 leads to 5 or straight to Okta, then 5 leads to 6, 6 to 16, and
 * the user's OTP goes as 7. The realm field decides what Continue does: null means the user name
 * is checked, set means the OTP is validated. Every failure ends in refuse, which closes the
 * progress dialog and shows a toast.
 */
package app.login.okta;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.callback.ParamCallback;
import app.chat.util.ChatUtilsKt;
import app.ui.content.ContentFragment;

import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.data.model.DataParser;
import com.ralletec.mobile.contentlive.data.model.GetTenantRealmListOktaResponse;
import com.ralletec.mobile.contentlive.data.model.GetTenantRealmListOktaResponse.GetTenantRealmListResult.RealmResponse;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First sign-in screen: the user name goes to the tenant realm list (1); where the realm asks for
 * MFA, the OTP configuration (5), sending the OTP (6), its time left (16) and its validation (7);
 * then the Okta screen (2) with the realm's identity provider settings.
 */
public class LoginFragment extends ContentFragment implements ParamCallback, View.OnClickListener {

    public EditText userNameText, otpText;
    public View otpLayout;
    public TextView timerText, resentTimerText, resendOtpText;
    public ExpiryTimer expiryTimer;
    public ResendTimer resendTimer;
    /**
     * Null until code 1 finds a valid user. Change-username sets it back to null, so the next
     * Continue starts again from code 1.
     */
    public RealmResponse realm;
    /**
     * Taken only at the user-name stage. Every later request sends this saved value, not the
     * field's current text.
     */
    public String userName;
    /**
     * Length of the resend countdown. With 30, ResendTimer gets 30000 ms and ticks every 1000 ms.
     */
    public int resendSeconds = 30;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        userNameText = view.findViewById(R.id.edt_pre_login_user_id);
        otpLayout = view.findViewById(R.id.rl_login_fragment_otp_layout);
        otpText = view.findViewById(R.id.edt_pre_login_otp);
        timerText = view.findViewById(R.id.timer);
        resentTimerText = view.findViewById(R.id.resent_timer);
        resendOtpText = view.findViewById(R.id.tv_login_resend_otp);
        view.findViewById(R.id.btn_login_continue).setOnClickListener(this);
        view.findViewById(R.id.txt_login_change_username).setOnClickListener(this);
        resendOtpText.setOnClickListener(this);
        // Stays hidden until a code 6 answer confirms that the OTP was sent.
        otpLayout.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_login_change_username) {
            // Both countdowns stop before the OTP stage is dropped, so neither keeps running for
            // the old user.
            stopTimers();
            realm = null;
            otpLayout.setVisibility(View.GONE);
            userNameText.setEnabled(true);
        } else if (v.getId() == R.id.tv_login_resend_otp) {
            // Resend shows no progress dialog. Since realm is still set, the tenant id goes with
            // it, and the code 6 answer restarts both timers.
            send(6);
        } else if (realm == null) {
            // Trimmed, so "  bob " is sent as "bob". Spaces alone count as empty.
            userName = userNameText.getText().toString().trim();
            if (userName.isEmpty()) {
                showMessage("Please enter your user name");
                return;
            }
            // This dialog stays open through codes 1 and 5. It closes on a successful code 6, in
            // openOkta, or in refuse.
            ChatUtilsKt.showProgressDialog(activityContext, "Loading...", false);
            send(1);
        } else if (otpText.getText().toString().trim().isEmpty()) {
            showMessage("Please enter the OTP");
        } else {
            ChatUtilsKt.showProgressDialog(activityContext, "Loading...", false);
            send(7);
        }
    }

    /** Posts the user's request of the given code; the OTP goes with the validation. */
    public void send(int code) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("LoginId", userName);
        // The tenant id is sent only once a realm is known, so code 1 carries only LoginId.
        if (realm != null) body.put("TenantId", String.valueOf(realm.getHomeTenantId()));
        if (code == 7) body.put("OTP", otpText.getText().toString().trim());
        // The answer comes back under the same code, to onValue or onText.
        apiRequest.selectEndpoint(code).withJson(new JSONObject(body)).withCallback(this).start();
    }

    @Override
    public void onValue(int code, Object value) {
        try {
            // The body is parsed before the switch, so a body that is not JSON gives "Login
            // failed" for any code.
            JSONObject answer = new JSONObject((String) value);
            switch (code) {
                case 1:
                    GetTenantRealmListOktaResponse realms = DataParser.parseJson((String) value, GetTenantRealmListOktaResponse.class);
                    // Only the first realm is used. A null at any level, or an empty list, counts
                    // as an invalid user.
                    RealmResponse found = realms == null || realms.getTenantRealmListResult == null
                            || realms.getTenantRealmListResult.realmResponse == null
                            || realms.getTenantRealmListResult.realmResponse.isEmpty()
                            ? null : realms.getTenantRealmListResult.realmResponse.get(0);
                    // Boolean.TRUE.equals treats a missing flag as false, so a null IsValidUser is
                    // refused and a null IsMFAEnabled skips MFA.
                    if (found == null || !Boolean.TRUE.equals(found.getIsValidUser())) {
                        refuse("Invalid user name");
                        return;
                    }
                    realm = found;
                    // The tenant id is stored before the MFA check, so it is saved on both paths.
                    userPreferenceData.setTenantId(String.valueOf(found.getHomeTenantId()));
                    if (Boolean.TRUE.equals(found.getIsMFAEnabled())) {
                        send(5);
                    } else {
                        openOkta();
                    }
                    break;
                case 5:
                    // Only the parse of the code 5 answer matters here; its content is not read.
                    send(6);
                    break;
                case 6:
                    // If IsOTPSent is missing, optBoolean gives false and the send is refused.
                    if (!answer.optBoolean("IsOTPSent")) {
                        refuse("OTP could not be sent");
                        return;
                    }
                    ChatUtilsKt.dismissProgressDialog();
                    userNameText.setEnabled(false);
                    otpLayout.setVisibility(View.VISIBLE);
                    resendOtpText.setVisibility(View.GONE);
                    // Any earlier countdown is cancelled first, so repeated resends never leave
                    // two timers running.
                    if (resendTimer != null) resendTimer.cancel();
                    resendTimer = new ResendTimer(this, resendSeconds * 1000L, 1000);
                    resendTimer.start();
                    // The time left is asked only after the send succeeds, and each resend
                    // restarts the expiry timer.
                    send(16);
                    break;
                case 16:
                    // If the key is missing, getLong throws and the catch shows "Login failed". An
                    // answer of 300 gives a 300000 ms timer.
                    long seconds = answer.getLong("RemainingTimeInSeconds");
                    if (expiryTimer != null) expiryTimer.cancel();
                    expiryTimer = new ExpiryTimer(this, seconds * 1000, 1000);
                    expiryTimer.start();
                    break;
                case 7:
                    if (!answer.optBoolean("IsValid")) {
                        // The server's Message is shown when present, otherwise "Invalid OTP".
                        refuse(answer.optString("Message", "Invalid OTP"));
                        return;
                    }
                    stopTimers();
                    openOkta();
                    break;
            }
        } catch (JSONException e) {
            refuse("Login failed");
        }
    }

    @Override
    public void onText(int code, String message) {
        // A null or empty failure message is replaced with "Login failed".
        refuse(message == null || message.isEmpty() ? "Login failed" : message);
    }

    /** Opens the Okta screen with the settings of the realm's identity provider. */
    public void openOkta() throws JSONException {
        ChatUtilsKt.dismissProgressDialog();
        // The realm must already be set. A missing config key throws JSONException, which the
        // caller's catch turns into "Login failed".
        JSONObject config = new JSONObject(realm.getIdentityProvider().getConfig());
        Bundle args = new Bundle();
        String issuer = config.getString("issuer");
        args.putString("ClientId", config.getString("clientId"));
        args.putString("RedirectURL", config.getString("redirectUri"));
        // All three endpoints come from the issuer. An issuer X gives X/v1/authorize, X/v1/token
        // and X/v1/userinfo.
        args.putString("AuthEndpoint", issuer + "/v1/authorize");
        args.putString("TokenEndpoint", issuer + "/v1/token");
        args.putString("infourl", issuer + "/v1/userinfo");
        // When authn is absent, optString with a null fallback stores null.
        args.putString("authn", config.optString("authn", null));
        args.putString("userName", userName);
        fragmentChangesListener.navigateTo(2, args, R.id.lyt_fragment_placeholder_2);
    }

    public void refuse(String message) {
        ChatUtilsKt.dismissProgressDialog();
        showMessage(message);
    }

    public void showMessage(String message) {
        Toast.makeText(activityContext, message, Toast.LENGTH_LONG).show();
    }

    public void stopTimers() {
        if (expiryTimer != null) expiryTimer.cancel();
        if (resendTimer != null) resendTimer.cancel();
    }

    @Override
    public void onDestroyView() {
        // Both timers are cancelled before the view goes, so their ticks stop along with it.
        stopTimers();
        super.onDestroyView();
    }
}
