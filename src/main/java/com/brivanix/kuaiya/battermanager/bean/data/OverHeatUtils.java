package com.brivanix.kuaiya.battermanager.bean.data;

import java.util.List;

/**
 * Holds the per-app CPU ranking that MainApplication.loadAppCpuTimes computes at start, for the
 * rank list and the daily report. Null until the first load ends.
 */
public class OverHeatUtils {

    public static List<BatterySipper> batterySippers;
}
