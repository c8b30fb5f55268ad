/*
 * Builds and creates the app's storage folders, using the external Android/data/<package> folder
 * when storage is mounted and a config folder under data/data otherwise. initFileUtils calls each
 * path getter only for its side effect of creating the folders. It needs MSysApplication's package
 * name to be set already. The class also deletes single files or the files in a folder tree.
 */
package com.jalnovo.comm.android;

import android.os.Environment;

import com.jalnovo.app.MSysApplication;
import com.jalnovo.comm.java.BeanUtils;

import java.io.File;

public class FileUtils {

	public static void initFileUtils() {
		FileUtils.getWavCachePath();
		FileUtils.getImageCachePath();
		FileUtils.getImageHeaderPath();
		FileUtils.getDatCachePath();
	}

	private static String getCachePath(String name) {
		String path;
		if (FileUtils.hasSdcard()) {
			path = Environment.getExternalStorageDirectory().getPath()
					+ File.separator + "Android/data/"
					+ MSysApplication.getMPackageName() + "/cache/";
		} else {
			path = getDataPath();
		}
		BeanUtils.checkFileExist(path);
		// The base already ends with a separator, so "medical" gives ".../cache//medical/", and
		// that folder is then checked as well.
		path = path + File.separator + name + File.separator;
		BeanUtils.checkFileExist(path);
		return path;
	}

	/**
	 * 
	 * @return Cache Wave path
	 */
	public static String getWavCachePath() {
		return getCachePath("medical_mp3");
	}

	public static String getImageCachePath() {
		return getCachePath("medical");
	}

	/**
	 * 获取缓存头像文件路径
	 * 
	 * @return Cache head_image path
	 */
	public static String getImageHeaderPath() {
		return getCachePath("header_image");
	}

	/**
	 * 获取缓存Json文本路径
	 * 
	 * @return Cache Json file path
	 */
	public static String getDatCachePath() {
		return getDatCachePath("dat");
	}

	private static String getDataPath() {
		String path = "data/data/" + MSysApplication.getMPackageName()
				+ "/config/";
		BeanUtils.checkFileExist(path);
		return path;
	}

	private static String getDatCachePath(String name) {
		String path;
		if (hasSdcard()) {
			path = Environment.getExternalStorageDirectory().getPath()
					+ File.separator + "Android/data/"
					+ MSysApplication.getMPackageName() + "/dat/";
		} else {
			path = getDataPath();
		}
		BeanUtils.checkFileExist(path);
		// Unlike getCachePath, no separator goes before or after the name, so callers must add
		// one, as CommonUtils.getCacheTextPath does.
		path = path + name;
		BeanUtils.checkFileExist(path);
		return path;
	}

	public static boolean hasSdcard() {
		// Only MEDIA_MOUNTED counts; read-only or absent storage leads to the internal path.
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	public void getMedicineFile() {
		if (hasSdcard()) {
			String path = "/sdcard/medicine";

			// 检测文件是否存在指定的文件
			checkFileExist(path);
		}
	}

	// 检测文件是否存在指定的文件
	public static void checkFileExist(String filePath) {
		File file = new File(filePath);

		if (!file.exists()) {
			// mkdirs also creates any missing parent folders; its result is not checked.
			file.mkdirs();
		}
	}

	/**
	 * 删除文件
	 * @param fileNames
	 */
	public static void delFiles(String fileNames) {
		// Only a regular file is deleted; folders and missing paths are left alone.
		File file = new File(fileNames);
				// 判断是否为文件
				if (file.isFile()) {
					// 删除文件
					file.delete();
					System.out.println("删除成功");
				}
		
	}

	/**
	 * 删除指定文件夹下所有文件
	 * 
	 * @param path
	 *            文件夹完整绝对路径
	 * @return
	 */
	public static boolean delAllFile(String path) {
		boolean flag = false;
		File file = new File(path);
		if (!file.exists()) {
			return flag;
		}
		// A missing path or a plain file returns false without deleting anything.
		if (!file.isDirectory()) {
			return flag;
		}
		String[] tempList = file.list();
		File temp = null;
		for (int i = 0; i < tempList.length; i++) {
			if (path.endsWith(File.separator)) {
				temp = new File(path + tempList[i]);
			} else {
				temp = new File(path + File.separator + tempList[i]);
			}
			if (temp.isFile()) {
				temp.delete();
			}
			if (temp.isDirectory()) {
				// The recursion empties subfolders but leaves the folders themselves in place.
				delAllFile(path + "/" + tempList[i]);// 先删除文件夹里面的文件
				flag = true;
			}
		}
		// Returns true only when at least one subfolder was found, so a folder holding only files
		// returns false even though its files were deleted.
		return flag;
	}
}
