package com.lanvivik.single.liner.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.lanvivik.single.liner.AppInfo;
import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.Strings;
import com.lanvivik.single.liner.util.Logger;
import com.lanvivik.single.liner.util.Prefs;
import com.lanvivik.single.liner.graph.GraphColors;
import com.lanvivik.single.liner.graph.RenderListener;

public class SettingsScreen extends BaseScreen implements BaseScreen.ScreenListener {

    private MenuButton rateButton, feedbackButton, privacyButton, soundButton, contactButton, helpButton;
    private float outlineWidth = 3f;

    private com.badlogic.gdx.f.a.b.l table;
    private com.badlogic.gdx.graphics.glutils.r shapeRenderer;
    private ClickListener buttonListener;
    private float panelX, panelY;

    private class MenuButton extends com.badlogic.gdx.f.a.b.a_2 implements RenderListener {

        private com.badlogic.gdx.f.a.b.f_2 label;

        public MenuButton(String text, com.badlogic.gdx.f.a.b.j.a_2 style) {
            super(style);
            label = new com.badlogic.gdx.f.a.b.f_2(text, new LabelStyle(style.m, style.n));
            if (AppInfo.testMode) label.i(1.15f);
            else label.i(0.97f);
            label.e(Align.left);

            label.a(K() * 0.08f, L() * 0.66f, Align.topLeft);

            b(label);

            d(m(), 0);

            j_();
        }

        @Override
        public void render(com.badlogic.gdx.graphics.glutils.r shapeRenderer) {
            if (H()) {
                shapeRenderer.a(GraphColors.TEAL);
                shapeRenderer.a().L = 0.5f;
                shapeRenderer.b(h().a(Align.right) - h().m() * h().t() + k() * h().t(), h().l() + l() * h().u(), m()
                        * h().t(), n() * h().u());
            }
        }

        @Override
        public float L() {
            // The base value has a floor of 100 before it is multiplied by scaleX. If
            // Logger.dpToPx(48) is below 100 and scaleX is 1.5, the result is 150.
            return AppInfo.testMode ? Math.max(100, Logger.dpToPx(76)) * BaseScreen.scaleX : Math
                    .max(100, Logger.dpToPx(48)) * BaseScreen.scaleX;
        }

        @Override
        public float K() {
            // The label is null until this constructor assigns it, for example while super(style)
            // runs. Until then the width falls back to half the virtual width.
            if (label == null) return virtualWidth * 0.5f;
            float prefWidth = virtualWidth * .5f;
            if (h() != null) prefWidth = Math.max(h().m(), prefWidth);
            // The width is at least prefWidth, and otherwise the label width plus 10% of
            // prefWidth. With a prefWidth of 360 and a label 340 wide, the result is 340 + 36 =
            // 376.
            return Math.max(prefWidth, label.m() + prefWidth * 0.1f);
        }

        public com.badlogic.gdx.f.a.b.f_2 getLabel() {
            return label;
        }
    }

    public SettingsScreen(final LinerGame gameContext, float panelX, float panelY) {
        super(gameContext);

        this.panelX = panelX;
        this.panelY = panelY;

        shapeRenderer = new com.badlogic.gdx.graphics.glutils.r();
        shapeRenderer.a(true);

        // This only holds until onScreenShown supplies the actual previous screen.
        previousScreen = gameContext.getScreen();
        skipClear = true;

        buttonListener = new ClickListener() {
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

                Button button = (Button) event.getListenerActor();

                if (button.equals(rateButton)) {
                    gameContext.tracker.logEvent(getType().name() + "_btn_rate");
                    // When the in-app review request reports false, the store page opens and the
                    // screen closes. Otherwise the screen stays open.
                    if (!gameContext.tracker.requestReview()) {
                        Gdx.net.openURI(LinerGame.rateUrl);
                        onBackPressed();
                    }
                } else if (button.equals(contactButton)) {
                    gameContext.tracker.logEvent(getType().name() + "_btn_contact");
                    // The screen closes after the mail request whatever its outcome.
                    gameContext.tracker.sendEmail(LinerGame.supportEmail, "One Stroke Drawing Support",
                            "");
                    onBackPressed();
                } else if (soundButton != null && button.equals(soundButton)) {
                    Prefs.setSoundOn(!Prefs.isSoundOn());
                    gameContext.tracker.logEvent("switched_sound_to_" + Prefs.isSoundOn());
                    soundButton.getLabel().a(Strings.soundText + " "
                            + Strings.switcherText.split("/")[!Prefs.isSoundOn() ? 1 : 0]);
                }
            }
        };

        buildUi();
        layout();

        // A touch outside the panel closes the screen
        stage.a(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (x < table.k() || x > table.a(Align.right) || y < table.l()
                        || y > table.b(Align.top)) onBackPressed();
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    @Override
    public void buildUi() {
        table = new com.badlogic.gdx.f.a.b.l();
        table.I();

        table.k(10);
        table.j(10);

        com.badlogic.gdx.f.a.b.j.a_2 buttonStyle = new com.badlogic.gdx.f.a.b.j.a_2();
        buttonStyle.m = game.flusher.menuFont;
        buttonStyle.n = GraphColors.WHITE;

        rateButton = new MenuButton(Strings.writeReviewText, buttonStyle);
        rateButton.a(buttonListener);

        // The sound toggle is left out entirely when there is no switcher text.
        if (Strings.switcherText != null && !Strings.switcherText.isEmpty()) {
            String soundText = Strings.soundText + " "
                    + Strings.switcherText.split("/")[!Prefs.isSoundOn() ? 1 : 0];
            soundButton = new MenuButton(soundText, buttonStyle);
            soundButton.a(buttonListener);
        }

        contactButton = new MenuButton(Strings.contactUsText, buttonStyle);
        contactButton.a(buttonListener);

        table.J().b(rateButton);
        table.J();
        table.J();
        if (soundButton != null) table.J().b(soundButton);
        table.J().b(contactButton);

        if (LinerGame.needDebug) {
            String debugText = Prefs.getBoolean("debug") ? "fast level ON" :
                    "fast level OFF";
            final MenuButton debugButton = new MenuButton(debugText, buttonStyle);
            debugButton.a(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    Prefs.putBoolean("debug", !Prefs.getBoolean("debug"));
                    String text = Prefs.getBoolean("debug") ? "fast level ON" :
                            "fast level OFF";
                    debugButton.getLabel().a(text);
                }
            });
            table.b(debugButton);
            int currentLocaleIndex = (int) Prefs.getLong("_locale");
            // A negative stored index is reset to 0 and saved back before it is used to pick a
            // locale.
            if (currentLocaleIndex < 0) {
                currentLocaleIndex = 0;
                Prefs.putLong("_locale", 0);
            }
            final MenuButton localeButton = new MenuButton("language " + Strings.locales[currentLocaleIndex], buttonStyle);
            localeButton.a(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    int currentLocaleIndex = (int) Prefs.getLong("_locale");
                    currentLocaleIndex++;
                    // The index wraps to 0 after the last locale.
                    if (currentLocaleIndex >= Strings.locales.length) currentLocaleIndex = 0;
                    Prefs.putLong("_locale", currentLocaleIndex);
                    localeButton.getLabel().a(
                            "language " + Strings.locales[currentLocaleIndex]);
                    game.tracker.showToast("!!!!!!!!restart game!!!!!!!!!");
                }
            });
            table.b(localeButton);
        }

        table.W();
        table.d(table.m(), 0);

        // Every actor the table holds must be a MenuButton, or this cast fails. The same holds in
        // onScreenShown, and render casts each one to RenderListener.
        for (int i = 0; i < table.E().b; i++) {
            ((MenuButton) table.E().a(i)).j_();
        }
    }

    @Override
    public void layout() {
        table.a(panelX, panelY, 20);
        stage.b(table);
    }

    @Override
    public ScreenType getType() {
        return ScreenType.SETTINGS_ANDROID_SCREEN;
    }

    @Override
    public void render(float delta) {
        // The previous screen is drawn first. skipClear is true, so it stays visible behind the
        // panel.
        previousScreen.render(delta);
        if (skipClear == false) {
            Gdx.gl.glClearColor(GraphColors.WHITE_SOLID.r, GraphColors.WHITE_SOLID.g, GraphColors.WHITE_SOLID.b, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        }
        camera.a();
        batch.a(camera.f);
        stage.a(delta);
        batch.a();
        draw(batch);
        batch.b();

        shapeRenderer.a(camera.f);
        // Blending is needed for the shadow's 0.1 alpha.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        shapeRenderer.a(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.a(0, 0, 0, 0.1f);
        // The shadow extends outlineWidth past every edge of the table, so it is 2 * 3 = 6 units
        // wider and taller.
        shapeRenderer.a(table.k() - outlineWidth, table.l() - outlineWidth, table.r() + outlineWidth, table.s()
                        + outlineWidth, table.m() + 2 * outlineWidth, table.n() + 2 * outlineWidth, table.t(), table.u(),
                table.v());
        shapeRenderer.a(table.w());
        shapeRenderer.a(table.k(), table.l(), table.r(), table.s(), table.m(), table.n(), table.t(), table.u(), table
                .v());
        if (table.b().b == 0) for (int i = 0; i < table.E().b; i++)
            ((RenderListener) table.E().a(i)).render(shapeRenderer);

        shapeRenderer.e();
        Gdx.gl.glDisable(GL20.GL_BLEND);

        stage.a();
    }

    @Override
    public void onScreenShown(BaseScreen previousScreen) {
        // Replaces the screen captured in the constructor, so back returns to whatever this screen
        // was shown over.
        this.previousScreen = previousScreen;
        table.f(0.1f);
        table.b(1, 1, 1, 0);
        if (AppInfo.testMode) {
            // Test mode ends the second action at 0.6 instead of 1.
            table.a(Actions.parallel(Actions.fadeIn(0.2f, Interpolation.circle),
                    Actions.scaleTo(0.6f, 0.6f, 0.2f, Interpolation.circle)));
        } else {
            table.a(Actions.parallel(Actions.fadeIn(0.2f, Interpolation.circle),
                    Actions.scaleTo(1, 1, 0.2f, Interpolation.circle)));
        }

        // Sizing is repeated on every show, just as it is at the end of buildUi.
        table.W();
        table.d(table.m(), 0);
        for (int i = 0; i < table.E().b; i++)
            ((MenuButton) table.E().a(i)).j_();
    }

    @Override
    public boolean onBackPressed() {
        navigateTo(previousScreen);
        // Returns false after navigating back.
        return false;
    }

    @Override
    public void e() {
        super.e();
        shapeRenderer.dispose();
    }
}
