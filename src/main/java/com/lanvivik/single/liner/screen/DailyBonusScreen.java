/*
 * Shows a once-a-day reward overlay on top of whatever screen is current. showIfDue compares
 * today's date with a date kept in Prefs. When today is later, it stores today and navigates to a
 * new instance, whose constructor credits the coins at once, before any animation plays. buildUi
 * creates the actors, and layout then positions them and queues their timed entrance actions, so
 * buildUi must run first. Each frame, render draws the previous screen, a dark translucent
 * overlay, the stage and the particle effect; the OK button and the back key free the effect and
 * return to the previous screen.
 */
package com.lanvivik.single.liner.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.lanvivik.single.liner.AppInfo;
import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.Strings;
import com.lanvivik.single.liner.graph.GameSettings;
import com.lanvivik.single.liner.graph.GraphColors;
import com.lanvivik.single.liner.actor.CalendarWidget;
import com.lanvivik.single.liner.util.Ads;
import com.lanvivik.single.liner.util.Prefs;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DailyBonusScreen extends BaseScreen {

    private WidgetGroup panel;
    private Label titleLabel;
    private Label amountLabel;
    private Label unitLabel;
    private TextButton okButton;

    private Image rewardIcon;
    private Actor sparkle;
    private ParticleEffectPool.PooledEffect particles;

    /**
     * Overlay alpha, starting at 0 and eased toward 0.5 by render.
     */
    private float dimAlpha;
    private ShapeRenderer shapes;
    private ParticleEffectPool effectPool;
    /**
     * Shown in amountLabel as "+" followed by the number.
     */
    private int bonusAmount;

    /**
     * Checked first in showIfDue; while it is true, showIfDue returns false without touching
     * Prefs.
     */
    private static boolean shown = false;

    /**
     * Returns true only when it navigated to a new bonus screen. It returns false straight away
     * when the tutorial flag is set or hints are unlimited.
     */
    public static boolean showIfDue(LinerGame game) {
        if (shown || game.tutorialDone || GameSettings.getInstance().isHintsUnlimited()) {
            return false;
        }

        // Today's date in the same three parts that are stored; Calendar.MONTH is zero-based, so
        // it is stored zero-based too.
        GregorianCalendar today = new GregorianCalendar();
        CalendarWidget.DateValue dateValue = new CalendarWidget.DateValue();
        CalendarWidget.DateValue todayVal = new CalendarWidget.DateValue();
        todayVal.year = today.get(Calendar.YEAR);
        todayVal.month = today.get(Calendar.MONTH);
        todayVal.day = today.get(Calendar.DAY_OF_MONTH);

        // Each part is kept under its own key as a long and narrowed to int here.
        dateValue.year = (int)Prefs.getLong("daily_bonus_y");
        dateValue.month = (int)Prefs.getLong("daily_bonus_m");
        dateValue.day = (int)Prefs.getLong("daily_bonus_d");

        // no stored date yet: remember today without giving a bonus
        if (dateValue.year == -1 || dateValue.month == -1 || dateValue.day == -1) {
            Prefs.putLong("daily_bonus_y", todayVal.year);
            Prefs.putLong("daily_bonus_m", todayVal.month);
            Prefs.putLong("daily_bonus_d", todayVal.day);
            return false;
        }

        // When isAfter reports today past the stored date, today is written first, so a second
        // call on the same day returns false. Otherwise nothing is overwritten and no bonus is
        // given.
        if (todayVal.isAfter(dateValue)) {
            Prefs.putLong("daily_bonus_y", todayVal.year);
            Prefs.putLong("daily_bonus_m", todayVal.month);
            Prefs.putLong("daily_bonus_d", todayVal.day);
            // game.getScreen() is still the old screen here, and the constructor captures it as
            // previousScreen before navigateTo switches away.
            DailyBonusScreen screen = new DailyBonusScreen(game, GameSettings.getInstance().getDailyPrize());
            game.getScreen().navigateTo(screen);
            return true;
        } else {
            return false;
        }
    }

    public DailyBonusScreen(LinerGame game, int bonusAmount) {
        super(game);
        // Coins are credited as soon as an instance is built, not when OK is pressed.
        GameSettings.getInstance().addCoins(bonusAmount);
        // The pool is built from the dailyBonusParticles template with initial capacity 1 and
        // maximum 2; render draws the one effect obtained from it.
        this.effectPool = new ParticleEffectPool(game.assets.dailyBonusParticles, 1, 2);

        this.bonusAmount = bonusAmount;
        this.shapes = new ShapeRenderer();
        shapes.setAutoShapeType(true);

        this.skipClear = true;

        // render draws this screen underneath the overlay every frame, and onBackPressed returns
        // to it.
        this.previousScreen = game.getScreen();

        // layout reads the actors that buildUi creates, so this order is required.
        buildUi();
        layout();
    }

    @Override
    public void buildUi() {

        // slowly rotating glow behind the panel
        sparkle = new Actor() {
            @Override
            public void act(float delta) {
                super.act(delta);
                // The rotation grows by a fixed 0.3 degrees per act call, not scaled by delta, so
                // the speed follows the frame rate: at 60 fps that is 18 degrees per second.
                setRotation(getRotation() + 0.3f);
            }

            @Override
            public void draw(Batch batch, float parentAlpha) {
                batch.setColor(1, 1, 1, getColor().a * parentAlpha);
                batch.draw(game.assets.sparkleRegion,
                        getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(),
                        getRotation());
            }
        };
        sparkle.setSize(game.assets.sparkleRegion.getWidth(), game.assets.sparkleRegion.getHeight());
        // A centred origin makes the rotation and the scale-up in layout pivot around the middle
        // of the glow.
        sparkle.setOrigin(sparkle.getWidth() / 2, sparkle.getHeight() / 2);

        panel = new WidgetGroup() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                // The background is drawn at the panel's own alpha, and the batch colour is
                // restored before the children draw, so the tint is not applied to them twice.
                float packedColor = batch.getPackedColor();
                batch.setColor(1, 1, 1, getColor().a * parentAlpha);
                batch.draw(game.assets.panelRegion,
                        getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(),
                        getRotation());
                batch.setPackedColor(packedColor);
                super.draw(batch, parentAlpha);
            }

            @Override
            public float getPrefWidth() {
                // The preferred size equals the panel region, so pack() in layout sizes the panel
                // to the image.
                return game.assets.panelRegion.getWidth();
            }

            @Override
            public float getPrefHeight() {
                return game.assets.panelRegion.getHeight();
            }
        };
        titleLabel = new Label(Strings.dailyBonusText,
                new Label.LabelStyle(game.assets.font, Color.BLACK));
        titleLabel.setOrigin(titleLabel.getWidth() / 2, titleLabel.getHeight() / 2);
        titleLabel.setAlignment(Align.center);

        amountLabel =
                new Label("+" + bonusAmount, new Label.LabelStyle(game.assets.font,
                        new Color(0.27450982f, 0.80784315f, 0.6745098f, 1f)));
        amountLabel.setOrigin(titleLabel.getWidth()/2, titleLabel.getHeight()/2);
        amountLabel.setAlignment(Align.center);

        unitLabel = new Label(" " + Strings.hintText,
                new Label.LabelStyle(game.assets.font,
                        new Color(0.25882354f, 0.28235295f, 0.32156864f, 1f)));
        unitLabel.setOrigin(titleLabel.getWidth()/2, titleLabel.getHeight()/2);
        unitLabel.setAlignment(Align.center);

        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.up = new SpriteDrawable(game.assets.dailyRedButton);
        buttonStyle.font = game.assets.font;
        buttonStyle.fontColor = GraphColors.TEXT_COLOR;
        buttonStyle.downFontColor = GraphColors.TEXT_DOWN_COLOR;

        okButton = new TextButton(Strings.okText, buttonStyle);
        // With transform on, the scale actions in layout also scale the button's label.
        okButton.setTransform(true);
        okButton.setOrigin(okButton.getWidth()/2, okButton.getHeight()/2);
        okButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onBackPressed();
                // The logged name is built from the screen type, giving "DAILY_SCREEN_btn_ok".
                game.host.logEvent(getType().name() + "_btn_ok");
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The tint is held while pressed, and touchUp puts back TEXT_COLOR.
                okButton.setColor(GraphColors.TEXT_DOWN_COLOR);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                okButton.setColor(GraphColors.TEXT_COLOR);
            }
        });

        rewardIcon = new Image(game.assets.rewardTexture) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                // The icon's alpha is applied both through the batch colour and the parentAlpha
                // passed down, so it fades with its own colour but not with the panel's.
                batch.setColor(1, 1, 1, getColor().a);
                super.draw(batch, parentAlpha * getColor().a);

                // glow fades in while the icon is scaled above its normal size
                if (getScaleX() > 1f) {
                    // Worked numbers: a value of 1.1 from getScaleX() gives alpha 0.7. Alpha reaches
                    // 1 at about 1.143 and stays capped at 1 above that.
                    batch.setColor(1, 1, 1, Math.min((getScaleX() - 1f) * 7f, 1f));
                    batch.draw(game.assets.glowRegion,
                        getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(),
                        getRotation());
                }

                // Reset so later draws on the same batch are not tinted by the glow alpha.
                batch.setColor(Color.WHITE);
            }
        };
        rewardIcon.setAlign(Align.bottom);
        // A bottom-centre origin makes the icon grow upward from its base when scaled.
        rewardIcon.setOrigin(rewardIcon.getWidth()/2, 0);
    }

    @Override
    public void layout() {
        panel.pack();

        if (AppInfo.testMode) {
            // The panel's position below multiplies by its scale, so it stays centred at 0.6.
            panel.setScale(0.6f);
        };

        // Keeps the amount and the unit word on one row, centred together as a unit.
        HorizontalGroup inner = new HorizontalGroup();
        inner.setTransform(true);
        inner.addActor(amountLabel);
        inner.addActor(unitLabel);
        inner.pack();

        // getPrefWidth() and getPrefHeight() return the panel region's size, so the anchors scale
        // with it. For a 400×300 region the title is at (200, 69), the amount group at (200, 150)
        // and the button at (200, 240).
        titleLabel.setPosition(panel.getPrefWidth()/2,
                panel.getPrefHeight()* 0.23f, Align.center);
        inner.setPosition(panel.getPrefWidth()/2, panel.getPrefHeight()/2, Align.center);
        okButton.setPosition(panel.getPrefWidth()/2, panel.getPrefHeight() * 0.8f, Align.center);

        // titleLabel is added after okButton, and the reward icon is added later still;
        // titleLabel.toFront() then keeps the title above the icon.
        panel.addActor(okButton);
        panel.addActor(titleLabel);
        panel.addActor(inner);

        // The panel starts 30 units above centre because its entrance slides it down by 30.
        // Example: virtualHeight 800 and panel height 300 at scale 1 give y = 400 - 150 + 30 =
        // 280, ending at 250.
        panel.setPosition(virtualWidth/2f - panel.getWidth() / 2 * panel.getScaleX(),
                virtualHeight/2f - panel.getHeight() / 2 * panel.getScaleY() + 30);

        // Uses the panel's starting y, so the glow's centre sits 30 units above where the panel's
        // bottom edge ends up.
        sparkle.setPosition(virtualWidth/2f, panel.getY(), Align.center);

        // The sparkle is added before the panel, so it is drawn behind it.
        stage.addActor(sparkle);
        stage.addActor(panel);

        float ACT_DURATION = 0.3f;
        panel.setColor(1,1,1,0);
        // After the 0.3 s slide and fade, the icon is placed at the panel's bottom centre and
        // added as a child. Until then its actions do not run.
        panel.addAction(Actions.sequence(
            Actions.parallel(
                Actions.moveBy(0, -30, ACT_DURATION, Interpolation.circleOut),
                Actions.fadeIn(ACT_DURATION)),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        rewardIcon.setPosition(panel.getPrefWidth()/2, 0, Align.bottom);
                        panel.addActor(rewardIcon);
                        titleLabel.toFront();
                    }
                })
              )
        );

        titleLabel.setColor(1,1,1,0);
        // The labels are children of the panel, so their alpha multiplies with the panel's during
        // its fade.
        titleLabel.addAction(
                Actions.sequence(
                        Actions.delay(0.1333f),
                        Actions.parallel(Actions.fadeIn(0.4f))));
        amountLabel.setColor(1,1,1,0);
        amountLabel.addAction(
                Actions.sequence(
                        Actions.delay(0.1333f),
                        Actions.parallel(Actions.fadeIn(0.4f))));
        unitLabel.setColor(1,1,1,0);
        unitLabel.addAction(
                Actions.sequence(
                        Actions.delay(0.1333f),
                        Actions.parallel(Actions.fadeIn(0.4f))));

        rewardIcon.setScale(0.5f);
        rewardIcon.setColor(1,1,1,0);
        // Timeline from when the icon joins the panel: 0.13 s to scale 0.62, top-aligned at y 0,
        // then 0.23 s to 1.2, centred. The particles and the sound start at the beginning of that
        // step. The icon then settles to 0.95 over 0.15 s and 1.0 over 0.1 s, 0.61 s in all. The
        // glow in its draw shows while the scale is above 1.
        rewardIcon.addAction(
                Actions.sequence(
                    Actions.parallel(
                        Actions.moveToAligned(panel.getPrefWidth() / 2, 0f, Align.top, 0.13f),
                        Actions.fadeIn(0.13f),
                        Actions.scaleTo(0.62f, 0.62f, 0.13f)),
                    Actions.parallel(
                        Actions.moveToAligned(panel.getPrefWidth()/2, 0f, Align.center, 0.23f),
                        Actions.scaleTo(1.2f, 1.2f, 0.23f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                            particles = effectPool.obtain();
                            // The effect is centred on the sparkle, which does not move after
                            // layout.
                            particles.setPosition(sparkle.getX(Align.center), sparkle.getY(Align.center));
                            particles.start();

                            Ads.play(Ads.SOUND_DAILY_BONUS);
                        }
                    })),
                Actions.parallel(Actions.scaleTo(0.95f, 0.95f, 0.15f)),
                Actions.scaleTo(1.0f, 1.0f, 0.1f)));


        float SPARKLE_DURATION = 0.2f;
        sparkle.setColor(1,1,1,0);
        // After 0.5 s the glow grows from 0.2 to full size and fades in over 0.2 s.
        sparkle.setScale(0.2f);
        sparkle.addAction(
                Actions.sequence(Actions.delay(0.5f),
                        Actions.parallel(
                                Actions.scaleTo(1f, 1f, SPARKLE_DURATION),
                                Actions.fadeIn(SPARKLE_DURATION))
                        )
        );

        // Appears at 0.466 s, growing from 0.9 to 1 while fading in over 0.3 s.
        okButton.setScale(0.9f);
        okButton.setColor(new Color(1,1,1,0));
        okButton.addAction(
                Actions.sequence(
                        Actions.delay(0.466f),
                        Actions.parallel(
                                Actions.fadeIn(ACT_DURATION),
                                Actions.scaleTo(1f, 1f, ACT_DURATION))));

    }


    @Override
    public void render(float dt) {
        // Drawing the previous screen first makes this one an overlay rather than a replacement.
        previousScreen.render(dt);

        camera.update();
        batch.setProjectionMatrix(camera.combined);
        shapes.setProjectionMatrix(camera.combined);
        if (dimAlpha < 0.49f) {
            // pow2Out at 0.1 is 1 - 0.9² = 0.19, so each frame covers 19% of the remaining gap: 0
            // becomes 0.095, then about 0.172. Once the value reaches 0.49 it is snapped to 0.5.
            dimAlpha = Interpolation.pow2Out.apply(dimAlpha, 0.5f, 0.1f);
        } else {
            dimAlpha = 0.5f;
        }

        // GL_BLEND, so the dim overlay is translucent
        Gdx.gl.glEnable(GL20.GL_BLEND);
        shapes.setProjectionMatrix(batch.getProjectionMatrix());
        shapes.begin(ShapeRenderer.ShapeType.Filled);
        shapes.setColor(0f, 0, 0, dimAlpha);
        // Covers the whole virtual area, darkening the previous screen but not the stage, which
        // draws afterwards.
        shapes.rect(0, 0, virtualWidth, virtualHeight);
        shapes.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);

        stage.act(dt);
        stage.draw();

        // Particles are drawn in their own batch pass after the stage, so they appear above the
        // panel; they advance by Gdx.graphics.getDeltaTime() rather than dt.
        batch.begin();
        if (particles != null) {
            // The effect is drawn only while isComplete() is false. reset() runs once, in the frame
            // where isComplete() first turns true after drawing. After that frame nothing is drawn.
            if (!particles.isComplete()) {
                particles.draw(batch, Gdx.graphics.getDeltaTime());
                if (particles.isComplete()) particles.reset();
            }
        }

        batch.end();
    }

    @Override
    public boolean onBackPressed() {
        // The effect goes back to effectPool before leaving, then a click plays and the screen
        // that was current at construction is shown again.
        if (particles != null) particles.free();
        Ads.playClick();
        navigateTo(previousScreen);
        return false;
    }

    @Override
    public ScreenType getType() {
        return ScreenType.DAILY_SCREEN;
    }

    @Override
    public void dispose() {
        super.dispose();
        // The ShapeRenderer is created in the constructor and owned by this screen, so it is
        // released here.
        shapes.dispose();
    }
}
