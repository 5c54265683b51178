/*
 * JUnit rule that sits in front of the server's handlers for the given function ids. before()
 * starts the server, reads the static HANDLERS map by reflection to keep each original handler,
 * and registers a wrapper. The wrapper logs the id and body, throws if that id's failWhen
 * predicate matches, and otherwise passes the body to the original. after() registers the
 * originals again. of() returns the logged bodies of one id in order, failWhen sets the predicate
 * for an id, and clear empties the log.
 */
package com.jd.lib.jdmiaosha.fragment;

import com.alibaba.fastjson.JSONObject;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import stubserver.StubApiServer;

/**
 * Test rule: starts the stand-in server and records the body params of every request of the
 * given functionIds (the server's own handlers still answer, unless failWhen says otherwise); puts
 * the handlers back afterwards.
 */
public class RequestLog extends ExternalResource {

    private final String[] functionIds;
    private final Map<String, StubApiServer.Handler> originals = new HashMap<>();
    /**
     * ids and bodies run in parallel: index i of each belongs to the same request.
     */
    private final List<String> ids = Collections.synchronizedList(new ArrayList<String>());
    private final List<JSONObject> bodies = Collections.synchronizedList(new ArrayList<JSONObject>());
    /**
     * A ConcurrentHashMap lets failWhen replace a predicate while wrappers are reading it.
     */
    private final Map<String, Predicate<JSONObject>> failures = new ConcurrentHashMap<>();

    public RequestLog(String... functionIds) {
        this.functionIds = functionIds;
    }

    @Override
    protected void before() throws Throwable {
        StubApiServer.start();
        // The original handlers are taken from the map itself, because each wrapper must pass the
        // request on to the handler it replaced.
        Field field = StubApiServer.class.getDeclaredField("HANDLERS");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, StubApiServer.Handler> handlers = (Map<String, StubApiServer.Handler>) field.get(null);
        for (final String id : functionIds) {
            final StubApiServer.Handler original = handlers.get(id);
            originals.put(id, original);
            StubApiServer.register(id, (body, data) -> {
                // Both lists are written under one lock, so of() and clear() never see an id
                // without its body.
                synchronized (bodies) {
                    ids.add(id);
                    bodies.add(body);
                }
                Predicate<JSONObject> failure = failures.get(id);
                if (failure != null && failure.test(body)) {
                    // A matching request throws before the original handler runs, so that request
                    // gets no data.
                    throw new IllegalStateException("failed on purpose");
                }
                return original.handle(body, data);
            });
        }
    }

    @Override
    protected void after() {
        // Only the wrapped ids are put back; the log and predicates belong to this rule instance
        // alone.
        for (Map.Entry<String, StubApiServer.Handler> entry : originals.entrySet()) {
            StubApiServer.register(entry.getKey(), entry.getValue());
        }
    }

    /** The body params of the requests of functionId so far, in order. */
    public List<JSONObject> of(String functionId) {
        List<JSONObject> list = new ArrayList<>();
        // The parallel lists are read under the same lock that guards writes, and a separate list
        // is returned, so later requests do not change a result a test already holds.
        synchronized (bodies) {
            for (int i = 0; i < ids.size(); i++) {
                if (ids.get(i).equals(functionId)) {
                    list.add(bodies.get(i));
                }
            }
        }
        return list;
    }

    /** Requests of functionId whose body params match when fail (the server answers 500). */
    public void failWhen(String functionId, Predicate<JSONObject> when) {
        failures.put(functionId, when);
    }

    public void clear() {
        synchronized (bodies) {
            ids.clear();
            bodies.clear();
        }
    }
}
