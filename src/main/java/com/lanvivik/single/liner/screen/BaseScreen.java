package com.lanvivik.single.liner.screen;

import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.util.Logger;
import com.lanvivik.single.liner.util.Prefs;

import java.util.HashMap;

public abstract class BaseScreen extends com.badlogic.gdx.n {
    public static float virtualWidth = 750.0f;
    public static float virtualHeight = 1336.0f;
    public static float scaleX = 1.0f;
    public static float scaleY = 1.0f;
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

    private boolean inputBlocked;
    protected boolean needsOpenLog = true;
    protected com.badlogic.gdx.graphics.j camera;
    protected com.badlogic.gdx.utils.c.c_2 viewport;
    protected com.badlogic.gdx.graphics.g2d.a_2 batch;
    public LinerGame game;
    public com.badlogic.gdx.f.a.h stage;

    /**
     * Cleared by the default batch hook, after which the batch pass is skipped.
     */
    private boolean shouldDraw = true;

    public BaseScreen(final LinerGame game) {
        this.game = game;

        camera = new com.badlogic.gdx.graphics.j();
        camera.a(true, virtualWidth, virtualHeight);
        viewport = new com.badlogic.gdx.utils.c.a_2(virtualWidth, virtualHeight, camera);
        batch = new com.badlogic.gdx.graphics.g2d.m();
        batch.a(camera.f);

        stage = new com.badlogic.gdx.f.a.h(viewport, batch) {

            // Holds the last back-type key pressed, or -1. It pairs key-down with key-up.
            private int lastBackKey = -1;

            @Override
            public boolean a(int keyCode) {
                // Codes 131 and 4 are both treated as back. Any other key press clears the pending
                // one.
                if (keyCode == 131 || keyCode == 4) {
                    lastBackKey = keyCode;
                } else {
                    lastBackKey = -1;
                }
                return super.a(keyCode);
            }

            @Override
            public boolean b(int keyCode) {
                boolean res = false;
                if (keyCode == 131 || keyCode == 4) {
                    // A back key-up with no matching key-down is ignored. Back codes are never
                    // passed to the stage on key-up, and this returns false for them.
                    if (keyCode == lastBackKey) {
                        lastBackKey = -1;
                        // The follow-up call runs only when the screen's onBackPressed returns
                        // true, which is the default.
                        if (onBackPressed()) {
                            com.badlogic.gdx.f_2.a.d();
                        }
                    }
                } else {
                    res = super.b(keyCode);
                }
                return res;
            }

            @Override
            public boolean a(int x, int y, int pointer, int button) {
                // While input is blocked, touches are dropped before the stage sees them.
                return getInputBlocked() ? false : super.a(x, y, pointer, button);
            }

            @Override
            public boolean a(int x, int y, int pointer) {
                return getInputBlocked() ? false : super.a(x, y, pointer);
            }

            @Override
            public boolean b(int x, int y, int pointer, int button) {
                return getInputBlocked() ? false : super.b(x, y, pointer, button);
            }
        };
        stage.a(LinerGame.debugStage);

        stage.a(new com.badlogic.gdx.f.a.c.d_2() {
            @Override
            public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y) {
                super.b(event, x, y);
            }
        });
    }

    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
        // The default hook switches the batch pass off after its first run. Subclasses that
        // override it keep drawing.
        shouldDraw = false;
    }

    @Override
    public void a() {
        update();
    }

    public void update() {
        // The splash and consent screens skip the streak reward check.
        if (getType() != ScreenType.SPLASH_SCREEN && getType() != ScreenType.CONSENT_SCREEN) {
            game.checkStreakRewards();
        }

        if (com.badlogic.gdx.f_2.d != null) {
            com.badlogic.gdx.f_2.d.a(stage);
        }

        if (game.adManager != null) {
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
                needsOpenLog = false;
            }
        }

        if (needsOpenLog) {
            // Cleared before logging, so the log runs at most once per screen instance, even when
            // d() reruns these steps.
            needsOpenLog = false;
            logMenuOpened();
        }
    }

    @Override
    public void a(float delta) {

        if (!skipClear) {
            com.badlogic.gdx.f_2.g.glClearColor(0, 0, 0, 1);
            com.badlogic.gdx.f_2.g.glClear(16384);
        }

        camera.a();
        batch.a(camera.f);

        stage.a(delta);
        if (shouldDraw) {
            // The hook is called between the batch calls on each side of it, so it must not call
            // them itself.
            batch.a();
            draw(batch);
            batch.b();
        }

        stage.a();
    }

    public abstract ScreenType getType();

    public void layout() {
    }

    public void buildUi() {
    }

    public void navigateTo(BaseScreen bs) {
        if (game.screenObserver != null) {
            // The observer gets the outgoing screen before b() runs and setScreen switches.
            game.screenObserver.replaceScreen(game.getScreen(), bs);
        }

        b();

        game.setScreen(bs);
    }

    @Override
    public void a(int width, int height) {
        super.a(width, height);
        viewport.a(width);
        viewport.b(height);
        viewport.a(width, height, true);
    }

    public boolean onBackPressed() {
        return true;
    }

    public void logMenuOpened(){
        if(game.adManager != null){
            game.adManager.showInterstitial(getType().toString());
        }

        HashMap<String, String> data = new HashMap<String, String>();
        data.put("ID", getType().name());
        game.tracker.logEvent("MENU_OPENED", data, false);
    }

    @Override
    public void d() {
        super.d();
        // Reruns the show steps. The open log does not repeat because needsOpenLog is already
        // false.
        a();
    }

    public boolean getInputBlocked() {
        return inputBlocked;
    }

    public void setInputBlocked(boolean input) {
        inputBlocked = input;
    }


    public void onPurchaseCallback(HashMap<String, String> response) {
        Logger.log("callback at " + getType().toString());
        Logger.log("map " + (response == null ? "null" : response.toString()));

        // Only a response whose success value is exactly "1" and that includes a sku is handled.
        // Anything else is only logged.
        if (response != null && response.containsKey("success") && "1".equals(response.get("success"))) {
            if (response.containsKey("sku")) {
                String sku = response.get("sku");
                Logger.log(" find sku = " + sku);

                int i = -1;

                // The no-ads sku turns ads off and marks them removed instead of unlocking a pack.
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

                    // Only a match above index 0 stores a levelpack_open_ flag. A match at 0, or
                    // no match, stores nothing.
                    if (i > 0) {
                        Logger.log(" unlock " + i);
                        Prefs.putBoolean("levelpack_open_" + i, true);
                    }
                }

                // Logged for every handled sku, including ones that matched no pack.
                HashMap<String, String> data = new HashMap<String, String>();
                data.put("sku", sku);
                game.tracker.logEvent("INAPP_PURCHASED", data, false);
            }
        }
    }

    @Override
    public void e() {
        super.e();
        stage.c();
        // The stage was handed this batch and doesn't dispose it.
        batch.dispose();
    }
}
