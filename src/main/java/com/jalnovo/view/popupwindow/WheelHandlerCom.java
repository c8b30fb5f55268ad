/*
 * Callback given the text of the item picked on a single wheel.
 */
package com.jalnovo.view.popupwindow;

public interface WheelHandlerCom
{

	public void handleView(String value);
	
}
