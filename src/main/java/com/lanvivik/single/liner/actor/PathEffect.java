package com.lanvivik.single.liner.actor;

import android.util.Log;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.k;
import com.badlogic.gdx.f.a.a.l;
import com.badlogic.gdx.f.a.a.p;
import com.badlogic.gdx.f.a.b.e_2;
import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.graph.AnimatedIcon;

/**
 * Pointer that travels over a list of nodes. nodes must hold at least one element, because the
 * first one is read before any step is built.
 */
public class PathEffect extends e_2 {
    private com.badlogic.gdx.utils.a_2<AnimatedIcon> nodes;

    public PathEffect(LinerGame game) {
        super(game.flusher.hintPointer);
        b(1.0f, 1.0f, 1.0f, 0);
    }

    // moves along the nodes once and removes itself, or repeats forever when For10 is set
    public void playPath(com.badlogic.gdx.utils.a_2<AnimatedIcon> nodes, boolean For10) {
        this.nodes = nodes;

        // The m()/4 added to the node's first coordinate matches every step below; loopPath uses
        // m()/3 instead.
        a(nodes.a(0).a(1) + m() / 4, nodes.a(0).b(1), 4);

        p seq = new p();
        if (For10) {
            seq.a(a_2.c(3.0f));
        } else {
            seq.a(a_2.c(.5f));
        }
        seq.a(a_2.b(.5f));
        seq.a(a_2.c(1.0f));
        // Starts at index 1 because the first node is the starting point set above.
        for (int i = 1; i < nodes.b; i++) {
            seq.a(a_2.a(nodes.a(i).a(1) + m()/4,  nodes.a(i).b(1),
                    4, 1.0f, com.badlogic.gdx.math.d_2.f));
            seq.a(a_2.c(.5f));


        }
        seq.a(a_2.a(.5f));
        if (For10)
            seq.a(a_2.c(5));

        l ac = new l();
        ac.a(seq);
        if (For10) {
            // -1 for the repeating path, 1 for a single pass.
            ac.a(-1);
            Log.e("TAGLOG", "Lcom/sampledev/liner/c/a/h;-->a(---1)");
        } else {
            ac.a(1);
            Log.e("TAGLOG", "Lcom/sampledev/liner/c/a/h;-->a(+++1)");
        }

        // Only the single pass removes the actor at its end. The repeating path keeps it in place.
        if (!For10) {
            k remove = new k();
            remove.a(this);
            seq.a(remove);
        }

        a(ac);
    }


    // moves along the nodes, jumps back to the first one and repeats forever
    public void loopPath(com.badlogic.gdx.utils.a_2<AnimatedIcon> nodes) {
        this.nodes = nodes;

        a(nodes.a(0).a(1) + m()/3, nodes.a(0).b(1), 4);
        p seq = new p();
        seq.a(a_2.c(1.0f));
        seq.a(a_2.b(.5f));
        seq.a(a_2.c(1.0f));
        for (int i = 1; i < nodes.b; i++) {
            seq.a(a_2.a(nodes.a(i).a(1) + m()/3,  nodes.a(i).b(1),
                    4, 1.0f, com.badlogic.gdx.math.d_2.f));
            seq.a(a_2.c(.5f));


        }
        seq.a(a_2.a(.5f));
        // The last step returns to the first node's point, so every round starts where the first
        // one began.
        seq.a(a_2.a(nodes.a(0).a(1) + m()/3,
                nodes.a(0).b(1),
                4));
        seq.a(a_2.c(2));

        l ac = new l();
        ac.a(seq);
        ac.a(-1);
        a(ac);
    }

    public com.badlogic.gdx.utils.a_2<AnimatedIcon> getNodes() {
        return nodes;
    }
}
