package com.lanvivik.single.liner.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.b.l;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.Strings;
import com.lanvivik.single.liner.graph.GraphColors;
import com.lanvivik.single.liner.graph.RenderListener;
import com.lanvivik.single.liner.actor.TitleWidget;
import com.lanvivik.single.liner.util.Prefs;

import java.util.HashMap;

/**
 * Settings list screen. Back returns to previousScreen, which is captured in the constructor and
 * replaced whenever onScreenShown passes a new one.
 */
public class SettingsScreen3 extends BaseScreen implements BaseScreen.ScreenListener {
    private MenuButton contactButton;
    private MenuButton removeAdsButton;
    private com.badlogic.gdx.graphics.glutils.r shapeRenderer = new com.badlogic.gdx.graphics.glutils.r();
    private ClickListener buttonListener;
    private TextButton backButton;
    private l content;
    private TitleWidget panel;
    private MenuButton rateButton;
    private MenuButton termsButton;
    private MenuButton policyButton;
    private MenuButton restoreButton;

    public SettingsScreen3(LinerGame game, float width, float height) {
        super(game);
        // Auto shape type lets one pass in render() mix filled rectangles and lines without giving
        // a type for each shape.
        shapeRenderer.setAutoShapeType(true);
        // Captured here so back navigation works even if onScreenShown is never called.
        this.previousScreen = game.getScreen();
        // One listener is shared by the back button and every MenuButton. clicked() finds the
        // button by comparing the target with each field, and targets that match none are ignored.
        // The cast to Button relies on the listener being attached only to buttons.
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
                Button target = (Button) event.getListenerActor();

                if (target.equals(backButton)) {
                    game.tracker.logEvent(getType().name() + "_btn_back");

                    onBackPressed();
                } else if (target.equals(rateButton)) {
                    game.tracker.logEvent(getType().name() + "_btn_rate");

                    // When requestReview reports false, the rating page is opened through the
                    // browser instead.
                    if (!game.tracker.requestReview()) {
                        Gdx.net.openURI(LinerGame.rateUrl);
                    }
                } else if (target.equals(termsButton)) {
                    game.tracker.logEvent(getType().name() + "_btn_terms");

                    Gdx.net.openURI(LinerGame.termsUrl);
                } else if (target.equals(policyButton)) {
                    game.tracker.logEvent(getType().name() + "_btn_policy");

                    Gdx.net.openURI(LinerGame.policyUrl);
                } else if (target.equals(removeAdsButton)) {
                    game.tracker.logEvent(getType().name() + "_btn_remove_ads");

                    game.resultListener.onOpen();
                } else if (target.equals(contactButton)) {
                    game.tracker.logEvent(getType().name() + "_btn_contact");

                    // The mail body is left empty; only the recipient and subject are filled in.
                    game.tracker.sendEmail(LinerGame.supportEmail, "One Stroke Drawing Support", "");
                } else if (target.equals(restoreButton)) {
                    game.tracker.logEvent(getType().name() + "_btn_restore");

                    game.resultListener.onDismiss();
                }
            }
        };

        buildUi();
        layout();
    }

    @Override
    public void buildUi() {
        panel = new TitleWidget(game, Strings.settingsText);
        panel.W();

        // back button
        TextButton.TextButtonStyle backStyle = new TextButton.TextButtonStyle();
        backStyle.font = game.flusher.mainFont;
        backStyle.fontColor = GraphColors.BACK_BUTTON_FONT;
        backButton = new TextButton(Strings.doneText, backStyle);
        backButton.addListener(buttonListener);
        backButton.setPosition(panel.K() - backButton.getHeight() / 2f,
                panel.getHeight() / 2f, Align.right);
        panel.b(backButton);

        // L() is overridden to report the full virtual height whatever the children are.
        content = new l() {
            @Override
            public float L() {
                return virtualHeight;
            }
        };
        content.I();

        TextButton.TextButtonStyle menuStyle = new TextButton.TextButtonStyle();
        menuStyle.font = game.flusher.smallFont;
        menuStyle.fontColor = GraphColors.MENU_BUTTON_FONT;

        rateButton = new MenuButton(Strings.rateButtonText, menuStyle, false, false);
        rateButton.a(buttonListener);
        termsButton = new MenuButton(Strings.termsText, menuStyle, true, false);
        termsButton.a(buttonListener);
        policyButton = new MenuButton(Strings.policyText, menuStyle, true, false);
        policyButton.a(buttonListener);
        removeAdsButton = new MenuButton(Strings.removeAdsText, menuStyle, false, true);
        removeAdsButton.a(buttonListener);
        restoreButton = new MenuButton(Strings.restorePurchasesText, menuStyle, false, true);
        restoreButton.a(buttonListener);
        contactButton = new MenuButton(Strings.contactUsText, menuStyle, true, false);
        contactButton.a(buttonListener);

        // Width virtualWidth - 1 matches MenuButton.K(). Height is 0.6 of a row, so a 95-tall row
        // gives a 57-tall gap.
        content.J().b(new Spacer(virtualWidth-1, rateButton.getHeight() * 0.6f));
        content.J().b(rateButton);
        content.J().b(policyButton);
        content.J().b(termsButton);
        content.J().b(new Spacer(virtualWidth-1, rateButton.getHeight() * 0.6f));
        // Read once while building. After a successful purchase, onPurchaseCallback handles the
        // already-built row.
        if (!game.adsRemoved) {
            content.J().b(removeAdsButton);
        }
        // The restore row is only added on iPhone.
        if (LinerGame.platform == LinerGame.Platform.IPHONE) {
            content.J().b(restoreButton);
        }
        content.J().b(contactButton);

        // Debug-only rows: a fast-level toggle and a language cycler.
        if (LinerGame.needDebug) {
            content.J().b(new Spacer(virtualWidth-1, rateButton.getHeight() * 0.6f));

            // A one-element array so the anonymous listener can replace the text it shares with
            // this scope.
            final String[] s = new String[]{Prefs.getBoolean("debug") ? "fast level ON" : "fast level OFF"};
            final MenuButton debugButton = new MenuButton(s[0], menuStyle, false, true);
            debugButton.a(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    Prefs.putBoolean("debug", !Prefs.getBoolean("debug"));

                    // Re-read after writing, so the label shows the stored value rather than a
                    // locally flipped copy.
                    s[0] = Prefs.getBoolean("debug") ? "fast level ON" : "fast level OFF";

                    debugButton.getLabel().a(s[0]);
                }
            });
            content.b(debugButton);

            // A stored negative value is reset to 0 and written back before being used as an
            // index.
            int locale = (int) Prefs.getLong("_locale");
            if (locale < 0) {
                Prefs.putLong("_locale", 0);
                locale = 0;
            }
            final MenuButton localeButton = new MenuButton("language " + Strings.locales[locale], menuStyle, false, false);
            localeButton.a(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Cycles through Strings.locales and wraps to 0. With 3 locales, 2 becomes 0.
                    int locale = (int) Prefs.getLong("_locale");
                    locale += 1;
                    if (locale >= Strings.locales.length) {
                        locale = 0;
                    }
                    Prefs.putLong("_locale", locale);

                    localeButton.getLabel().a("language " + Strings.locales[locale]);
                    // Only the stored value and this label change here; the message tells the user
                    // to restart.
                    game.tracker.showToast("!!!!!!!!restart game!!!!!!!!!");
                }
            });
            content.b(localeButton);
        }

        content.W();
    }

    @Override
    public void layout() {
        stage.b(panel);

        content.a(0, panel.L());

        stage.b(content);
    }

    /**
     * Row backgrounds, dividers and highlights are drawn with the shape renderer, separately from
     * the stage.
     */
    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(GraphColors.BACKGROUND.r, GraphColors.BACKGROUND.g,
                GraphColors.BACKGROUND.b, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.a();
        batch.a(camera.f);

        stage.a(delta);

        shapeRenderer.a(camera.f);

        // draw title
        Gdx.gl.glEnable(GL20.GL_BLEND);
        shapeRenderer.a(ShapeRenderer.ShapeType.Filled);

        panel.render(shapeRenderer);

        // Every entry read here is cast to RenderListener, so each actor added to content must
        // implement it. This is why Spacer exists.
        int i = 0;
        while (i < content.E().b) {
            RenderListener actor = (RenderListener) content.E().a(i);
            actor.render(shapeRenderer);

            i++;
        }

        shapeRenderer.e();
        Gdx.gl.glDisable(GL20.GL_BLEND);
        stage.a();
    }

    @Override
    public void onScreenShown(BaseScreen previousScreen) {
        this.previousScreen = previousScreen;
    }

    @Override
    public void onPurchaseCallback(HashMap<String, String> params) {
        // The previous screen is notified first, so it sees every purchase result as well.
        super.onPurchaseCallback(params);

        if (previousScreen != null) {
            previousScreen.onPurchaseCallback(params);
        }

        // Acts only when success is "1" and value is "remove_ads". Null params are ignored.
        if (params != null) {
            if (params.containsKey("success") && params.get("success").equals(
                    "1") && params.containsKey("value")) {
                String type = params.get("value");
                if (type.equals("remove_ads")) {
                    removeAdsButton.a();

                    // Disables ads and sets the flag, so a newly built settings screen leaves out
                    // the remove-ads row.
                    game.adManager.setAdsEnabled(false);
                    game.adsRemoved = true;
                }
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
        return ScreenType.SETTINGS_IOS_SCREEN;
    }

    /**
     * Blank fixed-size gap whose render draws nothing. It implements RenderListener only so
     * the cast in render() holds.
     */
    private class Spacer extends Actor implements RenderListener {
        public Spacer(float width, float height) {
            setSize(width, height);
        }

        @Override
        public void render(com.badlogic.gdx.graphics.glutils.r shapeRenderer) {

        }
    }

    /**
     * Menu row. K() and L() are fixed at virtualWidth - 1 and 95. The label starts at S() and sits
     * at L() * 0.5, which is 47.5.
     */
    private class MenuButton extends com.badlogic.gdx.f.a.b.a_2 implements RenderListener {
        private final com.badlogic.gdx.f.a.b.f_2 label;
        private boolean showIcon, showDivider;

        public MenuButton(String text, TextButton.TextButtonStyle style, boolean showIcon, boolean showDivider) {
            super(style);

            this.showIcon = showIcon;
            this.showDivider = showDivider;
            i(game.flusher.arrowRegion.d() * 2);

            label = new com.badlogic.gdx.f.a.b.f_2(text, new Label.LabelStyle(style.font, style.fontColor));
            label.e(Align.left);
            label.a(S(), L() * 0.5f, Align.left);

            b(label);
            j_();

            d(getWidth() / 2, getHeight() / 2);
        }

        @Override
        public float L() {
            return 95;
        }

        @Override
        public float K() {
            return BaseScreen.virtualWidth - 1;
        }

        @Override
        public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
            // The icon is drawn after the button's own drawing, and only for rows created with
            // showIcon.
            super.a(batch, parentAlpha);

            if (showIcon) {
                batch.draw(game.flusher.arrowRegion, a(Align.right) - game.flusher.arrowRegion.d() * 3, b(Align.center) - (game.flusher.arrowRegion.e() / 2f), getOriginX(), getOriginY(), game.flusher.arrowRegion.d(), game.flusher.arrowRegion.e(), getScaleX(), getScaleY(), getRotation());
            }
        }

        @Override
        public void render(com.badlogic.gdx.graphics.glutils.r shapeRenderer) {
            // The renderer's color is shared between rows, so it is reset to white here. Otherwise
            // the previous row's divider or highlight color would carry over.
            shapeRenderer.a(1, 1, 1, 1);
            // Adding the parent's position converts to the coordinates the shapes are drawn in.
            // This assumes the parent is placed directly on the stage.
            shapeRenderer.b(getX() + getParent().getX(), getY() + getParent().getY(), getWidth(), getHeight());

            // Both branches draw a 1-unit line along the top edge. Divider rows start it at the
            // S() inset; other rows span the full width.
            if (showDivider) {
                shapeRenderer.setColor(GraphColors.MENU_BUTTON_BORDER);

                shapeRenderer.a(getX() + getParent().getX() + S(), getY() + getParent().getY() + getHeight() - 1, getX() + getParent().getX() + getWidth(), getY() + getParent().getY() + getHeight() - 1, 1);
            } else {
                shapeRenderer.setColor(GraphColors.MENU_BUTTON_BORDER);

                shapeRenderer.a(getX() + getParent().getX(), getY() + getParent().getY() + getHeight() - 1, getX() + getParent().getX() + getWidth(), getY() + getParent().getY() + getHeight() - 1, 1);
            }

            // The 0.5 alpha only shows through because the caller enables GL_BLEND around this
            // pass.
            if (H()) {
                shapeRenderer.setColor(GraphColors.TEAL);
                shapeRenderer.getColor().a = 0.5f;

                shapeRenderer.b(getX() + getParent().getX(), getY() + getParent().getY(), getWidth(), getHeight());
            }
        }

        public com.badlogic.gdx.f.a.b.f_2 getLabel() {
            return label;
        }
    }

    @Override
    public void e() {
        super.e();
        shapeRenderer.dispose();
    }
}
