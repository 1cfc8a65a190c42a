// Stand-in for the tab library's tab (not the real library): a text label with a listener.
package it.neokree.materialtabs;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class a {

    final TextView view;
    b listener;
    int position = -1;

    a(Context context) {
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
    }

    /** Sets the tab's text. */
    public a a(CharSequence text) {
        view.setText(text);
        return this;
    }

    /** Sets the listener told when this tab is tapped. */
    public a a(b listener) {
        this.listener = listener;
        return this;
    }

    /** The tab's position in its host, or -1 before it is added. */
    public int f() {
        return position;
    }
}
