package com.lanvivik.single.liner.actor;

/**
 * Draws image tinted with one of two colors before anything the superclass draws.
 */
public class TintedImage extends com.badlogic.gdx.f.a.b.a_2 {
  protected com.badlogic.gdx.graphics.g2d.l image;
  private com.badlogic.gdx.graphics.b_2 normalColor;
  private com.badlogic.gdx.graphics.b_2 highlightColor;
  public TintedImage(com.badlogic.gdx.graphics.g2d.l image, com.badlogic.gdx.graphics.b_2 color,
      com.badlogic.gdx.f.a.b.a_2.a_3 style) {
    super(style);
    this.image = image;
    this.normalColor = color.d();
    // highlightColor is built on a new instance, so a(0.6f) and the write at 528 go to that new
    // object.
    highlightColor = new com.badlogic.gdx.graphics.b_2(color).a(0.6f);
    highlightColor.L = 1.0f;
  }

  @Override
  public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
    float alpha = batch.e();
    // H() picks the highlight color over the normal one.
    if (H()) {
      batch.a(highlightColor);
    } else {
      batch.a(normalColor);
    }
    batch.a(image,
        a(1) - image.d() / 2.0f,
        b(1) - image.e() / 2.0f);
    batch.a(alpha);
    super.a(batch, parentAlpha);
  }
}
