// Helper for the scene2d stand-ins: libGDX's Actor members under their obfuscated names (com.badlogic.gdx.scenes.scene2d.Actor), handed on to libGDX 1.11.0.
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * In the obfuscated library every widget is an Actor (b_2). Here each stand-in extends its own real libGDX
 * class (Label, Table, ...), so they cannot share one superclass; they share this interface instead, which
 * gives every stand-in actor the Actor members the code calls. The members the code overrides (draw a(batch,
 * alpha), act a(float), positionChanged o(), setParent a(e_2)) are declared by each stand-in class, which
 * routes libGDX's callback to them.
 */
public interface ActorNames {

    private Actor self() {
        return (Actor) this;
    }

    /** remove(). */
    default boolean a() {
        return self().remove();
    }

    /** getActions() (read for its size b). */
    default com.badlogic.gdx.utils.a_2<Action> b() {
        return com.badlogic.gdx.utils.a_2.of(self().getActions());
    }

    /** clearActions(). */
    default void d() {
        self().clearActions();
    }

    /** clear() (a Group also drops its children). */
    default void f() {
        self().clear();
    }

    /** getParent(): every group in a stand-in scene is an e_2 (the stage's root too). */
    default e_2 h() {
        Group parent = self().getParent();
        return (e_2) parent;
    }

    /** isVisible(). */
    default boolean j() {
        return self().isVisible();
    }

    /** getX(). */
    default float k() {
        return self().getX();
    }

    /** getY(). */
    default float l() {
        return self().getY();
    }

    /** getWidth(). */
    default float m() {
        return self().getWidth();
    }

    /** getHeight(). */
    default float n() {
        return self().getHeight();
    }

    /** getOriginX(). */
    default float r() {
        return self().getOriginX();
    }

    /** getOriginY(). */
    default float s() {
        return self().getOriginY();
    }

    /** getScaleX(). */
    default float t() {
        return self().getScaleX();
    }

    /** getScaleY(). */
    default float u() {
        return self().getScaleY();
    }

    /** getRotation(). */
    default float v() {
        return self().getRotation();
    }

    /**
     * getColor(): the actor's own colour seen through an obfuscated Color, so writes to its I,J,K,L reach
     * the actor (at the next w(), draw or act).
     */
    default com.badlogic.gdx.graphics.b_2 w() {
        return ActorColors.view(self());
    }

    /** toFront(). */
    default void x() {
        self().toFront();
    }

    /** toBack(). */
    default void y() {
        self().toBack();
    }

    /** setY(float). */
    default void b(float y) {
        self().setY(y);
    }

    /** setHeight(float). */
    default void d(float height) {
        self().setHeight(height);
    }

    /** setScaleX(float) (WinScreen's title starts narrow, then scales to full width). */
    default void e(float scaleX) {
        self().setScaleX(scaleX);
    }

    /** setScale(float). */
    default void f(float scaleXY) {
        self().setScale(scaleXY);
    }

    /** setRotation(float). */
    default void g(float degrees) {
        self().setRotation(degrees);
    }

    /** getX(int alignment). */
    default float a(int alignment) {
        return self().getX(alignment);
    }

    /** getY(int alignment). */
    default float b(int alignment) {
        return self().getY(alignment);
    }

    /** setOrigin(int alignment). */
    default void c(int alignment) {
        self().setOrigin(alignment);
    }

    /** setPosition(float, float). */
    default void a(float x, float y) {
        self().setPosition(x, y);
    }

    /** moveBy(float, float). */
    default void b(float x, float y) {
        self().moveBy(x, y);
    }

    /** setSize(float, float). */
    default void c(float width, float height) {
        self().setSize(width, height);
    }

    /** setOrigin(float, float). */
    default void d(float originX, float originY) {
        self().setOrigin(originX, originY);
    }

    /** setScale(float, float). */
    default void e(float scaleX, float scaleY) {
        self().setScale(scaleX, scaleY);
    }

    /** setPosition(float, float, int alignment). */
    default void a(float x, float y, int alignment) {
        self().setPosition(x, y, alignment);
    }

    /** setBounds(float, float, float, float). */
    default void a(float x, float y, float width, float height) {
        self().setBounds(x, y, width, height);
    }

    /** setColor(float r, float g, float b, float a). */
    default void b(float r, float g, float b, float a) {
        self().setColor(r, g, b, a);
    }

    /** setColor(Color) (takes the real Color too: the code passes both). */
    default void a(Color color) {
        self().setColor(com.badlogic.gdx.graphics.b_2.real(color));
    }

    /** addAction(Action). */
    default void a(Action action) {
        self().addAction(action);
    }

    /** addListener(EventListener). */
    default boolean a(EventListener listener) {
        return self().addListener(listener);
    }

    /** setVisible(boolean). */
    default void a(boolean visible) {
        self().setVisible(visible);
    }

    /** setTouchable(Touchable). */
    default void a(i touchable) {
        self().setTouchable(Touchable.valueOf(touchable.name()));
    }
}
