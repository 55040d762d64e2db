/*
 * Loads one level file as JSON and builds a fresh Graph from it. Optional hex colors are read
 * first. Then come the vertices, scaled by 1.25 unless the graph node carries new_format and
 * shifted so the smallest coordinates are 0, and then the edges, joined by their start and end
 * ids. Edges flagged lock become directed, and repeated pairs are folded into the weight of the
 * first visible match. moves is a bit set: it starts at 1, and a lock sets 2 while a repeat sets
 * 4, each clearing 1. Any exception while parsing leads to a fixed five-vertex graph being added
 * instead.
 */
package com.lanvivik.single.liner.graph;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.lanvivik.single.liner.LinerGame;

import java.util.HashMap;

public class LevelLoader {
    public Graph graph;

    private int packIndex;
    private int levelIndex;
    private int levelCount;
    private boolean solved;

    private int colorF = -1;
    private int colorE = -1;
    private int colorG = -1;

    /**
     * Stay -1 unless the level's color node supplies a hex value.
     */
    private int lineDef = -1;
    private int lineTmp = -1;
    private int lineAct = -1;

    private int colorO = -1;
    private int colorN = -1;
    private int colorM = -1;
    private int colorK = -1;

    private int vertexColor = -1;

    private int moves = 1;

    public LevelLoader(int packIndex, int levelIndex, int levelCount) {
        this.levelIndex = levelIndex;
        this.levelCount = levelCount;
        this.packIndex = packIndex;
    }

    /**
     * Reads lvls/lp<packIndex>/lvl<levelIndex>, so packIndex 3 and levelIndex 7 give lvls/lp3/lvl7. Any
     * failure is swallowed and the initial result is returned.
     */
    public String readLevelText() {
        String result = "";
        try {
            result = Gdx.files.internal("lvls/lp" + packIndex + "/lvl" + levelIndex).readString("utf-8");
        } catch (Exception e) {
        }
        return result;
    }

    public void parseGraph(LinerGame game, String text) {
        // The previous graph is taken off the stage and emptied, which also detaches its cursor.
        if (graph != null) {
            graph.remove();
            graph.clearChildren();
            graph = null;
        }

        graph = new Graph();

        try {
            JsonValue result = new JsonReader().parse(text);
            JsonValue colorNode = result.get("color");

            if (colorNode != null) {
                // A bad color string is logged by this inner catch and the graph still loads,
                // keeping the colors read before it.
                try {
                    if (colorNode.has("line_def")) {
                        // Parsed as base 16, so "FF0000" gives 16711680.
                        lineDef = Integer.parseInt(colorNode.getString("line_def"), 16);
                    }

                    if (colorNode.has("line_act")) {
                        lineAct = Integer.parseInt(colorNode.getString("line_act"), 16);
                    }

                    if (colorNode.has("line_tmp")) {
                        lineTmp = Integer.parseInt(colorNode.getString("line_tmp"), 16);
                    }

                    if (colorNode.has("vertex")) {
                        vertexColor = Integer.parseInt(colorNode.getString("vertex"), 16);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            boolean oldFormat = true;
            // The presence of new_format inside graph is enough; its value is not read.
            if (result.has("graph") && result.get("graph").get("new_format") != null) {
                oldFormat = false;
            }

            HashMap<String, AnimatedIcon> vertices = new HashMap<String, AnimatedIcon>();

            float scale = 1;

            if (oldFormat) {
                // Old-format coordinates are enlarged, so x 200 becomes 250.
                scale = 1.25f;
            }

            // Assumes coordinates below 10000. The shift below then puts the smallest getX() and getY()
            // at 0, so x values 120 and 300 become 0 and 180.
            float minX = 10000;
            float minY = 10000;
            for (JsonValue vertexNode = result.get("vertices").child; vertexNode != null; vertexNode = vertexNode.next) {
                AnimatedIcon newIcon = new AnimatedIcon(game, vertexNode.getInt("x") * scale, vertexNode.getInt("y") * scale, vertexNode.getString("id"));
                // Edges find their endpoints through this map by their start and end strings, so
                // an edge naming an unknown vertex is skipped below.
                vertices.put(newIcon.getLabel(), newIcon);
                graph.addVertex(newIcon);

                minX = Math.min(minX, newIcon.getX());
                minY = Math.min(minY, newIcon.getY());
            }

            for (int i = 0; i < graph.getVertices().size; i++) {
                graph.getVertices().get(i).moveBy(-minX, -minY);
            }



            for (JsonValue edgeNode = result.get("edges").child; edgeNode != null; edgeNode = edgeNode.next) {
                if (!vertices.containsKey(edgeNode.getString("start")) || !vertices.containsKey(edgeNode.getString("end"))) {
                    continue;
                }

                Edge e = new Edge(
                        vertices.get(edgeNode.getString("start")),
                        vertices.get(edgeNode.getString("end")),
                        edgeNode.getInt("id"),
                        1
                );
                // Without a lock field the edge stays undirected and moves is unchanged.
                if (edgeNode.get("lock") != null) {
                    e.setDirected(edgeNode.getBoolean("lock"));

                    if (edgeNode.getBoolean("lock")) {
                        // Example: moves 1 (binary 001) becomes 2 (010) on the first locked edge,
                        // and a later repeat makes it 6 (110).
                        moves |= 2;
                        moves &= ~1;
                    }
                }

                // arrows
                e.setTexture(game.assets.arrow);

                // A repeated pair, in either direction, raises the weight of the first matching
                // edge instead. Three A-B edges give that edge weight 3. The repeat is still added
                // after e.setVisible(false).
                for (int i = 0; i < graph.getEdges().size; i++) {
                    // Hidden edges are passed over, so every repeat adds to the first visible
                    // match.
                    if (graph.getEdges().get(i).match(e.getFrom(), e.getTo(), false) == Edge.EdgeMatch.NO_EQUAL
                            || !graph.getEdges().get(i).isVisible()) {
                        continue;
                    }

                    e.setVisible(false);
                    graph.getEdges().get(i).setWeight(graph.getEdges().get(i).getWeight() + 1);
                    moves |= 4;
                    moves &= ~1;
                    break;
                }

                graph.addEdge(e);
            }
        } catch (Exception e) {
            e.printStackTrace();

            // fill default graph
            fillDefaultGraph(game, graph);
        }

        // Packing after either path makes the size match the vertex extents.
        graph.pack();
    }

    public void load(LinerGame game) {
        parseGraph(game, readLevelText());
    }

    private static void fillDefaultGraph(LinerGame game, Graph graph) {
        // A five-vertex graph in a 550 by 750 box, joined as A-B-C-D-E-A with weight 1 and offsets
        // 0 to 4. Its edges get no arrow texture and no lock flag.
        AnimatedIcon A = new AnimatedIcon(game, 550f / 2, 0, "A");
        AnimatedIcon B = new AnimatedIcon(game, 550, 750, "B");
        AnimatedIcon C = new AnimatedIcon(game, 0, 750 / 2, "C");
        AnimatedIcon D = new AnimatedIcon(game, 550, 750 / 2, "D");
        AnimatedIcon E = new AnimatedIcon(game, 0, 750, "E");

        Edge ab = new Edge(A, B, 0, 1);
        Edge bc = new Edge(B, C, 1, 1);
        Edge cd = new Edge(C, D, 2, 1);
        Edge de = new Edge(D, E, 3, 1);
        Edge ea = new Edge(E, A, 4, 1);

        graph.addVertex(A);
        graph.addVertex(B);
        graph.addVertex(C);
        graph.addVertex(D);
        graph.addVertex(E);

        graph.addEdge(ab);
        graph.addEdge(bc);
        graph.addEdge(cd);
        graph.addEdge(de);
        graph.addEdge(ea);

        graph.pack();
    }

    public int getLevelIndex() {
        return levelIndex;
    }

    public int getLevelCount() {
        return levelCount;
    }

    public int getPackIndex() {
        return packIndex;
    }

    public boolean isDaily() {
        return solved;
    }

    public void setDaily(boolean solved) {
        this.solved = solved;
    }

    public int getMoves() {
        return moves;
    }
}
