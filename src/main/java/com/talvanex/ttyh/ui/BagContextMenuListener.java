/*
 * Builds the context menu for a bag entry with two items, ids 1 and 2; whatever handles the
 * selection tells the items apart only by these ids.
 */
package com.talvanex.ttyh.ui;

import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;

final class BagContextMenuListener implements View.OnCreateContextMenuListener {
    final MyBagActivity activity;

    BagContextMenuListener(MyBagActivity mybagactivity) {
        activity = mybagactivity;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(Menu.NONE, 1, Menu.NONE, "\u67E5\u770B\u539F\u56FE");
        menu.add(Menu.NONE, 2, Menu.NONE, "\u5220\u9664");
    }
}
