/*
 * RecyclerView layout that places items in one horizontal, non-reversed row, built with a null
 * context.
 */
package br.com.ralratro.mobitsplaza.componente;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The horizontal layout of the modalidades carousel.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager() {
        super(null, HORIZONTAL, false);
    }
}
