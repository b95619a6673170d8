package com.talvanex.ttyh.net;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 网络请求工具类
 * 
 */
public final class HttpUtil {
	private static String tag = "HttpRequest";

	/**
	 * Uses a 20000 ms timeout for both connecting and waiting on the socket.
	 */
	public static String post(String urlStr, List nvps,
			Context context) {
		return post(urlStr, nvps, context, 20000);
	}

	/**
	 * Returns the response body only on HTTP 200. Any other status or any exception gives an empty
	 * string, never null, so callers cannot tell a failure from an empty body.
	 */
	public static String post(String urlStr, List nvps,
			Context context, int connectionTimeout) {
		HttpPost request = new HttpPost(urlStr);
		Log.d("zh", "url:" + urlStr + ">>" + nvps);
		String strResult = "";
		try {
			request.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
			HttpParams httpParameters = new BasicHttpParams();
			// One value bounds both the connect wait and each socket read wait.
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					connectionTimeout);
			// 设置请求超时时间
			HttpConnectionParams.setSoTimeout(httpParameters, connectionTimeout);
			HttpClient httpClient = new DefaultHttpClient(httpParameters);
			// 判断当前网络方式是否为wap接入
			ProxyInfo proxy = ProxyResolver.resolveProxy(context);
			// A proxy is set only when the resolver reports a mobile network with a system default
			// proxy.
			if (proxy != null && proxy.isWap()) {
				Log.d("zh", "当前网络为wap方式,代理ip:" + proxy.getHost());
				HttpHost proxyHost = new HttpHost(proxy.getHost(), proxy.getPort());
				httpClient.getParams().setParameter(
						ConnRoutePNames.DEFAULT_PROXY, proxyHost);
			}

			HttpResponse response = httpClient.execute(request);
			int httpCode = response.getStatusLine().getStatusCode();
			if (httpCode == 200) // 如果返回为200表示成功。其它都是失败
			{
				strResult = EntityUtils.toString(response.getEntity());

			}
			// Runs only when no exception was thrown before it.
			httpClient.getConnectionManager().shutdown();

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		}

		catch (ConnectTimeoutException e) {
			// This catch has to stay ahead of the IOException catch, because
			// ConnectTimeoutException is an IOException subclass.
			Log.e("zh", "请求超时！");
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strResult;

	}
}
