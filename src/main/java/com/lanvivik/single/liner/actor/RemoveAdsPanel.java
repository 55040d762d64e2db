package com.lanvivik.single.liner.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.screen.BaseScreen;
import com.lanvivik.single.liner.util.Ads;

public class RemoveAdsPanel extends WidgetGroup {
  private LinerGame game;
  private Sprite icon;
  private Button removeAdsButton;
  public RemoveAdsPanel(final LinerGame game) {
    super();
    this.game = game;
    this.icon = game.assets.removeAdBg;
    // The first argument is the smaller of the virtual width and bannerWidth, so on wide
    // screens the panel stops at that cap.
    setSize(Math.min(BaseScreen.virtualWidth, LinerGame.bannerWidth), LinerGame.bannerHeight);
    setPosition(BaseScreen.virtualWidth / 2.0f, BaseScreen.virtualHeight - LinerGame.topMargin, Align.top);
    Button.ButtonStyle style = new Button.ButtonStyle();
    style.up = new SpriteDrawable(game.assets.removeAdButton);
    removeAdsButton = new Button(style);
    removeAdsButton.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        // The tap plays the click and is reported to the host before the purchase flow starts.
        Ads.playClick();
        game.host.logEvent("remove_ads_from_placeholder");
        game.resultListener.onOpen();
      }
    });
    removeAdsButton.setPosition(getWidth(), 1f, Align.topRight);
    addActor(removeAdsButton);
  }
  @Override
  public void draw(Batch batch, float parentAlpha) {
    // The icon is drawn before super.draw, so whatever the superclass draws, including the button,
    // ends up on top of it.
    batch.draw(icon, getX(), getY(),
        getOriginX(), getOriginY(),
        getWidth(), getHeight(),
        getScaleX(), getScaleY(),
        getRotation());
    super.draw(batch, parentAlpha);
  }
}
