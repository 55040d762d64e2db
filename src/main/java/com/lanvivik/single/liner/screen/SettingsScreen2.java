/*
 * Shows a settings menu as a small panel drawn over the screen that opened it. It has rows for
 * review, terms, policy and contact, and, depending on purchase state and platform, rows for ad
 * removal and purchase restore. The constructor builds the rows in buildUi and places the group in
 * layout. Each render frame then draws the previous screen, a dimming overlay, the panel
 * background and each row's shapes through RenderListener, and finally the stage with labels and
 * icons. Row taps go through one shared ClickListener, a tap outside the panel or back returns to
 * previousScreen, and purchase results are forwarded there and also update ads and level pack
 * prefs.
 */
package com.lanvivik.single.liner.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.Strings;
import com.lanvivik.single.liner.graph.GraphColors;
import com.lanvivik.single.liner.graph.RenderListener;
import com.lanvivik.single.liner.util.Logger;
import com.lanvivik.single.liner.util.Prefs;
import java.util.HashMap;

public class SettingsScreen2 extends BaseScreen implements BaseScreen.ScreenListener {
    /**
     * Row fields are compared by identity in buttonListener.clicked to pick the action;
     * removeAdsButton and restoreButton are created even when they are not added to the panel.
     */
    private OptionButton rateButton;
    private OptionButton termsButton;
    private OptionButton policyButton;
    private OptionButton contactButton;
    private OptionButton removeAdsButton;
    private OptionButton restoreButton;


    private VerticalGroup menuGroup;
    /**
     * padding is both the corner radius of the panel background and the size of the pointer
     * triangle; minWidth, 40% of the virtual width, is the smallest width a row reports.
     */
    private float padding = 20;
    private float minWidth = virtualWidth * 0.4f;
    /**
     * itemHeight is the fixed height each row reports and the height of the white band drawn
     * behind the bottom row.
     */
    private float itemHeight = 70;

    private ShapeRenderer shapeRenderer;

    private ClickListener buttonListener;

    /**
     * panelX and panelY are the point the panel's bottom-right corner is placed against in layout.
     */
    private float panelX;
    private float panelY;
    private float buttonScale = 0.7f;

    public SettingsScreen2(final LinerGame game, float panelX, float panelY) {
        super(game);
        this.panelX = panelX;
        this.panelY = panelY;
        skipClear = true;
        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setAutoShapeType(true);

        // Captures the screen showing when the settings opened; render draws it underneath every
        // frame, onBackPressed returns to it, and onScreenShown may replace it.
        previousScreen = game.getScreen();

        // Shared by the standard rows; touchDown dims the pressed row to 60% alpha and touchUp
        // restores full alpha after the base class has updated its pressed state.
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
                // Each branch logs an event named after the screen type, for example
                // SETTINGS_IPAD_SCREEN_btn_rate, before handing off the action.
                Button target = (Button) event.getListenerActor();
                if (target.equals(rateButton)) {
                    game.host.logEvent(getType().name() + "_btn_rate");
                    // The in-app review is tried first; only when requestReview returns false is
                    // the rate URL opened.
                    if (!game.host.requestReview()) {
                        Gdx.net.openURI(LinerGame.rateUrl);
                    }

                } else if (target.equals(termsButton)) {
                    game.host.logEvent(getType().name() + "_btn_terms");
                    Gdx.net.openURI(LinerGame.termsUrl);

                } else if (target.equals(policyButton)) {
                    game.host.logEvent(getType().name() + "_btn_policy");
                    Gdx.net.openURI(LinerGame.policyUrl);

                } else if (target.equals(removeAdsButton)) {
                    game.host.logEvent(getType().name() + "_btn_remove_ads");
                    game.resultListener.onOpen();

                } else if (target.equals(contactButton)) {
                    game.host.logEvent(getType().name() + "_btn_contact");
                    game.host.sendEmail(LinerGame.supportEmail, "One Stroke Drawing Support", "");

                } else if (target.equals(restoreButton)) {
                    game.host.logEvent(getType().name() + "_btn_restore");
                    game.resultListener.onDismiss();
                }
            }
        };


        buildUi();

        layout();

        // a touch outside the panel closes the settings
        stage.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The listener sits on the stage root, and menuGroup is a direct child of the
                // stage, so both are in the same coordinate space; the pointer triangle lies below
                // menuGroup.getY(), so a touch on it also counts as outside.
                if (x < menuGroup.getX() || x > menuGroup.getX(Align.right) || y < menuGroup.getY() || y > menuGroup.getY(Align.top)) {

                    onBackPressed();
                }
                // The base result is still returned so this listener keeps tracking the touch.
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }


    @Override
    public void buildUi() {
        // reverse stacks children from the bottom up: the first child added, the title row, ends
        // at the bottom of the panel and the last spacer at the top.
        menuGroup = new VerticalGroup();
        menuGroup.reverse();

        // One style object is shared by every row, so changing its font or color changes them all.
        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
        style.font = game.assets.menuFont;
        style.fontColor = GraphColors.textColor;

        TitleRow titleRow = new TitleRow(Strings.settingsText,
                new Label.LabelStyle(style.font, style.fontColor));
        titleRow.setFontScale(buttonScale);

        // The booleans are hasIcon, which draws the arrow at the right edge, and indentLine, which
        // starts the separator after the left padding.
        rateButton = new OptionButton(Strings.writeReviewText, style, false, false);
        rateButton.addListener(buttonListener);

        termsButton = new OptionButton(Strings.termsText, style, true, false);
        termsButton.addListener(buttonListener);

        policyButton = new OptionButton(Strings.policyText, style, true, false);
        policyButton.addListener(buttonListener);

        removeAdsButton = new OptionButton(Strings.removeAdsText, style, false, true);
        removeAdsButton.addListener(buttonListener);

        restoreButton = new OptionButton(Strings.restorePurchasesText, style, false, true);
        restoreButton.addListener(buttonListener);

        contactButton = new OptionButton(Strings.contactUsText, style, true, false);
        contactButton.addListener(buttonListener);

        // fill() sets a group-wide flag that stretches children to the group width, so it also
        // covers rows added below without it.
        menuGroup.fill().addActor(titleRow);
        menuGroup.fill().addActor(new Spacer(10, 10));
        menuGroup.fill().addActor(rateButton);
        menuGroup.fill().addActor(policyButton);
        menuGroup.fill().addActor(termsButton);
        // Spacer height is 60% of the rate row's height, 42 when that row is 70 high.
        menuGroup.fill().addActor(new Spacer(10, rateButton.getHeight() * 0.6f));

        // The remove-ads row is offered only while ads are still on; onPurchaseCallback removes it
        // once the purchase succeeds.
        if (!game.adsRemoved) {
            menuGroup.fill().addActor(removeAdsButton);
        }

        // The restore row is added only for the IPHONE platform value.
        if (LinerGame.platform == LinerGame.Platform.IPHONE) {
            menuGroup.fill().addActor(restoreButton);
        }
        menuGroup.fill().addActor(contactButton);

        if (LinerGame.needDebug) {

            menuGroup.fill().addActor(new Spacer(10, rateButton.getHeight() * 0.6f));

            // The label shows the stored flag at build time; the click handler flips the pref and
            // re-reads it for the new label.
            String text = Prefs.getBoolean("debug") ? "fast level ON" : "fast level OFF";
            final OptionButton debugButton = new OptionButton(text, style,
                    false, true);
            debugButton.addListener(new ClickListener() {

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    Prefs.putBoolean("debug", !Prefs.getBoolean("debug"));
                    String text = Prefs.getBoolean("debug") ? "fast level ON"
                            : "fast level OFF";

                    debugButton.getLabel().setText(text);
                }
            });
            menuGroup.addActor(debugButton);

            // A negative stored index is reset to 0 and written back, so Strings.locales is not
            // indexed below zero here.
            int localeIndex = (int) Prefs.getLong("_locale");
            if (localeIndex < 0) {
                Prefs.putLong("_locale", 0);
                localeIndex = 0;
            }
            text = "language " + Strings.locales[localeIndex];
            final OptionButton localeButton = new OptionButton(text, style, false, false);
            localeButton.addListener(new ClickListener() {

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Cycles with wrap-around: with three locales, a stored 2 becomes 3, which is
                    // reset to 0.
                    int current = (int) Prefs.getLong("_locale") + 1;
                    if (current >= Strings.locales.length) {
                        current = 0;
                    }
                    Prefs.putLong("_locale", current);
                    String text = "language " + Strings.locales[current];
                    localeButton.getLabel().setText(text);
                    // Only the pref and the label change here; the toast asks for a restart.
                    game.host.showToast("!!!!!!!!restart game!!!!!!!!!");
                }
            });
            menuGroup.addActor(localeButton);
        }

        // Because of reverse this spacer sits at the top, leaving space between the top row and
        // the panel's top edge.
        menuGroup.fill().addActor(new Spacer(10, rateButton.getHeight() * 0.6f));

        // pack sizes the group to its children's preferred sizes; rows report at least minWidth,
        // so the group is at least that wide.
        menuGroup.pack();


        // Scale and rotation pivot on the bottom-right corner, the same corner layout anchors to
        // panelX and panelY.
        menuGroup.setOrigin(menuGroup.getWidth(), 0);

        // Buttons are laid out again now that pack has fixed the group width, since
        // OptionButton.getPrefWidth reads the parent's width.
        for (int i = 0; i < menuGroup.getChildren().size; i++) {
            Object child = menuGroup.getChildren().get(i);
            if (child instanceof OptionButton) {
                ((OptionButton) child).layout();
            }
        }
    }

    @Override
    public void layout() {

        // The panel is placed just off the origin point: with padding 20 it sits 10 right of
        // panelX and 14 above panelY.
        menuGroup.setPosition(panelX + padding / 2, panelY + padding * 0.7f, Align.bottomRight);

        stage.addActor(menuGroup);
    }

    @Override
    public void render(float delta) {
        previousScreen.render(delta);

        stage.act(delta);

        // Blending is needed for the 25% black overlay and the half-transparent pressed highlight;
        // it is turned off again before stage.draw.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        shapeRenderer.setProjectionMatrix(camera.combined);

        shapeRenderer.begin(ShapeType.Filled);
        shapeRenderer.setColor(0, 0, 0, 0.25f);

        shapeRenderer.rect(0, 0, virtualWidth, virtualHeight);


        // The white bottom band is built from two rects, a circle and a triangle: the bottom-left
        // corner is rounded with radius padding, and the bottom-right corner stays square and
        // carries the pointer.
        shapeRenderer.setColor(Color.WHITE);
        shapeRenderer.rect(
                menuGroup.getX() + padding,
                menuGroup.getY(),
                menuGroup.getWidth() - padding, padding);
        shapeRenderer.rect(
                menuGroup.getX(),
                menuGroup.getY() + padding,
                menuGroup.getWidth(),
                itemHeight - padding);

        // This circle, centred one padding in from the bottom-left corner, fills the gap left by
        // the first rect, which starts at x + padding.
        shapeRenderer.circle(
                menuGroup.getX() + padding,
                menuGroup.getY() + padding,
                padding);
        // small pointer below the bottom right corner of the panel
        shapeRenderer.triangle(
                menuGroup.getX() + menuGroup.getWidth() - padding,
                menuGroup.getY(),
                menuGroup.getX() + menuGroup.getWidth(),
                menuGroup.getY(),
                menuGroup.getX() + menuGroup.getWidth() - padding / 2,
                menuGroup.getY() - padding / 2);


        // The panel-coloured body runs from the top of the white band to one padding below the
        // top; for a group 400 high it covers y + 70 to y + 380.
        shapeRenderer.setColor(GraphColors.panelColor);
        shapeRenderer.rect(menuGroup.getX(), menuGroup.getY() + itemHeight,
                menuGroup.getWidth(),
                menuGroup.getHeight() - padding - itemHeight);

        // The top strip is inset by padding on each side, and the two circles below round the top
        // corners.
        shapeRenderer.rect(
                menuGroup.getX() + padding,
                menuGroup.getY() + menuGroup.getHeight() - padding,
                menuGroup.getWidth() - padding * 2, padding);


        shapeRenderer.circle(
                menuGroup.getX() + padding,
                menuGroup.getY() + menuGroup.getHeight() - padding,
                padding);

        shapeRenderer.circle(menuGroup.getX()
                        + menuGroup.getWidth() - padding,
                menuGroup.getY() + menuGroup.getHeight()
                        - padding,
                padding);

        // Every child is cast to RenderListener, so anything added to menuGroup must implement it;
        // Spacer does so with an empty render.
        for (int i = 0; i < menuGroup.getChildren().size; i++) {
            ((RenderListener) menuGroup.getChildren().get(i)).render(shapeRenderer);

        }

        shapeRenderer.end();


        Gdx.gl.glDisable(GL20.GL_BLEND);

        // The stage is drawn last so labels and arrow icons sit above the shapes drawn here.
        stage.draw();
    }

    @Override
    public void onScreenShown(BaseScreen prevScreen) {
        // Replaces the screen captured in the constructor, changing both what render draws
        // underneath and where onBackPressed goes.
        this.previousScreen = prevScreen;
    }

    @Override
    public void onPurchaseCallback(HashMap<String, String> dataMap) {
        super.onPurchaseCallback(dataMap);

        // Forwarded so the screen underneath also sees the purchase result.
        if (previousScreen != null) {
            previousScreen.onPurchaseCallback(dataMap);
        }

        // Only a result whose success entry is exactly the string 1 is acted on; a null map or any
        // other value changes nothing.
        if (dataMap != null && dataMap.containsKey("success") && "1".equals(dataMap.get("success"))) {

            // A remove_ads value is handled in place of any sku in the same map.
            if (dataMap.containsKey("value") && dataMap.get("value").equals("remove_ads")) {

                // The row leaves the panel, ads are switched off, and the flag is set so a rebuilt
                // settings panel leaves the row out.
                removeAdsButton.remove();

                game.adManager.setAdsEnabled(false);
                game.adsRemoved = true;
            } else if (dataMap.containsKey("sku")) {

                String sku = dataMap.get("sku");
                Logger.log(" find sku = " + sku);

                // pack becomes the index of the sku in LinerGame.hintTexts, or stays -1 when no
                // entry matches.
                int pack = -1;
                for (int i = 0; i < LinerGame.hintTexts.length; i++) {
                    if (LinerGame.hintTexts[i].equals(sku)) {
                        pack = i;
                        break;
                    }
                }

                // Only an index above 0 writes a pref: a sku equal to hintTexts[2] sets
                // levelpack_open_2 to true, while index 0 or no match writes nothing.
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
        // This type's name prefixes the events logged in buttonListener.
        return ScreenType.SETTINGS_IPAD_SCREEN;
    }


    /**
     * An empty gap row; its do-nothing render lets it pass the RenderListener cast in the screen's
     * render.
     */
    private class Spacer extends Actor implements RenderListener {

        public Spacer(float width, float height) {
            setSize(width, height);
        }

        @Override
        public void render(ShapeRenderer shapeRenderer) {

        }
    }

    /**
     * A menu row whose label and optional arrow are drawn by the stage, while its white fill, top
     * separator and pressed highlight are drawn through render into the screen's ShapeRenderer.
     */
    private class OptionButton extends Button implements RenderListener {
        private Label label;

        private boolean showIcon;
        private boolean indentLine;

        public Label getLabel() {
            return label;
        }

        public OptionButton(String title, TextButton.TextButtonStyle style, boolean hasIcon, boolean indentLine) {
            super(style);
            showIcon = hasIcon;
            this.indentLine = indentLine;
            // The left padding, two arrow widths, is where the label starts and where indented
            // separators begin.
            padLeft(game.assets.arrowRegion.getWidth() * 2);

            label = new Label(title, new Label.LabelStyle(style.font, style.fontColor)) {
                @Override
                public float getMaxWidth() {
                    // This is the cap getPrefWidth below compares against: 80% of minWidth, for example
                    // 153.6 when minWidth is 192.
                    return minWidth * 0.8f;
                }

                @Override
                public float getPrefWidth() {
                    // long titles are cut with an ellipsis
                    if (super.getPrefWidth() > getMaxWidth()) {
                        setEllipsis(true);
                        return getMaxWidth();
                    } else {
                        setEllipsis(false);
                        return super.getPrefWidth();
                    }
                }
            };

            // The font scale is set before pack so the label is sized with the scaled font.
            label.setFontScale(buttonScale);
            label.pack();
            label.setAlignment(Align.left);
            // Vertically centred on the row: getPrefHeight is itemHeight, so the label's
            // left-middle point sits 35 up, at x = getPadLeft().
            label.setPosition(getPadLeft(), getPrefHeight() * 0.5f, Align.left);
            addActor(label);

            layout();

            // A centre pivot for scale and rotation, also passed to the arrow draw.
            setOrigin(getWidth() / 2, getHeight() / 2);
        }

        /**
         * Fixed at itemHeight, 70.
         */
        @Override
        public float getPrefHeight() {
            return itemHeight;
        }

        @Override
        public float getPrefWidth() {
            float prefWidth = minWidth;
            // The superclass constructor runs before label is assigned, so a call made from there
            // sees null and gets minWidth alone.
            if (label == null) {
                return prefWidth;
            }
            // Inside the group, a row grows to the group's width so all rows line up.
            if (getParent() != null) {
                prefWidth = Math.max(getParent().getWidth(), prefWidth);
            }

            // Width is the largest of minWidth, the parent's getWidth() and the label's getWidth() plus 8% of
            // that base. For example, a base of 192 and a label of 200 give 215.36.
            return Math.max(prefWidth, label.getWidth() + 0.08f * prefWidth);
        }


        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);

            if (showIcon) {

                // The arrow is placed three arrow widths left of the row's right edge and centred
                // vertically, with the row's scale and rotation applied.
                float iconX = getX(Align.right) - game.assets.arrowRegion.getWidth() * 3;

                batch.draw(game.assets.arrowRegion, iconX, getY(Align.center) - game.assets.arrowRegion.getHeight() / 2,
                        getOriginX(), getOriginY(),
                        game.assets.arrowRegion.getWidth(), game.assets.arrowRegion.getHeight(),
                        getScaleX(), getScaleY(),
                        getRotation());
            }
        }

        @Override
        public void render(ShapeRenderer shapeRenderer) {
            // The white fill covers the panel-coloured body behind this row.
            shapeRenderer.setColor(Color.WHITE);
            // Row-local coordinates plus the parent's position give stage coordinates, which holds
            // because menuGroup is a direct child of the stage.
            shapeRenderer.rect(getX() + getParent().getX(),
                    getY() + getParent().getY(),
                    getWidth(), getHeight());

            // Indented rows start the line after the getPadLeft() offset; other rows draw it across the
            // full width.
            if (indentLine) {


                shapeRenderer.setColor(GraphColors.lineColor);
                shapeRenderer.rectLine(getX() + getParent().getX() + getPadLeft(),
                        getY() + getParent().getY() + getHeight() - 1,
                        getX() + getParent().getX() + getWidth(),
                        getY() + getParent().getY() + getHeight() - 1, 1);

            } else {
                shapeRenderer.setColor(GraphColors.lineColor);
                shapeRenderer.rectLine(getX() + getParent().getX(),
                        getY() + getParent().getY() + getHeight() - 1,
                        getX() + getParent().getX() + getWidth(),
                        getY() + getParent().getY() + getHeight() - 1, 1);
            }

            // A pressed row gets a half-transparent teal wash over its white fill, which relies on
            // the blending enabled in the screen's render.
            if (isPressed()) {
                shapeRenderer.setColor(GraphColors.TEAL);
                shapeRenderer.getColor().a = 0.5f;
                shapeRenderer.rect(getX() + getParent().getX(),
                        getY() + getParent().getY(),
                        getWidth(), getHeight());
            }

        }

    }

    /**
     * The title label at the bottom of the panel draws no fill, so the white band the screen draws
     * behind the bottom itemHeight shows through.
     */
    private class TitleRow extends Label implements RenderListener {

        public TitleRow(String text, Label.LabelStyle style) {
            super(text, style);
            setAlignment(Align.center);
            // The origin comes from the label's size at construction, before buildUi applies the
            // font scale.
            setOrigin(getWidth() / 2, getHeight() / 2);
        }

        @Override
        public float getPrefHeight() {
            return itemHeight;
        }

        /**
         * Same sizing rule as OptionButton.getPrefWidth. No null guard is needed here because there is no
         * child label.
         */
        @Override
        public float getPrefWidth() {

            float prefWidth = minWidth;


            if (getParent() != null) {
                prefWidth = Math.max(getParent().getWidth(), prefWidth);
            }
            return Math.max(prefWidth, getWidth() + 0.08f * prefWidth);
        }


        @Override
        public void render(ShapeRenderer shapeRenderer) {
            // Only a separator along the top edge is drawn, dividing the title from the row above
            // it.
            shapeRenderer.setColor(GraphColors.lineColor);
            shapeRenderer.rectLine(getX() + getParent().getX(),
                    getY() + getParent().getY() + getHeight() - 1,
                    getX() + getParent().getX() + getWidth(),
                    getY() + getParent().getY() + getHeight() - 1, 1);
        }

    }

    @Override
    public void dispose() {
        super.dispose();
        // Releases the ShapeRenderer created in the constructor, so render must not run after
        // dispose.
        shapeRenderer.dispose();
    }
}
