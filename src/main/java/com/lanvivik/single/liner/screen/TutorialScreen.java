/*
 * Runs the first level as a guided tutorial: the loader's board is centred, two labels fade in,
 * and a PathEffect replays a path along the board's edges. The constructor's steps must keep their
 * order, since layout adds the labels built by buildUi and the hint path reads the board set by
 * setupLevelView. The screen registers itself as the board input's listener: READY_FOR_END blocks
 * input and removes the hint, and WIN captures the board from the framebuffer, saves a scaled
 * thumbnail and opens WinScreen.
 */
package com.lanvivik.single.liner.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.Strings;
import com.lanvivik.single.liner.graph.AnimatedIcon;
import com.lanvivik.single.liner.graph.Edge;
import com.lanvivik.single.liner.graph.Graph;
import com.lanvivik.single.liner.graph.GraphColors;
import com.lanvivik.single.liner.graph.GraphListener;
import com.lanvivik.single.liner.graph.LevelLoader;
import com.lanvivik.single.liner.actor.BoardInputListener;
import com.lanvivik.single.liner.actor.PathEffect;
import com.lanvivik.single.liner.util.Logger;
import com.lanvivik.single.liner.util.Prefs;

public class TutorialScreen extends BaseScreen implements GraphListener {

  private Graph board;
  private BoardInputListener boardInput;
  private Label topLabel;
  private Label bottomLabel;
  private LevelLoader level;
  private ShapeRenderer shapeRenderer;
  private PathEffect hintAnimator;

  public TutorialScreen(LinerGame game, LevelLoader level) {
    super(game);
    this.level = level;
    this.shapeRenderer = new ShapeRenderer();
    this.shapeRenderer.setAutoShapeType(true);
    buildUi();
    layout();
    setupLevelView();
    this.hintAnimator = new PathEffect(game);
    // The path is the first edge's start vertex followed by each edge's end vertex in stored
    // order: edges A-B and B-C give A, B, C.
    Array<AnimatedIcon> pathVertices =
        new Array<AnimatedIcon>();
    pathVertices.add(
        board.getEdges().get(0).getFrom());
    for(int i = 0; i < board.getEdges().size; i++) {
      pathVertices.add(
          board.getEdges().get(i).getTo());
    }
    hintAnimator.playPath(
        pathVertices, true);
    board.addActor(hintAnimator);

    // TEAL holds the pack colour set by the screen that opened this one.
    game.host.setBackgroundColor(
        GraphColors.TEAL);
  }

  @Override
  public void buildUi() {
    Label.LabelStyle titleStyle =
        new Label.LabelStyle();
    titleStyle.font =
        game.assets.lightFont40;
    titleStyle.fontColor =
        GraphColors.TEXT_COLOR;
    topLabel = new Label(
        Strings.tutorTitle, titleStyle);
    topLabel.setAlignment(Align.center);
    // Both labels start fully transparent; the actions added in layout fade them in.
    topLabel.setColor(1, 1, 1, 0);

    Label.LabelStyle bodyStyle =
        new Label.LabelStyle();
    bodyStyle.font =
        game.assets.lightFont34;
    bodyStyle.fontColor =
        GraphColors.TEXT_COLOR;
    // Fixing the preferred width at 80% of the virtual width gives the wrapped text a constant
    // line width.
    bottomLabel = new Label(
        Strings.tutorText, bodyStyle) {
      @Override
      public float getPrefWidth() {
        return virtualWidth * .8f;
      }
    };

    bottomLabel.setAlignment(Align.center);
    bottomLabel.setWrap(true);
    bottomLabel.setColor(1, 1, 1, 0);
  }

  @Override
  public void layout() {
    topLabel.setPosition(
        virtualWidth / 2f,
        virtualHeight * .1f,
        Align.bottom);
    bottomLabel.setPosition(
        virtualWidth / 2f,
        virtualHeight * .9f,
        Align.top);
    stage.addActor(topLabel);
    stage.addActor(bottomLabel);

    // The title starts fading in after about 0.16 s and the body after 1.5 s, each over half a
    // second.
    topLabel.addAction(
        Actions.sequence(
            Actions.delay(.15835f),
            Actions.fadeIn(.5f)));
    bottomLabel.addAction(
        Actions.sequence(
            Actions.delay(1.5f),
            Actions.fadeIn(.5f)));
  }

  private void setupLevelView() {
    board = level.graph;
    // Sorting reorders the graph's own vertex array by y. Every vertex gets 1.0 and every edge 1.5
    // as the animateIn value.
    board.getVertices().sort(Graph.BY_Y);
    for(int i = 0; i < board.getVertices().size; i++) {
      board.getVertices().get(i)
          .animateIn(
              .5f + .5f);
    }
    for(int i = 0; i < board.getEdges().size; i++) {
      board.getEdges().get(i).animateIn(
          .5f * 2 + .5f);
    }
    // The input listener starts with an empty edge list sized to the edge count; setListener at
    // the end routes its state changes to onStateChanged.
    boardInput = new BoardInputListener(
        game, board,
        new Array<Edge>(
            board.getEdges().size));
    board.addListener(boardInput);

    board.setPosition(
        virtualWidth / 2f, virtualHeight / 2f,
        Align.center);
    stage.addActor(board);
    boardInput.setListener(this);
  }

  @Override
  public void render(float delta) {
    // skipClear lets the screen draw without wiping the previous frame.
    if(!skipClear) {
      Gdx.gl.glClearColor(
          GraphColors.WHITE_SOLID.r,
          GraphColors.WHITE_SOLID.g,
          GraphColors.WHITE_SOLID.b,
          1);
      Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }

    camera.update();
    batch.setProjectionMatrix(camera.combined);
    stage.act(delta);

    shapeRenderer.setProjectionMatrix(camera.combined);
    // Board shapes are drawn before stage.draw, so stage actors such as the labels and hint appear
    // on top.
    shapeRenderer.begin(
        ShapeRenderer.ShapeType.Filled);
    board.render(shapeRenderer);
    shapeRenderer.end();
    stage.draw();
  }

  @Override
  public boolean onBackPressed() {
    return false;
  }

  @Override
  public ScreenType getType() {
    return ScreenType.TUTORIAL_SCREEN;
  }

  @Override
  public void onStateChanged(GameState state) {
    switch(state) {
      case WIN:
        hintAnimator.clearActions();
        hintAnimator.remove();
        for(int i = 0; i < board.getVertices().size; i++) {
          board.getVertices().get(i)
              .clearAnimation();
        }

        // One more render puts the solved board, without the hint, into the framebuffer before it
        // is read.
        render(Gdx.graphics.getDeltaTime());
        // Converts virtual units to pixels, e.g. a 1080-pixel window over a 540-unit virtual width
        // gives 2.
        float scaleX = Gdx.graphics.getWidth() / virtualWidth;
        float scaleY = Gdx.graphics.getHeight() / virtualHeight;
        int width = (int) (board.getWidth() * scaleX);
        int height = (int) (board.getHeight() * scaleY);

        // Turns the board's top edge from y-up virtual units into a pixel distance from the window
        // top: a 1920-pixel window, top at 700 and scaleY 2 give 520.
        float windowTop = Gdx.graphics.getHeight()
            - board.getY(Align.top) * scaleY;
        // capture the board area
        Pixmap pixmap =
            Logger.captureRegion(
                (int)(board.getX() * scaleX), (int)windowTop,
                width, height, false);
        // save thumbnail
        try {
          // Fits the longer side to 75% of the frame: an 800x600 capture with a 200-wide frame
          // gives scale .1875, so 150x112.
          float thumbScale;
          if(width > height) {
            thumbScale = game.assets.thumbnailFrame.getWidth() * .75f / width;
          } else {
            thumbScale = game.assets.thumbnailFrame.getHeight() * .75f / height;
          }
          pixmap =
              Logger.resizePixmap(
                  (int)(width * thumbScale), (int)(height * thumbScale),
                  pixmap);
          // The file is named l<pack>_<level>.cim.
          PixmapIO.writeCIM(
              Gdx.files.local(
                  "l" + level.getPackIndex()
                      + "_" + level.getLevelIndex() + ".cim"), pixmap);
        } catch (Exception e) {
          Logger.log(
              "cache image error " + e.getMessage());
        }
        // Runs after a failed save too, so the pixmap is released either way.
        if(pixmap != null) {
          pixmap.dispose();
        }
        // The large-screen flag is stored and then reset.
        Prefs.putBoolean(
            "large_screen", LinerGame.largeScreen);
        LinerGame.largeScreen = false;

        navigateTo(new WinScreen(game, level));

        break;
      case READY_FOR_END:
        setInputBlocked(true);
        hintAnimator.clearActions();
        hintAnimator.remove();
        break;
    }
  }

  @Override
  public void onEdgeChanged(Edge edge) {

  }

  @Override
  public void dispose() {
    super.dispose();
    // The shape renderer was created by this screen, so it is disposed here after the base
    // cleanup.
    shapeRenderer.dispose();
  }
}
