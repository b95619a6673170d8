/*
 * Fetches deal data as JSON over HTTP and pages through one city's deals. The static deals list
 * and dealIds set are shared by every instance and its callers: loadNextPage adds ids to dealIds
 * but leaves filling deals to the caller, and clearing dealIds restarts paging at page one. A
 * network failure makes get return empty text, which then fails JSON parsing in loadNextPage, so
 * that call returns null.
 */
package com.talvanex.ttyh.dianping;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 团购接口：有团购的城市，按页加载一个城市的团购
 */
public class DealFetcher {
	/** 已加载的团购（JSONObject） */
	public static List deals = new ArrayList();
	/** 已见过的团购id */
	public static Set dealIds = new HashSet();

	private static final String API_URL = "http://deals.example/v1/";
	private static final int PAGE_SIZE = 10;
	/**
	 * Number of pages already loaded; each request asks for page + 1.
	 */
	private int page;

	/** 有团购的城市：{"status":"OK","cities":[...]}，失败时为"" */
	public String getCities() {
		return get(API_URL + "metadata/get_cities_with_deals");
	}

	/**
	 * 加载城市团购的下一页（dealIds清空后从第一页开始），返回这一页里没见过的团购，失败时返回null
	 */
	public List loadNextPage(String city) {
		// The reset depends on callers clearing dealIds, e.g. after two pages, clearing it makes
		// this call request page 1 again.
		if (dealIds.isEmpty())
			page = 0;
		try {
			JSONObject root = new JSONObject(get(API_URL + "deal/find_deals?city="
					+ URLEncoder.encode(city, "UTF-8") + "&page=" + (page + 1) + "&limit=" + PAGE_SIZE));
			if (!root.getString("status").equals("OK"))
				return null;
			// Advanced only after an OK status, so a failed page is requested again on the next
			// call.
			page++;
			JSONArray array = root.getJSONArray("deals");
			List list = new ArrayList();
			for (int i = 0; i < array.length(); i++) {
				JSONObject deal = array.getJSONObject(i);
				// Set.add returns false for an id already seen, so duplicates across pages are
				// dropped; a page of only duplicates gives an empty list.
				if (dealIds.add(deal.getString("deal_id")))
					list.add(deal);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String get(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = is.read(buf)) > 0;)
				out.write(buf, 0, n);
			is.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
