/*
 * Runs one of two heartbeat jobs against a shared store, chosen by the mode passed to the
 * constructor. Mode 0 reads the stored heartbeats, queues a task on the data's queue, and returns
 * the heartbeats as a gzip-compressed, Base64-encoded JSON string. Any other mode turns the
 * current time into a date string and queues a task that records it with the current user agent.
 * Both modes lock the store first and the heartbeat data second, so the two locks are always taken
 * in the same order.
 */
package unnamed;

import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HeartbeatTask implements Callable {
    public final int mode;
    public final HeartbeatStore heartbeatStore;

    public HeartbeatTask(HeartbeatStore heartbeatStore, int i) {
        this.mode = i;
        this.heartbeatStore = heartbeatStore;
    }

    @Override
    public final Object call() throws IOException, JSONException {
        switch (this.mode) {
            case 0:
                // The store lock keeps this read from running at the same time as the recording
                // mode.
                synchronized (this.heartbeatStore) {
                    HeartbeatData heartbeatData = (HeartbeatData) this.heartbeatStore.dataHolder.get();
                    ArrayList heartbeats = heartbeatData.getHeartbeats();
                    synchronized (heartbeatData) {
                        // The queued task runs later on the data's queue; the heartbeat list used
                        // below was read before the task was queued.
                        heartbeatData.taskQueue.enqueue(new SwitchLambda2(heartbeatData, 24));
                    }
                    JSONArray jSONArray = new JSONArray();
                    for (int i = 0; i < heartbeats.size(); i++) {
                        HeartbeatInfo heartbeatInfo = (HeartbeatInfo) heartbeats.get(i);
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("agent", heartbeatInfo.agent);
                        jSONObject.put("dates", new JSONArray(heartbeatInfo.dates));
                        jSONArray.put(jSONObject);
                    }
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put("heartbeats", jSONArray);
                    // The output has the shape
                    // {"heartbeats":[{"agent":a,"dates":[...]}],"version":"2"}. With no stored
                    // heartbeats the array is empty, but the object is still compressed and
                    // encoded.
                    jSONObject2.put("version", "2");
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // Flag 11 combines Android Base64 URL_SAFE (8), NO_WRAP (2) and NO_PADDING
                    // (1), so the result is a single unpadded URL-safe line.
                    Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 11);
                    try {
                        // Bytes flow from the JSON text through gzip and Base64 into the buffer.
                        // The gzip stream must be closed first so that its trailer is written
                        // before the Base64 stream closes.
                        GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(base64OutputStream);
                        try {
                            gZIPOutputStream.write(jSONObject2.toString().getBytes("UTF-8"));
                        } catch (Throwable th) {
                            try {
                                gZIPOutputStream.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                            throw th;
                        }
                        gZIPOutputStream.close();
                    } catch (Throwable th3) {
                        try {
                            base64OutputStream.close();
                        } catch (Throwable th4) {
                            th3.addSuppressed(th4);
                        }
                        throw th3;
                    }
                    // Closing the Base64 stream flushes its last partial group into the buffer;
                    // reading the buffer before this close would lose those bytes.
                    base64OutputStream.close();
                    return byteArrayOutputStream.toString("UTF-8");
                }
            default:
                synchronized (this.heartbeatStore) {
                    HeartbeatData heartbeatData2 = (HeartbeatData) this.heartbeatStore.dataHolder.get();
                    // The time is read once and then turned by the data object into the date
                    // string stored for this heartbeat.
                    long currentTimeMillis = System.currentTimeMillis();
                    String userAgent = ((UserAgentProvider) this.heartbeatStore.userAgentProvider.get()).userAgent();
                    synchronized (heartbeatData2) {
                        String dateString = heartbeatData2.toDateString(currentTimeMillis);
                        HeartbeatPayload payload = PayloadFactory.create(userAgent);
                        heartbeatData2.taskQueue.enqueue(new MultiActionFunction(heartbeatData2, dateString, userAgent, payload, 1));
                    }
                }
                return null;
        }
    }
}
