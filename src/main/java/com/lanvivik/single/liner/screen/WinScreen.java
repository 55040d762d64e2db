/*
 * Shows the level-complete overlay on top of whatever screen was active when it was built. The
 * constructor records progress and milestone flags in Prefs. buildUi creates the actors, and
 * layout then positions them and schedules their timed intro actions, so buildUi must run first.
 * Each frame, render draws the previous screen, then a black rectangle easing toward half opacity,
 * then the stage. The continue and select buttons pick the next screen from the finished level's
 * pack and level indices and the solved flags in Prefs, and each may also request the rate screen.
 */
package com.lanvivik.single.liner.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.lanvivik.single.liner.AppInfo;
import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.Strings;
import com.lanvivik.single.liner.graph.GameSettings;
import com.lanvivik.single.liner.graph.GraphColors;
import com.lanvivik.single.liner.graph.LevelLoader;
import com.lanvivik.single.liner.util.Ads;
import com.lanvivik.single.liner.util.Logger;
import com.lanvivik.single.liner.util.Prefs;

public class WinScreen extends BaseScreen {

    /**
     * Opacity of the full-screen black rectangle drawn over the previous screen; starts at 0 and
     * is eased toward 0.5 one step per render call.
     */
    private float dimAlpha;

    /**
     * Background group holding the title and buttons, and the medal once its intro is done; its
     * draw paints backdrop itself before its children.
     */
    private WidgetGroup panel;
    private Label titleLabel;

    private TextButton continueButton;
    private TextButton selectButton;

    /**
     * Holds medalImage and, when showLabel is true, a price label; its draw also renders the
     * fireworks beneath them.
     */
    private WidgetGroup medalGroup;
    private Image medalImage;

    /**
     * Rotating light drawn behind the panel; it turns 0.3 degrees per act call, so its speed
     * follows the frame rate.
     */
    private Actor shine;

    /**
     * Taken from effectPool when the medal animation reaches its third step; null until then, and
     * handed back to the pool in onBackPressed.
     */
    private ParticleEffectPool.PooledEffect fireworks;

    /**
     * When true, selects the highlighted medal with a coin price label and the coin award, instead
     * of swapping to medalDrawable; read in buildUi, the medal draw and the layout actions.
     */
    private boolean showLabel;

    /**
     * Only created in HD mode; added to the stage once the panel has finished sliding in.
     */
    private Image spinner;

    /**
     * Chosen in the constructor from hdMode, before buildUi, because the panel's preferred size
     * and its draw read them.
     */
    private Drawable backdrop;
    private Sprite ribbon;

    /**
     * Starts with one effect and keeps at most two free effects for reuse.
     */
    private ParticleEffectPool effectPool;
    private ShapeRenderer shapeRenderer;
    private LevelLoader level;

    /**
     * hdMode must be settled before the assets are picked, and level and previousScreen must be
     * stored before buildUi and layout read them.
     */
    public WinScreen(LinerGame game, LevelLoader level) {
        super(game);

        // hdMode can only be cleared here, never set: a low-end device or no active ads both turn
        // it off.
        if (game.lowEnd) {
            LinerGame.hdMode = false;
        } else {
            if (!game.adManager.hasActiveAds()) {
                LinerGame.hdMode = false;
            }
        }

        // background
        if (LinerGame.hdMode) {
            backdrop = game.assets.winBigBg;
            ribbon = game.assets.hdIcon;
        } else {
            backdrop = game.assets.winBg;
            ribbon = game.assets.sdIcon;
        }

        // effects
        effectPool = new ParticleEffectPool(game.assets.confettiParticles, 1, 2);

        this.level = level;

        // settings
        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setAutoShapeType(true);
        // render draws the screen underneath first, so skipClear is raised and the screen current
        // at construction is kept as previousScreen.
        skipClear = true;
        previousScreen = game.getScreen();

        buildUi();
        layout();

        // Key format is level_solved_<pack>_<level>. unlockAchievements and the continue button
        // both scan these keys, so this level's flag is written before either runs.
        Prefs.putBoolean("level_solved_" + level.getPackIndex() + "_" + level.getLevelIndex(), true);
        // Daily levels leave the last-played pack and level untouched.
        if (!level.isDaily()) {
            Prefs.putLong("last_lp", level.getPackIndex());
            Prefs.putLong("last_lv", level.getLevelIndex());
        }

        // This fires only when the finished level is the last one of its id. For example, with
        // getLevelCount() 26, only level index 25 passes (25 + 1 >= 26), which opens pack index + 1.
        if ((level.getLevelIndex() + 1) >= level.getLevelCount()) {
            // The check keeps the animation key from being rewritten when the next pack was
            // already open; e.g. finishing the last level of pack 2 sets levelpack_open_3 and
            // animation 3 only the first time.
            if (!Prefs.getBoolean("levelpack_open_" + (level.getPackIndex() + 1))) {
                Prefs.putBoolean("levelpack_open_" + (level.getPackIndex() + 1), true);
                Prefs.putLong("animation", (level.getPackIndex() + 1));
            }
        }

        unlockAchievements();

    }

    /**
     * When isDaily() is true, the level is handled as a daily challenge: ids 1000 to 1011 are
     * counted. Otherwise ids 0 to 29 are counted. Only the highest tier the count reaches is
     * checked in one call.
     */
    private void unlockAchievements() {
        // Each branch checks its top-tier flag first, so once that flag is set the full scan is
        // skipped on every later win.
        if (level.isDaily()) {
            if (!Prefs.getBoolean("m_daily_30")) {
                int dailyLevels = 0;
                // Scans 12 ids by 31 levels, 372 keys in all.
                for (int i = 1000; i < 1012; i++) {
                    for (int j = 0; j < 31; j++) {
                        if (Prefs.getBoolean("level_solved_" + i + "_" + j)) {
                            dailyLevels++;
                        }
                    }
                }

                // Example: 16 solved daily levels reach only the 15 branch, so m_daily_15 is set
                // and logged while m_daily_10 and the lower tiers stay as they were.
                if (dailyLevels >= 30) {
                    // For 30 this repeats the outer check; for the lower tiers the inner check
                    // keeps a tier already earned from being logged twice.
                    if (!Prefs.getBoolean("m_daily_30")) {
                        Prefs.putBoolean("m_daily_30", true);
                        game.host.logEvent("m_daily_30", null, false);
                    }
                } else if (dailyLevels >= 15) {
                    if (!Prefs.getBoolean("m_daily_15")) {
                        Prefs.putBoolean("m_daily_15", true);
                        game.host.logEvent("m_daily_15", null, false);
                    }
                } else if (dailyLevels >= 10) {
                    if (!Prefs.getBoolean("m_daily_10")) {
                        Prefs.putBoolean("m_daily_10", true);
                        game.host.logEvent("m_daily_10", null, false);
                    }
                } else if (dailyLevels >= 5) {
                    if (!Prefs.getBoolean("m_daily_5")) {
                        Prefs.putBoolean("m_daily_5", true);
                        game.host.logEvent("m_daily_5", null, false);
                    }
                } else if (dailyLevels >= 3) {
                    if (!Prefs.getBoolean("m_daily_3")) {
                        Prefs.putBoolean("m_daily_3", true);
                        game.host.logEvent("m_daily_3", null, false);
                    }
                }
            }
        } else {
            if (!Prefs.getBoolean("m_level_finished_200")) {
                int normalLevels = 0;
                // Scans 30 packs by 26 levels, 780 keys in all.
                for (int i = 0; i < 30; i++) {
                    for (int j = 0; j < 26; j++) {
                        if (Prefs.getBoolean("level_solved_" + i + "_" + j)) {
                            normalLevels++;
                        }
                    }
                }

                // Example: 45 solved levels fall through 200, 140, 100 and 60 to the 40 branch,
                // which sets and logs m_level_finished_40 once.
                if (normalLevels >= 200) {
                    if (!Prefs.getBoolean("m_level_finished_200")) {
                        Prefs.putBoolean("m_level_finished_200", true);
                        game.host.logEvent("m_level_finished_200", null, false);
                    }
                } else if (normalLevels >= 140) {
                    if (!Prefs.getBoolean("m_level_finished_140")) {
                        Prefs.putBoolean("m_level_finished_140", true);
                        game.host.logEvent("m_level_finished_140", null, false);
                    }
                } else if (normalLevels >= 100) {
                    if (!Prefs.getBoolean("m_level_finished_100")) {
                        Prefs.putBoolean("m_level_finished_100", true);
                        game.host.logEvent("m_level_finished_100", null, false);
                    }
                } else if (normalLevels >= 60) {
                    if (!Prefs.getBoolean("m_level_finished_60")) {
                        Prefs.putBoolean("m_level_finished_60", true);
                        game.host.logEvent("m_level_finished_60", null, false);
                    }
                } else if (normalLevels >= 40) {
                    if (!Prefs.getBoolean("m_level_finished_40")) {
                        Prefs.putBoolean("m_level_finished_40", true);
                        game.host.logEvent("m_level_finished_40", null, false);
                    }
                } else if (normalLevels >= 20) {
                    if (!Prefs.getBoolean("m_level_finished_20")) {
                        Prefs.putBoolean("m_level_finished_20", true);
                        game.host.logEvent("m_level_finished_20", null, false);
                    }
                } else if (normalLevels >= 10) {
                    if (!Prefs.getBoolean("m_level_finished_10")) {
                        Prefs.putBoolean("m_level_finished_10", true);
                        game.host.logEvent("m_level_finished_10", null, false);
                    }
                }
            }
        }
    }

    @Override
    public void logMenuOpened() {
        // super runs first, then an interstitial is requested under the game_complete name.
        super.logMenuOpened();
        // The ad manager is optional here. The host event is sent either way.
        if (game.adManager != null) {
            game.adManager.showInterstitial("game_complete");
        }

        game.host.logEvent("win_screen_shown", null, false);
    }

    @Override
    public void buildUi() {
        // Rotation is added per act call rather than scaled by delta.
        shine = new Actor() {
            @Override
            public void act(float delta) {
                super.act(delta);
                setRotation(getRotation() + 0.3f);
            }

            @Override
            public void draw(Batch batch, float parentAlpha) {
                float colorAlpha = getColor().a;
                // Only alpha comes from the actor and parent; the RGB tint is forced to white.
                batch.setColor(1.f, 1.f, 1.f, colorAlpha * parentAlpha);
                batch.draw(game.assets.shineRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            }
        };
        // Sized to the texture region with a centered origin, so the rotation and the later scale
        // action pivot around its middle.
        shine.setSize(game.assets.shineRegion.getWidth(), game.assets.shineRegion.getHeight());
        shine.setOrigin(shine.getWidth() / 2.f, shine.getHeight() / 2.f);

        panel = new WidgetGroup() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                // The batch color is saved so the alpha tint used for the backdrop does not leak
                // into the children drawn by super.draw.
                float packedColor = batch.getPackedColor();
                float colorAlpha = getColor().a;
                batch.setColor(1.f, 1.f, 1.f, colorAlpha * parentAlpha);
                // The backdrop is stretched to width and height times scale, drawn from the
                // unscaled position, which matches scaling from the bottom-left corner.
                backdrop.draw(batch, getX(), getY(), getWidth() * getScaleX(), getHeight() * getScaleY());
                batch.setPackedColor(packedColor);
                super.draw(batch, parentAlpha);
            }

            @Override
            public float getPrefWidth() {
                // In HD mode outside test mode the panel is at least mrecWidth wide; in test mode
                // layout scales it instead.
                if (LinerGame.hdMode && !AppInfo.testMode) {
                    return Math.max(LinerGame.mrecWidth, backdrop.getMinWidth());
                } else {
                    return backdrop.getMinWidth();
                }
            }

            @Override
            public float getPrefHeight() {
                return backdrop.getMinHeight();
            }
        };

        panel.setOrigin(Align.center);

        // nextFloat is in [0, 1), so the index runs from 0 to length - 1; e.g. with 5 phrases,
        // 0.99 gives 4.95 and index 4.
        int winPhraseIndex = (int) (Logger.getRandom().nextFloat() * Strings.winWords.length);
        String message = Strings.winWords[winPhraseIndex];
        titleLabel = new Label(message,
                new Label.LabelStyle(game.assets.font, Color.WHITE)) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                float packedColor = batch.getPackedColor();
                float colorAlpha = getColor().a;
                batch.setColor(1.f, 1.f, 1.f, colorAlpha * parentAlpha);
                // The ribbon ends appear only after the title's intro scale and fade actions have
                // finished and been removed, so they are never drawn beside the squashed label.
                if (getActions().size == 0) {
                    Sprite ribbonEnd = game.assets.ribbonEnd;
                    // The left end overlaps the label's left edge by 5 units and sits a tenth of
                    // its own height above the label's bottom.
                    batch.draw(ribbonEnd, getX() - game.assets.ribbonEnd.getWidth() + 5.f, getY() + game.assets.ribbonEnd.getHeight() / 10.f,
                            game.assets.ribbonEnd.getWidth(), game.assets.ribbonEnd.getHeight());

                    // mirrored copy on the right side
                    batch.draw(ribbonEnd, getX(Align.right) - 5.f, getY() + game.assets.ribbonEnd.getHeight() / 10.f,
                            game.assets.ribbonEnd.getWidth() / 2.f, game.assets.ribbonEnd.getHeight() / 2.f,
                            game.assets.ribbonEnd.getWidth(), game.assets.ribbonEnd.getHeight(), -1.f, 1.f, 0.f);
                }

                // The ribbon body covers the label's full scaled size and is drawn before
                // super.draw, so the text lands on top of it.
                batch.draw(ribbon, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), 0.f);
                batch.setPackedColor(packedColor);
                super.draw(batch, parentAlpha);
            }

            @Override
            public float getPrefWidth() {
                // The label is kept 10 units wider than the panel's preferred width, so the ribbon
                // runs slightly past the panel edges.
                return panel.getPrefWidth() + 10;
            }

            @Override
            public float getPrefHeight() {
                return ribbon.getHeight();
            }
        };

        // The origin comes from the size the label has now, so layout's scale actions pivot on its
        // center.
        titleLabel.setOrigin(titleLabel.getWidth() / 2.f, titleLabel.getHeight() / 2.f);
        titleLabel.setAlignment(Align.center);

        //buttons
        TextButton.TextButtonStyle continueStyle = new TextButton.TextButtonStyle();
        continueStyle.up = new SpriteDrawable(game.assets.buttonDrawable);
        continueStyle.font = game.assets.buttonFont;
        continueStyle.fontColor = GraphColors.BUTTON_UP_COLOR;
        continueStyle.downFontColor = GraphColors.BUTTON_DOWN_COLOR;

        continueButton = new TextButton(Strings.continueText, continueStyle);
        // Transform lets the scale actions from layout apply to the button.
        continueButton.setTransform(true);
        continueButton.setOrigin(continueButton.getWidth() / 2.f, continueButton.getHeight() / 2.f);
        continueButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Clicks are dropped while the fade-in actions from layout are still running,
                // about 1.47 seconds, unless LinerGame.needDebug is true.
                if (WinScreen.this.continueButton.getActions().size > 0 && !LinerGame.needDebug) {return;}

                Ads.playClick();

                BaseScreen continueScreen;

                if (level.isDaily()) {
                    continueScreen = new DailyChallengeScreen(game, level.getPackIndex(), level.getLevelIndex());
                } else {
                    // skip levels that are already solved
                    int nextLevel = level.getLevelIndex() + 1;
                    while (nextLevel < level.getLevelCount()) {
                        String key = "level_solved_" + level.getPackIndex() + "_" + nextLevel;
                        if (Prefs.getBoolean(key)) {
                            nextLevel++;
                        } else {
                            break;
                        }
                    }

                    if (nextLevel >= level.getLevelCount()) {
                        continueScreen = new LevelPackScreen(game);
                    } else {
                        // The next level is loaded here, before the screen switch, with the same
                        // pack and level count.
                        LevelLoader loader = new LevelLoader(level.getPackIndex(), nextLevel, level.getLevelCount());
                        loader.load(game);
                        boolean slideIn = false;
                        // The slideIn flag depends on the level just finished, so only the level
                        // that follows id 0, pack 0 slides in.
                        if (level.getPackIndex() == 0 && level.getLevelIndex() == 0) {
                            slideIn = true;
                        }
                        continueScreen = new GameScreen(game, loader, slideIn);
                    }
                }

                // The rate decision is taken once per click; any result other than NONE resets the
                // interstitial timer.
                RateScreen.RateAction action = RateScreen.decideRateAction(game);

                if (action != RateScreen.RateAction.NONE) {
                    game.adManager.resetInterstitialTimer();
                }

                navigateTo(continueScreen);

                // An interstitial is only requested when no rate prompt is due, the next screen is
                // a game, and is_not_first is set.
                if (action == RateScreen.RateAction.NONE && continueScreen.getType() == ScreenType.GAME_SCREEN) {
                    if (game.adManager != null) {
                        if (Prefs.getBoolean("is_not_first")) {
                            game.adManager.showInterstitial("game_start");
                        }
                    }
                }

                // The rate screen is requested after continueScreen, so it is the last navigation
                // made.
                if (action == RateScreen.RateAction.RATE) {
                    navigateTo(new RateScreen(game));
                }

                // getType() here is this screen's, giving WIN_SCREEN_btn_continue.
                game.host.logEvent(getType().name() + "_btn_continue");
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Tints the whole button while pressed and restores it on release, on top of the
                // style's own font colors.
                continueButton.setColor(GraphColors.BUTTON_DOWN_COLOR);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                continueButton.setColor(GraphColors.BUTTON_UP_COLOR);
            }
        });

        TextButton.TextButtonStyle selectStyle = new TextButton.TextButtonStyle();
        selectStyle.font = game.assets.selectButtonFont;
        selectStyle.fontColor = GraphColors.SELECT_UP_COLOR;
        selectStyle.downFontColor = GraphColors.SELECT_DOWN_COLOR;

        selectButton = new TextButton(Strings.selectLevelText, selectStyle) {
            @Override
            public float getPrefHeight() {
                // slowAnim doubles the height, which also shifts both buttons, since layout
                // offsets them by selectButton.getHeight().
                if (LinerGame.slowAnim) {return super.getPrefHeight() * 2;}

                return super.getPrefHeight();
            }
        };

        selectButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Shares the back-key path, so the fireworks are freed and the rate check runs
                // here too.
                onBackPressed();

                game.host.logEvent(getType().name() + "_btn_select_level");
            }
        });
        selectButton.setOrigin(selectButton.getWidth() / 2.f, selectButton.getHeight() / 2.f);

        // medal

        Sprite region = game.assets.medalNormal;
        if (showLabel) {
            region = game.assets.medalHighlight;
        }

        medalImage = new Image(region) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                if (!showLabel) {
                    // cross-fade between the medal and its glow
                    float colorAlpha = Math.min(getScaleX(), 1.f);
                    batch.setColor(1.f, 1.f, 1.f, getColor().a * colorAlpha);
                    super.draw(batch, parentAlpha);
                    batch.setColor(1.f, 1.f, 1.f, colorAlpha * (1 - getColor().a));
                    batch.draw(game.assets.medalGlow, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), 0.f);
                    // The batch color is reset to white so later actors are not drawn with the
                    // glow's alpha.
                    batch.setColor(Color.WHITE);
                } else {
                    super.draw(batch, parentAlpha);
                }
            }
        };

        medalImage.setAlign(Align.bottom);
        // The origin sits at the bottom center.
        medalImage.setOrigin(medalImage.getWidth() / 2.f, 0);

        medalGroup = new WidgetGroup() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                // Fireworks are drawn before the children so the medal covers them, and only until
                // complete; drawing with the frame delta also advances the effect.
                if (fireworks != null && !fireworks.isComplete()) {
                    fireworks.draw(batch, Gdx.graphics.getDeltaTime());
                }

                super.draw(batch, parentAlpha);
            }
        };

        medalGroup.setSize(medalImage.getWidth(), medalImage.getHeight());
        medalGroup.setOrigin(medalGroup.getWidth() / 2.f, 0);
        medalGroup.addActor(medalImage);

        if (showLabel) {
            Label.LabelStyle style = new Label.LabelStyle();
            style.fontColor = Color.WHITE;
            style.font = game.assets.font;

            Label priceLabel = new Label(
                    GameSettings.getInstance().getPriceForWin() + " ", style);
            priceLabel.setOrigin(Align.center);
            priceLabel.setPosition(medalGroup.getWidth() / 2.f, medalGroup.getHeight() / 2.f, Align.center);
            medalGroup.addActor(priceLabel);
        }

        if (LinerGame.hdMode) {
            spinner = new Image(game.assets.spinnerTexture);
            spinner.setOrigin(Align.center);

            // One full linear turn per second, repeated forever.
            RotateByAction rotateAction = new RotateByAction();
            rotateAction.setInterpolation(Interpolation.linear);
            rotateAction.setDuration(1.f);
            rotateAction.setAmount(360.f);

            RepeatAction repeatAction = new RepeatAction();
            repeatAction.setAction(rotateAction);
            repeatAction.setCount(RepeatAction.FOREVER);

            spinner.addAction(repeatAction);
            // Centered on the virtual screen, but attached to the stage only later, by the panel's
            // intro sequence.
            spinner.setPosition(virtualWidth / 2.f, virtualHeight / 2.f, Align.center);
        }
    }

    @Override
    public void layout() {
        // pack sizes the panel to its preferred size, which the positions below read.
        panel.pack();
        if (AppInfo.testMode) {
            float panelScale = 0.6f;
            if (LinerGame.hdMode) {
                // In HD test mode the scale is raised until the scaled width reaches mrecWidth;
                // e.g. mrecWidth 300 and width 400 give max(0.6, 0.75) = 0.75.
                panelScale = Math.max(panelScale, LinerGame.mrecWidth / panel.getWidth());

            }
            panel.setScale(panelScale);
        }

        // The title's center sits one label height above the panel's bottom, centered
        // horizontally.
        titleLabel.setPosition(panel.getWidth() / 2.f, titleLabel.getHeight() * 1.f, Align.center);

        // Daily levels get no select button, so the continue button takes the top slot. Positions
        // use unscaled preferred sizes because the buttons live in panel coordinates.
        if (!level.isDaily()) {
            // Both offsets are multiples of selectButton's height: continue sits 2.6 heights below
            // the top and select 0.9.
            continueButton.setPosition(panel.getPrefWidth() / 2.f, panel.getPrefHeight() - selectButton.getHeight() * 2.6f, Align.top);
            selectButton.setPosition(panel.getPrefWidth() / 2.f, panel.getPrefHeight() - selectButton.getHeight() * 0.9f, Align.top);
            panel.addActor(selectButton);
        } else {
            continueButton.setPosition(panel.getPrefWidth() / 2.f, panel.getPrefHeight() - continueButton.getHeight() * 0.9f, Align.top);
        }

        panel.addActor(titleLabel);
        panel.addActor(continueButton);

        // The panel's origin was set while its size was still zero, so it scales from the
        // bottom-left, and subtracting half the scaled size centers it; e.g. virtualWidth 480,
        // width 400 and scale 0.75 give 240 - 150 = 90.
        float panelOffsetX = (virtualWidth / 2.f) - (panel.getWidth() / 2.f) * panel.getScaleX();
        float panelOffsetY = (virtualHeight / 2.f) - (panel.getHeight() / 2.f) * panel.getScaleY();
        // The panel starts 30 units high; the intro's moveBy of -30 brings it back to center.
        panelOffsetY += 30.f;

        panel.setPosition(panelOffsetX, panelOffsetY);

        // Shine is centered on the panel's bottom edge and pushed behind every other stage actor.
        shine.setPosition(virtualWidth / 2.f, panel.getY(), Align.center);

        stage.addActor(shine);
        shine.toBack();

        stage.addActor(panel);
        panel.setColor(1.f, 1.f, 1.f, 0.f);
        // Timeline: a 0.5 s slide-down and fade-in, then the win sound and the spinner, then after
        // 0.13 s the medal group joins the panel, which is when its own actions begin to run.
        panel.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.moveBy(0, -30.f, 0.5f, Interpolation.circleOut),
                        Actions.fadeIn(0.5f)
                ),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        Ads.play(Ads.SOUND_WIN_PANEL);
                        if (spinner != null) {
                            stage.addActor(spinner);
                        }
                    }
                }),
                Actions.delay(0.13f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        medalGroup.setPosition(panel.getPrefWidth() / 2.f, -medalGroup.getHeight() * 0.3f, Align.bottom);
                        panel.addActor(medalGroup);
                    }
                })
        ));

        // The title starts at 2% width and invisible; after 0.1333 s it stretches to 105% over 0.4
        // s, fading in from 0.2333 s, then settles to 100% by about 0.70 s.
        titleLabel.setScaleX(0.02f);
        titleLabel.setColor(1.f, 1.f, 1.f, 0.f);
        titleLabel.addAction(Actions.sequence(
                Actions.delay(0.1333f),
                Actions.parallel(
                        Actions.scaleTo(1.05f, 1.f, 0.400f, Interpolation.circleIn),
                        Actions.sequence(
                                Actions.delay(0.1f),
                                Actions.fadeIn(0.4f)
                        )
                ),
                Actions.scaleTo(1.f, 1.f, 0.17f, Interpolation.circle)
        ));

        // The medal starts at half scale and transparent.
        medalGroup.setScale(5.f / 10.f);
        medalGroup.setColor(1.f, 1.f, 1.f, 0.f);
        // Four steps: drop and fade in to 0.62 scale in 0.13 s; grow to 1.2 while moving to its
        // top-aligned spot and fading out over 0.24 s; start the fireworks and pop back in at
        // 0.95; then snap to full scale and opacity.
        medalGroup.addAction(
                Actions.sequence(
                        Actions.parallel(
                                Actions.moveTo(0, -medalGroup.getHeight() * 0.8f, 0.13f),
                                Actions.fadeIn(0.13f),
                                Actions.scaleTo(0.62f, 0.62f, 0.13f)
                        ),
                        Actions.parallel(
                                Actions.scaleTo(12.f / 10.f, 12.f / 10.f, 0.240f),
                                Actions.moveToAligned(panel.getPrefWidth() / 2.f, medalGroup.getHeight() * 0.3f, Align.top, 0.240f),
                                Actions.fadeOut(0.240f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Coins are granted once, at the start of the second step,
                                        // and only when the screen beneath was a game screen and
                                        // showLabel is true.
                                        if (previousScreen.getType() == ScreenType.GAME_SCREEN && showLabel) {
                                            GameSettings.getInstance().addCoins(GameSettings.getInstance().getPriceForWin());
                                        }
                                    }
                                })
                        ),
                        Actions.parallel(
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Taken from the pool and placed at the medal group's
                                        // center, in the panel's coordinates.
                                        fireworks = effectPool.obtain();
                                        fireworks.setPosition(medalGroup.getX(Align.center), medalGroup.getY(Align.center));
                                        fireworks.start();
                                    }
                                }),
                                Actions.fadeIn(0.1f),
                                Actions.scaleTo(0.95f, 0.95f, 0.1f)
                        ),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                if (!showLabel) {
                                    // Swapping the drawable changes the image size, so the group
                                    // is resized and its origin recentered before the final scale
                                    // of 1.
                                    medalImage.setDrawable(new SpriteDrawable(game.assets.medalDrawable));
                                    medalGroup.setSize(medalImage.getWidth(), medalImage.getHeight());
                                }
                                medalGroup.setOrigin(medalGroup.getWidth() / 2.f, medalGroup.getHeight() / 2.f);
                                medalGroup.setColor(1.f, 1.f, 1.f, 1.f);
                                medalGroup.setScale(1.f, 1.f);
                            }
                        })
                )
        );

        // Shine fades in after about 0.97 s, growing from 0.2 to the panel's scale, so it matches
        // a panel scaled in test mode.
        shine.setColor(1.f, 1.f, 1.f, 0.f);
        shine.setScale(0.2f);
        shine.addAction(
                Actions.sequence(
                        Actions.delay(0.9667f),
                        Actions.parallel(
                                Actions.scaleTo(panel.getScaleX(), panel.getScaleY(), 0.2f),
                                Actions.fadeIn(0.2f)
                        )
                )
        );

        // The buttons start at 90% scale and transparent, then appear together after 1.166 s over
        // 0.3 s; until the continue button's actions end, its clicks are ignored.
        continueButton.setScale((1.f - 0.1f));
        continueButton.setColor(new Color(1.f, 1.f, 1.f, 0.f));
        continueButton.addAction(
                Actions.sequence(
                        Actions.delay(1.166f),
                        Actions.parallel(
                                Actions.fadeIn(0.3f),
                                Actions.scaleTo(1, 1, 0.3f)
                        )
                )
        );

        selectButton.setScale((1.f - 0.1f));
        selectButton.setColor(new Color(1.f, 1.f, 1.f, 0.f));
        selectButton.addAction(
                Actions.sequence(
                        Actions.delay(1.166f),
                        Actions.parallel(
                                Actions.fadeIn(0.3f),
                                Actions.scaleTo(1, 1, 0.3f)
                        )
                )
        );
    }

    @Override
    public void render(float delta) {
        // The screen underneath is rendered first each frame, then dimmed, and this stage is drawn
        // on top.
        previousScreen.render(delta);
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        shapeRenderer.setProjectionMatrix(camera.combined);
        // Each call moves dimAlpha 19% of the remaining way to 0.5 (pow2Out of 0.1 is 0.19), per
        // frame rather than per second; from 0 it passes 0.49 after 19 calls and is then held at
        // 0.5.
        if (dimAlpha < 0.49f) {
            dimAlpha = Interpolation.pow2Out.apply(dimAlpha, 0.5f, 0.1f);
        } else {
            dimAlpha = 0.5f;
        }

        // Blending is enabled only for the translucent dim rectangle and disabled again before the
        // stage draws.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(0.f, 0.f, 0.f, dimAlpha);
        shapeRenderer.rect(0.f, 0.f, virtualWidth, virtualHeight);
        shapeRenderer.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);

        stage.act(delta);
        stage.draw();
    }

    @Override
    public boolean onBackPressed() {
        // Fireworks go back to the pool only if the medal animation got far enough to obtain them.
        if (fireworks != null) {
            fireworks.free();
        }

        Ads.playClick();

        // Pack indices from 1000 up are daily ids, matching the range counted in
        // unlockAchievements.
        if (level.getPackIndex() >= 1000) {
            navigateTo(new DailyChallengeScreen(game, -1, -1));
        } else {
            navigateTo(new LevelScreen(game, level.getPackIndex()));
        }

        RateScreen.RateAction action = RateScreen.decideRateAction(game);
        if (action != RateScreen.RateAction.NONE) {
            game.adManager.resetInterstitialTimer();
        }

        if (action == RateScreen.RateAction.RATE) {
            navigateTo(new RateScreen(game));
        }

        return false;
    }

    @Override
    public ScreenType getType() {
        return ScreenType.WIN_SCREEN;
    }

    @Override
    public void dispose() {
        super.dispose();
        // The renderer created in the constructor belongs to this screen and is released here.
        shapeRenderer.dispose();
    }
}
