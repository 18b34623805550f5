/*
 * Turns a map callback into a result: when key "s" equals "ok", the holder is completed with the
 * "d" value; any other status fails it with an Exception whose message is the "d" string.
 */
package unnamed;

import java.util.Map;

public final class ResultListener2 implements MapCallback {
    public final ResultHolder callback;

    public ResultListener2(ResultHolder callback) {
        this.callback = callback;
    }

    @Override //unnamed.MapCallback
    public final void onValuesChanged(Map map) {
        String status = (String) map.get("s");
        if (status.equals("ok")) {
            this.callback.complete(map.get("d"));
        } else {
            this.callback.fail(new Exception((String) map.get("d")));
        }
    }
}
