/*
 * These Robolectric tests cover the MRAID kit. One sends the kit's broadcast and checks that the
 * content, presenter and notifier registries gain MRAID factories. Others run MRAID command
 * strings through MraidActionFactory against a recording MraidController and compare the requests
 * it logs. The last checks the JavaScript text each property renders. The registries and one
 * counter are static and shared across tests, so the tests compare before and after values rather
 * than absolute ones.
 */
package com.lanritix.iineractives.sdk.mraid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanritix.iineractives.sdk.content.MraidAdContent;
import com.lanritix.iineractives.sdk.content.MraidContentLoader;
import com.lanritix.iineractives.sdk.controller.MraidController;
import com.lanritix.iineractives.sdk.external.InneractiveAdSpot;
import com.lanritix.iineractives.sdk.factories.ContentFactories;
import com.lanritix.iineractives.sdk.factories.NotifierFactories;
import com.lanritix.iineractives.sdk.factories.PresenterFactories;
import com.lanritix.iineractives.sdk.presentation.MraidAdContentNotifier;
import com.lanritix.iineractives.sdk.presentation.MraidAdPresenter;
import com.lanritix.iineractives.sdk.response.MraidResponseParser;
import com.lanritix.iineractives.sdk.response.ReturnedAdType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MraidKitTest {

    /** Sends the kit's broadcast to the receiver the manifest declares, as the SDK does. */
    private static void sendKitBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, IAMraidKit.class));
        // Idling the main looper delivers the broadcast before the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The stub's readiness and content are fixed, so each support check sees exactly one
     * combination.
     */
    private static InneractiveAdSpot spot(final boolean ready, final Object content) {
        return new InneractiveAdSpot() {
            public boolean isReady() { return ready; }
            public Object getAdContent() { return content; }
        };
    }

    @Test
    public void broadcastRegistersMraidContentFactoryForHtmlAndMraid() {
        ContentFactories.Registry registry = ContentFactories.Registry.instance;
        // Reading the factory first shows that the broadcast put in a new factory, not one left by
        // an earlier test.
        ContentFactories.Factory before = registry.get(ReturnedAdType.RETURNED_ADTYPE_MRAID);
        sendKitBroadcast();
        ContentFactories.Factory factory = registry.get(ReturnedAdType.RETURNED_ADTYPE_MRAID);
        assertTrue(factory != null && factory != before);
        // The same factory object serves both HTML and MRAID responses.
        assertSame(factory, registry.get(ReturnedAdType.RETURNED_ADTYPE_HTML));
        assertTrue(factory.createContentLoader() instanceof MraidContentLoader);
        assertTrue(factory.createResponseParser() instanceof MraidResponseParser);
    }

    @Test
    public void presenterAndNotifierTakeOnlyReadySpotsWithMraidContent() {
        // The registries are singletons, so sizes are taken first. The kit's factories are
        // appended, which puts them at the old sizes as indices (used below).
        int presenters = PresenterFactories.Registry.instance.getFactories().size();
        int notifiers = NotifierFactories.Registry.instance.getFactories().size();
        sendKitBroadcast();
        List<PresenterFactories.Factory> p = PresenterFactories.Registry.instance.getFactories();
        List<NotifierFactories.Factory> n = NotifierFactories.Registry.instance.getFactories();
        assertEquals(presenters + 1, p.size());
        assertEquals(notifiers + 1, n.size());
        PresenterFactories.Factory presenter = p.get(presenters);
        NotifierFactories.Factory notifier = n.get(notifiers);

        InneractiveAdSpot mraid = spot(true, new MraidAdContent());
        assertTrue(presenter.isSupported(mraid) && notifier.isSupported(mraid));
        assertTrue(presenter.createPresenter(mraid) instanceof MraidAdPresenter);
        assertTrue(notifier.createNotifier() instanceof MraidAdContentNotifier);
        // Each of these is rejected: a spot that is not ready with MRAID content, a ready spot
        // with an HTML string, and a ready spot with no content.
        for (InneractiveAdSpot other : Arrays.asList(spot(false, new MraidAdContent()),
                spot(true, "<html></html>"), spot(true, null))) {
            assertFalse(presenter.isSupported(other));
            assertFalse(notifier.isSupported(other));
        }
    }

    /**
     * keyValues alternates key and value. An odd count would read past the end at keyValues[i +
     * 1].
     */
    private static void run(MraidController controller, String command, String... keyValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        // create gives null for an unknown command (see the next test), so run is only used with
        // names the factory knows.
        MraidActionFactory.create(command, params, controller).execute();
    }

    @Test
    public void commandsReachControllerWithTheirParameters() {
        // 320 and 480 are the controller's size. The expected requests show them filling in for a
        // missing or unusable width or height.
        MraidController c = new MraidController(320, 480);
        // The counter is static, so only its increase over this test is checked.
        int resizeQueries = MraidController.resizePropertiesQueries;
        run(c, "expand", "url", "https://ad.test/x", "w", "300", "h", "250",
                "shouldUseCustomClose", "true", "lockOrientation", "true");
        // The width "12px" does not parse and the height is missing, so the expected entry is
        // "expand null 320 480 false false".
        run(c, "expand", "w", "12px");
        // The expected "resize 200 480 10 -1 true" shows a height of -5 replaced by 480, and the
        // missing offsetY logged as -1.
        run(c, "resize", "w", "200", "h", "-5", "offsetX", "10", "allowOffscreen", "true");
        run(c, "usecustomclose", "shouldUseCustomClose", "true");
        run(c, "open", "url", "https://ad.test/page");
        run(c, "open", "url", "javascript:alert(1)");
        run(c, "playVideo", "uri", "https://ad.test/v.mp4");
        // Only the key "uri" carries the video address. With "url" the command ends in the
        // null-or-empty error.
        run(c, "playVideo", "url", "https://ad.test/v.mp4");
        run(c, "setOrientationProperties", "allowOrientationChange", "true", "forceOrientation", "portrait");
        run(c, "setResizeProperties", "w", "100");
        // getResizeProperties adds no request. It only raises resizePropertiesQueries, which the
        // last assertion checks.
        run(c, "getResizeProperties");
        run(c, "getMaxSize");
        run(c, "getScreenSize");
        run(c, "getCurrentPosition");
        run(c, "storePicture", "uri", "https://ad.test/p.png");
        run(c, "createCalendarEvent");
        run(c, "close");
        assertEquals(Arrays.asList(
                "expand https://ad.test/x 300 250 true true",
                "expand null 320 480 false false",
                "resize 200 480 10 -1 true",
                "useCustomClose true",
                "openUrl https://ad.test/page",
                "error OPEN Invalid URL javascript:alert(1)",
                "playVideo https://ad.test/v.mp4",
                "error PLAY_VIDEO Video can't be played with null or empty URL",
                "setOrientationProperties true portrait",
                "setResizeProperties",
                "getMaxSize",
                "getScreenSize",
                "error GET_CURRENT_POSITION Unsupported action getCurrentPosition",
                "error STORE_PICTURE Unsupported action storePicture",
                "error CREATE_CALENDAR_EVENT Unsupported action createCalendarEvent",
                "close"), c.requests);
        assertEquals(resizeQueries + 1, MraidController.resizePropertiesQueries);
    }

    @Test
    public void unknownOrEmptyCommandGivesNoAction() {
        MraidController c = new MraidController(320, 480);
        // Both an unknown name and an empty name give null, and the controller logs nothing.
        assertNull(MraidActionFactory.create("vibrate", new HashMap<String, String>(), c));
        assertNull(MraidActionFactory.create("", new HashMap<String, String>(), c));
        assertTrue(c.requests.isEmpty());
    }

    @Test
    public void propertiesRenderTheirJavaScript() {
        // Only tel is set. The other four flags render as false.
        SupportsProperty supports = new SupportsProperty();
        supports.tel = true;
        List<MraidProperty> properties = Arrays.asList(new ViewableProperty(true),
                StateProperty.of(ViewState.EXPANDED), supports,
                PlacementTypeProperty.of(MraidController.PlacementType.INTERSTITIAL));
        StringBuilder js = new StringBuilder();
        for (MraidProperty property : properties) {
            js.append(property.toJsString()).append("; ");
        }
        // Strings render in single quotes and booleans bare. supports renders as an object with
        // its five flags in a fixed order.
        assertEquals("viewable: true; state: 'expanded'; supports: {sms: false, tel: true, calendar: false, "
                + "storePicture: false, inlineVideo: false}; placementType: 'interstitial'; ", js.toString());
    }
}
