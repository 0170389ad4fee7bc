package com.brivanix.kuaiya.battermanager.bean.anti;

/**
 * 扫描状态
 * <p>
 * {@link #SCAN_READY} 准备开始扫描
 * <p>
 * {@link #SCAN_ING} 扫描中
 * <p>
 * {@link #SCAN_FAIL} 扫描失败
 * <p>
 * {@link #SCAN_SUCCESS} 扫描成功
 */
public enum ScanState {
    /**
     * Parcels store these by ordinal, so the constant order must stay fixed.
     */
    SCAN_READY,
    SCAN_ING,
    SCAN_FAIL,
    SCAN_SUCCESS
}
