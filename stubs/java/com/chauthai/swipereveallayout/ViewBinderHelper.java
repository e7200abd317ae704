package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the SwipeRevealLayout library's ViewBinderHelper (see SwipeRevealLayout): keeps each
 * row's open or closed state by item id across recycled views, and with openOnlyOne closes the other
 * rows when one opens.
 */
public class ViewBinderHelper {
    private final Map<String, Boolean> openStates = new HashMap<>();
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private boolean openOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    public void bind(SwipeRevealLayout layout, final String id) {
        for (Iterator<SwipeRevealLayout> it = layouts.values().iterator(); it.hasNext(); ) {
            if (it.next() == layout) it.remove();
        }
        layouts.put(id, layout);
        layout.setState(Boolean.TRUE.equals(openStates.get(id)), false, false);
        layout.stateListener = (view, opened) -> {
            openStates.put(id, opened);
            if (opened && openOnlyOne) {
                for (Map.Entry<String, SwipeRevealLayout> entry : new HashMap<>(layouts).entrySet()) {
                    if (!entry.getKey().equals(id) && entry.getValue().isOpened()) closeLayout(entry.getKey());
                }
            }
        };
    }

    public void closeLayout(String id) {
        openStates.put(id, false);
        SwipeRevealLayout layout = layouts.get(id);
        if (layout != null) layout.close(true);
    }
}
