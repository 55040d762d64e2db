package com.lanvivik.single.liner.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.b.l;
import com.badlogic.gdx.f.a.b.n;
import com.badlogic.gdx.f.a.c.k;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.lanvivik.single.liner.AppInfo;
import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.Strings;
import com.lanvivik.single.liner.graph.GraphColors;
import com.lanvivik.single.liner.util.Ads;

/**
 * Modal dialog drawn over the screen that was current at construction. Subclasses supply
 * onRewarded and onDeclined.
 */
public abstract class RewardedScreen extends BaseScreen {
    private n panel;
    private String title;
    private String body;
    private com.badlogic.gdx.f.a.b.f_2 titleLabel;
    private com.badlogic.gdx.f.a.b.f_2 bodyLabel;
    private com.badlogic.gdx.f.a.b.j yesButton, noButton;
    private com.badlogic.gdx.graphics.glutils.r dimRenderer;
    private float dimAlpha;

    public RewardedScreen(LinerGame game, String title, String body) {
        super(game);

        this.body = body;
        this.title = title;
        dimRenderer = new com.badlogic.gdx.graphics.glutils.r();
        dimRenderer.setAutoShapeType(true);

        // Set because render() paints the previous screen as the backdrop.
        this.skipClear = true;

        // render() calls previousScreen.render without a null check, so a current screen must
        // exist when this is constructed.
        previousScreen = game.getScreen();

        buildUi();
        layout();
    }

    @Override
    public void buildUi() {
        panel = new n() {
            @Override
            public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
                // The batch's packed color is saved before tinting with the panel's alpha and
                // passed back to batch.a afterward, so the tint does not carry over to the
                // children.
                float alpha = batch.getPackedColor();
                batch.setColor(1f, 1f, 1f, getColor().a * parentAlpha);
                batch.draw(game.flusher.panelTexture, getX(), getY(),
                        getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
                batch.a(alpha);

                super.a(batch, parentAlpha);
            }

            @Override
            public float K() {
                // K() is the larger of the title width and the texture width. Before titleLabel
                // exists during buildUi, it is the texture width. For example, a 420 title and a
                // 380 texture give 420.
                return titleLabel == null ? game.flusher.panelTexture.d()
                        : titleLabel.getWidth() > game.flusher.panelTexture.d()
                        ? titleLabel.getWidth() : game.flusher.panelTexture.d();
            }

            @Override
            public float L() {
                return game.flusher.panelTexture.e();
            }
        };

        // title text
        titleLabel = new com.badlogic.gdx.f.a.b.f_2(title, new Label.LabelStyle(game.flusher.mainFont, Color.WHITE));
        titleLabel.d(titleLabel.getWidth() / 2f, titleLabel.getHeight() / 2f);
        titleLabel.e(Align.center);

        // body text
        bodyLabel = new com.badlogic.gdx.f.a.b.f_2(body, new Label.LabelStyle(game.flusher.smallFont, Color.BLACK)) {
            @Override
            public float K() {
                // 90% of the panel's K(): 420 gives 378.
                return panel.K() * 0.9f;
            }
        };
        bodyLabel.c(true);
        bodyLabel.d(titleLabel.getWidth() / 2f, titleLabel.getHeight() / 2f);
        bodyLabel.e(Align.center);

        // yes button
        TextButton.TextButtonStyle yesStyle = new TextButton.TextButtonStyle();
        yesStyle.up = new k(game.flusher.adIcon);
        yesStyle.font = game.flusher.mainFont;
        yesStyle.fontColor = GraphColors.YES_BUTTON_FONT;
        yesStyle.downFontColor = GraphColors.YES_BUTTON_FONT_DOWN;
        yesButton = new com.badlogic.gdx.f.a.b.j(Strings.yesText, yesStyle);

        yesButton.c(true);
        yesButton.d(yesButton.getWidth() / 2f, yesButton.getHeight() / 2f);
        yesButton.a(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The dialog closes first, which notifies Ads and navigates back, so onRewarded
                // runs after the previous screen is already current.
                onBackPressed();

                game.tracker.logEvent("get_hint_from_rewarded_btn_yes");

                onRewarded();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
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
        noStyle.font = game.flusher.smallFont;
        noStyle.fontColor = GraphColors.NO_BUTTON_FONT;
        noStyle.downFontColor = GraphColors.NO_BUTTON_FONT_DOWN;
        noButton = new com.badlogic.gdx.f.a.b.j(Strings.noText, noStyle);
        noButton.a(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The decline path goes through onBackPressed too, so both buttons notify Ads.
                onBackPressed();

                game.tracker.logEvent("get_hint_from_rewarded_btn_no");

                onDeclined();
            }
        });
        noButton.d(noButton.getWidth() / 2f, noButton.getHeight() / 2f);
    }

    @Override
    public void layout() {
        panel.W();
        if (AppInfo.testMode) {
            panel.f(0.6f);
        }

        // 76% of L() minus the three heights, split into 6 gaps. L() = 600 with heights 120, 100
        // and 80 gives (456 - 300) / 6 = 26. The result turns negative if the content exceeds 76%.
        float padding = (panel.L() * 0.76f - noButton.getHeight() - yesButton.getHeight() - bodyLabel.getHeight()) / 6f;

        l buttons = new l();

        buttons.I();
        buttons.b(bodyLabel);
        buttons.b(yesButton);
        buttons.b(noButton);

        buttons.i(padding);
        buttons.k(padding);
        buttons.j(padding);

        buttons.W();
        buttons.c(true);

        // The title is centred at 13% of L() and the button block at 62%. With L() = 600 these are
        // 78 and 372.
        titleLabel.a(panel.K() / 2f, panel.L() * 0.13f, Align.center);
        buttons.a(panel.K() / 2f, panel.L() * 0.62f, Align.center);

        panel.b(titleLabel);
        panel.b(buttons);

        // Multiplying by the scale keeps a scaled panel centred. The extra 30 units up pairs with
        // the 0f, -30f values in the action below.
        panel.a(
                virtualWidth / 2f - panel.getWidth() / 2f * panel.getScaleX(),
                virtualHeight / 2f - panel.getHeight() / 2f * panel.getScaleY() + 30f);

        stage.b(panel);

        panel.b(1f, 1f, 1f, 0f);
        panel.a(Actions.sequence(Actions.parallel(
                Actions.moveBy(0f, -30f, 0.3f, Interpolation.circleOut),
                Actions.fadeIn(0.3f)
        )));

        titleLabel.b(1f, 1f, 1f, 0f);
        titleLabel.a(Actions.sequence(
                Actions.delay(0.1333f),
                Actions.parallel(Actions.fadeIn(0.4f))
        ));
        bodyLabel.b(1f, 1f, 1f, 0f);
        bodyLabel.a(Actions.sequence(
                Actions.delay(0.1333f),
                Actions.parallel(Actions.fadeIn(0.4f))
        ));

        yesButton.f(0.9f);
        // The buttons start fully transparent, so they stay invisible until their actions run.
        yesButton.setColor(new Color(1f, 1f, 1f, 0f));
        yesButton.a(Actions.sequence(
                Actions.delay(0.466f),
                Actions.parallel(
                        Actions.fadeIn(0.3f),
                        Actions.scaleTo(1f, 1f, 0.3f)
                )
        ));

        noButton.f(0.9f);
        noButton.setColor(new Color(1f, 1f, 1f, 0f));
        noButton.a(Actions.sequence(
                Actions.delay(0.6f),
                Actions.parallel(
                        Actions.fadeIn(0.3f),
                        Actions.scaleTo(1f, 1f, 0.3f)
                )
        ));
    }

    @Override
    public void render(float delta) {
        // The previous screen is drawn first every frame as the backdrop, then the dim overlay
        // goes over it.
        previousScreen.render(delta);

        dimRenderer.a(camera.f);
        // ease the dimming overlay towards half opacity
        if (dimAlpha < 0.49f) {
            dimAlpha = Interpolation.pow2Out.apply(dimAlpha, 0.5f, 0.1f);
        } else dimAlpha = 0.5f;

        Gdx.gl.glEnable(GL20.GL_BLEND);
        dimRenderer.a(batch.i());
        dimRenderer.a(ShapeRenderer.ShapeType.Filled);
        dimRenderer.a(0, 0, 0, dimAlpha);
        dimRenderer.b(0, 0, virtualWidth, virtualHeight);
        dimRenderer.e();
        Gdx.gl.glDisable(GL20.GL_BLEND);

        // Drawn last, so the dialog sits above the dim overlay.
        super.render(delta);
    }

    @Override
    public boolean onBackPressed() {
        // Every close path, both buttons included, goes through here, so Ads is told about each
        // closing.
        Ads.onButtonClick();

        navigateTo(previousScreen);

        return false;
    }

    @Override
    public ScreenType getType() {
        return ScreenType.SHOW_REWARDED_SCREEN;
    }

    public abstract void onRewarded();

    public abstract void onDeclined();

    @Override
    public void e() {
        super.e();
        dimRenderer.dispose();
    }
}
