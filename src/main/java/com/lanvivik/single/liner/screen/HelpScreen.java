package com.lanvivik.single.liner.screen;

import com.badlogic.gdx.f.a.b.j;
import com.badlogic.gdx.f.a.b.l;
import com.badlogic.gdx.f.a.b.n;
import com.badlogic.gdx.f.a.c.k;
import com.badlogic.gdx.graphics.glutils.r;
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
    private n container;
    private com.badlogic.gdx.f.a.b.f_2 titleLabel;
    private com.badlogic.gdx.f.a.b.f_2 subtitleLabel;
    private j lockDirectionButton;
    private int phase = 1;
    private String titleTexture;
    private String subtitleTexture;
    private float fadeAlpha;
    private r shapeRenderer;
    private Graph board;
    private Edge lines[];
    private PathEffect hintAnimator;

    /**
     * Bit 0x02 is tested first, so it wins when both bits are set. One of the two bits must be
     * set, because only the two build methods assign board and lines, and layout, act and the
     * listeners read them with no null check.
     */
    public HelpScreen(LinerGame game, int phase) {
        super(game);
        // flag 2 shows the two-point lesson, flag 4 the three-point lesson
        if ((phase & 0x02) != 0) {
            buildTwoLineBoard();
        } else if ((phase & 0x04) != 0) {
            buildTripleBoard();
        }

        shapeRenderer = new r();
        shapeRenderer.a(true);
        skipClear = true;
        // This is read before this screen is shown, so it is the screen that onBackPressed returns
        // to and that act keeps running underneath.
        previousScreen = game.getScreen();

        // The build method has to run before buildUi, because it sets titleTexture and
        // subtitleTexture, which the labels are created from.
        buildUi();
        layout();
    }

    private void buildTripleBoard() {
        titleTexture = Strings.lockDirectionTitleText;
        subtitleTexture = Strings.repeatText;
        board = new Graph() {
            @Override
            public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
                if (j()) {
                    batch.b();
                    shapeRenderer.a(com.badlogic.gdx.graphics.glutils.r.a_2.Filled);
                    board.render(shapeRenderer);
                    shapeRenderer.e();
                    batch.a();
                }
                super.a(batch, parentAlpha);
            }
        };

        float boardWidth = game.flusher.dialogBackground.d() * 0.9f;
        // All three points share y = 50, so they sit on one row. Example: a background width of
        // 600 gives boardWidth 540, and with a vertex width of 60 the x values are 30, 240 and
        // 480.
        final AnimatedIcon icon1 = new AnimatedIcon(game,
                game.flusher.vertexRegion.d() / 2f,
                100 * 0.5f, "0");
        final AnimatedIcon icon2 = new AnimatedIcon(game,
                boardWidth / 2f - game.flusher.vertexRegion.d() / 2f,
                100 * 0.5f, "1");
        final AnimatedIcon icon3 = new AnimatedIcon(game,
                boardWidth - game.flusher.vertexRegion.d(),
                100 * 0.5f, "1");
        board.addVertex(icon1);
        board.addVertex(icon2);
        board.addVertex(icon3);

        // move all vertices so that the first one sits at the origin
        float dx = icon1.k();
        float dy = icon1.l();
        for (int i = 0; i < board.getVertices().b; i++) {
            AnimatedIcon icon = (AnimatedIcon) board.getVertices().a(i);
            icon.b(-dx, -dy);
        }

        lines = new Edge[2];
        lines[0] = new Edge(icon1, icon2, 0, 1);
        lines[0].a(GraphColors.edgeColor);
        lines[0].setTexture(game.flusher.edgeTexture);
        board.addEdge(lines[0]);

        lines[1] = new Edge(icon2, icon3, 0, 2);
        lines[1].a(GraphColors.edgeColor);
        lines[1].setTexture(game.flusher.edgeTexture);
        board.addEdge(lines[1]);

        board.W();
        final BoardInputListener input = new BoardInputListener(game, board, new com.badlogic.gdx.utils.a_2<>());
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
                        lockDirectionButton.a(com.badlogic.gdx.f.a.a.a_2.b(0.2f));
                        break;
                }
            }
        });
        board.a(false);

        hintAnimator = new PathEffect(game) {
            @Override
            public void a(float delta) {
                super.a(delta);
                if (b().b > 0) {
                    // A Cursor is made only when the board has none, so it is not replaced on
                    // every frame of the hint.
                    if (board.getCursor() == null && w().L == 1 && !lines[0].isLocked()) {
                        board.setCursor(new Cursor(getNodes().c()));
                    }
                    // feed the hint position to the board as a drag
                    input.a(null, k() + m() / 4, l(), 1);
                }
            }
        };
        hintAnimator.f(0.5f);
        com.badlogic.gdx.utils.a_2<AnimatedIcon> twoKeyPoints = new com.badlogic.gdx.utils.a_2<AnimatedIcon>();
        twoKeyPoints.a(icon1);
        twoKeyPoints.a(icon2);
        twoKeyPoints.a(icon3);
        // icon2 is listed again after icon3, so the looping hint goes back through the middle
        // point instead of going straight from icon3 to icon1.
        twoKeyPoints.a(icon2);
        hintAnimator.loopPath(twoKeyPoints);
        board.b(hintAnimator);
    }

    private void buildTwoLineBoard() {
        titleTexture = Strings.lockDirectionTitleText;
        subtitleTexture = Strings.lockDirectionText;
        board = new Graph() {
            @Override
            public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
                if (j()) {
                    batch.b();
                    shapeRenderer.a(com.badlogic.gdx.graphics.glutils.r.a_2.Filled);
                    board.render(shapeRenderer);
                    shapeRenderer.e();
                    batch.a();
                }
                super.a(batch, parentAlpha);
            }
        };

        float boardWidth = game.flusher.dialogBackground.d() * 0.9f;
        // Both points share y = 50. With a boardWidth of 540 and a vertex width of 60, they start
        // at x 30 and 480.
        final AnimatedIcon icon1 = new AnimatedIcon(game,
                game.flusher.vertexRegion.d() / 2f,
                100 * 0.5f, "0");
        final AnimatedIcon icon2 = new AnimatedIcon(game,
                boardWidth - game.flusher.vertexRegion.d(),
                100 * 0.5f, "1");

        board.addVertex(icon1);
        board.addVertex(icon2);

        // move all vertices so that the first one sits at the origin
        float dx = icon1.k();
        float dy = icon1.l();
        for (int i = 0; i < board.getVertices().b; i++) {
            AnimatedIcon icon = (AnimatedIcon) board.getVertices().a(i);
            icon.b(-dx, -dy);
        }

        lines = new Edge[1];
        lines[0] = new Edge(icon1, icon2, 0, 1);
        // Only the two-point lesson makes its line directional.
        lines[0].setLocked(true);
        lines[0].a(GraphColors.edgeColor);
        lines[0].setTexture(game.flusher.edgeTexture);
        board.addEdge(lines[0]);

        board.W();
        final BoardInputListener input = new BoardInputListener(game, board, new com.badlogic.gdx.utils.a_2<>());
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
                        lockDirectionButton.a(com.badlogic.gdx.f.a.a.a_2.b(0.2f));
                        break;
                }
            }
        });
        board.a(false);

        hintAnimator = new PathEffect(game) {
            @Override
            public void a(float delta) {
                super.a(delta);
                if (b().b > 0) {
                    // A Cursor is made only when the board has none, so it is not replaced on
                    // every frame of the hint.
                    if (board.getCursor() == null && w().L == 1 && !lines[0].isLocked()) {
                        board.setCursor(new Cursor(getNodes().c()));
                    }
                    // feed the hint position to the board as a drag
                    input.a(null, k() + m() / 4, l(), 1);
                }
            }
        };
        hintAnimator.f(0.5f);
        com.badlogic.gdx.utils.a_2<AnimatedIcon> twoKeyPoints = new com.badlogic.gdx.utils.a_2<AnimatedIcon>();
        twoKeyPoints.a(icon1);
        twoKeyPoints.a(icon2);
        hintAnimator.loopPath(twoKeyPoints);
        board.b(hintAnimator);
    }

    @Override
    public void buildUi() {
        container = new n() {
            @Override
            public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
                float prevAlpha = batch.e();
                float nPA = w().L * parentAlpha;
                batch.a(1f, 1f, 1f, nPA);
                batch.a(game.flusher.dialogBackground,
                        k(), l(),
                        r(),
                        s(),
                        m(),
                        n(),
                        t(),
                        u(),
                        v());
                // The value read from the batch before the background was drawn is put back before
                // super.a, so the children draw with the value the batch had on entry.
                batch.a(prevAlpha);
                super.a(batch, parentAlpha);
            }

            @Override
            public float K() {
                // titleLabel is still null when the container is first measured, so the width
                // falls back to the background width. After that, the wider of the title and the
                // background wins.
                return titleLabel == null ? game.flusher.dialogBackground.d() :
                        Math.max(titleLabel.m(), game.flusher.dialogBackground.d());
            }

            @Override
            public float L() {
                return game.flusher.dialogBackground.e();
            }
        };

        titleLabel = new com.badlogic.gdx.f.a.b.f_2(titleTexture,
                new com.badlogic.gdx.f.a.b.f_2.a_2(game.flusher.titleFont, com.badlogic.gdx.graphics.b_2.c));
        titleLabel.d(titleLabel.m() / 2, titleLabel.n() / 2);
        titleLabel.e(1);

        subtitleLabel = new com.badlogic.gdx.f.a.b.f_2(subtitleTexture,
                new com.badlogic.gdx.f.a.b.f_2.a_2(game.flusher.textFont, com.badlogic.gdx.graphics.b_2.b)) {
            @Override
            public float K() {
                // This is 90% of the container's width, e.g. 540 for a 600-wide dialog.
                return container.K() * 0.9f;
            }
        };
        subtitleLabel.c(true);
        subtitleLabel.d(titleLabel.m() / 2, titleLabel.n() / 2);
        subtitleLabel.e(1);

        j.a_2 lbStyle = new j.a_2();
        lbStyle.a = new k(game.flusher.buttonRegion);
        lbStyle.m = game.flusher.titleFont;
        lbStyle.n = GraphColors.buttonTextColor;
        lbStyle.o = GraphColors.buttonTextPressedColor;
        lockDirectionButton = new j(Strings.okText, lbStyle);
        lockDirectionButton.c(true);
        lockDirectionButton.d(lockDirectionButton.m() / 2, lockDirectionButton.n() / 2);
        lockDirectionButton.a(new com.badlogic.gdx.f.a.c.d_2() {
            @Override
            public void b(com.badlogic.gdx.f.a.f_2 actor, float x, float y) {
                // The OK button leaves through onBackPressed, so it also shows an ad and runs the
                // hint calls before the event is logged.
                onBackPressed();
                game.tracker.logEvent("show_lock_direction_btn_ok");
            }

            @Override
            public boolean a(com.badlogic.gdx.f.a.f_2 actor, float x, float y, int pointer, int button) {
                lockDirectionButton.a(GraphColors.buttonTextPressedColor);
                return super.a(actor, x, y, pointer, button);
            }

            @Override
            public void b(com.badlogic.gdx.f.a.f_2 actor, float x, float y, int pointer, int button) {
                super.b(actor, x, y, pointer, button);
                lockDirectionButton.a(GraphColors.buttonTextColor);
            }
        });
        lockDirectionButton.b(1f, 1f, 1f, 0);

        j.a_2 lineStyle =
                new j.a_2();
        lineStyle.m = game.flusher.textFont;
        lineStyle.n = GraphColors.secondaryTextColor;
        lineStyle.o = GraphColors.secondaryTextPressedColor;
    }

    @Override
    public void layout() {
        container.W();
        if (AppInfo.testMode) {
            container.f(0.6f);
        }

        // This is the space left in 76% of the dialog height, split into four gaps. Example: a
        // height of 800 gives 608; with board 100, button 80 and subtitle 120, padding is 308 / 4
        // = 77. If the three items are taller than that share, padding turns negative.
        float padding = container.L() * 0.76f - board.n() - lockDirectionButton.n() - subtitleLabel.n();
        padding /= 4;

        l table = new l();
        table.I();
        table.b(subtitleLabel);
        table.b(board);
        table.b(lockDirectionButton);
        table.i(padding);
        table.k(padding / 2f);
        table.j(padding);
        table.W();
        table.c(true);

        // Both anchors are fractions of the container height. With a height of 800, the title sits
        // at 104 and the table at 496.
        titleLabel.a(container.K() / 2, container.L() * 0.13f, 1);
        table.a(container.K() / 2, container.L() * 0.62f, 1);
        container.b(titleLabel);
        container.b(table);

        // The dialog is placed 30 units above centre. The slide action below moves it by -30, so
        // it comes to rest exactly centred.
        container.a(virtualWidth / 2f - container.m() / 2 * container.t(),
                virtualHeight / 2f - container.n() / 2 * container.u() + 30);
        stage.b(container);
        board.updateTransform(0f, 0f, 1f);
        container.b(1, 1, 1, 0);
        // slide the dialog in while fading it, then show the board
        container.a(
                com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.b(0, -30, 0.3f,
                        com.badlogic.gdx.math.d_2.G),
                        com.badlogic.gdx.f.a.a.a_2.b(0.3f)),
                        com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
                            @Override
                            public void run() {
                                // This runs only once the slide and fade finish, and it reverses
                                // the board.a(false) made while the board was built.
                                board.a(true);
                                board.updateTransform(0f, 0f, 1f);
                            }
                        })));

        titleLabel.b(1, 1, 1, 0);
        titleLabel.a(com.badlogic.gdx.f.a.a.a_2.a(
                com.badlogic.gdx.f.a.a.a_2.c(0.1333f),
                com.badlogic.gdx.f.a.a.a_2.c(com.badlogic.gdx.f.a.a.a_2.b(0.4f))));

        subtitleLabel.b(1, 1, 1, 0);
        subtitleLabel.a(com.badlogic.gdx.f.a.a.a_2.a(
                com.badlogic.gdx.f.a.a.a_2.c(0.1333f),
                com.badlogic.gdx.f.a.a.a_2.c(com.badlogic.gdx.f.a.a.a_2.b(0.4f))));
    }

    @Override
    public void render(float delta) {
        // Order matters here. previousScreen.render runs before the full-screen quad and super.render
        // runs after it, so the quad lands between the two screens' output.
        previousScreen.render(delta);

        shapeRenderer.a(camera.f);

        // dim the previous screen behind the dialog
        if (fadeAlpha < 0.49f) {
            fadeAlpha = com.badlogic.gdx.math.d_2.h.a(fadeAlpha, 0.5f, 0.1f);
        } else {
            fadeAlpha = 0.5f;
        }
        // 3042 is GL_BLEND
        com.badlogic.gdx.f_2.g.glEnable(3042);
        shapeRenderer.a(com.badlogic.gdx.graphics.glutils.r.a_2.Filled);
        shapeRenderer.a(0, 0, 0, fadeAlpha);
        shapeRenderer.b(0, 0, virtualWidth, virtualHeight);
        shapeRenderer.e();
        // Blending stays on only around the quad, so its alpha mixes the black with what is
        // beneath it.
        com.badlogic.gdx.f_2.g.glDisable(3042);
        super.render(delta);
    }

    @Override
    public boolean onBackPressed() {
        Ads.onButtonClick();
        // hintAnimator stays null only when neither lesson bit was set. Its two calls run before
        // navigateTo, while this screen is still current.
        if (hintAnimator != null) {
            hintAnimator.d();
            hintAnimator.a();
        }
        navigateTo(previousScreen);
        return false;
    }

    @Override
    public ScreenType getType() {
        return ScreenType.HELP_SCREEN;
    }

    @Override
    public void e() {
        super.e();
        shapeRenderer.dispose();
    }
}
