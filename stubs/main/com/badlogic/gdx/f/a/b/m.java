// Stand-in for libGDX's obfuscated Widget (com.badlogic.gdx.scenes.scene2d.ui.Widget): hands on to libGDX 1.11.0.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.ActorColors;
import com.badlogic.gdx.f.a.ActorNames;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

/** Widget under its obfuscated names; libGDX's draw reaches the code's override (AnimatedIcon). */
public class m extends Widget implements ActorNames {

    /** Widget(). */
    public m() {
        super();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        ActorColors.sync(this);
        a(com.badlogic.gdx.graphics.g2d.a_2.of(batch), parentAlpha);
    }

    /** draw(Batch, float). */
    public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }
}
