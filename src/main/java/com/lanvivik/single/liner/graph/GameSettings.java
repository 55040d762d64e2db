/*
 * Lazily created single instance that caches economy and timing values stored in Prefs. Each
 * getter reads its Prefs key only while the cached field is zero (for coins, while it is not
 * positive) and replaces a non-positive stored value with a built-in default. Each setter updates
 * the field and writes Prefs at once. Because zero means not yet loaded, a value set to zero does
 * not stick: setDailyPrize(0) stores 0, then getDailyPrize reads 0 back and returns 1, while Prefs
 * still holds 0.
 */
package com.lanvivik.single.liner.graph;

import com.lanvivik.single.liner.util.Prefs;

public class GameSettings {
    private static GameSettings instance;

    private int coins, dailyPrize, initialHint, rewardedPrize, priceForWin, fairyPrize;
    private int fairyShowTime, bonusInterval, bonusShowTime, fairyShowTimeFast;
    private int bonusRequestTime;


    public static GameSettings getInstance() {
        if (instance == null) {
            instance = new GameSettings();
        }
        return instance;
    }

    public int getCoins() {
        // Zero or negative coins cause a Prefs read on every call, and no default applies; the
        // stored value is returned as it is.
        if (coins <= 0) {
            coins = (int) Prefs.getCoins();
        }
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
        Prefs.setCoins(this.coins);
    }

    public void addCoins(int coins) {
        // Goes through getCoins so that an unloaded cache is filled before the addition.
        setCoins(getCoins() + coins);
    }

    public int getFairyPrize() {
        if (fairyPrize == 0) {
            fairyPrize = (int) Prefs.getLong("prize_fairy");
            if (fairyPrize <= 0) fairyPrize = 2;
        }
        return fairyPrize;
    }

    public int getDailyPrize() {
        if (dailyPrize == 0) {
            dailyPrize = (int) Prefs.getLong("prize_daily");
            if (dailyPrize <= 0) dailyPrize = 1;
        }
        return dailyPrize;
    }

    public int getRewardedPrize() {
        if (rewardedPrize == 0) {
            rewardedPrize = (int) Prefs.getLong("prize_rewarded");
            if (rewardedPrize <= 0) rewardedPrize = 1;
        }
        return rewardedPrize;
    }

    public int getPriceForWin() {
        if (priceForWin == 0) {
            priceForWin = (int) Prefs.getLong("price_for_win");
            if (priceForWin <= 0) priceForWin = 10;
        }
        return priceForWin;
    }

    public int getBonusInterval() {
        if (bonusInterval == 0) {
            bonusInterval = (int) Prefs.getLong("bonus_interval");
            if (bonusInterval <= 0) bonusInterval = 30000;
        }
        return bonusInterval;
    }

    public int getBonusShowTime() {
        if (bonusShowTime == 0) {
            bonusShowTime = (int) Prefs.getLong("bonus_show_time");
            if (bonusShowTime <= 0) bonusShowTime = 7000;
        }
        return bonusShowTime;
    }

    public int getFairyShowTime() {
        // Once the used_hint flag is set, the fast delay replaces the normal one and fairyShowTime
        // is not read.
        if (Prefs.getBoolean("used_hint")) {
            return getFairyShowTimeFast();

        } else {
            if (fairyShowTime == 0) {
                fairyShowTime = (int) Prefs.getLong("fairy_show_time");
                if (fairyShowTime <= 0) fairyShowTime = 60000;
            }
            return fairyShowTime;
        }
    }

    public int getFairyShowTimeFast() {
        if (fairyShowTimeFast == 0) {
            fairyShowTimeFast = (int) Prefs.getLong("fairy_show_time_fast");
            if (fairyShowTimeFast <= 0) fairyShowTimeFast = 40000;
        }
        return fairyShowTimeFast;
    }

    public int getBonusRequestTime() {

        if (bonusRequestTime == 0) {
            bonusRequestTime = (int) Prefs.getLong("bonus_request_time");
            if (bonusRequestTime <= 0) bonusRequestTime = 35000;
        }
        return bonusRequestTime;
    }

    public boolean isHintsUnlimited() {
        // Read from Prefs on every call; this flag is not cached.
        return Prefs.getBoolean("hint_count_now");
    }

    public void setHintsUnlimited(boolean isNow) {
        Prefs.putBoolean("hint_count_now", isNow);
    }

    public void setFairyPrize(int fairyPrize) {
        this.fairyPrize = fairyPrize;
        Prefs.putLong("prize_fairy", fairyPrize);
    }

    public void setRewardedPrize(int rewardedPrize) {
        this.rewardedPrize = rewardedPrize;
        Prefs.putLong("prize_rewarded", rewardedPrize);
    }

    public void setPriceForWin(int priceForWin) {
        this.priceForWin = priceForWin;
        Prefs.putLong("price_for_win", priceForWin);
    }

    public void setInitialHint(int initialHint) {
        // initialHint is stored on every call, including those after the first.
        this.initialHint = initialHint;
        Prefs.putLong("initial_hint", initialHint);
        // The coin override runs only on the first call ever, tracked by init_initial_hint, and
        // only if coins equal 2 at that moment; e.g. setInitialHint(5) with 2 coins sets 5, but
        // with 3 coins leaves 3.
        if (!Prefs.getBoolean("init_initial_hint")) {
            Prefs.putBoolean("init_initial_hint", true);
            if (getCoins() == 2) {
                setCoins(initialHint);
            }
        }
    }

    public void setDailyPrize(int dailyPrize) {
        this.dailyPrize = dailyPrize;
        Prefs.putLong("prize_daily", dailyPrize);
    }

    public void setBonusInterval(int bonusInterval) {
        this.bonusInterval = bonusInterval;
        Prefs.putLong("bonus_interval", bonusInterval);
    }

    public void setBonusShowTime(int bonusShowTime) {
        this.bonusShowTime = bonusShowTime;
        Prefs.putLong("bonus_show_time", bonusShowTime);
    }

    public void setFairyShowTime(int fairyShowTime) {
        this.fairyShowTime = fairyShowTime;
        Prefs.putLong("fairy_show_time", fairyShowTime);
    }

    public void setFairyShowTimeFast(int fairyShowTimeFast) {
        this.fairyShowTimeFast = fairyShowTimeFast;
        Prefs.putLong("fairy_show_time_fast", fairyShowTimeFast);
    }

    public void setBonusRequestTime(int bonusRequestTime) {
        this.bonusRequestTime = bonusRequestTime;
        Prefs.putLong("bonus_request_time", bonusRequestTime);
    }

}
