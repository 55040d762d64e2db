package com.lanvivik.single.liner.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.b.e_2;
import com.badlogic.gdx.f.a.b.f_2;
import com.badlogic.gdx.f.a.b.j;
import com.badlogic.gdx.f.a.b.l;
import com.badlogic.gdx.f.a.b.n;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.c.d_2;
import com.badlogic.gdx.f.a.c.k;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.lanvivik.single.liner.AppInfo;
import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.Strings;
import com.lanvivik.single.liner.graph.GraphColors;
import com.lanvivik.single.liner.util.Prefs;

/**
 * First-run consent panel over a white background. In this class, only the accept button leaves
 * it, by running onAccept.
 */
public class ConsentScreen extends BaseScreen {

    private n root;
    private com.badlogic.gdx.graphics.glutils.r shapeRenderer;

    private j acceptButton;
    private f_2 titleLabel;
    private f_2 subtitleLabel;
    private f_2 gdprLabel;
    private f_2 cookieLabel;
    private f_2 checkLabel;
    private f_2 linkLabel;
    private f_2 privacyButton;
    private f_2 termsButton;
    private Runnable onAccept;

    public ConsentScreen(final LinerGame game, Runnable onAccept) {
        super(game);
        shapeRenderer = new com.badlogic.gdx.graphics.glutils.r();
        shapeRenderer.a(true);

        this.onAccept = onAccept;

        buildUi();
        layout();
    }

    @Override
    public void buildUi() {

        root = new n() {
            @Override
            public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float alpha) {

                float oldAlpha = batch.e();

                float finalAlpha = w().L * alpha;

                batch.a(1f, 1f, 1f, finalAlpha);

                batch.a(game.flusher.consentPanelRegion,
                        k(), l(), r(), s(),
                        m(), n(), t(), u(), v());

                batch.a(oldAlpha);

                super.a(batch, alpha);
            }

            @Override
            public float K() {
                return game.flusher.consentPanelRegion.d();
            }

            @Override
            public float L() {
                return game.flusher.consentPanelRegion.e() * 1.0f;
            }
        };

        j.a_2 buttonStyle = new j.a_2();
        buttonStyle.a = new k(game.flusher.acceptButtonRegion);
        buttonStyle.m = game.flusher.bodyFont;

        acceptButton = new j(Strings.acceptText, buttonStyle);
        acceptButton.d(acceptButton.m() / 2, acceptButton.n() / 2);

        acceptButton.a(new d_2() {
            @Override
            public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y) {

                // The flag is written and music is enabled before onAccept is handed on, so the
                // stored flag comes before whatever onAccept does.
                Prefs.putBoolean("granted_consent", true);
                game.tracker.setMusicEnabled(true);

                game.tracker.logEvent(getType().name() + "_btn_accept");
                Gdx.app.postRunnable(onAccept);
            }

            @Override
            public boolean a(com.badlogic.gdx.f.a.f_2 event, float x, float y, int pointer, int button) {
                acceptButton.a(GraphColors.BUTTON_TEXT_DOWN);
                return super.a(event, x, y, pointer, button);
            }

            @Override
            public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y, int pointer, int button) {
                super.b(event, x, y, pointer, button);
                acceptButton.a(GraphColors.BUTTON_TEXT);
            }
        });

        f_2.a_2 headerStyle = new f_2.a_2(game.flusher.headerFont, Color.BLACK);
        titleLabel = new f_2(Strings.welcomeText, headerStyle) {
            @Override
            public float K() {
                return root.K() * 0.8f;
            }
        };

        titleLabel.c(true);
        titleLabel.e(1);
        titleLabel.H();

        f_2.a_2 labelStyle = new f_2.a_2(game.flusher.bodyFont, Color.BLACK);
        subtitleLabel = new f_2(Strings.consentAcceptText, labelStyle) {
            @Override
            public float K() {
                return root.K() * 0.8f;
            }
        };

        subtitleLabel.c(true);
        subtitleLabel.e(1);

        subtitleLabel.H();

        gdprLabel = new f_2(Strings.consentAndText, labelStyle);
        cookieLabel = new f_2(Strings.consentProceedText, labelStyle);

        // %empty% in the strings marks a line to hide. The label stays in the table with no text,
        // so the row order does not change.
        if (Strings.consentProceedText.equals("%empty%")) {
            cookieLabel.a("");
        }

        // Packed RGBA colour; the trailing FF byte makes it opaque.
        f_2.a_2 linkStyle = new f_2.a_2(game.flusher.bodyFont, new Color(0x2A6C8BFF));

        // This label shows termsText but opens policyUrl. termsButton below shows policyText and
        // opens termsUrl.
        privacyButton = new f_2(Strings.termsText, linkStyle) {
            @Override
            public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
                // The check icon is drawn after the text, so it appears over the label.
                super.a(batch, parentAlpha);

                batch.a(game.flusher.checkIcon,
                        k(), b(2) - 7,
                        r(), s(), m(), game.flusher.checkIcon.e() * 2,
                        t(), u(), v());
            }
        };

        privacyButton.e(1);

        privacyButton.H();
        privacyButton.a(new d_2() {
            @Override
            public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y) {

                Gdx.net.openURI(LinerGame.policyUrl);
            }
        });

        termsButton = new f_2(Strings.policyText, linkStyle) {
            @Override
            public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
                super.a(batch, parentAlpha);

                batch.a(game.flusher.checkIcon,
                        k(), b(2) - 7,
                        r(), s(), m(), game.flusher.checkIcon.e() * 2,
                        t(), u(), v());

            }
        };

        termsButton.e(1);

        termsButton.H();

        termsButton.a(new d_2() {
            @Override
            public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y) {
                Gdx.net.openURI(LinerGame.termsUrl);
            }
        });

        f_2.a_2 labelStyle2 = new f_2.a_2(game.flusher.smallFont, new Color(0x4F4F4FFF));

        // The width override returns 80% of root.K(), the same as the title and subtitle labels.
        checkLabel = new f_2(Strings.consentNoteText, labelStyle2) {
            @Override
            public float K() {
                return root.K() * 0.8f;
            }
        };
        checkLabel.e(1);
        checkLabel.i(0.9f);
        checkLabel.c(true);

        checkLabel.H();

        f_2.a_2 labelStyle3 = new f_2.a_2(game.flusher.smallFont, new Color(0x2A6C8BFF));
        linkLabel = new f_2(Strings.consentPartnersText, labelStyle3) {
            @Override
            public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
                super.a(batch, parentAlpha);

                batch.a(game.flusher.checkIcon,
                        k(), b(2) - 5,
                        r(), s(), m(), game.flusher.checkIcon.e(),
                        t(), u(), v());

            }
        };
        linkLabel.a(new d_2() {
            @Override
            public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y) {
                Gdx.net.openURI(LinerGame.partnersUrl);
            }
        });
        linkLabel.i(0.9f);
    }

    @Override
    public void layout() {
        root.W();

        if (AppInfo.testMode) {
            root.f(0.6f);
        }

        // Rows in order: title, 30 spacer, subtitle, the two links around the joining text,
        // proceed text, 40 spacer, note, partners link.
        l messagesTable = new l();
        messagesTable.I();
        messagesTable.i(0);
        messagesTable.k(30);
        messagesTable.e(1);

        messagesTable.b(titleLabel);
        b_2 separator = new b_2();
        separator.d(30);
        messagesTable.b(separator);
        messagesTable.b(subtitleLabel);
        messagesTable.b(privacyButton);
        messagesTable.b(gdprLabel);
        messagesTable.b(termsButton);
        messagesTable.b(cookieLabel);
        b_2 separator2 = new b_2();
        separator2.d(40);
        messagesTable.b(separator2);
        messagesTable.b(checkLabel);
        messagesTable.b(linkLabel);

        messagesTable.W();

        messagesTable.a(root.m() / 2, root.n() / 2, 1);
        root.b(messagesTable);

        // The accept button takes the larger of two heights: a table-based value plus 0.7 button
        // heights, or panel height minus 2.3 button heights. For example, with 500 versus 900 -
        // 2.3 × 100 = 670, it is placed at 670.
        float h = messagesTable.b(2) + acceptButton.n() * 0.7f;
        float accY = Math.max(h, root.L() - acceptButton.L() * 2.3f);
        acceptButton.a(root.K() / 2, accY, 4);
        root.b(acceptButton);

        //this should be rendered above
        e_2 divider = new e_2(game.flusher.dividerRegion);
        // Placed at the table's l() value and added after the table and the button, so it comes
        // last among root's children.
        divider.a(root.K() / 2, messagesTable.l(), 2);
        root.b(divider);

        stage.b(root);
        root.a(virtualWidth / 2 - root.m() / 2f * root.t(),
                virtualHeight / 2 - root.n() / 2f * root.u());

    }

    @Override
    public void render(float delta) {

        // Full white clear each frame; unlike the buy screen, nothing is drawn underneath.
        Gdx.gl.glClearColor(1f, 1f, 1f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        shapeRenderer.a(camera.f);

        camera.a();
        batch.a(camera.f);

        stage.a(delta);

        if (AppInfo.testMode) {
            // Test mode only: the background is scaled to the virtual height with its aspect kept.
            // A 360-wide, 640-high region on a 1280 screen gets scale 2 and is drawn 720 wide,
            // centred. A wider result overflows both sides.
            float scale = virtualHeight / game.flusher.backgroundRegion.e();

            batch.a();
            batch.a(1f, 1f, 1f, 1f);
            batch.a(game.flusher.backgroundRegion,
                    virtualWidth / 2 - (game.flusher.backgroundRegion.d() * scale / 2),
                    virtualHeight / 2 - (game.flusher.backgroundRegion.e() * scale / 2),
                    game.flusher.backgroundRegion.d() * scale,
                    game.flusher.backgroundRegion.e() * scale);
            batch.b();
        }

        stage.a();
    }

    @Override
    public boolean onBackPressed() {
        // Back does nothing here, so consent cannot be skipped with it.
        return false;
    }

    @Override
    public ScreenType getType() {
        return ScreenType.CONSENT_SCREEN;
    }

    @Override
    public void e() {
        super.e();
        shapeRenderer.dispose();
    }
}
