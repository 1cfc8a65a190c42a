// Stand-in for the tab library's tab listener (not the real library).
package it.neokree.materialtabs;

public interface MaterialTabListener {

    /** The tab was tapped and is now selected. */
    void onTabSelected(MaterialTab tab);

    /** The tab was tapped while already selected. */
    void onTabReselected(MaterialTab tab);

    /** The tab was selected and another tab was tapped. */
    void onTabUnselected(MaterialTab tab);
}
