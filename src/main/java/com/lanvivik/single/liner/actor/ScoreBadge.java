package com.lanvivik.single.liner.actor;

import com.badlogic.gdx.f.a.b.f_2;
import com.badlogic.gdx.f.a.e_2;
import com.badlogic.gdx.graphics.b_2;
import com.badlogic.gdx.graphics.g2d.l;
import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.ads.AdManager;

/**
 * Badge that draws a count over two stacked circles. While the count is zero, its text is set to
 * "AD" about once a second.
 */
public class ScoreBadge extends TintedImage {
    private int count;
    private AdManager adProvider;
    private l numberRegion;
    private b_2 outlineColor;
    private b_2 textColor;
    private com.badlogic.gdx.graphics.g2d.b_2 font;

    public ScoreBadge(LinerGame game, b_2 bgColor, final b_2 outlineColor, final b_2 textColor,
            com.badlogic.gdx.f.a.b.a_2.a_3 scaleMode) {
        super(game.flusher.badgeBackground, bgColor, scaleMode);
        this.adProvider = game.adManager;
        this.numberRegion = game.flusher.badgeRegion;
        this.outlineColor = outlineColor;
        this.textColor = textColor;
        font = game.flusher.badgeFont;
        f_2.a_2 labelStyle = new f_2.a_2(font, textColor);
        label = new f_2("" + count, labelStyle) {
            @Override
            public float K() {
                return numberRegion.d();
            }

            @Override
            public float L() {
                return numberRegion.e();
            }

            @Override
            public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
                float orig = batch.e();
                // enlarged backing circle first, then the outline-colored circle on top
                batch.a(com.badlogic.gdx.graphics.b_2.c);
                // Both circles are centred on (label.a(1), label.b(1)) by subtracting half of each
                // size. The backing one is pulseScale larger: for a 40-unit region and t() of 1,
                // it is 46 wide starting 23 left of centre, while the outline circle is 40 wide
                // starting 20 left.
                batch.a(numberRegion, label.a(1) - numberRegion.d() * pulseScale * t()/2,
                        label.b(1) - numberRegion.e() * pulseScale * u()/2,
                        numberRegion.d() * pulseScale * t(),
                        numberRegion.e() * pulseScale * u());
                batch.a(outlineColor);
                batch.a(numberRegion, label.a(1) - numberRegion.d() * t()/2,
                        label.b(1) - numberRegion.e() * u()/2,
                        numberRegion.d() * t(),
                        numberRegion.e() * u());

                // Puts back the color read at the start, so the label text and later drawing keep
                // it.
                batch.a(orig);

                super.a(batch, parentAlpha);
            }
        };
        label.e(1);

    }

    /**
     * Field initializers run before the constructor body, so pulseScale already holds 1.15
     * whenever the label above draws.
     */
    private float pulseScale = 1.15f;
    float elapsed;

    @Override
    public void a(float delta) {
        super.a(delta);
        elapsed += delta;

        // The test is strictly greater than 1. At a delta of 0.25, elapsed reaches exactly 1.0
        // after four updates and resets on the fifth.
        if (elapsed > 1) {
            elapsed = 0;

            if (count ==0)
                if (adProvider.isRewardedReady()) {
                    label.a("AD");
                } else {
                    label.a("AD");
                }
        }
    }

    private f_2 label;

    public void attachLabel() {
        b(label);
        // Uses 90% of the image width and 10% of its height, e.g. (90, 10) for a 100 by 100 image.
        // The stage hook below uses the same values, so keep both alike.
        label.a(image.d() * .9f, image.e() * 0.1f, 1);
    }

    public void clearLabel() {
        label.a();
    }

    @Override
    protected void a(e_2 stage) {
        super.a(stage);
        // label stays null until the constructor body assigns it, so any earlier call must skip
        // it.
        if (label != null) {
            label.a(image.d() * .9f, image.e() * 0.1f, 1);
        }
    }

    public void setCount(int value) {
        // count is never below zero.
        this.count = Math.max(value, 0);
        label.a("" + count);
        label.f(0.5F);
        label.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.b(1.1f, 1.1f, 0.125f),
                com.badlogic.gdx.f.a.a.a_2.b(1.0f, 1.0f, 0.0833f)));
    }

}
