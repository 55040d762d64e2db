/*
 * Shows a centred logo on a plain background, requests an interstitial after one second of
 * rendering, and returns to the screen it was created from. Each of its three return paths calls
 * onBackPressed, which navigates to previousScreen: a tap anywhere on the stage, a 300 ms
 * background timer started by update, or three seconds of rendering.
 */
package com.lanvivik.single.liner.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lanvivik.single.liner.graph.GraphColors;

public class LoadScreen extends BaseScreen {

	/**
	 * Field initializers run after super(...), so game is already set when the logo sprite is
	 * read.
	 */
	private Sprite logoTexture = game.assets.logoTexture;
	private float logoWidth, logoHeight;
	private boolean loaded = false;
	private float elapsed;
	private float resumeTimer;
	private boolean resumeSent = false;

	public LoadScreen(BaseScreen prevScreen) {
		super(prevScreen.game);
		previousScreen = prevScreen;
		// The logo is a square a quarter of the virtual width wide.
		logoWidth = virtualWidth * 0.25f;
		logoHeight = logoWidth;

		// 点击回到上级页面
		stage.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onBackPressed();
			}
		});
	}

	@Override
	public void logMenuOpened() {
		super.logMenuOpened();
	}

	@Override
	public void update() {
		// needsOpenLog is read before super.update, which may change it; the delayed return starts
		// only when it was already false before this call.
		boolean shownBefore = !needsOpenLog;
		super.update();
		if (shownBefore) {
			// 延迟300毫秒回到上级页面
			new Thread() {
				@Override
				public void run() {
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// The return is posted back to the render thread rather than run on the
					// sleeping thread.
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							onBackPressed();
						}
					});
				}
			}.start();
		}
	}

	@Override
	public void render(float delta) {
		// Once loaded is set, render draws nothing more.
		if (!loaded) {
			Gdx.gl.glClearColor(GraphColors.WHITE_SOLID.r, GraphColors.WHITE_SOLID.g, GraphColors.WHITE_SOLID.b, 1f);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

			camera.update();
			batch.setProjectionMatrix(camera.combined);

			stage.act(delta);

			batch.begin();
			batch.setColor(Color.WHITE);
			batch.draw(logoTexture, virtualWidth / 2f - logoWidth / 2f, virtualHeight / 2f - logoHeight / 2f, logoWidth, logoHeight);
			batch.end();

			stage.draw();

			elapsed += delta;

			resumeTimer += delta;
			// The interstitial is requested once, on the first frame after one second; at 60 fps
			// that is around frame 61.
			if (resumeTimer > 1f && !resumeSent) {
				resumeSent = true;
				game.adManager.showInterstitial("onResume");
			}

			// After three seconds the screen marks itself loaded and returns.
			if (elapsed > 3f && !loaded) {
				loaded = true;
				onBackPressed();
			}
		}
	}

	@Override
	public boolean onBackPressed() {
		navigateTo(previousScreen);
		return false;
	}

	@Override
	public ScreenType getType() {
		return ScreenType.LOAD_SCREEN;
	}
}
