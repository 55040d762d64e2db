// Stand-in for libGDX's obfuscated EventListener (com.badlogic.gdx.scenes.scene2d.EventListener): hands on to libGDX 1.11.0.
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.scenes.scene2d.EventListener;

/**
 * EventListener under its obfuscated name. The code never names it; addListener a(...) takes the real
 * EventListener, so the ClickListener stand-in and libGDX's own listeners both fit.
 */
public interface d extends EventListener {
}
