/*
 * Runnable that HintClickListener posts to the Android UI thread when coins run out. It loads the
 * rewarded video prompt for the stored activity.
 */
package com.lanvivik.single.liner.screen;

import android.app.Activity;

import com.one.stroke.drawing.connect.nature.PromptAdManager;

class RewardPromptTask implements Runnable {
    final HintClickListener hintListener;
    final Activity activity;

    RewardPromptTask(HintClickListener hintListener, Activity activity) {
        this.hintListener = hintListener;
        this.activity = activity;
    }

    @Override
    public void run() {
        PromptAdManager.loadGlRewardedVideoAdPrompt(activity);
    }
}
