/*
 * Keeps the ordered list of drag items for a grid and reuses one DragItem per view through
 * viewMap, so a view that is inserted again keeps its scroller. insert and removeAt follow
 * LinkedList index rules and throw for positions out of range.
 */
package com.velvarel.agent.view.handygridview;

import android.view.View;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

public class DragItemList {

    private LinkedHashMap<View, DragItem> viewMap = new LinkedHashMap<>();

    private LinkedList<DragItem> items = new LinkedList<>();

    private HandyGridView gridView;

    public DragItemList(HandyGridView gridView) {
        this.gridView = gridView;
    }

    public void insert(int pos, View v) {
        DragItem item = viewMap.get(v);
        if (item == null) {
            item = new DragItem(v);
            item.setGridView(gridView);
            viewMap.put(v, item);

        }
        items.add(pos, item);
    }

    public boolean remove(DragItem item) {
        // This matches by DragItem.equals, so any item wrapping the same view counts.
        return items.remove(item);
    }

    public void removeAt(int position) {
        items.remove(position);
    }

    public DragItem get(int position) {
        return items.get(position);
    }

    public int size() {
        return items.size();
    }

    public void clear() {
        viewMap.clear();
        Iterator<DragItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            DragItem item = iterator.next();
            // Stops any running scroll so that no frame callback touches a removed item.
            item.cancel();
            iterator.remove();
        }

    }
}
