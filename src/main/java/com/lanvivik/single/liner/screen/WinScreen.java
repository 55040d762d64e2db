package com.lanvivik.single.liner.screen;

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

    private float fadeAlpha;

    private com.badlogic.gdx.f.a.b.n panel;
    private com.badlogic.gdx.f.a.b.f_2 titleLabel;

    private com.badlogic.gdx.f.a.b.j continueButton;
    private com.badlogic.gdx.f.a.b.j selectButton;

    private com.badlogic.gdx.f.a.b.n medalGroup;
    private com.badlogic.gdx.f.a.b.e_2 medalImage;

    private com.badlogic.gdx.f.a.b_2 shine;

    private com.badlogic.gdx.graphics.g2d.g.a_2 fireworks;

    private boolean showLabel;

    private com.badlogic.gdx.f.a.b.e_2 spinner;

    private com.badlogic.gdx.f.a.c.f_2 backdrop;
    private com.badlogic.gdx.graphics.g2d.l icon;

    private com.badlogic.gdx.graphics.g2d.g effectPool;
    private com.badlogic.gdx.graphics.glutils.r shapeRenderer;
    private LevelLoader level;

    public WinScreen(LinerGame game, LevelLoader level) {
        super(game);

        // hdMode is a static flag shared across screens. It is only ever switched off here (on
        // low-end devices or when the ad manager is not ready), never back on.
        if (game.lowEnd) {
            LinerGame.hdMode = false;
        } else {
            if (!game.adManager.hasActiveAds()) {
                LinerGame.hdMode = false;
            }
        }

        // background
        if (LinerGame.hdMode) {
            backdrop = game.flusher.winBigBg;
            icon = game.flusher.hdIcon;
        } else {
            backdrop = game.flusher.winBg;
            icon = game.flusher.sdIcon;
        }

        // effects
        effectPool = new com.badlogic.gdx.graphics.g2d.g(game.flusher.confettiParticles, 1, 2);

        this.level = level;

        // settings
        shapeRenderer = new com.badlogic.gdx.graphics.glutils.r();
        shapeRenderer.a(true);
        skipClear = true;
        // The screen shown at construction time is captured as the background to draw under this
        // overlay. WinScreen must be built before it becomes the current screen; otherwise render
        // would draw itself recursively.
        previousScreen = game.getScreen();

        // layout reads every widget created in buildUi, so buildUi must run first.
        buildUi();
        layout();

        // The solved key is "level_solved_<levelId>_<levelPack>". For example, levelId 3 and
        // levelPack 7 give "level_solved_3_7". The same key format is scanned in
        // unlockAchievements and in the continue listener.
        Prefs.putBoolean("level_solved_" + level.getLevelId() + "_" + level.getLevelPack(), true);
        if (!level.isSolved()) {
            Prefs.putLong("last_lp", level.getLevelId());
            Prefs.putLong("last_lv", level.getLevelPack());
        }

        // This fires only when the finished level is the last one of its id. For example, with
        // getLevelNumber() 26, only levelPack 25 passes (25 + 1 >= 26), which opens levelId + 1.
        if ((level.getLevelPack() + 1) >= level.getLevelNumber()) {
            // The unlock and its "animation" marker are written only the first time, so replaying
            // the last level does not trigger the unlock again.
            if (!Prefs.getBoolean("levelpack_open_" + (level.getLevelId() + 1))) {
                Prefs.putBoolean("levelpack_open_" + (level.getLevelId() + 1), true);
                Prefs.putLong("animation", (level.getLevelId() + 1));
            }
        }

        // This runs after this level's solved key was written above, so the counts include the
        // level just finished.
        unlockAchievements();

    }

    /**
     * When isSolved() is true, the level is handled as a daily challenge: ids 1000 to 1011 are
     * counted. Otherwise ids 0 to 29 are counted. Only the highest tier the count reaches is
     * checked in one call.
     */
    private void unlockAchievements() {
        if (level.isSolved()) {
            // Once the top tier is set, the 12 x 31 = 372 key scan is skipped on every later win.
            if (!Prefs.getBoolean("m_daily_30")) {
                int dailyLevels = 0;
                for (int i = 1000; i < 1012; i++) {
                    for (int j = 0; j < 31; j++) {
                        if (Prefs.getBoolean("level_solved_" + i + "_" + j)) {
                            dailyLevels++;
                        }
                    }
                }

                if (dailyLevels >= 30) {
                    if (!Prefs.getBoolean("m_daily_30")) {
                        Prefs.putBoolean("m_daily_30", true);
                        game.tracker.logEvent("m_daily_30", null, false);
                    }
                } else if (dailyLevels >= 15) {
                    if (!Prefs.getBoolean("m_daily_15")) {
                        Prefs.putBoolean("m_daily_15", true);
                        game.tracker.logEvent("m_daily_15", null, false);
                    }
                } else if (dailyLevels >= 10) {
                    if (!Prefs.getBoolean("m_daily_10")) {
                        Prefs.putBoolean("m_daily_10", true);
                        game.tracker.logEvent("m_daily_10", null, false);
                    }
                } else if (dailyLevels >= 5) {
                    if (!Prefs.getBoolean("m_daily_5")) {
                        Prefs.putBoolean("m_daily_5", true);
                        game.tracker.logEvent("m_daily_5", null, false);
                    }
                } else if (dailyLevels >= 3) {
                    if (!Prefs.getBoolean("m_daily_3")) {
                        Prefs.putBoolean("m_daily_3", true);
                        game.tracker.logEvent("m_daily_3", null, false);
                    }
                }
            }
        } else {
            // Once the top tier is set, the 30 x 26 = 780 key scan is skipped on every later win.
            if (!Prefs.getBoolean("m_level_finished_200")) {
                int normalLevels = 0;
                for (int i = 0; i < 30; i++) {
                    for (int j = 0; j < 26; j++) {
                        if (Prefs.getBoolean("level_solved_" + i + "_" + j)) {
                            normalLevels++;
                        }
                    }
                }

                if (normalLevels >= 200) {
                    if (!Prefs.getBoolean("m_level_finished_200")) {
                        Prefs.putBoolean("m_level_finished_200", true);
                        game.tracker.logEvent("m_level_finished_200", null, false);
                    }
                } else if (normalLevels >= 140) {
                    if (!Prefs.getBoolean("m_level_finished_140")) {
                        Prefs.putBoolean("m_level_finished_140", true);
                        game.tracker.logEvent("m_level_finished_140", null, false);
                    }
                } else if (normalLevels >= 100) {
                    if (!Prefs.getBoolean("m_level_finished_100")) {
                        Prefs.putBoolean("m_level_finished_100", true);
                        game.tracker.logEvent("m_level_finished_100", null, false);
                    }
                } else if (normalLevels >= 60) {
                    if (!Prefs.getBoolean("m_level_finished_60")) {
                        Prefs.putBoolean("m_level_finished_60", true);
                        game.tracker.logEvent("m_level_finished_60", null, false);
                    }
                } else if (normalLevels >= 40) {
                    if (!Prefs.getBoolean("m_level_finished_40")) {
                        Prefs.putBoolean("m_level_finished_40", true);
                        game.tracker.logEvent("m_level_finished_40", null, false);
                    }
                } else if (normalLevels >= 20) {
                    if (!Prefs.getBoolean("m_level_finished_20")) {
                        Prefs.putBoolean("m_level_finished_20", true);
                        game.tracker.logEvent("m_level_finished_20", null, false);
                    }
                } else if (normalLevels >= 10) {
                    if (!Prefs.getBoolean("m_level_finished_10")) {
                        Prefs.putBoolean("m_level_finished_10", true);
                        game.tracker.logEvent("m_level_finished_10", null, false);
                    }
                }
            }
        }
    }

    @Override
    public void logMenuOpened() {
        super.logMenuOpened();
        // The ad manager is optional here. The tracker event is sent either way.
        if (game.adManager != null) {
            game.adManager.showInterstitial("game_complete");
        }

        game.tracker.logEvent("win_screen_shown", null, false);
    }

    @Override
    public void buildUi() {
        shine = new com.badlogic.gdx.f.a.b_2() {
            @Override
            public void a(float delta) {
                super.a(delta);
                g(v() + 0.3f);
            }

            @Override
            public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
                float colorAlpha = w().L;
                batch.a(1.f, 1.f, 1.f, colorAlpha * parentAlpha);
                batch.a(game.flusher.shineRegion, k(), l(), r(), s(), m(), n(), t(), u(), v());
            }
        };
        shine.c(game.flusher.shineRegion.d(), game.flusher.shineRegion.e());
        shine.d(shine.m() / 2.f, shine.n() / 2.f);

        panel = new com.badlogic.gdx.f.a.b.n() {
            @Override
            public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
                float packedColor = batch.e();
                float colorAlpha = w().L;
                batch.a(1.f, 1.f, 1.f, colorAlpha * parentAlpha);
                backdrop.a(batch, k(), l(), m() * t(), n() * u());
                batch.a(packedColor);
                super.a(batch, parentAlpha);
            }

            @Override
            public float K() {
                if (LinerGame.hdMode && !AppInfo.testMode) {
                    return Math.max(LinerGame.minScale, backdrop.e());
                } else {
                    return backdrop.e();
                }
            }

            @Override
            public float L() {
                return backdrop.f();
            }
        };

        panel.c(1);

        // nextFloat() is in [0, 1), so after the cast the index is always between 0 and length -
        // 1. For example, 0.999 * 5 = 4.995 becomes 4. An empty winWords array would make index 0
        // throw.
        int winPhraseIndex = (int) (Logger.getRandom().nextFloat() * Strings.winWords.length);
        String message = Strings.winWords[winPhraseIndex];
        titleLabel = new com.badlogic.gdx.f.a.b.f_2(message,
                new com.badlogic.gdx.f.a.b.f_2.a_2(game.flusher.font, com.badlogic.gdx.graphics.b_2.c)) {
            @Override
            public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
                float packedColor = batch.e();
                float colorAlpha = w().L;
                batch.a(1.f, 1.f, 1.f, colorAlpha * parentAlpha);
                if (b().b == 0) {
                    com.badlogic.gdx.graphics.g2d.l star = game.flusher.starRegion;
                    batch.a(star, k() - game.flusher.starRegion.d() + 5.f, l() + game.flusher.starRegion.e() / 10.f,
                            game.flusher.starRegion.d(), game.flusher.starRegion.e());

                    // mirrored copy on the right side
                    batch.a(star, a(16) - 5.f, l() + game.flusher.starRegion.e() / 10.f,
                            game.flusher.starRegion.d() / 2.f, game.flusher.starRegion.e() / 2.f,
                            game.flusher.starRegion.d(), game.flusher.starRegion.e(), -1.f, 1.f, 0.f);
                }

                com.badlogic.gdx.graphics.g2d.l region = icon;
                batch.a(region, k(), l(), r(), s(), m(), n(), t(), u(), 0.f);
                batch.a(packedColor);
                super.a(batch, parentAlpha);
            }

            @Override
            public float K() {
                return panel.K() + 10;
            }

            @Override
            public float L() {
                return icon.e();
            }
        };

        titleLabel.d(titleLabel.m() / 2.f, titleLabel.n() / 2.f);
        titleLabel.e(1);

        //buttons
        com.badlogic.gdx.f.a.b.j.a_2 continueStyle = new com.badlogic.gdx.f.a.b.j.a_2();
        continueStyle.a = new com.badlogic.gdx.f.a.c.k(game.flusher.buttonDrawable);
        continueStyle.m = game.flusher.buttonFont;
        continueStyle.n = GraphColors.BUTTON_UP_COLOR;
        continueStyle.o = GraphColors.BUTTON_DOWN_COLOR;

        continueButton = new com.badlogic.gdx.f.a.b.j(Strings.continueText, continueStyle);
        continueButton.c(true);
        continueButton.d(continueButton.m() / 2.f, continueButton.n() / 2.f);
        continueButton.a(new com.badlogic.gdx.f.a.c.d_2() {
            @Override
            public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y) {
                if (WinScreen.this.continueButton.b().b > 0 && !LinerGame.needDebug) {return;}

                Ads.onButtonClick();

                BaseScreen continueScreen;

                // A daily challenge level always returns to DailyChallengeScreen with the same id
                // and pack, and no next level is searched for.
                if (level.isSolved()) {
                    continueScreen = new DailyChallengeScreen(game, level.getLevelId(), level.getLevelPack());
                } else {
                    // skip levels that are already solved
                    int nextLevel = level.getLevelPack() + 1;
                    while (nextLevel < level.getLevelNumber()) {
                        String key = "level_solved_" + level.getLevelId() + "_" + nextLevel;
                        if (Prefs.getBoolean(key)) {
                            nextLevel++;
                        } else {
                            break;
                        }
                    }

                    // If every remaining level of this id is solved, or the finished level was the
                    // last one, the pack list opens instead.
                    if (nextLevel >= level.getLevelNumber()) {
                        continueScreen = new LevelPackScreen(game);
                    } else {
                        LevelLoader lvl = new LevelLoader(level.getLevelId(), nextLevel, level.getLevelNumber());
                        lvl.load(game);
                        boolean isTutor = false;
                        // The tutorial flag depends on the level just finished, so only the level
                        // that follows id 0, pack 0 opens in tutorial mode.
                        if (level.getLevelId() == 0 && level.getLevelPack() == 0) {
                            isTutor = true;
                        }
                        continueScreen = new GameScreen(game, lvl, isTutor);
                    }
                }

                // The rate decision is made after the next screen is built but before navigating.
                // RateScreen is pushed last, so it ends up on top of continueScreen.
                RateScreen.RateAction action = RateScreen.decideRateAction(game);

                if (action != RateScreen.RateAction.NONE) {
                    game.adManager.resetInterstitialTimer();
                }

                navigateTo(continueScreen);

                // "game_start" is logged only when no rate prompt or interstitial was triggered,
                // the next screen is a game, and "is_not_first" is set.
                if (action == RateScreen.RateAction.NONE && continueScreen.getType() == ScreenType.GAME_SCREEN) {
                    if (game.adManager != null) {
                        if (Prefs.getBoolean("is_not_first")) {
                            game.adManager.showInterstitial("game_start");
                        }
                    }
                }

                if (action == RateScreen.RateAction.RATE) {
                    navigateTo(new RateScreen(game));
                }

                // The click name is prefixed with this screen's type, giving
                // "WIN_SCREEN_btn_continue".
                game.tracker.logEvent(getType().name() + "_btn_continue");
            }

            @Override
            public boolean a(com.badlogic.gdx.f.a.f_2 event, float x, float y, int pointer, int button) {
                continueButton.a(GraphColors.BUTTON_DOWN_COLOR);
                return super.a(event, x, y, pointer, button);
            }

            @Override
            public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y, int pointer, int button) {
                super.b(event, x, y, pointer, button);
                continueButton.a(GraphColors.BUTTON_UP_COLOR);
            }
        });

        com.badlogic.gdx.f.a.b.j.a_2 selectStyle = new com.badlogic.gdx.f.a.b.j.a_2();
        selectStyle.m = game.flusher.selectButtonFont;
        selectStyle.n = GraphColors.SELECT_UP_COLOR;
        selectStyle.o = GraphColors.SELECT_DOWN_COLOR;

        selectButton = new com.badlogic.gdx.f.a.b.j(Strings.selectLevelText, selectStyle) {
            @Override
            public float L() {
                if (LinerGame.slowAnim) {return super.L() * 2;}

                return super.L();
            }
        };

        selectButton.a(new com.badlogic.gdx.f.a.c.d_2() {
            @Override
            public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y) {
                onBackPressed();

                // The click is tracked after onBackPressed has already navigated away, giving
                // "WIN_SCREEN_btn_select_level".
                game.tracker.logEvent(getType().name() + "_btn_select_level");
            }
        });
        selectButton.d(selectButton.m() / 2.f, selectButton.n() / 2.f);

        // medal

        com.badlogic.gdx.graphics.g2d.l region = game.flusher.medalNormal;
        if (showLabel) {
            region = game.flusher.medalHighlight;
        }

        medalImage = new com.badlogic.gdx.f.a.b.e_2(region) {
            @Override
            public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
                if (!showLabel) {
                    // cross-fade between the medal and its glow
                    float colorAlpha = Math.min(t(), 1.f);
                    batch.a(1.f, 1.f, 1.f, w().L * colorAlpha);
                    super.a(batch, parentAlpha);
                    batch.a(1.f, 1.f, 1.f, colorAlpha * (1 - w().L));
                    batch.a(game.flusher.medalGlow, k(), l(), r(), s(), m(), n(), t(), u(), 0.f);
                    batch.a(com.badlogic.gdx.graphics.b_2.c);
                } else {
                    super.a(batch, parentAlpha);
                }
            }
        };

        medalImage.e(4);
        medalImage.d(medalImage.m() / 2.f, 0);

        // fireworks stays null until the medal sequence creates it, so the group must tolerate a
        // null effect on the first frames.
        medalGroup = new com.badlogic.gdx.f.a.b.n() {
            @Override
            public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
                if (fireworks != null && !fireworks.e()) {
                    fireworks.a(batch, com.badlogic.gdx.f_2.b.f());
                }

                // The effect is handled before the children are drawn, so the medal image is
                // painted over it.
                super.a(batch, parentAlpha);
            }
        };

        medalGroup.c(medalImage.m(), medalImage.n());
        medalGroup.d(medalGroup.m() / 2.f, 0);
        medalGroup.b(medalImage);

        if (showLabel) {
            com.badlogic.gdx.f.a.b.f_2.a_2 style = new com.badlogic.gdx.f.a.b.f_2.a_2();
            style.b = com.badlogic.gdx.graphics.b_2.c;
            style.a = game.flusher.font;

            com.badlogic.gdx.f.a.b.f_2 priceLabel = new com.badlogic.gdx.f.a.b.f_2(
                    GameSettings.getInstance().getPriceForWin() + " ", style);
            priceLabel.c(1);
            priceLabel.a(medalGroup.m() / 2.f, medalGroup.n() / 2.f, 1);
            medalGroup.b(priceLabel);
        }

        // The spinner exists only in HD mode. It is attached to the stage later, in layout's
        // delayed runnable, which null-checks it.
        if (LinerGame.hdMode) {
            spinner = new com.badlogic.gdx.f.a.b.e_2(game.flusher.spinnerTexture);
            spinner.c(1);

            com.badlogic.gdx.f.a.a.m rotateAction = new com.badlogic.gdx.f.a.a.m();
            rotateAction.a(com.badlogic.gdx.math.d_2.a);
            rotateAction.e(1.f);
            rotateAction.d(360.f);

            com.badlogic.gdx.f.a.a.l repeatAction = new com.badlogic.gdx.f.a.a.l();
            repeatAction.a(rotateAction);
            repeatAction.a(-1);

            spinner.a(repeatAction);
            spinner.a(virtualWidth / 2.f, virtualHeight / 2.f, 1);
        }
    }

    @Override
    public void layout() {
        panel.W();
        if (AppInfo.testMode) {
            float panelScaleK = 0.6f;
            if (LinerGame.hdMode) {
                float minScaleTest = Math.max(panelScaleK, LinerGame.minScale / panel.m());
                panelScaleK = minScaleTest;

            }
            panel.f(panelScaleK);
        }

        titleLabel.a(panel.m() / 2.f, titleLabel.n() * 1.f, 1);

        // A daily challenge shows only the continue button. The select button is neither
        // positioned nor added to the panel.
        if (!level.isSolved()) {
            continueButton.a(panel.K() / 2.f, panel.L() - selectButton.n() * 2.6f, 2);
            selectButton.a(panel.K() / 2.f, panel.L() - selectButton.n() * 0.9f, 2);
            panel.b(selectButton);
        } else {
            continueButton.a(panel.K() / 2.f, panel.L() - continueButton.n() * 0.9f, 2);
        }

        panel.b(titleLabel);
        panel.b(continueButton);

        float panelOffsetX = (virtualWidth / 2.f) - (panel.m() / 2.f) * panel.t();
        float panelOffsetY = (virtualHeight / 2.f) - (panel.n() / 2.f) * panel.u();
        // After centring, the panel is raised by a fixed 30 units.
        panelOffsetY += 30.f;

        panel.a(panelOffsetX, panelOffsetY);

        float shineY = panel.l();
        shine.a(virtualWidth / 2.f, shineY, 1);

        stage.b(shine);
        shine.y();

        stage.b(panel);
        panel.b(1.f, 1.f, 1.f, 0.f);
        // The win ad and the spinner wait for the panel's entry step. The medal joins the panel
        // only in the last runnable, after a further 0.13 delay.
        panel.a(com.badlogic.gdx.f.a.a.a_2.a(
                com.badlogic.gdx.f.a.a.a_2.b(
                        com.badlogic.gdx.f.a.a.a_2.b(0, -30.f, 0.5f, com.badlogic.gdx.math.d_2.G),
                        com.badlogic.gdx.f.a.a.a_2.b(0.5f)
                ),
                com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
                    @Override
                    public void run() {
                        Ads.trackEvent(Ads.PLACEMENT_WIN);
                        if (spinner != null) {
                            stage.b(spinner);
                        }
                    }
                }),
                com.badlogic.gdx.f.a.a.a_2.c(0.13f),
                com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
                    @Override
                    public void run() {
                        medalGroup.a(panel.K() / 2.f, -medalGroup.n() * 0.3f, 4);
                        panel.b(medalGroup);
                    }
                })
        ));

        titleLabel.e(0.02f);
        titleLabel.b(1.f, 1.f, 1.f, 0.f);
        titleLabel.a(com.badlogic.gdx.f.a.a.a_2.a(
                com.badlogic.gdx.f.a.a.a_2.c(0.1333f),
                com.badlogic.gdx.f.a.a.a_2.b(
                        com.badlogic.gdx.f.a.a.a_2.c(1.05f, 1.f, 0.400f, com.badlogic.gdx.math.d_2.F),
                        com.badlogic.gdx.f.a.a.a_2.a(
                                com.badlogic.gdx.f.a.a.a_2.c(0.1f),
                                com.badlogic.gdx.f.a.a.a_2.b(0.4f)
                        )
                ),
                com.badlogic.gdx.f.a.a.a_2.c(1.f, 1.f, 0.17f, com.badlogic.gdx.math.d_2.E)
        ));

        // The medal starts at half size and fully transparent; the action chain below brings it
        // in.
        medalGroup.f(5.f / 10.f);
        medalGroup.b(1.f, 1.f, 1.f, 0.f);
        medalGroup.a(
                com.badlogic.gdx.f.a.a.a_2.a(
                        com.badlogic.gdx.f.a.a.a_2.b(
                                com.badlogic.gdx.f.a.a.a_2.a(0, -medalGroup.n() * 0.8f, 0.13f),
                                com.badlogic.gdx.f.a.a.a_2.b(0.13f),
                                com.badlogic.gdx.f.a.a.a_2.b(0.62f, 0.62f, 0.13f)
                        ),
                        com.badlogic.gdx.f.a.a.a_2.b(
                                com.badlogic.gdx.f.a.a.a_2.b(12.f / 10.f, 12.f / 10.f, 0.240f),
                                com.badlogic.gdx.f.a.a.a_2.a(panel.K() / 2.f, medalGroup.n() * 0.3f, 2, 0.240f),
                                com.badlogic.gdx.f.a.a.a_2.a(0.240f),
                                com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Coins are granted only when this screen was opened over
                                        // a game screen and the price label is shown. Opening it
                                        // over any other screen awards nothing.
                                        if (previousScreen.getType() == ScreenType.GAME_SCREEN && showLabel) {
                                            GameSettings.getInstance().addCoins(GameSettings.getInstance().getPriceForWin());
                                        }
                                    }
                                })
                        ),
                        com.badlogic.gdx.f.a.a.a_2.b(
                                com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The fireworks effect is created only here, so it is null
                                        // before this step of the medal sequence runs.
                                        fireworks = (com.badlogic.gdx.graphics.g2d.g.a_2) effectPool.c();
                                        fireworks.a(medalGroup.a(1), medalGroup.b(1));
                                        fireworks.a();
                                    }
                                }),
                                com.badlogic.gdx.f.a.a.a_2.b(0.1f),
                                com.badlogic.gdx.f.a.a.a_2.b(0.95f, 0.95f, 0.1f)
                        ),
                        com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
                            @Override
                            public void run() {
                                // Without the label, the medal image is swapped to medalDrawable
                                // and the group is resized to the new image before its origin is
                                // reset.
                                if (!showLabel) {
                                    medalImage.a(new com.badlogic.gdx.f.a.c.k(game.flusher.medalDrawable));
                                    medalGroup.c(medalImage.m(), medalImage.n());
                                }
                                medalGroup.d(medalGroup.m() / 2.f, medalGroup.n() / 2.f);
                                medalGroup.b(1.f, 1.f, 1.f, 1.f);
                                medalGroup.e(1.f, 1.f);
                            }
                        })
                )
        );

        shine.b(1.f, 1.f, 1.f, 0.f);
        shine.f(0.2f);
        shine.a(
                com.badlogic.gdx.f.a.a.a_2.a(
                        com.badlogic.gdx.f.a.a.a_2.c(0.9667f),
                        com.badlogic.gdx.f.a.a.a_2.b(
                                com.badlogic.gdx.f.a.a.a_2.b(panel.t(), panel.u(), 0.2f),
                                com.badlogic.gdx.f.a.a.a_2.b(0.2f)
                        )
                )
        );

        continueButton.f((1.f - 0.1f));
        continueButton.a(new com.badlogic.gdx.graphics.b_2(1.f, 1.f, 1.f, 0.f));
        continueButton.a(
                com.badlogic.gdx.f.a.a.a_2.a(
                        com.badlogic.gdx.f.a.a.a_2.c(1.166f),
                        com.badlogic.gdx.f.a.a.a_2.b(
                                com.badlogic.gdx.f.a.a.a_2.b(0.3f),
                                com.badlogic.gdx.f.a.a.a_2.b(1, 1, 0.3f)
                        )
                )
        );

        selectButton.f((1.f - 0.1f));
        selectButton.a(new com.badlogic.gdx.graphics.b_2(1.f, 1.f, 1.f, 0.f));
        selectButton.a(
                com.badlogic.gdx.f.a.a.a_2.a(
                        com.badlogic.gdx.f.a.a.a_2.c(1.166f),
                        com.badlogic.gdx.f.a.a.a_2.b(
                                com.badlogic.gdx.f.a.a.a_2.b(0.3f),
                                com.badlogic.gdx.f.a.a.a_2.b(1, 1, 0.3f)
                        )
                )
        );
    }

    @Override
    public void render(float delta) {
        // The captured screen is redrawn under the overlay every frame, so the finished board
        // stays visible behind the dim layer.
        previousScreen.render(delta);
        camera.a();
        batch.a(camera.f);
        shapeRenderer.a(camera.f);
        // The dim alpha eases towards 0.5. Once past 0.49 it is pinned to exactly 0.5, so it stops
        // creeping and holds steady.
        if (fadeAlpha < 0.49f) {
            fadeAlpha = com.badlogic.gdx.math.d_2.h.a(fadeAlpha, 0.5f, 0.1f);
        } else {
            fadeAlpha = 0.5f;
        }

        // 3042 is GL_BLEND
        com.badlogic.gdx.f_2.g.glEnable(3042);
        shapeRenderer.a(batch.i());
        shapeRenderer.a(com.badlogic.gdx.graphics.glutils.r.a_2.Filled);
        shapeRenderer.a(0.f, 0.f, 0.f, fadeAlpha);
        shapeRenderer.b(0.f, 0.f, virtualWidth, virtualHeight);
        shapeRenderer.e();
        com.badlogic.gdx.f_2.g.glDisable(3042);

        stage.a(delta);
        stage.a();
    }

    @Override
    public boolean onBackPressed() {
        if (fireworks != null) {
            fireworks.h();
        }

        Ads.onButtonClick();

        // Ids of 1000 and above are daily challenges. They return to the daily list with -1, -1
        // instead of a level list.
        if (level.getLevelId() >= 1000) {
            navigateTo(new DailyChallengeScreen(game, -1, -1));
        } else {
            navigateTo(new LevelScreen(game, level.getLevelId()));
        }

        // The rate check runs after the target screen was pushed, so a RateScreen opened here is
        // stacked on top of it.
        RateScreen.RateAction action = RateScreen.decideRateAction(game);
        if (action != RateScreen.RateAction.NONE) {
            game.adManager.resetInterstitialTimer();
        }

        if (action == RateScreen.RateAction.RATE) {
            navigateTo(new RateScreen(game));
        }

        // false is returned after this screen has already navigated away.
        return false;
    }

    @Override
    public ScreenType getType() {
        return ScreenType.WIN_SCREEN;
    }

    @Override
    public void e() {
        super.e();
        shapeRenderer.dispose();
    }
}
