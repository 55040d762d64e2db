package com.lanvivik.single.liner.actor;

import com.lanvivik.single.liner.LinerGame;

public class ShadowedImage extends TintedImage {
  private com.badlogic.gdx.graphics.g2d.l region;
  private com.badlogic.gdx.graphics.b_2 shadowColor;
  private com.badlogic.gdx.graphics.b_2 textColor;
  private com.badlogic.gdx.f.a.b.n shadowGroup;
  private com.badlogic.gdx.graphics.g2d.b_2 font;
  private com.badlogic.gdx.f.a.b.f_2 label;
  private float shadowScale = 1.15f;
  public ShadowedImage(LinerGame game, com.badlogic.gdx.graphics.b_2 normalColor, com.badlogic.gdx.graphics.b_2 shadowColor,
      com.badlogic.gdx.graphics.b_2 textColor, com.badlogic.gdx.f.a.b.a_2.a_3 style) {
    super(game.flusher.badgeBackground, normalColor, style);
    region = game.flusher.badgeRegion;
    this.shadowColor = shadowColor;
    this.textColor = textColor;
    font = game.flusher.badgeFont;
    // Draws badgeRegion twice behind the label: enlarged by shadowScale, then tinted with
    // shadowColor, and both are halved by factor. For a region 100 wide this gives 57.5 and 50.
    shadowGroup = new com.badlogic.gdx.f.a.b.n() {
      float factor = 0.5f;

      @Override
      public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
        float alpha = batch.e();
        batch.a(com.badlogic.gdx.graphics.b_2.c);
        // label is assigned only at 598, so this group must not be drawn before the constructor
        // finishes.
        batch.a(region, label.a(1) - region.d() * shadowScale * t() / 2 * factor,
            label.b(1) - region.e() * shadowScale * u() / 2 * factor,
            region.d() * shadowScale * t() * factor,
            region.e() * shadowScale * u() * factor);
        batch.a(ShadowedImage.this.shadowColor);
        batch.a(region, label.a(1) - region.d() * t() / 2 * factor,
            label.b(1) - region.e() * u() / 2 * factor,
            region.d() * t() * factor,
            region.e() * u() * factor);
        batch.a(alpha);
        super.a(batch, parentAlpha);
      }

      @Override
      public float K() {
        return region.d();
      }

      @Override
      public float L() {
        return region.e();
      }
    };
    // W() runs before m() and n() of shadowGroup are read at 600 and 602.
    shadowGroup.W();
    com.badlogic.gdx.f.a.b.f_2.a_2 labelStyle = new com.badlogic.gdx.f.a.b.f_2.a_2(font, textColor);
    // The label starts empty.
    label = new com.badlogic.gdx.f.a.b.f_2("", labelStyle);
    label.e(1);
    label.a(shadowGroup.m() * 0.6f, shadowGroup.n() / 2, 1);
    shadowGroup.b(label);
    shadowGroup.a(m() * 0.5f - shadowGroup.m() / 2 * shadowGroup.t(), -shadowGroup.n() * 0.7f * shadowGroup.u());
  }
}
