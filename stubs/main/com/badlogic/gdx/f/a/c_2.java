// Stand-in for libGDX's obfuscated Event (com.badlogic.gdx.scenes.scene2d.Event): hands on to libGDX 1.11.0.
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.scenes.scene2d.Event;

/**
 * Event under its obfuscated name. The code never names it; the InputEvent stand-in (f_2) extends libGDX's
 * InputEvent and carries getListenerActor() d() itself.
 */
public class c_2 extends Event {
}
