/*
 * A modal dialog that draws over the screen that was current when it was built, and offers a yes
 * choice and a no choice. Each frame, render draws that earlier screen, then a black overlay whose
 * alpha eases up to 0.5, then this screen's stage. The stage holds a textured panel with a title,
 * a wrapped body and the two buttons. Both buttons close the dialog through onBackPressed, which
 * plays the click and navigates back, and then call the subclass hook onRewarded or onDeclined.
 * The constructor runs buildUi and then layout, which starts a staggered entry animation.
 */
package com.lanvivik.single.liner.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.lanvivik.single.liner.AppInfo;
import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.Strings;
import com.lanvivik.single.liner.graph.GraphColors;
import com.lanvivik.single.liner.util.Ads;

public abstract class RewardedScreen extends BaseScreen {
    private WidgetGroup panel;
    private String title;
    private String body;
    private Label titleLabel;
    private Label bodyLabel;
    private TextButton yesButton, noButton;
    private ShapeRenderer dimRenderer;
    /**
     * Starts at 0 and is raised once per frame in render until it settles at 0.5.
     */
    private float dimAlpha;

    public RewardedScreen(LinerGame game, String title, String body) {
        super(game);

        this.body = body;
        this.title = title;
        dimRenderer = new ShapeRenderer();
        dimRenderer.setAutoShapeType(true);

        this.skipClear = true;

        // The dialog must be constructed while the screen it covers is still current. render draws
        // that screen underneath the dialog each frame, and onBackPressed returns to it.
        previousScreen = game.getScreen();

        // buildUi creates the widgets and layout then measures and places them, so the order
        // matters. Both run inside this constructor, before any subclass constructor body has run,
        // so overrides must not rely on subclass fields.
        buildUi();
        layout();
    }

    @Override
    public void buildUi() {
        panel = new WidgetGroup() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                // The batch's packed color is saved before tinting with the panel's alpha and
                // passed back to batch.setPackedColor afterward, so the tint does not carry over to the
                // children.
                float packedColor = batch.getPackedColor();
                batch.setColor(1f, 1f, 1f, getColor().a * parentAlpha);
                batch.draw(game.assets.panelTexture, getX(), getY(),
                        getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
                batch.setPackedColor(packedColor);

                super.draw(batch, parentAlpha);
            }

            @Override
            public float getPrefWidth() {
                // getPrefWidth() is the larger of the title width and the texture width. Before titleLabel
                // exists during buildUi, it is the texture width. For example, a 420 title and a
                // 380 texture give 420.
                return titleLabel == null ? game.assets.panelTexture.getWidth()
                        : titleLabel.getWidth() > game.assets.panelTexture.getWidth()
                        ? titleLabel.getWidth() : game.assets.panelTexture.getWidth();
            }

            @Override
            public float getPrefHeight() {
                return game.assets.panelTexture.getHeight();
            }
        };

        // title text
        titleLabel = new Label(title, new Label.LabelStyle(game.assets.mainFont, Color.WHITE));
        titleLabel.setOrigin(titleLabel.getWidth() / 2f, titleLabel.getHeight() / 2f);
        titleLabel.setAlignment(Align.center);

        // body text
        bodyLabel = new Label(body, new Label.LabelStyle(game.assets.smallFont, Color.BLACK)) {
            @Override
            public float getPrefWidth() {
                // 90% of the panel's getPrefWidth(): 420 gives 378.
                return panel.getPrefWidth() * 0.9f;
            }
        };
        // With wrap on, the label breaks lines at its overridden preferred width instead of
        // growing to fit one long line.
        bodyLabel.setWrap(true);
        bodyLabel.setOrigin(titleLabel.getWidth() / 2f, titleLabel.getHeight() / 2f);
        bodyLabel.setAlignment(Align.center);

        // yes button
        TextButton.TextButtonStyle yesStyle = new TextButton.TextButtonStyle();
        yesStyle.up = new SpriteDrawable(game.assets.adIcon);
        yesStyle.font = game.assets.mainFont;
        yesStyle.fontColor = GraphColors.YES_BUTTON_FONT;
        yesStyle.downFontColor = GraphColors.YES_BUTTON_FONT_DOWN;
        yesButton = new TextButton(Strings.yesText, yesStyle);

        // Transform is needed for the 0.9-to-1 scale animation in layout to affect how the
        // button's text is drawn.
        yesButton.setTransform(true);
        yesButton.setOrigin(yesButton.getWidth() / 2f, yesButton.getHeight() / 2f);
        yesButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The dialog closes first, which plays the click and navigates back, so onRewarded
                // runs after the previous screen is already current.
                onBackPressed();

                game.host.logEvent("get_hint_from_rewarded_btn_yes");

                onRewarded();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // This tints the whole actor, not only the font, and touchUp restores the normal
                // colour after the base listener has handled the release.
                yesButton.setColor(GraphColors.YES_BUTTON_FONT_DOWN);

                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);

                yesButton.setColor(GraphColors.YES_BUTTON_FONT);
            }
        });

        // no button
        TextButton.TextButtonStyle noStyle = new TextButton.TextButtonStyle();
        noStyle.font = game.assets.smallFont;
        noStyle.fontColor = GraphColors.NO_BUTTON_FONT;
        noStyle.downFontColor = GraphColors.NO_BUTTON_FONT_DOWN;
        noButton = new TextButton(Strings.noText, noStyle);
        noButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The decline path goes through onBackPressed too, so both buttons play the click.
                onBackPressed();

                game.host.logEvent("get_hint_from_rewarded_btn_no");

                onDeclined();
            }
        });
        noButton.setOrigin(noButton.getWidth() / 2f, noButton.getHeight() / 2f);
    }

    @Override
    public void layout() {
        // pack runs after titleLabel exists, so the panel takes the wider of the title and the
        // texture.
        panel.pack();
        if (AppInfo.testMode) {
            // Only the scale changes here. The centring below multiplies by getScaleX and
            // getScaleY, so the scaled panel still lands in the middle.
            panel.setScale(0.6f);
        }

        // 76% of getPrefHeight() minus the three heights, split into 6 gaps. getPrefHeight() = 600 with heights 120, 100
        // and 80 gives (456 - 300) / 6 = 26. The result turns negative if the content exceeds 76%.
        float padding = (panel.getPrefHeight() * 0.76f - noButton.getHeight() - yesButton.getHeight() - bodyLabel.getHeight()) / 6f;

        VerticalGroup buttons = new VerticalGroup();

        // reverse() inverts the order in which the group lays out its children, which are added as
        // body, yes, no.
        buttons.reverse();
        buttons.addActor(bodyLabel);
        buttons.addActor(yesButton);
        buttons.addActor(noButton);

        // The same padding is used between rows and above and below them, so a negative value from
        // the formula above pulls the rows together.
        buttons.space(padding);
        buttons.padBottom(padding);
        buttons.padTop(padding);

        buttons.pack();
        buttons.setTransform(true);

        // The title is centred at 13% of getPrefHeight() and the button block at 62%. With getPrefHeight() = 600 these are
        // 78 and 372.
        titleLabel.setPosition(panel.getPrefWidth() / 2f, panel.getPrefHeight() * 0.13f, Align.center);
        buttons.setPosition(panel.getPrefWidth() / 2f, panel.getPrefHeight() * 0.62f, Align.center);

        panel.addActor(titleLabel);
        panel.addActor(buttons);

        // The panel is centred using its scaled size and then moved 30 units further, and the
        // entry moveBy of -30 takes that back. For example, a virtualWidth of 720 with a width of
        // 400 at scale 1 gives x = 160.
        panel.setPosition(
                virtualWidth / 2f - panel.getWidth() / 2f * panel.getScaleX(),
                virtualHeight / 2f - panel.getHeight() / 2f * panel.getScaleY() + 30f);

        stage.addActor(panel);

        // The panel starts fully transparent. Its draw override multiplies this alpha into the
        // texture tint, so the fade-in covers the background texture as well as the children.
        panel.setColor(1f, 1f, 1f, 0f);
        panel.addAction(Actions.sequence(Actions.parallel(
                Actions.moveBy(0f, -30f, 0.3f, Interpolation.circleOut),
                Actions.fadeIn(0.3f)
        )));

        // Wrapping a single action in parallel changes nothing. Both labels wait 0.1333 s and then
        // fade in over 0.4 s.
        titleLabel.setColor(1f, 1f, 1f, 0f);
        titleLabel.addAction(Actions.sequence(
                Actions.delay(0.1333f),
                Actions.parallel(Actions.fadeIn(0.4f))
        ));
        bodyLabel.setColor(1f, 1f, 1f, 0f);
        bodyLabel.addAction(Actions.sequence(
                Actions.delay(0.1333f),
                Actions.parallel(Actions.fadeIn(0.4f))
        ));

        // The buttons come in one after the other: yes at 0.466 s and no at 0.6 s, each growing
        // from 90% to full size while fading in over 0.3 s.
        yesButton.setScale(0.9f);
        yesButton.setColor(new Color(1f, 1f, 1f, 0f));
        yesButton.addAction(Actions.sequence(
                Actions.delay(0.466f),
                Actions.parallel(
                        Actions.fadeIn(0.3f),
                        Actions.scaleTo(1f, 1f, 0.3f)
                )
        ));

        noButton.setScale(0.9f);
        noButton.setColor(new Color(1f, 1f, 1f, 0f));
        noButton.addAction(Actions.sequence(
                Actions.delay(0.6f),
                Actions.parallel(
                        Actions.fadeIn(0.3f),
                        Actions.scaleTo(1f, 1f, 0.3f)
                )
        ));
    }

    @Override
    public void render(float delta) {
        // The covered screen is rendered in full each frame, so its content keeps showing
        // underneath the dim.
        previousScreen.render(delta);

        dimRenderer.setProjectionMatrix(camera.combined);
        // ease the dimming overlay towards half opacity
        if (dimAlpha < 0.49f) {
            // Interpolation.apply(start, end, a) returns start + (end - start) * pow2Out(a), and
            // pow2Out(0.1) = 0.19. So each frame covers 19% of the remaining distance: 0 → 0.095 →
            // 0.172, and so on. The speed depends on the frame rate, and once the value reaches
            // 0.49 it snaps to 0.5.
            dimAlpha = Interpolation.pow2Out.apply(dimAlpha, 0.5f, 0.1f);
        } else dimAlpha = 0.5f;

        // Blending must be on for the overlay's alpha to mix with the frame underneath. It is
        // turned off again before the stage draws.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        // The overlay uses the batch's projection, so the rectangle from 0,0 to virtualWidth by
        // virtualHeight covers the same area the stage draws into.
        dimRenderer.setProjectionMatrix(batch.getProjectionMatrix());
        dimRenderer.begin(ShapeRenderer.ShapeType.Filled);
        dimRenderer.setColor(0, 0, 0, dimAlpha);
        dimRenderer.rect(0, 0, virtualWidth, virtualHeight);
        dimRenderer.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);

        // The stage is drawn last, so the panel appears above the dim overlay.
        super.render(delta);
    }

    @Override
    public boolean onBackPressed() {
        // Every close path, both buttons included, goes through here, so the click sound plays on each
        // closing.
        Ads.playClick();

        navigateTo(previousScreen);

        return false;
    }

    @Override
    public ScreenType getType() {
        return ScreenType.SHOW_REWARDED_SCREEN;
    }

    /**
     * Called after the yes button has already closed the dialog and logged its event.
     */
    public abstract void onRewarded();

    public abstract void onDeclined();

    @Override
    public void dispose() {
        super.dispose();
        // The dimming renderer belongs to this screen and is released here after the base cleanup.
        dimRenderer.dispose();
    }
}
