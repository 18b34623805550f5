// Stand-in for the libbox engine's entry points (the gomobile class Libbox), which no registry
// serves. It checks configs the way the engine decodes them, keeps the storage paths it is set up
// with, and hands out command clients. It carries no traffic.
package io.nekohasekai.libbox;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Libbox {
    public static final int CommandStatus = 1;

    private static volatile String workingPath;

    private Libbox() {
    }

    public static String version() {
        return "stand-in";
    }

    public static void setup(String basePath, String workingPath, String tempPath, boolean isTVOS) throws Exception {
        for (String path : new String[]{basePath, workingPath, tempPath}) {
            File dir = new File(path);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new Exception("mkdir " + path + ": permission denied");
            }
        }
        Libbox.workingPath = workingPath;
    }

    public static void checkConfig(String config) throws Exception {
        decode(config);
    }

    public static CommandClient newCommandClient(CommandClientHandler handler, CommandClientOptions options) {
        return new CommandClient(handler, options);
    }

    public static void triggerGoPanic() {
        throw new RuntimeException("panic: triggered by platform");
    }

    /**
     * The parts the engine needs to run: inbounds, outbounds and route, unique outbound tags, and
     * every group member and the route's final outbound naming an existing outbound.
     */
    static JSONObject decode(String config) throws Exception {
        JSONObject root;
        try {
            root = new JSONObject(config);
        } catch (JSONException e) {
            throw new Exception("decode config: " + e.getMessage());
        }
        JSONArray inbounds = root.optJSONArray("inbounds");
        if (inbounds == null || inbounds.length() == 0) {
            throw new Exception("decode config: missing inbounds");
        }
        JSONArray outbounds = root.optJSONArray("outbounds");
        if (outbounds == null || outbounds.length() == 0) {
            throw new Exception("decode config: missing outbounds");
        }
        JSONObject route = root.optJSONObject("route");
        if (route == null) {
            throw new Exception("decode config: missing route");
        }
        Set<String> tags = new HashSet<>();
        for (int i = 0; i < outbounds.length(); i++) {
            String tag = outbounds.getJSONObject(i).optString("tag");
            if (!tags.add(tag)) {
                throw new Exception("initialize outbound[" + i + "]: duplicate outbound tag: " + tag);
            }
        }
        for (int i = 0; i < outbounds.length(); i++) {
            JSONObject outbound = outbounds.getJSONObject(i);
            String type = outbound.optString("type");
            if (!type.equals("selector") && !type.equals("urltest")) continue;
            JSONArray members = outbound.optJSONArray("outbounds");
            if (members == null || members.length() == 0) {
                throw new Exception("initialize outbound/" + type + "[" + outbound.optString("tag") + "]: missing tags");
            }
            for (int j = 0; j < members.length(); j++) {
                if (!tags.contains(members.getString(j))) {
                    throw new Exception("initialize outbound/" + type + "[" + outbound.optString("tag") + "]: outbound not found: " + members.getString(j));
                }
            }
        }
        String finalOutbound = route.optString("final");
        if (!finalOutbound.isEmpty() && !tags.contains(finalOutbound)) {
            throw new Exception("initialize router: default outbound not found: " + finalOutbound);
        }
        return root;
    }

    static String workingPath() {
        return workingPath;
    }
}
