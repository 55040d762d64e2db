/*
 * Draws a tinted badge image with a small count label over two concentric circles near its lower
 * right corner. The label is built in the constructor but only appears after attachLabel. setCount
 * clamps negative values to 0, updates the text and plays a short grow-and-settle animation. While
 * the count is 0, act sets the label text to AD about once per second.
 */
package com.lanvivik.single.liner.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.ads.AdManager;

public class ScoreBadge extends TintedImage {
    private int count;
    private AdManager adProvider;
    private Sprite numberRegion;
    private Color outlineColor;
    private Color textColor;
    private BitmapFont font;

    public ScoreBadge(LinerGame game, Color bgColor, final Color outlineColor, final Color textColor,
            Button.ButtonStyle style) {
        super(game.assets.badgeBackground, bgColor, style);
        this.adProvider = game.adManager;
        this.numberRegion = game.assets.badgeRegion;
        this.outlineColor = outlineColor;
        this.textColor = textColor;
        font = game.assets.badgeFont;
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, textColor);
        // The label's preferred size is the circle region's size, so layout sizes it as one circle
        // whatever the text is.
        label = new Label("" + count, labelStyle) {
            @Override
            public float getPrefWidth() {
                return numberRegion.getWidth();
            }

            @Override
            public float getPrefHeight() {
                return numberRegion.getHeight();
            }

            @Override
            public void draw(Batch batch, float parentAlpha) {
                // The batch color is saved here and restored after the circles, so their tints do
                // not reach the text or later draws.
                float packedColor = batch.getPackedColor();
                // enlarged backing circle first, then the outline-colored circle on top
                batch.setColor(Color.WHITE);
                // Both circles are centred on (label.getX(Align.center), label.getY(Align.center)) by subtracting half of each
                // size. The backing one is pulseScale larger: for a 40-unit region and getScaleX() of 1,
                // it is 46 wide starting 23 left of centre, while the outline circle is 40 wide
                // starting 20 left.
                batch.draw(numberRegion, label.getX(Align.center) - numberRegion.getWidth() * pulseScale * getScaleX()/2,
                        label.getY(Align.center) - numberRegion.getHeight() * pulseScale * getScaleY()/2,
                        numberRegion.getWidth() * pulseScale * getScaleX(),
                        numberRegion.getHeight() * pulseScale * getScaleY());
                batch.setColor(outlineColor);
                batch.draw(numberRegion, label.getX(Align.center) - numberRegion.getWidth() * getScaleX()/2,
                        label.getY(Align.center) - numberRegion.getHeight() * getScaleY()/2,
                        numberRegion.getWidth() * getScaleX(),
                        numberRegion.getHeight() * getScaleY());

                batch.setPackedColor(packedColor);

                // The text is drawn last, on top of both circles.
                super.draw(batch, parentAlpha);
            }
        };
        label.setAlignment(Align.center);

    }

    /**
     * How much larger the white backing circle is than the outline circle. With 1.15, the white
     * ring shows 7.5% of the region width on each side.
     */
    private float pulseScale = 1.15f;
    /**
     * Seconds since the last text refresh in act. It resets to 0 once it passes 1, so the refresh
     * runs about once a second at any frame rate.
     */
    float elapsed;

    @Override
    public void act(float delta) {
        super.act(delta);
        elapsed += delta;

        if (elapsed > 1) {
            elapsed = 0;

            if (count ==0)
                if (adProvider.isRewardedReady()) {
                    label.setText("AD");
                } else {
                    label.setText("AD");
                }
        }
    }

    private Label label;

    public void attachLabel() {
        addActor(label);
        // Centres the label at 90% of the image width and 10% of its height. A 100×80 image puts
        // it at (90, 8).
        label.setPosition(image.getWidth() * .9f, image.getHeight() * 0.1f, Align.center);
    }

    public void clearLabel() {
        label.remove();
    }

    /**
     * Repeats the label placement whenever the badge gets a new parent, using the image size at
     * that moment.
     */
    @Override
    protected void setParent(Group stage) {
        super.setParent(stage);
        if (label != null) {
            label.setPosition(image.getWidth() * .9f, image.getHeight() * 0.1f, Align.center);
        }
    }

    /**
     * Negative values show as 0. The label snaps to half scale, grows to 1.1 over 0.125 s and
     * settles to 1.0 over about 0.083 s, a pop of about 0.21 s in all.
     */
    public void setCount(int value) {
        this.count = Math.max(value, 0);
        label.setText("" + count);
        label.setScale(0.5F);
        label.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.125f),
                Actions.scaleTo(1.0f, 1.0f, 0.0833f)));
    }

}
