/*
 * Fragment that keeps lifecycle helpers in a ContextHolder map keyed by tag, records each
 * lifecycle stage as a number in the holder's state, and forwards the stage to every helper. s
 * sets 1, A sets 2, y sets 3, B sets 4 and u sets 5. z saves each helper's pending failed
 * resolution under its tag, and s hands that back. onActivityResult routes resolution results to
 * each helper's ConnectionManager.
 */
package app.play;

import androidx.fragment.app.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import connection.ConnectionOutcome;
import connection.VersionInfo;

import core.ContextHolder;

import messaging.LooperHandler;

import runnables.IndexedRunnable;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;

public final class LifecycleHelperFragment extends Fragment implements Entry {
    public static final WeakHashMap instances = new WeakHashMap<>();
    public final ContextHolder callbacks = new ContextHolder(16, (byte) 0);

    @Override
    public final void A() {
        C = true;
        ContextHolder contextHolder = this.callbacks;
        contextHolder.state = 2;
        Iterator it = ((Map) contextHolder.entries).values().iterator();
        while (it.hasNext()) {
            LifecycleCallback lifecycleCallback = (LifecycleCallback) it.next();
            // Unlike y, this path also flags each helper as started before onActive runs.
            lifecycleCallback.started = true;
            lifecycleCallback.onActive();
        }
    }

    @Override
    public final void B() {
        C = true;
        ContextHolder contextHolder = this.callbacks;
        contextHolder.state = 4;
        Iterator it = ((Map) contextHolder.entries).values().iterator();
        while (it.hasNext()) {
            ((LifecycleCallback) it.next()).onStopped();
        }
    }

    @Override
    public final LifecycleCallback getHelper() {
        Map map = (Map) this.callbacks.entries;
        // addHelper and getHelper both use the single tag ConnectionlessLifecycleHelper. With no
        // entry, Class.cast passes the null through.
        return (LifecycleCallback) LifecycleCallback.class.cast(map.get("ConnectionlessLifecycleHelper"));
    }

    @Override
    public final Activity getHostActivity() {
        androidx.fragment.app.u_2 host = this.s;
        // With no host set, returns null instead of reading the host's field.
        if (host == null) {
            return null;
        }
        return host.b;
    }

    @Override
    public final void addHelper(LifecycleCallback lifecycleCallback) {
        ContextHolder contextHolder = this.callbacks;
        // One helper per tag: a second add throws IllegalArgumentException and leaves the first
        // helper in place.
        if (((Map) contextHolder.entries).containsKey("ConnectionlessLifecycleHelper")) {
            throw new IllegalArgumentException("LifecycleCallback with tag ConnectionlessLifecycleHelper already added to this fragment.");
        }
        ((Map) contextHolder.entries).put("ConnectionlessLifecycleHelper", lifecycleCallback);
        // A state above 0 means at least s has run. The holder and the late helper are then posted
        // together to the main looper in an IndexedRunnable. At state 0 the helper is simply
        // picked up when s iterates the map.
        if (contextHolder.state > 0) {
            new LooperHandler(Looper.getMainLooper(), 1).post(new IndexedRunnable(13, contextHolder, lifecycleCallback, false));
        }
    }

    @Override
    public final void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args) {
        super.dump(prefix, fileDescriptor, printWriter, args);
        Iterator it = ((Map) this.callbacks.entries).values().iterator();
        while (it.hasNext()) {
            ((LifecycleCallback) it.next()).getClass();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Iterator it = ((Map) this.callbacks.entries).values().iterator();
        while (it.hasNext()) {
            LifecycleCallback lifecycleCallback = (LifecycleCallback) it.next();
            AtomicReference atomicReference = lifecycleCallback.pendingFailure;
            ConnectionManager manager = lifecycleCallback.manager;
            FailedResolution failedResolution = (FailedResolution) atomicReference.get();
            // Request 1 reads resultCode. -1 (RESULT_OK) clears the pending failure and sends
            // message 3 to the manager's handler. 0 (RESULT_CANCELED), if a failure is pending,
            // reports a new ConnectionOutcome carrying the intent's detail extra, defaulting to
            // 13. Any other code falls through and reports the stored failure.
            if (requestCode != 1) {
                if (requestCode == 2) {
                    // Request 2 rechecks availability: 0 clears the pending failure and sends
                    // message 3. Otherwise the entry stays untouched if nothing is pending or if
                    // both codes are 18. So availability 18 with stored error 18 does nothing,
                    // while availability 18 with stored error 2 reports the failure below.
                    int availability = lifecycleCallback.availability.checkAvailability(lifecycleCallback.getActivity(), VersionInfo.requiredVersion);
                    if (availability == 0) {
                        atomicReference.set(null);
                        Handler handler = manager.handler;
                        handler.sendMessage(handler.obtainMessage(3));
                        continue;
                    } else if (failedResolution == null || (failedResolution.result.errorCode == 18 && availability == 18)) {
                        continue;
                    }
                }
            } else if (resultCode == -1) {
                atomicReference.set(null);
                Handler handler = manager.handler;
                handler.sendMessage(handler.obtainMessage(3));
                continue;
            } else if (resultCode == 0) {
                if (failedResolution != null) {
                    ConnectionOutcome outcome = new ConnectionOutcome(1, intent != null ? intent.getIntExtra("<<ResolutionFailureErrorDetail>>", 13) : 13, null, failedResolution.result.toString());
                    int clientId = failedResolution.clientId;
                    atomicReference.set(null);
                    manager.handleFailure(outcome, clientId);
                }
                continue;
            }
            // Reached by other request codes and by the fall-through cases above. The pending
            // entry is cleared before handleFailure, so a later result finds nothing pending.
            if (failedResolution != null) {
                ConnectionOutcome failedOutcome = failedResolution.result;
                int failedClientId = failedResolution.clientId;
                atomicReference.set(null);
                manager.handleFailure(failedOutcome, failedClientId);
            }
        }
    }

    @Override
    public final void s(Bundle bundle) {
        super.s(bundle);
        ContextHolder contextHolder = this.callbacks;
        contextHolder.state = 1;
        contextHolder.extra = bundle;
        // Each helper gets the sub-bundle that z saved under its tag, or null when there is no
        // saved state.
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) contextHolder.entries).entrySet()) {
            ((LifecycleCallback) entry.getValue()).restoreState(bundle != null ? bundle.getBundle((String) entry.getKey()) : null);
        }
    }

    @Override
    public final void u() {
        C = true;
        ContextHolder contextHolder = this.callbacks;
        contextHolder.state = 5;
        Iterator it = ((Map) contextHolder.entries).values().iterator();
        while (it.hasNext()) {
            ((LifecycleCallback) it.next()).getClass();
        }
    }

    @Override
    public final void y() {
        C = true;
        ContextHolder contextHolder = this.callbacks;
        contextHolder.state = 3;
        Iterator it = ((Map) contextHolder.entries).values().iterator();
        while (it.hasNext()) {
            ((LifecycleCallback) it.next()).onActive();
        }
    }

    @Override
    public final void z(Bundle bundle) {
        ContextHolder contextHolder = this.callbacks;
        // With a null bundle nothing is saved. Otherwise every helper gets an entry, which is
        // empty when no failure is pending, so s finds a Bundle under each tag saved here.
        if (bundle != null) {
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) contextHolder.entries).entrySet()) {
                Bundle entryBundle = new Bundle();
                FailedResolution failedResolution = (FailedResolution) ((LifecycleCallback) entry.getValue()).pendingFailure.get();
                if (failedResolution != null) {
                    ConnectionOutcome outcome = failedResolution.result;
                    // These keys record the pending failure's client id, error code and
                    // resolution.
                    entryBundle.putBoolean("resolving_error", true);
                    entryBundle.putInt("failed_client_id", failedResolution.clientId);
                    entryBundle.putInt("failed_status", outcome.errorCode);
                    entryBundle.putParcelable("failed_resolution", outcome.resolution);
                }
                bundle.putBundle((String) entry.getKey(), entryBundle);
            }
        }
    }
}
