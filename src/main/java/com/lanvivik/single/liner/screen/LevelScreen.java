/*
 * Shows the 26 levels of one pack as a scrollable grid of two tiles per row, with back,
 * daily-challenge and menu buttons on the title bar. The constructor sets the theme colours from
 * the pack index, creates both listeners, builds and lays out the UI and sets the host background
 * colour. A level tap sets the full set of GraphColors, loads the level through LevelLoader and
 * opens GameScreen, while the title buttons share one listener that tells them apart by identity.
 * update refreshes the tiles, highlights one level and scrolls its row into view.
 */
package com.lanvivik.single.liner.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.Strings;
import com.lanvivik.single.liner.actor.DayProgressTile;
import com.lanvivik.single.liner.actor.LevelTile;
import com.lanvivik.single.liner.actor.TitleWidget;
import com.lanvivik.single.liner.util.Ads;
import com.lanvivik.single.liner.util.Prefs;
import com.lanvivik.single.liner.graph.GraphColors;
import com.lanvivik.single.liner.graph.LevelLoader;

import java.util.HashMap;

/**
 * 关卡选择
 */

public class LevelScreen extends BaseScreen {
	/**
	 * Zero-based pack index; the title shows it plus one.
	 */
	private int levelPack;
	private TitleWidget title;
	private Button backButton, menuButton;
	private DayProgressTile challengeButton;
	private ScrollPane scroller;
	private VerticalGroup content;

	private ShapeRenderer shapeRenderer;

	private LevelTile[] levelButtons;
	private ClickListener levelClickListener, titleButtonListener;


	public LevelScreen(LinerGame game, int packNumber) {
		super(game);
		levelPack = packNumber;

		// Wraps the pack index on the number of level packs in assets; with 12 packs, pack 14 uses
		// PALETTE[2].
		int colorIndex = packNumber;
		if (packNumber >= game.assets.levelPacks.length) {
			colorIndex = packNumber % game.assets.levelPacks.length;
		}
		GraphColors.TEAL = GraphColors.PALETTE[colorIndex];
		GraphColors.TEAL_ALT = GraphColors.PALETTE[colorIndex];

		shapeRenderer = new ShapeRenderer();
		shapeRenderer.setAutoShapeType(true);

		levelClickListener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				LevelTile btn = (LevelTile) event.getListenerActor();

				// 关卡统计
				HashMap<String, String> extra = new HashMap<String, String>();
				extra.put("pack", levelPack + "");
				extra.put("level", btn.getLevel() + "");
				game.host.logEvent("level_btn", extra, false);

				// Highlights are cleared before leaving so the next update recomputes them.
				resetLevelButtons();

				int level = btn.getLevel();
				Ads.playClick();

				int colorIndex = levelPack;
				if (packNumber >= game.assets.levelPacks.length) {
					colorIndex = packNumber % game.assets.levelPacks.length;
				}
				GraphColors.TEAL = GraphColors.PALETTE[colorIndex];
				GraphColors.TEAL_ALT = GraphColors.PALETTE[colorIndex];

				GraphColors.VERTEX = GraphColors.PALETTE[colorIndex];
				// CURSOR is the pack colour lightened by 0.156 on each RGB channel and LOCKED_EDGE
				// darkened by the same, with alpha unchanged and results clamped to 0..1; a
				// channel of 0.5 gives 0.656 and 0.344.
				GraphColors.CURSOR = new Color(GraphColors.VERTEX)
						.add(0.156f, 0.156f, 0.156f, 0f);
				GraphColors.LOCKED_EDGE = new Color(GraphColors.VERTEX)
						.add(-0.156f, -0.156f, -0.156f, 0f);
				GraphColors.TRANSPARENT_DARK = new Color(GraphColors.DARK_GRAY_ALT);
				GraphColors.WHITE_SOLID = Color.WHITE;

				// The loader gets pack, level and a count of 26, matching levelButtons; load runs
				// before GameScreen receives the loader. After navigation an interstitial is
				// requested only when adManager exists and is_not_first is set in Prefs.
				LevelLoader loader = new LevelLoader(levelPack, level, 26);
				loader.load(game);
				navigateTo(new GameScreen(game, loader, true));

				// 最开始进入关卡不显示广告
				if (game.adManager != null && Prefs.getBoolean("is_not_first")) game.adManager.showInterstitial("game_start");
			}
		};

		// Shared by the back, challenge and menu buttons: a press dims the pressed button to 60%
		// alpha, a release restores it, and clicked compares the actor with each field to choose
		// the action.
		titleButtonListener = new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				((Button) event.getListenerActor()).getColor().a = 0.6f;
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				((Button) event.getListenerActor()).getColor().a = 1f;
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				Button btn = (Button) event.getListenerActor();
				if (btn.equals(backButton)) {
					game.host.logEvent(LevelScreen.this.getType().name() + "_btn_back");
					resetLevelButtons();
					// onBackPressed opens a new pack list screen.
					onBackPressed();
				} else if (btn.equals(challengeButton)) {
					Ads.playClick();
					resetLevelButtons();
					navigateTo(new DailyChallengeScreen(game, -1, -1));
					game.host.logEvent(LevelScreen.this.getType().name() + "_btn_challenge");
				} else if (btn.equals(menuButton)) {
					Ads.playClick();
					game.host.logEvent(LevelScreen.this.getType().name() + "_btn_menu");
					game.attachOverlay(LevelScreen.this, menuButton.getX(Align.center), menuButton.getY(Align.center));
				}
			}
		};

		buildUi();
		layout();
		game.host.setBackgroundColor(GraphColors.TEAL);

	}

	@Override
	public void buildUi() {
		title = new TitleWidget(game, Strings.levelPackText + " " + (levelPack + 1));
		title.pack();

		content = new VerticalGroup();
		content.reverse();
		content.space(game.assets.packPlate.getHeight() / 5f);
		content.padTop(game.assets.packPlate.getHeight() / 5f);
		content.padBottom(game.assets.packPlate.getHeight() / 5f);

		scroller = new ScrollPane(content) {
			@Override
			public float getPrefWidth() {
				return virtualWidth;
			}

			@Override
			public float getPrefHeight() {
				return virtualHeight - title.getHeight();
			}
		};
		scroller.pack();

		// A new HorizontalGroup starts at each even index, so row r of content holds levels 2r and
		// 2r+1; levels 4 and 5 share row 2, giving 13 rows.
		levelButtons = new LevelTile[26];
		HorizontalGroup row = null;
		for (int i = 0; i < levelButtons.length; i++) {
			if (i == 0 || i % 2 == 0) {
				if (row != null) {
					// Each finished row is laid out before the next starts.
					row.layout();
				}
				row = new HorizontalGroup();
				row.space(10);
				content.addActor(row);
			}

			levelButtons[i] = new LevelTile(game, levelPack, i);
			levelButtons[i].addListener(levelClickListener);
			row.addActor(levelButtons[i]);
		}
		content.layout();


		Button.ButtonStyle menuButtonStyle = new Button.ButtonStyle();
		menuButtonStyle.up = new SpriteDrawable(game.assets.buttonBackground);
		menuButton = new Button(menuButtonStyle);
		menuButton.addListener(titleButtonListener);
		menuButton.setPosition(title.getPrefWidth(), title.getHeight() / 2f, Align.right);
		title.addActor(menuButton);

		Button.ButtonStyle challengeStyle = new Button.ButtonStyle();
		challengeStyle.up = new SpriteDrawable(game.assets.challengeTexture);
		challengeButton = new DayProgressTile(game, new Color(GraphColors.YELLOW), Color.BLACK, challengeStyle);
		challengeButton.addListener(titleButtonListener);
		// Right-aligned at the menu button's left x, so it sits just left of the menu button.
		challengeButton.setPosition(menuButton.getX(), title.getHeight() / 2f, Align.right);
		title.addActor(challengeButton);

		Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
		buttonStyle.up = new SpriteDrawable(game.assets.backTexture);
		backButton = new Button(buttonStyle);
		backButton.addListener(titleButtonListener);
		// Left-aligned at the title's left edge.
		backButton.setPosition(0f, title.getHeight() / 2f, Align.left);
		title.addActor(backButton);
	}

	@Override
	public void layout() {
		title.setPosition(0f, 0f);
		stage.addActor(title);
		scroller.setPosition(virtualWidth / 2f, virtualHeight, Align.top);
		stage.addActor(scroller);
	}

	@Override
	public void render(float delta) {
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
		return ScreenType.LEVEL_SCREEN;
	}

	@Override public void update() {
		super.update();

		// 更新每个关卡按钮状态
		for (int i = 0; i < levelButtons.length; i++) {
			levelButtons[i].refresh();
		}

		challengeButton.updateState();

		// 默认滚到第一个未解锁的位置
		int scrollRow = -1;
		// last_lv and last_lp hold the last opened level and pack. The scan below is used when
		// either is -1, when the level belongs to another pack, or when it is already solved.
		int openLv = (int) Prefs.getLong("last_lv");
		int openLevelPack = (int) Prefs.getLong("last_lp");

		// 没有上次打开的未解关卡时，定位到第一个未解关卡
		if (openLv == -1 || openLevelPack == -1 || openLevelPack != levelPack ||
				Prefs.getBoolean("level_solved_" + openLevelPack + "_" + openLv)) {
			// 1.第一个未解的高亮
			for (int n = levelButtons.length - 1; n >= 0; n--) {
				// Scans from the last level down and stops at the highest level whose predecessor
				// is solved, highlighting it, with level 0 highlighted if reached; with levels 0–4
				// solved, level 5 is highlighted and row 2 scrolled. The n=25 branch sets
				// scrollRow to 13, and later passes overwrite it.
				if (n == 0) {
					levelButtons[n].setHighlighted(true);
					scrollRow = 0;
				} else if (n == (levelButtons.length - 1) && !levelButtons[n - 1].isSolved()) {
					scrollRow = levelButtons.length / 2;
				} else {
					if (n > 0 && levelButtons[n - 1].isSolved()) {
						levelButtons[n].setHighlighted(true);
						scrollRow = n / 2;
						break;
					}
				}

			}
		} else {
			// Otherwise the recorded unsolved level is highlighted and its row is level/2, so
			// level 7 is in row 3.
			scrollRow = openLv / 2;
			// 2.最后打开的关卡高亮
			if (openLv >= 0 && openLv < levelButtons.length) {
				levelButtons[openLv].setHighlighted(true);
			}
		}

		// 滚动的索引
		if (content.getChildren().size > 0 && scrollRow >= 0 && scrollRow < content.getChildren().size) {
			// Scrolls only to an existing row; the box is 1.2 row heights tall.
			scroller.layout();
			scroller.setSmoothScrolling(false);
			scroller.setScrollY(100);
			scroller.scrollTo(0, content.getChildren().get(scrollRow).getY(),
					content.getChildren().get(scrollRow).getWidth(),
					content.getChildren().get(scrollRow).getHeight() * 1.2f
			);
		}
	}

	/**
	 * Clears every tile's highlight; called before leaving for another screen.
	 */
	public void resetLevelButtons() {
		for (int i = 0; i < levelButtons.length; i++) {
			levelButtons[i].setHighlighted(false);
		}
	}

	@Override
	public boolean onBackPressed() {
		navigateTo(new LevelPackScreen(game));
		// Always returns to a new pack list and reports false.
		return false;
	}

	@Override
	public void dispose() {
		super.dispose();
		// The ShapeRenderer made in the constructor is released here.
		shapeRenderer.dispose();
	}
}
