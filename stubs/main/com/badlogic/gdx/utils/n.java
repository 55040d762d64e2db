// Stand-in for libGDX's obfuscated JsonReader (com.badlogic.gdx.utils.JsonReader): hands on to libGDX 1.11.0.
package com.badlogic.gdx.utils;

/** JsonReader under its obfuscated member names; the trees it gives are obfuscated JsonValues (o). */
public class n extends JsonReader {

    /** parse(String). */
    public o a(String json) {
        return o.of(parse(json));
    }
}
