/*
 * Loads and holds the game's graphics: sprites cut from a texture atlas, particle effects, cup
 * icons and bitmap fonts, all kept in public fields that screens read. The constructor puts a new
 * AssetManager on the LinerGame. The static methods queue atlases and, when
 * LinerGame.useAtlasFonts is set, prebuilt .fnt fonts. loadAssets then waits for the queue, fills
 * the sprite fields from the common atlas and builds fonts either from those .fnt files or with
 * FreeType, and afterwards points many extra field names at the same objects. dispose frees the
 * fonts gathered in the fonts array, unloads the queued files and drops the manager.
 */
package com.lanvivik.single.liner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Array;
import com.lanvivik.single.liner.util.Logger;

/**
 * The static queue methods read linerGame.assetManager and linerGame.atlasParameter, which only
 * this constructor sets, so an instance must be built before they run.
 */
public class GameAssets {
    public Sprite consentPanelRegion;
    public Sprite pixelRegion;
    public Sprite acceptButtonRegion, backgroundRegion,
            loadingBgIphone, spinnerTexture, logoTexture;
    public Sprite removeAdBg, removeAdButton;
    public Sprite arrowRegion;
    public Sprite labelBackground;
    public Sprite hintPointer, arrow, vertexRegion, badgeBackground;
    public Sprite undoIcon, coinIcon, restartIcon, menuIcon, backIcon, challengeIcon,
            badgeRegion, nextIcon, prevIcon, energyBg,
            bonusBackground,
            timerIcon;
    public Sprite shineRegion, rateBg,
            sdIcon, hdIcon, tipArrow,
            ribbonEnd, buttonDrawable, medalNormal, medalDrawable, medalGlow, medalHighlight,
            panelRegion, dailyRedButton, sparkleRegion, rewardTexture, glowRegion,
            levelLock, challengeTexture, dailyChallengePlate,
            soonPlate, solvedStar;
    public Sprite skipIcon;
    public Sprite skipHighlight;
    public Sprite tipCorner, tipBackground;
    //level selector
    public Sprite packPlate;
    public Sprite markTexture, badgeTexture, frameUnlockStar,
            levelSelector, backgroundTexture, frameLock, playIcon, cupCircle;
    /**
     * Holds every region named level_pack_screen/pattern in atlas index order; its length is
     * however many such regions the atlas has.
     */
    public Sprite[] patterns;
    public Sprite[] unopenCovers;
    /**
     * One row per cup, each holding two drawables taken from region indices 0 and 1 of that cup's
     * name.
     */
    public SpriteDrawable[][] statusIcons;

    public SpriteDrawable winBg, winBigBg;
    public BitmapFont semiFont34, semiFont54, semiFont42, regularFont34, regularFont30,
            lightFont34, lightFont40, robotoFont;
    /**
     * Each font that is generated or fetched is added here once so dispose can free it; the alias
     * fields below are not added again.
     */
    public Array<BitmapFont> fonts = new Array<>();
    //particles
    public ParticleEffect finishParticles, connectParticles, confettiParticles,
            dailyBonusParticles,
            unlockCupParticles, unlockPackParticles;
    // Names the screens also read: second names for regions above, regions looked up under
    // their own names, and fonts chosen by size.
    public Sprite hintTexts, edgeTexture, buttonBackground, helpIcon, backTexture;
    public Sprite[] statsTextures, levelTextures;
    public Sprite dividerRegion, dialogBackground, panelTexture, buyPanelRegion, buttonRegion,
            rateButtonRegion, adIcon, winBackground, thumbnailFrame, solvedDayRegion,
            shineTexture, maskTexture;
    public BitmapFont titleFont, bodyFont, font, smallFont, mainFont, menuFont, textFont, headerFont,
            buttonFont, selectButtonFont, labelFont, badgeFont, timerFont, tipFont, levelFont,
            dayFont, futureDayFont, weekdayFont;
    // A pack's colour index wraps by the palette's length.
    public Color[] levelPacks = com.lanvivik.single.liner.graph.GraphColors.PALETTE,
            packColors = com.lanvivik.single.liner.graph.GraphColors.PALETTE;

    /**
     * finishLoading blocks until everything queued so far has loaded, not just this atlas, so this
     * returns with the splash regions ready to use.
     */
    public static void loadSplashAtlas(final LinerGame linerGame) {
        linerGame.assetManager.load("atlas/AtlasLoad.atlas", TextureAtlas.class, linerGame.atlasParameter);
        linerGame.assetManager.finishLoading();
    }

    /**
     * Only queues work; nothing loads until the manager is updated or loadAssets calls
     * finishLoading.
     */
    public static void queueCommonAssets(final LinerGame linerGame) {
        linerGame.assetManager.load("atlas/AtlasCommon.atlas", TextureAtlas.class, linerGame.atlasParameter);
        // loadAssets and dispose test the same flag, so it must keep one value from queueing
        // through disposal, or fonts would be fetched or unloaded without ever having been queued.
        if (LinerGame.useAtlasFonts) {
            final BitmapFontLoader.BitmapFontParameter fontParameter = new BitmapFontLoader.BitmapFontParameter();
            // Mipmaps with a trilinear minifying filter keep these fonts smooth when
            // loadManagerFonts draws them scaled down from their base size.
            fontParameter.minFilter = Texture.TextureFilter.MipMapLinearLinear;
            fontParameter.magFilter = Texture.TextureFilter.Linear;
            fontParameter.genMipMaps = true;
            fontParameter.flip = true;
            linerGame.assetManager.load("fonts/atlases/semi54.fnt", BitmapFont.class, fontParameter);
            linerGame.assetManager.load("fonts/atlases/regular34.fnt", BitmapFont.class, fontParameter);
            linerGame.assetManager.load("fonts/atlases/light40.fnt", BitmapFont.class, fontParameter);
        }
    }

    /**
     * Replaces any manager already on linerGame and registers the new one with Texture, which
     * libGDX uses to reload managed textures after the GL context is lost.
     */
    public GameAssets(final LinerGame linerGame) {
        linerGame.assetManager = new AssetManager();
        Texture.setAssetManager(linerGame.assetManager);
        // true asks the atlas loader to flip regions vertically; every atlas queued by the static
        // methods uses this parameter.
        linerGame.atlasParameter = new TextureAtlasLoader.TextureAtlasParameter(true);
    }

    /**
     * Returns false, with no field set, when the common atlas cannot be fetched; otherwise it
     * fills every field and returns true. The check below looks only at the atlas, yet
     * loadManagerFonts reads the queued fonts with get, so when useAtlasFonts is set those fonts
     * must have finished loading as well.
     */
    public boolean loadAssets(final LinerGame linerGame) {
        boolean loaded = false;
        if (!linerGame.assetManager.isLoaded("atlas/AtlasCommon.atlas")) {
            // Blocks until the whole queue, fonts included, is done; when the atlas is already
            // loaded this wait is skipped.
            linerGame.assetManager.finishLoading();
        }
        final TextureAtlas atlas;
        try {
            atlas = linerGame.assetManager.get("atlas/AtlasCommon.atlas",
                    TextureAtlas.class);
        } catch (Exception e) {
            return loaded;
        }
        // The particle effects take their images from this same atlas, so they are loaded as soon
        // as it is available.
        loadParticles(atlas);
        // Each createSprite call makes a new Sprite, so each field can be positioned or tinted on
        // its own; a name the atlas lacks leaves the field null.
        vertexRegion = atlas.createSprite("game_screen/dot");
        hintPointer = atlas.createSprite("game_screen/hand");
        arrow = atlas.createSprite("game_screen/arrow");
        badgeBackground = atlas.createSprite("game_screen/but_circle");
        undoIcon = atlas.createSprite("game_screen/but_undo");
        coinIcon = atlas.createSprite("game_screen/but_hint");
        restartIcon = atlas.createSprite("game_screen/but_replay");
        menuIcon = atlas.createSprite("game_screen/but_more");
        backIcon = atlas.createSprite("game_screen/but_back");
        skipIcon = atlas.createSprite("game_screen/icon_skip");
        skipHighlight = atlas.createSprite("game_screen/skip_highlight");
        tipBackground = atlas.createSprite("game_screen/skip_plate_center");
        tipCorner = atlas.createSprite("game_screen/skip_plate_circle");
        tipArrow = atlas.createSprite("game_screen/skip_plate_corner");

        challengeIcon = atlas.createSprite("game_screen/but_cup");
        badgeRegion = atlas.createSprite("game_screen/but_hint_indicator");
        labelBackground = atlas.createSprite("game_screen/number_lines");
        arrowRegion = atlas.createSprite("game_screen/arrow_ios");
        removeAdBg = atlas.createSprite("game_screen/rem_ad_bg");
        removeAdButton = atlas.createSprite("game_screen/rem_ad_button");
        bonusBackground = atlas.createSprite("game_screen/fairy_button_new");
        timerIcon = atlas.createSprite("game_screen/fairy_button_new_timer");

        energyBg = atlas.createSprite("get_energy/pp_bg");

        sdIcon = atlas.createSprite("win_screen/ribbon_center");
        hdIcon = atlas.createSprite("win_screen/ribbon_center_big");
        // The two win backgrounds are kept only as SpriteDrawable, wrapped around a fresh sprite
        // each.
        winBg = new SpriteDrawable(atlas.createSprite("win_screen/bg"));
        winBigBg = new SpriteDrawable(atlas.createSprite("win_screen/bg_big"));
        ribbonEnd = atlas.createSprite("win_screen/ribbon_end");
        buttonDrawable = atlas.createSprite("win_screen/but_green");
        medalNormal = atlas.createSprite("win_screen/star_shadow");
        medalDrawable = atlas.createSprite("win_screen/star_no_shadow");
        medalGlow = atlas.createSprite("win_screen/star_white");
        medalHighlight = atlas.createSprite("win_screen/star_energy");
        shineRegion = atlas.createSprite("win_screen/glow");
        rateBg = atlas.createSprite("win_screen/rate_bg");
        spinnerTexture = atlas.createSprite("win_screen/loader");

        panelRegion = atlas.createSprite("daily_bonus/white_plate");
        dailyRedButton = atlas.createSprite("daily_bonus/red_button");
        sparkleRegion = atlas.createSprite("daily_bonus/glow");
        rewardTexture = atlas.createSprite("daily_bonus/hint");
        glowRegion = atlas.createSprite("daily_bonus/hint_white");

        levelLock = atlas.createSprite("level_pack_screen/lock");
        packPlate = atlas.createSprite("level_pack_screen/plate");
        challengeTexture = atlas.createSprite("level_pack_screen/but_cup");
        backgroundTexture = atlas.createSprite("level_pack_screen/frame_unlock");
        frameLock = atlas.createSprite("level_pack_screen/frame_lock");
        frameUnlockStar = atlas.createSprite("level_pack_screen/frame_unlock_star");
        dailyChallengePlate = atlas
                .createSprite("level_pack_screen/daily_challenge_plate");

        solvedStar = atlas.createSprite("level_pack_screen/star");
        soonPlate = atlas.createSprite("level_pack_screen/soon");

        // createSprites returns one sprite per region with this name, ordered by region index;
        // with no such regions the array, and so patterns, is empty.
        final Array<Sprite> patternRegions = atlas.createSprites("level_pack_screen/pattern");
        patterns = new Sprite[patternRegions.size];
        for (int i = 0; i < patterns.length; i++) {
            patterns[i] = patternRegions.get(i);
        }
        // Only the temporary list is emptied; the sprites themselves stay in patterns.
        patternRegions.clear();

        final Array<Sprite> coverRegions = atlas.createSprites("level_pack_screen/unopen_cover");
        unopenCovers = new Sprite[coverRegions.size];
        for (int i = 0; i < unopenCovers.length; i++) {
            unopenCovers[i] = coverRegions.get(i);
        }
        coverRegions.clear();

        badgeTexture = atlas.createSprite("level_pack_screen/sel_lvl_play_circle");
        markTexture = atlas.createSprite("level_pack_screen/sel_lvl_play_icon");

        nextIcon = atlas.createSprite("level_pack_screen/arrow_r");
        prevIcon = atlas.createSprite("level_pack_screen/arrow_l");
        levelSelector = atlas.createSprite("level_pack_screen/selector");
        playIcon = atlas.createSprite("level_pack_screen/button_play");
        cupCircle = atlas.createSprite("level_pack_screen/circle_under_cup");

        logoTexture = atlas.createSprite("loading/icon");
        backgroundRegion = atlas.createSprite("loading/bg_ipad");
        loadingBgIphone = atlas.createSprite("loading/bg_iphone");
        acceptButtonRegion = atlas.createSprite("loading/but_accept");
        consentPanelRegion = atlas.createSprite("loading/image");
        pixelRegion = atlas.createSprite("loading/pixel");

        // These assignments share objects rather than copy them, so they must follow the lookups
        // above, or they would take nulls. A change to a sprite made through one name also shows
        // under the other name, and statsTextures and levelTextures are the very arrays patterns
        // and unopenCovers.
        hintTexts = vertexRegion;
        edgeTexture = arrow;
        buttonBackground = menuIcon;
        helpIcon = menuIcon;
        backTexture = backIcon;
        statsTextures = patterns;
        levelTextures = unopenCovers;
        // These have no counterpart above and are looked up under their own names.
        dividerRegion = atlas.createSprite("dividerRegion");
        dialogBackground = atlas.createSprite("dialogBackground");
        panelTexture = atlas.createSprite("panelTexture");
        buyPanelRegion = atlas.createSprite("buyPanelRegion");
        buttonRegion = atlas.createSprite("buttonRegion");
        rateButtonRegion = atlas.createSprite("rateButtonRegion");
        adIcon = atlas.createSprite("adIcon");
        winBackground = atlas.createSprite("winBackground");
        thumbnailFrame = atlas.createSprite("thumbnailFrame");
        solvedDayRegion = atlas.createSprite("solvedDayRegion");
        shineTexture = atlas.createSprite("shineTexture");
        maskTexture = atlas.createSprite("maskTexture");

        // The fonts must exist before the alias block below reads them, or every alias would be
        // null.
        loadCups(atlas);
        if (LinerGame.useAtlasFonts) {
            loadManagerFonts(linerGame.assetManager);
        } else {
            loadFonts();
        }
        // Each alias picks a base font by role; for example headerFont and font get the 54 size,
        // smallFont the 30 size. All aliases of one base are the same object, so a colour or scale
        // set through one name applies to every name sharing it.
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
        // Reached only after every lookup and font step has run; any exception thrown above passes
        // to the caller instead of yielding false.
        loaded = true;
        return loaded;
    }

    /**
     * Each effect file names its images, and load finds them in the atlas under the particle/
     * prefix, so effect files and atlas must agree on those names.
     */
    private void loadParticles(final TextureAtlas atlas) {
        (this.connectParticles = new ParticleEffect()).load(Gdx.files.internal("particles/fx_connect"), atlas, "particle/");
        (this.finishParticles = new ParticleEffect()).load(Gdx.files.internal("particles/fx_finish"), atlas, "particle/");
        (this.confettiParticles = new ParticleEffect()).load(Gdx.files.internal("particles/win_confetti_3"), atlas, "particle/");
        // Only the confetti effect is flipped vertically; the other five effects keep the
        // orientation of their files.
        this.confettiParticles.flipY();
        (this.dailyBonusParticles = new ParticleEffect()).load(Gdx.files.internal("particles/fx_daily_bonus_v6"), atlas, "particle/");
        (this.unlockCupParticles = new ParticleEffect()).load(Gdx.files.internal("particles/fx_unlock_cup"), atlas, "particle/");
        (this.unlockPackParticles = new ParticleEffect()).load(Gdx.files.internal("particles/fx_unlock_pack"), atlas, "particle/");
    }

    private void loadCups(final TextureAtlas atlas) {
        // Twelve cups, looked up as cup_01 through cup_12.
        statusIcons = loadRegionGrid(atlas, "level_pack_screen/cups/cup", 12);
    }

    /**
     * Builds count rows of two drawables each, taking region indices 0 and 1 for every numbered
     * name. Rows below index 9 get a zero-padded number: i = 0 gives name_01, i = 8 gives name_09,
     * then i = 9 gives name_10 and i = 11 gives name_12.
     */
    private SpriteDrawable[][] loadRegionGrid(final TextureAtlas atlas, final String name, final int count) {
        final SpriteDrawable[][] array = new SpriteDrawable[count][];
        for (int i = 0; i < array.length; ++i) {
            array[i] = new SpriteDrawable[2];
            for (int j = 0; j < array[i].length; ++j) {
                if (i >= 9) {
                    // createSprite with an index picks the region that has both this name and that
                    // index, here 0 or 1.
                    array[i][j] = new SpriteDrawable(atlas.createSprite(name + "_" + (i + 1), j));
                } else {
                    array[i][j] = new SpriteDrawable(atlas.createSprite(name + "_0" + (i + 1), j));
                }
            }
        }
        return array;
    }

    /**
     * Frees each font in its own try so one failure does not stop the rest, then unloads what
     * queueCommonAssets queued. Afterwards linerGame.assetManager is null, so a new GameAssets
     * must be built before the static methods or loadAssets run again.
     */
    public void dispose(final LinerGame linerGame) {
        Logger.log("disposing...");
        for (int i = 0; i < this.fonts.size; ++i) {
            try {
                this.fonts.get(i).dispose();
            } catch (Exception ex) {
                Logger.log("disposing font error: " + ex.getMessage());
            }
        }
        try {
            linerGame.assetManager.unload("atlas/AtlasCommon.atlas");
            if (LinerGame.useAtlasFonts) {
                linerGame.assetManager.unload("fonts/atlases/semi54.fnt");
                linerGame.assetManager.unload("fonts/atlases/regular34.fnt");
                linerGame.assetManager.unload("fonts/atlases/light40.fnt");
            }
        } catch (Exception ex2) {
            Logger.log("disposing atlas error: " + ex2.getMessage());
        }
        // clear drops whatever the manager still holds, such as the splash atlas, which is never
        // unloaded by name, before the manager itself is disposed.
        linerGame.assetManager.clear();
        linerGame.assetManager.dispose();
        linerGame.assetManager = null;
    }

    /**
     * Generates all seven fonts with FreeType at their exact pixel sizes, so none needs scaling.
     * Every font is flipped, uses linear filtering without mipmaps, has zero border width and a
     * fully transparent shadow, and covers Strings.charset plus digits and punctuation; robotoFont
     * is drawn black, the other six white.
     */
    private void loadFonts() {
        final FreeTypeFontGenerator robotoGenerator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/roboto.ttf"));
        final FreeTypeFontGenerator.FreeTypeFontParameter robotoParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        robotoParameter.size = 28;
        robotoParameter.flip = true;
        robotoParameter.minFilter = Texture.TextureFilter.Linear;
        robotoParameter.magFilter = Texture.TextureFilter.Linear;
        robotoParameter.characters = Strings.charset + "0123456789+-,.!?/\\ <>$:;";
        robotoParameter.borderColor = Color.BLACK;
        robotoParameter.borderWidth = 0.0f;
        robotoParameter.shadowColor = new Color(0.0f, 0.0f, 0.0f, 0.0f);
        robotoParameter.shadowOffsetY = 0;
        robotoParameter.genMipMaps = false;
        this.robotoFont = robotoGenerator.generateFont(robotoParameter);
        this.robotoFont.setColor(Color.BLACK);
        this.robotoFont.setUseIntegerPositions(true);
        this.robotoFont.getData().setScale(1.0f, 1.0f);
        this.fonts.add(this.robotoFont);
        // The generator is disposed right after generateFont; the finished font is already stored
        // in robotoFont and the fonts list.
        robotoGenerator.dispose();

        // This generator serves the 34, 54 and 42 sizes, so it is disposed only after the last of
        // the three is made.
        final FreeTypeFontGenerator semiGenerator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/sf_display_semi.otf"));
        final FreeTypeFontGenerator.FreeTypeFontParameter semi34Parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        semi34Parameter.size = 34;
        semi34Parameter.flip = true;
        semi34Parameter.minFilter = Texture.TextureFilter.Linear;
        semi34Parameter.magFilter = Texture.TextureFilter.Linear;
        semi34Parameter.characters = Strings.charset + "0123456789+-,.!?/\\ <>$:;";
        semi34Parameter.borderColor = Color.BLACK;
        semi34Parameter.borderWidth = 0.0f;
        semi34Parameter.shadowColor = new Color(0.0f, 0.0f, 0.0f, 0.0f);
        semi34Parameter.shadowOffsetY = 0;
        semi34Parameter.genMipMaps = false;
        this.semiFont34 = semiGenerator.generateFont(semi34Parameter);
        this.semiFont34.setColor(Color.WHITE);
        this.semiFont34.setUseIntegerPositions(true);
        this.semiFont34.getData().setScale(1.0f, 1.0f);
        this.fonts.add(this.semiFont34);

        final FreeTypeFontGenerator.FreeTypeFontParameter semi54Parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        semi54Parameter.size = 54;
        semi54Parameter.flip = true;
        semi54Parameter.minFilter = Texture.TextureFilter.Linear;
        semi54Parameter.magFilter = Texture.TextureFilter.Linear;
        semi54Parameter.characters = Strings.charset + "0123456789+-,.!?/\\ <>$:;";
        semi54Parameter.borderColor = Color.BLACK;
        semi54Parameter.borderWidth = 0.0f;
        semi54Parameter.shadowColor = new Color(0.0f, 0.0f, 0.0f, 0.0f);
        semi54Parameter.shadowOffsetY = 0;
        semi54Parameter.genMipMaps = false;
        this.semiFont54 = semiGenerator.generateFont(semi54Parameter);
        this.semiFont54.setColor(Color.WHITE);
        this.semiFont54.setUseIntegerPositions(true);
        this.semiFont54.getData().setScale(1.0f, 1.0f);
        this.fonts.add(this.semiFont54);

        final FreeTypeFontGenerator.FreeTypeFontParameter semi42Parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        semi42Parameter.size = 42;
        semi42Parameter.flip = true;
        semi42Parameter.minFilter = Texture.TextureFilter.Linear;
        semi42Parameter.magFilter = Texture.TextureFilter.Linear;
        semi42Parameter.characters = Strings.charset + "0123456789+-,.!?/\\ <>$:;";
        semi42Parameter.borderColor = Color.BLACK;
        semi42Parameter.borderWidth = 0.0f;
        semi42Parameter.shadowColor = new Color(0.0f, 0.0f, 0.0f, 0.0f);
        semi42Parameter.shadowOffsetY = 0;
        semi42Parameter.genMipMaps = false;
        this.semiFont42 = semiGenerator.generateFont(semi42Parameter);
        this.semiFont42.setColor(Color.WHITE);
        this.semiFont42.setUseIntegerPositions(true);
        this.semiFont42.getData().setScale(1.0f, 1.0f);
        this.fonts.add(this.semiFont42);

        semiGenerator.dispose();

        // Like the semi generator, this one stays open for both light sizes and is disposed after
        // the 34 size.
        final FreeTypeFontGenerator lightGenerator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/sf_display_light.otf"));
        final FreeTypeFontGenerator.FreeTypeFontParameter light40Parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        light40Parameter.size = 40;
        light40Parameter.flip = true;
        light40Parameter.minFilter = Texture.TextureFilter.Linear;
        light40Parameter.magFilter = Texture.TextureFilter.Linear;
        light40Parameter.characters = Strings.charset + "0123456789+-,.!?/\\ <>$:;";
        light40Parameter.borderColor = Color.BLACK;
        light40Parameter.borderWidth = 0.0f;
        light40Parameter.shadowColor = new Color(0.0f, 0.0f, 0.0f, 0.0f);
        light40Parameter.shadowOffsetY = 0;
        light40Parameter.genMipMaps = false;
        this.lightFont40 = lightGenerator.generateFont(light40Parameter);
        this.lightFont40.setColor(Color.WHITE);
        this.lightFont40.setUseIntegerPositions(true);
        this.lightFont40.getData().setScale(1.0f, 1.0f);
        this.fonts.add(this.lightFont40);

        final FreeTypeFontGenerator.FreeTypeFontParameter light34Parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        light34Parameter.size = 34;
        light34Parameter.flip = true;
        light34Parameter.minFilter = Texture.TextureFilter.Linear;
        light34Parameter.magFilter = Texture.TextureFilter.Linear;
        light34Parameter.characters = Strings.charset + "0123456789+-,.!?/\\ <>$:;";
        light34Parameter.borderColor = Color.BLACK;
        light34Parameter.borderWidth = 0.0f;
        light34Parameter.shadowColor = new Color(0.0f, 0.0f, 0.0f, 0.0f);
        light34Parameter.shadowOffsetY = 0;
        light34Parameter.genMipMaps = false;
        this.lightFont34 = lightGenerator.generateFont(light34Parameter);
        this.lightFont34.setColor(Color.WHITE);
        this.lightFont34.setUseIntegerPositions(true);
        this.lightFont34.getData().setScale(1.0f, 1.0f);
        this.fonts.add(this.lightFont34);
        lightGenerator.dispose();

        final FreeTypeFontGenerator regularGenerator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/sf_display_regular.otf"));
        final FreeTypeFontGenerator.FreeTypeFontParameter regular34Parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        regular34Parameter.size = 34;
        regular34Parameter.flip = true;
        regular34Parameter.minFilter = Texture.TextureFilter.Linear;
        regular34Parameter.magFilter = Texture.TextureFilter.Linear;
        // The regular fonts list the extra characters before Strings.charset; apart from that
        // order the character string matches the other fonts.
        regular34Parameter.characters = "0123456789+-,.!?/\\ <>$:;" + Strings.charset;
        regular34Parameter.borderColor = Color.BLACK;
        regular34Parameter.borderWidth = 0.0f;
        regular34Parameter.shadowColor = new Color(0.0f, 0.0f, 0.0f, 0.0f);
        regular34Parameter.shadowOffsetY = 0;
        regular34Parameter.genMipMaps = false;
        this.regularFont34 = regularGenerator.generateFont(regular34Parameter);
        this.regularFont34.setColor(Color.WHITE);
        this.regularFont34.setUseIntegerPositions(true);
        this.regularFont34.getData().setScale(1.0f, 1.0f);
        this.fonts.add(this.regularFont34);
        regularGenerator.dispose();

        // A second generator is opened on the same regular font file just for the 30 size and
        // disposed right after it.
        final FreeTypeFontGenerator regular30Generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/sf_display_regular.otf"));
        final FreeTypeFontGenerator.FreeTypeFontParameter regular30Parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        regular30Parameter.size = 30;
        regular30Parameter.flip = true;
        regular30Parameter.minFilter = Texture.TextureFilter.Linear;
        regular30Parameter.magFilter = Texture.TextureFilter.Linear;
        regular30Parameter.characters = "0123456789+-,.!?/\\ <>$:;" + Strings.charset;
        regular30Parameter.borderColor = Color.BLACK;
        regular30Parameter.borderWidth = 0.0f;
        regular30Parameter.shadowColor = new Color(0.0f, 0.0f, 0.0f, 0.0f);
        regular30Parameter.shadowOffsetY = 0;
        regular30Parameter.genMipMaps = false;
        this.regularFont30 = regular30Generator.generateFont(regular30Parameter);
        this.regularFont30.setColor(Color.WHITE);
        this.regularFont30.setUseIntegerPositions(true);
        this.regularFont30.getData().setScale(1.0f, 1.0f);
        this.fonts.add(this.regularFont30);
        regular30Generator.dispose();
    }

    /**
     * robotoFont is still generated with FreeType exactly as in loadFonts. The other six come from
     * the three .fnt files the manager loaded: three are fetched as they are, and three are
     * derived by parsing their own flipped BitmapFontData from the same file, reusing the base
     * font's texture regions and scaling to near the target size: 54 × 0.6249 ≈ 33.7 for 34, 54 ×
     * 0.77 ≈ 41.6 for 42, 40 × 0.85 = 34, 34 × 0.88 ≈ 29.9 for 30.
     */
    private void loadManagerFonts(final AssetManager assetManager) {
        final FreeTypeFontGenerator robotoGenerator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/roboto.ttf"));
        final FreeTypeFontGenerator.FreeTypeFontParameter robotoParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        robotoParameter.size = 28;
        robotoParameter.flip = true;
        robotoParameter.minFilter = Texture.TextureFilter.Linear;
        robotoParameter.magFilter = Texture.TextureFilter.Linear;
        robotoParameter.characters = Strings.charset + "0123456789+-,.!?/\\ <>$:;";
        robotoParameter.borderColor = Color.BLACK;
        robotoParameter.borderWidth = 0.0f;
        robotoParameter.shadowColor = new Color(0.0f, 0.0f, 0.0f, 0.0f);
        robotoParameter.shadowOffsetY = 0;
        robotoParameter.genMipMaps = false;
        this.robotoFont = robotoGenerator.generateFont(robotoParameter);
        this.robotoFont.setColor(Color.BLACK);
        this.robotoFont.setUseIntegerPositions(true);
        this.robotoFont.getData().setScale(1.0f, 1.0f);
        this.fonts.add(this.robotoFont);
        robotoGenerator.dispose();
        // The manager owns and caches this font, so setColor here changes the same instance any
        // later get for this file returns.
        this.semiFont54 = assetManager.get("fonts/atlases/semi54.fnt", BitmapFont.class);
        this.semiFont54.setColor(Color.WHITE);
        this.fonts.add(this.semiFont54);
        (this.semiFont34 = new BitmapFont(new BitmapFont.BitmapFontData(Gdx.files.internal("fonts/atlases/semi54.fnt"), true),
                this.semiFont54.getRegions(), true)).getData().setScale(0.6249f);
        // semiFont34 draws from the texture regions of semiFont54, so its glyphs depend on the
        // manager keeping semi54.fnt loaded; semiFont42 below shares those regions too.
        this.semiFont34.setColor(Color.WHITE);
        this.fonts.add(this.semiFont34);
        (this.semiFont42 = new BitmapFont(new BitmapFont.BitmapFontData(Gdx.files.internal("fonts/atlases/semi54.fnt"), true),
                this.semiFont54.getRegions(), true)).getData().setScale(0.77f);
        this.semiFont42.setColor(Color.WHITE);
        this.fonts.add(this.semiFont42);
        // lightFont40 is the base whose regions lightFont34 reuses, scaled by 0.85.
        this.lightFont40 = assetManager.get("fonts/atlases/light40.fnt",
                BitmapFont.class);
        this.lightFont40.setColor(Color.WHITE);
        this.fonts.add(this.lightFont40);
        (this.lightFont34 = new BitmapFont(new BitmapFont.BitmapFontData(Gdx.files.internal("fonts/atlases/light40.fnt"), true),
                this.lightFont40.getRegions(), true)).getData().setScale(0.85f);
        this.lightFont34.setColor(Color.WHITE);
        this.fonts.add(this.lightFont34);
        // regularFont34 is the base whose regions regularFont30 reuses, scaled by 0.88.
        this.regularFont34 = assetManager.get("fonts/atlases/regular34.fnt",
                BitmapFont.class);
        this.regularFont34.setColor(Color.WHITE);
        this.fonts.add(this.regularFont34);
        (this.regularFont30 = new BitmapFont(new BitmapFont.BitmapFontData(Gdx.files.internal("fonts/atlases/regular34.fnt"), true),
                this.regularFont34.getRegions(), true)).getData().setScale(0.88f);
        this.regularFont30.setColor(Color.WHITE);
        this.fonts.add(this.regularFont30);
    }
}
