package app.util;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;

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

    public static HashMap<String, Boolean> cachedFlags;

    /**
     * Display options that show resOnLoading while loading and decode as RGB_565.
     */
    public static b.i.a.b.c buildImageOptions(int resOnLoading) {
        b.i.a.b.c.b_2 builder = new b.i.a.b.c.b_2();
        builder.o = new b.i.a.b.m.b_2(1000);
        builder.a = resOnLoading;
        builder.a = resOnLoading;
        // RGB_565 takes 2 bytes per pixel instead of 4, halving bitmap memory but dropping alpha.
        Bitmap.Config config = Bitmap.Config.RGB_565;
        if (config == null) {
            throw new IllegalArgumentException("bitmapConfig can't be null");
        }
        builder.k.inPreferredConfig = config;
        builder.i = true;
        return builder.a();
    }

    /**
     * Display options with exact scaling and RGB_565 decoding.
     */
    public static b.i.a.b.c buildScaledImageOptions() {
        b.i.a.b.c.b_2 builder = new b.i.a.b.c.b_2();
        builder.g = true;
        builder.m = true;
        builder.j = b.i.a.b.k.d_2.EXACTLY;
        Bitmap.Config config = Bitmap.Config.RGB_565;
        if (config == null) {
            throw new IllegalArgumentException("bitmapConfig can't be null");
        }
        builder.k.inPreferredConfig = config;
        builder.i = true;
        return builder.a();
    }

    /**
     * Builds the image loader configuration once from fixed sizes and registers it; the defaults
     * pass below fills anything left null.
     */
    public static void initImageLoader(Context context) {
        File cacheDir = b.i.a.b.a.b(context);
        b.i.a.b.e_2.b_2 builder = new b.i.a.b.e_2.b_2(context);
        if (builder.g != null || builder.h != null) {
            b.i.a.c.c.c("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
        }
        builder.k = 3;
        if (builder.g != null || builder.h != null) {
            b.i.a.c.c.c("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
        }
        builder.l = 3;
        b.i.a.b.k.g_2 processingOrder = b.i.a.b.k.g_2.FIFO;
        if (builder.g != null || builder.h != null) {
            b.i.a.c.c.c("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
        }
        builder.n = processingOrder;
        int largeHeap = 1;
        builder.m = true;
        // 2097152 bytes = 2 MiB.
        b.i.a.a.b.b.b_2 memoryCache = new b.i.a.a.b.b.b_2(2097152);
        if (builder.o != 0) {
            b.i.a.c.c.c("memoryCache() and memoryCacheSize() calls overlap each other");
        }
        // With builder.r set here, the memory cache fallback further down is skipped.
        builder.r = memoryCache;
        if (builder.r != null) {
            b.i.a.c.c.c("memoryCache() and memoryCacheSize() calls overlap each other");
        }
        builder.o = 2097152;
        if (builder.r != null) {
            b.i.a.c.c.c("memoryCache() and memoryCacheSize() calls overlap each other");
        }
        // 13% of the max heap, replacing the 2 MiB just set. Example: a 256 MiB heap gives about
        // 34.9 million bytes. An unbounded heap saturates the int cast at Integer.MAX_VALUE.
        builder.o = (int) (13 / 100.0F * Runtime.getRuntime().maxMemory());

        b.i.a.a.a.b.b_2 diskCache = new b.i.a.a.a.b.b_2(cacheDir);
        if (builder.p > 0L || builder.q > 0) {
            b.i.a.c.c.c("diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
        }
        if (builder.t != null) {
            b.i.a.c.c.c("diskCache() and diskCacheFileNameGenerator() calls overlap each other");
        }
        // With builder.s set here, the disk cache fallback further down is skipped.
        builder.s = diskCache;
        if (builder.s != null) {
            b.i.a.c.c.c("diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
        }
        // 52428800 bytes = 50 MiB.
        builder.p = 52428800;
        if (builder.s != null) {
            b.i.a.c.c.c("diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
        }
        builder.q = 100;

        b.i.a.a.a.c.c fileNameGenerator = new b.i.a.a.a.c.c();
        if (builder.s != null) {
            b.i.a.c.c.c("diskCache() and diskCacheFileNameGenerator() calls overlap each other");
        }
        builder.t = fileNameGenerator;

        builder.u = new b.i.a.b.n.a(context);
        builder.v = new b.i.a.b.l.a(true);
        builder.w = new b.i.a.b.c.b_2().a();
        builder.x = true;

        // Fill in defaults for everything not configured above
        if (builder.g == null) {
            // Both defaults use the same values set above: 3, 3 and FIFO.
            builder.g = b.i.a.b.a.a(builder.k, builder.l, builder.n);
        } else {
            builder.i = true;
        }
        if (builder.h == null) {
            builder.h = b.i.a.b.a.a(builder.k, builder.l, builder.n);
        } else {
            builder.j = true;
        }
        if (builder.s == null) {
            if (builder.t == null) {
                builder.t = new b.i.a.a.a.c.b_2();
            }
            Context appContext = builder.a;
            b.i.a.a.a.c.a nameGenerator = builder.t;
            long cacheSize = builder.p;
            int cacheFileCount = builder.q;
            File reserveCacheDir = b.i.a.b.a.a(appContext, false);
            File reserveImagesDir = new File(reserveCacheDir, "uil-images");
            // Falls back to the parent directory when the subdirectory can't be created.
            if (reserveImagesDir.exists() || reserveImagesDir.mkdir()) {
                reserveCacheDir = reserveImagesDir;
            }
            b.i.a.a.a.a resolvedDiskCache;
            // break l1 skips the plain cache assignment once the limited cache has been built.
            l1: {
                if (cacheSize > 0L || cacheFileCount > 0) {
                    File baseCacheDir = b.i.a.b.a.b(appContext);
                    File imagesDir = new File(baseCacheDir, "uil-images");
                    File limitedCacheDir = !imagesDir.exists() && !imagesDir.mkdir() ? baseCacheDir : imagesDir;
                    try {
                        resolvedDiskCache = new b.i.a.a.a.b.c.b_2(limitedCacheDir, reserveCacheDir, nameGenerator, cacheSize, cacheFileCount);
                        break l1;
                    } catch (IOException e) {
                        b.i.a.c.c.a(e);
                    }
                }
                File baseCacheDir = b.i.a.b.a.b(appContext);
                resolvedDiskCache = new b.i.a.a.a.b.b_2(baseCacheDir, reserveCacheDir, nameGenerator);
            }
            builder.s = resolvedDiskCache;
        }
        if (builder.r == null) {
            Context appContext = builder.a;
            int memoryCacheSize = builder.o;
            if (memoryCacheSize == 0) {
                ActivityManager activityManager = (ActivityManager) appContext.getSystemService("activity");
                int memoryClass = activityManager.getMemoryClass();
                int sdkInt = Build.VERSION.SDK_INT;
                // largeHeap is always 1, so only the flag bit picks the memory class. Memory class
                // is in MiB; one eighth is used, e.g. 64 gives 8388608 bytes.
                memoryCacheSize = (((appContext.getApplicationInfo().flags & 0x100000) == 0 ? 0 : largeHeap) != 0
                        ? activityManager.getLargeMemoryClass() : memoryClass) * 1048576 / 8;
            }
            builder.r = new b.i.a.a.b.b.b_2(memoryCacheSize);
        }
        // builder.m is set true above, so this wrap always happens.
        if (builder.m) {
            builder.r = new b.i.a.a.b.b.a(builder.r, new b.i.a.c.d_2());
        }
        if (builder.u == null) {
            Context appContext = builder.a;
            builder.u = new b.i.a.b.n.a(appContext);
        }
        if (builder.v == null) {
            boolean debugLogs = builder.x;
            builder.v = new b.i.a.b.l.a(debugLogs);
        }
        if (builder.w == null) {
            builder.w = new b.i.a.b.c.b_2().a();
        }
        b.i.a.b.e_2 config = new b.i.a.b.e_2(builder, null);
        b.i.a.b.d_2.a().a(config);
    }

    /**
     * 12-hour time in the default time zone, e.g. "03:07 PM". AM/PM markers are fixed to English
     * regardless of locale.
     */
    public static String formatTime(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        SimpleDateFormat simpDate;
        // A new formatter per call because SimpleDateFormat is not thread-safe.
        simpDate = new SimpleDateFormat("hh:mm a");
        DateFormatSymbols amPmDateFormatSymbols = new DateFormatSymbols(Locale.getDefault());
        amPmDateFormatSymbols.setAmPmStrings(new String[] {"AM", "PM"});
        simpDate.setDateFormatSymbols(amPmDateFormatSymbols);
        return simpDate.format(cal.getTime());
    }

    /**
     * Strips the brackets from Arrays.toString: ["a", "b"] gives "a, b", an empty list gives "",
     * and null elements print as "null". Elements containing ", " can't be told apart.
     */
    public static String joinStrings(List<String> names) {
        return (Arrays.toString(names.toArray()).substring(1, Arrays.toString(names.toArray()).
                length() - 1));
    }

    public static HashMap<String, Boolean> getFlagMap() {
        // May return null when no flags are cached.
        return cachedFlags != null ? cachedFlags : null;
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        e.r.a.a.a(context).a(receiver);
    }

    /**
     * key is used as the intent action the receiver matches.
     */
    public static  void registerReceiver(Context context, BroadcastReceiver handler, String key) {
        e.r.a.a.a(context).a(handler, new IntentFilter(key));
    }

    /**
     * True for null, empty or whitespace-only text. \s matches ASCII whitespace only, so a
     * non-breaking space counts as content.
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
     * Same value as System.currentTimeMillis.
     */
    public static long currentTimeMillis() {
        return Calendar.getInstance().getTime().getTime();
    }

    /**
     * Month, day and 12-hour time without a year, e.g. "March 05, 03:07 PM". Month names follow
     * the default locale; AM/PM markers are fixed.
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
     * Minutes and seconds within the hour; whole hours are dropped. Example: 3725000 ms (1h 2m 5s)
     * gives "02:05". Negative input prints minus signs. Locale.US keeps the digits ASCII.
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
