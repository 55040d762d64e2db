/*
 * Shows a settings panel as a popup over the screen that was current before it. The constructor
 * stores the panel's bottom-right anchor, builds a reversed vertical group of buttons that share
 * one click listener, and adds a stage listener that closes the panel when a touch lands outside
 * the group. Each frame, render draws the previous screen, then a translucent shadow, the filled
 * panel, press highlights and finally the stage. onScreenShown restarts a scale-and-fade-in
 * animation, and onBackPressed returns to the stored previous screen. Sound and debug settings are
 * read from and written to Prefs.
 */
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
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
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

    /**
     * soundButton stays null unless Strings.switcherText is non-empty, so every use of it checks
     * for null first.
     */
    private MenuButton rateButton, feedbackButton, privacyButton, soundButton, contactButton, helpButton;
    private float outlineWidth = 3f;

    private VerticalGroup menuGroup;
    private ShapeRenderer shapeRenderer;
    private ClickListener buttonListener;
    /**
     * The bottom-right corner where layout anchors menuGroup.
     */
    private float panelX, panelY;

    /**
     * A Button with a left-aligned label child. While pressed, it draws a translucent teal
     * highlight through RenderListener, which SettingsScreen.render calls with its own
     * ShapeRenderer.
     */
    private class MenuButton extends Button implements RenderListener {

        private Label label;

        public MenuButton(String text, TextButton.TextButtonStyle style) {
            super(style);
            label = new Label(text, new LabelStyle(style.font, style.fontColor));
            // testMode uses a larger font scale.
            if (AppInfo.testMode) label.setFontScale(1.15f);
            else label.setFontScale(0.97f);
            label.setAlignment(Align.left);

            // The label's top-left corner sits 8% of the preferred width from the left and 66% of
            // the preferred height up, so with a preferred height of 100 the label top is at 66.
            label.setPosition(getPrefWidth() * 0.08f, getPrefHeight() * 0.66f, Align.topLeft);

            addActor(label);

            setOrigin(getWidth(), 0);

            layout();
        }

        @Override
        public void render(ShapeRenderer shapeRenderer) {
            // The highlight is drawn only while the button is held down.
            if (isPressed()) {
                shapeRenderer.setColor(GraphColors.TEAL);
                shapeRenderer.getColor().a = 0.5f;
                // Converts the button's local position to stage coordinates by hand, because
                // menuGroup scales around its bottom-right origin. The scaled left edge is the
                // parent's unscaled right edge minus its scaled width. For x 200, width 300 and
                // scale 0.5 that gives 500 - 150 = 350, and a button at local x 20 then starts at
                // 360.
                shapeRenderer.rect(getParent().getX(Align.right) - getParent().getWidth() * getParent().getScaleX() + getX() * getParent().getScaleX(), getParent().getY() + getY() * getParent().getScaleY(), getWidth()
                        * getParent().getScaleX(), getHeight() * getParent().getScaleY());
            }
        }

        @Override
        public float getPrefHeight() {
            // The base value has a floor of 100 before it is multiplied by scaleX. If
            // Logger.dpToPx(48) is below 100 and scaleX is 1.5, the result is 150.
            return AppInfo.testMode ? Math.max(100, Logger.dpToPx(76)) * BaseScreen.scaleX : Math
                    .max(100, Logger.dpToPx(48)) * BaseScreen.scaleX;
        }

        @Override
        public float getPrefWidth() {
            // label is still null if this runs from inside super(style), because fields are
            // assigned only after the superclass constructor returns.
            if (label == null) return virtualWidth * 0.5f;
            float prefWidth = virtualWidth * .5f;
            if (getParent() != null) prefWidth = Math.max(getParent().getWidth(), prefWidth);
            // The width is at least half the virtual width, at least the parent's width, and at
            // least the label width plus a 10% margin. For virtualWidth 480 the base is 240, and a
            // 250-wide label gives max(240, 250 + 24) = 274.
            return Math.max(prefWidth, label.getWidth() + prefWidth * 0.1f);
        }

        public Label getLabel() {
            return label;
        }
    }

    public SettingsScreen(final LinerGame gameContext, float panelX, float panelY) {
        super(gameContext);

        this.panelX = panelX;
        this.panelY = panelY;

        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setAutoShapeType(true);

        previousScreen = gameContext.getScreen();
        skipClear = true;

        // Shared by the rate, sound and contact buttons. It dims the touched button to alpha 0.6
        // on press and restores it on release, and clicked tells the buttons apart by identity.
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

                // If the host's review request returns false, the store URL is opened and the
                // panel closes. If it returns true, the panel stays open.
                if (button.equals(rateButton)) {
                    gameContext.host.logEvent(getType().name() + "_btn_rate");
                    if (!gameContext.host.requestReview()) {
                        Gdx.net.openURI(LinerGame.rateUrl);
                        onBackPressed();
                    }
                } else if (button.equals(contactButton)) {
                    gameContext.host.logEvent(getType().name() + "_btn_contact");
                    gameContext.host.sendEmail(LinerGame.supportEmail, "One Stroke Drawing Support",
                            "");
                    onBackPressed();
                } else if (soundButton != null && button.equals(soundButton)) {
                    // Toggles the setting first, so the label and logged event show the new state.
                    // switcherText is split on "/": index 0 is used when sound is on and index 1
                    // when it is off.
                    Prefs.setSoundOn(!Prefs.isSoundOn());
                    gameContext.host.logEvent("switched_sound_to_" + Prefs.isSoundOn());
                    soundButton.getLabel().setText(Strings.soundText + " "
                            + Strings.switcherText.split("/")[!Prefs.isSoundOn() ? 1 : 0]);
                }
            }
        };

        buildUi();
        layout();

        // A touch outside the panel closes the screen
        stage.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Compares the touch against the group's unscaled rectangle, from x to x + width
                // and from y to y + height.
                if (x < menuGroup.getX() || x > menuGroup.getX(Align.right) || y < menuGroup.getY()
                        || y > menuGroup.getY(Align.top)) onBackPressed();
                // Passing the touch on to super keeps the ClickListener's normal press tracking.
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    @Override
    public void buildUi() {
        menuGroup = new VerticalGroup();
        // Reversed, so the first actor added sits at the bottom: the rate button is lowest, and
        // later buttons stack above it.
        menuGroup.reverse();

        menuGroup.padBottom(10);
        menuGroup.padTop(10);

        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.font = game.assets.menuFont;
        buttonStyle.fontColor = GraphColors.WHITE;

        rateButton = new MenuButton(Strings.writeReviewText, buttonStyle);
        rateButton.addListener(buttonListener);

        if (Strings.switcherText != null && !Strings.switcherText.isEmpty()) {
            String soundText = Strings.soundText + " "
                    + Strings.switcherText.split("/")[!Prefs.isSoundOn() ? 1 : 0];
            soundButton = new MenuButton(soundText, buttonStyle);
            soundButton.addListener(buttonListener);
        }

        contactButton = new MenuButton(Strings.contactUsText, buttonStyle);
        contactButton.addListener(buttonListener);

        // fill makes each button stretch to the group's width.
        menuGroup.fill().addActor(rateButton);
        menuGroup.fill();
        menuGroup.fill();
        if (soundButton != null) menuGroup.fill().addActor(soundButton);
        menuGroup.fill().addActor(contactButton);

        // Extra buttons appear only in debug builds.
        if (LinerGame.needDebug) {
            String debugText = Prefs.getBoolean("debug") ? "fast level ON" :
                    "fast level OFF";
            final MenuButton debugButton = new MenuButton(debugText, buttonStyle);
            debugButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Flips the stored "debug" flag and shows its new state on the button.
                    Prefs.putBoolean("debug", !Prefs.getBoolean("debug"));
                    String text = Prefs.getBoolean("debug") ? "fast level ON" :
                            "fast level OFF";
                    debugButton.getLabel().setText(text);
                }
            });
            menuGroup.addActor(debugButton);
            // The locale index is stored as a long under "_locale". A negative value is reset to 0
            // and saved.
            int currentLocaleIndex = (int) Prefs.getLong("_locale");
            if (currentLocaleIndex < 0) {
                currentLocaleIndex = 0;
                Prefs.putLong("_locale", 0);
            }
            final MenuButton localeButton = new MenuButton("language " + Strings.locales[currentLocaleIndex], buttonStyle);
            localeButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    int currentLocaleIndex = (int) Prefs.getLong("_locale");
                    currentLocaleIndex++;
                    // Wraps around, so with 3 locales index 2 goes to 3 and then back to 0.
                    if (currentLocaleIndex >= Strings.locales.length) currentLocaleIndex = 0;
                    Prefs.putLong("_locale", currentLocaleIndex);
                    localeButton.getLabel().setText(
                            "language " + Strings.locales[currentLocaleIndex]);
                    // The new locale is only saved here, and the toast asks the user to restart.
                    game.host.showToast("!!!!!!!!restart game!!!!!!!!!");
                }
            });
            menuGroup.addActor(localeButton);
        }

        // Sizes the group to its preferred size. The bottom-right origin makes scale animations
        // shrink toward the corner anchored at (panelX, panelY).
        menuGroup.pack();
        menuGroup.setOrigin(menuGroup.getWidth(), 0);

        // Every actor menuGroup holds must be a MenuButton, or this cast fails. The same holds in
        // onScreenShown, and render casts each one to RenderListener.
        for (int i = 0; i < menuGroup.getChildren().size; i++) {
            ((MenuButton) menuGroup.getChildren().get(i)).layout();
        }
    }

    @Override
    public void layout() {
        // Align.bottomRight puts the group's bottom-right corner at the given point.
        menuGroup.setPosition(panelX, panelY, Align.bottomRight);
        stage.addActor(menuGroup);
    }

    @Override
    public ScreenType getType() {
        return ScreenType.SETTINGS_ANDROID_SCREEN;
    }

    @Override
    public void render(float delta) {
        // The previous screen is drawn first so the panel overlays it. Because skipClear is set in
        // the constructor, the clear below does not wipe that drawing.
        previousScreen.render(delta);
        if (skipClear == false) {
            Gdx.gl.glClearColor(GraphColors.WHITE_SOLID.r, GraphColors.WHITE_SOLID.g, GraphColors.WHITE_SOLID.b, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        }
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        stage.act(delta);
        batch.begin();
        draw(batch);
        batch.end();

        shapeRenderer.setProjectionMatrix(camera.combined);
        // Blending is needed for the shadow's 10% alpha and for the panel fading in.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(0, 0, 0, 0.1f);
        // The shadow extends outlineWidth past every edge of menuGroup, so it is 2 * 3 = 6 units
        // wider and taller.
        shapeRenderer.rect(menuGroup.getX() - outlineWidth, menuGroup.getY() - outlineWidth, menuGroup.getOriginX() + outlineWidth, menuGroup.getOriginY()
                        + outlineWidth, menuGroup.getWidth() + 2 * outlineWidth, menuGroup.getHeight() + 2 * outlineWidth, menuGroup.getScaleX(), menuGroup.getScaleY(),
                menuGroup.getRotation());
        // The panel fill uses the group's color, whose alpha onScreenShown animates up from 0, so
        // the background fades in along with the buttons.
        shapeRenderer.setColor(menuGroup.getColor());
        shapeRenderer.rect(menuGroup.getX(), menuGroup.getY(), menuGroup.getOriginX(), menuGroup.getOriginY(), menuGroup.getWidth(), menuGroup.getHeight(), menuGroup.getScaleX(), menuGroup.getScaleY(), menuGroup
                .getRotation());
        // Press highlights are drawn only when menuGroup has no running actions, so they are
        // skipped during the opening animation.
        if (menuGroup.getActions().size == 0) for (int i = 0; i < menuGroup.getChildren().size; i++)
            ((RenderListener) menuGroup.getChildren().get(i)).render(shapeRenderer);

        // Shapes are finished before stage.draw so the labels are drawn on top of them.
        shapeRenderer.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);

        stage.draw();
    }

    @Override
    public void onScreenShown(BaseScreen previousScreen) {
        this.previousScreen = previousScreen;
        // Starts at scale 0.1 and fully transparent. Over 0.2 seconds it grows to 0.6 in testMode
        // or to 1 otherwise, fading in at the same time.
        menuGroup.setScale(0.1f);
        menuGroup.setColor(1, 1, 1, 0);
        if (AppInfo.testMode) {
            menuGroup.addAction(Actions.parallel(Actions.fadeIn(0.2f, Interpolation.circle),
                    Actions.scaleTo(0.6f, 0.6f, 0.2f, Interpolation.circle)));
        } else {
            menuGroup.addAction(Actions.parallel(Actions.fadeIn(0.2f, Interpolation.circle),
                    Actions.scaleTo(1, 1, 0.2f, Interpolation.circle)));
        }

        // Repacked on every show so sizes and the bottom-right origin match the current labels.
        menuGroup.pack();
        menuGroup.setOrigin(menuGroup.getWidth(), 0);
        for (int i = 0; i < menuGroup.getChildren().size; i++)
            ((MenuButton) menuGroup.getChildren().get(i)).layout();
    }

    @Override
    public boolean onBackPressed() {
        // Returns to the screen recorded in onScreenShown or in the constructor.
        navigateTo(previousScreen);
        return false;
    }

    @Override
    public void dispose() {
        super.dispose();
        // The ShapeRenderer is created by this screen, so it is disposed here along with the base
        // screen's resources.
        shapeRenderer.dispose();
    }
}
