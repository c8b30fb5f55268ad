package com.jalnovo.view.pulltorefresh;

/**
 * What callers may change on the header and footer (getLoadingLayoutProxy).
 */
public interface ILoadingLayout {

	/**
	 * Second line under the label, e.g. the time of the last load; null hides it.
	 */
	public void setLastUpdatedLabel(CharSequence label);

}
