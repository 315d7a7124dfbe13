package com.ixvora.xzy.ui.widget.recyclerviewpager;

/**
 * Where a position lies in a paged grid of rows x columns.
 */
public interface PageInfo {
    boolean isInLastRow(int index);

    boolean isLastColumn(int position);

    boolean isLastInPage(int position);
}
