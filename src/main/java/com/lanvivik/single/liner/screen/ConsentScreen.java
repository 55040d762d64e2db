/*
 * Shows the consent panel on a white background and waits for the player to accept. buildUi
 * creates the panel, wrapped text labels, three underlined labels that open URLs, and the accept
 * button. layout stacks the texts in a vertical group centred in the panel, puts the button past
 * the group, adds a divider and centres the panel on the stage. Accepting stores the
 * granted_consent flag, tells game.host that consent is granted, logs the click and posts the
 * onAccept runnable given to the constructor. Back does nothing, so that runnable is the only exit
 * this class provides.
 */
package com.lanvivik.single.liner.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.lanvivik.single.liner.AppInfo;
import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.Strings;
import com.lanvivik.single.liner.graph.GraphColors;
import com.lanvivik.single.liner.util.Prefs;

public class ConsentScreen extends BaseScreen {

    private WidgetGroup root;
    private ShapeRenderer shapeRenderer;

    private TextButton acceptButton;
    private Label titleLabel;
    private Label subtitleLabel;
    private Label andLabel;
    private Label proceedLabel;
    private Label noteLabel;
    private Label partnersLabel;
    private Label privacyButton;
    private Label termsButton;
    private Runnable onAccept;

    public ConsentScreen(final LinerGame game, Runnable onAccept) {
        super(game);
        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setAutoShapeType(true);

        // onAccept is kept and runs only after an accept click. buildUi and layout then run in
        // that order, because layout places the actors that buildUi made.
        this.onAccept = onAccept;

        buildUi();
        layout();
    }

    @Override
    public void buildUi() {

        // The panel draws consentPanelRegion with its alpha times the parent's and restores the
        // batch color before drawing its children. It reports the region's size as its preferred
        // size, which the labels' width overrides read.
        root = new WidgetGroup() {
            @Override
            public void draw(Batch batch, float alpha) {

                float packedColor = batch.getPackedColor();

                float finalAlpha = getColor().a * alpha;

                batch.setColor(1f, 1f, 1f, finalAlpha);

                batch.draw(game.assets.consentPanelRegion,
                        getX(), getY(), getOriginX(), getOriginY(),
                        getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());

                batch.setPackedColor(packedColor);

                super.draw(batch, alpha);
            }

            @Override
            public float getPrefWidth() {
                return game.assets.consentPanelRegion.getWidth();
            }

            @Override
            public float getPrefHeight() {
                return game.assets.consentPanelRegion.getHeight();
            }
        };

        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.up = new SpriteDrawable(game.assets.acceptButtonRegion);
        buttonStyle.font = game.assets.bodyFont;

        acceptButton = new TextButton(Strings.acceptText, buttonStyle);
        acceptButton.setOrigin(acceptButton.getWidth() / 2, acceptButton.getHeight() / 2);

        acceptButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // The flag is written and consent is granted before onAccept is handed on, so the
                // stored flag comes before whatever onAccept does.
                Prefs.putBoolean("granted_consent", true);
                game.host.setConsentGranted(true);

                game.host.logEvent(getType().name() + "_btn_accept");
                // postRunnable hands onAccept to the main loop thread to run at a later step,
                // rather than running it inside this click handler.
                Gdx.app.postRunnable(onAccept);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The button is tinted while pressed and set back to the normal tint after
                // super.touchUp.
                acceptButton.setColor(GraphColors.BUTTON_TEXT_DOWN);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                acceptButton.setColor(GraphColors.BUTTON_TEXT);
            }
        });

        Label.LabelStyle headerStyle = new Label.LabelStyle(game.assets.headerFont, Color.BLACK);
        // Wrapped labels report 80% of the panel's preferred width, so their text wraps there and
        // pack gives them a height that fits the wrapped lines; a 600-wide panel wraps at 480.
        titleLabel = new Label(Strings.welcomeText, headerStyle) {
            @Override
            public float getPrefWidth() {
                return root.getPrefWidth() * 0.8f;
            }
        };

        titleLabel.setWrap(true);
        titleLabel.setAlignment(Align.center);
        titleLabel.pack();

        Label.LabelStyle labelStyle = new Label.LabelStyle(game.assets.bodyFont, Color.BLACK);
        subtitleLabel = new Label(Strings.consentAcceptText, labelStyle) {
            @Override
            public float getPrefWidth() {
                return root.getPrefWidth() * 0.8f;
            }
        };

        subtitleLabel.setWrap(true);
        subtitleLabel.setAlignment(Align.center);

        subtitleLabel.pack();

        andLabel = new Label(Strings.consentAndText, labelStyle);
        proceedLabel = new Label(Strings.consentProceedText, labelStyle);

        // The text %empty% means there is no proceed text. The label is blanked but still added to
        // the stack in layout.
        if (Strings.consentProceedText.equals("%empty%")) {
            proceedLabel.setText("");
        }

        // Both link labels and the partners label use this same color.
        Label.LabelStyle linkStyle = new Label.LabelStyle(game.assets.bodyFont, new Color(0x2A6C8BFF));

        // This label shows termsText but opens policyUrl. termsButton below shows policyText and
        // opens termsUrl.
        privacyButton = new Label(Strings.termsText, linkStyle) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                // The underline is drawn after the text, so it appears over the label.
                super.draw(batch, parentAlpha);

                // The underline is a strip of pixelRegion as wide as the label and twice the
                // region's height, placed 7 units below the label's top edge, with the label's
                // scale and rotation.
                batch.draw(game.assets.pixelRegion,
                        getX(), getY(Align.top) - 7,
                        getOriginX(), getOriginY(), getWidth(), game.assets.pixelRegion.getHeight() * 2,
                        getScaleX(), getScaleY(), getRotation());
            }
        };

        privacyButton.setAlignment(Align.center);

        privacyButton.pack();
        privacyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                Gdx.net.openURI(LinerGame.policyUrl);
            }
        });

        termsButton = new Label(Strings.policyText, linkStyle) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                super.draw(batch, parentAlpha);

                batch.draw(game.assets.pixelRegion,
                        getX(), getY(Align.top) - 7,
                        getOriginX(), getOriginY(), getWidth(), game.assets.pixelRegion.getHeight() * 2,
                        getScaleX(), getScaleY(), getRotation());

            }
        };

        termsButton.setAlignment(Align.center);

        termsButton.pack();

        termsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI(LinerGame.termsUrl);
            }
        });

        Label.LabelStyle noteStyle = new Label.LabelStyle(game.assets.smallFont, new Color(0x4F4F4FFF));

        // The width override returns 80% of root.getPrefWidth(), the same as the title and subtitle labels.
        noteLabel = new Label(Strings.consentNoteText, noteStyle) {
            @Override
            public float getPrefWidth() {
                return root.getPrefWidth() * 0.8f;
            }
        };
        noteLabel.setAlignment(Align.center);
        // The note text is drawn at 90% size; with wrap on, pack sizes the label for the wrapped
        // lines.
        noteLabel.setFontScale(0.9f);
        noteLabel.setWrap(true);

        noteLabel.pack();

        Label.LabelStyle partnersStyle = new Label.LabelStyle(game.assets.smallFont, new Color(0x2A6C8BFF));
        partnersLabel = new Label(Strings.consentPartnersText, partnersStyle) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                super.draw(batch, parentAlpha);

                // A thinner underline than the links: one region height, 5 units below the top
                // edge.
                batch.draw(game.assets.pixelRegion,
                        getX(), getY(Align.top) - 5,
                        getOriginX(), getOriginY(), getWidth(), game.assets.pixelRegion.getHeight(),
                        getScaleX(), getScaleY(), getRotation());

            }
        };
        partnersLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI(LinerGame.partnersUrl);
            }
        });
        // partnersLabel is not packed here; the vertical group sizes it from its preferred size
        // during layout.
        partnersLabel.setFontScale(0.9f);
    }

    @Override
    public void layout() {
        root.pack();

        if (AppInfo.testMode) {
            root.setScale(0.6f);
        }

        VerticalGroup messagesTable = new VerticalGroup();
        // With spacing 0, the empty actors of height 30 and 40 below are the only fixed gaps: one
        // between the title and the subtitle, one between the proceed text and the note. padBottom
        // adds 30 more.
        messagesTable.reverse();
        messagesTable.space(0);
        messagesTable.padBottom(30);
        messagesTable.align(Align.center);

        messagesTable.addActor(titleLabel);
        Actor separator = new Actor();
        separator.setHeight(30);
        messagesTable.addActor(separator);
        messagesTable.addActor(subtitleLabel);
        messagesTable.addActor(privacyButton);
        messagesTable.addActor(andLabel);
        messagesTable.addActor(termsButton);
        messagesTable.addActor(proceedLabel);
        Actor separator2 = new Actor();
        separator2.setHeight(40);
        messagesTable.addActor(separator2);
        messagesTable.addActor(noteLabel);
        messagesTable.addActor(partnersLabel);

        messagesTable.pack();

        // The group is centred in the panel. getWidth and getHeight equal the panel's preferred
        // size because root.pack ran first.
        messagesTable.setPosition(root.getWidth() / 2, root.getHeight() / 2, Align.center);
        root.addActor(messagesTable);

        // The button is placed 2.3 button heights short of the panel's preferred height, unless
        // that is lower than 0.7 button heights past the group's top edge. A 900-high panel and an
        // 80-high button give 716; with the group's top at 750 the floor is 806, so 806 is used.
        float minAcceptY = messagesTable.getY(Align.top) + acceptButton.getHeight() * 0.7f;
        float acceptY = Math.max(minAcceptY, root.getPrefHeight() - acceptButton.getPrefHeight() * 2.3f);
        acceptButton.setPosition(root.getPrefWidth() / 2, acceptY, Align.bottom);
        root.addActor(acceptButton);

        //this should be rendered above
        Image divider = new Image(game.assets.dividerRegion);
        // Placed at the table's getY() value and added after the table and the button, so it comes
        // last among root's children.
        divider.setPosition(root.getPrefWidth() / 2, messagesTable.getY(), Align.top);
        root.addActor(divider);

        stage.addActor(root);
        // Centres the panel on the virtual screen, allowing for the 0.6 test-mode scale. Unlike
        // the level pack panel, it has no offset and no entrance animation.
        root.setPosition(virtualWidth / 2 - root.getWidth() / 2f * root.getScaleX(),
                virtualHeight / 2 - root.getHeight() / 2f * root.getScaleY());

    }

    @Override
    public void render(float delta) {

        // Clears to opaque white each frame; no other screen is drawn underneath this one.
        Gdx.gl.glClearColor(1f, 1f, 1f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        shapeRenderer.setProjectionMatrix(camera.combined);

        camera.update();
        // The batch takes the camera's matrix so that the test-mode background below lines up with
        // the stage.
        batch.setProjectionMatrix(camera.combined);

        stage.act(delta);

        if (AppInfo.testMode) {
            // In test mode the background fills the virtual height and is centred horizontally. It
            // is drawn before the stage so the panel lies on top. A 640-high region on a 1280
            // virtual height gives scale 2, so a 400-wide region is drawn 800 wide.
            float scale = virtualHeight / game.assets.backgroundRegion.getHeight();

            batch.begin();
            batch.setColor(Color.WHITE);
            batch.draw(game.assets.backgroundRegion,
                    virtualWidth / 2 - (game.assets.backgroundRegion.getWidth() * scale / 2),
                    virtualHeight / 2 - (game.assets.backgroundRegion.getHeight() * scale / 2),
                    game.assets.backgroundRegion.getWidth() * scale,
                    game.assets.backgroundRegion.getHeight() * scale);
            batch.end();
        }

        stage.draw();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public ScreenType getType() {
        return ScreenType.CONSENT_SCREEN;
    }

    @Override
    public void dispose() {
        super.dispose();
        // This screen creates the shape renderer and releases it here, after the base class has
        // been disposed.
        shapeRenderer.dispose();
    }
}
