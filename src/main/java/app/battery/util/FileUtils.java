/*
 * Measures, deletes and formats the size of files and directory trees. getDirSize sums file
 * lengths recursively, and deleteFile sends directories to deleteTree and single files to
 * deleteFileAndEmptyParent, which climbs upward removing each parent left empty. formatSize and
 * toScaledSize share the 1024 thresholds, one giving a labelled string, the other a bare number.
 */
package app.battery.util;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;

public class FileUtils {

	/**
	 * Null, non-directory input and a directory whose listing is null or empty all give 0.
	 */
	public static long getDirSize(File dir) {
		if (dir == null) {
			return 0;
		}
		if (!dir.isDirectory()) {
			return 0;
		}
		long result = 0;
		File[] fileList = dir.listFiles();
		if (fileList != null && fileList.length > 0) {
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isFile()) {
					result += fileList[i].length();
				} else {
					result += getDirSize(fileList[i]);
				}
			}
		}
		return result;
	}

	public static void deleteFile(File file) {
		if (file.isDirectory()) {
			deleteTree(file, true);
		} else {
			deleteFileAndEmptyParent(file);
		}
	}

	/**
	 * After the delete, recursion moves to the parent while it has no entries, so removing the
	 * last file in a/b/c removes c, then b if that is now empty, and so on; any exception stops
	 * the climb.
	 */
	public static void deleteFileAndEmptyParent(File fileName) {
		if (fileName.exists()) {
			try {
				File parentFile = fileName.getParentFile();
				fileName.delete();
				if (parentFile.listFiles().length == 0) {
					deleteFileAndEmptyParent(parentFile);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Children are always deleted with true; ifDelDir only decides whether fileName itself goes,
	 * and a directory is removed only once its listing is empty.
	 */
	public static void deleteTree(File fileName, boolean ifDelDir) {
		if (fileName.exists()) {
			try {
				if (fileName.isDirectory()) {
					File[] files = fileName.listFiles();
					for (int i = 0; i < files.length; i++) {
						deleteTree(files[i], true);
					}
				}
				if (ifDelDir) {
					if (!fileName.isDirectory()) {
						fileName.delete();
					} else {
						if (fileName.listFiles().length == 0) {
							fileName.delete();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static String formatSize(long size) {
		// 创建一个格式化对象
		DecimalFormat df = new DecimalFormat("0.00");
		String fileSizeString = "";
		// Thresholds are strict, so 1024 gives "1.00K", 1536 gives "1.50K" and 1048576 gives
		// "1.00M".
		if (size < 1024) {
			fileSizeString = df.format((double) size) + "B";
		} else if (size < 1024 * 1024) {
			fileSizeString = df.format((double) size / 1024) + "K";
		} else if (size < 1024 * 1024 * 1024) {
			fileSizeString = df.format((double) size / (1024 * 1024)) + "M";
		} else {
			fileSizeString = df.format((double) size / (1024 * 1024 * 1024))
					+ "G";
		}
		return fileSizeString;
	}

	/**
	 * Scales to the 1024-based unit and rounds to three places, so 1536 gives 1.5. No unit is
	 * returned, so the caller must pick it the same way.
	 */
	public static float toScaledSize(long size) {
		// Below 1024 the value stays in bytes.
		double scaled = size;
		if (size >= 1024) {
			if (size < 1024 * 1024) {
				scaled = size / 1024d;
			} else if (size < 1024 * 1024 * 1024) {
				scaled = size / (1024d * 1024);
			} else {
				scaled = size / (1024d * 1024 * 1024);
			}
		}
		// Rounds half up at three places, so 1500 bytes (1500/1024 = 1.46484375) becomes 1.465.
		BigDecimal bd = new BigDecimal(scaled).setScale(3, BigDecimal.ROUND_HALF_UP);
		return bd.floatValue();
	}
}
