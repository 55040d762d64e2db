// Stand-in for libGDX's obfuscated TextureAtlas (com.badlogic.gdx.graphics.g2d.TextureAtlas): hands on to libGDX 1.11.0.
package com.badlogic.gdx.graphics.g2d;

/** TextureAtlas under its obfuscated member names; the sprites it makes are obfuscated Sprites (l). */
public class n extends TextureAtlas {

    /** An empty atlas (TextureAtlas()). */
    public n() {
        super();
    }

    /** An atlas that takes over the pages and regions of the given one (the AssetManager's loader builds it so). */
    public static n of(TextureAtlas atlas) {
        if (atlas == null || atlas instanceof n) {
            return (n) atlas;
        }
        n taken = new n();
        taken.getTextures().addAll(atlas.getTextures());
        taken.getRegions().addAll(atlas.getRegions());
        return taken;
    }

    /** createSprite(String). */
    public l b(String name) {
        return sprite(findRegion(name));
    }

    /** createSprites(String): every region of that name, in atlas order. */
    public com.badlogic.gdx.utils.a_2<l> c(String name) {
        com.badlogic.gdx.utils.a_2<l> sprites = new com.badlogic.gdx.utils.a_2<l>();
        for (AtlasRegion region : getRegions()) {
            if (region.name.equals(name)) {
                sprites.add(sprite(region));
            }
        }
        return sprites;
    }

    /** createSprite(String, int index). */
    public l a(String name, int index) {
        return sprite(findRegion(name, index));
    }

    /**
     * TextureAtlas.newSprite as an obfuscated Sprite: a region that is neither rotated nor stripped of
     * whitespace becomes a plain Sprite of it; a rotated one is turned back upright; a stripped one is
     * laid out by AtlasSprite and copied.
     */
    private static l sprite(AtlasRegion region) {
        if (region == null) {
            return null;
        }
        if (region.packedWidth == region.originalWidth && region.packedHeight == region.originalHeight) {
            if (region.rotate) {
                l sprite = new l(region);
                sprite.setBounds(0, 0, region.getRegionHeight(), region.getRegionWidth());
                sprite.rotate90(true);
                return sprite;
            }
            return new l(region);
        }
        return new l(new AtlasSprite(region));
    }
}
