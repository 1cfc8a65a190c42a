// Stand-in for the tab library's MaterialTabHost (not the real library): a row of text tabs.
package it.neokree.materialtabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MaterialTabHost extends LinearLayout {

    private final List<a> tabs = new ArrayList<>();
    private a selected;

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** A new tab, not yet added. */
    public a a() {
        return new a(getContext());
    }

    /** Adds the tab at the end of the row and shows it. */
    public void a(final a tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        tab.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabTapped(tab);
            }
        });
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    /** Marks the tab at this position selected, without telling any listener. */
    public void setSelectedNavigationItem(int position) {
        select(tabs.get(position));
    }

    private void onTabTapped(a tab) {
        a previous = selected;
        if (previous == tab) {
            if (tab.listener != null) {
                tab.listener.b(tab);
            }
            return;
        }
        select(tab);
        if (previous != null && previous.listener != null) {
            previous.listener.c(previous);
        }
        if (tab.listener != null) {
            tab.listener.a(tab);
        }
    }

    private void select(a tab) {
        if (selected != null) {
            selected.view.setSelected(false);
        }
        selected = tab;
        tab.view.setSelected(true);
    }
}
