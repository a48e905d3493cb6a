// Stand-in for SmartRefreshLayout 1.x (no registry serves it): the layout type handed to the listeners.
package com.scwang.smartrefresh.layout.api;

/**
 * This interface is empty here, so listeners must cast it to finish; the library's interface has
 * the finish calls.
 */
public interface RefreshLayout {
}
