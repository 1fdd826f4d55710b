// Test helper for the backend stand-in (see the class comment).
package com.cyvenix.stub;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Test helper for the backend stand-in (ApiServer): one shared server on 127.0.0.1:443 per JVM,
 * seeded from stubs/server/data.json, with the keystore target/stub-server.p12. Paths are relative
 * to the project directory, which is the working directory of the tests.
 */
public final class ApiStub {
    public static final String DATA = "stubs/server/data.json";
    public static final String KEYSTORE = "target/stub-server.p12";
    private static ApiServer server;

    private ApiStub() {
    }

    /** Starts the server once; later calls keep the running server and its state. */
    public static synchronized void start() throws Exception {
        if (server != null) return;
        ApiServer s = new ApiServer(DATA);
        s.start(KEYSTORE, 443);
        server = s;
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop();
        server = null;
    }

    /** Reseeds all state from the data file and forgets codes, tokens, uploads and recorded requests. */
    public static synchronized void reset() throws Exception {
        server().reset();
    }

    /** The last SMS code issued to a mobile by sendValidCode, or null. */
    public static String smsCode(String mobile) {
        return server().smsCode(mobile);
    }

    /** Issues a login token for a mobile as smsTokenCustomerLogin would (a new mobile gets a new customer). */
    public static String login(String mobile) {
        return server().login(mobile);
    }

    /** Marks an unpaid earnest-money order paid (by orderNumber or orderId), as WeChat's notify would. */
    public static boolean markPaid(String orderNumberOrId) {
        return server().markPaid(orderNumberOrId);
    }

    /** Merged params of the last request to a path (with or without the /api/cloud prefix), or null. */
    public static Map<String, String> lastRequest(String path) {
        return server().lastRequest(path);
    }

    /** The profile that selectCustomerInfo would answer for the active customer with that mobile, or null. */
    public static JsonObject profile(String mobile) {
        return server().profile(mobile);
    }

    /** The live state (the data file's tables as changed since), to read or adjust between requests. */
    public static JsonObject data() {
        return server().data();
    }

    /** Runs work while the server holds its answers, as a slow network would; they follow after it. */
    public static void held(Runnable work) {
        ApiServer s = server();
        synchronized (s) {
            work.run();
        }
    }

    private static synchronized ApiServer server() {
        if (server == null) throw new IllegalStateException("ApiStub.start() first");
        return server;
    }
}
