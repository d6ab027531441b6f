package com.garmetix.listener;

import android.view.View;

public interface TouchListener {

    /**
     * Implementations receive the touched view and its position in the list.
     */
    public boolean onItemTouch(View view, int position);
}
