package com.lanvivik.single.liner;

import com.badlogic.gdx.a.a.o;
import com.badlogic.gdx.a.e_2;
import com.badlogic.gdx.f.a.c.k;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.f_2;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.graphics.m;
import com.lanvivik.single.liner.util.Logger;

/**
 * Holds every texture region, font and particle effect the screens draw, all taken from the common
 * atlas or generated at load time. The constructor must run before any static queue method,
 * because it creates the manager and the atlas parameter they use.
 */
public class GameAssets {
    public l consentPanelRegion;
    public l checkIcon;
    public l acceptButtonRegion, backgroundRegion,
            loadingBgIphone, spinnerTexture, logoTexture;
    public l removeAdBg, removeAdButton;
    public l arrowRegion;
    public l labelBackground;
    public l hintPointer, arrow, vertexRegion, badgeBackground;
    public l undoIcon, coinIcon, restartIcon, menuIcon, backIcon, challengeIcon,
            badgeRegion, nextIcon, prevIcon, energyBg,
            bonusBackground,
            timerIcon;
    public l shineRegion, rateBg,
            sdIcon, hdIcon, tipArrow,
            starRegion, buttonDrawable, medalNormal, medalDrawable, medalGlow, medalHighlight,
            panelRegion, dailyRedButton, sparkleRegion, rewardTexture, glowRegion,
            levelLock, challengeTexture, lockTexture,
            menuTexture, lockIcon;
    public l skipIcon;
    public l hintGlowRegion;
    public l tipCorner, tipBackground;
    //level selector
    public l skin;
    public l markTexture, badgeTexture, frameUnlockStar,
            levelSelector, backgroundTexture, frameLock, playIcon, hintIcon;
    public l[] patterns;
    public l[] unopenCovers;
    public k[][] statusIcons;

    public k winBg, winBigBg;
    public b_2 semiFont34, semiFont54, semiFont42, regularFont34, regularFont30,
            lightFont34, lightFont40, robotoFont;
    public com.badlogic.gdx.utils.a_2<b_2> fonts = new com.badlogic.gdx.utils.a_2<>();
    //particles
    public f_2 finishParticles, connectParticles, confettiParticles,
            dailyBonusParticles,
            unlockCupParticles, unlockPackParticles;
    // Names the screens also read: second names for regions above, regions looked up under
    // their own names, and fonts chosen by size.
    public l hintTexts, edgeTexture, buttonBackground, helpIcon, backTexture;
    public l[] statsTextures, levelTextures;
    public l dividerRegion, dialogBackground, panelTexture, buyPanelRegion, buttonRegion,
            rateButtonRegion, adIcon, winBackground, thumbnailFrame, solvedDayRegion,
            shineTexture, maskTexture;
    public b_2 titleFont, bodyFont, font, smallFont, mainFont, menuFont, textFont, headerFont,
            buttonFont, selectButtonFont, labelFont, badgeFont, timerFont, tipFont, levelFont,
            dayFont, futureDayFont, weekdayFont;
    // A pack's colour index wraps by the palette's length.
    public com.badlogic.gdx.graphics.Color[] levelPacks = com.lanvivik.single.liner.graph.GraphColors.PALETTE,
            packColors = com.lanvivik.single.liner.graph.GraphColors.PALETTE;

    /**
     * Queues the loading-screen atlas with the shared atlas parameter and then drives the manager
     * straight away. It needs the manager and parameter the constructor sets up.
     */
    public static void loadFontsFromManager(final LinerGame linerGame) {
        linerGame.assetManager.a("atlas/AtlasLoad.atlas", n.class, linerGame.atlasParameter);
        linerGame.assetManager.b();
    }

    /**
     * Only queues work. loadAssets later reads these same paths back. The useAtlasFonts test here
     * must match the one in loadAssets and dispose, or the .fnt files are read without being
     * queued, or unloaded without being loaded.
     */
    public static void queueCommonAssets(final LinerGame linerGame) {
        linerGame.assetManager.a("atlas/AtlasCommon.atlas", n.class, linerGame.atlasParameter);
        if (LinerGame.useAtlasFonts) {
            // One parameter object is shared by all three .fnt files, so they get identical
            // filtering settings.
            final com.badlogic.gdx.a.a.c_2.a_2 fontParameter = new com.badlogic.gdx.a.a.c_2.a_2();
            fontParameter.d = m.a_2.MipMapLinearLinear;
            fontParameter.e = m.a_2.Linear;
            fontParameter.c = true;
            fontParameter.b = true;
            linerGame.assetManager.a("fonts/atlases/semi54.fnt", b_2.class, fontParameter);
            linerGame.assetManager.a("fonts/atlases/regular34.fnt", b_2.class, fontParameter);
            linerGame.assetManager.a("fonts/atlases/light40.fnt", b_2.class, fontParameter);
        }
    }

    public GameAssets(final LinerGame linerGame) {
        linerGame.assetManager = new e_2();
        m.a(linerGame.assetManager);
        linerGame.atlasParameter = new o.a_2(true);
    }

    public boolean loadAssets(final LinerGame linerGame) {
        boolean loaded = false;
        // When the manager does not yet report the common atlas, it is driven first so the lookup
        // below can find it.
        if (!linerGame.assetManager.c("atlas/AtlasCommon.atlas")) {
            linerGame.assetManager.b();
        }
        final n atlas;
        try {
            atlas = linerGame.assetManager.a("atlas/AtlasCommon.atlas",
                    n.class);
        } catch (Exception e) {
            return loaded;
        }
        // Particle effects resolve their images from this same atlas, so it has to be fetched
        // first.
        loadParticles(atlas);
        vertexRegion = atlas.b("game_screen/dot");
        hintPointer = atlas.b("game_screen/hand");
        arrow = atlas.b("game_screen/arrow");
        badgeBackground = atlas.b("game_screen/but_circle");
        undoIcon = atlas.b("game_screen/but_undo");
        coinIcon = atlas.b("game_screen/but_hint");
        restartIcon = atlas.b("game_screen/but_replay");
        menuIcon = atlas.b("game_screen/but_more");
        backIcon = atlas.b("game_screen/but_back");
        skipIcon = atlas.b("game_screen/icon_skip");
        hintGlowRegion = atlas.b("game_screen/skip_highlight");
        tipBackground = atlas.b("game_screen/skip_plate_center");
        tipCorner = atlas.b("game_screen/skip_plate_circle");
        tipArrow = atlas.b("game_screen/skip_plate_corner");

        challengeIcon = atlas.b("game_screen/but_cup");
        badgeRegion = atlas.b("game_screen/but_hint_indicator");
        labelBackground = atlas.b("game_screen/number_lines");
        arrowRegion = atlas.b("game_screen/arrow_ios");
        removeAdBg = atlas.b("game_screen/rem_ad_bg");
        removeAdButton = atlas.b("game_screen/rem_ad_button");
        bonusBackground = atlas.b("game_screen/fairy_button_new");
        timerIcon = atlas.b("game_screen/fairy_button_new_timer");

        energyBg = atlas.b("get_energy/pp_bg");

        sdIcon = atlas.b("win_screen/ribbon_center");
        hdIcon = atlas.b("win_screen/ribbon_center_big");
        winBg = new k(atlas.b("win_screen/bg"));
        winBigBg = new k(atlas.b("win_screen/bg_big"));
        starRegion = atlas.b("win_screen/ribbon_end");
        buttonDrawable = atlas.b("win_screen/but_green");
        medalNormal = atlas.b("win_screen/star_shadow");
        medalDrawable = atlas.b("win_screen/star_no_shadow");
        medalGlow = atlas.b("win_screen/star_white");
        medalHighlight = atlas.b("win_screen/star_energy");
        shineRegion = atlas.b("win_screen/glow");
        rateBg = atlas.b("win_screen/rate_bg");
        spinnerTexture = atlas.b("win_screen/loader");

        panelRegion = atlas.b("daily_bonus/white_plate");
        dailyRedButton = atlas.b("daily_bonus/red_button");
        sparkleRegion = atlas.b("daily_bonus/glow");
        rewardTexture = atlas.b("daily_bonus/hint");
        glowRegion = atlas.b("daily_bonus/hint_white");

        levelLock = atlas.b("level_pack_screen/lock");
        skin = atlas.b("level_pack_screen/plate");
        challengeTexture = atlas.b("level_pack_screen/but_cup");
        backgroundTexture = atlas.b("level_pack_screen/frame_unlock");
        frameLock = atlas.b("level_pack_screen/frame_lock");
        frameUnlockStar = atlas.b("level_pack_screen/frame_unlock_star");
        lockTexture = atlas
                .b("level_pack_screen/daily_challenge_plate");

        lockIcon = atlas.b("level_pack_screen/star");
        menuTexture = atlas.b("level_pack_screen/soon");

        // The result is copied into a plain array in the order the atlas returns it. An empty
        // result gives a zero-length array, never null.
        final com.badlogic.gdx.utils.a_2 patternRegions = atlas.c("level_pack_screen/pattern");
        patterns = new l[patternRegions.b];
        for (int i = 0; i < patterns.length; i++) {
            patterns[i] = (l) patternRegions.a(i);
        }
        // The temporary list is not needed once its entries are in the array.
        patternRegions.d();

        final com.badlogic.gdx.utils.a_2 coverRegions = atlas.c("level_pack_screen/unopen_cover");
        unopenCovers = new l[coverRegions.b];
        for (int i = 0; i < unopenCovers.length; i++) {
            unopenCovers[i] = (l) coverRegions.a(i);
        }
        coverRegions.d();

        badgeTexture = atlas.b("level_pack_screen/sel_lvl_play_circle");
        markTexture = atlas.b("level_pack_screen/sel_lvl_play_icon");

        nextIcon = atlas.b("level_pack_screen/arrow_r");
        prevIcon = atlas.b("level_pack_screen/arrow_l");
        levelSelector = atlas.b("level_pack_screen/selector");
        playIcon = atlas.b("level_pack_screen/button_play");
        hintIcon = atlas.b("level_pack_screen/circle_under_cup");

        logoTexture = atlas.b("loading/icon");
        backgroundRegion = atlas.b("loading/bg_ipad");
        loadingBgIphone = atlas.b("loading/bg_iphone");
        acceptButtonRegion = atlas.b("loading/but_accept");
        consentPanelRegion = atlas.b("loading/image");
        checkIcon = atlas.b("loading/pixel");

        hintTexts = vertexRegion;
        edgeTexture = arrow;
        buttonBackground = menuIcon;
        helpIcon = menuIcon;
        backTexture = backIcon;
        statsTextures = patterns;
        levelTextures = unopenCovers;
        // These have no counterpart above and are looked up under their own names.
        dividerRegion = atlas.b("dividerRegion");
        dialogBackground = atlas.b("dialogBackground");
        panelTexture = atlas.b("panelTexture");
        buyPanelRegion = atlas.b("buyPanelRegion");
        buttonRegion = atlas.b("buttonRegion");
        rateButtonRegion = atlas.b("rateButtonRegion");
        adIcon = atlas.b("adIcon");
        winBackground = atlas.b("winBackground");
        thumbnailFrame = atlas.b("thumbnailFrame");
        solvedDayRegion = atlas.b("solvedDayRegion");
        shineTexture = atlas.b("shineTexture");
        maskTexture = atlas.b("maskTexture");

        // Fonts come last. In atlas mode they depend on .fnt files queued alongside the atlas, and
        // in the other mode on generating from font files.
        loadCups(atlas);
        if (LinerGame.useAtlasFonts) {
            loadManagerFonts(linerGame.assetManager);
        } else {
            loadFonts();
        }
        headerFont = semiFont54;
        font = semiFont54;
        titleFont = semiFont42;
        mainFont = semiFont42;
        buttonFont = semiFont34;
        levelFont = semiFont34;
        bodyFont = regularFont34;
        menuFont = regularFont34;
        selectButtonFont = regularFont34;
        dayFont = regularFont34;
        futureDayFont = regularFont34;
        smallFont = regularFont30;
        tipFont = regularFont30;
        weekdayFont = regularFont30;
        textFont = lightFont34;
        badgeFont = robotoFont;
        timerFont = robotoFont;
        labelFont = robotoFont;
        // Reached only when every lookup above finished without throwing.
        loaded = true;
        return loaded;
    }

    /**
     * Every effect uses the "particle/" prefix to find its images inside the given atlas.
     */
    private void loadParticles(final n region) {
        final com.badlogic.gdx.c.a_2 fileHandle = com.badlogic.gdx.f_2.e.b("particles/fx_connect");
        (this.connectParticles = new f_2()).a(fileHandle, region, "particle/");
        final com.badlogic.gdx.c.a_2 fileHandle2 = com.badlogic.gdx.f_2.e.b("particles/fx_finish");
        (this.finishParticles = new f_2()).a(fileHandle2, region, "particle/");
        final com.badlogic.gdx.c.a_2 fileHandle3 = com.badlogic.gdx.f_2.e.b("particles/win_confetti_3");
        (this.confettiParticles = new f_2()).a(fileHandle3, region, "particle/");
        // Only the confetti effect gets this extra call after loading.
        this.confettiParticles.f();
        final com.badlogic.gdx.c.a_2 fileHandle4 = com.badlogic.gdx.f_2.e.b("particles/fx_daily_bonus_v6");
        (this.dailyBonusParticles = new f_2()).a(fileHandle4, region, "particle/");
        final com.badlogic.gdx.c.a_2 fileHandle5 = com.badlogic.gdx.f_2.e.b("particles/fx_unlock_cup");
        (this.unlockCupParticles = new f_2()).a(fileHandle5, region, "particle/");
        final com.badlogic.gdx.c.a_2 fileHandle6 = com.badlogic.gdx.f_2.e.b("particles/fx_unlock_pack");
        (this.unlockPackParticles = new f_2()).a(fileHandle6, region, "particle/");
    }

    /**
     * Twelve rows of two regions each, giving 24 regions in total.
     */
    private void loadCups(final n region) {
        statusIcons = loadRegionGrid(region, "level_pack_screen/cups/cup", 12);
    }

    /**
     * The name gets a two-digit suffix from the 1-based row. For example i=0 gives "cup_01", i=8
     * gives "cup_09", i=9 gives "cup_10" and i=11 gives "cup_12". The column j, 0 or 1, is passed
     * as a separate index under that one name. Without the zero padding for rows below 10, the
     * first nine names would not match.
     */
    private k[][] loadRegionGrid(final n region, final String str, final int count) {
        final k[][] array = new k[count][];
        for (int i = 0; i < array.length; ++i) {
            array[i] = new k[2];
            for (int j = 0; j < array[i].length; ++j) {
                // i >= 9 means the row number i+1 already has two digits.
                if (i >= 9) {
                    array[i][j] = new k(region.a(str + "_" + (i + 1), j));
                } else {
                    array[i][j] = new k(region.a(str + "_0" + (i + 1), j));
                }
            }
        }
        return array;
    }

    /**
     * Each font is released inside its own try, so one failure is logged and the rest are still
     * released.
     */
    public void dispose(final LinerGame linerGame) {
        Logger.log("disposing...");
        for (int i = 0; i < this.fonts.b; ++i) {
            try {
                this.fonts.a(i).c();
            } catch (Exception ex) {
                Logger.log("disposing font error: " + ex.getMessage());
            }
        }
        // A single try covers the atlas and the three .fnt unloads. The first failure skips the
        // remaining unloads in this block.
        try {
            linerGame.assetManager.b("atlas/AtlasCommon.atlas");
            if (LinerGame.useAtlasFonts) {
                linerGame.assetManager.b("fonts/atlases/semi54.fnt");
                linerGame.assetManager.b("fonts/atlases/regular34.fnt");
                linerGame.assetManager.b("fonts/atlases/light40.fnt");
            }
        } catch (Exception ex2) {
            Logger.log("disposing atlas error: " + ex2.getMessage());
        }
        linerGame.assetManager.d();
        linerGame.assetManager.c();
        // After this the manager is null, so loadAssets and the queue methods need a new
        // GameAssets to run the constructor again.
        linerGame.assetManager = null;
    }

    /**
     * Generates every font from the font files. Each font is added to fonts so dispose can release
     * it.
     */
    private void loadFonts() {
        final com.badlogic.gdx.c.a_2 fileHandle = com.badlogic.gdx.f_2.e.b("fonts/roboto.ttf");
        final com.badlogic.gdx.graphics.g2d.freetype.a_2 robotoGenerator = new com.badlogic.gdx.graphics.g2d.freetype.a_2(fileHandle);
        final com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 robotoParameter = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
        // Roboto alone keeps the colour set on its parameter. Every other font here is switched to
        // a different colour after it is generated.
        robotoParameter.a = 28;
        robotoParameter.s = true;
        robotoParameter.u = m.a_2.Linear;
        robotoParameter.v = m.a_2.Linear;
        robotoParameter.p = Strings.charset + "0123456789+-,.!?/\\ <>$:;";
        robotoParameter.h = com.badlogic.gdx.graphics.b_2.b;
        robotoParameter.g = 0.0f;
        robotoParameter.m_2 = new com.badlogic.gdx.graphics.b_2(0.0f, 0.0f, 0.0f, 0.0f);
        robotoParameter.l = 0;
        robotoParameter.t = false;
        this.robotoFont = robotoGenerator.a(robotoParameter);
        this.robotoFont.a(com.badlogic.gdx.graphics.b_2.b);
        this.robotoFont.a(true);
        this.robotoFont.i().a(1.0f, 1.0f);
        this.fonts.a(this.robotoFont);
        // The generator is released only after the font it produced is stored.
        robotoGenerator.c();

        final com.badlogic.gdx.c.a_2 fileHandle2 = com.badlogic.gdx.f_2.e.b("fonts/sf_display_semi.otf");
        final com.badlogic.gdx.graphics.g2d.freetype.a_2 semiGenerator = new com.badlogic.gdx.graphics.g2d.freetype.a_2(fileHandle2);
        final com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 semi34Parameter = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
        semi34Parameter.a = 34;
        semi34Parameter.s = true;
        semi34Parameter.u = m.a_2.Linear;
        semi34Parameter.v = m.a_2.Linear;
        semi34Parameter.p = Strings.charset + "0123456789+-,.!?/\\ <>$:;";
        semi34Parameter.h = com.badlogic.gdx.graphics.b_2.b;
        semi34Parameter.g = 0.0f;
        semi34Parameter.m_2 = new com.badlogic.gdx.graphics.b_2(0.0f, 0.0f, 0.0f, 0.0f);
        semi34Parameter.l = 0;
        semi34Parameter.t = false;
        this.semiFont34 = semiGenerator.a(semi34Parameter);
        this.semiFont34.a(com.badlogic.gdx.graphics.b_2.c);
        this.semiFont34.a(true);
        this.semiFont34.i().a(1.0f, 1.0f);
        this.fonts.a(this.semiFont34);

        final com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 semi54Parameter = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
        semi54Parameter.a = 54;
        semi54Parameter.s = true;
        semi54Parameter.u = m.a_2.Linear;
        semi54Parameter.v = m.a_2.Linear;
        semi54Parameter.p = Strings.charset + "0123456789+-,.!?/\\ <>$:;";
        semi54Parameter.h = com.badlogic.gdx.graphics.b_2.b;
        semi54Parameter.g = 0.0f;
        semi54Parameter.m_2 = new com.badlogic.gdx.graphics.b_2(0.0f, 0.0f, 0.0f, 0.0f);
        semi54Parameter.l = 0;
        semi54Parameter.t = false;
        this.semiFont54 = semiGenerator.a(semi54Parameter);
        this.semiFont54.a(com.badlogic.gdx.graphics.b_2.c);
        this.semiFont54.a(true);
        this.semiFont54.i().a(1.0f, 1.0f);
        this.fonts.a(this.semiFont54);

        final com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 semi42Parameter = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
        semi42Parameter.a = 42;
        semi42Parameter.s = true;
        semi42Parameter.u = m.a_2.Linear;
        semi42Parameter.v = m.a_2.Linear;
        semi42Parameter.p = Strings.charset + "0123456789+-,.!?/\\ <>$:;";
        semi42Parameter.h = com.badlogic.gdx.graphics.b_2.b;
        semi42Parameter.g = 0.0f;
        semi42Parameter.m_2 = new com.badlogic.gdx.graphics.b_2(0.0f, 0.0f, 0.0f, 0.0f);
        semi42Parameter.l = 0;
        semi42Parameter.t = false;
        this.semiFont42 = semiGenerator.a(semi42Parameter);
        this.semiFont42.a(com.badlogic.gdx.graphics.b_2.c);
        this.semiFont42.a(true);
        this.semiFont42.i().a(1.0f, 1.0f);
        this.fonts.a(this.semiFont42);

        // semiGenerator produces three sizes, so it is released after the last of them, never
        // between.
        semiGenerator.c();

        final com.badlogic.gdx.c.a_2 fileHandle3 = com.badlogic.gdx.f_2.e.b("fonts/sf_display_light.otf");
        final com.badlogic.gdx.graphics.g2d.freetype.a_2 lightGenerator = new com.badlogic.gdx.graphics.g2d.freetype.a_2(fileHandle3);
        final com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 light40Parameter = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
        light40Parameter.a = 40;
        light40Parameter.s = true;
        light40Parameter.u = m.a_2.Linear;
        light40Parameter.v = m.a_2.Linear;
        light40Parameter.p = Strings.charset + "0123456789+-,.!?/\\ <>$:;";
        light40Parameter.h = com.badlogic.gdx.graphics.b_2.b;
        light40Parameter.g = 0.0f;
        light40Parameter.m_2 = new com.badlogic.gdx.graphics.b_2(0.0f, 0.0f, 0.0f, 0.0f);
        light40Parameter.l = 0;
        light40Parameter.t = false;
        this.lightFont40 = lightGenerator.a(light40Parameter);
        this.lightFont40.a(com.badlogic.gdx.graphics.b_2.c);
        this.lightFont40.a(true);
        this.lightFont40.i().a(1.0f, 1.0f);
        this.fonts.a(this.lightFont40);

        final com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 light34Parameter = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
        light34Parameter.a = 34;
        light34Parameter.s = true;
        light34Parameter.u = m.a_2.Linear;
        light34Parameter.v = m.a_2.Linear;
        light34Parameter.p = Strings.charset + "0123456789+-,.!?/\\ <>$:;";
        light34Parameter.h = com.badlogic.gdx.graphics.b_2.b;
        light34Parameter.g = 0.0f;
        light34Parameter.m_2 = new com.badlogic.gdx.graphics.b_2(0.0f, 0.0f, 0.0f, 0.0f);
        light34Parameter.l = 0;
        light34Parameter.t = false;
        this.lightFont34 = lightGenerator.a(light34Parameter);
        this.lightFont34.a(com.badlogic.gdx.graphics.b_2.c);
        this.lightFont34.a(true);
        this.lightFont34.i().a(1.0f, 1.0f);
        this.fonts.a(this.lightFont34);
        lightGenerator.c();

        final com.badlogic.gdx.c.a_2 fileHandle4 = com.badlogic.gdx.f_2.e.b("fonts/sf_display_regular.otf");
        final com.badlogic.gdx.graphics.g2d.freetype.a_2 regularGenerator = new com.badlogic.gdx.graphics.g2d.freetype.a_2(fileHandle4);
        final com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 regular34Parameter = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
        regular34Parameter.a = 34;
        regular34Parameter.s = true;
        regular34Parameter.u = m.a_2.Linear;
        regular34Parameter.v = m.a_2.Linear;
        // The regular fonts list the punctuation and digits before Strings.charset, while the
        // others list them after it.
        regular34Parameter.p = "0123456789+-,.!?/\\ <>$:;" + Strings.charset;
        regular34Parameter.h = com.badlogic.gdx.graphics.b_2.b;
        regular34Parameter.g = 0.0f;
        regular34Parameter.m_2 = new com.badlogic.gdx.graphics.b_2(0.0f, 0.0f, 0.0f, 0.0f);
        regular34Parameter.l = 0;
        regular34Parameter.t = false;
        this.regularFont34 = regularGenerator.a(regular34Parameter);
        this.regularFont34.a(com.badlogic.gdx.graphics.b_2.c);
        this.regularFont34.a(true);
        this.regularFont34.i().a(1.0f, 1.0f);
        this.fonts.a(this.regularFont34);
        regularGenerator.c();

        // The 30 size opens the regular font file again with its own generator instead of reusing
        // the 34 one.
        final com.badlogic.gdx.c.a_2 fileHandle5 = com.badlogic.gdx.f_2.e.b("fonts/sf_display_regular.otf");
        final com.badlogic.gdx.graphics.g2d.freetype.a_2 regular30Generator = new com.badlogic.gdx.graphics.g2d.freetype.a_2(fileHandle5);
        final com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 regular30Parameter = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
        regular30Parameter.a = 30;
        regular30Parameter.s = true;
        regular30Parameter.u = m.a_2.Linear;
        regular30Parameter.v = m.a_2.Linear;
        regular30Parameter.p = "0123456789+-,.!?/\\ <>$:;" + Strings.charset;
        regular30Parameter.h = com.badlogic.gdx.graphics.b_2.b;
        regular30Parameter.g = 0.0f;
        regular30Parameter.m_2 = new com.badlogic.gdx.graphics.b_2(0.0f, 0.0f, 0.0f, 0.0f);
        regular30Parameter.l = 0;
        regular30Parameter.t = false;
        this.regularFont30 = regular30Generator.a(regular30Parameter);
        this.regularFont30.a(com.badlogic.gdx.graphics.b_2.c);
        this.regularFont30.a(true);
        this.regularFont30.i().a(1.0f, 1.0f);
        this.fonts.a(this.regularFont30);
        regular30Generator.c();
    }

    /**
     * Atlas-font mode. Roboto is still generated from the TTF. The other fonts come from the
     * manager and need the three .fnt files queued by queueCommonAssets.
     */
    private void loadManagerFonts(final e_2 assetManager) {
        final com.badlogic.gdx.c.a_2 fileHandle = com.badlogic.gdx.f_2.e.b("fonts/roboto.ttf");
        final com.badlogic.gdx.graphics.g2d.freetype.a_2 robotoGenerator = new com.badlogic.gdx.graphics.g2d.freetype.a_2(fileHandle);
        final com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 robotoParameter = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
        robotoParameter.a = 28;
        robotoParameter.s = true;
        robotoParameter.u = m.a_2.Linear;
        robotoParameter.v = m.a_2.Linear;
        robotoParameter.p = Strings.charset + "0123456789+-,.!?/\\ <>$:;";
        robotoParameter.h = com.badlogic.gdx.graphics.b_2.b;
        robotoParameter.g = 0.0f;
        robotoParameter.m_2 = new com.badlogic.gdx.graphics.b_2(0.0f, 0.0f, 0.0f, 0.0f);
        robotoParameter.l = 0;
        robotoParameter.t = false;
        this.robotoFont = robotoGenerator.a(robotoParameter);
        this.robotoFont.a(com.badlogic.gdx.graphics.b_2.b);
        this.robotoFont.a(true);
        this.robotoFont.i().a(1.0f, 1.0f);
        this.fonts.a(this.robotoFont);
        robotoGenerator.c();
        this.semiFont54 = assetManager.a("fonts/atlases/semi54.fnt", b_2.class);
        this.semiFont54.a(com.badlogic.gdx.graphics.b_2.c);
        this.fonts.a(this.semiFont54);
        (this.semiFont34 = new b_2(new b_2.a_2(com.badlogic.gdx.f_2.e.b("fonts/atlases/semi54.fnt"), true),
                this.semiFont54.e(), true)).i().a(0.6249f);
        this.semiFont34.a(com.badlogic.gdx.graphics.b_2.c);
        this.fonts.a(this.semiFont34);
        (this.semiFont42 = new b_2(new b_2.a_2(com.badlogic.gdx.f_2.e.b("fonts/atlases/semi54.fnt"), true),
                this.semiFont54.e(), true)).i().a(0.77f);
        this.semiFont42.a(com.badlogic.gdx.graphics.b_2.c);
        this.fonts.a(this.semiFont42);
        this.lightFont40 = assetManager.a("fonts/atlases/light40.fnt",
                b_2.class);
        this.lightFont40.a(com.badlogic.gdx.graphics.b_2.c);
        this.fonts.a(this.lightFont40);
        (this.lightFont34 = new b_2(new b_2.a_2(com.badlogic.gdx.f_2.e.b("fonts/atlases/light40.fnt"), true),
                this.lightFont40.e(), true)).i().a(0.85f);
        this.lightFont34.a(com.badlogic.gdx.graphics.b_2.c);
        this.fonts.a(this.lightFont34);
        this.regularFont34 = assetManager.a("fonts/atlases/regular34.fnt",
                b_2.class);
        this.regularFont34.a(com.badlogic.gdx.graphics.b_2.c);
        this.fonts.a(this.regularFont34);
        (this.regularFont30 = new b_2(new b_2.a_2(com.badlogic.gdx.f_2.e.b("fonts/atlases/regular34.fnt"), true),
                this.regularFont34.e(), true)).i().a(0.88f);
        this.regularFont30.a(com.badlogic.gdx.graphics.b_2.c);
        this.fonts.a(this.regularFont30);
    }
}
