// Stand-in for Fabric's obfuscated Fabric class (b.a.a.a.c_2; a(...) is Fabric.with(context, kits...)): keeps the context and kits it is given.
package b.a.a.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class c_2 {
    private static c_2 singleton;

    private final Context context;
    private final List<Object> kits;

    private c_2(Context context, List<Object> kits) {
        this.context = context;
        this.kits = kits;
    }

    /**
     * Fabric.with: the first call in an application sets Fabric up with its kits; later calls
     * return that one.
     */
    public static synchronized c_2 a(Context context, Object... kits) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (singleton == null || singleton.context != app) {
            singleton = new c_2(app, Collections.unmodifiableList(new ArrayList<>(Arrays.asList(kits))));
        }
        return singleton;
    }
}
