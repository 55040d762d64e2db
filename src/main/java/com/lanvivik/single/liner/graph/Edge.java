package com.lanvivik.single.liner.graph;

import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.glutils.r;

/**
 * One connection between two AnimatedIcon vertices. count starts at weight and is moved by the
 * increment and decrement methods. Once count drops to 0 the edge is locked.
 */
public class Edge extends com.badlogic.gdx.f.a.b_2 implements RenderListener {
    private boolean locked;
    private float scale;
    private float originX;
    private float originY;

    private int count = 1;
    public int weight = 1;

    private float arrowAngle;
    private float arrowOffsetX;
    private float arrowOffsetY;
    private l arrowTexture;

    private AnimatedIcon from;
    private AnimatedIcon to;

    private int offset;

    private com.badlogic.gdx.f.a.b.f_2 label;
    private float labelX;
    private float labelY;

    private l edgeTexture;

    private boolean highlighted;

    public Edge(AnimatedIcon from, AnimatedIcon to, int offset, int weight) {
        this.weight = weight;
        this.from = from;
        this.to = to;
        this.offset = offset;

        edgeTexture = from.getGame().flusher.labelBackground;

        com.badlogic.gdx.f.a.b.f_2.a_2 style = new com.badlogic.gdx.f.a.b.f_2.a_2();
        style.a = from.getGame().flusher.labelFont;
        style.b = GraphColors.LIGHT_GRAY;

        // Draws edgeTexture behind the text, and K() and L() report that texture's size rather
        // than the text's.
        label = new com.badlogic.gdx.f.a.b.f_2("" + weight, style) {
            @Override
            public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlphas) {
                batch.a(edgeTexture, k(), l(), r(), s(), m(), n(), t(), u(), v());

                super.a(batch, parentAlphas);
            }

            @Override
            public float K() {
                return edgeTexture.d();
            }

            @Override
            public float L() {
                return edgeTexture.e();
            }
        };
        label.i(0.85f);
        label.e(1);
        label.H();
        label.c(1);
        // labelX and labelY are still 0 at this point. updateLabel sets the midpoint later.
        label.a(labelX, labelY, 1);

        // Must run after label is built, because setCount writes to it.
        setCount(weight);
    }

    public void animateIn(float startDelay) {
        // Starts from WHITE_SOLID. After startDelay it moves to the same color setArrowed would
        // assign for the current locked state.
        a(GraphColors.WHITE_SOLID);

        if (!locked) {
            a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.c(startDelay),
                    com.badlogic.gdx.f.a.a.a_2.a(GraphColors.LIGHT_GRAY, 0.4583f)));
        } else {
            a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.c(startDelay),
                    com.badlogic.gdx.f.a.a.a_2.a(GraphColors.PINK_RED, 0.4583f)));
        }
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
        if (!j() || b().b != 0) {
            return;
        }

        // Locked edges draw neither arrow nor label.
        if (locked) {
            return;
        }

        batch.a(1f, 1f, 1f, parentAlpha);

        // highlighted is written by setLocked, which LevelLoader feeds with the level's lock flag.
        if (isHighlighted()) {
            batch.a(arrowTexture,
                    from.a(1) + arrowOffsetX - arrowTexture.d() / 2, from.b(1) + arrowOffsetY - arrowTexture.e() / 2,
                    arrowTexture.f(), arrowTexture.g(),
                    arrowTexture.d(), arrowTexture.e(),
                    arrowTexture.h(), arrowTexture.i(),
                    arrowAngle);
        }

        // Single edges show no number. Only a weight of 2 or more draws the label.
        if (weight > 1) {
            label.a(batch, parentAlpha);
        }

        batch.a(1f, 1f, 1f, 1f);

    }

    /**
     * Uses vertex positions at call time and only reruns from setTexture. Moving both
     * vertices by the same amount leaves the angle unchanged. The offsets are 1.5 times the
     * texture size.
     */
    private void computeArrowPosition() {
        float fromX = from.k();
        float fromY = from.l();

        float toX = to.k();
        float toY = to.l();

        arrowAngle = (float)Math.toDegrees(com.badlogic.gdx.math.e_2.a(toY - fromY, toX - fromX));
        arrowOffsetX = arrowTexture.d() * 1.5f * com.badlogic.gdx.math.e_2.d(arrowAngle);
        arrowOffsetY = arrowTexture.e() * 1.5f * com.badlogic.gdx.math.e_2.c(arrowAngle);
    }

    @Override
    public void render(r renderer) {
        if (!j()) {
            return;
        }

        renderer.a(w());

        float fromX = originX + from.a(1) * scale;
        float fromY = originY + from.b(1) * scale;

        float toX = originX + to.a(1) * scale;
        float toY = originY + to.b(1) * scale;

        // Width follows the from vertex radius. Radius 20 at scale 1.5 gives 0.8 * 20 * 1.5 = 24.
        float lineWidth = 0.8f * from.getRadius();
        renderer.a(fromX, fromY, toX, toY, lineWidth * scale);

        if (b().b != 0) {
            return;
        }

        // A partly used multi-weight edge gets a half-width PINK_RED line drawn on top.
        if (isTangled() && !isLocked()) {
            renderer.a(GraphColors.PINK_RED);
            fromX = originX + from.a(1) * scale;
            fromY = originY + from.b(1) * scale;

            toX = originX + to.a(1) * scale;
            toY = originY + to.b(1) * scale;

            lineWidth = 0.8f * from.getRadius() / 2;
            renderer.a(fromX, fromY, toX, toY, lineWidth * scale);
        }
    }

    public void setPosition(float originX, float originY, float scale) {
        this.originX = originX;
        this.originY = originY;
        this.scale = scale;
    }

    /**
     * d() runs before the new color is set.
     */
    public void setArrowed(boolean locked) {
        this.locked = locked;
        d();

        if (this.locked) {
            a(GraphColors.PINK_RED);
        } else {
            a(GraphColors.LIGHT_GRAY);
        }
    }

    /**
     * True while count differs from weight, for example weight 3 after one decrement.
     */
    public boolean isTangled() {
        return weight != count;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * False for an edge LevelLoader hid as a repeat of an earlier one (drawn and counted there).
     */
    public boolean isAvailable() {
        return j();
    }

    public enum EdgeMatch {
        EQUAL, NO_EQUAL, WRONG_ORDER
    }

    /**
     * With checkFlipped false the edge is undirected, so A-B matches B-A as EQUAL.
     */
    public EdgeMatch match(AnimatedIcon from, AnimatedIcon to, boolean checkFlipped) {
        if (from.equals(this.from) && to.equals(this.to)) {
            return EdgeMatch.EQUAL;
        } else if (from.equals(this.to) && to.equals(this.from))
        {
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

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setLocked(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setTexture(l texture) {
        arrowTexture = texture;
        arrowTexture.c(texture.d() / 2f, texture.e() / 2f);

        computeArrowPosition();
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;

        if (count <= 0) {
            setArrowed(true);
            count = 0;
        } else {
            setArrowed(false);
        }

        label.a("" + count);
        label.H();
        label.a(labelX, labelY, 1);
    }

    /**
     * Never leaves count below 0. Weight 2 goes 2, 1, 0, and the step to 0 locks the edge.
     */
    public void decrementCount() {
        count--;

        if (count <= 0) {
            setArrowed(true);
            count = 0;
        }

        label.a("" + count);
        label.H();
        label.a(labelX, labelY, 1);
    }

    /**
     * Always unlocks the edge.
     */
    public void incrementCount() {
        count++;

        setArrowed(false);

        label.a("" + count);
        label.H();
        label.a(labelX, labelY, 1);
    }

    public void updateLabel(com.badlogic.gdx.scenes.scene2d.Actor parent) {
        // The label sits at the midpoint. With to at (100, 0) and from at (300, 200), it lands at
        // (200, 100).
        labelX = to.a(1) + (from.a(1) - to.a(1)) / 2;
        labelY = to.b(1) + (from.b(1) - to.b(1)) / 2;

        label.a("" + count);
        label.H();
        label.a(labelX, labelY, 1);
    }

    public int getWeight() {
        return weight;
    }

    /**
     * Resets count to the new weight, discarding any progress.
     */
    public void setWeight(int weight) {
        this.weight = weight;

        setCount(weight);
    }

    public int getOffset() {
        return offset;
    }
}
