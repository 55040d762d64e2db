package com.lanvivik.single.liner.actor;

import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.screen.BaseScreen;
import com.lanvivik.single.liner.util.Ads;

public class RemoveAdsPanel extends com.badlogic.gdx.f.a.b.n {
  private LinerGame game;
  private com.badlogic.gdx.graphics.g2d.l icon;
  private com.badlogic.gdx.f.a.b.a_2 removeAdsButton;
  public RemoveAdsPanel(final LinerGame game) {
    super();
    this.game = game;
    this.icon = game.flusher.removeAdBg;
    // The first argument is the smaller of the virtual width and boardWidth, so on wide
    // screens the panel stops at that cap.
    c(Math.min(BaseScreen.virtualWidth, LinerGame.boardWidth), LinerGame.bottomMargin);
    a(BaseScreen.virtualWidth / 2.0f, BaseScreen.virtualHeight - LinerGame.topMargin, 2);
    com.badlogic.gdx.f.a.b.a_2.a_3 style = new com.badlogic.gdx.f.a.b.a_2.a_3();
    style.a = new com.badlogic.gdx.f.a.c.k(game.flusher.removeAdButton);
    removeAdsButton = new com.badlogic.gdx.f.a.b.a_2(style);
    removeAdsButton.a(new com.badlogic.gdx.f.a.c.d_2() {
      @Override
      public void b(com.badlogic.gdx.f.a.f_2 actor, float x, float y) {
        // The tap is reported to Ads and the tracker before the purchase flow starts.
        Ads.onButtonClick();
        game.tracker.logEvent("remove_ads_from_placeholder");
        game.resultListener.onOpen();
      }
    });
    removeAdsButton.a(m(), 1f, 18);
    b(removeAdsButton);
  }
  @Override
  public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
    // The icon is drawn before super.a, so whatever the superclass draws, including the button,
    // ends up on top of it.
    batch.a(icon, k(), l(),
        r(), s(),
        m(), n(),
        t(), u(),
        v());
    super.a(batch, parentAlpha);
  }
}
