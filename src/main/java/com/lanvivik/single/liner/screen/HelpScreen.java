/*
 * Shows a help dialog over the previous screen, with a small demo board that plays itself. The
 * constructor reads the phase bits to pick a board: two vertices joined by one directed edge, or
 * three vertices joined by two edges. buildUi then makes the labels and the OK button from the
 * text that builder set, and layout stacks them and starts the entry animations. Each frame,
 * render draws the previous screen, then a dimming quad, then this stage. A looping hint actor
 * feeds drags into the board's input listener, and the board's state callbacks clear the cursor on
 * WIN or reveal the OK button on READY_FOR_END.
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
import com.badlogic.gdx.utils.Array;
import com.lanvivik.single.liner.AppInfo;
import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.Strings;
import com.lanvivik.single.liner.util.Ads;
import com.lanvivik.single.liner.graph.AnimatedIcon;
import com.lanvivik.single.liner.graph.Cursor;
import com.lanvivik.single.liner.graph.Edge;
import com.lanvivik.single.liner.graph.Graph;
import com.lanvivik.single.liner.graph.GraphColors;
import com.lanvivik.single.liner.graph.GraphListener;
import com.lanvivik.single.liner.actor.BoardInputListener;
import com.lanvivik.single.liner.actor.PathEffect;

public class HelpScreen extends BaseScreen {
    private WidgetGroup container;
    private Label titleLabel;
    private Label subtitleLabel;
    private TextButton lockDirectionButton;
    private int phase = 1;
    private String titleText;
    private String subtitleText;
    /**
     * Starts at 0 and is eased toward 0.5 in render; it is the alpha of the black quad drawn over
     * the previous screen.
     */
    private float fadeAlpha;
    private ShapeRenderer shapeRenderer;
    private Graph board;
    /**
     * Holds the edges of the demo board; the WIN callback walks every entry, and the hint actor
     * checks only index 0 for its lock state.
     */
    private Edge lines[];
    private PathEffect hintAnimator;

    public HelpScreen(LinerGame game, int phase) {
        super(game);
        // flag 2 shows the two-point lesson, flag 4 the three-point lesson
        if ((phase & 0x02) != 0) {
            buildTwoLineBoard();
        } else if ((phase & 0x04) != 0) {
            buildTripleBoard();
        }

        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setAutoShapeType(true);
        skipClear = true;
        // Captured before this screen becomes current, so it is the screen beneath the dialog;
        // render draws it first and onBackPressed navigates back to it.
        previousScreen = game.getScreen();

        // The build method has to run before buildUi, because it sets titleText and
        // subtitleText, which the labels are created from.
        buildUi();
        layout();
    }

    private void buildTripleBoard() {
        titleText = Strings.lockDirectionTitleText;
        subtitleText = Strings.repeatText;
        // The board's shapes are drawn with the screen's ShapeRenderer, which cannot run while the
        // batch is open, so the batch is ended around it and restarted before the children draw.
        // The shapeRenderer field is read at draw time, which is why it can be assigned after this
        // builder runs.
        board = new Graph() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                if (isVisible()) {
                    batch.end();
                    shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
                    board.render(shapeRenderer);
                    shapeRenderer.end();
                    batch.begin();
                }
                super.draw(batch, parentAlpha);
            }
        };

        // The board spans 90% of the dialog background: for a 600-wide background, boardWidth is
        // 540. The three icons are placed at the left, middle and right of that span, each with y
        // 50 (100 * 0.5).
        float boardWidth = game.assets.dialogBackground.getWidth() * 0.9f;
        final AnimatedIcon icon1 = new AnimatedIcon(game,
                game.assets.vertexRegion.getWidth() / 2f,
                100 * 0.5f, "0");
        final AnimatedIcon icon2 = new AnimatedIcon(game,
                boardWidth / 2f - game.assets.vertexRegion.getWidth() / 2f,
                100 * 0.5f, "1");
        final AnimatedIcon icon3 = new AnimatedIcon(game,
                boardWidth - game.assets.vertexRegion.getWidth(),
                100 * 0.5f, "1");
        board.addVertex(icon1);
        board.addVertex(icon2);
        board.addVertex(icon3);

        // move all vertices so that the first one sits at the origin
        float dx = icon1.getX();
        float dy = icon1.getY();
        for (int i = 0; i < board.getVertices().size; i++) {
            AnimatedIcon icon = board.getVertices().get(i);
            icon.moveBy(-dx, -dy);
        }

        // The first edge joins icon1 and icon2 and the second joins icon2 and icon3, so the three
        // vertices form a chain.
        lines = new Edge[2];
        lines[0] = new Edge(icon1, icon2, 0, 1);
        lines[0].setColor(GraphColors.edgeColor);
        lines[0].setTexture(game.assets.edgeTexture);
        board.addEdge(lines[0]);

        lines[1] = new Edge(icon2, icon3, 0, 2);
        lines[1].setColor(GraphColors.edgeColor);
        lines[1].setTexture(game.assets.edgeTexture);
        board.addEdge(lines[1]);

        board.pack();
        // The listener is not added to any actor here; the hint actor's act method drives it
        // directly through touchDragged, so the board's state changes come from the demo drag.
        final BoardInputListener input = new BoardInputListener(game, board, new Array<>());
        input.setListener(new GraphListener() {
            @Override
            public void onEdgeChanged(Edge edge) {

            }

            @Override
            public void onStateChanged(GameState state) {
                // On WIN the cursor is dropped and each edge's count is set to its weight. On
                // READY_FOR_END the OK button fades in. lockDirectionButton is still null while
                // this builder runs; the field is read only when a callback fires.
                switch (state) {
                    case WIN:
                        board.setCursor(null);
                        for (int i = 0; i < lines.length; i++) {
                            lines[i].setCount(lines[i].getWeight());
                        }
                        break;
                    case READY_FOR_END:
                        lockDirectionButton.addAction(Actions.fadeIn(0.2f));
                        break;
                }
            }
        });
        board.setVisible(false);

        // The drag is fed only while the actor has actions, so clearing its actions in
        // onBackPressed stops the demo input. The cursor is set at the first node of the path only
        // when there is no cursor, the actor is fully opaque and the first edge is not locked.
        hintAnimator = new PathEffect(game) {
            @Override
            public void act(float delta) {
                super.act(delta);
                if (getActions().size > 0) {
                    if (board.getCursor() == null && getColor().a == 1 && !lines[0].isLocked()) {
                        board.setCursor(new Cursor(getNodes().first()));
                    }
                    // feed the hint position to the board as a drag
                    input.touchDragged(null, getX() + getWidth() / 4, getY(), 1);
                }
            }
        };
        hintAnimator.setScale(0.5f);
        // The path visits icon1, icon2, icon3 and then icon2 again, so each loop crosses both
        // edges outward and back along the second.
        Array<AnimatedIcon> hintPath = new Array<AnimatedIcon>();
        hintPath.add(icon1);
        hintPath.add(icon2);
        hintPath.add(icon3);
        hintPath.add(icon2);
        hintAnimator.loopPath(hintPath);
        board.addActor(hintAnimator);
    }

    private void buildTwoLineBoard() {
        titleText = Strings.lockDirectionTitleText;
        subtitleText = Strings.lockDirectionText;
        board = new Graph() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                if (isVisible()) {
                    batch.end();
                    shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
                    board.render(shapeRenderer);
                    shapeRenderer.end();
                    batch.begin();
                }
                super.draw(batch, parentAlpha);
            }
        };

        float boardWidth = game.assets.dialogBackground.getWidth() * 0.9f;
        final AnimatedIcon icon1 = new AnimatedIcon(game,
                game.assets.vertexRegion.getWidth() / 2f,
                100 * 0.5f, "0");
        final AnimatedIcon icon2 = new AnimatedIcon(game,
                boardWidth - game.assets.vertexRegion.getWidth(),
                100 * 0.5f, "1");

        board.addVertex(icon1);
        board.addVertex(icon2);

        // move all vertices so that the first one sits at the origin
        float dx = icon1.getX();
        float dy = icon1.getY();
        for (int i = 0; i < board.getVertices().size; i++) {
            AnimatedIcon icon = board.getVertices().get(i);
            icon.moveBy(-dx, -dy);
        }

        lines = new Edge[1];
        lines[0] = new Edge(icon1, icon2, 0, 1);
        // Only the two-point lesson uses a directed edge; the three-point board leaves its edges
        // at their default.
        lines[0].setDirected(true);
        lines[0].setColor(GraphColors.edgeColor);
        lines[0].setTexture(game.assets.edgeTexture);
        board.addEdge(lines[0]);

        board.pack();
        final BoardInputListener input = new BoardInputListener(game, board, new Array<>());
        input.setListener(new GraphListener() {
            @Override
            public void onEdgeChanged(Edge edge) {

            }

            @Override
            public void onStateChanged(GameState state) {
                switch (state) {
                    case WIN:
                        board.setCursor(null);
                        for (int i = 0; i < lines.length; i++) {
                            lines[i].setCount(lines[i].getWeight());
                        }
                        break;
                    case READY_FOR_END:
                        lockDirectionButton.addAction(Actions.fadeIn(0.2f));
                        break;
                }
            }
        });
        board.setVisible(false);

        hintAnimator = new PathEffect(game) {
            @Override
            public void act(float delta) {
                super.act(delta);
                if (getActions().size > 0) {
                    // The same cursor rule as the three-point board: it starts at the path's first
                    // node only when there is no cursor, the hint is fully opaque and the single
                    // edge is unlocked.
                    if (board.getCursor() == null && getColor().a == 1 && !lines[0].isLocked()) {
                        board.setCursor(new Cursor(getNodes().first()));
                    }
                    // feed the hint position to the board as a drag
                    input.touchDragged(null, getX() + getWidth() / 4, getY(), 1);
                }
            }
        };
        hintAnimator.setScale(0.5f);
        Array<AnimatedIcon> hintPath = new Array<AnimatedIcon>();
        hintPath.add(icon1);
        hintPath.add(icon2);
        hintAnimator.loopPath(hintPath);
        board.addActor(hintAnimator);
    }

    @Override
    public void buildUi() {
        // The container paints the dialog background itself, tinted white at the container's alpha
        // times the parent alpha, so its fade-in also fades the background.
        container = new WidgetGroup() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                // The batch colour is saved before the background is tinted, so the tint does not
                // carry over to the children.
                float packedColor = batch.getPackedColor();
                float alpha = getColor().a * parentAlpha;
                batch.setColor(1f, 1f, 1f, alpha);
                batch.draw(game.assets.dialogBackground,
                        getX(), getY(),
                        getOriginX(),
                        getOriginY(),
                        getWidth(),
                        getHeight(),
                        getScaleX(),
                        getScaleY(),
                        getRotation());
                // The value read from the batch before the background was drawn is put back before
                // super.draw, so the children draw with the value the batch had on entry.
                batch.setPackedColor(packedColor);
                super.draw(batch, parentAlpha);
            }

            @Override
            public float getPrefWidth() {
                // While titleLabel has not been created yet this falls back to the background
                // width; after that a title wider than the background widens the dialog.
                return titleLabel == null ? game.assets.dialogBackground.getWidth() :
                        Math.max(titleLabel.getWidth(), game.assets.dialogBackground.getWidth());
            }

            @Override
            public float getPrefHeight() {
                return game.assets.dialogBackground.getHeight();
            }
        };

        titleLabel = new Label(titleText,
                new Label.LabelStyle(game.assets.titleFont, Color.WHITE));
        titleLabel.setOrigin(titleLabel.getWidth() / 2, titleLabel.getHeight() / 2);
        titleLabel.setAlignment(Align.center);

        subtitleLabel = new Label(subtitleText,
                new Label.LabelStyle(game.assets.textFont, Color.BLACK)) {
            @Override
            public float getPrefWidth() {
                // Wrapping is measured against 90% of the container's preferred width: 540 for a
                // 600-wide background with a narrower title.
                return container.getPrefWidth() * 0.9f;
            }
        };
        subtitleLabel.setWrap(true);
        subtitleLabel.setOrigin(titleLabel.getWidth() / 2, titleLabel.getHeight() / 2);
        subtitleLabel.setAlignment(Align.center);

        TextButton.TextButtonStyle lbStyle = new TextButton.TextButtonStyle();
        lbStyle.up = new SpriteDrawable(game.assets.buttonRegion);
        lbStyle.font = game.assets.titleFont;
        lbStyle.fontColor = GraphColors.buttonTextColor;
        lbStyle.downFontColor = GraphColors.buttonTextPressedColor;
        lockDirectionButton = new TextButton(Strings.okText, lbStyle);
        // Transform is enabled and the origin is centred, so actions that scale or rotate the
        // button turn around its middle.
        lockDirectionButton.setTransform(true);
        lockDirectionButton.setOrigin(lockDirectionButton.getWidth() / 2, lockDirectionButton.getHeight() / 2);
        lockDirectionButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onBackPressed();
                game.host.logEvent("show_lock_direction_btn_ok");
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The button colour switches to the pressed colour while it is touched and is set
                // back to the normal button text colour on release.
                lockDirectionButton.setColor(GraphColors.buttonTextPressedColor);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                lockDirectionButton.setColor(GraphColors.buttonTextColor);
            }
        });
        // Alpha 0 keeps the button hidden until the board reports READY_FOR_END and its fadeIn
        // runs.
        lockDirectionButton.setColor(1f, 1f, 1f, 0);

        TextButton.TextButtonStyle lineStyle =
                new TextButton.TextButtonStyle();
        lineStyle.font = game.assets.textFont;
        lineStyle.fontColor = GraphColors.secondaryTextColor;
        lineStyle.downFontColor = GraphColors.secondaryTextPressedColor;
    }

    @Override
    public void layout() {
        // pack sizes the container to its preferred size, so the getWidth and getHeight reads
        // below match getPrefWidth and getPrefHeight.
        container.pack();
        if (AppInfo.testMode) {
            container.setScale(0.6f);
        }

        // The vertical room is 76% of the dialog height, less the board, button and subtitle. It
        // is split into quarters: with height 800, board 100, button 80 and subtitle 60, (608 -
        // 240) / 4 = 92. That value is used for the spacing and the top padding, and half of it
        // (46) for the bottom padding.
        float padding = container.getPrefHeight() * 0.76f - board.getHeight() - lockDirectionButton.getHeight() - subtitleLabel.getHeight();
        padding /= 4;

        VerticalGroup table = new VerticalGroup();
        // reverse() flips the stacking order of VerticalGroup, so the three actors stack in the
        // opposite order to the default for their add order.
        table.reverse();
        table.addActor(subtitleLabel);
        table.addActor(board);
        table.addActor(lockDirectionButton);
        table.space(padding);
        table.padBottom(padding / 2f);
        table.padTop(padding);
        table.pack();
        table.setTransform(true);

        // The title and the stack are placed by their centres, at 13% and 62% of the dialog
        // height, in the container's unscaled coordinates.
        titleLabel.setPosition(container.getPrefWidth() / 2, container.getPrefHeight() * 0.13f, Align.center);
        table.setPosition(container.getPrefWidth() / 2, container.getPrefHeight() * 0.62f, Align.center);
        container.addActor(titleLabel);
        container.addActor(table);

        // Centring uses the scaled size, so the 0.6 test-mode scale still centres the dialog. The
        // extra 30 is removed by the moveBy(0, -30) entry action below, so the dialog ends
        // centred.
        container.setPosition(virtualWidth / 2f - container.getWidth() / 2 * container.getScaleX(),
                virtualHeight / 2f - container.getHeight() / 2 * container.getScaleY() + 30);
        stage.addActor(container);
        board.updateTransform(0f, 0f, 1f);
        container.setColor(1, 1, 1, 0);
        // slide the dialog in while fading it, then show the board
        container.addAction(
                Actions.sequence(Actions.parallel(Actions.moveBy(0, -30, 0.3f,
                        Interpolation.circleOut),
                        Actions.fadeIn(0.3f)),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // This runs only once the slide and fade finish, and it reverses
                                // the board.setVisible(false) made while the board was built.
                                board.setVisible(true);
                                board.updateTransform(0f, 0f, 1f);
                            }
                        })));

        // The title and subtitle each wait 0.1333 s and then fade in over 0.4 s, so they appear
        // while the container is still sliding in.
        titleLabel.setColor(1, 1, 1, 0);
        titleLabel.addAction(Actions.sequence(
                Actions.delay(0.1333f),
                Actions.parallel(Actions.fadeIn(0.4f))));

        subtitleLabel.setColor(1, 1, 1, 0);
        subtitleLabel.addAction(Actions.sequence(
                Actions.delay(0.1333f),
                Actions.parallel(Actions.fadeIn(0.4f))));
    }

    @Override
    public void render(float delta) {
        // Order matters here. previousScreen.render runs before the full-screen quad and super.render
        // runs after it, so the quad lands between the two screens' output.
        previousScreen.render(delta);

        // The dimming quad uses the same camera as the stage, so the rect from 0 to virtualWidth
        // and virtualHeight covers the whole view.
        shapeRenderer.setProjectionMatrix(camera.combined);

        // dim the previous screen behind the dialog
        if (fadeAlpha < 0.49f) {
            // pow2Out at 0.1 gives 0.19, so each frame closes 19% of the gap to 0.5: 0 becomes
            // 0.095, then 0.172. The step is per frame, not per second, and the value snaps to 0.5
            // once it reaches 0.49.
            fadeAlpha = Interpolation.pow2Out.apply(fadeAlpha, 0.5f, 0.1f);
        } else {
            fadeAlpha = 0.5f;
        }
        // Blending is enabled only around the quad, so the 0.5 black is mixed with the previous
        // screen instead of replacing it.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(0, 0, 0, fadeAlpha);
        shapeRenderer.rect(0, 0, virtualWidth, virtualHeight);
        shapeRenderer.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);
        super.render(delta);
    }

    @Override
    public boolean onBackPressed() {
        Ads.playClick();
        // The hint actor's actions are cleared and the actor is removed before leaving, so it
        // stops feeding drags into the board.
        if (hintAnimator != null) {
            hintAnimator.clearActions();
            hintAnimator.remove();
        }
        navigateTo(previousScreen);
        return false;
    }

    @Override
    public ScreenType getType() {
        return ScreenType.HELP_SCREEN;
    }

    @Override
    public void dispose() {
        super.dispose();
        // The ShapeRenderer was created by this screen, so it is disposed here after the base
        // class cleans up.
        shapeRenderer.dispose();
    }
}
