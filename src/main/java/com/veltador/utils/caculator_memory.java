/*
 * Logs native heap figures from android.os.Debug and Java heap figures from Runtime as three
 * warning lines under the tag "tag", each value converted from bytes to megabytes with exactly two
 * decimals.
 */
package com.veltador.utils;

import android.os.Debug;
import android.util.Log;

import java.text.DecimalFormat;

public class caculator_memory {
    /**
     * Sharing the class name makes this an ordinary static method, not a constructor.
     */
    public static void caculator_memory() {
        // 1,048,576 is 1024 × 1024, so 3,145,728 bytes prints as 3.00.
        Double allocNativeHeap = new Double(Debug.getNativeHeapAllocatedSize()) / ((double) (1048576));
        Double nativeHeapSize = new Double(Debug.getNativeHeapSize()) / ((double) (1048576));
        Double nativeHeapFreeSize = new Double(Debug.getNativeHeapFreeSize()) / ((double) (1048576));
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);
        Log.w("tag", "debug. =================================");
        Log.w("tag", "debug.heap native: allocated " + df.format(allocNativeHeap) + "MB of " + df.format(nativeHeapSize) + "MB (" + df.format(nativeHeapFreeSize) + "MB free)");
        // totalMemory is what the VM has reserved so far, maxMemory the limit it may grow to, and
        // freeMemory the unused part of totalMemory.
        Log.w("tag",
                "debug.memory: allocated: " + df.format(new Double(Runtime.getRuntime().totalMemory() / 1048576.0)) + "MB of " + df.format(new Double(Runtime.getRuntime().maxMemory() / 1048576.0)) + "MB ("
                        + df.format(new Double(Runtime.getRuntime().freeMemory() / 1048576.0)) + "MB free)");
    }
}
