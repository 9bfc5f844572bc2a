/*
 * A printed walk-through of every AdLoader call, with no assertions. Each server answer for types
 * 2 to 4 carries one item, 21, and a placement id naming its type, so printed results show whether
 * they came from the server or from local config. A step waits only for its own callback, for at
 * most 10 s, and carries on after a timeout.
 */
package com.ec.ke.shen;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ec.union.ad.sdk.Ut;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import adserver.AdServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ad-request part as the ad SDK calls it, run with -Dtest=Example under Robolectric: starts the
 * ad server stand-in at the manifest's AD_SERVER_URL with an answer per request type, makes each
 * call and prints each result with Ut.toJson.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * Not final: await swaps in a fresh one-shot latch after every wait.
     */
    private CountDownLatch latch = new CountDownLatch(1);

    private final ResultCallback<AdResponse> print = new ResultCallback<AdResponse>() {
        @Override
        public void onResult(AdResponse result) {
            System.out.println("  -> " + Ut.toJson(result));
            latch.countDown();
        }
    };

    private void await() throws InterruptedException {
        latch.await(10, TimeUnit.SECONDS);
        // Replaced only after the wait, so a callback that fired before await was called still
        // opens the old latch at once.
        latch = new CountDownLatch(1);
    }

    private static AdItem item(String id, String source) {
        AdItem item = new AdItem();
        item.setId(id);
        item.setSource(source);
        return item;
    }

    @Test
    public void example() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AdServer server = new AdServer(context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA).metaData.getString("AD_SERVER_URL"));
        server.answer(1, "{\"appId\":\"demoapp\",\"source\":\"server\"}");
        List<AdItem> serverItems = new ArrayList<>();
        serverItems.add(item("21", "server"));
        AdPlacement placement = new AdPlacement();
        // One placement object is reused; each pass changes its id and serializes it at once, so
        // each type keeps its own text.
        placement.setItems(serverItems);
        for (int type = 2; type <= 4; type++) {
            placement.setPlacementId("server answer for type " + type);
            AdResponse response = new AdResponse();
            response.setPlacement(placement);
            server.answer(type, Ut.toJson(response));
        }
        AdLoader loader = AdRequestManager.getInstance();

        System.out.println("loadInit (local params at once; the task then stores the server's):");
        ResultCallback<JsonObject> init = new ResultCallback<JsonObject>() {
            @Override
            public void onResult(JsonObject result) {
                System.out.println("  -> " + Ut.toJson(result));
            }
        };
        // No wait: this result prints before loadInit returns.
        loader.loadInit(context, init);
        System.out.println("local config for items 13, 11 (load type 2, not a request):");
        List<AdItem> list = new ArrayList<>();
        list.add(item("13", null));
        list.add(item("11", null));
        AdConfigRequest config = new AdConfigRequest();
        config.setAppId("demoapp");
        config.setPlacementId("1001");
        config.setList(list);
        // With isRequest false, print shows the local config with items 13 then 11, not the
        // server's 21.
        loader.load(context, 2, new JSONObject(Ut.toJson(config)), print, false);
        await();
        System.out.println("loadConfig:");
        // The same request as a real request: print fires after the round trip with the type-2
        // answer.
        loader.loadConfig(context, config, print);
        await();
        System.out.println("loadSplash:");
        loader.loadSplash(context, new AdSplashRequest(), print);
        await();
        System.out.println("loadReward:");
        loader.loadReward(context, new AdRewardRequest(), print);
        await();
        System.out.println("loadInit again (the stored server answer):");
        // The first init task was queued ahead of the awaited loads on the single task thread, so
        // by now the server's type-1 answer is stored and is what prints.
        loader.loadInit(context, init);
        server.stop();
    }
}
