package com.lanvivik.single.liner.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.b.f_2;
import com.badlogic.gdx.f.a.b.j;
import com.badlogic.gdx.f.a.b.l;
import com.badlogic.gdx.f.a.b.n;
import com.badlogic.gdx.f.a.c.d_2;
import com.badlogic.gdx.f.a.c.k;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.lanvivik.single.liner.AppInfo;
import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.Strings;
import com.lanvivik.single.liner.graph.GraphColors;
import com.lanvivik.single.liner.util.Ads;
import java.util.HashMap;

/**
 * Modal offer to buy a level pack, drawn over the screen that was active when it opened, with a
 * dimming overlay between them.
 */
public class BuyLevelPackScreen extends BaseScreen {

    private n root;

    private f_2 titleLabel;
    private f_2 subtitleLabel;

    private j buyButton;
    private j cancelButton;
    private com.badlogic.gdx.graphics.glutils.r shapeRenderer;

    private float dimAlpha;
    private String titleText;
    private String subtitleText;
    private int levelIndex;

    public BuyLevelPackScreen(LinerGame game, int levelIndex) {
        super(game);

        this.levelIndex = levelIndex;
        this.titleText = Strings.buyLevelPackText;

        subtitleText = Strings.lockedText;

        // Only the first %s1 and %s2 are replaced. For levelIndex 4, %s1 becomes 5 and %s2 becomes
        // 4.
        titleText = titleText.replaceFirst("%s1", "" + (levelIndex + 1));
        titleText = titleText.replaceFirst("%s2", "" + levelIndex);

        shapeRenderer = new com.badlogic.gdx.graphics.glutils.r();
        shapeRenderer.a(true);

        skipClear = true;

        // Captured before the UI is built. render() draws it under this screen each frame, and
        // onBackPressed() returns to it.
        previousScreen = game.getScreen();

        buildUi();
        layout();
    }
    @Override
    public void logMenuOpened() {
        super.logMenuOpened();

        HashMap<String, String> params = new HashMap<>();
        params.put("banner_shown_id", "level_pack_buy_"+(levelIndex+1));
        game.tracker.logEvent("IN_APP_BANNER_SHOWN", params, false);
    }
    @Override
    public void buildUi() {
        root = new n() {
            @Override
            public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float alpha) {

                float oldAlpha = batch.e();

                float finalAlpha = w().L * alpha;

                batch.a(1f, 1f, 1f, finalAlpha);

                batch.a(game.flusher.buyPanelRegion,
                        k(), l(), r(), s(),
                        m(), n(), t(), u(), v());

                batch.a(oldAlpha);

                super.a(batch, alpha);
            }

            @Override
            public float K() {
                return game.flusher.buyPanelRegion.d();
            }

            @Override
            public float L() {
                return game.flusher.buyPanelRegion.e();
            }
        };

        root.c(1);

        // titleLabel shows lockedText, and subtitleLabel shows the formatted buy text.
        titleLabel = new f_2(subtitleText,
                new f_2.a_2(game.flusher.bodyFont, Color.WHITE));

        titleLabel.d(titleLabel.m() / 2f, titleLabel.n() / 2f);
        titleLabel.e(1);

        subtitleLabel = new f_2(titleText,
                new f_2.a_2(game.flusher.titleFont, Color.BLACK)) {
            @Override
            public float K() {
                return game.flusher.buyPanelRegion.d() * 0.9f;
            }
        };

        subtitleLabel.c(true);
        subtitleLabel.d(titleLabel.m() / 2f, titleLabel.n() / 2f);
        subtitleLabel.e(1);

        j.a_2 buyStyle = new j.a_2();
        buyStyle.a = new k(game.flusher.buttonRegion);
        buyStyle.m = game.flusher.bodyFont;
        buyStyle.n = GraphColors.BUTTON_TEXT;
        buyStyle.o = GraphColors.BUTTON_TEXT_DOWN;

        // The price comes from sessionIds by level index; an index past its end shows 0.99
        // instead.
        String text = Strings.playNowText +" $";
        if(levelIndex < LinerGame.sessionIds.length){
            text += LinerGame.sessionIds[levelIndex];
        } else {
            text += "0.99";
        }
        buyButton = new j(text, buyStyle);
        buyButton.c(true);
        buyButton.d(buyButton.m() / 2f, buyButton.n() / 2f);

        buyButton.a(new d_2() {
            @Override
            public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y) {
                // The screen is closed before the click events are sent.
                onBackPressed();

                game.tracker.logEvent(getType().name() + "_btn_buy_lp");
                game.resultListener.trackEvent(LinerGame.hintTexts[levelIndex], ""+levelIndex);
                HashMap<String, String> params = new HashMap<>();
                params.put("banner_clicked_id", "level_pack_buy_"+(levelIndex+1));
                game.tracker.logEvent("IN_APP_BANNER_CLICKED", params, false);
            }

            @Override
            public boolean a(com.badlogic.gdx.f.a.f_2 event, float x, float y, int pointer, int button) {
                buyButton.a(GraphColors.BUTTON_TEXT_DOWN);
                return super.a(event, x, y, pointer, button);
            }

            @Override
            public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y, int pointer, int button) {
                super.b(event, x, y, pointer, button);
                buyButton.a(GraphColors.BUTTON_TEXT);
            }
        });

        j.a_2 cancelStyle = new j.a_2();
        cancelStyle.m = game.flusher.titleFont;
        cancelStyle.n = GraphColors.CANCEL_TEXT;
        cancelStyle.o = GraphColors.CANCEL_TEXT_DOWN;

        cancelButton = new j(Strings.cancelText, cancelStyle);
        cancelButton.a(new d_2() {
            @Override
            public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y) {
                onBackPressed();

                game.tracker.logEvent(getType().name() + "_btn_cancel");
            }
        });
        cancelButton.d(cancelButton.m() / 2f, cancelButton.n() / 2f);
    }

    @Override
    public void layout() {
        root.W();

        if (AppInfo.testMode) {
            root.f(0.6f);
        }
        // Spare height for padding is 74% of the panel minus the three rows, split in six. A
        // 1000-high panel with rows of 200, 100 and 60 gives (740 - 360) / 6 = 63.3. It goes
        // negative when the rows exceed 74%.
        float temp = root.L() * 0.74f;
        temp = temp - cancelButton.n() - buyButton.n() - subtitleLabel.n();

        float space = temp / 6f;

        l messagesTable = new l();
        messagesTable.I();
        messagesTable.b(subtitleLabel);
        messagesTable.b(buyButton);
        messagesTable.b(cancelButton);

        messagesTable.i(space);
        messagesTable.k(space);
        messagesTable.j(space);

        messagesTable.W();

        messagesTable.c(true);

        titleLabel.a(root.K() / 2, root.L() * 0.13f, 1);
        messagesTable.a(root.K() / 2, root.L() * 0.62f, 1);

        root.b(titleLabel);
        root.b(messagesTable);

        stage.b(root);
        root.b(1f, 1f, 1f, 0f);

        // Centred on the virtual screen, then shifted up by 30; this offset pairs with the -30
        // passed to the action below.
        root.a(virtualWidth / 2 - root.m() / 2f * root.t(),
                virtualHeight / 2 - root.n() / 2f * root.u() + 30);

        root.a(
                a_2.b(
                        a_2.b(
                                a_2.b(0f, -30f, 0.3f, Interpolation.circleOut),
                                a_2.b(0.3f))
                ));

        titleLabel.b(1f, 1f, 1f, 0f);
        titleLabel.a(a_2.a(a_2.c(0.1333f),
                a_2.c(a_2.b(0.4f))
        ));

        subtitleLabel.b(1f, 1f, 1f, 0f);
        subtitleLabel.a(a_2.a(a_2.c(0.1333f),
                a_2.c(a_2.b(0.4f))
        ));

        buyButton.f(0.9f);
        buyButton.a(new Color(1, 1, 1, 0));
        buyButton
                .a(a_2.a(a_2.c(0.466f),
                        a_2.b(
                                a_2.b(0.3f),
                                a_2.b(1, 1, 0.3f))));

        cancelButton.f(0.9f);
        cancelButton.a(new Color(1, 1, 1, 0));

        cancelButton
                .a(a_2.a(a_2.c(0.6f),
                        a_2.b(a_2.b(0.3f),
                                a_2.b(1, 1, 0.3f))));
    }

    @Override
    public void render(float delta) {

        // Drawn first so the overlay and the panel land on top of it.
        previousScreen.render(delta);

        shapeRenderer.a(camera.f);

        // fade in the dark overlay over the previous screen
        if (dimAlpha < 0.49f) {
            // Moves a fixed fraction toward 0.5 each frame, so the fade speed depends on frame
            // rate. The else branch pins the value once it reaches 0.49.
            dimAlpha = Interpolation.pow2Out.apply(dimAlpha, 0.5f, 0.1f);
        } else {
            dimAlpha = 0.5f;
        }

        // Blending is on only for the overlay fill, so its alpha darkens the previous screen. It
        // is turned off again before super.render().
        Gdx.gl.glEnable(GL20.GL_BLEND);

        shapeRenderer.a(batch.i());
        shapeRenderer.a(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.a(0, 0, 0, dimAlpha);
        shapeRenderer.b(0f, 0f, virtualWidth, virtualHeight);
        shapeRenderer.e();

        Gdx.gl.glDisable(GL20.GL_BLEND);

        super.render(delta);
    }

    @Override
    public boolean onBackPressed() {

        // The interstitial is requested on every close, because the back, cancel and buy paths all
        // come through here.
        Ads.onButtonClick();
        navigateTo(previousScreen);

        return false;
    }

    @Override
    public ScreenType getType() {
        return ScreenType.BUY_LEVELPACK_SCREEN;
    }

    @Override
    public void e() {
        super.e();
        shapeRenderer.dispose();
    }
}
