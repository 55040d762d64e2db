/*
 * A side button that slides in from the left edge while a rewarded ad is ready. It shows a prize
 * label and a radial countdown icon, then slides back out once the show time has run down. Three
 * fields carry the state: bonusReady means a showing is due, bonusVisible means it is on screen,
 * and remainingTime holds the seconds left. act() checks them about once a second; scheduleBonus()
 * starts the slide in, hideBonus() starts the slide out, and startCountdown() waits the bonus
 * interval before marking a showing due again. attachTo() must run first, since it places the
 * widget off screen and queues the first ready flag and ad request.
 */
package com.lanvivik.single.liner.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import java.util.HashMap;
import java.util.UUID;

import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.graph.GameSettings;

public class BonusWidget extends Button {
    private Label timerLabel;
    private boolean bonusVisible;
    private boolean bonusReady;
    private float tickTimer;
    private LinerGame game;

    /**
     * The same value goes into the shown event and into every opened event until the next showing.
     * It is empty until showBonus() first runs.
     */
    String shownId = "";

    private float remainingTime;
    private RadialSprite bonusIcon;
    private boolean adRequested;

    public BonusWidget(final LinerGame game) {
        super(new Button.ButtonStyle(new SpriteDrawable(game.assets.bonusBackground), null, null));
        this.game = game;
        // Settings times are divided by 1000 here and in every Actions.delay, which takes seconds,
        // so they are read as milliseconds and kept as seconds.
        remainingTime = GameSettings.getInstance().getBonusShowTime() / 1000;
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = game.assets.timerFont;
        style.fontColor = Color.WHITE;
        timerLabel = new Label("" + GameSettings.getInstance().getFairyPrize(), style);
        timerLabel.setFontScale(0.8f);
        timerLabel.pack();
        timerLabel.setPosition(getWidth() * 0.425f, getHeight() * 0.52f, Align.center);
        addActor(timerLabel);
        bonusIcon = new RadialSprite(game.assets.timerIcon);
        bonusIcon.setOrigin(bonusIcon.getWidth() / 2f, bonusIcon.getHeight() / 2f);
        this.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                HashMap<String, String> params = new HashMap<>();
                params.put("banner_shown_id", shownId);
                params.put("banner_shown_type", "MAGIC_BUTTON");
                game.host.logEvent("AD_TIPS_BONUS_OPENED", params, false);
            }
        });
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (bonusVisible && remainingTime > 0) {
            // The part of the show time already used, as degrees. With a 10000 ms show time and
            // 2.5 s left, 360 * (1 - 2.5 / 10) = 270. The clamp keeps the angle in 0..360 if
            // remainingTime passes either end.
            float angle = MathUtils.clamp(360 * (1f - remainingTime / (GameSettings.getInstance().getBonusShowTime() / 1000f)), 0, 360);
            bonusIcon.draw((SpriteBatch) batch, getX(), getY(), angle);
        }
    }

    public void restart() {
        clearActions();
        // The cleared actions may hold the interval countdown, so the bonus is due again.
        bonusReady = true;
        // If no rewarded ad is ready yet, bonusReady stays true and act() retries scheduleBonus()
        // on each one-second tick.
        scheduleBonus();
    }

    private void scheduleBonus() {
        // Does nothing while no rewarded ad is ready, and leaves bonusReady as it was.
        if (game.adManager.isRewardedReady()) {
            // Cleared so that later ticks do not queue the slide again while this showing runs.
            bonusReady = false;
            remainingTime = GameSettings.getInstance().getBonusShowTime() / 1000;
            // slide in from the left edge, then show
            addAction(Actions.sequence(
                    Actions.moveToAligned(5f, getY(Align.center), Align.left, .2f, Interpolation.sineIn),
                    Actions.run(
                            new Runnable() {
                                @Override
                                public void run() {
                                    showBonus();
                                }
                            })
                    )
            );
        }
    }

    private void showBonus() {
        // toFront() makes it draw above sibling actors that were added after it.
        toFront();
        // bonusVisible becomes true only after the 0.2 s slide ends, so act() does not run down
        // remainingTime during the slide.
        bonusVisible = true;
        shownId = UUID.randomUUID().toString();
        HashMap<String, String> params = new HashMap<>();
        params.put("banner_shown_id", shownId);
        params.put("banner_shown_type", "MAGIC_BUTTON");
        game.host.logEvent("AD_TIPS_BONUS_SHOWN", params, false);
    }

    /**
     * Runs when the slide out ends. It hides the icon, resets remainingTime for the next showing
     * and, after the bonus interval, sets bonusReady so that the next tick calls scheduleBonus().
     */
    private void startCountdown() {
        bonusVisible = false;
        bonusReady = false;
        remainingTime = GameSettings.getInstance().getBonusShowTime() / 1000;
        addAction(Actions.sequence(
                Actions.delay(GameSettings.getInstance().getBonusInterval() / 1000),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        bonusReady = true;
                    }
                })
        ));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // tickTimer gathers frame time so the block below runs at most once a second, while
        // remainingTime drops every frame so the icon turns smoothly.
        tickTimer += delta;
        if (bonusVisible) {
            remainingTime -= delta;
        }
        if (tickTimer >= 1) {
            tickTimer = 0;
            if (bonusReady) {
                scheduleBonus();
            }
            if (bonusVisible) {
                // The hide check runs only on a tick, so the widget can stay out up to about a
                // second after remainingTime reaches 0. draw() stops showing the icon at 0 in the
                // meantime.
                if (remainingTime <= 0) {
                    remainingTime = 0;
                    hideBonus();
                }
            } else {
                // Runs only while hidden. With no coins, loadRewardedAd() runs once, and restart() follows
                // only if loadRewardedAd() does not throw. adRequested blocks repeats until coins are above
                // 0 again.
                if (GameSettings.getInstance().getCoins() <= 0) {
                    if (!adRequested) {
                        adRequested = true;
                        try {
                            game.adManager.loadRewardedAd();
                            restart();

                        } catch (Exception exp) {
                        }
                    }
                } else {
                    adRequested = false;
                }
            }
        }
    }

    /**
     * Puts the right edge at x = 0, just off the left side, and the vertical centre at 112 + 0.6 *
     * height, plus 50 when notched. With a height of 100 the bottom sits at 122, or 172, just
     * above the 112 or 162 that TitleWidget.getPrefHeight returns.
     */
    public void attachTo(Stage stage) {
        setPosition(
                0f,
                (LinerGame.notched ? 50f : 0f)
                        + 112f
                        + getHeight() * 0.6f
                , Align.right);
        stage.addActor(this);
        // Starting at -1 makes the first tick come after two seconds instead of one.
        tickTimer = -1;
        // The two delays run independently: one marks the bonus ready, and the other calls
        // adManager.loadRewardedAd() once.
        addAction(Actions.sequence(
                Actions.delay(GameSettings.getInstance().getFairyShowTime() / 1000),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        bonusReady = true;
                    }
                })
        ));
        addAction(Actions.sequence(
                Actions.delay(GameSettings.getInstance().getBonusRequestTime() / 1000),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            game.adManager.loadRewardedAd();
                        } catch (Exception exp) {
                        }
                    }
                })
        ));
    }

    public void hideBonus() {
        // clearActions() also drops any pending interval or first ready delay, so the next showing
        // waits for startCountdown() unless restart() is called.
        clearActions();
        addAction(Actions.sequence(
                Actions.moveToAligned(0f, getY(Align.center), Align.right, .2f, Interpolation.sineOut),
                Actions.run(
                new Runnable() {
                    @Override
                    public void run() {
                        // bonusVisible stays true during the 0.2 s slide out, and with
                        // remainingTime at 0, draw() shows no icon meanwhile.
                        startCountdown();
                    }
                })));
    }
}
