/*
 * Checks whether a timestamp's hour of day, in the default time zone, is at or past a target hour.
 */
package app.battery.util;

import java.text.SimpleDateFormat;

public class TimeUtils {
    public static boolean isHourReached(long currentTime, int targetHour){
        SimpleDateFormat formatHH = new SimpleDateFormat("HH");
        String formatedHours = formatHH.format(currentTime);
        int hours = 0;
        try{
            hours = Integer.parseInt(formatedHours);
        }catch (Exception e){
            e.printStackTrace();
        }
        // For 14:30 and target 9, 14 - 9 = 5 gives true; 08:59 gives false.
        return hours - targetHour >= 0;
    }
}
