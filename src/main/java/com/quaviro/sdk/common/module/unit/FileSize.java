/*
 * Converts sizes between byte-based units, where each step is a factor of 1024, and renders a byte
 * count as text. The unit constants B to GB double as exponents of 1024, so converting is a power
 * of 1024 and not a table lookup.
 */
package com.quaviro.sdk.common.module.unit;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FileSize {
    public static final int B = 0;
    public static final int KB = 1;
    public static final int MB = 2;
    public static final int GB = 3;

    /**
     * Scales by 1024 raised to the unit difference: 2 MB to KB is 2 * 1024^(2-1) = 2048, and 2048
     * bytes to KB is 2048 * 1024^(0-1) = 2.0.
     */
    public static float format(float v,@Unit.FileSizeDef int oldFormat, @Unit.FileSizeDef int newFormat){
        return (float) (v * Math.pow(1024, oldFormat - newFormat));
    }
    /**
     * The long is widened to float before scaling.
     */
    public static float formatByte(long v,@Unit.FileSizeDef int newFormat){
        return format(v,B,newFormat);
    }
    /**
     * Divides by 1024 until under 1024 and shows the last remainder as a two-digit fraction of
     * 1024: 1536 bytes gives "1.50KB".
     */
    public static String formatBytes(long bytes) {
        List<String> fileSizeUnits = new ArrayList<String>();
        fileSizeUnits.add("B");
        fileSizeUnits.add("KB");
        fileSizeUnits.add("MB");
        fileSizeUnits.add("GB");
        fileSizeUnits.add("TB");
        fileSizeUnits.add("PB");
        int index = 0;
        long remainder = 0;
        // Only the remainder of the last division survives. For 1049600 bytes, the first pass
        // leaves remainder 0 and 1025, and the second leaves remainder 1 and 1. So the result is
        // "1.00MB", and a count under 1024 such as 500 gives "500B".
        while (bytes >= 1024 && index < fileSizeUnits.size()) {
            remainder = bytes % 1024;
            bytes = bytes / 1024;
            index++;
        }
        String resultSize = Long.toString(bytes);
        if (remainder > 0) {
            // The remainder in hundredths of 1024, always two digits since it stays under 100.
            String append = String.format(Locale.US, "%02d", remainder * 100 / 1024);
            resultSize +="."+append;
        }
        resultSize = resultSize + fileSizeUnits.get(index);
        return resultSize;
    }
}
