/*
 * Robolectric tests that drive y over an ak holding two clients keyed by a: an e built from an
 * empty g, and a j lambda returning false. The lambda given to as records its two arguments into
 * events, and failed is shared so tests can add entries. Each test runs Request objects through
 * state.a, then checks where they ran and what b, c, d and the owner report.
 */
package com.google.android.gms.b;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.DeadObjectException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.a;
import com.google.android.gms.common.api.g;
import com.google.android.gms.common.internal.e;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The connected state (y) on the Play services stand-ins; the test is its caller. */
@RunWith(RobolectricTestRunner.class)
public class ConnectedStateTest {

    private final a api = new a("drive");
    private final a plainApi = new a("plain");
    private final e client = new e(new g() {});
    private final com.google.android.gms.common.api.j plainClient = () -> false;
    private final Map<a, ConnectionResult> failed = new HashMap<>();
    private final List<String> events = new ArrayList<>();
    private final ak apiClient;
    private final as owner;
    private final y state;

    public ConnectedStateTest() {
        Map<a, com.google.android.gms.common.api.j> clients = new HashMap<>();
        clients.put(api, client);
        clients.put(plainApi, plainClient);
        apiClient = new ak(clients);
        // events is the only record of that callback, so tests compare its text: cause 1 with
        // deferred false reads "suspended 1 false".
        owner = new as(apiClient, failed, (cause, deferred) -> events.add("suspended " + cause + " " + deferred));
        state = new y(owner);
    }

    /** A request that records the client it ran on, or finds the connection dead. */
    private class Request extends j {
        g ranOn;
        boolean dead;

        Request(a api) {
            super(api);
        }

        @Override
        protected void c(g client) throws DeadObjectException {
            if (dead)
                throw new DeadObjectException();
            ranOn = client;
        }
    }

    private Request run(a api) {
        Request request = new Request(api);
        // Every run first checks that state.a returns the very request passed in.
        assertSame(request, state.a(request));
        return request;
    }

    @Test
    public void requestRunsOnItsClientAndDisconnectCompletes() {
        client.a(true);
        Request request = run(api);
        // The request is expected to run on client.k(), not on client itself, while plainClient in
        // the next test runs on itself.
        assertSame(client.k(), request.ranOn);
        request.a(new Status(0));
        assertTrue(state.b());
        assertFalse(owner.a());
        assertNull(owner.c());
    }

    @Test
    public void status17OnlyWhenNotConnectedAndTheOwnerHoldsTheKey() {
        assertSame(client.k(), run(api).ranOn);
        assertSame(plainClient, run(plainApi).ranOn);
        // With a failed entry for api and client not yet set by a(true), the request must not run
        // and must carry code 17; after a(true) it runs despite the entry.
        failed.put(api, new ConnectionResult());
        Request refused = run(api);
        assertNull(refused.ranOn);
        assertEquals(17, refused.d().a());
        client.a(true);
        assertSame(client.k(), run(api).ranOn);
        assertTrue(owner.a());
    }

    @Test
    public void deadConnectionSuspendsWithCause1() {
        Request request = new Request(api);
        request.dead = true;
        assertSame(request, state.a(request));
        assertTrue(events.isEmpty());
        // Nothing is recorded until the main looper runs, so the suspension is expected to be
        // posted, not called directly.
        shadowOf(getMainLooper()).idle();
        assertEquals("[suspended 1 false]", events.toString());
        assertFalse(owner.a());
    }

    @Test
    public void pendingWorkDefersDisconnectOnceUntilResumedWithC() {
        apiClient.a(() -> events.add("deferred A"));
        apiClient.a(() -> events.add("deferred B"));
        Request pending = run(api);
        state.c();
        state.d();
        shadowOf(getMainLooper()).idle();
        assertTrue(events.isEmpty());
        assertFalse(state.b());
        // Across the two b() calls each runnable runs once, in either order, hence containsAll.
        assertFalse(state.b());
        assertEquals(2, events.size());
        assertTrue(events.containsAll(List.of("deferred A", "deferred B")));
        assertTrue(owner.a());

        // c() clears the deferral and goes on with the disconnect, which completes once the work is done.
        pending.a(new Status(0));
        state.c();
        assertTrue(owner.a());
        // owner.a() stays true until the main looper runs.
        shadowOf(getMainLooper()).idle();
        assertFalse(owner.a());
        assertEquals(2, events.size());
    }

    @Test
    public void resumingWithDReleasesTheWorkAndSuspendingTellsTheDeferral() {
        run(api);
        assertFalse(state.b());
        // While work is pending, cause 2 is reported as deferred; after d() releases it, cause 3
        // is reported as not deferred.
        state.a(2);
        state.d();
        assertFalse(apiClient.j());
        assertTrue(state.b());
        state.a(3);
        assertEquals("[suspended 2 true, suspended 3 false]", events.toString());
    }
}
