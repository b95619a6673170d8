package com.talvanex.ttyh.net;

/**
 * 网络代理属性
 * 
 */
public final class ProxyInfo {

	private String label = "";
	/**
	 * 代理服务器的主机名
	 */
	private String host = "";
	private String remark = "";
	/**
	 * 代理服务器的端口号
	 */
	private int port = 0;
	/**
	 * Only enableWap sets this flag, and nothing clears it.
	 */
	private boolean wap = false;

	/**
	 * Starts with an empty host, port 0 and wap off.
	 */
	public ProxyInfo() {
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setHost(String host) {
		this.host = host;
	}
	
	public String getHost() {
		return this.host;
	}

	public boolean isWap() {
		return wap;
	}

	public void enableWap() {
		this.wap = true;
	}

}
