package com.lanvivik.single.liner.graph;

import com.badlogic.gdx.f.a.b.n;
import com.badlogic.gdx.graphics.glutils.r;

import java.util.Comparator;

public class Graph extends n implements RenderListener {
    /** Orders by l(), lowest first. */
    public static final Comparator<AnimatedIcon> BY_Y = new Comparator<AnimatedIcon>() {
        @Override
        public int compare(AnimatedIcon lhs, AnimatedIcon rhs) {
            return Float.compare(lhs.l(), rhs.l());
        }
    };

    private float transformX;
    private float transformY;
    private float transformScale;

    private com.badlogic.gdx.utils.a_2<AnimatedIcon> vertices = new com.badlogic.gdx.utils.a_2<AnimatedIcon>();
    private com.badlogic.gdx.utils.a_2<Edge> edges = new com.badlogic.gdx.utils.a_2<Edge>();

    private Cursor cursor;

    /**
     * Also detaches the cursor, which resets its vertex's scale.
     */
    @Override
    public void D() {
        super.D();

        vertices.d();
        edges.d();

        if (cursor != null) {
            cursor.attachTo(null);
            cursor = null;
        }
    }

    /**
     * Vertices and edges live both in these lists and as children added via b(). render and the
     * size methods read only the lists.
     */
    public void addVertex(AnimatedIcon icon) {
        vertices.a(icon);
        b(icon);
    }

    public void addEdge(Edge edge) {
        edges.a(edge);
        b(edge);
    }

    public com.badlogic.gdx.utils.a_2<AnimatedIcon> getVertices() {
        return vertices;
    }


    /**
     * Largest a(16) over all vertices. It is 0 for an empty graph and never negative.
     */
    @Override
    public float K() {
        float result = 0;
        for (int i = 0; i < vertices.b; i++) {
            result = Math.max(result, vertices.a(i).a(16));
        }

        return result;
    }

    @Override
    public float L() {
        float result = 0;
        for (int i = 0; i < vertices.b; i++) {
            result = Math.max(result, vertices.a(i).b(2));
        }

        return result;
    }

    @Override
    public void render(r renderer) {
        // Edges are drawn first and the cursor last, so the cursor ends up on top.
        for (int i = 0; i < edges.b; i++) {
            edges.a(i).render(renderer);
        }

        if (cursor != null) {
            cursor.render(renderer);
        }
    }

    public void updateTransform(float originX, float originY, float scale) {
        transformX = 0;
        transformY = 0;
        transformScale = 1;

        // Walks up to the root, folding each parent's position and t()/u() into an absolute
        // origin. A graph at (10, 20) inside a root at (5, 5) with t() 2 gives transformX (0 + 10)
        // * 2 + 5 = 25.
        for (com.badlogic.gdx.f.a.e_2 w = this; w != null; w = w.h()) {
            if (w.h() != null) {
                transformX = (transformX + w.k()) * w.h().t();
                transformY = (transformY + w.l()) * w.h().u();
            } else {
                transformX += w.k();
                transformY += w.l();
            }
            transformScale *= w.t();
        }

        // Cursor and edges both draw in these absolute coordinates, so both are updated from the
        // same values.
        if (cursor != null) {
            cursor.setOrigin(transformX, transformY, transformScale);
        }

        for (int i = 0; i < edges.b; i++) {
            edges.a(i).setPosition(transformX, transformY, transformScale);
        }
    }

    public Cursor getCursor() {
        return cursor;
    }

    /**
     * The outgoing cursor's vertex has its scale reset before the swap.
     */
    public void setCursor(Cursor cursor) {
        if (this.cursor != null) {
            this.cursor.getVertex().resetScale();
        }

        this.cursor = cursor;

        // Pushes the current transform immediately, since a new Cursor otherwise has scale 0.
        if (this.cursor != null) {
            this.cursor.setOrigin(transformX, transformY, transformScale);
        }
    }

    public com.badlogic.gdx.utils.a_2<Edge> getEdges() {
        return edges;
    }

    @Override
    protected void o() {
        super.o();

        for (int i = 0; i < edges.b; i++) {
            edges.a(i).updateLabel(this);
        }
        // Labels are refreshed first, then the transform.
        updateTransform(transformX, transformY, transformScale);
    }

    @Override
    protected void a(com.badlogic.gdx.f.a.e_2 actor) {
        super.a(actor);

        updateTransform(0, 0, 1);
    }
}
