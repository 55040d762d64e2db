package com.lanvivik.single.liner.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.Align;

/**
 * Draws image tinted with one of two colors before anything the superclass draws.
 */
public class TintedImage extends Button {
  protected Sprite image;
  private Color normalColor;
  private Color highlightColor;
  public TintedImage(Sprite image, Color color,
      Button.ButtonStyle style) {
    super(style);
    this.image = image;
    this.normalColor = color.cpy();
    // highlightColor is built on a new instance, so mul(0.6f) and the write to .a go to that new
    // object.
    highlightColor = new Color(color).mul(0.6f);
    highlightColor.a = 1.0f;
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    float packedColor = batch.getPackedColor();
    // isPressed() picks the highlight color over the normal one.
    if (isPressed()) {
      batch.setColor(highlightColor);
    } else {
      batch.setColor(normalColor);
    }
    batch.draw(image,
        getX(Align.center) - image.getWidth() / 2.0f,
        getY(Align.center) - image.getHeight() / 2.0f);
    batch.setPackedColor(packedColor);
    super.draw(batch, parentAlpha);
  }
}
