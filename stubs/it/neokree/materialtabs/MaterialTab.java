// Stand-in for the tab library's tab (not the real library): a text label with a listener.
package it.neokree.materialtabs;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class MaterialTab {

    final TextView view;
    MaterialTabListener listener;
    int position = -1;

    MaterialTab(Context context) {
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
    }

    /** Sets the tab's text. */
    public MaterialTab setText(CharSequence text) {
        view.setText(text);
        return this;
    }

    /** Sets the listener told when this tab is tapped. */
    public MaterialTab setTabListener(MaterialTabListener listener) {
        this.listener = listener;
        return this;
    }

    /** The tab's position in its host, or -1 before it is added. */
    public int getPosition() {
        return position;
    }
}
