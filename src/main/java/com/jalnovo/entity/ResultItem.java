/*
 * Backs a parsed JSON object with a map from lower-cased key to value, filled by put or addValue
 * and read by typed getters that all pass keys through key(). getString and toString rebuild JSON
 * text through the recursive appendJson. It is Serializable, so BeanUtils.aysncSaveObject can
 * write it to a file.
 */
package com.jalnovo.entity;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 一个JSON对象：服务器的应答{code, info, data}或其中嵌套的对象
 * 
 * Keys are kept in lower case, so "INFO" and "info" read the same value. A value is a String
 * (numbers as written, booleans as "true"/"false"), a ResultItem (an object) or an
 * ArrayList&lt;ResultItem&gt; (an array; entries that are not objects are null). JSON null is not
 * stored.
 */
public class ResultItem implements Serializable {

	/**
	 * A fixed id keeps earlier saved files readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;

	private HashMap<String, Object> values = new HashMap<String, Object>();

	private HashMap<String, String> header;

	public ResultItem() {
	}

	private static String key(String k) {
		// Locale.ROOT keeps lowering locale-neutral; under a Turkish locale "INFO" would lower to
		// a dotless i and miss "info". A null key stays null, which HashMap accepts.
		return k == null ? null : k.toLowerCase(Locale.ROOT);
	}

	/**
	 * 存放一个值，数组为ArrayList&lt;ResultItem&gt;
	 */
	public void put(String k, Object v) {
		values.put(key(k), v);
	}

	public void addValue(String k, String v) {
		values.put(key(k), v);
	}

	/**
	 * 取字符串：不存在为null，对象和数组为JSON文本
	 */
	public String getString(String k) {
		Object v = values.get(key(k));
		if (v == null || v instanceof String) {
			return (String) v;
		}
		// Nested values come back re-encoded with lower-case keys, in HashMap order and with
		// numbers quoted: {"Code":1} stored under data reads as {"code":"1"}.
		StringBuilder sb = new StringBuilder();
		appendJson(sb, v);
		return sb.toString();
	}

	/**
	 * 取整数：不存在或不是数字为0，小数取整数部分
	 */
	public int getIntValue(String k) {
		Object v = values.get(key(k));
		if (!(v instanceof String)) {
			return 0;
		}
		String s = ((String) v).trim();
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			// Fallback for decimals and exponents: "3.9" gives 3, "-3.9" gives -3, "1e3" gives
			// 1000, and "3000000000" saturates to 2147483647.
			try {
				return (int) Double.parseDouble(s);
			} catch (NumberFormatException e2) {
				return 0;
			}
		}
	}

	public ResultItem getItem(String k) {
		Object v = values.get(key(k));
		return v instanceof ResultItem ? (ResultItem) v : null;
	}

	/**
	 * 取列表：返回保存的列表本身，不存在为null
	 */
	@SuppressWarnings("unchecked")
	public List<ResultItem> getItems(String k) {
		Object v = values.get(key(k));
		return v instanceof ArrayList ? (List<ResultItem>) v : null;
	}

	public void setHeader(Map<String, String> header) {
		// Copies the map, so later changes to the caller's map do not show here.
		this.header = header == null ? null : new HashMap<String, String>(header);
	}

	protected void appendValues(ResultItem item) {
		if (item != null) {
			// Shallow merge: nested items and lists are shared, and keys present in both take
			// item's value.
			values.putAll(item.values);
		}
	}

	private static void appendJson(StringBuilder sb, Object v) {
		if (v == null) {
			sb.append("null");
		} else if (v instanceof ResultItem) {
			sb.append('{');
			boolean first = true;
			for (Map.Entry<String, Object> e : ((ResultItem) v).values.entrySet()) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				sb.append(JSONObject.quote(e.getKey())).append(':');
				appendJson(sb, e.getValue());
			}
			sb.append('}');
		} else if (v instanceof List) {
			sb.append('[');
			List<?> list = (List<?>) v;
			for (int i = 0; i < list.size(); i++) {
				if (i > 0) {
					sb.append(',');
				}
				appendJson(sb, list.get(i));
			}
			sb.append(']');
		} else {
			sb.append(JSONObject.quote(v.toString()));
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		appendJson(sb, this);
		return sb.toString();
	}
}
