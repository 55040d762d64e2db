// Stand-in for libGDX's obfuscated RotateByAction (com.badlogic.gdx.scenes.scene2d.actions.RotateByAction): hands on to libGDX 1.11.0.
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;

/** RotateByAction under its obfuscated names (WinScreen's spinner: 360 degrees a second, repeated). */
public class m extends RotateByAction {

    /** RotateByAction(). */
    public m() {
        super();
    }

    /** setInterpolation(Interpolation) (TemporalAction). */
    public void a(Interpolation interpolation) {
        setInterpolation(interpolation);
    }

    /** setDuration(float) (TemporalAction). */
    public void e(float duration) {
        setDuration(duration);
    }

    /** setAmount(float). */
    public void d(float rotationAmount) {
        setAmount(rotationAmount);
    }
}
