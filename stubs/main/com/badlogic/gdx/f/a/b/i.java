// Stand-in for libGDX's obfuscated Table (com.badlogic.gdx.scenes.scene2d.ui.Table): hands on to libGDX 1.11.0.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

/** Table under its obfuscated names (the members are in {@link TableNames}). */
public class i extends Table implements TableNames {

    /** Table(). */
    public i() {
        super();
    }
}
