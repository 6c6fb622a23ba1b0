// Stand-in for the platform's MFA service (Authentication.svc: configuration, send OTP, time left,
// validate). Sending an OTP makes a fresh six-digit code for the user, valid for two minutes; as no
// SMS or mail can go out here, the message lands in an outbox the user reads (GET outbox?LoginId=).
// Plugged into the stand-in server's router.
package server.mfa;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class MfaStandIn {

    public static final String PATH = "/Platform.MFAService/Authentication.svc/json/";
    public static final String OUTBOX = "/mfa/outbox";
    static final int OTP_SECONDS = 120;
    static final int RESEND_SECONDS = 30;

    private final Map<String, String> otps = new ConcurrentHashMap<>();
    private final Map<String, Long> sentAt = new ConcurrentHashMap<>();
    private final Map<String, String> outbox = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** The JSON answer to a request at path with the JSON body the app sends, or null if unknown. */
    public String handle(String path, JSONObject body) throws Exception {
        String user = body.optString("LoginId", "").toLowerCase();
        if (path.startsWith(OUTBOX)) {
            return new JSONObject().put("LoginId", user).put("Message", outbox.get(user)).toString();
        }
        String method = path.substring(path.lastIndexOf('/') + 1);
        JSONObject result = new JSONObject();
        switch (method) {
            case "GetConfigurations":
                result.put("OTPLength", 6).put("OTPExpiryInSeconds", OTP_SECONDS).put("ResendOTPInSeconds", RESEND_SECONDS);
                break;
            case "GetSendOTPResponse":
                String otp = String.format("%06d", random.nextInt(1000000));
                otps.put(user, otp);
                sentAt.put(user, System.currentTimeMillis());
                outbox.put(user, "Your one-time password is " + otp);
                result.put("IsOTPSent", true).put("Message", "OTP sent");
                break;
            case "GetMFAOTPActiveremainingTimeResponse":
                result.put("RemainingTimeInSeconds", Math.max(0, OTP_SECONDS - elapsed(user)));
                break;
            case "Validate":
                boolean live = otps.containsKey(user) && elapsed(user) < OTP_SECONDS;
                boolean valid = live && otps.get(user).equals(body.optString("OTP"));
                if (valid) otps.remove(user);
                result.put("IsValid", valid).put("Message", valid ? "OTP validated" : live ? "Invalid OTP" : "OTP expired");
                break;
            default:
                return null;
        }
        return new JSONObject().put(method + "Result", result).toString();
    }

    private long elapsed(String user) {
        Long at = sentAt.get(user);
        return at == null ? OTP_SECONDS : (System.currentTimeMillis() - at) / 1000;
    }
}
