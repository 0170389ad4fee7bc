/*
 * Computes the percentage of RAM in use from total memory in /proc/meminfo and available memory
 * reported by ActivityManager.
 */
package app.battery.util;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MemoryUtils {

    /**
     * Assumes the first line is MemTotal and returns 0 on a read error. With 4,000,000 kB total
     * and 1,000,000,000 bytes available (976,562 kB), used is 3,023,438 kB and the cast truncates
     * 75.58 to 75.
     */
    public static int getMemoryUsagePercent(Context context){
        int percent = 0;
        try {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 2048);
            String firstLine = localBufferedReader.readLine();
            firstLine = firstLine.substring(firstLine.indexOf("MemTotal:"));
            localBufferedReader.close();
            long totalKb = Integer.parseInt(firstLine.replaceAll("\\D+", ""));
            long availableKb = getAvailableMemory(context) / 1024L;
            long usedKb = totalKb - availableKb;
            percent = (int) ((float) usedKb / (float) totalKb * 100);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return percent;
    }

    // 获取可用内存大小
    private static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        am.getMemoryInfo(memoryInfo);

        return memoryInfo.availMem;
    }
}
