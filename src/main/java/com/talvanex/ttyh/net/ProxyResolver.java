package com.talvanex.ttyh.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

/**
 * 判断网络是否为代理上网方式
 * 
 */
public final class ProxyResolver {

	/**
	 * Returns a proxy only on an active MOBILE network with a non-empty system default host. WIFI,
	 * other network types, no active network or no ConnectivityManager all give null.
	 */
	public static ProxyInfo resolveProxy(final Context ctx) {

		ConnectivityManager mgr = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (mgr == null) {
			return null;
		}

		NetworkInfo ni = mgr.getActiveNetworkInfo();
		if (ni == null) {
			return null;
		}

		String type = ni.getTypeName();

		if (!type.equalsIgnoreCase("WIFI")) {
			if (type.equalsIgnoreCase("MOBILE")) {
				String host = Proxy.getDefaultHost();
				if (host == null || host.equals("")) {
					return null;
				}

				ProxyInfo info = new ProxyInfo();
				info.setHost(host);
				info.setPort(Proxy.getDefaultPort());
				info.enableWap();
				return info;
			}

		}
		return null;
	}
}
