/*
 * Runs one HTTP request off the main thread and delivers the outcome to a RequestCallBack on the
 * main thread. doInBackground either asks the subclass for mock results or builds a GET or POST
 * from the HttpRequestParams. It then executes the request and turns the status code into parsed
 * results or into the name of a CommonError constant. Subclasses supply the parsing in
 * convert2Object and the mock data in mockDatas. onPostExecute then calls onError or onScuess,
 * followed by onComplete, and shows a toast for network and request failures.
 */
package com.jalnovo.http.request.http;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.jalnovo.R;
import com.jalnovo.app.MSysApplication;
import com.jalnovo.http.request.RequestCallBack;
import com.jalnovo.http.request.RequestResopnse;
import com.jalnovo.http.request.type.CommonError;
import com.jalnovo.http.request.type.HttpMethod;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public abstract class HttpAsyncTask<T> extends AsyncTask<Void, Void, RequestResopnse<T>> {

    private HttpRequestParams         param;
    private RequestCallBack<T>        callBack;
    private RequestResopnse<T>        resopnse;
    /**
     * Caller-chosen tag, copied onto every response and also passed to mockDatas to choose the
     * mock data.
     */
    private int what=0;

    public HttpAsyncTask(int what,HttpRequestParams param, RequestCallBack<T> callBack) {
        this.param = param;
        this.callBack = callBack;
        this.what=what;
    }

    /**
     * Static, so it is shared by every task instance; each real request replaces it with a fresh
     * client, and stopNetWork acts on whichever client was set last.
     */
    private static HttpClient client;

    @Override
    protected RequestResopnse<T> doInBackground(Void... params) {
        // ------------------请求开始,初始化返回对象---------------------------
        resopnse = new RequestResopnse<T>();
        // 标记请求的内容
        resopnse.setWhat(what);
        // In mock mode no connection is made and no source text is set; only the results come from
        // mockDatas.
        if (param.isMockDatas()) {
        	
            resopnse.setResults(mockDatas(what, param));
        } else {
            // -------------------非模拟请求则尝试使用真正的请求---------------------
            try {
                client = new DefaultHttpClient();
                // Connect and read timeouts are both 60 * 1000 = 60000 ms.
                client.getParams().setParameter(
                        CoreConnectionPNames.CONNECTION_TIMEOUT, 60 * 1000);
                client.getParams().setParameter(
                        CoreConnectionPNames.SO_TIMEOUT, 60 * 1000);
                // 构造请求参数
                HttpUriRequest request = param.getMethod() == HttpMethod.GET ? HttpRequestHelper
                        .buildHttGet(param) : HttpRequestHelper
                        .buildHttPost(param);
                // 发起请求
                HttpResponse httpResponse = client.execute(request);
                // Only a 200 body is parsed; every other status leaves the results unset and
                // records an error code name instead.
                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) { // 网络正常
                    String reslutStr = EntityUtils.toString(
                            httpResponse.getEntity(),
                            "UTF-8");
                    Log.i("reslut", reslutStr);
                    resopnse.setSource(reslutStr);
                    resopnse.setResults(convert2Object(reslutStr));
                } else if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
                    Log.i("authority", "401 权限错误");
                    
                    resopnse.setErrorCode(CommonError.AUTH_ERROR.name());
                
                } else if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_INTERNAL_SERVER_ERROR) {
                    Log.i("authority", "500,服务器不知道到哪儿去了！");
                    
                    // A 500 is recorded with the same AUTH_ERROR name as a 401, so onPostExecute
                    // shows no network toast for it.
                    resopnse.setErrorCode(CommonError.AUTH_ERROR.name());
                
                }
                else {
                    Log.i("net error", "StatusCode:"+httpResponse.getStatusLine().getStatusCode());
                    // Any other status becomes NETWORK_ERROR, which does trigger the toast in
                    // onPostExecute.
                    resopnse.setErrorCode(CommonError.NETWORK_ERROR
                            .name());
                }
                // The connection manager is shut down after each real request, both here and in
                // the catch, so a client is not used for a second request.
                client.getConnectionManager().shutdown();
            } catch (Exception e) {
                // Any exception inside the try, including one thrown by the subclass's
                // convert2Object while parsing, becomes REQUEST_ERROR.
                resopnse.setErrorCode(CommonError.REQUEST_ERROR.name());
                client.getConnectionManager().shutdown();
                e.printStackTrace();
            }
        }
        // ------------------请求结束---------------------------
        return resopnse;
    }
    /**
     * Lets a caller cut off a request in flight by shutting down the static client; it does
     * nothing while no real request has yet created a client.
     */
    public void stopNetWork(){
    	if(client!=null){
    		client.getConnectionManager().shutdown();
    	}
    }
    /**
     * 尝试将JSON 转成实体对象
     * 
     * @param reslutStr
     *            从网络获取的json数据
     * @return 转换后的对象
     */
    protected abstract T convert2Object(String reslutStr);

    /**
     * 模拟请求 真正的请求在doBackground方法中
     * 
     * @param param
     */
    protected abstract T mockDatas(int what, HttpRequestParams param);

    @Override
    protected void onPostExecute(RequestResopnse<T> response) {
        super.onPostExecute(response);
        // Nothing is delivered when there is no callback or no response; otherwise onComplete
        // always follows exactly one of onError or onScuess.
        if (callBack != null && response != null) {
            if (response.isError()) {
            	if(CommonError.NETWORK_ERROR.name().equals(response.getErrorCode())||
            			CommonError.REQUEST_ERROR.name().equals(response.getErrorCode())){
            		Toast.makeText(MSysApplication.getmContext(),MSysApplication.getmContext().getString(R.string.network_err), Toast.LENGTH_LONG).show();
            	}
                callBack.onError(response);
            } else {
                callBack.onScuess(response);
            }
            callBack.onComplete(response);
        }
    }

}
