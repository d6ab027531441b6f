// Stand-in for the device SDK's infra-red remote library: brands, remote models and saved remotes from the "infrared" table of demo-account.json.
package com.lib;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.codec.DataDecoder;
import com.lib.sdk.struct.SDK_InfraRed_AirRemoteState;
import com.lib.sdk.struct.SDK_InfraRed_Brand;
import com.lib.sdk.struct.SDK_InfraRed_Brands;
import com.lib.sdk.struct.SDK_InfraRed_Infrared;
import com.lib.sdk.struct.SDK_InfraRed_Key;
import com.lib.sdk.struct.SDK_InfraRed_MatchPage;
import com.lib.sdk.struct.SDK_InfraRed_MatchResults;
import com.lib.sdk.struct.SDK_InfraRed_Remote;
import com.lib.sdk.struct.SDK_InfraRed_Remotes;

/**
 * "brands": {id, cn, tw, en, pinyin, py, remarks}; "models": {brand_id, type, remote_id, model};
 * "remotes": the saved remotes {remote_id, type, name, brand_id, model}; "states": air conditioner
 * state per remote name {power, mode, temp, wind}. A code is computed from remote, key and state.
 */
final class Infrared {
    private static JSONObject table() {
        return DemoStore.get().infrared;
    }

    static synchronized int setPath(String path) {
        table().put("path", path);
        return 0;
    }

    static synchronized byte[] loadBrands() {
        JSONArray list = table().getJSONArray("brands");
        SDK_InfraRed_Brands brands = new SDK_InfraRed_Brands();
        brands.st_0_num = Math.min(list.size(), brands.st_1_Brand.length);
        for (int i = 0; i < brands.st_0_num; i++) {
            JSONObject b = list.getJSONObject(i);
            SDK_InfraRed_Brand s = brands.st_1_Brand[i];
            s.st_0_id = b.getIntValue("id");
            DataDecoder.writeString(s.st_1_brand_cn, b.getString("cn"));
            DataDecoder.writeString(s.st_2_brand_tw, b.getString("tw"));
            DataDecoder.writeString(s.st_3_brand_en, b.getString("en"));
            DataDecoder.writeString(s.st_5_brand_pinyin, b.getString("pinyin"));
            DataDecoder.writeString(s.st_6_py, b.getString("py"));
            DataDecoder.writeString(s.st_7_remarks, b.getString("remarks"));
        }
        return DataDecoder.structToBytes(brands);
    }

    static synchronized byte[] loadRemotes() {
        JSONArray list = table().getJSONArray("remotes");
        SDK_InfraRed_Remotes remotes = new SDK_InfraRed_Remotes();
        remotes.st_0_num = Math.min(list.size(), remotes.st_1_Remote.length);
        for (int i = 0; i < remotes.st_0_num; i++) {
            fill(remotes.st_1_Remote[i], list.getJSONObject(i));
        }
        return DataDecoder.structToBytes(remotes);
    }

    /** The models of the page's appliance type and brand, each with the code of key and state. */
    static synchronized byte[] match(byte[] pageBytes, byte[] keyBytes, byte[] stateBytes) {
        SDK_InfraRed_MatchPage page = new SDK_InfraRed_MatchPage();
        DataDecoder.bytesToStruct(page, pageBytes);
        SDK_InfraRed_MatchResults results = new SDK_InfraRed_MatchResults();
        JSONArray models = table().getJSONArray("models");
        for (int i = 0; i < models.size() && results.st_0_num < results.st_1_MatchResult.length; i++) {
            JSONObject m = models.getJSONObject(i);
            if (m.getIntValue("type") == page.st_0_appliance_type && m.getIntValue("brand_id") == page.st_1_brand_id) {
                DataDecoder.writeString(results.st_1_MatchResult[results.st_0_num].st_1_remote_id, m.getString("remote_id"));
                DataDecoder.writeString(results.st_1_MatchResult[results.st_0_num].st_2_model, m.getString("model"));
                DataDecoder.writeString(results.st_1_MatchResult[results.st_0_num].st_3_code,
                        code(m.getString("remote_id"), keyBytes, stateBytes));
                results.st_0_num++;
            }
        }
        return DataDecoder.structToBytes(results);
    }

    /** A saved remote with this name and id, else the library model with this id under this name. */
    static synchronized byte[] remote(String name, String id) {
        for (Object o : table().getJSONArray("remotes")) {
            JSONObject r = (JSONObject) o;
            if (r.getString("name").equals(name) && r.getString("remote_id").equals(id)) {
                return struct(r);
            }
        }
        for (Object o : table().getJSONArray("models")) {
            JSONObject m = (JSONObject) o;
            if (m.getString("remote_id").equals(id)) {
                JSONObject r = new JSONObject(true);
                r.put("remote_id", id);
                r.put("type", m.getIntValue("type"));
                r.put("name", name);
                r.put("brand_id", m.getIntValue("brand_id"));
                r.put("model", m.getString("model"));
                return struct(r);
            }
        }
        return null;
    }

    /** Saves a remote; one of the same name is replaced. */
    static synchronized int addRemote(byte[] bytes) {
        SDK_InfraRed_Remote s = new SDK_InfraRed_Remote();
        DataDecoder.bytesToStruct(s, bytes);
        JSONObject r = new JSONObject(true);
        r.put("remote_id", DataDecoder.bytesToString(s.st_0_remote_id));
        r.put("type", s.st_1_type);
        r.put("name", DataDecoder.bytesToString(s.st_2_name));
        r.put("brand_id", s.st_3_brand_id);
        r.put("model", DataDecoder.bytesToString(s.st_4_model));
        JSONArray list = table().getJSONArray("remotes");
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.getJSONObject(i).getString("name").equals(r.getString("name"))) {
                list.remove(i);
            }
        }
        list.add(r);
        return 0;
    }

    /** The state saved for the remote's name (power off, cooling, 26 degrees, auto wind if none). */
    static synchronized byte[] getState(byte[] remoteBytes) {
        SDK_InfraRed_Remote remote = new SDK_InfraRed_Remote();
        DataDecoder.bytesToStruct(remote, remoteBytes);
        JSONObject s = table().getJSONObject("states").getJSONObject(DataDecoder.bytesToString(remote.st_2_name));
        SDK_InfraRed_AirRemoteState state = new SDK_InfraRed_AirRemoteState();
        state.st_08_temp = 26;
        if (s != null) {
            state.st_06_power = s.getIntValue("power");
            state.st_07_mode = s.getIntValue("mode");
            state.st_08_temp = s.getIntValue("temp");
            state.st_09_wind_amout = s.getIntValue("wind");
        }
        return DataDecoder.structToBytes(state);
    }

    static synchronized int setState(String name, byte[] stateBytes) {
        SDK_InfraRed_AirRemoteState state = new SDK_InfraRed_AirRemoteState();
        DataDecoder.bytesToStruct(state, stateBytes);
        JSONObject s = new JSONObject(true);
        s.put("power", state.st_06_power);
        s.put("mode", state.st_07_mode);
        s.put("temp", state.st_08_temp);
        s.put("wind", state.st_09_wind_amout);
        table().getJSONObject("states").put(name, s);
        return 0;
    }

    static synchronized byte[] code(byte[] remoteBytes, byte[] keyBytes, byte[] stateBytes) {
        SDK_InfraRed_Remote remote = new SDK_InfraRed_Remote();
        DataDecoder.bytesToStruct(remote, remoteBytes);
        SDK_InfraRed_Infrared infrared = new SDK_InfraRed_Infrared();
        DataDecoder.writeString(infrared.st_3_data,
                code(DataDecoder.bytesToString(remote.st_0_remote_id), keyBytes, stateBytes));
        return DataDecoder.structToBytes(infrared);
    }

    /** remote id, key and state as one code text: "id:key:power,mode,temp,wind". */
    private static String code(String remoteId, byte[] keyBytes, byte[] stateBytes) {
        SDK_InfraRed_Key key = new SDK_InfraRed_Key();
        DataDecoder.bytesToStruct(key, keyBytes);
        SDK_InfraRed_AirRemoteState s = new SDK_InfraRed_AirRemoteState();
        DataDecoder.bytesToStruct(s, stateBytes);
        return remoteId + ":" + key.st_2_type + ":" + s.st_06_power + "," + s.st_07_mode + "," + s.st_08_temp + ","
                + s.st_09_wind_amout;
    }

    /**
     * The gateway's commands on an IR blaster's virtual remotes: "VirtualRemote.List" with Action
     * "Delete" drops the remote of that RemoteName; a "Remote.AutoSend" entry whose Command is
     * "add" adds its remote (one of the same RemoteName is replaced). True when the request is
     * done and nothing is left to store.
     */
    static boolean command(DemoStore store, String name, JSONObject request) {
        if ("VirtualRemote.List".equals(name)) {
            JSONObject cmd = request.getJSONObject(name);
            if (cmd != null && "Delete".equals(cmd.getString("Action"))) {
                removeRemote(virtualRemotes(store, cmd.getString("SubSN")), cmd.getString("RemoteName"));
            }
            return true;
        }
        JSONArray sends = "LinkCenter.Status".equals(name) ? request.getJSONArray("Remote.AutoSend") : null;
        for (int i = 0; sends != null && i < sends.size(); i++) {
            JSONObject send = sends.getJSONObject(i);
            if ("add".equals(send.getString("Command"))) {
                JSONArray list = virtualRemotes(store, send.getString("SubSN"));
                removeRemote(list, send.getString("RemoteName"));
                list.add(DemoStore.copy(send));
            }
        }
        return false;
    }

    /** The virtual remotes stored for a known sub-device (an empty list is made if none). */
    private static JSONArray virtualRemotes(DemoStore store, String subSn) {
        if (subSn == null || !store.configs.containsKey(subSn)) {
            return new JSONArray();
        }
        JSONObject body = store.configsOf(subSn).getJSONObject("VirtualRemote.List");
        if (body == null) {
            body = new JSONObject(true);
            body.put("VirtualRemote.List", new JSONArray());
            store.configsOf(subSn).put("VirtualRemote.List", body);
        }
        return body.getJSONArray("VirtualRemote.List");
    }

    private static void removeRemote(JSONArray list, String remoteName) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.getJSONObject(i).getString("RemoteName").equals(remoteName)) {
                list.remove(i);
            }
        }
    }

    private static byte[] struct(JSONObject r) {
        SDK_InfraRed_Remote s = new SDK_InfraRed_Remote();
        fill(s, r);
        return DataDecoder.structToBytes(s);
    }

    private static void fill(SDK_InfraRed_Remote s, JSONObject r) {
        DataDecoder.writeString(s.st_0_remote_id, r.getString("remote_id"));
        s.st_1_type = r.getIntValue("type");
        DataDecoder.writeString(s.st_2_name, r.getString("name"));
        s.st_3_brand_id = r.getIntValue("brand_id");
        DataDecoder.writeString(s.st_4_model, r.getString("model"));
    }
}
