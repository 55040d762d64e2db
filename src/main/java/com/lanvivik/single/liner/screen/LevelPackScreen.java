package com.lanvivik.single.liner.screen;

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
	/**
	 * The first child of content is the daily challenge button, so a pack with index n sits at
	 * child n + 1.
	 */
	private TitleWidget title;
	private com.badlogic.gdx.f.a.b.a_2 backButton;
	private com.badlogic.gdx.f.a.b.j menuButton;
	private com.badlogic.gdx.f.a.b.g scroller;
	private com.badlogic.gdx.f.a.b.l content;

	private com.badlogic.gdx.graphics.glutils.r shapeRenderer;

	/**
	 * Pack buttons are indexed from 0. The challenge button is not in this array, so the lock loop
	 * in update() never touches it.
	 */
	private LevelStatsButton[] packButtons;
	private com.badlogic.gdx.f.a.c.d_2 packClickListener;
	private com.badlogic.gdx.graphics.g2d.g lockIcon;


	public LevelPackScreen(LinerGame game) {
		super(game);
		lockIcon = new com.badlogic.gdx.graphics.g2d.g(game.flusher.unlockPackParticles, 1, 2);

		shapeRenderer = new com.badlogic.gdx.graphics.glutils.r();
		shapeRenderer.a(true);

		// One listener serves the challenge button (level index -1) and every pack button. The
		// cast means it may only be attached to LevelStatsButton instances.
		packClickListener = new com.badlogic.gdx.f.a.c.d_2() {
			@Override
			public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y) {
				LevelStatsButton btn = (LevelStatsButton) event.d();
				Ads.onButtonClick();

				// 关卡包统计
				HashMap<String, String> extra = new HashMap<String, String>();
				int packIndex = btn.getLevelIndex();
				extra.put("pack", packIndex + "");
				game.tracker.logEvent("pack_btn", extra, false);

				// 解锁
				if (btn.isLocked()) {
					// The buy screen opens only when the pack index fits both hintTexts and
					// sessionIds. Otherwise tapping a locked pack does nothing. Any exception
					// while building the buy screen is swallowed, and the user stays on this
					// screen.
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
					int tmp = packIndex;
					// A negative index can only come from the challenge button, so it leads to the
					// challenge screen instead of a pack.
					if (tmp < 0) {
						navigateTo(new DailyChallengeScreen(game, -1, -1));
					} else {
						// 进入关卡选择
						if (packIndex >= GraphColors.PALETTE.length) {
							tmp = packIndex % GraphColors.PALETTE.length;
						}
						// These theme colors are static, so they must be set before LevelScreen is
						// built.
						GraphColors.TEAL = GraphColors.PALETTE[tmp];
						GraphColors.TEAL_ALT = GraphColors.PALETTE[tmp];
						navigateTo(new LevelScreen(game, packIndex));
					}
				}
			}
		};

		buildUi();
		layout();
	}

	@Override public void update() {
		super.update();

		// 设置关卡包的锁定状态
		for (int levels = 0; levels < packButtons.length; levels++) {
			if (levels <= 0) {
				packButtons[levels].setLocked(false);
			} else {
				String sku = "levelpack_open_" + levels;
				if (Prefs.getBoolean(sku)) {

					packButtons[levels].setLocked(false);
				} else {
					packButtons[levels].setLocked(true);
				}
			}
		}

		// "animation" holds the index of a pack waiting for its unlock effect. It is reset to -1
		// at once so the effect plays only one time. Values outside the button range are ignored.
		final int animationIndex = (int) Prefs.getLong("animation");
		if (animationIndex >= 0 && animationIndex < packButtons.length) {
			Prefs.putLong("animation", -1L);
			packButtons[animationIndex].setLocked(true);
			// 做个动画
			if (packButtons[animationIndex].isLocked()) {
				packButtons[animationIndex].a(
						com.badlogic.gdx.f.a.a.a_2.a(
								com.badlogic.gdx.f.a.a.a_2.c(0.2f),
								com.badlogic.gdx.f.a.a.a_2.a(
										new Runnable() {
											@Override public void run() {
												packButtons[animationIndex].unlock();
												packButtons[animationIndex].setIcon(lockIcon);
												Ads.trackEvent(Ads.UNLOCK);
											}
										})
						)
				);
			}
		}

		// This runs after the prefs checks, so in debug every pack ends up open no matter what was
		// stored.
		if (LinerGame.needDebug) {
			for (int levels = 0; levels < packButtons.length; levels++) {
				packButtons[levels].setLocked(false);
			}
		}

		// last_lp is a pack index, and the +1 skips the challenge child. For example, last_lp 4
		// gives child 5, the "pack 5" button. A stored -1 gives child 0, the challenge entry.
		int lastIndex = (int) (Prefs.getLong("last_lp") + 1);
		if (lastIndex >= content.E().b) {
			lastIndex = content.E().b - 1;
		}

		if (content.E().b > 0) {
			scroller.j_();
			scroller.d(false);
			scroller.p(100);
			scroller.d(0, content.E().a(lastIndex).getY(),
					content.E().a(lastIndex).getWidth(),
					content.E().a(lastIndex).getHeight() * 2.4f
			);
		}
	}

	@Override public void buildUi() {
		title = new TitleWidget(game, Strings.levelPackText);
		title.W();

		content = new com.badlogic.gdx.f.a.b.l();
		content.I();
		content.i(game.flusher.skin.e() / 5f);
		content.j(game.flusher.skin.e() / 5f);
		content.k(game.flusher.skin.e() / 5f);

		scroller = new com.badlogic.gdx.f.a.b.g(content) {
			@Override public float K() {
				return virtualWidth;
			}

			@Override public float L() {
				return virtualHeight - title.n();
			}
		};
		scroller.W();

		// There are always thirty pack buttons. Color indices wrap by levelPacks.length, so
		// levelPacks must not be empty or the modulo throws.
		packButtons = new LevelStatsButton[30];
		com.badlogic.gdx.f.a.b.j.a_2 textButtonStyle = new com.badlogic.gdx.f.a.b.j.a_2();
		textButtonStyle.m = game.flusher.font;
		textButtonStyle.a = new com.badlogic.gdx.f.a.c.k(game.flusher.skin);
		textButtonStyle.n = com.badlogic.gdx.graphics.b_2.c;

		com.badlogic.gdx.f.a.b.j.a_2 lockButtonStyle = new com.badlogic.gdx.f.a.b.j.a_2();
		lockButtonStyle.m = game.flusher.font;
		lockButtonStyle.a = new com.badlogic.gdx.f.a.c.k(game.flusher.lockTexture);
		lockButtonStyle.n = com.badlogic.gdx.graphics.b_2.c;

		// The challenge entry is added first with index -1. Every child index used by update()
		// depends on this order.
		LevelStatsButton childButton = new LevelStatsButton(game, Strings.dailyChallengeText, -1, lockButtonStyle);
		childButton.a(packClickListener);
		content.b(childButton);

		for (int i = 0; i < packButtons.length; i++) {
			String packName = Strings.levelPackText + " " + (i + 1);
			packButtons[i] = new LevelStatsButton(game, packName, i, textButtonStyle);
			int tmp = i;
			if (tmp >= game.flusher.levelPacks.length) {
				tmp = i % game.flusher.levelPacks.length;
			}
			packButtons[i].a(GraphColors.PALETTE[tmp]);
			packButtons[i].a(packClickListener);
			content.b(packButtons[i]);
		}

		com.badlogic.gdx.f.a.b.j.a_2 shopButtonStyle = new com.badlogic.gdx.f.a.b.j.a_2();
		shopButtonStyle.m = game.flusher.font;
		shopButtonStyle.a = new com.badlogic.gdx.f.a.c.k(game.flusher.menuTexture);
		shopButtonStyle.n = GraphColors.DARK_GRAY;
		menuButton = new com.badlogic.gdx.f.a.b.j(Strings.comingSoonText, shopButtonStyle);
		content.b(menuButton);


		content.j_();


		// 滚动到第一个条目
		if (content.E().b > 0) {
			scroller.d(false);
			scroller.j_();
			scroller.p(100);
			scroller.d(0, content.E().a(0).getY(),
					content.E().a(0).getWidth(),
					content.E().a(0).getHeight() * 3f
			);
		}

		com.badlogic.gdx.f.a.b.a_2.a_3 buttonStyle = new com.badlogic.gdx.f.a.b.a_2.a_3();
		buttonStyle.a = new com.badlogic.gdx.f.a.c.k(game.flusher.buttonBackground);
		backButton = new com.badlogic.gdx.f.a.b.a_2(buttonStyle);
		backButton.a(
				new com.badlogic.gdx.f.a.c.d_2() {
					@Override
					public boolean a(com.badlogic.gdx.f.a.f_2 event, float x, float y, int pointer, int button) {
						// Press writes 0.6 and release writes 1 back. The two must stay paired, or
						// the button keeps its pressed value.
						backButton.b(1, 1, 1, 0.6f);
						return super.a(event, x, y, pointer, button);
					}

					@Override
					public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y, int pointer, int button) {
						backButton.b(1, 1, 1, 1);
						super.b(event, x, y, pointer, button);
					}

					@Override
					public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y) {
						Ads.onButtonClick();
						// This opens the overlay on top of this screen without leaving it.
						// onBackPressed here does no navigation and only returns true.
						game.attachOverlay(LevelPackScreen.this, backButton.a(1), backButton.b(1));
					}
				});
		backButton.a(title.K(), title.n() / 2f, 16);
		title.b(backButton);
	}

	@Override public void layout() {
		title.a(0f, 0f);
		stage.b(title);
		scroller.a(virtualWidth / 2f, virtualHeight, 2);
		stage.b(scroller);
	}

	@Override public void render(float delta) {
		if (!skipClear) {
			com.badlogic.gdx.f_2.g.glClearColor(1f, 1f, 1f, 1f);
			com.badlogic.gdx.f_2.g.glClear(16384);
		}

		camera.a();
		batch.a(camera.f);

		stage.a(delta);

		batch.a();
		draw(batch);
		batch.b();

		shapeRenderer.a(camera.f);
		shapeRenderer.a(com.badlogic.gdx.graphics.glutils.r.a_2.Filled);
		title.render(shapeRenderer);
		shapeRenderer.e();

		stage.a();
	}

	@Override
	public ScreenType getType() {
		return ScreenType.LEVELPACK_SCREEN;
	}

	@Override
	public boolean onBackPressed() {
		return true;
	}

	@Override
	public void onPurchaseCallback(final HashMap<String, String> res) {
		super.onPurchaseCallback(res);

		// packIndex stays -1 unless an sku matches, so failed purchases, remove_ads purchases and
		// callbacks without an sku unlock nothing.
		int packIndex = -1;
		if (res != null
				&& res.containsKey("success") && "1".equals(res.get("success"))
				&& !(res.containsKey("value") && res.get("value").equals("remove_ads"))
				&& res.containsKey("sku")) {
			String sku = res.get("sku");

			Logger.log(" find sku = " + sku);

			// Unlike the click handler, this loop needs hintTexts to be non-null. The sku position
			// in hintTexts is taken as the pack index.
			for (int n = 0; n < LinerGame.hintTexts.length; n++) {
				if (LinerGame.hintTexts[n].equals(sku)) {
					packIndex = n;
					break;
				}
			}
			// Pack 0 is skipped here because update() always keeps it open.
			if (packIndex > 0) {
				Logger.log(" unlock " + packIndex);
				packButtons[packIndex].unlock();
				packButtons[packIndex].setIcon(lockIcon);
				Ads.trackEvent(Ads.UNLOCK);
				// The unlock is saved under the same key update() reads, so it survives the lock
				// rebuild on the next update.
				Prefs.putBoolean("levelpack_open_" + packIndex, true);
			}
		}
	}

	@Override
	public void e() {
		super.e();
		shapeRenderer.dispose();
	}
}
