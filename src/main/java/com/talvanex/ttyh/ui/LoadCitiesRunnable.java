/*
 * Loads city names for the position screen. It gets a JSON string from
 * WeweApplication.dianPin.getCities(). If "status" is "OK", it appends each entry of the "cities"
 * array to the activity's list and then sends message 0 to the static handler, which fills the
 * adapter.
 */
package com.talvanex.ttyh.ui;

import android.os.Message;

import com.talvanex.ttyh.WeweApplication;
import com.talvanex.ttyh.utils.TextHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LoadCitiesRunnable implements Runnable {
    final PostionActivity activity;

    LoadCitiesRunnable(PostionActivity positionactivity) {
        activity = positionactivity;
    }

    @Override
    public final void run() {
        String citiesString;
        JSONObject root;
        JSONArray citiesArray;
        int i;
        citiesString = WeweApplication.dianPin.getCities();

        try {
        	root = new JSONObject(citiesString);
            String result = root.getString("status");
            // A status other than "OK" returns before any message is sent, so the adapter is not
            // set. A JSONException is printed and also sends nothing.
            if(!result.equals("OK"))
            	return;
        	citiesArray = root.getJSONArray("cities");
        	 for(i=0;i<citiesArray.length();i++){
        		 activity.cities.add(new TextHolder(citiesArray.getString(i)));
        	 }
        	 Message message = new Message();
     		message.what = 0;
     		PostionActivity.getHandler().sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
