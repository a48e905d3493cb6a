// Stand-in for SmartRefreshLayout 1.x (no registry serves it): a header is any view the layout shows
// above its content while it is pulled down or refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * A header here gets no pull, release or finish callbacks, which the library's header interface
 * has.
 */
public interface RefreshHeader {
    View getView();
}
