package app.chat;

/**
 * The chat's colours, each named like the R.color field it copies (R here is app.chat's own).
 */
public final class ColorRes {
    public static final int im_mountain_meadow_approx = R.color.im_mountain_meadow_approx;
    public static final int im_silver_chalice_approx = R.color.im_silver_chalice_approx;
}
