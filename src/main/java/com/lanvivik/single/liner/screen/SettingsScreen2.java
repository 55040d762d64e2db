package com.lanvivik.single.liner.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.Strings;
import com.lanvivik.single.liner.graph.GraphColors;
import com.lanvivik.single.liner.graph.RenderListener;
import com.lanvivik.single.liner.util.Logger;
import com.lanvivik.single.liner.util.Prefs;
import java.util.HashMap;

/**
 * Settings overlay drawn over the screen it was opened from. Each frame it renders that screen
 * first, then its own shapes and stage.
 */
public class SettingsScreen2 extends BaseScreen implements BaseScreen.ScreenListener {
    private OptionButton rateButton;
    private OptionButton termsButton;
    private OptionButton policyButton;
    private OptionButton contactButton;
    private OptionButton removeAdsButton;
    private OptionButton restoreButton;


    private com.badlogic.gdx.f.a.b.l menuGroup;
    private float padding = 20;
    /**
     * Field initializers run after the BaseScreen constructor, so virtualWidth is already set
     * here. With a virtual width of 480 this gives 192.
     */
    private float minHeight = virtualWidth * 0.4f;
    private float itemWidth = 70;

    private com.badlogic.gdx.graphics.glutils.r shapeRenderer;

    private com.badlogic.gdx.f.a.c.d_2 buttonListener;

    private float originX;
    private float originY;
    private float buttonScale = 0.7f;

    public SettingsScreen2(final LinerGame game, float staticX, float staticY) {
        super(game);
        originX = staticX;
        originY = staticY;
        skipClear = true;
        shapeRenderer = new com.badlogic.gdx.graphics.glutils.r();
        shapeRenderer.setAutoShapeType(true);

        // Captured at construction as the screen that was active when settings opened.
        // onScreenShown can replace it, and both back navigation and purchase forwarding use it.
        previousScreen = game.getScreen();

        // One listener serves all option buttons. The click handler tells them apart by comparing
        // against the button fields, so a button not stored in one of them does nothing on click.
        buttonListener = new com.badlogic.gdx.f.a.c.d_2() {
            @Override
            public boolean a(com.badlogic.gdx.f.a.f_2 event, float x, float y, int pointer, int button) {
                Object actor = event.d();
                com.badlogic.gdx.f.a.b.a_2 b = ((com.badlogic.gdx.f.a.b.a_2) actor);
                b.w().L = 0.6f;
                return super.a(event, x, y, pointer, button);
            }

            @Override
            public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y, int pointer, int button) {
                super.b(event, x, y, pointer, button);
                Object actor = event.d();
                com.badlogic.gdx.f.a.b.a_2 b = ((com.badlogic.gdx.f.a.b.a_2) actor);
                b.w().L = 1f;
            }

            @Override
            public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y) {
                Object actor = event.d();
                com.badlogic.gdx.f.a.b.a_2 b = ((com.badlogic.gdx.f.a.b.a_2) actor);
                if (b.equals(rateButton)) {
                    // Event names are prefixed with the screen type, for example
                    // "SETTINGS_IPAD_SCREEN_btn_rate".
                    game.tracker.logEvent(getType().name() + "_btn_rate");
                    // The rate URL is opened only when requestReview returns false.
                    if (!game.tracker.requestReview()) {
                        Gdx.net.openURI(LinerGame.rateUrl);
                    }

                } else if (b.equals(termsButton)) {
                    game.tracker.logEvent(getType().name() + "_btn_terms");
                    Gdx.net.openURI(LinerGame.termsUrl);

                } else if (b.equals(policyButton)) {
                    game.tracker.logEvent(getType().name() + "_btn_policy");
                    Gdx.net.openURI(LinerGame.policyUrl);

                } else if (b.equals(removeAdsButton)) {
                    game.tracker.logEvent(getType().name() + "_btn_remove_ads");
                    game.resultListener.onOpen();

                } else if (b.equals(contactButton)) {
                    game.tracker.logEvent(getType().name() + "_btn_contact");
                    game.tracker.sendEmail(LinerGame.supportEmail, "One Stroke Drawing Support", "");

                } else if (b.equals(restoreButton)) {
                    game.tracker.logEvent(getType().name() + "_btn_restore");
                    game.resultListener.onDismiss();
                }
            }
        };


        // buildUi must run before layout, because layout positions and adds the menuGroup that
        // buildUi creates.
        buildUi();

        layout();

        // a touch outside the panel closes the settings
        stage.a(new com.badlogic.gdx.f.a.c.d_2() {
            @Override
            public boolean a(com.badlogic.gdx.f.a.f_2 event, float x, float y, int pointer, int button) {
                if (x < menuGroup.k() || x > menuGroup.a(16) || y < menuGroup.l() || y > menuGroup.b(2)) {

                    onBackPressed();
                }
                return super.a(event, x, y, pointer, button);
            }
        });
    }


    @Override
    public void buildUi() {
        menuGroup = new com.badlogic.gdx.f.a.b.l();
        menuGroup.I();

        com.badlogic.gdx.f.a.b.j.a_2 style = new com.badlogic.gdx.f.a.b.j.a_2();
        style.m = game.flusher.menuFont;
        style.n = GraphColors.textColor;

        TitleRow titleRow = new TitleRow(Strings.settingsText,
                new com.badlogic.gdx.f.a.b.f_2.a_2(style.m, style.n));
        titleRow.i(buttonScale);

        rateButton = new OptionButton(Strings.writeReviewText, style, false, false);
        rateButton.a(buttonListener);

        termsButton = new OptionButton(Strings.termsText, style, true, false);
        termsButton.a(buttonListener);

        policyButton = new OptionButton(Strings.policyText, style, true, false);
        policyButton.a(buttonListener);

        removeAdsButton = new OptionButton(Strings.removeAdsText, style, false, true);
        removeAdsButton.a(buttonListener);

        restoreButton = new OptionButton(Strings.restorePurchasesText, style, false, true);
        restoreButton.a(buttonListener);

        contactButton = new OptionButton(Strings.contactUsText, style, true, false);
        contactButton.a(buttonListener);

        menuGroup.J().b(titleRow);
        menuGroup.J().b(new Spacer(10, 10));
        menuGroup.J().b(rateButton);
        menuGroup.J().b(policyButton);
        menuGroup.J().b(termsButton);
        menuGroup.J().b(new Spacer(10, rateButton.n() * 0.6f));

        // The remove-ads button is always built and listened to, but it is only added while ads
        // are still on.
        if (!game.adsRemoved) {
            menuGroup.J().b(removeAdsButton);
        }

        // Restore purchases is offered only on the IPHONE platform.
        if (LinerGame.platform == LinerGame.Platform.IPHONE) {
            menuGroup.J().b(restoreButton);
        }
        menuGroup.J().b(contactButton);

        if (LinerGame.needDebug) {

            menuGroup.J().b(new Spacer(10, rateButton.n() * 0.6f));

            final boolean update = Prefs.getBoolean("debug");
            String text = update ? "fast level ON" : "fast level OFF";
            final OptionButton TESTBUTTON = new OptionButton(text, style,
                    false, true);
            TESTBUTTON.a(new com.badlogic.gdx.f.a.c.d_2() {

                @Override
                public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y) {
                    // The text is recomputed from the stored value after toggling, so the label
                    // always matches the preference.
                    Prefs.putBoolean("debug", !Prefs.getBoolean("debug"));
                    String text = Prefs.getBoolean("debug") ? "fast level ON"
                            : "fast level OFF";

                    TESTBUTTON.getLabel().a(text);
                }
            });
            menuGroup.b(TESTBUTTON);

            // A negative stored locale is reset to 0 and written back before it is used as an
            // index.
            int i = (int) Prefs.getLong("_locale");
            if (i < 0) {
                Prefs.putLong("_locale", 0);
                i = 0;
            }
            text = "language " + Strings.locales[i];
            final OptionButton option = new OptionButton(text, style, false, false);
            option.a(new com.badlogic.gdx.f.a.c.d_2() {

                @Override
                public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y) {
                    // Cycles through Strings.locales and wraps to 0; with three locales, 2 goes to
                    // 0. Only the stored value changes, which is why a restart is asked for.
                    int current = (int) Prefs.getLong("_locale") + 1;
                    if (current >= Strings.locales.length) {
                        current = 0;
                    }
                    Prefs.putLong("_locale", current);
                    String text = "language " + Strings.locales[current];
                    option.getLabel().a(text);
                    game.tracker.showToast("!!!!!!!!restart game!!!!!!!!!");
                }
            });
            menuGroup.b(option);
        }

        menuGroup.J().b(new Spacer(10, rateButton.n() * 0.6f));

        menuGroup.W();


        menuGroup.d(menuGroup.m(), 0);

        for (int i = 0; i < menuGroup.E().b; i++) {
            Object child = menuGroup.E().a(i);
            if (child instanceof OptionButton) {
                ((OptionButton) child).j_();
            }
        }
    }

    @Override
    public void layout() {

        // The panel is placed just off the origin point: with padding 20 it sits 10 right of
        // originX and 14 above originY.
        menuGroup.a(originX + padding / 2, originY + padding * 0.7f, 20);

        stage.b(menuGroup);
    }

    @Override
    public void render(float delta) {
        // The previous screen is rendered first every frame so everything after it is drawn on
        // top. previousScreen must not be null while this screen is shown, because this call is
        // unguarded.
        previousScreen.render(delta);

        stage.a(delta);

        // 3042 is GL_BLEND
        Gdx.gl.glEnable(3042);
        camera.a();
        batch.a(camera.f);
        shapeRenderer.a(camera.f);

        shapeRenderer.a(ShapeType.Filled);
        shapeRenderer.a(0, 0, 0, 0.25f);

        shapeRenderer.b(0, 0, virtualWidth, virtualHeight);


        shapeRenderer.setColor(Color.WHITE);
        shapeRenderer.b(
                menuGroup.k() + padding,
                menuGroup.l(),
                menuGroup.m() - padding, padding);
        shapeRenderer.b(
                menuGroup.k(),
                menuGroup.l() + padding,
                menuGroup.m(),
                itemWidth - padding);

        shapeRenderer.a(
                menuGroup.k() + padding,
                menuGroup.l() + padding,
                padding);
        // small pointer below the bottom right corner of the panel
        shapeRenderer.a(
                menuGroup.k() + menuGroup.m() - padding,
                menuGroup.l(),
                menuGroup.k() + menuGroup.m(),
                menuGroup.l(),
                menuGroup.k() + menuGroup.m() - padding / 2,
                menuGroup.l() - padding / 2);


        shapeRenderer.setColor(GraphColors.panelColor);
        shapeRenderer.b(menuGroup.k(), menuGroup.l() + itemWidth,
                menuGroup.m(),
                menuGroup.n() - padding - itemWidth);

        shapeRenderer.b(
                menuGroup.k() + padding,
                menuGroup.l() + menuGroup.n() - padding,
                menuGroup.m() - padding * 2, padding);


        shapeRenderer.a(
                menuGroup.k() + padding,
                menuGroup.l() + menuGroup.n() - padding,
                padding);

        shapeRenderer.a(menuGroup.k()
                        + menuGroup.m() - padding,
                menuGroup.l() + menuGroup.n()
                        - padding,
                padding);

        // Every child of menuGroup is cast to RenderListener here, so anything added to the group
        // must implement it. This is why Spacer has an empty render.
        for (int i = 0; i < menuGroup.E().b; i++) {
            ((RenderListener) menuGroup.E().a(i)).render(shapeRenderer);

        }

        shapeRenderer.e();


        Gdx.gl.glDisable(3042);

        stage.a();
    }

    @Override
    public void onScreenShown(BaseScreen prevScreen) {
        this.previousScreen = prevScreen;
    }

    @Override
    public void onPurchaseCallback(HashMap<String, String> dataMap) {
        super.onPurchaseCallback(dataMap);

        // Forwarded to the previous screen first so it also sees the purchase result.
        if (previousScreen != null) {
            previousScreen.onPurchaseCallback(dataMap);
        }

        // Only a map whose "success" entry is exactly "1" counts. A null map is ignored here.
        if (dataMap != null && dataMap.containsKey("success") && "1".equals(dataMap.get("success"))) {

            if (dataMap.containsKey("value") && dataMap.get("value").equals("remove_ads")) {

                removeAdsButton.a();

                game.adManager.setAdsEnabled(false);
                game.adsRemoved = true;
            } else if (dataMap.containsKey("sku")) {

                String sku = dataMap.get("sku");
                Logger.log(" find sku = " + sku);

                // pack stays -1 when the sku matches no entry in hintTexts. A matched index
                // becomes the key suffix, so index 2 sets "levelpack_open_2".
                int pack = -1;
                for (int i = 0; i < LinerGame.hintTexts.length; i++) {
                    if (LinerGame.hintTexts[i].equals(sku)) {
                        pack = i;
                        break;
                    }
                }

                if (pack > 0) {
                    Logger.log(" unlock " + pack);
                    Prefs.putBoolean("levelpack_open_" + pack, true);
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
        return ScreenType.SETTINGS_IPAD_SCREEN;
    }


    /**
     * Only adds fixed gaps. render is empty because every menuGroup child must be a
     * RenderListener.
     */
    private class Spacer extends com.badlogic.gdx.f.a.b_2 implements RenderListener {

        public Spacer(float width, float height) {
            c(width, height);
        }

        @Override
        public void render(com.badlogic.gdx.graphics.glutils.r shapeRenderer) {

        }
    }

    private class OptionButton extends com.badlogic.gdx.f.a.b.a_2 implements RenderListener {
        private com.badlogic.gdx.f.a.b.f_2 label;

        private boolean showIcon;
        private boolean showUnderline;

        public com.badlogic.gdx.f.a.b.f_2 getLabel() {
            return label;
        }

        public OptionButton(String title, com.badlogic.gdx.f.a.b.j.a_2 style, boolean hasIcon, boolean hasUnderline) {
            super(style);
            showIcon = hasIcon;
            showUnderline = hasUnderline;
            i(game.flusher.arrowRegion.d() * 2);

            label = new com.badlogic.gdx.f.a.b.f_2(title, new com.badlogic.gdx.f.a.b.f_2.a_2(style.m, style.n)) {
                @Override
                public float k_() {
                    // This is the cap K below compares against: 80% of minHeight, for example
                    // 153.6 when minHeight is 192.
                    return minHeight * 0.8f;
                }

                @Override
                public float K() {
                    // long titles are cut with an ellipsis
                    if (super.K() > k_()) {
                        d(true);
                        return k_();
                    } else {
                        d(false);
                        return super.K();
                    }
                }
            };

            label.i(buttonScale);
            label.H();
            label.e(8);
            label.a(S(), L() * 0.5f, 8);
            b(label);

            j_();

            d(m() / 2, n() / 2);
        }

        /**
         * Fixed at itemWidth, 70.
         */
        @Override
        public float L() {
            return itemWidth;
        }

        @Override
        public float K() {
            float startY = minHeight;
            // The superclass constructor runs before label is assigned, so a call made from there
            // sees null and gets minHeight alone.
            if (label == null) {
                return startY;
            }
            if (h() != null) {
                startY = Math.max(h().m(), startY);
            }

            // Height is the largest of minHeight, the parent's m() and the label's m() plus 8% of
            // that base. For example, a base of 192 and a label of 200 give 215.36.
            return Math.max(startY, label.m() + 0.08f * startY);
        }


        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);

            if (showIcon) {

                float iconX = a(16) - game.flusher.arrowRegion.d() * 3;

                batch.draw(game.flusher.arrowRegion, iconX, b(1) - game.flusher.arrowRegion.e() / 2,
                        r(), s(),
                        game.flusher.arrowRegion.d(), game.flusher.arrowRegion.e(),
                        t(), u(),
                        v());
            }
        }

        @Override
        public void render(com.badlogic.gdx.graphics.glutils.r shapeRenderer) {
            shapeRenderer.a(1, 1, 1, 1);
            shapeRenderer.b(k() + h().k(),
                    l() + h().l(),
                    m(), n());

            // Underlined rows start the line after the S() offset; other rows draw it across the
            // full width.
            if (showUnderline) {


                shapeRenderer.setColor(GraphColors.lineColor);
                shapeRenderer.a(k() + h().k() + S(),
                        l() + h().l() + n() - 1,
                        k() + h().k() + m(),
                        l() + h().l() + n() - 1, 1);

            } else {
                shapeRenderer.setColor(GraphColors.lineColor);
                shapeRenderer.a(k() + h().k(),
                        l() + h().l() + n() - 1,
                        k() + h().k() + m(),
                        l() + h().l() + n() - 1, 1);
            }

            if (H()) {
                shapeRenderer.setColor(GraphColors.TEAL);
                shapeRenderer.a().L = 0.5f;
                shapeRenderer.b(k() + h().k(),
                        l() + h().l(),
                        m(), n());
            }

        }

    }

    private class TitleRow extends com.badlogic.gdx.f.a.b.f_2 implements RenderListener {

        public TitleRow(String text, com.badlogic.gdx.f.a.b.f_2.a_2 style) {
            super(text, style);
            e(1);
            d(m() / 2, n() / 2);
        }

        @Override
        public float L() {
            return itemWidth;
        }

        /**
         * Same sizing rule as OptionButton.K. No null guard is needed here because there is no
         * child label.
         */
        @Override
        public float K() {

            float startY = minHeight;


            if (h() != null) {
                startY = Math.max(h().m(), startY);
            }
            return Math.max(startY, m() + 0.08f * startY);
        }


        @Override
        public void render(com.badlogic.gdx.graphics.glutils.r shapeRenderer) {
            shapeRenderer.setColor(GraphColors.lineColor);
            shapeRenderer.a(k() + h().k(),
                    l() + h().l() + n() - 1,
                    k() + h().k() + m(),
                    l() + h().l() + n() - 1, 1);
        }

    }

    @Override
    public void e() {
        super.e();
        shapeRenderer.dispose();
    }
}
