/*
 * Shows a modal offer to unlock a level pack over whatever screen was active when it was built.
 * The constructor fills the offer text from levelIndex. buildUi then creates the panel, labels and
 * buttons, and layout stacks them, adds them to the stage and starts staggered entrance
 * animations. Each frame, render draws the previous screen, then a black overlay whose alpha eases
 * toward 0.5, then this stage on top. Buy, cancel and back all close through onBackPressed, which
 * returns to the stored previous screen; the menu opening and the buy click also send analytics
 * events through game.host.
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
import java.util.HashMap;

public class BuyLevelPackScreen extends BaseScreen {

    private WidgetGroup root;

    private Label titleLabel;
    private Label subtitleLabel;

    private TextButton buyButton;
    private TextButton cancelButton;
    private ShapeRenderer shapeRenderer;

    private float dimAlpha;
    private String buyText;
    private String lockedText;
    private int levelIndex;

    public BuyLevelPackScreen(LinerGame game, int levelIndex) {
        super(game);

        this.levelIndex = levelIndex;
        this.buyText = Strings.buyLevelPackText;

        lockedText = Strings.lockedText;

        // Only the first %s1 and the first %s2 are replaced; for levelIndex 3 they become 4 and 3.
        // replaceFirst takes a regex, and these two patterns match literally.
        buyText = buyText.replaceFirst("%s1", "" + (levelIndex + 1));
        buyText = buyText.replaceFirst("%s2", "" + levelIndex);

        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setAutoShapeType(true);

        skipClear = true;

        // Captured here, so render and onBackPressed both use the screen that was active when this
        // one was created. It must not be null, since render calls it every frame.
        previousScreen = game.getScreen();

        // buildUi must run before layout, which reads the heights of the buttons and the subtitle.
        buildUi();
        layout();
    }
    @Override
    public void logMenuOpened() {
        super.logMenuOpened();

        HashMap<String, String> params = new HashMap<>();
        // For levelIndex 3 the id is level_pack_buy_4, the same one-based id that the buy click
        // logs.
        params.put("banner_shown_id", "level_pack_buy_"+(levelIndex+1));
        game.host.logEvent("IN_APP_BANNER_SHOWN", params, false);
    }
    @Override
    public void buildUi() {
        // The panel draws buyPanelRegion at its own bounds, scale and rotation, with its alpha
        // times the parent's. It restores the batch's packed color so its children are tinted
        // normally, then draws them. Its preferred size is the region's size, which pack uses in
        // layout.
        root = new WidgetGroup() {
            @Override
            public void draw(Batch batch, float parentAlpha) {

                float packedColor = batch.getPackedColor();

                float finalAlpha = getColor().a * parentAlpha;

                batch.setColor(1f, 1f, 1f, finalAlpha);

                batch.draw(game.assets.buyPanelRegion,
                        getX(), getY(), getOriginX(), getOriginY(),
                        getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());

                batch.setPackedColor(packedColor);

                super.draw(batch, parentAlpha);
            }

            @Override
            public float getPrefWidth() {
                return game.assets.buyPanelRegion.getWidth();
            }

            @Override
            public float getPrefHeight() {
                return game.assets.buyPanelRegion.getHeight();
            }
        };

        root.setOrigin(Align.center);

        titleLabel = new Label(lockedText,
                new Label.LabelStyle(game.assets.bodyFont, Color.WHITE));

        titleLabel.setOrigin(titleLabel.getWidth() / 2f, titleLabel.getHeight() / 2f);
        titleLabel.setAlignment(Align.center);

        subtitleLabel = new Label(buyText,
                new Label.LabelStyle(game.assets.titleFont, Color.BLACK)) {
            @Override
            public float getPrefWidth() {
                // With wrapping on, the subtitle's preferred width is pinned to 90% of the panel
                // region, so the text wraps inside the panel; a 500-wide region wraps at 450.
                return game.assets.buyPanelRegion.getWidth() * 0.9f;
            }
        };

        subtitleLabel.setWrap(true);
        subtitleLabel.setOrigin(titleLabel.getWidth() / 2f, titleLabel.getHeight() / 2f);
        subtitleLabel.setAlignment(Align.center);

        TextButton.TextButtonStyle buyStyle = new TextButton.TextButtonStyle();
        buyStyle.up = new SpriteDrawable(game.assets.buttonRegion);
        buyStyle.font = game.assets.bodyFont;
        buyStyle.fontColor = GraphColors.BUTTON_TEXT;
        buyStyle.downFontColor = GraphColors.BUTTON_TEXT_DOWN;

        // The price comes from LinerGame.sessionIds at levelIndex. An index past the end of that
        // array falls back to 0.99; with three entries, levelIndex 3 shows playNowText followed by
        // " $0.99".
        String text = Strings.playNowText +" $";
        if(levelIndex < LinerGame.sessionIds.length){
            text += LinerGame.sessionIds[levelIndex];
        } else {
            text += "0.99";
        }
        buyButton = new TextButton(text, buyStyle);
        // Transform is on so that the scale animation in layout changes how the button is drawn.
        buyButton.setTransform(true);
        buyButton.setOrigin(buyButton.getWidth() / 2f, buyButton.getHeight() / 2f);

        buyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The screen closes first, then the events are sent. These are a name such as
                // BUY_LEVELPACK_SCREEN_btn_buy_lp; the purchase through resultListener, with
                // hintTexts[levelIndex] and the index as a decimal string; and the banner click
                // with the one-based id.
                onBackPressed();

                game.host.logEvent(getType().name() + "_btn_buy_lp");
                game.resultListener.trackEvent(LinerGame.hintTexts[levelIndex], ""+levelIndex);
                HashMap<String, String> params = new HashMap<>();
                params.put("banner_clicked_id", "level_pack_buy_"+(levelIndex+1));
                game.host.logEvent("IN_APP_BANNER_CLICKED", params, false);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The whole button is tinted while pressed and set back to the normal tint after
                // super.touchUp.
                buyButton.setColor(GraphColors.BUTTON_TEXT_DOWN);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                buyButton.setColor(GraphColors.BUTTON_TEXT);
            }
        });

        TextButton.TextButtonStyle cancelStyle = new TextButton.TextButtonStyle();
        cancelStyle.font = game.assets.titleFont;
        cancelStyle.fontColor = GraphColors.CANCEL_TEXT;
        cancelStyle.downFontColor = GraphColors.CANCEL_TEXT_DOWN;

        cancelButton = new TextButton(Strings.cancelText, cancelStyle);
        cancelButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onBackPressed();

                game.host.logEvent(getType().name() + "_btn_cancel");
            }
        });
        cancelButton.setOrigin(cancelButton.getWidth() / 2f, cancelButton.getHeight() / 2f);
    }

    @Override
    public void layout() {
        root.pack();

        if (AppInfo.testMode) {
            root.setScale(0.6f);
        }
        // Spacing is what remains of 74% of the panel's height after the three stacked actors, cut
        // into sixths. The group uses four of those sixths: two gaps plus top and bottom padding.
        // Height 500 gives 370; minus 60, 80 and 100 that leaves 130, so space is about 21.7.
        // Actors taller than that share make space negative.
        float spareHeight = root.getPrefHeight() * 0.74f;
        spareHeight = spareHeight - cancelButton.getHeight() - buyButton.getHeight() - subtitleLabel.getHeight();

        float space = spareHeight / 6f;

        VerticalGroup messagesTable = new VerticalGroup();
        // reverse() makes the group place its children last to first rather than in the order they
        // are added.
        messagesTable.reverse();
        messagesTable.addActor(subtitleLabel);
        messagesTable.addActor(buyButton);
        messagesTable.addActor(cancelButton);

        messagesTable.space(space);
        messagesTable.padBottom(space);
        messagesTable.padTop(space);

        messagesTable.pack();

        messagesTable.setTransform(true);

        // The title and the message group are centred horizontally at 13% and 62% of the panel's
        // preferred height, in the panel's own coordinates.
        titleLabel.setPosition(root.getPrefWidth() / 2, root.getPrefHeight() * 0.13f, Align.center);
        messagesTable.setPosition(root.getPrefWidth() / 2, root.getPrefHeight() * 0.62f, Align.center);

        root.addActor(titleLabel);
        root.addActor(messagesTable);

        stage.addActor(root);
        root.setColor(1f, 1f, 1f, 0f);

        // Centres the panel on the virtual screen, allowing for its scale (0.6 in test mode), but
        // 30 units off. The moveBy of -30 below then slides it into the centre while it fades in
        // over 0.3 s.
        root.setPosition(virtualWidth / 2 - root.getWidth() / 2f * root.getScaleX(),
                virtualHeight / 2 - root.getHeight() / 2f * root.getScaleY() + 30);

        root.addAction(
                Actions.sequence(
                        Actions.parallel(
                                Actions.moveBy(0f, -30f, 0.3f, Interpolation.circleOut),
                                Actions.fadeIn(0.3f))
                ));

        // The entrance is staggered. Title and subtitle fade in from 0.1333 s for 0.4 s. The buy
        // button fades in and grows from 0.9 to full scale starting at 0.466 s, and cancel does
        // the same from 0.6 s, so everything has settled by 0.9 s.
        titleLabel.setColor(1f, 1f, 1f, 0f);
        titleLabel.addAction(Actions.sequence(Actions.delay(0.1333f),
                Actions.parallel(Actions.fadeIn(0.4f))
        ));

        subtitleLabel.setColor(1f, 1f, 1f, 0f);
        subtitleLabel.addAction(Actions.sequence(Actions.delay(0.1333f),
                Actions.parallel(Actions.fadeIn(0.4f))
        ));

        buyButton.setScale(0.9f);
        buyButton.setColor(new Color(1, 1, 1, 0));
        buyButton
                .addAction(Actions.sequence(Actions.delay(0.466f),
                        Actions.parallel(
                                Actions.fadeIn(0.3f),
                                Actions.scaleTo(1, 1, 0.3f))));

        cancelButton.setScale(0.9f);
        cancelButton.setColor(new Color(1, 1, 1, 0));

        cancelButton
                .addAction(Actions.sequence(Actions.delay(0.6f),
                        Actions.parallel(Actions.fadeIn(0.3f),
                                Actions.scaleTo(1, 1, 0.3f))));
    }

    @Override
    public void render(float delta) {

        // The previous screen is drawn first each frame, so it shows beneath the overlay and this
        // screen.
        previousScreen.render(delta);

        shapeRenderer.setProjectionMatrix(camera.combined);

        // fade in the dark overlay over the previous screen
        if (dimAlpha < 0.49f) {
            // This eases per frame, not per second. pow2Out at 0.1 is 0.19, so each frame closes
            // 19% of the gap to 0.5: from 0 to 0.095, then to about 0.172. Once past 0.49 the
            // value snaps to 0.5.
            dimAlpha = Interpolation.pow2Out.apply(dimAlpha, 0.5f, 0.1f);
        } else {
            dimAlpha = 0.5f;
        }

        // Blending must be on for the overlay's alpha to take effect; it is turned off again
        // before the stage draws.
        Gdx.gl.glEnable(GL20.GL_BLEND);

        shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(0, 0, 0, dimAlpha);
        shapeRenderer.rect(0f, 0f, virtualWidth, virtualHeight);
        shapeRenderer.end();

        Gdx.gl.glDisable(GL20.GL_BLEND);

        super.render(delta);
    }

    @Override
    public boolean onBackPressed() {

        // The click sound plays on every close, because the back, cancel and buy paths all
        // come through here.
        Ads.playClick();
        navigateTo(previousScreen);

        return false;
    }

    @Override
    public ScreenType getType() {
        return ScreenType.BUY_LEVELPACK_SCREEN;
    }

    @Override
    public void dispose() {
        super.dispose();
        // This screen creates the shape renderer and releases it here, after the base class has
        // been disposed.
        shapeRenderer.dispose();
    }
}
