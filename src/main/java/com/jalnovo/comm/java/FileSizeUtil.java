/*
 * Sums a file's bytes, or recursively every file under a directory, then scales to a unit.
 */
package com.jalnovo.comm.java;

import java.io.File;
import java.math.BigDecimal;

/**
 * 文件大小
 */
public class FileSizeUtil {

	/**
	 * 文件或目录的大小，sizeType为1 B、2 KB、3 MB、4 GB，保留两位小数，不存在时为0
	 */
	public static double getFileOrFilesSize(String filePath, int sizeType) {
		long size = getSize(new File(filePath));
		// sizeType 2 divides by 1024; below 1 counts bytes, above 4 counts GB; 1536 bytes as KB
		// gives 1.50.
		double unit = Math.pow(1024, Math.max(0, Math.min(sizeType, 4) - 1));
		return new BigDecimal(size / unit).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	private static long getSize(File file) {
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				size += getSize(f);
			}
		}
		return size;
	}
}
