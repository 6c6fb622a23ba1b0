/*
 * Static helpers: image display options and a one-time global image loader setup, local broadcast
 * registration, time and duration formatting with fixed AM/PM markers, list joining and a
 * blank-string test. The only shared state is cachedFlags, which this class reads but never
 * assigns.
 */
package app.util;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AppUtils {

    /**
     * Starts null; getFlagMap hands it out as is.
     */
    public static HashMap<String, Boolean> cachedFlags;

    /**
     * Rounded-corner display options with a placeholder shown while loading. Images decode as
     * RGB_565, which uses 2 bytes per pixel and has no alpha, and are cached on disk.
     */
    public static DisplayImageOptions buildImageOptions(int resOnLoading) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.displayer(new RoundedBitmapDisplayer(1000));
        builder.showImageOnLoading(resOnLoading);
        builder.showImageOnLoading(resOnLoading);
        Bitmap.Config config = Bitmap.Config.RGB_565;
        if (config == null) {
            throw new IllegalArgumentException("bitmapConfig can't be null");
        }
        builder.bitmapConfig(config);
        builder.cacheOnDisk(true);
        return builder.build();
    }

    /**
     * Options for full images: the view is cleared before loading, EXIF orientation is applied and
     * images are scaled down to exactly the target size, with RGB_565 decoding and disk caching.
     */
    public static DisplayImageOptions buildScaledImageOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.resetViewBeforeLoading(true);
        builder.considerExifParams(true);
        builder.imageScaleType(ImageScaleType.EXACTLY);
        Bitmap.Config config = Bitmap.Config.RGB_565;
        if (config == null) {
            throw new IllegalArgumentException("bitmapConfig can't be null");
        }
        builder.bitmapConfig(config);
        builder.cacheOnDisk(true);
        return builder.build();
    }

    /**
     * Builds the image loader configuration once from fixed sizes and registers it; build()
     * fills anything left null.
     */
    public static void initImageLoader(Context context) {
        File cacheDir = StorageUtils.getCacheDirectory(context);
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        // Three loader threads; priority 3 is below Thread.NORM_PRIORITY (5).
        builder.threadPoolSize(3);
        builder.threadPriority(3);
        // Queued image tasks run in the order they were requested.
        QueueProcessingType processingOrder = QueueProcessingType.FIFO;
        builder.tasksProcessingOrder(processingOrder);
        // Only one decoded size of each image URI is kept in memory.
        builder.denyCacheImageMultipleSizesInMemory();
        // 2097152 bytes is 2 MiB.
        LruMemoryCache memoryCache = new LruMemoryCache(2097152);
        // With the memory cache set here, build() creates none and the sizes below go unused.
        builder.memoryCache(memoryCache);
        builder.memoryCacheSize(2097152);
        builder.memoryCacheSizePercentage(13);

        UnlimitedDiskCache diskCache = new UnlimitedDiskCache(cacheDir);
        // With the disk cache set here, build() creates none.
        builder.diskCache(diskCache);
        // 52428800 bytes is 50 MiB.
        builder.diskCacheSize(52428800);
        builder.diskCacheFileCount(100);

        // Cache files are named by the MD5 hash of the image URI.
        Md5FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();
        builder.diskCacheFileNameGenerator(fileNameGenerator);

        builder.imageDownloader(new BaseImageDownloader(context));
        // true turns on the decoder's logging.
        builder.imageDecoder(new BaseImageDecoder(true));
        // Empty options, so a display call that passes none gets the library defaults.
        builder.defaultDisplayImageOptions(new DisplayImageOptions.Builder().build());
        builder.writeDebugLogs();

        ImageLoaderConfiguration config = builder.build();
        // ImageLoader keeps the first configuration it is given; later init calls do not replace
        // it.
        ImageLoader.getInstance().init(config);
    }

    /**
     * Formats the local time in 12-hour form, e.g. 14:05 becomes "02:05 PM". The AM/PM strings are
     * fixed to English while the other symbols follow the default locale.
     */
    public static String formatTime(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        SimpleDateFormat simpDate;
        simpDate = new SimpleDateFormat("hh:mm a");
        DateFormatSymbols amPmDateFormatSymbols = new DateFormatSymbols(Locale.getDefault());
        amPmDateFormatSymbols.setAmPmStrings(new String[] {"AM", "PM"});
        simpDate.setDateFormatSymbols(amPmDateFormatSymbols);
        return simpDate.format(cal.getTime());
    }

    /**
     * Drops the brackets from Arrays.toString, so [a, b] gives "a, b" and an empty list gives an
     * empty string. A null element appears as "null".
     */
    public static String joinStrings(List<String> names) {
        return (Arrays.toString(names.toArray()).substring(1, Arrays.toString(names.toArray()).
                length() - 1));
    }

    public static HashMap<String, Boolean> getFlagMap() {
        return cachedFlags != null ? cachedFlags : null;
    }

    /**
     * Only receivers added through LocalBroadcastManager, as registerReceiver below does, are
     * removed here.
     */
    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /**
     * Only in-process local broadcasts whose action equals key reach the handler.
     */
    public static  void registerReceiver(Context context, BroadcastReceiver handler, String key) {
        LocalBroadcastManager.getInstance(context).registerReceiver(handler, new IntentFilter(key));
    }

    /**
     * True for null, empty or whitespace-only strings. The \s class covers space, tab, vertical
     * tab, form feed and line breaks, but not non-breaking spaces.
     */
    public static boolean isBlank(String str) {
        if (str != null)
        {
            if(str.length() == 0 || str.matches("^\\s*$"))
                return true;
            else
                return false;
        }
        else
            return true;
    }
    /**
     * Gives the same epoch milliseconds as System.currentTimeMillis, read through a Calendar.
     */
    public static long currentTimeMillis() {
        return Calendar.getInstance().getTime().getTime();
    }

    /**
     * Like formatTime, but prefixed with the full month name in the default locale and a two-digit
     * day.
     */
    public static String formatDateTime(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        SimpleDateFormat simpDate;
        simpDate = new SimpleDateFormat("MMMM dd, hh:mm a");
        DateFormatSymbols amPmDateFormatSymbols = new DateFormatSymbols(Locale.getDefault());
        amPmDateFormatSymbols.setAmPmStrings(new String[] {"AM", "PM"});
        simpDate.setDateFormatSymbols(amPmDateFormatSymbols);
        return simpDate.format(cal.getTime());
    }

    /**
     * Minutes and seconds within the hour, both zero-padded, with whole hours dropped. For
     * example, 3725000 ms is 62 min and 3725 s; 62 - 60 gives 2 and 3725 - 3720 gives 5, so the
     * result is "02:05".
     */
    public static String formatDuration(long millis) {
        return String.format(Locale.US, "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(
                        TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit
                        .MILLISECONDS.toMinutes(millis))
        );
    }


}
