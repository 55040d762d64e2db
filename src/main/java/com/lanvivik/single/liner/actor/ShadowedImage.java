/*
 * Builds a tinted badge image plus a separate group that draws a two-layer badge from badgeRegion
 * and holds a centered text label. The group's draw paints the region in white at shadowScale,
 * then tints it with shadowColor at normal size, both halved by factor.
 */
package com.lanvivik.single.liner.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Align;
import com.lanvivik.single.liner.LinerGame;

public class ShadowedImage extends TintedImage {
  private Sprite region;
  private Color shadowColor;
  private Color textColor;
  private WidgetGroup shadowGroup;
  private BitmapFont font;
  private Label label;
  /**
   * Size of the white outer layer relative to the tinted one; 1.15 leaves a rim 7.5% of the
   * region's size on each side.
   */
  private float shadowScale = 1.15f;
  public ShadowedImage(LinerGame game, Color normalColor, Color shadowColor,
      Color textColor, Button.ButtonStyle style) {
    super(game.assets.badgeBackground, normalColor, style);
    region = game.assets.badgeRegion;
    this.shadowColor = shadowColor;
    this.textColor = textColor;
    font = game.assets.badgeFont;
    shadowGroup = new WidgetGroup() {
      float factor = 0.5f;

      @Override
      public void draw(Batch batch, float parentAlpha) {
        // Saves the batch color and restores it after both draws so the tint does not reach the
        // label or later actors.
        float packedColor = batch.getPackedColor();
        batch.setColor(Color.WHITE);
        // label is assigned only below, so this group must not be drawn before the constructor
        // finishes.
        batch.draw(region, label.getX(Align.center) - region.getWidth() * shadowScale * getScaleX() / 2 * factor,
            label.getY(Align.center) - region.getHeight() * shadowScale * getScaleY() / 2 * factor,
            region.getWidth() * shadowScale * getScaleX() * factor,
            region.getHeight() * shadowScale * getScaleY() * factor);
        batch.setColor(ShadowedImage.this.shadowColor);
        batch.draw(region, label.getX(Align.center) - region.getWidth() * getScaleX() / 2 * factor,
            label.getY(Align.center) - region.getHeight() * getScaleY() / 2 * factor,
            region.getWidth() * getScaleX() * factor,
            region.getHeight() * getScaleY() * factor);
        batch.setPackedColor(packedColor);
        super.draw(batch, parentAlpha);
      }

      @Override
      public float getPrefWidth() {
        return region.getWidth();
      }

      @Override
      public float getPrefHeight() {
        return region.getHeight();
      }
    };
    // pack() runs before getWidth() and getHeight() of shadowGroup are read.
    shadowGroup.pack();
    Label.LabelStyle labelStyle = new Label.LabelStyle(font, textColor);
    label = new Label("", labelStyle);
    label.setAlignment(Align.center);
    // The label is centered at 60% of the group's width and half its height.
    label.setPosition(shadowGroup.getWidth() * 0.6f, shadowGroup.getHeight() / 2, Align.center);
    shadowGroup.addActor(label);
    // Centers the group horizontally on this image and moves it down by 70% of its own height, so
    // it hangs below the bottom edge.
    shadowGroup.setPosition(getWidth() * 0.5f - shadowGroup.getWidth() / 2 * shadowGroup.getScaleX(), -shadowGroup.getHeight() * 0.7f * shadowGroup.getScaleY());
  }
}
