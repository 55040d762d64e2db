/*
 * Handles clicks on the hint coin button. Clicks are ignored while the previous hint path still
 * has actions. Otherwise a hint is shown for free when hints are unlimited, or for one coin. With
 * no coins, it posts a reward prompt to the Android UI thread, then opens RewardWatchDialog if a
 * rewarded ad is ready or shows a toast if not.
 */
package com.lanvivik.single.liner.screen;

import android.app.Activity;
import android.util.Log;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.one.stroke.drawing.StrokeApplication;
import com.lanvivik.single.liner.Strings;
import com.lanvivik.single.liner.graph.GameSettings;
import com.lanvivik.single.liner.util.Ads;
import com.lanvivik.single.liner.util.Prefs;

class HintClickListener extends ClickListener {
    final GameScreen gameScreen;

    HintClickListener(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        Log.e("Lcom/topgamesforrest/liner/c/e$2;-->b(Lcom/badlogic/gdx/f/a/f;FF)V---1111---->" + x + "---" + y,
                "TAGLOG");
        gameScreen.game.host.logEvent(gameScreen.getType().name() + "_btn_hint");
        // Remaining actions on hintPath mean the previous hint is still animating.
        if (gameScreen.hintPath == null || gameScreen.hintPath.getActions().size <= 0) {
            if (GameSettings.getInstance().isHintsUnlimited()) {
                // The board is reset without intro animations only when moves exist, since
                // showHint replays the earlier blocks from the edges' starting counts.
                if (gameScreen.undoStack.size > 0) {
                    gameScreen.resetLevel(false);
                }
                gameScreen.showHint();
                Ads.play(Ads.SOUND_HINT);
            } else {
                // Set on every limited-hint click that gets this far, even one with zero coins.
                Prefs.putBoolean("used_hint", true);
                if (GameSettings.getInstance().getCoins() > 0) {
                    GameSettings.getInstance().addCoins(-1);
                    gameScreen.hintCoinButton.setCount(GameSettings
                            .getInstance().getCoins());
                    if (gameScreen.undoStack
                            .size > 0) {
                        gameScreen.resetLevel(false);
                    }
                    gameScreen.showHint();
                    Ads.play(Ads.SOUND_HINT);
                } else {
                    Activity activity = StrokeApplication.getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new RewardPromptTask(HintClickListener.this, activity));
                    }
                    boolean rewardedReady = gameScreen.game.adManager.isRewardedReady();
                    gameScreen.hintCoinButton.setCount(GameSettings
                            .getInstance().getCoins());
                    if (rewardedReady) {
                        gameScreen.navigateTo(new RewardWatchDialog(HintClickListener.this, gameScreen.game, Strings
                                .outOfHintsText, Strings.showRewardedText));
                    } else {
                        gameScreen.game.host.showToast(Strings.noVideoText);
                    }
                }
            }
        }
    }
    
}
