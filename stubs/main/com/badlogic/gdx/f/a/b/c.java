// Stand-in for libGDX's obfuscated Cell (com.badlogic.gdx.scenes.scene2d.ui.Cell): hands on to libGDX 1.11.0.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.scenes.scene2d.ui.Cell;

/**
 * Cell under its obfuscated names. libGDX's Table makes its cells itself (from a pool of real Cells), so this
 * does not extend Cell: it holds the real cell a Table stand-in's add() returned and hands each call on to it.
 */
public class c {
    private final Cell<?> cell;

    c(Cell<?> cell) {
        this.cell = cell;
    }

    /** expand() (CalendarWidget's seven day columns share the grid's width). */
    public c c() {
        cell.expand();
        return this;
    }
}
