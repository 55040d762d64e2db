/*
 * Shows a logo that fades in while common assets load, then picks the next screen once assets are
 * loaded and the host reports a known consent state. logMenuOpened fetches the logo sprite and
 * queues the assets. Until the transition starts, render polls the asset manager each frame and,
 * once both flags are set, calls showConsentOrStart. That method either hands nextScreenTask to a
 * ConsentScreen or posts it directly. The task picks a pack and level from saved preferences,
 * rewrites the shared GraphColors statics from the palette, loads the level and opens the game,
 * tutorial or daily challenge screen.
 */
package com.lanvivik.single.liner.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import java.util.HashMap;

import com.lanvivik.single.liner.GameAssets;
import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.graph.GraphColors;
import com.lanvivik.single.liner.graph.LevelLoader;
import com.lanvivik.single.liner.util.Ads;
import com.lanvivik.single.liner.util.Prefs;

public class SplashScreen extends BaseScreen {

  private Sprite logoRegion;
  private boolean transitionStarted;
  private float  logoWidth;
  private float  logoHeight;
  private float  logoAlpha = 0;

  private boolean assetsLoaded;
  private boolean consentChecked;
  /**
   * Handed to ConsentScreen or posted with postRunnable; a pending push sends the player to the
   * daily challenge instead of a level.
   */
  Runnable nextScreenTask = (new Runnable() {
    @Override
    public void run() {
      if(!LinerGame.pendingPush) {
        boolean started    = false;
        // The last played pack and level are read as saved longs; a negative value in either skips
        // straight to the fallback search below.
        int     levelPack  = (int) Prefs.getLong("last_lp");
        int     levelIndex = (int) Prefs.getLong("last_lv");
        if ((levelIndex >= 0) && levelPack >= 0) {
          boolean lastLevelSolved =
              Prefs.getBoolean("level_solved_" + levelPack
                  + "_" + levelIndex);
          if (lastLevelSolved) {
            // Packs hold 26 levels and there are 30 packs here: solving level 25 of pack 3 moves
            // on to pack 4 level 0, but solving the last level of pack 29 leaves started false and
            // drops to the fallback search.
            if (levelIndex + 1 >= 26) {
              if (levelPack + 1 < 30) {
                started = true;
                levelPack += 1;
                levelIndex = 0;
              }
            } else {
              started = true;
              levelIndex += 1;
            }
          } else {
            // An unsolved last level is resumed as it was.
            started = true;
          }

          if (started) {
            LevelLoader levelLoader =
                new LevelLoader(
                    levelPack, levelIndex, 26);
            levelLoader.load(game);
            // Only the colour lookup wraps, and the loader above already has the real pack: with
            // 10 pack colours, pack 12 would use palette entry 2.
            if (levelPack >= game.assets.packColors.length) {
              levelPack %= game.assets.packColors.length;
            }
            GraphColors.TEAL = GraphColors.PALETTE[levelPack];
            GraphColors.TEAL_ALT = GraphColors.PALETTE[levelPack];
            GraphColors.VERTEX = GraphColors.PALETTE[levelPack];
            // Cursor and locked-edge colours are the vertex colour shifted by .156 up or down on
            // each RGB channel, alpha untouched; add clamps to 0..1 and works on a fresh Color, so
            // the palette entry is left unchanged.
            GraphColors.CURSOR =
                new Color(GraphColors.VERTEX)
                    .add(.156f, .156f, .156f, 0);
            GraphColors.LOCKED_EDGE =
                new Color(GraphColors.VERTEX)
                    .add(-.156f, -.156f, -.156f, 0);
            GraphColors.LIGHT_GRAY =
                new Color(GraphColors.BASE_LIGHT_GRAY);
            GraphColors.WHITE_SOLID =
                Color.WHITE;
            navigateTo(new GameScreen(game, levelLoader, true));

            if (game.adManager != null) {
              // The launch interstitial needs both an ad manager and a set is_not_first flag.
              if (Prefs.getBoolean("is_not_first")) {
                game.adManager.showInterstitial(
                    "appLaunch");
              }
            }

            return;
          }
        }

        // Fallback picks the last pack in the unbroken run of open packs from 0: with packs 0, 1
        // and 2 open, 3 closed and 4 open, pack 2 is chosen; pack 0 is used if none is marked
        // open.
        int openedLevelPack = 0;
        for (int i = 0; i < 30; i++) {
          if (Prefs.getBoolean("levelpack_open_" + i)) {
            openedLevelPack = i;
          } else break;
        }
        levelIndex = 0;
        // The first unsolved level of that pack, or level 0 if all 26 are solved.
        for (int i = 0; i < 26; i++) {
          if (!Prefs.getBoolean("level_solved_" + openedLevelPack
              + "_" + i)) {
            levelIndex = i;
            break;
          }
        }
        levelPack = openedLevelPack;

        if (levelPack >= game.assets.packColors.length) {
          levelPack %= game.assets.packColors.length;
        }
        GraphColors.TEAL = GraphColors.PALETTE[levelPack];
        GraphColors.TEAL_ALT = GraphColors.PALETTE[levelPack];
        GraphColors.VERTEX = GraphColors.PALETTE[levelPack];
        GraphColors.CURSOR =
            new Color(GraphColors.VERTEX)
                .add(.156f, .156f, .156f, 0);
        GraphColors.LOCKED_EDGE =
            new Color(GraphColors.VERTEX)
                .add(-.156f, -.156f, -.156f, 0);
        GraphColors.LIGHT_GRAY =
            new Color(GraphColors.BASE_LIGHT_GRAY);
        GraphColors.WHITE_SOLID =
            Color.WHITE;

        // The loader gets the unwrapped pack; only the colours above used the wrapped index.
        LevelLoader levelLoader =
            new LevelLoader(
                openedLevelPack, levelIndex, 26);
        levelLoader.load(game);

        // Pack 0 level 0 opens the tutorial and returns before the ad block, so no interstitial is
        // requested.
        if (levelIndex == 0 && openedLevelPack == 0) {
          navigateTo(new TutorialScreen(game, levelLoader));
          return;
        } else {
          navigateTo(new GameScreen(game, levelLoader, true));
        }

        if (game.adManager != null) {
          if (Prefs.getBoolean("is_not_first")) {
            game.adManager.showInterstitial(
                "appLaunch");
          }
        }
      } else {
        // Clearing the flag lets a later run of the task take the normal level path.
        LinerGame.pendingPush = false;
        navigateTo(new DailyChallengeScreen(game, -1, -1));
      }
    }
  });

  public SplashScreen(LinerGame game) {
    super(game);
    // logMenuOpened reads the icon from atlas/AtlasLoad.atlas with get, so that atlas must be
    // loaded by then. The logo is square, a quarter of the virtual width.
    GameAssets.loadSplashAtlas(game);
    logoWidth = virtualWidth * .25f;
    logoHeight = logoWidth;
  }

  @Override
  public void logMenuOpened() {
    super.logMenuOpened();
    logoRegion =
        game.assetManager.get(
            "atlas/AtlasLoad.atlas",
            TextureAtlas.class).createSprite("icon");
    GameAssets.queueCommonAssets(game);
    Ads.init(game);
    // Counts sessions; any exception from the preferences is swallowed so startup continues.
    try {
      Prefs.putLong(
          "session_count",
          Prefs.getLong("session_count") + 1L);
    } catch (Exception e) {
    }
  }

  @Override
  public void render(float delta) {
    if (!transitionStarted) {
      Gdx.gl.glClearColor(
          GraphColors.WHITE_SOLID.r,
          GraphColors.WHITE_SOLID.g,
          GraphColors.WHITE_SOLID.b,
          1);
      Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

      camera.update();
      batch.setProjectionMatrix(camera.combined);
      stage.act(delta);

      // Moves alpha 5% of the remaining way to 1 each frame (0, .05, .0975, ...), so the fade
      // depends on frame count, not delta.
      logoAlpha =
          Interpolation.linear.apply(
              logoAlpha, 1f, .05f);

      batch.begin();
      batch.setColor(1f, 1f, 1f, logoAlpha);
      batch.draw(
          logoRegion, virtualWidth / 2f - logoWidth / 2f,
          virtualHeight / 2f - logoHeight / 2f, logoWidth, logoHeight);
      batch.end();
      stage.draw();

      // check asset loading
      try {
        // update returns true once the queue is done; loadAssets is then retried each frame until
        // it returns true, and ads load only after that. An exception ends this frame early, so
        // the transition check below waits for a later frame.
        if (game.assetManager.update() && !assetsLoaded) {
          assetsLoaded = game.assets.loadAssets(game);
          if(assetsLoaded) {
            Ads.load(game);
          }
        }
      } catch (Exception e) {
        return;
      }

      // This runs once, after the host has loaded consent. A stored grant re-enables
      // personalised ads.
      if(!consentChecked && game.host.isConsentStateKnown()) {
        consentChecked = true;
        if(Prefs.getBoolean("granted_consent")) {
          game.host.setConsentGranted(true);
        }
      }

      // if all done, show the screens
      if (assetsLoaded && !transitionStarted && consentChecked) {
        showConsentOrStart();
      }

    }
  }

  private void showConsentOrStart() {
    // Set first so render stops drawing and this method runs only once.
    transitionStarted = true;
    // The consent screen appears only if the host asks for it and no grant is stored; otherwise
    // consent is stored and sent to the host as granted, and the task is posted to run on a later
    // loop iteration instead of inside render.
    if(game.host.shouldShowConsent() && !Prefs.getBoolean("granted_consent")) {
      navigateTo(new ConsentScreen(game, nextScreenTask));
    } else {
      if(!Prefs.getBoolean("granted_consent")) {
        Prefs.putBoolean("granted_consent", true);
        game.host.setConsentGranted(true);
      }
      Gdx.app.postRunnable(nextScreenTask);
    }
  }

  @Override
  public boolean onBackPressed() {
    return false;
  }

  @Override
  public ScreenType getType() {
    return ScreenType.SPLASH_SCREEN;
  }

  @Override
  public void dispose() {
    // The splash atlas is unloaded only if it is still loaded.
    if (game.assetManager.isLoaded(
        "atlas/AtlasLoad.atlas")) {
      game.assetManager.unload(
          "atlas/AtlasLoad.atlas");
    }
  }

  @Override
  public void onPurchaseCallback(HashMap<String, String> results) {
    super.onPurchaseCallback(results);
    // Only a success of "1" for "remove_ads" marks ads removed. The host is told only if one
    // exists.
    if (results != null) {
      if (results.containsKey("success")) {
        if (results.get("success").equals("1")) {
          if (results.containsKey("value")) {
            if (results.get("value").equals(
                "remove_ads")) {
              if (game.host != null) {
                game.host.logEvent(
                    "remove_ads",
                    null, false);
              }
              game.adsRemoved = true;
            }
          }
        }
      }
    }
  }
}
