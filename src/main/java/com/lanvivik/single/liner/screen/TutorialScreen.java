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

/**
 * Tutorial board with the solution path playing over it. Winning saves a thumbnail of the board
 * and opens the win screen.
 */
public class TutorialScreen extends BaseScreen implements GraphListener {

  private Graph levelGroup;
  private BoardInputListener levelView;
  private Label topLabel;
  private Label bottomLabel;
  private LevelLoader level;
  private ShapeRenderer shapeRenderer;
  private PathEffect pathRenderer;

  public TutorialScreen(LinerGame game, LevelLoader level) {
    super(game);
    this.level = level;
    this.shapeRenderer = new ShapeRenderer();
    this.shapeRenderer.setAutoShapeType(true);
    buildUi();
    layout();
    setupLevelView();
    this.pathRenderer = new PathEffect(game);
    // The path is the first edge's start, then each edge's end, so it needs at least one edge,
    // stored in traversal order. Edges A→B, B→C give A, B, C.
    Array<AnimatedIcon> pathVertices =
        new Array<AnimatedIcon>();
    pathVertices.add(
        levelGroup.getEdges().get(0).getFrom());
    for(int i = 0; i < levelGroup.getEdges().size; i++) {
      pathVertices.add(
          levelGroup.getEdges().get(i).getTo());
    }
    pathRenderer.playPath(
        pathVertices, true);
    levelGroup.addActor(pathRenderer);

    game.tracker.setBackgroundColor(
        GraphColors.TEAL);
  }

  @Override
  public void buildUi() {
    Label.LabelStyle titleStyle =
        new Label.LabelStyle();
    titleStyle.font =
        game.flusher.lightFont40;
    titleStyle.fontColor =
        GraphColors.TEXT_COLOR;
    topLabel = new Label(
        Strings.tutorTitle, titleStyle);
    topLabel.setAlignment(Align.center);
    topLabel.setColor(1, 1, 1, 0);

    Label.LabelStyle bodyStyle =
        new Label.LabelStyle();
    bodyStyle.font =
        game.flusher.lightFont34;
    bodyStyle.fontColor =
        GraphColors.TEXT_COLOR;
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
    levelGroup = level.graph;
    // Vertices are sorted by Graph.BY_Y. Every vertex gets 1.0 and every edge 1.5 (.5f * 2 + .5f).
    levelGroup.getVertices().sort(Graph.BY_Y);
    for(int i = 0; i < levelGroup.getVertices().size; i++) {
      levelGroup.getVertices().get(i)
          .animateIn(
              .5f + .5f);
    }
    for(int i = 0; i < levelGroup.getEdges().size; i++) {
      levelGroup.getEdges().get(i).animateIn(
          .5f * 2 + .5f);
    }
    // The Array size argument is only a capacity; the listener starts with no edges.
    levelView = new BoardInputListener(
        game, levelGroup,
        new Array<Edge>(
            levelGroup.getEdges().size));
    levelGroup.addListener(levelView);

    levelGroup.setPosition(
        virtualWidth / 2f, virtualHeight / 2f,
        Align.center);
    stage.addActor(levelGroup);
    // The listener is attached last, after the board is positioned and on the stage.
    levelView.setListener(this);
  }

  @Override
  public void render(float delta) {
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
    shapeRenderer.begin(
        ShapeRenderer.ShapeType.Filled);
    levelGroup.render(shapeRenderer);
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
        // The path effect is stopped before capture so it does not appear in the thumbnail.
        pathRenderer.clearActions();
        pathRenderer.remove();
        for(int i = 0; i < levelGroup.getVertices().size; i++) {
          levelGroup.getVertices().get(i)
              .clearAnimation();
        }

        // Drawing one frame now makes the captured pixels show the board in its current state.
        render(Gdx.graphics.getDeltaTime());
        // These are ratios of Gdx.graphics values to the virtual size. Board size and offsets are
        // multiplied by them before capture.
        float scaleX = Gdx.graphics.getWidth() / virtualWidth;
        float scaleY = Gdx.graphics.getHeight() / virtualHeight;
        int width = (int) (levelGroup.getWidth() * scaleX);
        int height = (int) (levelGroup.getHeight() * scaleY);

        float windowTop = Gdx.graphics.getHeight()
            - levelGroup.getY(Align.top) * scaleY;
        // capture the board area
        Pixmap pixmap =
            Logger.captureRegion(
                (int)(levelGroup.getX() * scaleX), (int)windowTop,
                width, height, false);
        // save thumbnail
        try {
          // The longer side sets the factor, which keeps the aspect ratio. For example, a 600×400
          // capture with a frame value of 200 gives 200 * .75 / 600 = .25, so the thumbnail is
          // 150×100.
          float fbScale;
          if(width > height) {
            fbScale = game.flusher.thumbnailFrame.getWidth() * .75f / width;
          } else {
            fbScale = game.flusher.thumbnailFrame.getHeight() * .75f / height;
          }
          pixmap =
              Logger.resizePixmap(
                  (int)(width * fbScale), (int)(height * fbScale),
                  pixmap);
          // The file is named l<levelId>_<pack>.cim.
          PixmapIO.writeCIM(
              Gdx.files.local(
                  "l" + level.getLevelId()
                      + "_" + level.getLevelPack() + ".cim"), pixmap);
        } catch (Exception e) {
          // A failed save is only logged; the win flow continues without a thumbnail.
          Logger.log(
              "cache image error " + e.getMessage());
        }
        if(pixmap != null) {
          pixmap.dispose();
        }
        // The current flag is stored, then cleared for the next level.
        Prefs.putBoolean(
            "large_screen", LinerGame.largeScreen);
        LinerGame.largeScreen = false;

        navigateTo(new WinScreen(game, level));

        break;
      case READY_FOR_END:
        // Input is blocked once the board is ready to end, so no further moves land before WIN.
        setInputBlocked(true);
        pathRenderer.clearActions();
        pathRenderer.remove();
        break;
    }
  }

  @Override
  public void onEdgeChanged(Edge edge) {

  }

  @Override
  public void dispose() {
    super.dispose();
    shapeRenderer.dispose();
  }
}
