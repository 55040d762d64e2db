/*
 * Holds a level's vertices and edges as scene children and also keeps them in its own lists for
 * sizing and shape drawing. The preferred size is the farthest right and top vertex extent. render
 * draws every edge and then the cursor through a ShapeRenderer, using the screen origin and scale
 * that updateTransform pushes into them. positionChanged and setParent rerun it so the lines
 * follow the group. The cursor comes in through setCursor and is detached when children are
 * cleared.
 */
package com.lanvivik.single.liner.graph;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import java.util.Comparator;

public class Graph extends WidgetGroup implements RenderListener {
    /** Orders by getY(), lowest first. */
    public static final Comparator<AnimatedIcon> BY_Y = new Comparator<AnimatedIcon>() {
        @Override
        public int compare(AnimatedIcon lhs, AnimatedIcon rhs) {
            return Float.compare(lhs.getY(), rhs.getY());
        }
    };

    private float transformX;
    private float transformY;
    private float transformScale;

    private Array<AnimatedIcon> vertices = new Array<AnimatedIcon>();
    private Array<Edge> edges = new Array<Edge>();

    private Cursor cursor;

    @Override
    public void clearChildren() {
        // super clears the scene children, and the lists are cleared as well, so render and the
        // size methods stop seeing old actors.
        super.clearChildren();

        vertices.clear();
        edges.clear();

        if (cursor != null) {
            // attachTo(null) restores the old vertex's scale before the cursor is dropped.
            cursor.attachTo(null);
            cursor = null;
        }
    }

    /**
     * Vertices and edges live both in these lists and as children added via addActor(). render and the
     * size methods read only the lists.
     */
    public void addVertex(AnimatedIcon icon) {
        vertices.add(icon);
        addActor(icon);
    }

    public void addEdge(Edge edge) {
        edges.add(edge);
        addActor(edge);
    }

    public Array<AnimatedIcon> getVertices() {
        return vertices;
    }


    /**
     * Largest getX(Align.right) over all vertices. It is 0 for an empty graph and never negative.
     */
    @Override
    public float getPrefWidth() {
        float result = 0;
        for (int i = 0; i < vertices.size; i++) {
            result = Math.max(result, vertices.get(i).getX(Align.right));
        }

        return result;
    }

    @Override
    public float getPrefHeight() {
        // Same as getPrefWidth, but with the top edge of each vertex.
        float result = 0;
        for (int i = 0; i < vertices.size; i++) {
            result = Math.max(result, vertices.get(i).getY(Align.top));
        }

        return result;
    }

    @Override
    public void render(ShapeRenderer renderer) {
        for (int i = 0; i < edges.size; i++) {
            // Edges come first and the cursor after, so the cursor line is drawn over them.
            edges.get(i).render(renderer);
        }

        if (cursor != null) {
            cursor.render(renderer);
        }
    }

    public void updateTransform(float originX, float originY, float scale) {
        // Starts from identity and rebuilds the transform from the actor chain on every call.
        transformX = 0;
        transformY = 0;
        transformScale = 1;

        // Walks up to the root, folding each parent's position and getScaleX()/getScaleY() into an absolute
        // origin. A graph at (10, 20) inside a root at (5, 5) with getScaleX() 2 gives transformX (0 + 10)
        // * 2 + 5 = 25.
        for (Group w = this; w != null; w = w.getParent()) {
            if (w.getParent() != null) {
                transformX = (transformX + w.getX()) * w.getParent().getScaleX();
                transformY = (transformY + w.getY()) * w.getParent().getScaleY();
            } else {
                transformX += w.getX();
                transformY += w.getY();
            }
            // transformScale multiplies getScaleX() of every group on the path, this graph
            // included: a graph at scale 1 under a root at scale 2 gives 2.
            transformScale *= w.getScaleX();
        }

        if (cursor != null) {
            cursor.setOrigin(transformX, transformY, transformScale);
        }

        for (int i = 0; i < edges.size; i++) {
            edges.get(i).setOrigin(transformX, transformY, transformScale);
        }
    }

    public Cursor getCursor() {
        return cursor;
    }

    public void setCursor(Cursor cursor) {
        if (this.cursor != null) {
            // The previous cursor needs a vertex here, since getVertex() is dereferenced.
            this.cursor.getVertex().resetScale();
        }

        this.cursor = cursor;

        if (this.cursor != null) {
            // A new cursor gets the current transform at once, so it is placed correctly before
            // the next updateTransform.
            this.cursor.setOrigin(transformX, transformY, transformScale);
        }
    }

    public Array<Edge> getEdges() {
        return edges;
    }

    @Override
    protected void positionChanged() {
        super.positionChanged();

        for (int i = 0; i < edges.size; i++) {
            // Label midpoints are recomputed, then the screen transform, so ShapeRenderer lines
            // follow the moved group.
            edges.get(i).updateLabel(this);
        }
        updateTransform(transformX, transformY, transformScale);
    }

    @Override
    protected void setParent(Group actor) {
        super.setParent(actor);

        // A new parent changes the chain of ancestors, so the transform is rebuilt.
        updateTransform(0, 0, 1);
    }
}
