/*
 * Models one connection between two vertices, which may stand for several repeated connections:
 * weight is the total and count is the number of uses left. render draws the thick line through a
 * ShapeRenderer in screen coordinates taken from setOrigin. draw paints the arrow and weight label
 * through the Batch in the parent's local coordinates. decrementCount and incrementCount move
 * count, locking the edge at zero and unlocking it otherwise, and each rewrites the label. While
 * any action runs, as after animateIn, draw shows nothing and render draws only the base line.
 */
package com.lanvivik.single.liner.graph;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class Edge extends Actor implements RenderListener {
    /**
     * Set only through setLocked. True once count reaches zero, which hides the arrow and label
     * and colors the line LOCKED_EDGE.
     */
    private boolean locked;
    private float scale;
    private float originX;
    private float originY;

    /**
     * Uses left, equal to weight after setCount or setWeight; isTangled compares the two.
     */
    private int count = 1;
    public int weight = 1;

    /**
     * Cached by computeArrowPosition, the angle in degrees and the offsets in local units.
     */
    private float arrowAngle;
    private float arrowOffsetX;
    private float arrowOffsetY;
    private Sprite arrowTexture;

    private AnimatedIcon from;
    private AnimatedIcon to;

    /**
     * Holds the id the loader passes in; this class only returns it.
     */
    private int offset;

    private Label label;
    /**
     * Stay 0 until updateLabel places them at the midpoint of the two vertex centers.
     */
    private float labelX;
    private float labelY;

    private Sprite edgeTexture;

    private boolean directed;

    public Edge(AnimatedIcon from, AnimatedIcon to, int offset, int weight) {
        this.weight = weight;
        this.from = from;
        this.to = to;
        this.offset = offset;

        edgeTexture = from.getGame().assets.labelBackground;

        Label.LabelStyle style = new Label.LabelStyle();
        style.font = from.getGame().assets.labelFont;
        style.fontColor = GraphColors.LIGHT_GRAY;

        // Draws edgeTexture behind the text, and getPrefWidth() and getPrefHeight() report that texture's size rather
        // than the text's.
        label = new Label("" + weight, style) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                batch.draw(edgeTexture, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());

                super.draw(batch, parentAlpha);
            }

            @Override
            public float getPrefWidth() {
                return edgeTexture.getWidth();
            }

            @Override
            public float getPrefHeight() {
                return edgeTexture.getHeight();
            }
        };
        label.setFontScale(0.85f);
        label.setAlignment(Align.center);
        label.pack();
        label.setOrigin(Align.center);
        // labelX and labelY are still 0 here, so the label sits at the local origin until
        // updateLabel runs.
        label.setPosition(labelX, labelY, Align.center);

        // setCount makes count equal weight, unlocks the edge and writes the label text.
        setCount(weight);
    }

    public void animateIn(float startDelay) {
        // Starts from WHITE_SOLID. After startDelay it moves to the same color setLocked would
        // assign for the current locked state.
        setColor(GraphColors.WHITE_SOLID);

        if (!locked) {
            addAction(Actions.sequence(Actions.delay(startDelay),
                    Actions.color(GraphColors.LIGHT_GRAY, 0.4583f)));
        } else {
            addAction(Actions.sequence(Actions.delay(startDelay),
                    Actions.color(GraphColors.LOCKED_EDGE, 0.4583f)));
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Nothing is drawn while an action runs, so the arrow and label appear only after the
        // animateIn color change ends.
        if (!isVisible() || getActions().size != 0) {
            return;
        }

        if (locked) {
            return;
        }

        // The batch takes the parent's alpha here and is set back to opaque white at the end.
        batch.setColor(1f, 1f, 1f, parentAlpha);

        // directed is written by setLocked, which LevelLoader feeds with the level's lock flag.
        if (isDirected()) {
            // The arrow is centered on the from-vertex center pushed along the edge by the cached
            // offsets, and it turns by arrowAngle.
            batch.draw(arrowTexture,
                    from.getX(Align.center) + arrowOffsetX - arrowTexture.getWidth() / 2, from.getY(Align.center) + arrowOffsetY - arrowTexture.getHeight() / 2,
                    arrowTexture.getOriginX(), arrowTexture.getOriginY(),
                    arrowTexture.getWidth(), arrowTexture.getHeight(),
                    arrowTexture.getScaleX(), arrowTexture.getScaleY(),
                    arrowAngle);
        }

        // An edge of weight 1 shows no number.
        if (weight > 1) {
            label.draw(batch, parentAlpha);
        }

        batch.setColor(1f, 1f, 1f, 1f);

    }

    /**
     * Uses vertex positions at call time and only reruns from setTexture. Moving both
     * vertices by the same amount leaves the angle unchanged. The offsets are 1.5 times the
     * texture size.
     */
    private void computeArrowPosition() {
        float fromX = from.getX();
        float fromY = from.getY();

        float toX = to.getX();
        float toY = to.getY();

        // Example: to 100 units straight above from gives atan2(100, 0), so arrowAngle 90,
        // arrowOffsetX about 0 and arrowOffsetY 1.5 times the texture height.
        arrowAngle = (float)Math.toDegrees(MathUtils.atan2(toY - fromY, toX - fromX));
        arrowOffsetX = arrowTexture.getWidth() * 1.5f * MathUtils.cosDeg(arrowAngle);
        arrowOffsetY = arrowTexture.getHeight() * 1.5f * MathUtils.sinDeg(arrowAngle);
    }

    @Override
    public void render(ShapeRenderer renderer) {
        if (!isVisible()) {
            return;
        }

        // The base line uses the actor color, which animateIn and setLocked change.
        renderer.setColor(getColor());

        float fromX = originX + from.getX(Align.center) * scale;
        float fromY = originY + from.getY(Align.center) * scale;

        float toX = originX + to.getX(Align.center) * scale;
        float toY = originY + to.getY(Align.center) * scale;

        // The width is 0.8 times the from-vertex radius, so radius 20 gives 16 local units before
        // scaling.
        float lineWidth = 0.8f * from.getRadius();
        renderer.rectLine(fromX, fromY, toX, toY, lineWidth * scale);

        // Only the base line is drawn while an animation runs.
        if (getActions().size != 0) {
            return;
        }

        // A partly used multi-weight edge gets a half-width LOCKED_EDGE line drawn on top.
        if (isTangled() && !isLocked()) {
            renderer.setColor(GraphColors.LOCKED_EDGE);
            fromX = originX + from.getX(Align.center) * scale;
            fromY = originY + from.getY(Align.center) * scale;

            toX = originX + to.getX(Align.center) * scale;
            toY = originY + to.getY(Align.center) * scale;

            lineWidth = 0.8f * from.getRadius() / 2;
            renderer.rectLine(fromX, fromY, toX, toY, lineWidth * scale);
        }
    }

    public void setOrigin(float originX, float originY, float scale) {
        this.originX = originX;
        this.originY = originY;
        this.scale = scale;
    }

    /**
     * clearActions() runs before the new color is set.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
        // Without this, a pending animateIn color action would keep changing the color after it is
        // set here.
        clearActions();

        if (this.locked) {
            setColor(GraphColors.LOCKED_EDGE);
        } else {
            setColor(GraphColors.LIGHT_GRAY);
        }
    }

    public boolean isTangled() {
        // Example: weight 3 after one decrementCount gives count 2, so the edge stays tangled
        // until the count returns to 3.
        return weight != count;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * False for an edge LevelLoader hid as a repeat of an earlier one (drawn and counted there).
     */
    public boolean isAvailable() {
        return isVisible();
    }

    public enum EdgeMatch {
        EQUAL, NO_EQUAL, WRONG_ORDER
    }

    public EdgeMatch match(AnimatedIcon from, AnimatedIcon to, boolean checkFlipped) {
        if (from.equals(this.from) && to.equals(this.to)) {
            return EdgeMatch.EQUAL;
        } else if (from.equals(this.to) && to.equals(this.from))
        {
            // With checkFlipped false both orientations count as EQUAL; with true a reversed pair
            // is WRONG_ORDER.
            return checkFlipped ? EdgeMatch.WRONG_ORDER : EdgeMatch.EQUAL;
        } else {
            return EdgeMatch.NO_EQUAL;
        }
    }

    public AnimatedIcon getFrom() {
        return from;
    }

    public AnimatedIcon getTo() {
        return to;
    }

    public boolean isDirected() {
        return directed;
    }

    public void setDirected(boolean directed) {
        this.directed = directed;
    }

    public void setTexture(Sprite texture) {
        arrowTexture = texture;
        // The centered origin makes the rotation in draw turn the arrow about its middle.
        arrowTexture.setOrigin(texture.getWidth() / 2f, texture.getHeight() / 2f);

        computeArrowPosition();
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        // The field keeps the value passed in even when negative; the reset to 0 below changes
        // only the local used for the label text.
        this.count = count;

        if (count <= 0) {
            setLocked(true);
            count = 0;
        } else {
            setLocked(false);
        }

        label.setText("" + count);
        label.pack();
        label.setPosition(labelX, labelY, Align.center);
    }

    public void decrementCount() {
        // Unlike setCount, the field itself is clamped here, so further calls at zero keep it at 0
        // and the edge locked.
        count--;

        if (count <= 0) {
            setLocked(true);
            count = 0;
        }

        label.setText("" + count);
        label.pack();
        label.setPosition(labelX, labelY, Align.center);
    }

    public void incrementCount() {
        count++;

        // There is no upper bound here, so count can pass weight.
        setLocked(false);

        label.setText("" + count);
        label.pack();
        label.setPosition(labelX, labelY, Align.center);
    }

    public void updateLabel(Actor parent) {
        // Midpoint of the two centers: from (0, 0) and to (100, 40) give (50, 20).
        labelX = to.getX(Align.center) + (from.getX(Align.center) - to.getX(Align.center)) / 2;
        labelY = to.getY(Align.center) + (from.getY(Align.center) - to.getY(Align.center)) / 2;

        label.setText("" + count);
        label.pack();
        label.setPosition(labelX, labelY, Align.center);
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        // Resetting count to the new weight restores every use and unlocks the edge.
        this.weight = weight;

        setCount(weight);
    }

    public int getOffset() {
        return offset;
    }
}
