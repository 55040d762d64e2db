// The start on this machine: runs GameLauncher on the device stand-in (Robolectric as the Android host) with the
// stand-in server, reads steps from a file (-Dscript=FILE), and prints what the screen shows and what the ads did after
// each step (-Dlog=true also prints the game's log; -Dfill=true makes the ads fill). Steps: tap X Y | drag X1 Y1 X2 Y2 ...
// | back | home | notification | wait N (frames) | # comment
package com.lanvivik.single.liner.device;

import com.moupob.mobileads.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.StringReader;
import java.io.Reader;

@RunWith(RobolectricTestRunner.class)
public class GameRunner {
    @Test
    public void run() throws Exception {
        if (Boolean.getBoolean("log")) ShadowLog.stream = System.out;
        StandInServer server = StandInServer.shared();
        server.gdpr = Boolean.getBoolean("gdpr");
        AdServer.setFill(Boolean.getBoolean("fill"));
        String script = System.getProperty("script", "");
        // Surefire keeps standard input for itself, so the steps come from a file; with none, it only launches.
        Reader in = script.isEmpty() ? new StringReader("") : new FileReader(script);
        try (BufferedReader lines = new BufferedReader(in)) {
            Device device = Device.launch();
            device.frames(30);
            print("launch", device, server);
            String line;
            while ((line = lines.readLine()) != null) {
                String[] w = line.trim().split("\\s+");
                if (w[0].isEmpty() || w[0].startsWith("#")) continue;
                String note = "";
                switch (w[0]) {
                    case "tap":
                        device.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
                        break;
                    case "drag":
                        float[] xy = new float[w.length - 1];
                        for (int i = 1; i < w.length; i++) xy[i - 1] = Float.parseFloat(w[i]);
                        device.drag(xy);
                        break;
                    case "back":
                        device.back();
                        break;
                    case "home":
                        device.home();
                        break;
                    case "notification":
                        // Its text comes first, then the screen it opened.
                        String shown = device.notification();
                        note = "\n  " + (shown == null ? "no notification" : "notification: " + shown);
                        break;
                    case "wait":
                        device.frames(Integer.parseInt(w[1]));
                        break;
                    default:
                        System.out.println("  unknown step: " + line);
                        continue;
                }
                print(line.trim() + note, device, server);
            }
        }
    }

    /** The step, then what the screen shows, the actions the server has received and what the ads did since the last step. */
    private static void print(String step, Device device, StandInServer server) {
        System.out.println("> " + step + "\n  " + device.describe() + "\n  server: " + server.actions() + "\n  ads: " + device.ads());
    }
}
