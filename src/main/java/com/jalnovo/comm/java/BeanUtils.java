/*
 * Parses JSON text into a ResultItem tree and writes items to disk. getResultItemByJson accepts
 * only a top-level object and hands it to readItem, which calls readValue for each member;
 * readValue calls readItem again for nested objects, so nesting depth follows the JSON. Every
 * parse failure ends in an empty ResultItem, never null.
 */
package com.jalnovo.comm.java;

import android.util.JsonReader;
import android.util.JsonToken;

import com.jalnovo.entity.ResultItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.util.ArrayList;

/**
 * JSON解析及文件工具
 */
public class BeanUtils {

	/**
	 * 解析JSON文本，失败或不是对象时返回空的ResultItem，不返回null
	 */
	public static ResultItem getResultItemByJson(String json) {
		if (json == null) {
			return new ResultItem();
		}
		try {
			JsonReader reader = new JsonReader(new StringReader(json));
			try {
				// A top-level array such as [1,2] yields an empty item; malformed text throws and
				// is caught below.
				if (reader.peek() == JsonToken.BEGIN_OBJECT) {
					return readItem(reader);
				}
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ResultItem();
	}

	private static ResultItem readItem(JsonReader reader) throws IOException {
		ResultItem item = new ResultItem();
		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			Object value = readValue(reader);
			if (value != null) {
				item.put(name, value);
			}
		}
		reader.endObject();
		return item;
	}

	/**
	 * 数字保留原文（nextString），数组中不是对象的元素为null
	 */
	private static Object readValue(JsonReader reader) throws IOException {
		switch (reader.peek()) {
		case BEGIN_OBJECT:
			return readItem(reader);
		case BEGIN_ARRAY:
			ArrayList<ResultItem> list = new ArrayList<ResultItem>();
			reader.beginArray();
			while (reader.hasNext()) {
				Object v = readValue(reader);
				// Non-object entries keep their slot, so ["a",{}] gives [null, item] and the
				// indexes match the JSON.
				list.add(v instanceof ResultItem ? (ResultItem) v : null);
			}
			reader.endArray();
			return list;
		case BOOLEAN:
			return String.valueOf(reader.nextBoolean());
		case NULL:
			reader.nextNull();
			return null;
		default:
			return reader.nextString();
		}
	}

	/**
	 * 目录不存在时创建
	 */
	public static void checkFileExist(String dir) {
		try {
			File file = new File(dir);
			if (!file.exists()) {
				// mkdirs also creates any missing parent directories.
				file.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 在后台线程中把对象写入文件，出错时忽略
	 */
	public static void aysncSaveObject(final ResultItem item, final String file) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ObjectOutputStream out = null;
				try {
					// The item is written by Java serialization; the caller is not told when or
					// whether the write finished.
					out = new ObjectOutputStream(new FileOutputStream(file));
					out.writeObject(item);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
						}
					}
				}
			}
		}).start();
	}
}
