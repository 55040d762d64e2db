package com.lanvivik.single.liner.screen;

import com.lanvivik.single.liner.AppInfo;
import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.Strings;
import com.lanvivik.single.liner.graph.GameSettings;
import com.lanvivik.single.liner.graph.GraphColors;
import com.lanvivik.single.liner.actor.CalendarWidget;
import com.lanvivik.single.liner.util.Ads;
import com.lanvivik.single.liner.util.Prefs;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Overlay screen that credits the bonus as soon as it is built and draws on top of the screen that
 * was current at that moment, returning to that screen when closed.
 */
public class DailyBonusScreen extends BaseScreen {

    private com.badlogic.gdx.f.a.b.n panel;
    private com.badlogic.gdx.f.a.b.f_2 titleLabel;
    private com.badlogic.gdx.f.a.b.f_2 amountLabel;
    private com.badlogic.gdx.f.a.b.f_2 unitLabel;
    private com.badlogic.gdx.f.a.b.j okButton;

    private com.badlogic.gdx.f.a.b.e_2 rewardIcon;
    private com.badlogic.gdx.f.a.b_2 sparkle;
    private com.badlogic.gdx.graphics.g2d.g.a_2 particles;

    private float dimAlpha;
    private com.badlogic.gdx.graphics.glutils.r shapes;
    private com.badlogic.gdx.graphics.g2d.g frameBuffer;
    private int bonusAmount;

    private static boolean shown = false;

    /**
     * Returns true only when it has opened a bonus screen. The date is stored in three separate
     * prefs. The month comes from Calendar.MONTH, which is zero-based, so 5 March is stored as
     * y=year, m=2, d=5.
     */
    public static boolean showIfDue(LinerGame game) {
        if (shown || game.tutorialDone || GameSettings.getInstance().isHintCountNow()) {
            return false;
        }

        GregorianCalendar today = new GregorianCalendar();
        CalendarWidget.DateValue dateValue = new CalendarWidget.DateValue();
        CalendarWidget.DateValue todayVal = new CalendarWidget.DateValue();
        todayVal.year = today.get(Calendar.YEAR);
        todayVal.month = today.get(Calendar.MONTH);
        todayVal.day = today.get(Calendar.DAY_OF_MONTH);

        dateValue.year = (int)Prefs.getLong("daily_bonus_y");
        dateValue.month = (int)Prefs.getLong("daily_bonus_m");
        dateValue.day = (int)Prefs.getLong("daily_bonus_d");

        // no stored date yet: remember today without giving a bonus
        if (dateValue.year == -1 || dateValue.month == -1 || dateValue.day == -1) {
            Prefs.putLong("daily_bonus_y", todayVal.year);
            Prefs.putLong("daily_bonus_m", todayVal.month);
            Prefs.putLong("daily_bonus_d", todayVal.day);
            return false;
        }

        if (todayVal.isBefore(dateValue)) {
            // Today's date is saved before the screen is built, and the constructor credits the
            // coins, so the stored date and the credit are updated in the same call.
            Prefs.putLong("daily_bonus_y", todayVal.year);
            Prefs.putLong("daily_bonus_m", todayVal.month);
            Prefs.putLong("daily_bonus_d", todayVal.day);
            // Building the screen is what adds the coins. The credit does not wait for the screen
            // to be shown or for OK to be pressed.
            DailyBonusScreen screen = new DailyBonusScreen(game, GameSettings.getInstance().getDailyPrize());
            game.getScreen().navigateTo(screen);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each instance credits bonusAmount again, so create it only once per grant.
     */
    public DailyBonusScreen(LinerGame game, int bonusAmount) {
        super(game);
        GameSettings.getInstance().addCoins(bonusAmount);
        this.frameBuffer = new com.badlogic.gdx.graphics.g2d.g(game.flusher.dailyBonusParticles, 1, 2);

        this.bonusAmount = bonusAmount;
        this.shapes = new com.badlogic.gdx.graphics.glutils.r();
        shapes.a(true);

        this.skipClear = true;

        // This must be read here, before navigateTo replaces the current screen. act keeps running
        // this screen underneath, and onBackPressed returns to it.
        this.previousScreen = game.getScreen();

        buildUi();
        layout();
    }

    @Override
    public void buildUi() {

        // slowly rotating glow behind the panel
        sparkle = new com.badlogic.gdx.f.a.b_2() {
            @Override
            public void a(float delta) {
                super.a(delta);
                g(v() + 0.3f);
            }

            @Override
            public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
                batch.a(1, 1, 1, w().L * parentAlpha);
                batch.a(game.flusher.sparkleRegion,
                        k(), l(), r(), s(), m(), n(), t(), u(),
                        v());
            }
        };
        sparkle.c(game.flusher.sparkleRegion.d(), game.flusher.sparkleRegion.e());
        sparkle.d(sparkle.m() / 2, sparkle.n() / 2);

        panel = new com.badlogic.gdx.f.a.b.n() {
            @Override
            public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
                float packedColor = batch.e();
                batch.a(1, 1, 1, w().L * parentAlpha);
                batch.a(game.flusher.panelRegion,
                        k(), l(), r(), s(), m(), n(), t(), u(),
                        v());
                batch.a(packedColor);
                super.a(batch, parentAlpha);
            }

            @Override
            public float K() {
                return game.flusher.panelRegion.d();
            }

            @Override
            public float L() {
                return game.flusher.panelRegion.e();
            }
        };
        titleLabel = new com.badlogic.gdx.f.a.b.f_2(Strings.dailyBonusText,
                new com.badlogic.gdx.f.a.b.f_2.a_2(game.flusher.font, com.badlogic.gdx.graphics.b_2.b));
        titleLabel.d(titleLabel.m() / 2, titleLabel.n() / 2);
        titleLabel.e(1);

        // For a bonus of 25 this shows "+25".
        amountLabel =
                new com.badlogic.gdx.f.a.b.f_2("+" + bonusAmount, new com.badlogic.gdx.f.a.b.f_2.a_2(game.flusher.font,
                        new com.badlogic.gdx.graphics.b_2(0.27450982f, 0.80784315f, 0.6745098f, 1f)));
        amountLabel.d(titleLabel.m()/2, titleLabel.n()/2);
        amountLabel.e(1);

        // The leading space keeps the unit apart from the amount, because the two labels sit side
        // by side in one group in layout.
        unitLabel = new com.badlogic.gdx.f.a.b.f_2(" " + Strings.hintText,
                new com.badlogic.gdx.f.a.b.f_2.a_2(game.flusher.font,
                        new com.badlogic.gdx.graphics.b_2(0.25882354f, 0.28235295f, 0.32156864f, 1f)));
        unitLabel.d(titleLabel.m()/2, titleLabel.n()/2);
        unitLabel.e(1);

        com.badlogic.gdx.f.a.b.j.a_2 buttonStyle = new com.badlogic.gdx.f.a.b.j.a_2();
        buttonStyle.a = new com.badlogic.gdx.f.a.c.k(game.flusher.dailyRedButton);
        buttonStyle.m = game.flusher.font;
        buttonStyle.n = GraphColors.TEXT_COLOR;
        buttonStyle.o = GraphColors.TEXT_DOWN_COLOR;

        okButton = new com.badlogic.gdx.f.a.b.j(Strings.okText, buttonStyle);
        okButton.c(true);
        okButton.d(okButton.m()/2, okButton.n()/2);
        // The event is logged after navigating back. For this screen the name is
        // "DAILY_SCREEN_btn_ok".
        okButton.a(new com.badlogic.gdx.f.a.c.d_2() {
            @Override
            public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y) {
                onBackPressed();
                game.tracker.logEvent(getType().name() + "_btn_ok");
            }

            @Override
            public boolean a(com.badlogic.gdx.f.a.f_2 event, float x, float y, int pointer, int button) {
                okButton.a(GraphColors.TEXT_DOWN_COLOR);
                return super.a(event, x, y, pointer, button);
            }

            @Override
            public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y, int pointer, int button) {
                super.b(event, x, y, pointer, button);
                okButton.a(GraphColors.TEXT_COLOR);
            }
        });

        rewardIcon = new com.badlogic.gdx.f.a.b.e_2(game.flusher.rewardTexture) {
            @Override
            public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
                batch.a(1, 1, 1, w().L);
                super.a(batch, parentAlpha * w().L);

                // glow fades in while the icon is scaled above its normal size
                if (t() > 1f) {
                    // Worked numbers: a value of 1.1 from t() gives alpha 0.7. Alpha reaches 1 at
                    // about 1.143 and stays capped at 1 above that.
                    batch.a(1, 1, 1, Math.min((t() - 1f) * 7f, 1f));
                    batch.a(game.flusher.glowRegion,
                        k(), l(), r(), s(), m(), n(), t(), u(),
                        v());
                }

                batch.a(com.badlogic.gdx.graphics.b_2.c);
            }
        };
        rewardIcon.e(4);
        rewardIcon.d(rewardIcon.m()/2, 0);
    }

    @Override
    public void layout() {
        panel.W();

        if (AppInfo.testMode) {
            panel.f(0.6f);
        };

        com.badlogic.gdx.f.a.b.d_2 inner = new com.badlogic.gdx.f.a.b.d_2();
        inner.c(true);
        inner.b(amountLabel);
        inner.b(unitLabel);
        inner.W();

        // K() and L() return the panel region's size, so the anchors scale with it. For a 400×300
        // region the title is at (200, 69), the amount group at (200, 150) and the button at (200,
        // 240).
        titleLabel.a(panel.K()/2,
                panel.L()* 0.23f, 1);
        inner.a(panel.K()/2, panel.L()/2, 1);
        okButton.a(panel.K()/2, panel.L() * 0.8f, 1);

        panel.b(okButton);
        panel.b(titleLabel);
        panel.b(inner);

        panel.a(virtualWidth/2f - panel.m() / 2 * panel.t(),
                virtualHeight/2f - panel.n() / 2 * panel.u() + 30);

        sparkle.a(virtualWidth/2f, panel.l(), 1);

        stage.b(sparkle);
        stage.b(panel);

        // The panel animation and the OK button share this duration, so changing it retimes both.
        float ACT_DURATION = 0.3f;
        panel.b(1,1,1,0);
        panel.a(com.badlogic.gdx.f.a.a.a_2.a(
            com.badlogic.gdx.f.a.a.a_2.b(
                com.badlogic.gdx.f.a.a.a_2.b(0, -30, ACT_DURATION, com.badlogic.gdx.math.d_2.G),
                com.badlogic.gdx.f.a.a.a_2.b(ACT_DURATION)),
                com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
                    @Override
                    public void run() {
                        rewardIcon.a(panel.K()/2, 0, 4);
                        panel.b(rewardIcon);
                        titleLabel.x();
                    }
                })
              )
        );

        titleLabel.b(1,1,1,0);
        titleLabel.a(
                com.badlogic.gdx.f.a.a.a_2.a(
                        com.badlogic.gdx.f.a.a.a_2.c(0.1333f),
                        com.badlogic.gdx.f.a.a.a_2.c(com.badlogic.gdx.f.a.a.a_2.b(0.4f))));
        amountLabel.b(1,1,1,0);
        amountLabel.a(
                com.badlogic.gdx.f.a.a.a_2.a(
                        com.badlogic.gdx.f.a.a.a_2.c(0.1333f),
                        com.badlogic.gdx.f.a.a.a_2.c(com.badlogic.gdx.f.a.a.a_2.b(0.4f))));
        unitLabel.b(1,1,1,0);
        unitLabel.a(
                com.badlogic.gdx.f.a.a.a_2.a(
                        com.badlogic.gdx.f.a.a.a_2.c(0.1333f),
                        com.badlogic.gdx.f.a.a.a_2.c(com.badlogic.gdx.f.a.a.a_2.b(0.4f))));

        rewardIcon.f(0.5f);
        rewardIcon.b(1,1,1,0);
        rewardIcon.a(
                com.badlogic.gdx.f.a.a.a_2.a(
                    com.badlogic.gdx.f.a.a.a_2.b(
                        com.badlogic.gdx.f.a.a.a_2.a(panel.K() / 2, 0f, 2, 0.13f),
                        com.badlogic.gdx.f.a.a.a_2.b(0.13f),
                        com.badlogic.gdx.f.a.a.a_2.b(0.62f, 0.62f, 0.13f)),
                    com.badlogic.gdx.f.a.a.a_2.b(
                        com.badlogic.gdx.f.a.a.a_2.a(panel.K()/2, 0f, 1, 0.23f),
                        com.badlogic.gdx.f.a.a.a_2.b(1.2f, 1.2f, 0.23f),
                        com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
                            @Override
                            public void run() {
                            // The particle effect is created only inside this callback. Until it
                            // runs, particles stays null, which is why act and onBackPressed check
                            // for null.
                            particles = ((com.badlogic.gdx.graphics.g2d.g.a_2) frameBuffer.c());
                            particles.a(sparkle.a(1), sparkle.b(1));
                            particles.a();

                            Ads.trackEvent(Ads.DAILY_BONUS_PLACEMENT);
                        }
                    })),
                com.badlogic.gdx.f.a.a.a_2.c(com.badlogic.gdx.f.a.a.a_2.b(0.95f, 0.95f, 0.15f)),
                com.badlogic.gdx.f.a.a.a_2.b(1.0f, 1.0f, 0.1f)));


        float SPARKLE_DURATION = 0.2f;
        sparkle.b(1,1,1,0);
        sparkle.f(0.2f);
        sparkle.a(
                com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.c(0.5f),
                        com.badlogic.gdx.f.a.a.a_2.b(
                                com.badlogic.gdx.f.a.a.a_2.b(1f, 1f, SPARKLE_DURATION),
                                com.badlogic.gdx.f.a.a.a_2.b(SPARKLE_DURATION))
                        )
        );

        okButton.f(0.9f);
        okButton.a(new com.badlogic.gdx.graphics.b_2(1,1,1,0));
        okButton.a(
                com.badlogic.gdx.f.a.a.a_2.a(
                        com.badlogic.gdx.f.a.a.a_2.c(0.466f),
                        com.badlogic.gdx.f.a.a.a_2.b(
                                com.badlogic.gdx.f.a.a.a_2.b(ACT_DURATION),
                                com.badlogic.gdx.f.a.a.a_2.b(1f, 1f, ACT_DURATION))));

    }


    @Override
    public void render(float dt) {
        // The previous screen is advanced first, so the dim rectangle and this stage are drawn
        // over it.
        previousScreen.render(dt);

        camera.a();
        batch.a(camera.f);
        shapes.a(camera.f);
        // Once alpha reaches 0.49 it is pinned to exactly 0.5 instead of being updated again every
        // frame.
        if (dimAlpha < 0.49f) {
            dimAlpha = com.badlogic.gdx.math.d_2.h.a(dimAlpha, 0.5f, 0.1f);
        } else {
            dimAlpha = 0.5f;
        }

        // GL_BLEND, so the dim overlay is translucent
        com.badlogic.gdx.f_2.g.glEnable(3042);
        shapes.a(batch.i());
        shapes.a(com.badlogic.gdx.graphics.glutils.r.a_2.Filled);
        shapes.a(0f, 0, 0, dimAlpha);
        // The rectangle covers the whole virtual area, so the overlay dims everything beneath it.
        shapes.b(0, 0, virtualWidth, virtualHeight);
        shapes.e();
        com.badlogic.gdx.f_2.g.glDisable(3042);

        stage.a(dt);
        stage.a();

        batch.a();
        if (particles != null) {
            // The effect is drawn only while e() is false. b() runs once, in the frame where e()
            // first turns true after drawing. After that frame nothing is drawn.
            if (!particles.e()) {
                particles.a(batch, com.badlogic.gdx.f_2.b.f());
                if (particles.e()) particles.b();
            }
        }

        batch.b();
    }

    @Override
    public boolean onBackPressed() {
        // Back can be pressed before the particle callback has run, so particles may still be null
        // here.
        if (particles != null) particles.h();
        Ads.onButtonClick();
        navigateTo(previousScreen);
        // Always returns false, after navigating to the previous screen.
        return false;
    }

    @Override
    public ScreenType getType() {
        return ScreenType.DAILY_SCREEN;
    }

    @Override
    public void e() {
        super.e();
        shapes.dispose();
    }
}
