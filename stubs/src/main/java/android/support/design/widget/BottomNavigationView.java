/*
 * Stand-in for the design library's BottomNavigationView (not served here): a framework
 * ActionMenuView that shows the menu named by the layout's app:menu attribute and hands each
 * tapped item to its OnNavigationItemSelectedListener.
 */
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ActionMenuView;

public class BottomNavigationView extends ActionMenuView {

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i))) {
                new MenuInflater(context).inflate(attrs.getAttributeResourceValue(i, 0), getMenu());
            }
        }
    }

    public void setOnNavigationItemSelectedListener(final OnNavigationItemSelectedListener listener) {
        // It keeps no checked item, unlike the design library's view.
        setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return listener.onNavigationItemSelected(item);
            }
        });
    }
}
