/*
 * Out-of-hints dialog opened by HintClickListener. Accepting shows a rewarded ad if one is ready,
 * or a toast if not; declining does nothing.
 */
package com.lanvivik.single.liner.screen;

import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.Strings;

class RewardWatchDialog extends RewardedScreen {
    final HintClickListener hintListener;
    RewardWatchDialog(HintClickListener hintListener, LinerGame linerGame, String outOfHintsText, String showRewardedText) {
        super(linerGame, outOfHintsText, showRewardedText);
        this.hintListener = hintListener;
    }


    @Override
    public void onRewarded() {
        game.host.logEvent(getType().name() + "_watch_rewarder");
        if (game.adManager.isRewardedReady()) {
            game.adManager.showRewardedAd();
            // Cleared so that onPurchaseCallback grants the regular rewarded prize, not the fairy
            // prize.
            LinerGame.pendingFairyReward = false;
        } else {
            game.host.showToast(Strings.noVideoText);
        }
    }

    @Override
    public void onDeclined() {
    }
}
