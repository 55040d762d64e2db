/*
 * A settings screen made of a title panel with a done button and a vertical list of full-width
 * menu rows. Each row is a Button that renders its white background, a top divider and a pressed
 * highlight in one ShapeRenderer pass. The stage then draws the text and arrow icons on top. A
 * single shared ClickListener dims pressed buttons and handles clicks by comparing the clicked
 * actor with each button field, logging an event named after the screen type before acting. Which
 * rows appear depends on state: remove-ads only while ads are not removed, restore only on the
 * IPHONE platform, and the debug rows only when needDebug is set. Purchase callbacks are passed on
 * to the previous screen, and a successful remove_ads purchase takes the row away and turns ads
 * off.
 */
package com.lanvivik.single.liner.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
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
import com.lanvivik.single.liner.actor.TitleWidget;
import com.lanvivik.single.liner.util.Prefs;

import java.util.HashMap;

public class SettingsScreen3 extends BaseScreen implements BaseScreen.ScreenListener {
    private MenuButton contactButton;
    private MenuButton removeAdsButton;
    /**
     * Owned by this screen and released in dispose.
     */
    private ShapeRenderer shapeRenderer = new ShapeRenderer();
    /**
     * Shared by the done button and the six standard rows. The debug rows get their own listeners
     * instead.
     */
    private ClickListener buttonListener;
    private TextButton backButton;
    private VerticalGroup content;
    private TitleWidget panel;
    private MenuButton rateButton;
    private MenuButton termsButton;
    private MenuButton policyButton;
    private MenuButton restoreButton;

    public SettingsScreen3(LinerGame game, float panelX, float panelY) {
        super(game);
        shapeRenderer.setAutoShapeType(true);
        // Back navigation returns here unless onScreenShown later replaces this target.
        this.previousScreen = game.getScreen();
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

                // Buttons are matched by comparing the clicked actor with each field in turn. A
                // click from an actor that matches none of them does nothing.
                if (target.equals(backButton)) {
                    game.host.logEvent(getType().name() + "_btn_back");

                    onBackPressed();
                } else if (target.equals(rateButton)) {
                    game.host.logEvent(getType().name() + "_btn_rate");

                    // The browser fallback opens only when requestReview returns false.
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

                    // Remove-ads hands off to resultListener.onOpen. Its outcome comes back
                    // through onPurchaseCallback.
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
    }

    @Override
    public void buildUi() {
        panel = new TitleWidget(game, Strings.settingsText);
        panel.pack();

        // back button
        TextButton.TextButtonStyle backStyle = new TextButton.TextButtonStyle();
        backStyle.font = game.assets.mainFont;
        backStyle.fontColor = GraphColors.BACK_BUTTON_FONT;
        backButton = new TextButton(Strings.doneText, backStyle);
        backButton.addListener(buttonListener);
        backButton.setPosition(panel.getPrefWidth() - backButton.getHeight() / 2f,
                panel.getHeight() / 2f, Align.right);
        panel.addActor(backButton);

        // getPrefHeight() is overridden to report the full virtual height whatever the children are.
        content = new VerticalGroup() {
            @Override
            public float getPrefHeight() {
                return virtualHeight;
            }
        };
        // reverse() inverts the layout order of the rows added below.
        content.reverse();

        TextButton.TextButtonStyle menuStyle = new TextButton.TextButtonStyle();
        menuStyle.font = game.assets.smallFont;
        menuStyle.fontColor = GraphColors.MENU_BUTTON_FONT;

        rateButton = new MenuButton(Strings.rateButtonText, menuStyle, false, false);
        rateButton.addListener(buttonListener);
        termsButton = new MenuButton(Strings.termsText, menuStyle, true, false);
        termsButton.addListener(buttonListener);
        policyButton = new MenuButton(Strings.policyText, menuStyle, true, false);
        policyButton.addListener(buttonListener);
        removeAdsButton = new MenuButton(Strings.removeAdsText, menuStyle, false, true);
        removeAdsButton.addListener(buttonListener);
        restoreButton = new MenuButton(Strings.restorePurchasesText, menuStyle, false, true);
        restoreButton.addListener(buttonListener);
        contactButton = new MenuButton(Strings.contactUsText, menuStyle, true, false);
        contactButton.addListener(buttonListener);

        // Width virtualWidth - 1 matches MenuButton.getPrefWidth(). Height is 0.6 of a row, so a 95-tall row
        // gives a 57-tall gap.
        content.fill().addActor(new Spacer(virtualWidth-1, rateButton.getHeight() * 0.6f));
        content.fill().addActor(rateButton);
        content.fill().addActor(policyButton);
        content.fill().addActor(termsButton);
        content.fill().addActor(new Spacer(virtualWidth-1, rateButton.getHeight() * 0.6f));
        // Shown only while ads are active. After a successful purchase, onPurchaseCallback removes
        // it from the open screen.
        if (!game.adsRemoved) {
            content.fill().addActor(removeAdsButton);
        }
        if (LinerGame.platform == LinerGame.Platform.IPHONE) {
            content.fill().addActor(restoreButton);
        }
        content.fill().addActor(contactButton);

        if (LinerGame.needDebug) {
            content.fill().addActor(new Spacer(virtualWidth-1, rateButton.getHeight() * 0.6f));

            // The one-element array keeps the current label text where the anonymous listener
            // below can update it.
            final String[] debugText = new String[]{Prefs.getBoolean("debug") ? "fast level ON" : "fast level OFF"};
            final MenuButton debugButton = new MenuButton(debugText[0], menuStyle, false, true);
            debugButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    Prefs.putBoolean("debug", !Prefs.getBoolean("debug"));

                    debugText[0] = Prefs.getBoolean("debug") ? "fast level ON" : "fast level OFF";

                    debugButton.getLabel().setText(debugText[0]);
                }
            });
            // On VerticalGroup, fill() is a setting for the whole group, so these rows fill the
            // width even without calling fill() themselves.
            content.addActor(debugButton);

            // A negative stored index is reset to 0 and saved back before it is used to index
            // Strings.locales.
            int locale = (int) Prefs.getLong("_locale");
            if (locale < 0) {
                Prefs.putLong("_locale", 0);
                locale = 0;
            }
            final MenuButton localeButton = new MenuButton("language " + Strings.locales[locale], menuStyle, false, false);
            localeButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    int locale = (int) Prefs.getLong("_locale");
                    // The index wraps back to 0 after the last locale. With three locales, 2 goes
                    // to 3 and then to 0.
                    locale += 1;
                    if (locale >= Strings.locales.length) {
                        locale = 0;
                    }
                    Prefs.putLong("_locale", locale);

                    // Only this label changes here. Nothing in this method reloads Strings.
                    localeButton.getLabel().setText("language " + Strings.locales[locale]);
                    game.host.showToast("!!!!!!!!restart game!!!!!!!!!");
                }
            });
            content.addActor(localeButton);
        }

        // Because of the getPrefHeight override, pack sizes the list to virtualHeight whatever
        // rows it holds.
        content.pack();
    }

    @Override
    public void layout() {
        stage.addActor(panel);

        // The list starts at y equal to the title panel's preferred height.
        content.setPosition(0, panel.getPrefHeight());

        stage.addActor(content);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(GraphColors.BACKGROUND.r, GraphColors.BACKGROUND.g,
                GraphColors.BACKGROUND.b, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        batch.setProjectionMatrix(camera.combined);

        // Actions and state update first. The shape pass below draws the row fills, and stage.draw
        // then puts the labels and arrows over them.
        stage.act(delta);

        shapeRenderer.setProjectionMatrix(camera.combined);

        // draw title
        Gdx.gl.glEnable(GL20.GL_BLEND);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

        panel.render(shapeRenderer);

        int i = 0;
        // Each child is cast to RenderListener. That holds because only Spacer and MenuButton are
        // ever added; any other actor type in content would throw a ClassCastException here.
        while (i < content.getChildren().size) {
            ((RenderListener) content.getChildren().get(i)).render(shapeRenderer);

            i++;
        }

        shapeRenderer.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);
        stage.draw();
    }

    @Override
    public void onScreenShown(BaseScreen previousScreen) {
        // The screen that showed this one becomes the target for back navigation.
        this.previousScreen = previousScreen;
    }

    @Override
    public void onPurchaseCallback(HashMap<String, String> params) {
        // The previous screen receives every callback before this screen checks for its own
        // purchase.
        super.onPurchaseCallback(params);

        if (previousScreen != null) {
            previousScreen.onPurchaseCallback(params);
        }

        if (params != null) {
            // The callback counts only when "success" equals "1" and a "value" key is present.
            // Only the value "remove_ads" is acted on.
            if (params.containsKey("success") && params.get("success").equals(
                    "1") && params.containsKey("value")) {
                String type = params.get("value");
                if (type.equals("remove_ads")) {
                    // Removing the actor takes the row out of the list straight away. The
                    // game-wide flag set below stops it from being added when the screen is next
                    // built.
                    removeAdsButton.remove();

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
        public void render(ShapeRenderer shapeRenderer) {

        }
    }

    /**
     * Menu row. getPrefWidth() and getPrefHeight() are fixed at virtualWidth - 1 and 95. The label
     * starts at getPadLeft() and sits at getPrefHeight() * 0.5, which is 47.5.
     */
    private class MenuButton extends Button implements RenderListener {
        private final Label label;
        private boolean showIcon, indentLine;

        public MenuButton(String text, TextButton.TextButtonStyle style, boolean showIcon, boolean indentLine) {
            super(style);

            this.showIcon = showIcon;
            this.indentLine = indentLine;
            // The left inset is twice the arrow width, so a 20-wide arrow gives 40.
            padLeft(game.assets.arrowRegion.getWidth() * 2);

            label = new Label(text, new Label.LabelStyle(style.font, style.fontColor));
            label.setAlignment(Align.left);
            // The label is left-aligned at the inset and centred on half the fixed 95 height,
            // which is 47.5.
            label.setPosition(getPadLeft(), getPrefHeight() * 0.5f, Align.left);

            addActor(label);
            layout();

            setOrigin(getWidth() / 2, getHeight() / 2);
        }

        @Override
        public float getPrefHeight() {
            return 95;
        }

        @Override
        public float getPrefWidth() {
            return BaseScreen.virtualWidth - 1;
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);

            if (showIcon) {
                // The arrow's left edge sits three arrow widths in from the right edge and it is
                // centred vertically. On a row at x 0 that is 720 wide, a 20-wide arrow starts at
                // 660.
                batch.draw(game.assets.arrowRegion, getX(Align.right) - game.assets.arrowRegion.getWidth() * 3, getY(Align.center) - (game.assets.arrowRegion.getHeight() / 2f), getOriginX(), getOriginY(), game.assets.arrowRegion.getWidth(), game.assets.arrowRegion.getHeight(), getScaleX(), getScaleY(), getRotation());
            }
        }

        @Override
        public void render(ShapeRenderer shapeRenderer) {
            shapeRenderer.setColor(Color.WHITE);
            // Row coordinates are relative to content, so the content group's offset is added to
            // reach the stage coordinates ShapeRenderer uses. This only holds while a row sits
            // directly in content and content sits directly on the stage.
            shapeRenderer.rect(getX() + getParent().getX(), getY() + getParent().getY(), getWidth(), getHeight());

            // Both branches draw a 1-unit line along the top edge. Indented rows start it at the
            // getPadLeft() inset; other rows span the full width.
            if (indentLine) {
                shapeRenderer.setColor(GraphColors.MENU_BUTTON_BORDER);

                shapeRenderer.rectLine(getX() + getParent().getX() + getPadLeft(), getY() + getParent().getY() + getHeight() - 1, getX() + getParent().getX() + getWidth(), getY() + getParent().getY() + getHeight() - 1, 1);
            } else {
                shapeRenderer.setColor(GraphColors.MENU_BUTTON_BORDER);

                shapeRenderer.rectLine(getX() + getParent().getX(), getY() + getParent().getY() + getHeight() - 1, getX() + getParent().getX() + getWidth(), getY() + getParent().getY() + getHeight() - 1, 1);
            }

            // The pressed highlight is drawn after the divider, so it covers the line while the
            // row is held.
            if (isPressed()) {
                shapeRenderer.setColor(GraphColors.TEAL);
                // setColor copied TEAL into the renderer's own colour, so lowering this alpha
                // leaves the shared constant unchanged. Blending was enabled in render for this.
                shapeRenderer.getColor().a = 0.5f;

                shapeRenderer.rect(getX() + getParent().getX(), getY() + getParent().getY(), getWidth(), getHeight());
            }
        }

        public Label getLabel() {
            return label;
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // The screen's ShapeRenderer is released after the base class cleanup.
        shapeRenderer.dispose();
    }
}
