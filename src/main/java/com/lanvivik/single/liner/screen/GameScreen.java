/*
 * Runs one level of the line-drawing puzzle: it builds a top bar and a bottom bar of buttons,
 * places the level graph between them, and turns board events into analytics events and screen
 * changes. The constructor calls buildUi, layout and setupLevel in that order, because setupLevel
 * sizes the board from the bars. setupLevel can also restore a try that saveProgress stored in
 * Prefs under the same key. BoardInputListener shares undoStack with this screen and calls back
 * into onStateChanged and onEdgeChanged. Hints reset the board and replay the graph's edge order
 * in blocks of five, counted by hintsUsed. Purchase and reward callbacks change coins and the
 * unlimited-hint flag, which update() applies to the bars each time it runs.
 */
package com.lanvivik.single.liner.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.one.stroke.drawing.StrokeApplication;
import com.one.stroke.drawing.connect.nature.LevelAdManager;
import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.ServerClient;
import com.lanvivik.single.liner.Strings;
import com.lanvivik.single.liner.graph.AnimatedIcon;
import com.lanvivik.single.liner.graph.Cursor;
import com.lanvivik.single.liner.graph.Edge;
import com.lanvivik.single.liner.graph.GameSettings;
import com.lanvivik.single.liner.graph.Graph;
import com.lanvivik.single.liner.graph.GraphColors;
import com.lanvivik.single.liner.graph.GraphListener;
import com.lanvivik.single.liner.graph.LevelLoader;
import com.lanvivik.single.liner.actor.BoardInputListener;
import com.lanvivik.single.liner.actor.BonusWidget;
import com.lanvivik.single.liner.actor.DayProgressTile;
import com.lanvivik.single.liner.actor.PathEffect;
import com.lanvivik.single.liner.actor.RemoveAdsPanel;
import com.lanvivik.single.liner.actor.ScoreBadge;
import com.lanvivik.single.liner.actor.ShadowedImage;
import com.lanvivik.single.liner.actor.TitleWidget;
import com.lanvivik.single.liner.util.Ads;
import com.lanvivik.single.liner.util.Logger;
import com.lanvivik.single.liner.util.Prefs;

import java.util.HashMap;
import java.util.UUID;

/**
 * The main screen with a drawing board inside.
 */
public class GameScreen extends BaseScreen implements GraphListener {
    public static int restartCount = 0;
    /**
     * Incremented once per win in trackFinish and never reset here; only its parity is read.
     */
    public static int finishCount = 0;

    /**
     * Built only when hints are limited. It is set back to null once it is removed on WIN, on
     * READY_FOR_END or when hints become unlimited, so every later use checks for null first.
     */
    private BonusWidget fairyPanel;
    /**
     * Package-private so HintClickListener can see whether the previous hint's animation still has
     * actions. It is null until the first hint and again after resetLevel.
     */
    PathEffect hintPath;
    /**
     * Edges in the order they were drawn, shared with BoardInputListener. Undo pops from the end,
     * and the size is the move order reported in LEVEL_PROGRESS.
     */
    Array<Edge> undoStack;
    private BoardInputListener board;
    private RemoveAdsPanel removeAdsPanel;
    /**
     * Render time in seconds, summed in render; while ads are shown, nothing is acted or drawn
     * until it reaches 0.3.
     */
    public float elapsed;
    private Graph level;
    private TitleWidget topBar;
    private DayProgressTile challengeButton;
    private HorizontalGroup bottomBar;
    private Button menuButton;
    private Button backButton;
    private Button skipButton;
    private Actor skipGlow;
    private Label tipLabel;

    private ShadowedImage undoButton;
    private ShadowedImage restartButton;
    ScoreBadge hintCoinButton;


    /**
     * Hints shown in this screen. It picks which five-edge block showHint reveals, is saved under
     * countOfHint and is reported on finish; resetLevel leaves it unchanged.
     */
    private int hintsUsed = 0;

    /**
     * Replaced by trackStart and trackRestart; undo, progress, skip, win and end events carry
     * whatever value is current when they are logged.
     */
    private String levelTryUuid = "";
    /**
     * Read only by layout, to choose between animating the bars in and placing them directly.
     */
    private boolean slideIn;
    private LevelLoader levelInfo;
    private ShapeRenderer shapeRenderer;
    /**
     * Set once at the end of the constructor; trackFinish measures the reported time from it.
     */
    private long startTime;

    /**
     * A restart begins a new try with a fresh uuid, which later try events carry. The "game" event
     * and the server call go out before level_try_uuid is added; LEVEL_RETRY goes out after.
     * restartCount is static, so the every-third count spans all GameScreen instances.
     */
    private void trackRestart() {
        restartCount++;
        if (restartCount % 3 == 0) {
            StrokeApplication.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StrokeApplication.getActivity();
                }
            });
        }

        // The params map is reused for both events, so LEVEL_RETRY also carries action, sub_action
        // and both ids.
        levelTryUuid = UUID.randomUUID().toString();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", "game");
        // Indices are zero-based here but reported one-based, so levelIndex 0 goes out as "1".
        params.put("level_id", "" + (levelInfo.getLevelIndex() + 1));
        params.put("pack_id", "" + (levelInfo.getPackIndex() + 1));
        params.put("sub_action", "restart");
        game.host.logEvent("game", params, false);
        
        ServerClient.sendSigned(null, params);

        params.put("level_try_uuid", levelTryUuid);
        game.host.logEvent("LEVEL_RETRY", params, false);
    }

    /**
     * Time is whole seconds since this screen was built, and restarts do not reset startTime:
     * 65400 ms gives "65". finishCount is static, so every second finish across screens posts a
     * level ad to the Android UI thread. When isDaily() is true, a daily_finish event follows.
     */
    private void trackFinish() {
        finishCount++;
        if (finishCount % 2 == 0) {
            StrokeApplication.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LevelAdManager.showAdLevel(StrokeApplication.getActivity());
                }
            });
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", "game");
        params.put("level_id", "" + (levelInfo.getLevelIndex() + 1));
        params.put("pack_id", "" + (levelInfo.getPackIndex() + 1));
        params.put("time", "" + (System.currentTimeMillis() - startTime) / 1000);
        params.put("sub_action", "finish");
        // The uuid from the most recent trackStart or trackRestart, so a finish is tied to the try
        // it ended.
        params.put("level_try_uuid", levelTryUuid);
        params.put("hints_used", "" + hintsUsed);
        
        ServerClient.sendSigned(null, params);
        
        game.host.logEvent("game", params, false);
        if (levelInfo.isDaily()) {
            // A separate map, so the daily event carries time and hints but no sub_action or try
            // uuid.
            HashMap<String, String> params2 = new HashMap<String, String>();
            params2.put("action", "daily_finish");
            params2.put("level_id", "" + (levelInfo.getLevelIndex() + 1));
            params2.put("pack_id", "" + (levelInfo.getPackIndex() + 1));
            params2.put("time", "" + (System.currentTimeMillis() - startTime) / 1000);
            params2.put("hints_used", "" + hintsUsed);
            game.host.logEvent("daily_finish", params2, false);
            
            ServerClient.sendSigned(null, params2);
        }
    }

    /**
     * The level is stored in last_lp/last_lv only when isDaily() is false. buildUi must run
     * before setupLevel, which centres the board using topBar and bottomBar. startTime is taken
     * after setup.
     */
    public GameScreen(LinerGame game, LevelLoader levelInfo, boolean slideIn) {
        super(game);
        if (!levelInfo.isDaily()) {
            Prefs.putLong("last_lp", levelInfo.getPackIndex());
            Prefs.putLong("last_lv", levelInfo.getLevelIndex());
        }
        // The static LinerGame.largeScreen is reloaded from the large_screen pref only for the
        // second level of the first pack (packIndex 0, levelIndex 1).
        if (levelInfo.getLevelIndex() == 1 && levelInfo.getPackIndex() == 0) {
            LinerGame.largeScreen = Prefs.getBoolean("large_screen");

        }
        this.slideIn = slideIn;
        this.levelInfo = levelInfo;

        shapeRenderer = new ShapeRenderer();
        // With auto shape type, topBar.render and level.render can draw shapes of other types
        // inside the Filled begin, and the renderer switches types as needed.
        shapeRenderer.setAutoShapeType(true);
        buildUi();
        layout();

        setupLevel();

        game.host.setBackgroundColor(GraphColors.TEAL);

        startTime = System.currentTimeMillis();

        // When the debug pref is on, any click on the board is treated as a win. This listener is
        // added after setupLevel has added the board's own input listener.
        level.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (Prefs.getBoolean("debug")) {
                    onStateChanged(GraphListener.GameState.WIN);
                }
            }
        });
    }

    @Override
    public void logMenuOpened() {
        super.logMenuOpened();
        // Each call starts a new try, because trackStart replaces levelTryUuid.
        trackStart();

        // The help screen opens for an even moves value that passes the MathUtils.isPowerOfTwo check. It stops once
        // WIN stores "lock_direction_show" plus moves as true.
        if (MathUtils.isPowerOfTwo(levelInfo.getMoves()) && (levelInfo.getMoves() &
                1) == 0) {
            // Example: moves 4 passes both tests and opens HelpScreen until a win stores the pref.
            // Moves 1 is a power of two but odd, and moves 6 is not a power of two, so neither
            // opens it.
            if (!Prefs.getBoolean("lock_direction_show" + levelInfo.getMoves())) {
                navigateTo(new HelpScreen(game, levelInfo.getMoves()));
            }
        }
    }

    /**
     * Begins a try by making the uuid that later events carry and logging the start. For daily
     * levels a second event, daily_start, goes out without the uuid.
     */
    private void trackStart() {
        levelTryUuid = UUID.randomUUID().toString();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", "game");
        params.put("level_id", "" + (levelInfo.getLevelIndex() + 1));
        params.put("pack_id", "" + (levelInfo.getPackIndex() + 1));
        params.put("sub_action", "start");
        game.host.logEvent("game", params, false);
        
        ServerClient.sendSigned(null, params);
        
        // Added after the game event and the server call, so of these only LEVEL_TRY_STARTED
        // carries the uuid.
        params.put("level_try_uuid", levelTryUuid);
        game.host.logEvent("LEVEL_TRY_STARTED", params, false);
        if (levelInfo.isDaily()) {
            HashMap<String, String> params2 = new HashMap<String, String>();
            params2.put("action", "daily_start");
            params2.put("level_id", "" + (levelInfo.getLevelIndex() + 1));
            params2.put("pack_id", "" + (levelInfo.getPackIndex() + 1));
            game.host.logEvent("game", params2, false);
            
            ServerClient.sendSigned(null, params2);
        }
    }

    /**
     * The same map goes out as the game event, to the server and as TIP_REQUESTED. No try uuid is
     * attached.
     */
    private void trackHint() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", "game");
        params.put("level_id", "" + (levelInfo.getLevelIndex() + 1));
        params.put("pack_id", "" + (levelInfo.getPackIndex() + 1));
        params.put("sub_action", "hint");
        game.host.logEvent("game", params, false);
        
        ServerClient.sendSigned(null, params);
        
        game.host.logEvent("TIP_REQUESTED", params, false);
    }

    /**
     * Picks a random vertex colour, restores any saved try, animates the graph in, then centres it
     * between topBar and bottomBar and hooks up board input.
     */
    private void setupLevel() {
        // nextFloat is in [0, 1), so the index stays below the palette length: with 8 entries,
        // 0.99 gives 7.
        int colorIndex = (int) (Logger.getRandom().nextFloat() * GraphColors.PALETTE.length);
        GraphColors.VERTEX = GraphColors.PALETTE[colorIndex];
        // CURSOR is the vertex colour lightened by 0.156 per channel and LOCKED_EDGE darkened by
        // the same amount, with libGDX clamping each channel to 0..1 and leaving alpha unchanged.
        // These are static fields, so every reader of GraphColors sees the new values.
        GraphColors.CURSOR = new Color(GraphColors.VERTEX).add(
                0.156f, 0.156f, 0.156f, 0f);
        GraphColors.LOCKED_EDGE = new Color(GraphColors.VERTEX).add(
                -0.156f,
                -0.156f,
                -0.156f, 0f);
        GraphColors.LIGHT_GRAY = new Color(0xccd1d9ff);

        level = levelInfo.graph;
        undoStack = new Array<Edge>(level.getEdges().size);
        // Sorts the graph's own vertex array in place, so every later index loop in this class
        // walks the BY_Y order.
        level.getVertices().sort(Graph.BY_Y);

        for (int i = 0; i < level.getVertices().size; i++) {
            level.getVertices().get(i).setColor(GraphColors.VERTEX);
            level.getVertices().get(i).animateIn(0.3167f);
        }

        // The key pairs packIndex then levelIndex and must match the key written in saveProgress.
        // Edge counts sit under their index as a string, the cursor vertex under "active", the
        // undo stack as edge offsets, and the hint count under "countOfHint".
        String save = Prefs.getString("save_" + levelInfo.getPackIndex() + "_" + levelInfo.getLevelIndex
                ());
        // The save is read once: it is cleared right after the edge counts load.
        if (!save.isEmpty()) {
            try {
                JsonValue saveJson = new JsonReader().parse(save);
                for (int i = 0; i < level.getEdges().size; i++) {
                    level.getEdges().get(i).setCount(saveJson.getInt("" + i));
                }
                // Cleared once the edge counts are set; the other fields come from the JSON
                // already parsed.
                Prefs.putString("save_" + levelInfo.getPackIndex() + "_" + levelInfo.getLevelIndex(), "");
                String activeLabel = saveJson.getString("active");
                for (int i = 0; i < level.getVertices().size; i++) {
                    // The cursor goes on the first vertex whose label equals the saved one. With
                    // no match, the cursor is left as it was.
                    if (level.getVertices().get(i).getLabel().equals(activeLabel)) {
                        level.setCursor(new Cursor(level.getVertices().get(i)));
                        break;
                    }
                }
                JsonValue undo = saveJson.get("undo");
                for (int i = 0; i < undo.size; i++) {
                    for (int j = 0; j < level.getEdges().size; j++) {
                        // Undo entries are edge offsets. Each maps back to the first edge with
                        // that offset, and an offset with no match is dropped.
                        if (level.getEdges().get(j).getOffset() == undo.getInt(i)) {
                            undoStack.add(level.getEdges().get(j));
                            break;
                        }
                    }
                }
                hintsUsed = saveJson.getInt("countOfHint");
            } catch (Exception e) {
                // A parse or lookup error is printed and restoring stops at that point; fields
                // already set keep their restored values.
                e.printStackTrace();
            }
        }

        for (int i = 0; i < level.getEdges().size; i++) {
            // Edges start 0.16 s after the vertices: 0.3167 + 0.08 * 2 = 0.4767.
            level.getEdges().get(i).animateIn(0.3167f + 0.08f * 2f);
        }

        // The listener gets the same undoStack, so undo and hints see the moves made on the board.
        board = new BoardInputListener(game, level, undoStack);
        level.addListener(board);
        float top = topBar.getPrefHeight();
        // The space reserved below the board is the bottom bar plus, while ads are shown, the
        // banner height.
        float bottom = (game.adsRemoved ? 0 : LinerGame.bannerHeight) + bottomBar.getHeight();
        float height = virtualHeight - LinerGame.topMargin - bottom;
        // The midpoint between the top bar and the usable height. Example: virtualHeight 1280,
        // topMargin 0, bottom 200 and top 100 give height 1080 and pivotY 100 + 490 = 590.
        float pivotY = top + (height - top) / 2f;
        level.setPosition(virtualWidth / 2f, pivotY, Align.center);
        stage.addActor(level);

        board.setListener(this);
    }

    /**
     * Stores the try only when a cursor exists; otherwise any earlier save for this level stays as
     * it was. The key is "save_<pack>_<level>", so pack 0 level 3 gives "save_0_3".
     */
    public void saveProgress() {
        if (level.getCursor() != null) {
            JsonValue saveJson = new JsonValue(JsonValue.ValueType.object);
            try {
                for (int i = 0; i < level.getEdges().size; i++) {
                    // Counts are keyed by array index, so restoring relies on the graph loading
                    // its edges in the same order.
                    saveJson.addChild("" + i, new JsonValue(level.getEdges().get(i).getCount()));
                }
                JsonValue activeLabel = new JsonValue(level.getCursor().getVertex().getLabel());
                saveJson.addChild("active", activeLabel);
                JsonValue countOfHint = new JsonValue(hintsUsed);
                saveJson.addChild("countOfHint", countOfHint);
                JsonValue edgeArray = new JsonValue(JsonValue.ValueType.array);
                for (int i = 0; i < undoStack.size; i++) {
                    edgeArray.addChild(new JsonValue(undoStack.get(i).getOffset()));
                }
                saveJson.addChild("undo", edgeArray);
                Prefs.putString("save_" + levelInfo.getPackIndex() + "_" + levelInfo.getLevelIndex(), saveJson.toString());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Creates the bars and their listeners but does not add topBar or bottomBar to the stage;
     * layout does that, and it also attaches fairyPanel.
     */
    @Override
    public void buildUi() {
        // One-based level over the count: levelIndex 2 of 20 shows "3/20", since the int addition
        // happens before the string join.
        topBar = new TitleWidget(game, levelInfo.getLevelIndex() + 1 + "/" + levelInfo.getLevelCount());
        topBar.pack();
        Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
        buttonStyle.up = new SpriteDrawable(game.assets.menuIcon);
        menuButton = new Button(buttonStyle);
        // The button's left edge sits one button width in from the bar's preferred right end,
        // centred vertically.
        menuButton.setPosition(topBar.getPrefWidth() - menuButton.getWidth(), topBar.getHeight() / 2f,
                Align.left);
        topBar.addActor(menuButton);
        menuButton.addListener(new ClickListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int
                    button) {
                super.touchUp(event, x, y, pointer, button);
                menuButton.setColor(1, 1, 1, 1f);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int
                    button) {
                // Press feedback used by each top-bar button: touchDown dims to 60% alpha and
                // touchUp restores full alpha.
                menuButton.setColor(1, 1, 1, 0.6f);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Ads.playClick();
                game.host.logEvent(getType().name() + "_btn_menu");
                // The overlay is anchored at the centre of the menu button.
                game.attachOverlay(GameScreen.this, menuButton.getX(Align.center), menuButton.getY(Align.center));
            }
        });

        Button.ButtonStyle backStyle = new Button.ButtonStyle();
        backStyle.up = new SpriteDrawable(game.assets.backIcon);
        backButton = new Button(backStyle);
        backButton.addListener(new ClickListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int
                    button) {
                super.touchUp(event, x, y, pointer, button);
                backButton.setColor(1, 1, 1, 1f);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int
                    button) {
                backButton.setColor(1, 1, 1, 0.6f);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Runs the same path as the system back action, which saves progress and logs the
                // end of the try.
                onBackPressed();
                game.host.logEvent(getType().name() + "_btn_back");
            }
        });

        backButton.setPosition(0, topBar.getHeight() / 2f, Align.left);
        topBar.addActor(backButton);

        Button.ButtonStyle challengeStyle = new Button.ButtonStyle();
        challengeStyle.up = new SpriteDrawable(game.assets.challengeIcon);
        challengeButton = new DayProgressTile(game, new Color(GraphColors.YELLOW),
                Color.BLACK,
                challengeStyle);
        challengeButton.addListener(new ClickListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int
                    button) {
                super.touchUp(event, x, y, pointer, button);
                challengeButton.setColor(1, 1, 1, 1f);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int
                    button) {
                challengeButton.setColor(1, 1, 1, 0.6f);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Saved first, so a later GameScreen for this level can restore the try in
                // setupLevel.
                saveProgress();
                Ads.playClick();
                // Passes -1 for both indices, unlike onBackPressed, which passes the current pack
                // and level to this screen.
                navigateTo(new DailyChallengeScreen(game, -1, -1));
                game.host.logEvent(getType().name() + "_btn_challenge");

            }
        });

        // Its right edge is at menuButton's x, so it sits just left of the menu button.
        challengeButton.setPosition(menuButton.getX(), topBar.getHeight() / 2f, Align.right);
        topBar.addActor(challengeButton);

        Button.ButtonStyle skipStyle = new Button.ButtonStyle();
        skipStyle.up = new SpriteDrawable(game.assets.skipIcon);
        skipButton = new Button(skipStyle);

        // Draws the highlight texture with the actor's tint, scale and rotation, then restores the
        // batch colour so actors drawn later are not tinted.
        skipGlow = new Actor() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                float packedColor = batch.getPackedColor();
                batch.setColor(getColor());
                batch.draw(game.assets.skipHighlight, getX(), getY(),
                        getOriginX(), getOriginY(),
                        getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
                batch.setPackedColor(packedColor);
            }
        };
        skipGlow.setSize(game.assets.skipHighlight.getWidth(), game.assets.skipHighlight.getHeight());
        skipGlow.setOrigin(Align.center);
        // Centred in skipButton's own coordinates, because playHintAnimation adds it as a child of
        // skipButton.
        skipGlow.setPosition(skipButton.getWidth() / 2f, skipButton.getHeight() / 2f, Align.center);

        Label.LabelStyle tipStyle = new Label.LabelStyle(game.assets.tipFont,
                Color.BLACK);
        // Draws a speech bubble behind the text: the background, a square end cap as tall as the
        // label at each end, and an arrow hanging mostly below the centre. The batch colour is
        // restored before the text is drawn.
        tipLabel = new Label(Strings.skipLevelText, tipStyle) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                float packedColor = batch.getPackedColor();
                batch.setColor(getColor());

                batch.draw(game.assets.tipBackground, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());

                batch.draw(game.assets.tipCorner, getX() - getHeight() / 2f * getScaleX(), getY(), getOriginX(), getOriginY(),
                        getHeight(),
                        getHeight(), getScaleX(), getScaleY(), getRotation());
                batch.draw(game.assets.tipCorner, getX(Align.right) - getHeight() / 2f * getScaleX(), getY(), getOriginX(), getOriginY(),
                        getHeight(),
                        getHeight(), getScaleX(), getScaleY(), getRotation());

                batch.draw(game.assets.tipArrow, getX(Align.center) - game.assets
                        .tipArrow.getWidth() / 2f * getScaleX(), getY() - game.assets
                        .tipArrow.getHeight() * 0.9f * getScaleY(), getOriginX(), getOriginY(), game.assets.tipArrow.getWidth(),
                        game.assets
                                .tipArrow.getHeight(),
                        getScaleX(), getScaleY(), getRotation());
                batch.setPackedColor(packedColor);

                super.draw(batch, parentAlpha);
            }

            @Override
            public float getPrefHeight() {
                // Preferred height follows the background texture, so once laid out the end caps
                // are squares of that height.
                return game.assets.tipBackground.getHeight();
            }
        };
        tipLabel.setWrap(true);
        tipLabel.validate();
        tipLabel.setOrigin(Align.center);
        tipLabel.setAlignment(Align.center);

        // Shared by skipButton and tipLabel, this skips to the next level. READY_FOR_END runs
        // first to remove the panels and mark the screen as leaving. When levelIndex + 1 reaches
        // levelCount, LevelPackScreen opens instead: levelIndex 9 with levelCount 10 gives 10,
        // not below 10.
        final ClickListener tipListener = new ClickListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int
                    button) {
                super.touchUp(event, x, y, pointer, button);
                skipButton.setColor(1, 1, 1, 1f);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int
                    button) {
                skipButton.setColor(1, 1, 1, 0.6f);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                onStateChanged(GraphListener.GameState.READY_FOR_END);
                BaseScreen nextScreen;
                if (levelInfo.getLevelIndex() + 1 >= levelInfo.getLevelCount()) {
                    nextScreen = new LevelPackScreen(game);
                } else {
                    LevelLoader loader = new LevelLoader(levelInfo.getPackIndex(),
                            levelInfo.getLevelIndex() + 1, levelInfo.getLevelCount());
                    // Loaded before the next screen is built, because the GameScreen constructor
                    // reads the loader's graph.
                    loader.load(game);
                    // The next screen slides in only when packIndex and levelIndex are both 0.
                    boolean slideIn = levelInfo.getPackIndex() == 0 && levelInfo.getLevelIndex() ==
                            0;
                    nextScreen = new GameScreen(game, loader, slideIn);
                }
                navigateTo(nextScreen);

                // An interstitial is requested only when the next screen is another level and the
                // is_not_first pref is set.
                if (nextScreen.getType() == ScreenType.GAME_SCREEN) {
                    if (game.adManager != null && Prefs.getBoolean("is_not_first")) {
                        game.adManager.showInterstitial("game_start");
                    }
                }

                // Only a local event is logged for a skip; no signed server call is made.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("level_id", levelInfo.getLevelIndex() + 1 + "");
                params.put("pack_id", levelInfo.getPackIndex() + 1 + "");
                params.put("level_try_uuid", levelTryUuid);
                game.host.logEvent("LEVEL_SKIP", params, false);
            }
        };

        tipLabel.addListener(tipListener);
        skipButton.addListener(tipListener);
        skipButton.setPosition(challengeButton.getX(), topBar.getHeight() / 2f, Align.right);

        // Centred on the skip button and placed half a button height past its top edge, in topBar
        // coordinates.
        tipLabel.setPosition(skipButton.getX(Align.center), skipButton.getY(Align.top) + skipButton.getHeight() / 2f, Align.bottom);
        // The skip button stays off the bar when isDaily() is true, though its listener is still
        // attached.
        if (!levelInfo.isDaily()) {
            topBar.addActor(skipButton);
        }

        Button.ButtonStyle undoStyle = new Button.ButtonStyle();
        undoStyle.up = new SpriteDrawable(game.assets.undoIcon);
        undoButton = new ShadowedImage(game, new Color(GraphColors.TEAL_ALT), new Color(GraphColors.TEAL),
                new Color(GraphColors.TRANSPARENT_DARK), undoStyle);
        undoButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Undo gives the last drawn edge one count back and moves the cursor to whichever
                // endpoint it is not on. Example: after drawing A to B with the cursor on B, undo
                // moves it to A.
                game.host.logEvent(getType().name() + "_btn_undo");
                if (undoStack.size > 0) {
                    Ads.play(Ads.SOUND_UNDO);
                    int last = undoStack.size - 1;
                    undoStack.get(last).incrementCount();
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("level_try_uuid", levelTryUuid);
                    params.put("level_id", "" + (levelInfo.getLevelIndex() + 1));
                    params.put("pack_id", "" + (levelInfo.getPackIndex() + 1));
                    game.host.logEvent("LEVEL_TRY_UNDO", params, false);
                    if (level.getCursor() != null && level.getCursor().getVertex() != null) {
                        if (level.getCursor().getVertex().equals(undoStack.get(last).getFrom())) {
                            level.getCursor().attachTo(undoStack.get(last).getTo());
                        } else {
                            level.getCursor().attachTo(undoStack.get(last).getFrom());
                        }
                    }
                    undoStack.removeIndex(last);
                }
                // Checked even when nothing was undone, so an empty stack always leaves no cursor.
                if (undoStack.size == 0) {
                    level.setCursor(null);
                }
            }
        });

        Button.ButtonStyle restartStyle = new Button.ButtonStyle();
        restartStyle.up = new SpriteDrawable(game.assets.restartIcon);
        restartButton = new ShadowedImage(game, new Color(GraphColors.TEAL_ALT), new Color(GraphColors.TEAL),
                new Color(GraphColors.TRANSPARENT_DARK), restartStyle);
        restartButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.host.logEvent(getType().name() + "_btn_restart");
                // A soft reset re-rolls the colours and replays the intro animations. A new try
                // uuid follows, and the skip hint may play once.
                resetLevel(true);
                trackRestart();
                playHintAnimation();
                if (game.adManager != null) {
                    game.adManager.showInterstitial("restart_game");
                }
            }
        });

        Button.ButtonStyle coinStyle = new Button.ButtonStyle();
        coinStyle.up = new SpriteDrawable(game.assets.coinIcon);
        hintCoinButton = new ScoreBadge(game, new Color(GraphColors.TEAL_ALT), new Color(GraphColors.YELLOW), Color.BLACK,
                coinStyle);
        hintCoinButton.setCount(GameSettings.getInstance().getCoins());
        // Hint logic lives in HintClickListener, which calls back into resetLevel and showHint.
        hintCoinButton.addListener(new HintClickListener(this));

        bottomBar = new HorizontalGroup() {
            @Override
            public float getPrefHeight() {
                // Reports 10% more height than the group's children need; pack() below uses it, so
                // later getHeight() calls return the larger value.
                return super.getPrefHeight() * 1.1f;
            }
        };
        // The gap between buttons is two thirds of the undo button's width.
        bottomBar.space(undoButton.getWidth() * 0.67f);
        bottomBar.addActor(undoButton);
        bottomBar.addActor(restartButton);
        bottomBar.addActor(hintCoinButton);
        bottomBar.pack();

        if (!GameSettings.getInstance().isHintsUnlimited()) {
            fairyPanel = new BonusWidget(game);
            fairyPanel.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    fairyPanel.hideBonus();
                    // Marks the next rewarded callback as the fairy prize; onPurchaseCallback
                    // reads the flag and clears it.
                    LinerGame.pendingFairyReward = true;
                    game.host.logEvent("fairy_btn_clicked");

                    game.adManager.showRewardedAd();
                }
            });
        }
    }

    /**
     * Runs at most once: the skip_hint pref is set on the first run and never cleared here. It is
     * skipped when isDaily() is true, matching the hidden skip button.
     */
    private void playHintAnimation() {
        if (!Prefs.getBoolean("skip_hint") && !levelInfo.isDaily()) {
            Prefs.putBoolean("skip_hint", true);
            // The glow is a child of skipButton, kept behind its icon. It grows from half scale to
            // full in 0.3 s while fading in and out three times, 3 × 1.2 = 3.6 s.
            skipButton.addActor(skipGlow);
            skipGlow.toBack();
            skipGlow.setColor(1, 1, 1, 0f);
            skipGlow.setScale(0.5f);
            skipGlow.clearActions();
            SequenceAction sequence = new SequenceAction();
            sequence.addAction(Actions.fadeIn(0.6f));
            sequence.addAction(Actions.fadeOut(0.6f));
            RepeatAction repeatAction = new RepeatAction();
            repeatAction.setCount(3);
            repeatAction.setAction(sequence);
            skipGlow.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.3f), repeatAction));


            tipLabel.clearActions();
            tipLabel.setColor(1, 1, 1, 0f);
            // The tip fades in, stays 10 s, fades out and removes itself, about 11.2 s in all.
            tipLabel.addAction(Actions.sequence(Actions.fadeIn
                    (0.6f), Actions.delay(10), Actions.fadeOut(0.6f),
                    Actions.removeActor()));
            // Added to topBar, the parent in whose coordinates its position was taken from
            // skipButton.
            topBar.addActor(tipLabel);
        }
    }

    /**
     * Reveals the next block of up to five edges, in the graph's edge order, by replaying the
     * earlier blocks on the board and then animating a path over the new block. HintClickListener
     * resets the board first when moves have been made.
     */
    final void showHint() {
        trackHint();
        if (hintPath != null) {
            hintPath.clearActions();
            hintPath.remove();
        }
        hintPath = new PathEffect(game);
        // Example with 12 edges: hintsUsed 0 gives 0 to 5, 1 gives 5 to 10 and 2 gives 10 to 12.
        // Later hints cap from at 11 and keep showing the last edge.
        int from = Math.min(hintsUsed * 5, level.getEdges().size - 1);
        int to = Math.min(from + 5, level.getEdges().size);
        // Replays every earlier block so the revealed block starts from a board already drawn up
        // to index from. Pass i decrements only edges whose running position is at least (i - 1) *
        // 5. When isAvailable() is false for edge j, an earlier edge with isAvailable() true that
        // match pairs with j's endpoints is counted and decremented in its place. If no such
        // edge exists, j adds nothing to the count.
        for (int i = hintsUsed; i > 0; i--) {
            int sum = 0;
            for (int j = 0; j < level.getEdges().size && sum < from; j++) {
                if (!level.getEdges().get(j).isAvailable()) {
                    for (int k = 0; k < j; k++) {
                        if (level.getEdges().get(k).isAvailable() && level.getEdges().get
                                (k).match(level.getEdges().get(j).getFrom(),
                                level.getEdges().get(j).getTo(),
                                false) != Edge.EdgeMatch.NO_EQUAL) {
                            if (sum >= (i - 1) * 5) {
                                level.getEdges().get(k).decrementCount();
                            }
                            sum++;
                            break;
                        }
                    }
                } else {
                    if (sum >= (i - 1) * 5) {
                        level.getEdges().get(j).decrementCount();
                    }
                    sum++;
                }
            }
            // The cursor goes on the end vertex of edge from - 1, the last edge of the replayed
            // blocks.
            level.setCursor(new Cursor(level.getEdges().get(from - 1).getTo()));
        }
        Array<AnimatedIcon> path = new Array<AnimatedIcon>();
        // The path starts at the start vertex of edge from, then adds the end vertex of each edge
        // in the block.
        path.add(level.getEdges().get(from).getFrom());
        for (int i = from; i < to; i++) {
            path.add(level.getEdges().get(i).getTo());
        }
        hintPath.playPath(path, false);
        level.addActor(hintPath);

        // Incremented after the reveal, so the next hint shows the following block.
        hintsUsed++;
    }

    /**
     * Puts every edge back to its weight, unlocked, and removes the cursor, undo history and hint
     * path. soft true also re-rolls the colours and replays the intro animations;
     * HintClickListener passes false. hintsUsed and levelTryUuid are kept.
     */
    final void resetLevel(boolean soft) {
        if (soft) {
            int colorIndex = (int) (Logger.getRandom().nextFloat() * GraphColors.PALETTE.length);
            GraphColors.VERTEX = GraphColors.PALETTE[colorIndex];
            GraphColors.CURSOR = new Color(GraphColors
                    .VERTEX).add(
                    0.156f, 0.156f, 0.156f, 0f);
            GraphColors.LOCKED_EDGE = new Color(GraphColors.VERTEX).add(-0.156f,
                    -0.156f, -0.156f, 0f);
            GraphColors.LIGHT_GRAY = new Color(0xccd1d9ff);
        }

        if (hintPath != null) {
            hintPath.clearActions();
            hintPath.remove();
            hintPath = null;
        }

        undoStack.clear();
        level.setCursor(null);
        for (int i = 0; i < level.getEdges().size; i++) {
            level.getEdges().get(i).setLocked(false);
            // weight is the edge's starting count, so any restored or drawn progress is dropped.
            level.getEdges().get(i).setCount(level.getEdges().get(i).weight);
        }
        for (int i = 0; i < level.getVertices().size; i++) {
            level.getVertices().get(i).resetScale();
            level.getVertices().get(i).clearAnimation();
        }

        if (soft) {
            for (int i = 0; i < level.getVertices().size; i++) {
                level.getVertices().get(i).setColor(GraphColors.VERTEX);
                level.getVertices().get(i).animateIn(0.3167f);
            }
            for (int i = 0; i < level.getEdges().size; i++) {
                level.getEdges().get(i).animateIn(2f * 0.08f + 0.3167f);
            }
        }

    }

    /**
     * Places the bars and adds them to the stage. With slideIn, both animate in over 0.3167 s, and
     * the coin label is attached only when the bottom bar's move ends.
     */
    @Override
    public void layout() {
        if (slideIn) {
            // The top bar starts one bar height off its final position and moves to 0.
            topBar.setPosition(0, -topBar.getHeight());
            topBar.addAction(Actions.moveTo(0, 0, 0.3167f, Interpolation.linear));
            bottomBar.setPosition(virtualWidth / 2f, virtualHeight, Align.bottom);

            if (!game.adsRemoved) {
                // Starting at virtualHeight, a move of banner + bar + topMargin ends at the same y
                // that the non-sliding branch sets directly.
                bottomBar.addAction(Actions.sequence(Actions.moveBy(0, -(LinerGame.bannerHeight
                        + bottomBar.getHeight() + LinerGame.topMargin), 0.3167f, Interpolation.linear),
                        Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Rechecked when the move ends, so a change to hints or ads during the
                        // animation is respected.
                        if (!GameSettings.getInstance().isHintsUnlimited() && !game.adsRemoved) {
                            hintCoinButton.attachLabel();
                        }
                    }
                })));
            } else {
                // With no banner, the bar ends at virtualHeight minus 1.1 bar heights and
                // topMargin.
                bottomBar.addAction(Actions.sequence(Actions.moveBy(0, -(bottomBar.getHeight() * 1.1f
                        + LinerGame.topMargin), 0.3167f, Interpolation.linear),
                        Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (!GameSettings.getInstance().isHintsUnlimited() && !game.adsRemoved) {
                            hintCoinButton.attachLabel();
                        }
                    }
                })));
            }
        } else {
            topBar.setPosition(0, 0);
            bottomBar.setPosition(virtualWidth / 2f, virtualHeight - LinerGame.topMargin - LinerGame.bannerHeight - bottomBar.getHeight(), Align.bottom);
            if (!GameSettings.getInstance().isHintsUnlimited() && !game.adsRemoved) {
                hintCoinButton.attachLabel();
            }
        }
        stage.addActor(topBar);
        stage.addActor(bottomBar);

        // The remove-ads panel appears only while ads are on and LinerGame.bannerCover is set;
        // update and a removeAdsSku purchase take it off again.
        if (!game.adsRemoved && LinerGame.bannerCover) {
            removeAdsPanel = new RemoveAdsPanel(game);
            stage.addActor(removeAdsPanel);
        }

        if (fairyPanel != null) {
            fairyPanel.attachTo(stage);
        }
    }

    @Override
    public void render(float dt) {

        // skipClear comes from BaseScreen; when it is set, the previous frame's contents are kept.
        if (!skipClear) {
            Gdx.gl.glClearColor(GraphColors.WHITE_SOLID.r, GraphColors.WHITE_SOLID.g,
                    GraphColors.WHITE_SOLID.b, 1f);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        }
        elapsed += dt;
        // While ads are shown, the first 0.3 s only clear the screen: the stage neither acts nor
        // draws.
        if (!game.adsRemoved && elapsed < 0.3f) {
            return;
        }
        camera.update();

        batch.setProjectionMatrix(camera.combined);
        stage.act(dt);

        shapeRenderer.setProjectionMatrix(camera.combined);
        // Bar and board shapes go down before stage.draw, so sprites and text appear on top of
        // them.
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        topBar.render(shapeRenderer);
        level.render(shapeRenderer);
        shapeRenderer.end();
        stage.draw();
    }

    /**
     * Refreshes the coin count and challenge tile, then applies ad removal or unlimited hints. Ad
     * removal pins coins at Integer.MAX_VALUE and turns on unlimited hints; unlimited hints drop
     * the coin label and the fairy panel.
     */
    @Override
    public void update() {
        super.update();
        hintCoinButton.setCount(GameSettings.getInstance().getCoins());
        challengeButton.updateState();
        if (game.adsRemoved) {
            // Repositions only once no action is running on the bar, so a slide-in move is not
            // overridden.
            if (bottomBar.getActions().size == 0) {
                bottomBar.setPosition(virtualWidth / 2f, virtualHeight - bottomBar.getHeight() * 1.1f,
                        Align.bottom);
            }
            if (removeAdsPanel != null) {
                removeAdsPanel.remove();
                removeAdsPanel = null;
            }
            hintCoinButton.clearLabel();
            GameSettings.getInstance().setCoins(Integer.MAX_VALUE);
            GameSettings.getInstance().setHintsUnlimited(true);
        }
        if (GameSettings.getInstance().isHintsUnlimited()) {
            hintCoinButton.clearLabel();
            if (fairyPanel != null) {
                fairyPanel.clearActions();
                fairyPanel.remove();
                fairyPanel = null;
            }
        }
        // Called on every update, whatever state the ads and hints are in.
        game.host.restorePurchases();
    }

    /**
     * Saves the try and logs its end before leaving. Pack indices of 1000 or more return to
     * DailyChallengeScreen with the pack and level, and lower ones go to LevelScreen for the pack;
     * pack 1003 takes the first path.
     */
    @Override
    public boolean onBackPressed() {
        saveProgress();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("level_id", "" + (levelInfo.getLevelIndex() + 1));
        params.put("pack_id", "" + (levelInfo.getPackIndex() + 1));
        params.put("level_try_uuid", levelTryUuid);
        game.host.logEvent("LEVEL_TRY_ENDED", params, false);
        if (fairyPanel != null) {
            fairyPanel.clearActions();
        }
        if (levelInfo.getPackIndex() >= 1000) {
            navigateTo(new DailyChallengeScreen(game, levelInfo.getPackIndex(),
                    levelInfo
                            .getLevelIndex()));
        } else {
            navigateTo(new LevelScreen(game, levelInfo.getPackIndex()));
        }
        return false;
    }

    @Override
    public ScreenType getType() {
        return ScreenType.GAME_SCREEN;
    }

    @Override
    public void onStateChanged(GraphListener.GameState state) {
        switch (state) {
            case SHOW_ERROR:
                // Tests bit 2 of moves, so values such as 2, 3, 6 and 7 open help on an error; the
                // lock_direction_show pref for that value stops it once it is set.
                if ((levelInfo.getMoves() & 2) != 0
                        && !Prefs.getBoolean("lock_direction_show" + levelInfo.getMoves())) {
                    navigateTo(new HelpScreen(game, levelInfo.getMoves()) {
                        @Override
                        public boolean onBackPressed() {
                            // When help closes, the cursor target is refreshed before the normal
                            // back handling runs.
                            if (GameScreen.this.level.getCursor() != null) {
                                GameScreen.this.level.getCursor().updateTarget();
                            }
                            return super.onBackPressed();
                        }
                    });
                }

                break;
            case READY_FOR_END:
                // Removes the bonus panel, glow, tip and hint path, then blocks input. The skip
                // listener calls this before it navigates.
                if (fairyPanel != null) {
                    fairyPanel.hideBonus();
                    fairyPanel.clearActions();
                    fairyPanel.remove();
                    fairyPanel = null;
                }

                if (skipGlow != null) {
                    skipGlow.clearActions();
                    skipGlow.remove();
                }
                if (tipLabel != null) {
                    tipLabel.clearActions();
                    tipLabel.remove();
                }
                setInputBlocked(true);
                if (hintPath != null) {
                    hintPath.remove();
                }
                break;
            case WIN:
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("level_id", "" + (levelInfo.getLevelIndex() + 1));
                params.put("pack_id", "" + (levelInfo.getPackIndex() + 1));
                params.put("level_try_uuid", levelTryUuid);
                game.host.logEvent("LEVEL_TRY_SUCCEED", params, false);

                if (fairyPanel != null) {
                    fairyPanel.hideBonus();
                    fairyPanel.clearActions();
                    fairyPanel.remove();
                    fairyPanel = null;
                }

                // Any power of two except 1 stores the pref, for example moves 2, 4 or 8, which
                // stops HelpScreen for that value.
                if (MathUtils
                        .isPowerOfTwo(levelInfo.getMoves())) {
                    if (levelInfo.getMoves() != 1 &&
                            !Prefs.getBoolean("lock_direction_show" + levelInfo
                                    .getMoves())) {
                        Prefs.putBoolean("lock_direction_show" + levelInfo.getMoves(), true);
                    }

                }

                // Logged before the capture, so a capture failure does not stop the finish events.
                trackFinish();
                // When isDaily() is false, the finished board is drawn again with arrows and
                // captured into the cached image "l<levelId>_<levelPack>.cim".
                if (!levelInfo.isDaily()) {
                    // Vertex animations are cleared and every edge is locked, so the capture shows
                    // a static, fully drawn board.
                    for (int i = 0; i < level.getVertices().size; i++) {
                        level.getVertices().get(i).clearAnimation();
                    }

                    for (int i = 0; i < level.getEdges().size; i++) {
                        level.getEdges().get(i).setLocked(true);
                    }

                    if (hintPath != null) {
                        hintPath.remove();
                    }

                    shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
                    shapeRenderer.setColor(Color.WHITE);
                    // A white rectangle 10 units larger than the board on each side fills the area
                    // behind the board.
                    shapeRenderer.rect(level.getX() - 10, level.getY() - 10,
                            level.getPrefWidth() + 20, level.getPrefHeight() + 20);
                    level.render(shapeRenderer);
                    shapeRenderer.end();

                    batch.begin();
                    level.draw(batch, 1.0f);
                    batch.end();

                    // scaleX and scaleY turn virtual units into capture pixels, and y is counted
                    // from the opposite edge. With virtualWidth 720 and Gdx.graphics.getWidth() of 1080, the
                    // scale is 1.5, so a board at x 100 with width 400 becomes x 150 with width
                    // 600.
                    float scaleX = Gdx
                            .graphics.getWidth() /
                            virtualWidth;
                    float scaleY = Gdx
                            .graphics.getHeight() /
                            virtualHeight;

                    int captureWidth = (int) (level.getWidth() * scaleX);
                    int captureHeight = (int) (level.getHeight() * scaleY);

                    int x = (int) (level.getX() * scaleX);
                    // y is measured from the board's top edge: a 1920-pixel-high screen, scaleY
                    // 1.5 and top at 800 give 1920 - 1200 = 720.
                    int y = (int) ((Gdx
                            .graphics.getHeight()) -
                            (level.getY(Align.top)) * scaleY);
                    Pixmap capture = null;
                    try {
                        capture = Logger.captureRegion(x, y, captureWidth,
                                captureHeight, false);
                        float scale;
                        // The longer side is scaled to 75% of the matching side of the win
                        // background. Example: a 600×400 capture with a 500-wide background gives
                        // scale 0.625 and 375×250.
                        if (captureWidth > captureHeight) {
                            scale = 0.75f * game.assets.winBackground.getWidth() /
                                    captureWidth;
                        } else {
                            scale = 0.75f * game.assets.winBackground.getHeight() /
                                    captureHeight;
                        }
                        capture = Logger.resizePixmap((int) (scale * captureWidth),
                                (int) (scale * captureHeight), capture);
                        // The name is "l", then the pack, "_" and the level, so pack 0 level 4
                        // writes l0_4.cim to local storage.
                        PixmapIO.writeCIM(Gdx.files.local("l" +
                                levelInfo.getPackIndex() + "_" + levelInfo.getLevelIndex() + ".cim"),
                                capture);
                    } catch (Exception e) {
                        // Any capture or write error is only logged; the win screen still opens.
                        Logger.log("cache image error " + e.getMessage());
                    }
                    if (capture != null) {
                        capture.dispose();
                    }
                }

                navigateTo(new WinScreen(game, levelInfo));
                break;
        }
    }

    /**
     * Logs LEVEL_PROGRESS for each drawn edge, with the stack size as the order. When the stack
     * holds one edge, an extra event records the start vertex, so the first move gives two events,
     * both with order 1.
     */
    @Override
    public void onEdgeChanged(Edge edge) {
        if (undoStack.size == 1) {
            HashMap<String, String> levelStartParams = new HashMap<String, String>();
            levelStartParams.put("level_id", "" + (levelInfo.getLevelIndex() + 1));
            levelStartParams.put("pack_id", "" + (levelInfo.getPackIndex() + 1));
            levelStartParams.put("level_try_uuid", levelTryUuid);
            levelStartParams.put("level_progress_order", "" + undoStack.size);
            levelStartParams.put("vertex_id", "" + edge.getFrom().getLabel());
            game.host.logEvent("LEVEL_PROGRESS",
                    levelStartParams, false);
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("level_id", "" + (levelInfo.getLevelIndex() + 1));
        params.put("pack_id", "" + (levelInfo.getPackIndex() + 1));
        params.put("level_try_uuid", levelTryUuid);
        params.put("level_progress_order", "" + undoStack.size);
        params.put("vertex_id", "" + edge.getTo().getLabel());
        game.host.logEvent("LEVEL_PROGRESS", params, false);
    }

    /**
     * rewarded=1 adds the fairy prize or the regular rewarded prize, chosen by pendingFairyReward,
     * then clears the flag. success=1 with removeAdsSku or hintPackSku turns on unlimited hints,
     * and removeAdsSku also removes the remove-ads panel.
     */
    @Override
    public void onPurchaseCallback(HashMap<String, String> data) {
        super.onPurchaseCallback(data);
        if (data.containsKey("rewarded") && data.get("rewarded").equals("1")) {
            if (LinerGame.pendingFairyReward) {
                GameSettings.getInstance().addCoins(GameSettings.getInstance().getFairyPrize
                        ());
            } else {
                GameSettings.getInstance().addCoins(GameSettings.getInstance()
                        .getRewardedPrize());
            }
            LinerGame.pendingFairyReward = false;
            hintCoinButton.setCount(GameSettings.getInstance().getCoins());
        }

        if (data.containsKey("success") && data.get("success").equals("1") && data.containsKey
                ("sku")) {
            String sku = data.get("sku");
            if (sku.equals(LinerGame.removeAdsSku)) {
                if (removeAdsPanel != null) {
                    removeAdsPanel.remove();
                    removeAdsPanel = null;
                }
                GameSettings.getInstance().setHintsUnlimited(true);
            }
            if (sku.equals(LinerGame.hintPackSku)) {
                GameSettings.getInstance().setHintsUnlimited(true);
            }
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // The ShapeRenderer was created by this screen, so it is freed here.
        shapeRenderer.dispose();
    }
}
