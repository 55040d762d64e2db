/*
 * Base class for the game's screens. Each screen builds its own y-down camera over a 750×1336
 * virtual area, a FitViewport and one SpriteBatch, and a custom Stage draws with that same batch.
 * show() and resume() both run update(), which gives input to the stage, reports the screen type
 * to the ad and observer hooks and logs the menu-open event once per instance. render() clears
 * unless skipClear is set, runs a batch pass through draw() and then draws the stage on top.
 * Subclasses supply getType(), and navigateTo() and onBackPressed() drive screen changes and
 * back-key handling.
 */
package com.lanvivik.single.liner.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.util.Logger;
import com.lanvivik.single.liner.util.Prefs;

import java.util.HashMap;

public abstract class BaseScreen extends ScreenAdapter {
    /**
     * Virtual world size in units. The constructor builds the camera and viewport from these, so
     * changing them only affects screens built afterwards.
     */
    public static float virtualWidth = 750.0f;
    public static float virtualHeight = 1336.0f;
    public static float scaleX = 1.0f;
    public static float scaleY = 1.0f;
    /**
     * When true, render() draws over whatever is already in the framebuffer instead of clearing it
     * to black. RateScreen sets it so the screen drawn beneath it stays visible.
     */
    protected boolean skipClear = false;

    public enum ScreenType {
        GAME_SCREEN,
        SPLASH_SCREEN,
        CROSS_PROMO,
        WIN_SCREEN,
        DAILY_SCREEN,
        LEVELPACK_SCREEN,
        LEVEL_SCREEN,
        DAILY_CHALLENGE,
        TUTORIAL_SCREEN,
        RATE_SCREEN,
        SETTINGS_ANDROID_SCREEN,
        SETTINGS_IOS_SCREEN,
        DIALOG_SCREEN,
        SHOW_REWARDED_SCREEN,
        HELP_SCREEN,
        BUY_LEVELPACK_SCREEN,
        SETTINGS_IPAD_SCREEN,
        AD_SCREEN,
        LOAD_SCREEN,
        CONSENT_SCREEN
    }

    public BaseScreen previousScreen;

    public interface ScreenListener {
        public void onScreenShown(BaseScreen bs);
    }

    /**
     * While true, the stage drops touch down, drag and up events before they reach any actor. Key
     * events still get through.
     */
    private boolean inputBlocked;
    /**
     * Checked by update(). Once it is cleared, logMenuOpened() is not called again for this
     * instance.
     */
    protected boolean needsOpenLog = true;
    protected OrthographicCamera camera;
    protected Viewport viewport;
    protected Batch batch;
    public LinerGame game;
    public Stage stage;

    /**
     * Cleared by the default batch hook, after which the batch pass is skipped.
     */
    private boolean shouldDraw = true;

    public BaseScreen(final LinerGame game) {
        this.game = game;

        camera = new OrthographicCamera();
        // The first argument true makes y grow downward, so y=0 is the top edge of the virtual
        // area.
        camera.setToOrtho(true, virtualWidth, virtualHeight);
        // FitViewport keeps the 750:1336 aspect ratio and letterboxes the rest of the window.
        viewport = new FitViewport(virtualWidth, virtualHeight, camera);
        batch = new SpriteBatch();
        batch.setProjectionMatrix(camera.combined);

        // The stage shares this screen's batch, so the batch pass in render() and stage.draw() use
        // the same projection.
        stage = new Stage(viewport, batch) {

            // Code of the back key whose press is waiting for its release, or -1 when there is
            // none.
            private int lastBackKey = -1;

            @Override
            public boolean keyDown(int keyCode) {
                // Escape and back are both treated as back. Any other key press clears the pending
                // one.
                if (keyCode == Input.Keys.ESCAPE || keyCode == Input.Keys.BACK) {
                    lastBackKey = keyCode;
                } else {
                    lastBackKey = -1;
                }
                return super.keyDown(keyCode);
            }

            // Calls onBackPressed() only when a back key is released after a matching press with
            // no other key pressed in between. For example, ESCAPE down then ESCAPE up triggers
            // it, but ESCAPE down, A down, ESCAPE up does not. A true result exits the app.
            // Back-key releases always return false and never reach the stage's actors.
            @Override
            public boolean keyUp(int keyCode) {
                boolean res = false;
                if (keyCode == Input.Keys.ESCAPE || keyCode == Input.Keys.BACK) {
                    if (keyCode == lastBackKey) {
                        lastBackKey = -1;
                        if (onBackPressed()) {
                            Gdx.app.exit();
                        }
                    }
                } else {
                    res = super.keyUp(keyCode);
                }
                return res;
            }

            // While input is blocked, returning false keeps the event from the actors and reports
            // it as unhandled.
            @Override
            public boolean touchDown(int x, int y, int pointer, int button) {
                return getInputBlocked() ? false : super.touchDown(x, y, pointer, button);
            }

            @Override
            public boolean touchDragged(int x, int y, int pointer) {
                return getInputBlocked() ? false : super.touchDragged(x, y, pointer);
            }

            @Override
            public boolean touchUp(int x, int y, int pointer, int button) {
                return getInputBlocked() ? false : super.touchUp(x, y, pointer, button);
            }
        };
        stage.setDebugAll(LinerGame.debugStage);

        stage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
            }
        });
    }

    /**
     * Default batch hook. It draws nothing and turns the batch pass off after the first frame. A
     * subclass that overrides it without calling super keeps the pass running every frame.
     */
    public void draw(Batch batch) {
        shouldDraw = false;
    }

    @Override
    public void show() {
        update();
    }

    /**
     * Runs again on every show() and resume(), so the input processor, banner and observer notice
     * are reapplied each time the screen comes back.
     */
    public void update() {
        // Splash and consent screens skip the streak-reward check.
        if (getType() != ScreenType.SPLASH_SCREEN && getType() != ScreenType.CONSENT_SCREEN) {
            game.checkStreakRewards();
        }

        // Guarded so the stage only becomes the input processor when Gdx.input has been set.
        if (Gdx.input != null) {
            Gdx.input.setInputProcessor(stage);
        }

        if (game.adManager != null) {
            // The screen type's enum name is the placement key for the banner and, in HD mode, for
            // the MREC.
            game.adManager.showBanner(getType().toString());
            if (LinerGame.hdMode) {
                game.adManager.showMrec(getType().toString());
            }
        }

        if (game.screenObserver != null) {
            game.screenObserver.showScreen(this);
        }

        //logMenuOpened
        if (getType() != ScreenType.SPLASH_SCREEN &&
                getType() != ScreenType.CROSS_PROMO &&
                getType() != ScreenType.TUTORIAL_SCREEN &&
                getType() != ScreenType.WIN_SCREEN &&
                getType() != ScreenType.CONSENT_SCREEN) {
            // If the daily bonus screen opens, the menu-open log is skipped for this screen.
            if (DailyBonusScreen.showIfDue(game)) {
                // This daily-bonus check runs on every update() for the other screen types, even
                // after the open log has already run.
                needsOpenLog = false;
            }
        }

        // Splash, cross-promo, tutorial, win and consent screens skip the daily-bonus check, so
        // they log on their first update() unless a subclass has cleared this flag.
        if (needsOpenLog) {
            // Cleared before logging, so the log runs at most once per screen instance, even when
            // resume() reruns these steps.
            needsOpenLog = false;
            logMenuOpened();
        }
    }

    @Override
    public void render(float delta) {

        if (!skipClear) {
            Gdx.gl.glClearColor(0, 0, 0, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        }

        // The camera is refreshed every frame so that changes made by resize() reach the batch
        // projection.
        camera.update();
        batch.setProjectionMatrix(camera.combined);

        // Actors are advanced before drawing. The batch pass comes before stage.draw(), so actors
        // appear above anything draw() paints.
        stage.act(delta);
        if (shouldDraw) {
            batch.begin();
            draw(batch);
            batch.end();
        }

        stage.draw();
    }

    public abstract ScreenType getType();

    public void layout() {
    }

    public void buildUi() {
    }

    /**
     * Notifies the observer, hides this screen and hands bs to the game. Nothing here disposes
     * this screen, so it can be returned to later, as RateScreen does through previousScreen.
     */
    public void navigateTo(BaseScreen bs) {
        if (game.screenObserver != null) {
            // The observer gets the outgoing screen before hide() runs and setScreen switches.
            game.screenObserver.replaceScreen(game.getScreen(), bs);
        }

        hide();

        game.setScreen(bs);
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        viewport.setScreenWidth(width);
        viewport.setScreenHeight(height);
        // Passing true re-centres the camera on the virtual area, so the 750×1336 world stays
        // centred in the letterboxed window.
        viewport.update(width, height, true);
    }

    /**
     * Returning true makes the stage's keyUp handler exit the app. Subclasses return false to stay
     * running.
     */
    public boolean onBackPressed() {
        return true;
    }

    /**
     * Requests an interstitial for this screen type, then logs MENU_OPENED with the type name as
     * its ID.
     */
    public void logMenuOpened(){
        if(game.adManager != null){
            game.adManager.showInterstitial(getType().toString());
        }

        HashMap<String, String> data = new HashMap<String, String>();
        data.put("ID", getType().name());
        game.host.logEvent("MENU_OPENED", data, false);
    }

    @Override
    public void resume() {
        // Reruns show() so that update() restores this screen's stage as the input processor and
        // shows the ads again after the app returns.
        super.resume();
        show();
    }

    public boolean getInputBlocked() {
        return inputBlocked;
    }

    public void setInputBlocked(boolean blocked) {
        inputBlocked = blocked;
    }


    /**
     * Acts only when success is "1" and a sku is present. The remove-ads sku turns ads off. Any
     * other sku is looked up in LinerGame.hintTexts, and a match at an index i above 0 unlocks
     * level pack i; for example, a match at index 2 sets "levelpack_open_2". A match at index 0,
     * or no match, unlocks nothing, but INAPP_PURCHASED is still logged for every sku present.
     */
    public void onPurchaseCallback(HashMap<String, String> response) {
        Logger.log("callback at " + getType().toString());
        Logger.log("map " + (response == null ? "null" : response.toString()));

        if (response != null && response.containsKey("success") && "1".equals(response.get("success"))) {
            if (response.containsKey("sku")) {
                String sku = response.get("sku");
                Logger.log(" find sku = " + sku);

                int i = -1;

                if (sku.equals(LinerGame.removeAdsSku)) {
                    game.adManager.setAdsEnabled(false);
                    game.adsRemoved = true;

                } else {
                    for (int j = 0; j < LinerGame.hintTexts.length; ++j) {
                        if (LinerGame.hintTexts[j].equals(sku)) {
                            i = j;
                            break;
                        }
                    }

                    if (i > 0) {
                        Logger.log(" unlock " + i);
                        Prefs.putBoolean("levelpack_open_" + i, true);
                    }
                }

                HashMap<String, String> data = new HashMap<String, String>();
                data.put("sku", sku);
                game.host.logEvent("INAPP_PURCHASED", data, false);
            }
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        stage.dispose();
        // The stage was handed this batch and doesn't dispose it.
        batch.dispose();
    }
}
