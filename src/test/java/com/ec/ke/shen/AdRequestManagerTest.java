/*
 * Tests AdRequestManager as an AdLoader against a local AdServer bound to the manifest's
 * AD_SERVER_URL. Results delivered during a load call are taken with results.remove(), those
 * arriving from the background task with next(), which waits. waitForTasks drains TaskExecutor
 * before any check that nothing more arrived. Comparisons are on Ut.toJson strings, so the beans
 * need no equals.
 */
package com.ec.ke.shen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ec.union.ad.sdk.Ut;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import adserver.AdServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdRequestManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AdLoader loader = AdRequestManager.getInstance();
    /**
     * Each result is wrapped in Optional because LinkedBlockingQueue refuses null elements, and a
     * null result must still count as a callback.
     */
    private final BlockingQueue<Optional<Object>> results = new LinkedBlockingQueue<>();
    private final ResultCallback<AdResponse> responseCallback = new ResultCallback<AdResponse>() {
        @Override
        public void onResult(AdResponse result) {
            results.add(Optional.ofNullable(result));
        }
    };
    private AdServer server;

    @Before
    public void setUp() throws Exception {
        // A server per test on the manifest's host and port; tearDown must stop it, or the next
        // test cannot bind the same address.
        server = new AdServer(context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA).metaData.getString("AD_SERVER_URL"));
    }

    @After
    public void tearDown() throws Exception {
        // Queued tasks finish first, so no request is still in flight when the server stops.
        waitForTasks();
        server.stop();
    }

    private Object next() throws InterruptedException {
        Optional<Object> result = results.poll(10, TimeUnit.SECONDS);
        // A null poll means no callback within 10 s, which fails here instead of on unwrapping.
        assertTrue("no callback", result != null);
        return result.orElse(null);
    }

    /** Tasks run one after another, so this one's latch opens once those before it are done. */
    private static void waitForTasks() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        TaskExecutor.getInstance().execute(latch::countDown);
        assertTrue(latch.await(10, TimeUnit.SECONDS));
    }

    /**
     * Serves as both the server's answer and the expected value, e.g. response("splash") for type
     * 3.
     */
    private static String response(String placementId) {
        AdPlacement placement = new AdPlacement();
        placement.setPlacementId(placementId);
        AdResponse response = new AdResponse();
        response.setPlacement(placement);
        return Ut.toJson(response);
    }

    private static AdConfigRequest request(String... itemIds) {
        AdConfigRequest request = new AdConfigRequest();
        request.setAppId("demoapp");
        request.setPlacementId("1001");
        // With no ids the list is never set, unlike an empty list.
        if (itemIds.length > 0) {
            List<AdItem> list = new ArrayList<>();
            for (String id : itemIds) {
                AdItem item = new AdItem();
                item.setId(id);
                list.add(item);
            }
            request.setList(list);
        }
        return request;
    }

    @Test
    public void loadInitGivesLocalParamsAtOnceThenStoresTheServerAnswer() throws Exception {
        server.answer(1, "{\"appId\":\"from-server\"}");
        ResultCallback<JsonObject> callback = new ResultCallback<JsonObject>() {
            @Override
            public void onResult(JsonObject result) {
                results.add(Optional.ofNullable(result));
            }
        };

        loader.loadInit(context, callback);
        // The callback ran inside loadInit, so remove() already finds it; demoapp is the value
        // held before any server answer.
        assertEquals("demoapp", ((JsonObject) results.remove().get()).get("appId").getAsString());
        waitForTasks();
        // The init task stored the server's answer but made no second callback.
        assertTrue(results.isEmpty());

        loader.loadInit(context, callback);
        // The next loadInit hands back that stored answer.
        assertEquals("from-server", ((JsonObject) results.remove().get()).get("appId").getAsString());
    }

    @Test
    public void loadConfigDeliversAndStoresTheServerAnswer() throws Exception {
        loader.loadConfig(context, request("11"), responseCallback);
        // No answer is registered for type 2: the server refuses, post gives null and the callback
        // still gets null.
        assertNull("refused", next());

        server.answer(2, response("from-server"));
        loader.loadConfig(context, request("11"), responseCallback);
        assertEquals(response("from-server"), Ut.toJson(next()));
        // The answer is also cached under type 2.
        assertEquals(response("from-server"), LocalParamsCache.getParams(context, 2, null));

        loader.loadConfig(context, null, responseCallback);
        waitForTasks();
        // A null request makes no callback, even after the queue drains.
        assertTrue(results.isEmpty());
    }

    @Test
    public void splashAndRewardUseTheirOwnTypes() throws Exception {
        server.answer(3, response("splash"));
        server.answer(4, response("reward"));

        // Bare requests still travel under their own types, 3 for splash and 4 for reward.
        loader.loadSplash(context, new AdSplashRequest(), responseCallback);
        assertEquals(response("splash"), Ut.toJson(next()));
        loader.loadReward(context, new AdRewardRequest(), responseCallback);
        assertEquals(response("reward"), Ut.toJson(next()));

        assertEquals(response("splash"), LocalParamsCache.getParams(context, 3, null));
        assertEquals(response("reward"), LocalParamsCache.getParams(context, 4, null));
    }

    private List<String> localItemIds(AdConfigRequest request) throws Exception {
        // A non-request type-2 load delivers its local result during the call; the ids come back
        // in placement order, read under AdItem's id key.
        loader.load(context, 2, new JSONObject(Ut.toJson(request)), responseCallback, false);
        Object result = results.remove().orElse(null);
        if (result == null) {
            return null;
        }
        JSONArray items = new JSONObject(Ut.toJson(result)).getJSONObject("placement").getJSONArray("items");
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            ids.add(items.getJSONObject(i).getString("FFQ="));
        }
        return ids;
    }

    @Test
    public void localConfigFollowsTheRequestList() throws Exception {
        // The order follows the request, not the ids: 13 before 11.
        assertEquals(List.of("13", "11"), localItemIds(request("13", "11")));
        // A duplicate id is kept twice.
        assertEquals(List.of("12", "12"), localItemIds(request("12", "12")));
        // No list, or a list of only id 99, gives null.
        assertNull(localItemIds(request()));
        assertNull(localItemIds(request("99")));
    }

    @Test
    public void savedParamsComeBackForTheirTypeOnly() {
        LocalParamsCache.saveParams(context, 3, "{\"saved\":3}");

        assertEquals("{\"saved\":3}", LocalParamsCache.getParams(context, 3, null));
        // Nothing was saved under type 4.
        assertNull(LocalParamsCache.getParams(context, 4, null));
    }

    @Test
    public void parseBeanGivesNullOnEmptyResultOrUntypedCallback() {
        assertNull(loader.parseBean("", responseCallback));
        // A raw ResultCallback has no type argument for parseBean to read, so even a valid answer
        // gives null.
        ResultCallback untyped = new ResultCallback() {
            @Override
            public void onResult(Object result) {
            }
        };
        assertNull(loader.parseBean(response("x"), untyped));
    }
}
