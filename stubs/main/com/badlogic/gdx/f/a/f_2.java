// Stand-in for libGDX's obfuscated InputEvent (com.badlogic.gdx.scenes.scene2d.InputEvent): hands on to libGDX 1.11.0.
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * InputEvent under its obfuscated names. libGDX's stage fires its own InputEvents, so the listener stand-ins
 * hand the code a copy of the event ({@link #of(InputEvent)}); stopping, cancelling or handling the copy
 * reaches the stage's event.
 */
public class f_2 extends InputEvent {
    private InputEvent source;

    /** The event itself when it is one of these, else a copy of the stage's event. */
    public static f_2 of(InputEvent event) {
        if (event == null || event instanceof f_2) {
            return (f_2) event;
        }
        f_2 copy = new f_2();
        copy.source = event;
        copy.setStage(event.getStage());
        copy.setTarget(event.getTarget());
        copy.setListenerActor(event.getListenerActor());
        copy.setBubbles(event.getBubbles());
        copy.setCapture(event.isCapture());
        copy.setType(event.getType());
        copy.setStageX(event.getStageX());
        copy.setStageY(event.getStageY());
        copy.setPointer(event.getPointer());
        copy.setButton(event.getButton());
        copy.setKeyCode(event.getKeyCode());
        copy.setCharacter(event.getCharacter());
        copy.setScrollAmountX(event.getScrollAmountX());
        copy.setScrollAmountY(event.getScrollAmountY());
        copy.setRelatedActor(event.getRelatedActor());
        copy.setTouchFocus(event.getTouchFocus());
        return copy;
    }

    /**
     * getListenerActor(): the actor whose listener got the event (the button clicked, not the label in it);
     * the code casts it to that actor's class.
     */
    public Actor d() {
        return getListenerActor();
    }

    @Override
    public void handle() {
        super.handle();
        if (source != null) {
            source.handle();
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        if (source != null) {
            source.cancel();
        }
    }

    @Override
    public void stop() {
        super.stop();
        if (source != null) {
            source.stop();
        }
    }
}
