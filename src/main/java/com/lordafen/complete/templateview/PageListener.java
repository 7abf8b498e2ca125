/*
 * Callback that PageListView invokes to fetch more items when scrolled to the end.
 */
package com.lordafen.complete.templateview;

public abstract interface PageListener {
    public void loadData();
}
