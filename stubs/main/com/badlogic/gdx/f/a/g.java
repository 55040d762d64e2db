// Stand-in for libGDX's obfuscated InputListener (com.badlogic.gdx.scenes.scene2d.InputListener): hands on to libGDX 1.11.0.
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * InputListener under its obfuscated name. The code never names it: its listeners are ClickListeners
 * (f.a.c.d_2, which extends libGDX's ClickListener and routes touchDown, touchUp and touchDragged itself).
 */
public class g extends InputListener {
}
