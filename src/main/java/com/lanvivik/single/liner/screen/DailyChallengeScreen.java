/*
 * Shows a month calendar of daily challenges, lets the player page between months, shows whether
 * the selected day's challenge is solved, and starts that challenge. The constructor builds the
 * widgets, places them, selects the requested day, and then calls refreshView. That call syncs the
 * month label, the arrow visibility, the status icon, the pooled cup particle effect and the
 * shared static GraphColors palette, and every month click runs it again. The palette fields
 * written here are the shared state that the play handler reads when it sets up the level's
 * colours. Rendering layers the panel shapes, the particles, the header shapes and the stage
 * actors in a fixed order each frame.
 */
package com.lanvivik.single.liner.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.Strings;
import com.lanvivik.single.liner.actor.ButtonPanel;
import com.lanvivik.single.liner.actor.CalendarWidget;
import com.lanvivik.single.liner.actor.TitleWidget;
import com.lanvivik.single.liner.util.Ads;
import com.lanvivik.single.liner.graph.GraphColors;
import com.lanvivik.single.liner.graph.LevelLoader;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DailyChallengeScreen extends BaseScreen {

    private TitleWidget header;
    private CalendarWidget calendar;
    private ButtonPanel buttonPanel;
    private Label monthLabel;
    private Button nextButton, prevButton;
    private TextButton playButton;
    private Button backButton, helpButton;
    private Image statusIcon;
    /**
     * Null means no celebration is showing; while it is non-null it drives both the particle
     * drawing in draw and the cup circle under statusIcon.
     */
    private ParticleEffectPool.PooledEffect effect;
    private ParticleEffectPool effectPool;
    private ShapeRenderer shapeRenderer;

    public DailyChallengeScreen(LinerGame game, int monthIndex, int dayIndex) {
        super(game);
        // The pool starts with capacity 1 and holds at most 2 free effects; showEffect frees the
        // old effect before obtaining a new one, so one is in use at a time.
        effectPool = new ParticleEffectPool(game.assets.unlockCupParticles, 1, 2);

        shapeRenderer = new ShapeRenderer();
        // Auto shape type lets the panel and header render calls switch shape types inside the
        // Filled begin/end blocks in render.
        shapeRenderer.setAutoShapeType(true);

        // pick the palette for the current month
        int month = new GregorianCalendar().get(Calendar.MONTH);
        // Calendar.MONTH gives 0 to 11, and the modulo wraps it into the palette; for example, a
        // 5-entry palette would map month 7 to 2.
        if (month >= GraphColors.PALETTE_ALT.length) month = month % GraphColors.PALETTE_ALT.length;
        GraphColors.TEAL = GraphColors.PALETTE_ALT[month];
        GraphColors.TEAL_ALT = GraphColors.PALETTE_ALT[month];

        buildUi();
        layout();

        // The background takes the palette of today's month and is set only here; refreshView
        // later recolours just the play button for the selected month.
        game.host.setBackgroundColor(GraphColors.TEAL);

        // Select first and refresh afterwards, so the label, arrows, icon and palette show the
        // requested month and day rather than the default selection.
        calendar.selectDay(monthIndex, dayIndex);
        // buildUi already ran refreshView on the default selection; this second call applies the
        // requested month and day.
        refreshView();
    }

    private void refreshView() {
        monthLabel.setText(calendar.monthTitle());
        // prevButton receives canGoNext and nextButton receives canGoPrevious, matching the
        // listeners below: the prev group calls nextMonth and the next group calls previousMonth.
        prevButton.setVisible(calendar.canGoNext());
        // Hiding an arrow's Button leaves its enclosing group and that group's click listener in
        // place.
        nextButton.setVisible(calendar.canGoPrevious());
        CalendarWidget.DateValue selection = calendar.getSelectedDate();
        int month = selection.month;
        int state = 0;
        if (calendar.isChallengeSolved()) {
            state = 1;
            statusIcon.setColor(1, 1, 1, 1);
            showEffect();
        } else {
            statusIcon.setColor(1, 1, 1, 0.2f);
            hideEffect();
        }
        // The statusIcons row uses selection.month before any wrap, with column 0 for unsolved and
        // column 1 for solved.
        statusIcon.setDrawable(game.assets.statusIcons[month][state]);

        // Only the palette lookup is wrapped; the selected month picks TEAL and TEAL_ALT, which
        // the play button and the play handler then use.
        if (month >= GraphColors.PALETTE_ALT.length) month = month % GraphColors.PALETTE_ALT.length;
        GraphColors.TEAL = GraphColors.PALETTE_ALT[month];
        GraphColors.TEAL_ALT = GraphColors.PALETTE_ALT[month];
        playButton.setColor(GraphColors.TEAL);
    }

    @Override
    public void buildUi() {
        header = new TitleWidget(game, Strings.dailyChallengeText);
        header.pack();

        Button.ButtonStyle iconBtnStyle = new Button.ButtonStyle();
        iconBtnStyle.up = new SpriteDrawable(game.assets.backIcon);
        backButton = new Button(iconBtnStyle);
        backButton.addListener(clickListener);
        // The back icon sits on the header's left edge and the help icon on its right edge, both
        // centred vertically, as child actors of the header.
        backButton.setPosition(0, header.getHeight() / 2, Align.left);
        header.addActor(backButton);

        iconBtnStyle = new Button.ButtonStyle();
        iconBtnStyle.up = new SpriteDrawable(game.assets.helpIcon);
        helpButton = new Button(iconBtnStyle);
        helpButton.addListener(clickListener);
        helpButton.setPosition(header.getPrefWidth(), header.getHeight() / 2, Align.right);
        header.addActor(helpButton);

        calendar = new CalendarWidget(game);

        buttonPanel = new ButtonPanel(game);
        Label.LabelStyle monthLabelStyle = new Label.LabelStyle();
        monthLabelStyle.font = game.assets.labelFont;
        monthLabelStyle.fontColor = Color.WHITE;
        monthLabel = new Label(calendar.monthTitle(), monthLabelStyle);
        monthLabel.setAlignment(Align.center);

        iconBtnStyle = new Button.ButtonStyle();
        iconBtnStyle.up = new SpriteDrawable(game.assets.prevIcon);
        prevButton = new Button(iconBtnStyle);
        WidgetGroup prevGroup = new WidgetGroup() {};
        // The group is twice the icon's size with the icon centred in it, so a tap near the arrow
        // still counts as a click.
        prevGroup.setSize(prevButton.getWidth() * 2, prevButton.getHeight() * 2);
        prevButton.setPosition(prevGroup.getWidth() / 2, prevGroup.getHeight() / 2, Align.center);
        prevGroup.addActor(prevButton);
        prevGroup.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Ads.playClick();
                calendar.nextMonth();
                refreshView();
            }
        });

        iconBtnStyle = new Button.ButtonStyle();
        iconBtnStyle.up = new SpriteDrawable(game.assets.nextIcon);
        nextButton = new Button(iconBtnStyle);
        WidgetGroup nextGroup = new WidgetGroup() {};
        nextGroup.setSize(nextButton.getWidth() * 2, nextButton.getHeight() * 2);
        nextButton.setPosition(nextGroup.getWidth() / 2, nextGroup.getHeight() / 2, Align.center);
        nextGroup.addActor(nextButton);
        nextGroup.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Ads.playClick();
                calendar.previousMonth();
                refreshView();
            }
        });
        // The group holding nextIcon sits 16 units in from the panel's top-left corner and the one
        // holding prevIcon 16 in from its top-right, with the month label centred 32 below the
        // panel's top.
        nextGroup.setPosition(16, buttonPanel.getPrefHeight() - 16, Align.topLeft);
        monthLabel.setPosition(buttonPanel.getPrefWidth() / 2, buttonPanel.getPrefHeight() - 32, Align.top);
        prevGroup.setPosition(buttonPanel.getPrefWidth() - 16, buttonPanel.getPrefHeight() - 16, Align.topRight);

        buttonPanel.addActor(nextGroup);
        buttonPanel.addActor(monthLabel);
        buttonPanel.addActor(prevGroup);

        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
        style.font = game.assets.buttonFont;
        style.fontColor = Color.WHITE;
        style.up = new SpriteDrawable(game.assets.playIcon);
        playButton = new TextButton(Strings.playText, style);
        playButton.addListener(clickListener);
        playButton.setColor(GraphColors.TEAL);

        // Turns the month code into a statusIcons row. For example, code 1015 gives 15 % 12 = 3.
        int month = Math.max(calendar.monthIndex() - 1000, 0) % 12;
        int state = 0;
        if (calendar.isChallengeSolved()) state = 1;
        // The anonymous subclass overrides draw only, to add the cup backdrop.
        statusIcon = new Image(game.assets.statusIcons[month][state]) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                if (effect != null) {
                    // The cup circle is drawn centred on the status icon, before super, so it sits
                    // beneath it. It shows only while an effect is running.
                    batch.draw(game.assets.cupCircle,
                            getX(Align.center) - game.assets.cupCircle.getWidth() / 2,
                            getY(Align.center) - game.assets.cupCircle.getHeight() / 2);
                }
                super.draw(batch, parentAlpha);
            }
        };

        // Runs before calendar.selectDay, so this pass reflects the calendar's default selection;
        // it also creates the effect if that day is solved.
        refreshView();
    }

    /**
     * The field initializer runs once super(game) returns, so the listener exists when the
     * constructor's buildUi attaches it to back, help and play.
     */
    private ClickListener clickListener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Every target registered with this listener is cast to Button.
            Button clicked = (Button) event.getListenerActor();
            // Back skips Ads.playClick, which only the other buttons trigger.
            if (clicked.equals(backButton)) onBackPressed();
            else {
                Ads.playClick();
                if (clicked.equals(playButton)) {
                    CalendarWidget.DateValue value = calendar.getSelectedDate();
                    // cpy and the new Color copies matter because libGDX Color.add changes its
                    // receiver; each add also clamps, so a channel of 0.5 becomes 0.656 for CURSOR
                    // and 0.344 for LOCKED_EDGE, while 0.9 caps at 1.
                    GraphColors.VERTEX = GraphColors.TEAL.cpy();
                    GraphColors.CURSOR = new Color(GraphColors.VERTEX).add(0.156f, 0.156f, 0.156f, 0f);
                    GraphColors.LOCKED_EDGE = new Color(GraphColors.VERTEX).add(-0.156f, -0.156f, -0.156f, 0f);
                    GraphColors.LIGHT_GRAY = new Color(GraphColors.BASE_LIGHT_GRAY);
                    GraphColors.WHITE_SOLID = Color.WHITE;
                    // The loader takes a zero-based day, so selected day 15 is passed as 14,
                    // together with the month code and the month's length.
                    LevelLoader loader = new LevelLoader(calendar.monthIndex(), value.day - 1, value.daysInMonth);
                    loader.load(game);
                    // The daily flag is set after load and before the GameScreen is built around
                    // the loader.
                    loader.setDaily(true);
                    navigateTo(new GameScreen(game, loader, true));
                } else if (clicked.equals(helpButton)) {
                    game.attachOverlay(DailyChallengeScreen.this,
                                helpButton.getX(Align.center), helpButton.getY(Align.center));
                }
            }
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            Button btn = ((Button)event.getListenerActor());
            // Press sets getColor().a to 0.6, and release sets it back to 1.
            btn.getColor().a = 0.6f;
            // Returning super's result tells scene2d whether this listener keeps the touch, and
            // only then does touchUp arrive to restore the alpha.
            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // ClickListener.touchUp fires clicked, so play or back navigation runs before the
            // alpha is reset to 1.
            super.touchUp(event, x, y, pointer, button);
            Button btn = ((Button)event.getListenerActor());
            btn.getColor().a = 1f;
        }
    };

    public void showEffect() {
        if (effect != null) effect.free();
        effect = effectPool.obtain();
        // The height puts the effect level with statusIcon's centre, which sits at 0.4 of the
        // panel height inside a panel raised by the header's height.
        effect.setPosition(virtualWidth / 2, buttonPanel.getPrefHeight() * 0.4f + header.getHeight());
        effect.start();
    }

    public void hideEffect() {
        if (effect != null) effect.free();
        // Clearing the effect also stops the cup circle from drawing under statusIcon.
        effect = null;
    }

    @Override
    public void draw(Batch batch) {
        if (effect != null) {
            // Resetting the batch colour to white stops an earlier tint from colouring the
            // particles.
            batch.setColor(Color.WHITE);
            effect.draw(batch, Gdx.graphics.getDeltaTime());
            // Resetting a finished effect starts it again, so the celebration loops for as long as
            // the day stays solved.
            if (effect.isComplete()) effect.reset();
        }
    }

    @Override
    public void layout() {
        header.setPosition(0, 0);
        stage.addActor(header);

        // statusIcon's position is relative to buttonPanel, so moving the panel later carries the
        // icon with it.
        buttonPanel.addActor(statusIcon);
        statusIcon.setPosition(buttonPanel.getPrefWidth() / 2, buttonPanel.getPrefHeight() * 0.4f, Align.center);
        buttonPanel.setPosition(0, header.getHeight());
        stage.addActor(buttonPanel);

        // The calendar starts at the panel's top edge, stacking header, panel and calendar along
        // y.
        calendar.setPosition(0, buttonPanel.getY(Align.top));
        stage.addActor(calendar);

        playButton.setPosition(virtualWidth / 2, virtualHeight - playButton.getHeight(), Align.top);
        stage.addActor(playButton);

        // Moving the header to the front makes the stage draw it after the panel, calendar and
        // play button it might overlap.
        header.toFront();
    }

    @Override
    public void render(float delta) {
        // When skipClear is set, the frame draws over the previous contents without clearing.
        if (!skipClear) {
            Gdx.gl.glClearColor(1, 1, 1, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        }
        camera.update();
        batch.setProjectionMatrix(camera.combined);

        // Panel shapes come first, particles over them, header shapes next, and the stage actors
        // last, so every actor, the status icon included, draws above the particles.
        stage.act(delta);
        shapeRenderer.setProjectionMatrix(camera.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        buttonPanel.render(shapeRenderer);
        shapeRenderer.end();
        batch.begin();
        draw(batch);
        batch.end();
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        header.render(shapeRenderer);
        shapeRenderer.end();
        stage.draw();
    }

    @Override
    public boolean onBackPressed() {
        navigateTo(new LevelPackScreen(game));
        return false;
    }

    @Override
    public ScreenType getType() {
        return ScreenType.DAILY_CHALLENGE;
    }

    @Override
    public void dispose() {
        super.dispose();
        // The screen created this renderer in its constructor and releases it here, after the base
        // class's own dispose.
        shapeRenderer.dispose();
    }
}
