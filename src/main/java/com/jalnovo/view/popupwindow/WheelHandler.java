/*
 * Callback told which list index a time popup edited or deleted, or -1.
 */
package com.jalnovo.view.popupwindow;

public interface WheelHandler
{

	public void handleView(int status);
	
}
