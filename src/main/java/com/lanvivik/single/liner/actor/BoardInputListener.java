/*
 * Turns touches on the board into a one-stroke path through a puzzle graph. touchDown starts a
 * Cursor on the vertex under the finger. touchDragged and touchUp both try to extend the path from
 * the cursor's vertex to the vertex under the finger: each success consumes one use of the first
 * matching available, unlocked edge and appends it to the shared usedEdges array. When no edge is
 * both available and unlocked, every vertex plays the finish effect and the cursor is cleared.
 * READY_FOR_END is sent at once and WIN two seconds later. setListener has to be called before any
 * edge can connect, because onEdgeChanged is called on the listener without a null check.
 */
package com.lanvivik.single.liner.actor;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.graph.AnimatedIcon;
import com.lanvivik.single.liner.graph.Cursor;
import com.lanvivik.single.liner.graph.Edge;
import com.lanvivik.single.liner.graph.Edge.EdgeMatch;
import com.lanvivik.single.liner.graph.Graph;
import com.lanvivik.single.liner.graph.GraphListener;
import com.lanvivik.single.liner.util.Ads;
import com.lanvivik.single.liner.util.Prefs;

public class BoardInputListener extends ClickListener {
    private GraphListener listener;
    private Graph level;
    /**
     * This is the same array the caller passed in, so the caller sees each connected edge appended
     * in drawing order; an edge used twice appears twice.
     */
    private Array<Edge> usedEdges;
    /**
     * Recomputed on every drag. It is true when no edge is both available and unlocked, which is
     * the win condition.
     */
    private boolean allEdgesDone;
    private LinerGame game;
    private ParticleEffectPool connectEffectPool;
    private ParticleEffectPool finishEffectPool;
    /**
     * Time in milliseconds of the last wrong-move vibration. It starts at 0, so the first miss
     * always vibrates.
     */
    private long lastHintTime;

    public BoardInputListener(LinerGame game, Graph level, Array<Edge> usedEdges) {
        this.level = level;
        this.usedEdges = usedEdges;
        this.game = game;
        // Both pools keep at most one free effect per vertex. The finish pool is sized to the
        // vertex count from the start because a win plays it on every vertex at once.
        connectEffectPool = new ParticleEffectPool(game.assets.connectParticles, 1, level.getVertices().size);
        finishEffectPool = new ParticleEffectPool(game.assets.finishParticles, level.getVertices().size, level.getVertices().size);

        if (listener != null)
            listener.onStateChanged(GraphListener.GameState.IDLE);
    }

    /**
     * Without a cursor, the first vertex hit at (x, y) becomes the start of a new path, and a
     * touch on empty space starts nothing. Returning true in every case keeps the drag and up
     * events of this touch coming to this listener.
     */
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

        if (level.getCursor() == null) {

            for (int i = 0; i < level.getVertices().size; i++) {
                AnimatedIcon globalNode = level.getVertices().get(i);
                if (globalNode.hitTest(x, y)) {
                    Cursor cursor = new Cursor(globalNode);
                    level.setCursor(cursor);
                    return true;
                }
            }
            return true;
        }


        // A cursor can survive a release when touchUp finds a tangled edge. In that case the new
        // touch only moves the cursor's loose end, and the path continues from the same vertex.
        level.getCursor().setTarget(x, y);
        return true;
    }

    /**
     * Runs on every finger move, so a path can be drawn in one stroke: several edges can connect
     * before the finger is lifted.
     */
    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        if (level.getCursor() == null) {
            return;
        }
        level.getCursor().setTarget(x, y);


        AnimatedIcon closestGlobalNode = null;

        // Only the first vertex in list order that passes hitTest counts, so list order decides
        // between overlapping hit areas.
        for (int i = 0; i < level.getVertices().size; i++) {
            if (level.getVertices().get(i).hitTest(x, y)) {
                closestGlobalNode = level.getVertices().get(i);
                break;
            }
        }

        boolean connected = false;
        EdgeMatch match = EdgeMatch.NO_EQUAL;
        // Touching the cursor's own vertex does nothing. Otherwise edges are tried in list order,
        // and the first one that matches in either direction decides the outcome.
        if (closestGlobalNode != null && !closestGlobalNode.equals(level.getCursor().getVertex())) {
            for (int i = 0; i < level.getEdges().size; i++) {
                if (!level.getEdges().get(i).isAvailable())
                    continue;
                Edge edge = level.getEdges().get(i);
                match = edge.match(level.getCursor().getVertex(),
                        closestGlobalNode,
                        edge.isDirected());
                if (match == EdgeMatch.NO_EQUAL) {
                    continue;
                } else {
                    // A locked edge between the two vertices blocks the move even if a later edge
                    // would match. match is reset so that no wrong-order hint follows.
                    if (level.getEdges().get(i).isLocked()) {
                        match = EdgeMatch.NO_EQUAL;
                        connected = false;
                        break;
                    }
                    if (match == EdgeMatch.EQUAL) {

                        // One use of the edge is consumed and recorded before the cursor moves on
                        // to the reached vertex, so the next segment starts from there.
                        edge.decrementCount();
                        usedEdges.add(edge);
                        level.getCursor().attachTo(closestGlobalNode);
                        listener.onEdgeChanged(edge);

                        connected = true;
                        break;
                    }
                    // an edge matched in the wrong order ends the search
                    break;
                }
            }
        }


        // Locked edges that are still available do not hold up the finish. The flag is computed
        // even when nothing connected, but it is only acted on when connected is true.
        allEdgesDone = true;
        for (int i = 0; i < level.getEdges().size; i++) {
            if (level.getEdges().get(i).isAvailable() && !level.getEdges().get(i).isLocked()) {
                allEdgesDone = false;
                break;
            }
        }

        if (connected) {
            if (allEdgesDone) {

                // Clearing the cursor after the finish effects makes later drags return early and
                // makes the next touchDown start a fresh path.
                for (int i = 0; i < level.getVertices().size; i++) {

                    level.getVertices().get(i).createAnimation(finishEffectPool, true);
                    level.getVertices().get(i).resetScale();
                }

                level.setCursor
                        (null);

                // WIN is sent only from the runnable handed to level.addAction. READY_FOR_END below goes
                // to the listener directly.
                level.addAction(Actions.sequence(
                        Actions.delay(2.0f),
                        Actions.run(new Runnable() {

                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onStateChanged(GraphListener.GameState.WIN);
                                }
                            }
                        })
                ));

                Ads.play(Ads.SOUND_WIN);
                if (listener != null) listener.onStateChanged(GraphListener.GameState.READY_FOR_END);

                // Returning here skips the connect effect and sound, so only the win feedback
                // plays.
                return;
            }

            if (closestGlobalNode != null) {
                closestGlobalNode.createAnimation(connectEffectPool, false);
            }

            Ads.play(Ads.SOUND_CONNECT);
        } else {
            // A miss only counts when the finger is over a vertex other than the cursor's own;
            // moving over empty space gives no feedback.
            if (closestGlobalNode != null && level.getCursor() != null
                    && level.getCursor().getVertex() != closestGlobalNode) {

                // Throttles the hint. With lastHintTime at 5000 ms, a miss at 5800 ms is ignored
                // and one at 6100 ms vibrates for 50 ms.
                if (System.currentTimeMillis() - lastHintTime > 1000) {
                    game.host.vibrate(50);
                    lastHintTime = System.currentTimeMillis();

                    // A wrong-direction attempt ends the stroke early by running touchUp at the
                    // same point. With unchanged state that call finds the same WRONG_ORDER match,
                    // so it drops the cursor unless a tangled edge is available, and it reports
                    // SHOW_ERROR.
                    if (match == EdgeMatch.WRONG_ORDER && !Prefs.getBoolean("lock_direction_show")) {
                        level.getCursor().updateTarget();
                        touchUp(event, x, y, pointer, getPressedButton());
                        return;
                    }
                }
            }
        }
    }



    /**
     * Makes one last connection attempt at the release point under the same rules as touchDragged.
     * Without a cursor, only ClickListener's own release handling runs.
     */
    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (level.getCursor() == null) {

            super.touchUp(event, x, y, pointer, button);
            return;
        }
        level.getCursor().updateTarget();
        AnimatedIcon closestGlobalNode = null;
        for (int i = 0; i < level.getVertices().size; i++) {
            if (level.getVertices().get(i).hitTest(x, y)) {
                closestGlobalNode = level.getVertices().get(i);
                break;
            }
        }

        boolean connected = false;
        EdgeMatch match = EdgeMatch.NO_EQUAL;
        if (closestGlobalNode != null && !closestGlobalNode.equals(level.getCursor().getVertex())) {
            for (int i = 0; i < level.getEdges().size; i++) {
                if (!level.getEdges().get(i).isAvailable())
                    continue;
                Edge edge = level.getEdges().get(i);
                match = edge.match(level.getCursor().getVertex(),
                        closestGlobalNode,
                        edge.isDirected());
                if (match == EdgeMatch.NO_EQUAL) {
                    continue;
                } else {
                    if (level.getEdges().get(i).isLocked()) {
                        match = EdgeMatch.NO_EQUAL;
                        connected = false;
                        break;
                    }
                    if (match == EdgeMatch.EQUAL) {
                        edge.decrementCount();
                        usedEdges.add(edge);

                        level.getCursor().attachTo(closestGlobalNode);
                        listener.onEdgeChanged(edge);

                        connected = true;
                        break;
                    }
                    // an edge matched in the wrong order ends the search
                    break;
                }
            }
        }

        if (connected) {
            // Unlike touchDragged, the finish check here only runs after a successful connection.
            boolean allDone = true;

            for (int i = 0; i < level.getEdges().size; i++) {
                if (level.getEdges().get(i).isAvailable() && !level.getEdges().get(i).isLocked()) {
                    allDone = false;
                    break;
                }
            }


            if (allDone) {

                for (int i = 0; i < level.getVertices().size; i++) {

                    level.getVertices().get(i).createAnimation(finishEffectPool, true);
                    level.getVertices().get(i).resetScale();
                }
                level.setCursor
                        (null);
                level.addAction(Actions.sequence(Actions.delay(2.0f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onStateChanged(GraphListener.GameState.WIN);
                        }
                    }
                })));
                Ads.play(Ads.SOUND_WIN);
                if (listener != null) {
                    listener.onStateChanged(GraphListener.GameState.READY_FOR_END);
                }
                return;
            }
            if (closestGlobalNode != null) {
                closestGlobalNode.createAnimation(connectEffectPool, false);
            }

            Ads.play(Ads.SOUND_CONNECT);
        } else {
            // A miss keeps the cursor while any available edge is tangled, so the next touchDown
            // continues from the same vertex. Otherwise the path ends and the next touch must
            // choose a new start.
            boolean noTangledEdge = true;
            for (int i = 0; i < level.getEdges().size; i++) {
                if (level.getEdges().get(i).isAvailable() && level.getEdges().get(i).isTangled()) {
                    noTangledEdge = false;
                    break;
                }
            }
            if (noTangledEdge) {
                level.setCursor(null);
            }
            // The error state is raised only for a wrong-direction attempt, and only while the
            // lock_direction_show preference is false.
            if (listener != null && match == EdgeMatch.WRONG_ORDER && !Prefs.getBoolean("lock_direction_show")) {
                listener.onStateChanged(GraphListener.GameState.SHOW_ERROR);
            }
        }
    }

    /**
     * The listener receives edge changes and the READY_FOR_END, WIN and SHOW_ERROR states.
     */
    public void setListener(GraphListener listener) {
        this.listener = listener;
    }

}
