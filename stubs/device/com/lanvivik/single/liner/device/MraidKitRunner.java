// The MRAID kit's start on this machine: plays the ad SDK's part. Sends the kit broadcast through Android to IAMraidKit,
// prints what the registries hand out for the MRAID ad type and a ready spot with MRAID content, then runs MRAID
// commands from a file (-Dscript=FILE) through MraidActionFactory on one MraidController and prints what reached it.
// Commands: command key=value ... | # comment
package com.lanvivik.single.liner.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanritix.iineractives.sdk.content.MraidAdContent;
import com.lanritix.iineractives.sdk.controller.MraidController;
import com.lanritix.iineractives.sdk.external.InneractiveAdSpot;
import com.lanritix.iineractives.sdk.factories.ContentFactories;
import com.lanritix.iineractives.sdk.factories.NotifierFactories;
import com.lanritix.iineractives.sdk.factories.PresenterFactories;
import com.lanritix.iineractives.sdk.mraid.IAMraidKit;
import com.lanritix.iineractives.sdk.mraid.MraidAction;
import com.lanritix.iineractives.sdk.mraid.MraidActionFactory;
import com.lanritix.iineractives.sdk.response.ReturnedAdType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MraidKitRunner {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, IAMraidKit.class));
        shadowOf(Looper.getMainLooper()).idle();
        ContentFactories.Factory content = ContentFactories.Registry.instance.get(ReturnedAdType.RETURNED_ADTYPE_MRAID);
        System.out.println("> broadcast IAMraidKit\n  content for " + ReturnedAdType.RETURNED_ADTYPE_MRAID + ": "
                + name(content.createContentLoader()) + ", " + name(content.createResponseParser()));
        InneractiveAdSpot spot = new InneractiveAdSpot() {
            public boolean isReady() { return true; }
            public Object getAdContent() { return new MraidAdContent(); }
        };
        for (PresenterFactories.Factory f : PresenterFactories.Registry.instance.getFactories())
            if (f.isSupported(spot)) System.out.println("  presenter for a ready MRAID spot: " + name(f.createPresenter(spot)));
        for (NotifierFactories.Factory f : NotifierFactories.Registry.instance.getFactories())
            if (f.isSupported(spot)) System.out.println("  notifier for a ready MRAID spot: " + name(f.createNotifier()));

        MraidController controller = new MraidController(320, 480);
        try (BufferedReader lines = new BufferedReader(new FileReader(System.getProperty("script")))) {
            String line;
            while ((line = lines.readLine()) != null) {
                String[] w = line.trim().split("\\s+");
                if (w[0].isEmpty() || w[0].startsWith("#")) continue;
                Map<String, String> params = new HashMap<>();
                for (int i = 1; i < w.length; i++) {
                    String[] kv = w[i].split("=", 2);
                    params.put(kv[0], kv.length > 1 ? kv[1] : "");
                }
                int seen = controller.requests.size();
                MraidAction action = MraidActionFactory.create(w[0], params, controller);
                if (action != null) action.execute();
                System.out.println("> " + line.trim() + "\n  " + (action == null ? "no action for " + w[0]
                        : "controller: " + controller.requests.subList(seen, controller.requests.size())));
            }
        }
    }

    private static String name(Object o) {
        return o.getClass().getSimpleName();
    }
}
