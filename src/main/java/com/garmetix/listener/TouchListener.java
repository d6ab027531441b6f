package com.garmetix.listener;

import android.view.View;

public interface TouchListener {

    /**
     * Implementations receive the touched view and mna as the caller passes them.
     */
    public boolean onItemTouch(View view, int mna);
}
