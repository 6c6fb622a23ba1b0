package app.login.okta;

import android.os.CountDownTimer;
import android.view.View;

public class ResendTimer extends CountDownTimer {
    public final LoginFragment fragment;
    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     */
    public ResendTimer(LoginFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    //Callback fired on regular interval.
    @Override
    public void onTick(long millisUntilFinished) {
        // The same formatting as ExpiryTimer applies: 59999 ms gives 59 s, shown as 00:59. Counts
        // of 100 or more minutes show three digits.
        long seconds = millisUntilFinished / 1000;
        long min = seconds / 60;
        seconds = seconds % 60;
        String mins = String.valueOf(min);
        String _seconds = String.valueOf(seconds);
        if (mins.toString().length() == 1) {
            mins = "0" + mins;
        }
        if (_seconds.toString().length() == 1) {
            _seconds = "0" + _seconds;
        }

        fragment.resentTimerText.setText("You can request OTP again after " + mins + ":" + _seconds);
    }

    //Callback fired when the time is up.
    @Override
    public void onFinish() {
        // Resending is offered again only once the countdown finishes, and the label is then
        // pinned to 00:00.
        fragment.resendOtpText.setVisibility(View.VISIBLE);
        fragment.resentTimerText.setText("You can request OTP again after 00:00"  );
    }
}
