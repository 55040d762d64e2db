/*
 * Shows a rating prompt as an overlay on top of whatever screen was current when it was built.
 * decideRateAction() counts calls in preferences and decides when a prompt is due and whether the
 * host's review request answers it. Each frame, render() first draws previousScreen, dims it with
 * a black rectangle that eases towards half opacity, then lets the base render draw this screen's
 * panel without clearing. The rate button, the later button and the back key each log a stat event
 * and navigate back to previousScreen. Only the rate button opens the store and marks the app as
 * rated.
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
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.lanvivik.single.liner.AppInfo;
import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.Strings;
import com.lanvivik.single.liner.graph.GraphColors;
import com.lanvivik.single.liner.util.Ads;
import com.lanvivik.single.liner.util.Prefs;

import java.util.HashMap;

public class RateScreen extends BaseScreen {

    private Label messageLabel;
    private Label headerLabel;
    private TextButton rateButton;
    private TextButton laterButton;

    /**
     * Alpha of the dimming rectangle. It starts at 0 and eases to 0.5 in render().
     */
    private float overlayAlpha;

    /**
     * Holds the background image and all the labels and buttons, so its fade and slide move them
     * together.
     */
    private WidgetGroup panel;
    
    /**
     * Owned by this screen and freed in dispose().
     */
    private ShapeRenderer shapes = new ShapeRenderer();

    /**
     * Result of decideRateAction(): no prompt, this in-app prompt, or the host's review request.
     */
    enum RateAction {
        NONE,
        RATE,
        NATIVE_RATE
    }

    /**
     * Leaves the counters alone once the app is rated; otherwise it advances them on every call.
     * When rate_count reads -1, rate_next is seeded with 3. The count is then incremented, and the
     * prompt fires when it equals rate_next, after which the count resets to 0 and rate_next
     * becomes 10. Traced from -1, the first three calls store 0, 1 and 2, and the fourth reaches 3
     * and prompts; after that a prompt comes every 10 calls. logMenuOpened() also increments
     * rate_count, so a shown prompt shortens the next wait by one.
     */
    public static RateAction decideRateAction(final LinerGame game) {
        if (Prefs.hasRated()) {
            return RateAction.NONE;
        } else {

            // rate_count counts the calls; the prompt fires when it reaches rate_next
            long count = Prefs.getLong("rate_count");

            if (count == -1) {
                Prefs.putLong("rate_next", 3);
            }

            ++count;
            boolean showRate = false;
            if (count == Prefs.getLong("rate_next")) {
                count = 0;
                Prefs.putLong("rate_next", 10);
                showRate = true;
            }
            Prefs.putLong("rate_count", count);

            if (showRate) {
                // requestReview() is only called once a prompt is due. A true result returns
                // NATIVE_RATE and false returns RATE; is_not_first is set in both cases.
                if (game.host.requestReview()) {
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

        shapes.setAutoShapeType(true);
        // Stops render() from clearing, so the frame previousScreen draws first stays beneath the
        // overlay.
        this.skipClear = true;
        // This screen must be built while the screen to return to is still current. render() calls
        // previousScreen every frame without a null check.
        this.previousScreen = game.getScreen();

        // buildUi() creates the actors that layout() positions and animates, so this order is
        // required.
        buildUi();
        layout();
    }

    /**
     * Adds the rate_impression stat after the base interstitial request and MENU_OPENED log,
     * incrementing the same rate_count that decideRateAction() uses. If the daily bonus screen
     * opens during update(), this method is not called and the count is not incremented.
     * Exceptions in the stats block are swallowed, so a failed log does not stop the screen from
     * showing.
     */
    @Override
    public void logMenuOpened() {
        super.logMenuOpened();
        try {
            //stats
            long count = Prefs.getLong("rate_count");
            ++count;
            Prefs.putLong("rate_count", count);

            HashMap<String, String> data = new HashMap<String, String>();
            if (previousScreen != null) {
                data.put("name", previousScreen.toString());
            }
            data.put("showNumber", "" + count);
            data.put("sessionNumber", "" + Prefs.getLong("session_count"));

            game.host.logEvent("rate_impression", data, false);

        } catch (Exception e) {

        }
    }

    @Override
    public void buildUi() {
        // The panel draws the rate background at its own bounds, scale and rotation, tinted only
        // by its alpha times the parent's, then restores the batch colour before drawing its
        // children. Its preferred size is the image size, so pack() in layout() sizes the panel to
        // the image.
        panel = new WidgetGroup() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                float packedColor = batch.getPackedColor();
                batch.setColor(1f, 1f, 1f, getColor().a * parentAlpha);

                batch.draw(game.assets.rateBg, getX(), getY(),
                        getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
                batch.setPackedColor(packedColor);
                super.draw(batch, parentAlpha);
            }

            @Override
            public float getPrefWidth() {
                return game.assets.rateBg.getWidth();
            }

            @Override
            public float getPrefHeight() {
                return game.assets.rateBg.getHeight();
            }
        };

        headerLabel = new Label(Strings.rateTitle,
                new Label.LabelStyle(game.assets.titleFont, Color.WHITE));
        // The origin comes from the label's initial size, and centre alignment keeps the text
        // centred within it.
        headerLabel.setOrigin(headerLabel.getWidth() / 2.0F, headerLabel.getHeight() / 2.0F);
        headerLabel.setAlignment(Align.center);

        messageLabel = new Label(Strings.rateText,
                new Label.LabelStyle(game.assets.bodyFont, Color.BLACK));
        messageLabel.setOrigin(messageLabel.getWidth() / 2.0F, messageLabel.getHeight() / 2.0F);
        messageLabel.setAlignment(Align.center);


        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
        style.up=new SpriteDrawable(game.assets.rateButtonRegion);
        style.font = game.assets.titleFont;
        style.fontColor = GraphColors.RATE_TEXT;
        style.downFontColor = GraphColors.RATE_TEXT_PRESSED;

        rateButton = new TextButton(Strings.rateButtonText, style);
        // Transform is enabled so the scale animation in layout() actually scales the button and
        // its text.
        rateButton.setTransform(true);
        rateButton.setOrigin(rateButton.getWidth() / 2, rateButton.getHeight() / 2);

        rateButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Opens the store page and marks the app rated. From then on decideRateAction()
                // returns NONE without touching the counters.
                Gdx.net.openURI(LinerGame.storeUrl);
                Prefs.setRated(true);

                game.host.logEvent(getType().name() + "_btn_rate");
                Ads.playClick();

                //stats
                try {
                    HashMap<String, String> data = new HashMap<String, String>();
                    if (previousScreen != null) {
                        data.put("name", previousScreen.toString());
                    }
                    // rate_count is only read here; it is incremented in logMenuOpened().
                    data.put("showNumber", "" + Prefs.getLong("rate_count"));
                    data.put("sessionNumber", "" + Prefs.getLong("session_count"));

                    game.host.logEvent("rate_click_rate", data, false);

                } catch (Exception e) {

                }

                navigateTo(previousScreen);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Tints the whole button while it is held. touchUp restores RATE_TEXT whether or
                // not the click lands.
                rateButton.setColor(GraphColors.RATE_TEXT_PRESSED);

                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);

                rateButton.setColor(GraphColors.RATE_TEXT);
            }
        });

        TextButton.TextButtonStyle styleGrey = new TextButton.TextButtonStyle();
        styleGrey.font = game.assets.bodyFont;
        styleGrey.fontColor = GraphColors.LATER_TEXT;
        styleGrey.downFontColor = GraphColors.LATER_TEXT_PRESSED;

        laterButton = new TextButton(Strings.laterButtonText, styleGrey);
        // Later only logs and returns. The app stays unrated, so decideRateAction() will prompt
        // again.
        laterButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Ads.playClick();
                game.host.logEvent(getType().name() + "_btn_later");

                //stats
                try {
                    HashMap<String, String> data = new HashMap<String, String>();
                    if (previousScreen != null) {
                        data.put("name", previousScreen.toString());
                    }
                    data.put("showNumber", "" + Prefs.getLong("rate_count"));
                    data.put("sessionNumber", "" + Prefs.getLong("session_count"));

                    game.host.logEvent("rate_click_later", data, false);

                } catch (Exception e) {

                }

                navigateTo(previousScreen);
            }
        });
        laterButton.setOrigin(laterButton.getWidth() / 2, laterButton.getHeight() / 2);
    }

    @Override
    public void layout() {
        panel.pack();

        if (AppInfo.testMode) {
            // Scaling is applied around the panel's default origin at 0,0, which is why the
            // centring below multiplies the size by the scale.
            panel.setScale(0.6f);
        }

        HorizontalGroup messageGroup = new HorizontalGroup();
        messageGroup.setTransform(true);
        messageGroup.addActor(messageLabel);
        messageGroup.pack();

        // Child positions are fractions of the background height in panel-local units. With
        // BaseScreen's y-down camera, the header at 0.13 sits near the top, with the message at
        // 0.4 and the rate button at 0.65 further down.
        headerLabel.setPosition(panel.getPrefWidth() / 2, panel.getPrefHeight() * 0.13F, Align.center);
        messageGroup.setPosition((panel.getPrefWidth() / 2), (panel.getPrefHeight() * 0.4F), Align.center);

        rateButton.setPosition(panel.getPrefWidth() / 2, panel.getPrefHeight() * 0.65F, Align.center);
        laterButton.setPosition(panel.getPrefWidth() / 2, panel.getPrefHeight() - laterButton.getHeight(), Align.top);

        panel.addActor(rateButton);
        panel.addActor(laterButton);
        panel.addActor(headerLabel);
        panel.addActor(messageGroup);

        stage.addActor(panel);

        panel.setColor(1.0F, 1.0F, 1.0F, 0.0F);
        // Centres the scaled panel, then shifts it by 30 units; the moveBy of -30 below slides it
        // back to centre over 0.3 s while it fades in. For example, at scale 1 with a 600-wide
        // background, x = 375 - 300 = 75.
        panel.setPosition(virtualWidth / 2 - panel.getWidth() / 2 * panel.getScaleX(), virtualHeight / 2 - panel.getHeight() / 2 * panel.getScaleY() + 30.0F);
        panel.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.moveBy(0, -30.0F, 0.3f, Interpolation.circleOut),
                        Actions.fadeIn(0.3f))));

        // The children fade in one after another: the labels after 0.1333 s, the rate button after
        // 0.466 s and the later button after 0.6 s. Each child's alpha is also multiplied by the
        // panel's own fading alpha.
        headerLabel.setColor(1.0F, 1.0F, 1.0F, 0.0F);
        headerLabel.addAction(Actions.sequence(Actions.delay(0.1333F),
                Actions.parallel(Actions.fadeIn(0.4F))));

        messageLabel.setColor(1.0F, 1.0F, 1.0F, 0.0F);
        messageLabel.addAction(Actions.sequence(Actions.delay(0.1333F),
                Actions.parallel(Actions.fadeIn(0.4F))));

        // The buttons start at 0.9 scale and grow to 1 as they fade in.
        rateButton.setScale(0.9F);
        rateButton.setColor(new Color(1.0F, 1.0F, 1.0F, 0.0F));
        rateButton.addAction(Actions.sequence(Actions.delay(0.466F), Actions
                        .parallel(Actions.fadeIn(0.3F), Actions.scaleTo(1.0F, 1.0F, 0.3F))
        ));

        laterButton.setScale(0.9F);
        laterButton.setColor(new Color(1.0F, 1.0F, 1.0F, 0.0F));
        laterButton.addAction(Actions.sequence(Actions.delay(0.6F), Actions
                        .parallel(Actions.fadeIn(0.3F), Actions.scaleTo(1.0F, 1.0F, 0.3F))
        ));
    }

    @Override
    public void render(float delta) {
        // Renders the screen underneath first; for a BaseScreen this also advances its stage, so
        // its animations keep running behind the overlay.
        previousScreen.render(delta);
 
        shapes.setProjectionMatrix(camera.combined);

        // Eases by a fixed step per frame, independent of delta. pow2Out at 0.1 is 0.19, so each
        // frame alpha moves 19% of the remaining gap to 0.5: 0 becomes 0.095, then about 0.172.
        // After 19 frames it passes 0.49, and the next frame snaps it to 0.5.
        if (overlayAlpha < 0.49F) {
            overlayAlpha = Interpolation.pow2Out.apply(overlayAlpha, 0.5F, 0.1F);
        } else {
            overlayAlpha = 0.5F;
        }

        // Blending is on only around the fill, so its alpha darkens the screen below rather than
        // replacing it.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        shapes.setProjectionMatrix(batch.getProjectionMatrix());
        shapes.begin(ShapeRenderer.ShapeType.Filled);
        shapes.setColor(0.0F, 0.0F, 0.0F, overlayAlpha);
        // Covers the whole virtual area in world units, using the batch's camera projection.
        shapes.rect(0.0F, 0.0F, virtualWidth, virtualHeight);
        shapes.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);

        // With skipClear set, the base render keeps the dimmed frame and draws the panel on top of
        // it.
        super.render(delta);
    }

    /**
     * Logs a rate_click stat of type back and returns to previousScreen. It returns false so
     * BaseScreen's key handler does not exit the app. Like later, it leaves the app unrated.
     */
    @Override
    public boolean onBackPressed() {
        Ads.playClick();

        //stats
        try {
            HashMap<String, String> data = new HashMap<String, String>();
            if (previousScreen != null) {
                data.put("name", previousScreen.toString());
            }
            data.put("type", "back");
            data.put("showNumber", "" + Prefs.getLong("rate_count"));
            data.put("sessionNumber", "" + Prefs.getLong("session_count"));

            game.host.logEvent("rate_click", data, false);

        } catch (Exception e) {

        }

        navigateTo(previousScreen);
        return false;
    }

    /**
     * RATE_SCREEN is used as the ad placement key and as the prefix of the button events, for
     * example RATE_SCREEN_btn_rate.
     */
    @Override
    public ScreenType getType() {
        return ScreenType.RATE_SCREEN;
    }

    @Override
    public void dispose() {
        // The base dispose frees the stage and batch; the shape renderer belongs to this class and
        // is freed here.
        super.dispose();
        shapes.dispose();
    }
}
