package com.lanvivik.single.liner.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.b.a_2;
import com.badlogic.gdx.f.a.b.e_2;
import com.badlogic.gdx.f.a.b.j;
import com.badlogic.gdx.f.a.b.n;
import com.badlogic.gdx.f.a.c.d_2;
import com.badlogic.gdx.f.a.c.k;
import com.badlogic.gdx.f.a.f_2;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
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
    private CalendarWidget progress;
    private ButtonPanel buttonPanel;
    private com.badlogic.gdx.f.a.b.f_2 levelLabel;
    private a_2 nextButton, prevButton;
    private j playButton;
    private a_2 backButton, helpButton;
    private e_2 statusIcon;
    private com.badlogic.gdx.graphics.g2d.g.a_2 effect;
    private com.badlogic.gdx.graphics.g2d.g effectPool;
    private com.badlogic.gdx.graphics.glutils.r shapeRenderer;

    /**
     * Every screen built here replaces the current palette colours in GraphColors, which are
     * shared static fields. buildUi can call showEffect through refreshView, so effectPool must
     * exist before buildUi runs.
     */
    public DailyChallengeScreen(LinerGame app, int level, int variant) {
        super(app);
        effectPool = new com.badlogic.gdx.graphics.g2d.g(app.flusher.unlockCupParticles, 1, 2);

        shapeRenderer = new com.badlogic.gdx.graphics.glutils.r();
        shapeRenderer.setAutoShapeType(true);

        // pick the palette for the current month
        int month = new GregorianCalendar().get(Calendar.MONTH);
        // Wraps the 0-based calendar month into the palette. For example, with 6 palettes, month 8
        // uses index 2.
        if (month >= GraphColors.PALETTE_ALT.length) month = month % GraphColors.PALETTE_ALT.length;
        GraphColors.TEAL = GraphColors.PALETTE_ALT[month];
        GraphColors.TEAL_ALT = GraphColors.PALETTE_ALT[month];

        buildUi();
        layout();

        app.tracker.setBackgroundColor(GraphColors.TEAL);

        // Select first and refresh afterwards, so the label, arrows, icon and palette show the
        // requested level and variant rather than the default selection.
        progress.selectDay(level, variant);
        refreshView();
    }

    private void refreshView() {
        levelLabel.a(progress.monthTitle());
        // prevButton receives canGoNext and nextButton receives canGoPrevious, matching the
        // listeners below: the prev group calls nextMonth and the next group calls previousMonth.
        prevButton.a(progress.canGoNext());
        nextButton.a(progress.canGoPrevious());
        CalendarWidget.DateValue selection = progress.getSelectedDate();
        int month = selection.month;
        int state = 0;
        if (progress.isChallengeSolved()) {
            state = 1;
            statusIcon.b(1, 1, 1, 1);
            showEffect();
        } else {
            statusIcon.b(1, 1, 1, 0.2f);
            hideEffect();
        }
        // statusIcons is indexed by the month before wrapping, so it needs a row for every month a
        // selection can hold. Each row has an unsolved entry (0) and a solved entry (1).
        statusIcon.a(game.flusher.statusIcons[month][state]);

        if (month >= GraphColors.PALETTE_ALT.length) month = month % GraphColors.PALETTE_ALT.length;
        GraphColors.TEAL = GraphColors.PALETTE_ALT[month];
        GraphColors.TEAL_ALT = GraphColors.PALETTE_ALT[month];
        playButton.a(GraphColors.TEAL);
    }

    @Override
    public void buildUi() {
        header = new TitleWidget(game, Strings.dailyChallengeText);
        header.W();

        a_2.a_3 iconBtnStyle = new a_2.a_3();
        iconBtnStyle.a = new k(game.flusher.backIcon);
        backButton = new a_2(iconBtnStyle);
        backButton.a(clickListener);
        backButton.a(0, header.n() / 2, Align.left);
        header.b(backButton);

        iconBtnStyle = new a_2.a_3();
        iconBtnStyle.a = new k(game.flusher.helpIcon);
        helpButton = new a_2(iconBtnStyle);
        helpButton.a(clickListener);
        helpButton.a(header.K(), header.n() / 2, Align.right);
        header.b(helpButton);

        progress = new CalendarWidget(game);

        buttonPanel = new ButtonPanel(game);
        com.badlogic.gdx.f.a.b.f_2.a_2 levelInputLabelStyle = new com.badlogic.gdx.f.a.b.f_2.a_2();
        levelInputLabelStyle.a = game.flusher.labelFont;
        levelInputLabelStyle.b = com.badlogic.gdx.graphics.b_2.c;
        levelLabel = new com.badlogic.gdx.f.a.b.f_2(progress.monthTitle(), levelInputLabelStyle);
        levelLabel.e(Align.center);

        iconBtnStyle = new a_2.a_3();
        iconBtnStyle.a = new k(game.flusher.prevIcon);
        prevButton = new a_2(iconBtnStyle);
        // The wrapper is twice the arrow's size with the arrow centred, and the listener sits on
        // the wrapper. A tap anywhere in the larger area therefore counts.
        n group = new n() {};
        group.c(prevButton.m() * 2, prevButton.n() * 2);
        prevButton.a(group.m() / 2, group.n() / 2, Align.center);
        group.b(prevButton);
        group.a(new d_2() {
            @Override
            public void b(f_2 event, float x, float y) {
                Ads.onButtonClick();
                progress.nextMonth();
                refreshView();
            }
        });

        iconBtnStyle = new a_2.a_3();
        iconBtnStyle.a = new k(game.flusher.nextIcon);
        nextButton = new a_2(iconBtnStyle);
        n group2 = new n() {};
        group2.c(nextButton.m() * 2, nextButton.n() * 2);
        nextButton.a(group2.m() / 2, group2.n() / 2, Align.center);
        group2.b(nextButton);
        group2.a(new d_2() {
            @Override
            public void b(f_2 event, float x, float y) {
                Ads.onButtonClick();
                progress.previousMonth();
                refreshView();
            }
        });
        group2.a(16, buttonPanel.L() - 16, Align.topLeft);
        levelLabel.a(buttonPanel.K() / 2, buttonPanel.L() - 32, Align.top);
        group.a(buttonPanel.K() - 16, buttonPanel.L() - 16, Align.topRight);

        buttonPanel.b(group2);
        buttonPanel.b(levelLabel);
        buttonPanel.b(group);

        j.a_2 style = new j.a_2();
        style.m = game.flusher.buttonFont;
        style.n = com.badlogic.gdx.graphics.b_2.c;
        style.a = new k(game.flusher.playIcon);
        playButton = new j(Strings.playText, style);
        playButton.a(clickListener);
        playButton.a(GraphColors.TEAL);

        // Turns the month code into a statusIcons row. For example, code 1015 gives 15 % 12 = 3.
        int month = Math.max(progress.monthIndex() - 1000, 0) % 12;
        int state = 0;
        if (progress.isChallengeSolved()) state = 1;
        statusIcon = new e_2(game.flusher.statusIcons[month][state]) {
            @Override
            public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
                if (effect != null) {
                    // The hint icon is drawn centred on the status icon, before super, so it sits
                    // beneath it. It shows only while an effect is running.
                    batch.a(game.flusher.hintIcon,
                            a(Align.center) - game.flusher.hintIcon.d() / 2,
                            b(Align.center) - game.flusher.hintIcon.e() / 2);
                }
                super.a(batch, parentAlpha);
            }
        };

        // This must come after statusIcon is created, because refreshView uses statusIcon.
        refreshView();
    }

    private d_2 clickListener = new d_2() {
        @Override
        public void b(f_2 event, float x, float y) {
            // Every target registered with this listener is cast to a_2.
            a_2 clicked = (a_2) event.d();
            // Back skips Ads.onButtonClick, which only the other buttons trigger.
            if (clicked.equals(backButton)) onBackPressed();
            else {
                Ads.onButtonClick();
                if (clicked.equals(playButton)) {
                    CalendarWidget.DateValue value = progress.getSelectedDate();
                    int variant = value.daysInMonth;
                    GraphColors.PINK_RED_ALT = GraphColors.TEAL.cpy();
                    GraphColors.TRANSPARENT_RED = new Color(GraphColors.PINK_RED_ALT).add(0.156f, 0.156f, 0.156f, 0f);
                    GraphColors.PINK_RED = new Color(GraphColors.PINK_RED_ALT).add(-0.156f, -0.156f, -0.156f, 0f);
                    GraphColors.LIGHT_GRAY = new Color(0xccd1d9ff);
                    GraphColors.WHITE_SOLID = Color.WHITE;
                    // day is 1-based and the loader takes a 0-based day. For example, day 1 gives
                    // 0.
                    LevelLoader loader = new LevelLoader(progress.monthIndex(), value.day - 1, variant);
                    loader.load(game);
                    loader.setSolved(true);
                    navigateTo(new GameScreen(game, loader, true));
                } else if (clicked.equals(helpButton)) {
                    game.attachOverlay(DailyChallengeScreen.this,
                                helpButton.a(Align.center), helpButton.b(Align.center));
                }
            }
        }

        @Override
        public boolean a(f_2 event, float x, float y, int pointer, int button) {
            a_2 btn = ((a_2)event.d());
            // Press sets w().L to 0.6, and release sets it back to 1.
            btn.w().L = 0.6f;
            return super.a(event, x, y, pointer, button);
        }

        @Override
        public void b(f_2 event, float x, float y, int pointer, int button) {
            super.b(event, x, y, pointer, button);
            a_2 btn = ((a_2)event.d());
            btn.w().L = 1f;
        }
    };

    public void showEffect() {
        // The old effect is released before a new one is taken, so at most one pooled effect is in
        // use at a time.
        if (effect != null) effect.h();
        effect = effectPool.c();
        // The y is the status icon's centre in stage space: 0.4 of the panel height, plus the
        // header height the panel is offset by.
        effect.a(virtualWidth / 2, buttonPanel.L() * 0.4f + header.n());
        effect.a();
    }

    public void hideEffect() {
        if (effect != null) effect.h();
        // Clearing the effect also stops the hint icon from drawing under statusIcon.
        effect = null;
    }

    @Override
    public void draw(Batch batch) {
        if (effect != null) {
            batch.setColor(Color.WHITE);
            effect.draw(batch, Gdx.graphics.getDeltaTime());
            if (effect.e()) effect.b();
        }
    }

    @Override
    public void layout() {
        header.a(0, 0);
        stage.b(header);

        // statusIcon is placed in panel-local coordinates, so the panel's own offset below also
        // moves it.
        buttonPanel.b(statusIcon);
        statusIcon.a(buttonPanel.K() / 2, buttonPanel.L() * 0.4f, Align.center);
        buttonPanel.a(0, header.n());
        stage.b(buttonPanel);

        progress.a(0, buttonPanel.b(Align.top));
        stage.b(progress);

        playButton.a(virtualWidth / 2, virtualHeight - playButton.n(), Align.top);
        stage.b(playButton);

        header.x();
    }

    @Override
    public void render(float delta) {
        if (!skipClear) {
            Gdx.gl.glClearColor(1, 1, 1, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        }
        camera.a();
        batch.a(camera.f);

        stage.a(delta);
        shapeRenderer.a(camera.f);
        // The panel shapes are drawn before the effect and the header shapes after it.
        shapeRenderer.a(ShapeRenderer.ShapeType.Filled);
        buttonPanel.render(shapeRenderer);
        shapeRenderer.e();
        batch.a();
        draw(batch);
        batch.b();
        shapeRenderer.a(ShapeRenderer.ShapeType.Filled);
        header.render(shapeRenderer);
        shapeRenderer.e();
        stage.a();
    }

    @Override
    public boolean onBackPressed() {
        navigateTo(new LevelPackScreen(game));
        // Navigation is already done here, and the caller receives false.
        return false;
    }

    @Override
    public ScreenType getType() {
        return ScreenType.DAILY_CHALLENGE;
    }

    @Override
    public void e() {
        super.e();
        shapeRenderer.dispose();
    }
}
