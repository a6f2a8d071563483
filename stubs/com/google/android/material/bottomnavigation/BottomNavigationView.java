// Stand-in for Material's BottomNavigationView: one tappable entry per item of the menu that its
// layout names in app:menu; a tap or setSelectedItemId asks the listener and checks the item.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

public class BottomNavigationView extends LinearLayout {
    public final Menu menu;
    public OnNavigationItemSelectedListener listener;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        menu = new PopupMenu(context, this).getMenu();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeName(i).equals("menu")) {
                new MenuInflater(context).inflate(attrs.getAttributeResourceValue(i, 0), menu);
            }
        }
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            Button entry = new Button(context);
            entry.setText(item.getTitle());
            entry.setOnClickListener(v -> setSelectedItemId(item.getItemId()));
            addView(entry, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public Menu getMenu() {
        return menu;
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Material checks the item when no listener is set and ignores unknown ids; this stub checks
     * it only when a listener returns true, and gives the listener null for an unknown id.
     */
    public void setSelectedItemId(int itemId) {
        MenuItem item = menu.findItem(itemId);
        if (listener != null && listener.onNavigationItemSelected(item)) {
            item.setChecked(true);
        }
    }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
