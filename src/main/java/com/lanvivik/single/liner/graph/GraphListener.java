/*
 * Declares callbacks for an edge change and for a move between four game states.
 */
package com.lanvivik.single.liner.graph;

public interface GraphListener {
    void onEdgeChanged(Edge edge);

    void onStateChanged(GameState state);

    enum GameState {
        IDLE,
        WIN,
        READY_FOR_END,
        SHOW_ERROR
    }
}
