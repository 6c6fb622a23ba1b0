package app.login.okta;

import android.os.CountDownTimer;
import android.widget.Toast;

public class ExpiryTimer extends CountDownTimer {
    public final LoginFragment fragment;
    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     */
    public ExpiryTimer(LoginFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    //Callback fired on regular interval.
    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops partial seconds: 125999 ms gives 125 s, shown as 02:05. Each part
        // is zero-padded to two digits, so 100 or more minutes shows three.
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
        fragment.timerText.setText(mins + ":" + _seconds);
    }

    //Callback fired when the time is up.
    @Override
    public void onFinish() {
        // The last tick may not land on zero, so the final value is written here.
        fragment.timerText.setText("00:00");
        Toast.makeText(fragment.getActivity(),"Timer Expired!", Toast.LENGTH_LONG).show();
    }
}
