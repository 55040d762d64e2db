/*
 * Shows a scrollable list of level packs, led by a daily-challenge entry and ended by a
 * coming-soon plate, and sends a tap to the daily challenge, to the level list of that pack, or to
 * a purchase screen when the pack is locked. The constructor creates the shared click listener
 * before buildUi, because buildUi attaches it to each button, and then layout adds the title and
 * scroller to the stage. update recomputes lock states from Prefs, may play a one-shot unlock
 * animation requested through Prefs, and scrolls to the pack after the last opened one.
 * onPurchaseCallback unlocks the pack whose sku matches an entry of LinerGame.hintTexts and stores
 * that in Prefs.
 */
package com.lanvivik.single.liner.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.Strings;
import com.lanvivik.single.liner.actor.LevelStatsButton;
import com.lanvivik.single.liner.actor.TitleWidget;
import com.lanvivik.single.liner.util.Ads;
import com.lanvivik.single.liner.util.Logger;
import com.lanvivik.single.liner.util.Prefs;
import com.lanvivik.single.liner.graph.GraphColors;

import java.util.HashMap;

/**
 * 关卡包选择界面
 */

public class LevelPackScreen extends BaseScreen {
	private TitleWidget title;
	private Button menuButton;
	private TextButton comingSoonButton;
	private ScrollPane scroller;
	private VerticalGroup content;

	private ShapeRenderer shapeRenderer;

	/**
	 * Thirty pack buttons, where the array index equals the pack index; the daily-challenge button
	 * is not in this array but is child 0 of content, so pack i is child i+1.
	 */
	private LevelStatsButton[] packButtons;
	private ClickListener packClickListener;
	/**
	 * Pool of unlock particle effects with initial capacity 1 and maximum 2, handed to a button
	 * when its unlock animation plays.
	 */
	private ParticleEffectPool effectPool;


	public LevelPackScreen(LinerGame game) {
		super(game);
		effectPool = new ParticleEffectPool(game.assets.unlockPackParticles, 1, 2);

		shapeRenderer = new ShapeRenderer();
		shapeRenderer.setAutoShapeType(true);

		packClickListener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// One listener serves every pack button and the challenge button, so the pack
				// index comes from the actor it is attached to; the challenge button reports -1.
				LevelStatsButton btn = (LevelStatsButton) event.getListenerActor();
				Ads.playClick();

				// 关卡包统计
				HashMap<String, String> extra = new HashMap<String, String>();
				int packIndex = btn.getLevelIndex();
				extra.put("pack", packIndex + "");
				game.host.logEvent("pack_btn", extra, false);

				// 解锁
				if (btn.isLocked()) {
					// A locked pack opens the purchase screen only when both hintTexts and
					// sessionIds have an entry at its index; otherwise the tap ends after the
					// click sound and the logged event.
					if (LinerGame.hintTexts != null
							&& packIndex < LinerGame.hintTexts.length
							&& LinerGame.sessionIds != null
							&& packIndex < LinerGame.sessionIds.length) {
						try {
							// 转入购买
							navigateTo(new BuyLevelPackScreen(game, packIndex));
						} catch (Exception e) {

						}
					}
				} else {
					// A negative index here comes from the challenge button, built with -1 in
					// buildUi.
					int colorIndex = packIndex;
					if (colorIndex < 0) {
						navigateTo(new DailyChallengeScreen(game, -1, -1));
					} else {
						// 进入关卡选择
						if (packIndex >= GraphColors.PALETTE.length) {
							// Packs beyond the palette wrap around; with an 8-colour palette, pack
							// 10 uses colour 2.
							colorIndex = packIndex % GraphColors.PALETTE.length;
						}
						// Sets the global theme colours before LevelScreen is built; LevelScreen
						// sets them again from its own pack number.
						GraphColors.TEAL = GraphColors.PALETTE[colorIndex];
						GraphColors.TEAL_ALT = GraphColors.PALETTE[colorIndex];
						navigateTo(new LevelScreen(game, packIndex));
					}
				}
			}
		};

		// buildUi must run after packClickListener is assigned, since it adds that listener to
		// each button.
		buildUi();
		layout();
	}

	@Override public void update() {
		super.update();

		// 设置关卡包的锁定状态
		for (int i = 0; i < packButtons.length; i++) {
			// Pack 0 is set open; any other pack is open only when Prefs holds true under
			// levelpack_open_ plus its index.
			if (i <= 0) {
				packButtons[i].setLocked(false);
			} else {
				String key = "levelpack_open_" + i;
				if (Prefs.getBoolean(key)) {

					packButtons[i].setLocked(false);
				} else {
					packButtons[i].setLocked(true);
				}
			}
		}

		// A pack index stored under "animation" requests one unlock animation; the key is reset to
		// -1 at once so it plays on this update only, and values outside 0..29 are ignored.
		final int animationIndex = (int) Prefs.getLong("animation");
		if (animationIndex >= 0 && animationIndex < packButtons.length) {
			Prefs.putLong("animation", -1L);
			// The button is forced back to locked so that, after a 0.2 second delay, unlock() runs
			// from the locked look together with the particle effect and the unlock sound.
			packButtons[animationIndex].setLocked(true);
			// 做个动画
			if (packButtons[animationIndex].isLocked()) {
				packButtons[animationIndex].addAction(
						Actions.sequence(
								Actions.delay(0.2f),
								Actions.run(
										new Runnable() {
											@Override public void run() {
												packButtons[animationIndex].unlock();
												packButtons[animationIndex].playEffect(effectPool);
												Ads.play(Ads.SOUND_UNLOCK);
											}
										})
						)
				);
			}
		}

		// In debug mode every pack is shown open, overriding the Prefs states set above.
		if (LinerGame.needDebug) {
			for (int i = 0; i < packButtons.length; i++) {
				packButtons[i].setLocked(false);
			}
		}

		// last_lp is the last opened pack; adding 1 turns it into a child index of content because
		// the challenge button is child 0, so last_lp 3 gives child 4 and -1 gives the challenge
		// button. The result is clamped to the last child, the coming-soon plate.
		int lastIndex = (int) (Prefs.getLong("last_lp") + 1);
		if (lastIndex >= content.getChildren().size) {
			lastIndex = content.getChildren().size - 1;
		}

		if (content.getChildren().size > 0) {
			// The scroller is laid out first so child positions are current, and smooth scrolling
			// is turned off so the jump is immediate; the target box is 2.4 plate heights tall.
			scroller.layout();
			scroller.setSmoothScrolling(false);
			scroller.setScrollY(100);
			scroller.scrollTo(0, content.getChildren().get(lastIndex).getY(),
					content.getChildren().get(lastIndex).getWidth(),
					content.getChildren().get(lastIndex).getHeight() * 2.4f
			);
		}
	}

	@Override public void buildUi() {
		title = new TitleWidget(game, Strings.levelPackText);
		title.pack();

		content = new VerticalGroup();
		// Reversed order shows the last child at the top, so the challenge button, added first,
		// sits at the bottom and the coming-soon plate at the top.
		content.reverse();
		// Spacing and both paddings are a fifth of the pack plate height.
		content.space(game.assets.packPlate.getHeight() / 5f);
		content.padTop(game.assets.packPlate.getHeight() / 5f);
		content.padBottom(game.assets.packPlate.getHeight() / 5f);

		// The scroller fills the virtual width and the height not taken by the title, matching
		// layout, which puts its top edge at the top of the screen.
		scroller = new ScrollPane(content) {
			@Override public float getPrefWidth() {
				return virtualWidth;
			}

			@Override public float getPrefHeight() {
				return virtualHeight - title.getHeight();
			}
		};
		scroller.pack();

		// Thirty pack buttons are built here without a lock state; update sets it.
		packButtons = new LevelStatsButton[30];
		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.font = game.assets.font;
		textButtonStyle.up = new SpriteDrawable(game.assets.packPlate);
		textButtonStyle.fontColor = Color.WHITE;

		TextButton.TextButtonStyle lockButtonStyle = new TextButton.TextButtonStyle();
		lockButtonStyle.font = game.assets.font;
		lockButtonStyle.up = new SpriteDrawable(game.assets.dailyChallengePlate);
		lockButtonStyle.fontColor = Color.WHITE;

		LevelStatsButton challengeButton = new LevelStatsButton(game, Strings.dailyChallengeText, -1, lockButtonStyle);
		challengeButton.addListener(packClickListener);
		content.addActor(challengeButton);

		for (int i = 0; i < packButtons.length; i++) {
			String packName = Strings.levelPackText + " " + (i + 1);
			packButtons[i] = new LevelStatsButton(game, packName, i, textButtonStyle);
			int colorIndex = i;
			// Colour wraps on the number of level packs in assets, not on PALETTE length; with 10
			// level packs, pack 13 gets PALETTE[3].
			if (colorIndex >= game.assets.levelPacks.length) {
				colorIndex = i % game.assets.levelPacks.length;
			}
			packButtons[i].setColor(GraphColors.PALETTE[colorIndex]);
			packButtons[i].addListener(packClickListener);
			content.addActor(packButtons[i]);
		}

		TextButton.TextButtonStyle comingSoonStyle = new TextButton.TextButtonStyle();
		comingSoonStyle.font = game.assets.font;
		comingSoonStyle.up = new SpriteDrawable(game.assets.soonPlate);
		comingSoonStyle.fontColor = GraphColors.DARK_GRAY;
		comingSoonButton = new TextButton(Strings.comingSoonText, comingSoonStyle);
		content.addActor(comingSoonButton);


		// Laying out content gives each child its position so the scrollTo below can read getY.
		content.layout();


		// 滚动到第一个条目
		if (content.getChildren().size > 0) {
			scroller.setSmoothScrolling(false);
			scroller.layout();
			scroller.setScrollY(100);
			// The first scroll targets child 0, the challenge button, with a box three plate
			// heights tall; update scrolls again to the last opened pack.
			scroller.scrollTo(0, content.getChildren().get(0).getY(),
					content.getChildren().get(0).getWidth(),
					content.getChildren().get(0).getHeight() * 3f
			);
		}

		Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
		buttonStyle.up = new SpriteDrawable(game.assets.buttonBackground);
		menuButton = new Button(buttonStyle);
		menuButton.addListener(
				new ClickListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						// The menu button is dimmed to 60% alpha while pressed and restored on
						// release.
						menuButton.setColor(1, 1, 1, 0.6f);
						return super.touchDown(event, x, y, pointer, button);
					}

					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						menuButton.setColor(1, 1, 1, 1);
						super.touchUp(event, x, y, pointer, button);
					}

					@Override
					public void clicked(InputEvent event, float x, float y) {
						Ads.playClick();
						game.attachOverlay(LevelPackScreen.this, menuButton.getX(Align.center), menuButton.getY(Align.center));
					}
				});
		// Right-aligned at the title's right edge and vertically centred on the title.
		menuButton.setPosition(title.getPrefWidth(), title.getHeight() / 2f, Align.right);
		title.addActor(menuButton);
	}

	/**
	 * Adds the title and scroller built by buildUi to the stage, so buildUi must run first.
	 */
	@Override public void layout() {
		title.setPosition(0f, 0f);
		stage.addActor(title);
		scroller.setPosition(virtualWidth / 2f, virtualHeight, Align.top);
		stage.addActor(scroller);
	}

	@Override public void render(float delta) {
		// Clears to white unless skipClear is set, advances the stage, draws the batch, then the
		// title's filled shapes, and the stage actors last so they appear on top.
		if (!skipClear) {
			Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		}

		camera.update();
		batch.setProjectionMatrix(camera.combined);

		stage.act(delta);

		batch.begin();
		draw(batch);
		batch.end();

		shapeRenderer.setProjectionMatrix(camera.combined);
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		title.render(shapeRenderer);
		shapeRenderer.end();

		stage.draw();
	}

	@Override
	public ScreenType getType() {
		return ScreenType.LEVELPACK_SCREEN;
	}

	@Override
	public boolean onBackPressed() {
		// Returns true without navigating anywhere.
		return true;
	}

	@Override
	public void onPurchaseCallback(final HashMap<String, String> res) {
		super.onPurchaseCallback(res);

		int packIndex = -1;
		// Handles only a successful purchase that is not the remove_ads item and that carries an
		// sku.
		if (res != null
				&& res.containsKey("success") && "1".equals(res.get("success"))
				&& !(res.containsKey("value") && res.get("value").equals("remove_ads"))
				&& res.containsKey("sku")) {
			String sku = res.get("sku");

			Logger.log(" find sku = " + sku);

			// hintTexts is indexed by pack, so the position of the matching sku is the pack index;
			// packIndex stays -1 when nothing matches.
			for (int n = 0; n < LinerGame.hintTexts.length; n++) {
				if (LinerGame.hintTexts[n].equals(sku)) {
					packIndex = n;
					break;
				}
			}
			// Only indices above 0 are unlocked here; the button animates at once and Prefs
			// records the pack so later updates keep it open.
			if (packIndex > 0) {
				Logger.log(" unlock " + packIndex);
				packButtons[packIndex].unlock();
				packButtons[packIndex].playEffect(effectPool);
				Ads.play(Ads.SOUND_UNLOCK);
				Prefs.putBoolean("levelpack_open_" + packIndex, true);
			}
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		// The ShapeRenderer is created in the constructor and released here.
		shapeRenderer.dispose();
	}
}
