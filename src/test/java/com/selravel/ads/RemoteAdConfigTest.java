/*
 * Checks that the ad SDK fetches its remote config and price list from a local HTTP server. It
 * then applies the served price to the matching ad unit in DataRepository and writes both answers
 * to the files named in SdkConfig. The server starts once for the class, and its address goes into
 * the base-URL system property before the test runs. The test waits for the repository's
 * placements, then starts the main screen, then polls for the priced unit and the saved config
 * file.
 */
package com.selravel.ads;

import static com.android.billingclient.api.AdsTest.waitFor;
import static org.junit.Assert.assertEquals;

import com.minovex.adsdk.core.AdUnit;
import com.minovex.adsdk.core.DataRepository;
import com.minovex.adsdk.core.config.AdConfigManager;
import com.selravel.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import app.ads.SdkConfig;
import app.core.network.ApiConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The ad SDK's start asks the ad-config server for the remote config and prices: here a server
 * that answers only those two requests.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteAdConfigTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back from the server's address
        // when the base URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only this path and the price path get an answer. The configId in this body is what the
        // saved config file is later checked against.
        serve(server, "/adconfig/v5/adconfig/", "{\"data\":{\"configId\":\"remote_config_2\",\"networkConfig\":[],\"placements\":[]}}");
        serve(server, "/adconfig/v5/adprice/", "{\"data\":[{\"adUnitId\":\"YOUR_AD_UNIT_ID_1\",\"requestNetwork\":\"admobmediation\",\"ecpm\":7.5}]}");
        server.start();
        System.setProperty(ApiConfig.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /**
     * Answers every request under the path with status 200 and the fixed body. The length sent is
     * the UTF-8 byte count, not the character count, so the declared length matches what is
     * written. Closing the stream ends the exchange.
     */
    private static void serve(HttpServer server, String path, String body) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    @Test
    public void theServersConfigAndPricesAreKeptAndThePricesApplied() throws Exception {
        // The SDK asks once the app's first screen is up.
        waitFor(() -> DataRepository.getInstance().getPlacement("contentNative") != null);
        // Built only after the repository has its placements, as the comment above says the SDK
        // asks once the first screen is up.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> {
            AdUnit unit = DataRepository.getInstance().getAdUnit("YOUR_AD_UNIT_ID_1");
            // Polls until the unit exists and carries the served eCPM. The exact == comparison
            // holds because 7.5 is exactly representable as a double.
            return unit != null && unit.getEcpm() == 7.5;
        });
        SdkConfig config = AdConfigManager.getInstance().getConfig();
        // The config file may appear after the price is applied, so the test waits for it before
        // reading.
        waitFor(() -> Files.exists(Paths.get(config.getConfigFilePath())));
        assertEquals("remote_config_2", new JSONObject(new String(Files.readAllBytes(Paths.get(config.getConfigFilePath())), StandardCharsets.UTF_8)).getString("configId"));
        JSONArray prices = new JSONArray(new String(Files.readAllBytes(Paths.get(config.getPriceFilePath())), StandardCharsets.UTF_8));
        // The price file holds the served array as written, with the unit id as its first element.
        assertEquals("YOUR_AD_UNIT_ID_1", prices.getJSONObject(0).getString("adUnitId"));
    }
}
