// Stand-in for Fabric's obfuscated Fabric class (b.a.a.a.c_2; a(...) is Fabric.with(context, kits...)): keeps the context it is given.
package b.a.a.a;

import android.content.Context;

public class c_2 {
    private static c_2 singleton;

    private final Context context;

    private c_2(Context context) {
        this.context = context;
    }

    /**
     * Fabric.with: the first call in an application sets Fabric up with its kits; later calls
     * return that one.
     */
    public static synchronized c_2 a(Context context, Object... kits) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (singleton == null || singleton.context != app) {
            // The kits are ignored; Fabric starts each kit.
            singleton = new c_2(app);
        }
        return singleton;
    }
}
