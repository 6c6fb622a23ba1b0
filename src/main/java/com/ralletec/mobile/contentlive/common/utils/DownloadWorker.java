package com.ralletec.mobile.contentlive.common.utils;

/**
 * The player's downloads. None is started anywhere in the app, so there is nothing to cancel yet.
 */
public final class DownloadWorker {
    public static void cancelAll() {
    }
}
