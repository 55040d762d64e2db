// Stand-in for libGDX's obfuscated Action (com.badlogic.gdx.scenes.scene2d.Action): hands on to libGDX 1.11.0.
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Action under its obfuscated name. The code never names it: the action stand-ins (f.a.a.k, l, m, p) extend
 * their real libGDX actions, and the Actions stand-in and every member that takes an action use the real
 * Action type, so real and obfuscated actions mix freely.
 */
public abstract class a_2 extends Action {
}
