/*
 * Selects how a request body's charset is handled, with just two variants.
 */
package com.jalnovo.http.request.type;

public enum ContentType {
	NORMAL,/*普通的UTF-8的编码*/
	MULTI_FORM,/*不修改charset编码*/
}
