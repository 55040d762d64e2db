package com.lanvivik.single.liner.actor;

/**
 * Draws image tinted with one of two colors before anything the superclass draws.
 */
public class TintedImage extends com.badlogic.gdx.scenes.scene2d.ui.Button {
  protected com.badlogic.gdx.graphics.g2d.Sprite image;
  private com.badlogic.gdx.graphics.Color normalColor;
  private com.badlogic.gdx.graphics.Color highlightColor;
  public TintedImage(com.badlogic.gdx.graphics.g2d.Sprite image, com.badlogic.gdx.graphics.Color color,
      com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle style) {
    super(style);
    this.image = image;
    this.normalColor = color.cpy();
    // highlightColor is built on a new instance, so a(0.6f) and the write at 528 go to that new
    // object.
    highlightColor = new com.badlogic.gdx.graphics.Color(color).mul(0.6f);
    highlightColor.a = 1.0f;
  }

  @Override
  public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
    float alpha = batch.getPackedColor();
    // H() picks the highlight color over the normal one.
    if (isPressed()) {
      batch.setColor(highlightColor);
    } else {
      batch.setColor(normalColor);
    }
    batch.draw(image,
        getX(1) - image.getWidth() / 2.0f,
        getY(1) - image.getHeight() / 2.0f);
    batch.setPackedColor(alpha);
    super.draw(batch, parentAlpha);
  }
}
