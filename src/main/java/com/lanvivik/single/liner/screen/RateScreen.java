package com.lanvivik.single.liner.screen;

import com.lanvivik.single.liner.AppInfo;
import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.Strings;
import com.lanvivik.single.liner.graph.GraphColors;
import com.lanvivik.single.liner.util.Ads;
import com.lanvivik.single.liner.util.Prefs;

import java.util.HashMap;

public class RateScreen extends BaseScreen {

    private com.badlogic.gdx.f.a.b.f_2 glowImage;
    private com.badlogic.gdx.f.a.b.f_2 headerImage;
    private com.badlogic.gdx.f.a.b.j rateButton;
    private com.badlogic.gdx.f.a.b.j laterButton;

    private float overlayAlpha;

    private com.badlogic.gdx.f.a.b.n panel;
    
    private com.badlogic.gdx.graphics.glutils.r shapes = new com.badlogic.gdx.graphics.glutils.r();

    enum RateAction {
        NONE,
        RATE,
        NATIVE_RATE
    }

    /**
     * Returns NONE once the player has rated. Otherwise every call advances rate_count and may
     * return a prompt action. For example, with a stored count of -1 the gap is 3, and the count
     * goes 0, 1, 2, 3, so the fourth call prompts. After that the count restarts at 0 against a
     * gap of 10.
     */
    public static RateAction decideRateAction(final LinerGame game) {
        if (Prefs.hasRated()) {
            return RateAction.NONE;
        } else {

            // rate_count counts the calls; the prompt fires when it reaches rate_next
            long count = Prefs.getLong("rate_count");

            // A stored count of -1 sets the first gap to 3 before the increment below.
            if (count == -1) {
                Prefs.putLong("rate_next", 3);
            }

            ++count;
            boolean showRate = false;
            // This is an exact-equality test, so the prompt fires only on the call where the count
            // lands on rate_next.
            if (count == Prefs.getLong("rate_next")) {
                count = 0;
                Prefs.putLong("rate_next", 10);
                showRate = true;
            }
            // Written back on every call, prompt or not, so the count carries over to the next
            // call.
            Prefs.putLong("rate_count", count);

            if (showRate) {
                if (game.tracker.requestReview()) {
                    // is_not_first is set on both prompting paths before returning.
                    Prefs.putBoolean("is_not_first", true);
                    return RateAction.NATIVE_RATE;
                } else {
                    Prefs.putBoolean("is_not_first", true);
                    return RateAction.RATE;
                }
            } else {
                return RateAction.NONE;
            }
        }
    }

    public RateScreen(final LinerGame game) {
        super(game);

        // The shape renderer's setting is applied once here so each frame's overlay draw does not
        // reset it.
        shapes.a(true);
        // The previous screen is drawn underneath every frame, so the base render must not clear
        // the screen first.
        this.skipClear = true;
        // Captured before any navigation. Render draws previousScreen with no null check, so there
        // must be a current screen when this is built.
        this.previousScreen = game.getScreen();

        // layout reads the actors that buildUi creates, so buildUi must run first.
        buildUi();
        layout();
    }

    @Override
    public void logMenuOpened() {
        super.logMenuOpened();
        try {
            //stats
            long count = Prefs.getLong("rate_count");
            // This increments the same rate_count that decideRateAction compares with rate_next,
            // so each logged opening also moves that counter.
            ++count;
            Prefs.putLong("rate_count", count);

            HashMap<String, String> data = new HashMap<String, String>();
            if (previousScreen != null) {
                data.put("name", previousScreen.toString());
            }
            data.put("showNumber", "" + count);
            data.put("sessionNumber", "" + Prefs.getLong("session_count"));

            game.tracker.logEvent("rate_impression", data, false);

        } catch (Exception e) {

        }
    }

    @Override
    public void buildUi() {
        panel = new com.badlogic.gdx.f.a.b.n() {
            @Override
            public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
                // The batch tint is saved and restored around the background draw, so children get
                // the original tint.
                float color = batch.e();
                // The background fades with the panel's alpha times the parent alpha.
                batch.a(1f, 1f, 1f, w().L * parentAlpha);

                batch.a(game.flusher.rateBg, k(), l(),
                        r(), s(), m(), n(), t(), u(), v());
                batch.a(color);
                super.a(batch, parentAlpha);
            }

            @Override
            public float K() {
                // Sized from the panel region; layout uses these values to place every child.
                return game.flusher.rateBg.d();
            }

            @Override
            public float L() {
                return game.flusher.rateBg.e();
            }
        };

        headerImage = new com.badlogic.gdx.f.a.b.f_2(Strings.rateTitle,
                new com.badlogic.gdx.f.a.b.f_2.a_2(game.flusher.titleFont, com.badlogic.gdx.graphics.b_2.c));
        headerImage.d(headerImage.m() / 2.0F, headerImage.n() / 2.0F);
        headerImage.e(1);

        glowImage = new com.badlogic.gdx.f.a.b.f_2(Strings.rateText,
                new com.badlogic.gdx.f.a.b.f_2.a_2(game.flusher.bodyFont, com.badlogic.gdx.graphics.b_2.b));
        glowImage.d(glowImage.m() / 2.0F, glowImage.n() / 2.0F);
        glowImage.e(1);


        com.badlogic.gdx.f.a.b.j.a_2 style = new com.badlogic.gdx.f.a.b.j.a_2();
        style.a=new com.badlogic.gdx.f.a.c.k(game.flusher.rateButtonRegion);
        style.m = game.flusher.titleFont;
        style.n = GraphColors.RATE_TEXT;
        style.o = GraphColors.RATE_TEXT_PRESSED;

        rateButton = new com.badlogic.gdx.f.a.b.j(Strings.rateButtonText, style);
        rateButton.c(true);
        rateButton.d(rateButton.m() / 2, rateButton.n() / 2);

        rateButton.a(new com.badlogic.gdx.f.a.c.d_2() {
            @Override
            public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y) {
                com.badlogic.gdx.f_2.f.a(LinerGame.storeUrl);
                // Once this flag is set, decideRateAction returns NONE from then on.
                Prefs.setRated(true);

                game.tracker.logEvent(getType().name() + "_btn_rate");
                Ads.onButtonClick();

                //stats
                try {
                    HashMap<String, String> data = new HashMap<String, String>();
                    if (previousScreen != null) {
                        data.put("name", previousScreen.toString());
                    }
                    // Reads rate_count without incrementing it, unlike logMenuOpened.
                    data.put("showNumber", "" + Prefs.getLong("rate_count"));
                    data.put("sessionNumber", "" + Prefs.getLong("session_count"));

                    game.tracker.logEvent("rate_click_rate", data, false);

                } catch (Exception e) {

                }

                // Reached even when the stats block throws, because that block swallows its
                // exceptions.
                navigateTo(previousScreen);
            }

            @Override
            public boolean a(com.badlogic.gdx.f.a.f_2 event, float x, float y, int pointer, int button) {
                // Shows the pressed colour while touched; the touch-up handler below restores the
                // normal colour.
                rateButton.a(GraphColors.RATE_TEXT_PRESSED);

                return super.a(event, x, y, pointer, button);
            }

            @Override
            public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y, int pointer, int button) {
                super.b(event, x, y, pointer, button);

                rateButton.a(GraphColors.RATE_TEXT);
            }
        });

        com.badlogic.gdx.f.a.b.j.a_2 styleGrey = new com.badlogic.gdx.f.a.b.j.a_2();
        styleGrey.m = game.flusher.bodyFont;
        styleGrey.n = GraphColors.LATER_TEXT;
        styleGrey.o = GraphColors.LATER_TEXT_PRESSED;

        laterButton = new com.badlogic.gdx.f.a.b.j(Strings.laterButtonText, styleGrey);
        laterButton.a(new com.badlogic.gdx.f.a.c.d_2() {
            @Override
            public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y) {
                Ads.onButtonClick();
                game.tracker.logEvent(getType().name() + "_btn_later");

                //stats
                try {
                    HashMap<String, String> data = new HashMap<String, String>();
                    if (previousScreen != null) {
                        data.put("name", previousScreen.toString());
                    }
                    data.put("showNumber", "" + Prefs.getLong("rate_count"));
                    data.put("sessionNumber", "" + Prefs.getLong("session_count"));

                    game.tracker.logEvent("rate_click_later", data, false);

                } catch (Exception e) {

                }

                navigateTo(previousScreen);
            }
        });
        laterButton.d(laterButton.m() / 2, laterButton.n() / 2);
    }

    @Override
    public void layout() {
        panel.W();

        if (AppInfo.testMode) {
            panel.f(0.6f);
        }

        com.badlogic.gdx.f.a.b.d_2 glow = new com.badlogic.gdx.f.a.b.d_2();
        glow.c(true);
        glow.b(glowImage);
        glow.W();

        // The vertical positions are fractions of the panel height: header at 0.13, message at
        // 0.4, rate button at 0.65. The later button is placed its own height above the panel's
        // top.
        headerImage.a(panel.K() / 2, panel.L() * 0.13F, 1);
        glow.a((panel.K() / 2), (panel.L() * 0.4F), 1);

        rateButton.a(panel.K() / 2, panel.L() * 0.65F, 1);
        laterButton.a(panel.K() / 2, panel.L() - laterButton.n(), 2);

        panel.b(rateButton);
        panel.b(laterButton);
        panel.b(headerImage);
        panel.b(glow);

        stage.b(panel);

        // The panel starts transparent and 30 units above centre. The 0, -30 step below pairs with
        // that offset.
        panel.b(1.0F, 1.0F, 1.0F, 0.0F);
        panel.a(virtualWidth / 2 - panel.m() / 2 * panel.t(), virtualHeight / 2 - panel.n() / 2 * panel.u() + 30.0F);
        panel.a(com.badlogic.gdx.f.a.a.a_2.b(
                com.badlogic.gdx.f.a.a.a_2.b(
                        com.badlogic.gdx.f.a.a.a_2.b(0, -30.0F, 0.3f, com.badlogic.gdx.math.d_2.G),
                        com.badlogic.gdx.f.a.a.a_2.b(0.3f))));

        headerImage.b(1.0F, 1.0F, 1.0F, 0.0F);
        // The header and message wait 0.1333 before their 0.4 step. The buttons wait 0.466 and
        // 0.6, so the items come in one after another.
        headerImage.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.c(0.1333F),
                com.badlogic.gdx.f.a.a.a_2.c(com.badlogic.gdx.f.a.a.a_2.b(0.4F))));

        glowImage.b(1.0F, 1.0F, 1.0F, 0.0F);
        glowImage.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.c(0.1333F),
                com.badlogic.gdx.f.a.a.a_2.c(com.badlogic.gdx.f.a.a.a_2.b(0.4F))));

        rateButton.f(0.9F);
        rateButton.a(new com.badlogic.gdx.graphics.b_2(1.0F, 1.0F, 1.0F, 0.0F));
        rateButton.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.c(0.466F), com.badlogic.gdx.f.a.a.a_2
                        .b(com.badlogic.gdx.f.a.a.a_2.b(0.3F), com.badlogic.gdx.f.a.a.a_2.b(1.0F, 1.0F, 0.3F))
        ));

        laterButton.f(0.9F);
        laterButton.a(new com.badlogic.gdx.graphics.b_2(1.0F, 1.0F, 1.0F, 0.0F));
        laterButton.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.c(0.6F), com.badlogic.gdx.f.a.a.a_2
                        .b(com.badlogic.gdx.f.a.a.a_2.b(0.3F), com.badlogic.gdx.f.a.a.a_2.b(1.0F, 1.0F, 0.3F))
        ));
    }

    @Override
    public void a(float delta) {
        // Draws the screen underneath first; the dim overlay and then this stage go on top.
        previousScreen.a(delta);
 
        shapes.a(camera.f);

        // Below 0.49 the overlay keeps easing toward 0.5. From there it is pinned at exactly 0.5,
        // so the approach ends.
        if (overlayAlpha < 0.49F) {
            overlayAlpha = com.badlogic.gdx.math.d_2.h.a(overlayAlpha, 0.5F, 0.1F);
        } else {
            overlayAlpha = 0.5F;
        }

        // Switched on only around the overlay draw and off again before the base render.
        com.badlogic.gdx.f_2.g.glEnable(3042);
        shapes.a(batch.i());
        shapes.a(com.badlogic.gdx.graphics.glutils.r.a_2.Filled);
        shapes.a(0.0F, 0.0F, 0.0F, overlayAlpha);
        shapes.b(0.0F, 0.0F, virtualWidth, virtualHeight);
        shapes.e();
        com.badlogic.gdx.f_2.g.glDisable(3042);

        super.a(delta);
    }

    @Override
    public boolean onBackPressed() {
        Ads.onButtonClick();

        //stats
        try {
            HashMap<String, String> data = new HashMap<String, String>();
            if (previousScreen != null) {
                data.put("name", previousScreen.toString());
            }
            data.put("type", "back");
            data.put("showNumber", "" + Prefs.getLong("rate_count"));
            data.put("sessionNumber", "" + Prefs.getLong("session_count"));

            game.tracker.logEvent("rate_click", data, false);

        } catch (Exception e) {

        }

        navigateTo(previousScreen);
        // Returning false keeps the stage key handler from making its follow-up call after a back
        // press.
        return false;
    }

    @Override
    public ScreenType getType() {
        return ScreenType.RATE_SCREEN;
    }

    @Override
    public void e() {
        super.e();
        shapes.dispose();
    }
}
