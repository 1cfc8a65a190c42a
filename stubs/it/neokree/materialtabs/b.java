// Stand-in for the tab library's tab listener (not the real library).
package it.neokree.materialtabs;

public interface b {

    /** The tab was tapped and is now selected. */
    void a(a tab);

    /** The tab was tapped while already selected. */
    void b(a tab);

    /** The tab was selected and another tab was tapped. */
    void c(a tab);
}
