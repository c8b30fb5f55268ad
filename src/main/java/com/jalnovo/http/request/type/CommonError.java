package com.jalnovo.http.request.type;

public enum CommonError {
	NETWORK_ERROR,/*网络错误*/
	REQUEST_ERROR,/*请求发送失败*/
	AUTH_ERROR;/*401 权限错误*/

}
