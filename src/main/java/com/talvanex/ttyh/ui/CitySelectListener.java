/*
 * Saves the tapped city as the stored city name, commits it and goes back. When the tapped text
 * differs from the stored value (read with an empty default), the static
 * DianPingActivity.needRefresh flag is set to true. Nothing here ever resets that flag.
 */
package com.talvanex.ttyh.ui;

import android.view.View;
import android.widget.AdapterView;

import com.talvanex.ttyh.WeweApplication;
import com.talvanex.ttyh.utils.TextHolder;

final class CitySelectListener implements AdapterView.OnItemClickListener {
    final PostionActivity activity;

    CitySelectListener(PostionActivity positionactivity) {
        activity = positionactivity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        TextHolder holder = (TextHolder)parent.getItemAtPosition(position);
        if(!activity.preferences.getString(WeweApplication.CITY_NAME, "").equals(holder.getText()))
     	   DianPingActivity.needRefresh = true;
         activity.editor.putString(WeweApplication.CITY_NAME, holder.getText());
         activity.editor.commit();
        activity.onBackPressed();
    }
}
