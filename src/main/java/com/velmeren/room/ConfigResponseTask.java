/*
 * Applies the configuration server's reply. It records the document server, location and carrier
 * data, builds signalling URIs from the listed course servers, and then either picks the first
 * server directly or speed-tests all of them. A test IP set on the manager bypasses the list and
 * reports 0. Server entries feed serverList, backUpServerList and courseAddrIPList on the manager,
 * and the chosen server goes through dealWithConfig, followed by notification 1017 when a
 * whiteboard is enabled.
 */
package com.velmeren.room;

import static com.velmeren.room.TKRoomManagerImpl.TAG;
import static com.velmeren.room.TKRoomManagerImpl._host;
import static com.velmeren.room.TKRoomManagerImpl.myself;
import static com.velmeren.room.TKRoomManagerImpl.tk_hasWhiteboard;

import android.text.TextUtils;
import android.util.Log;

import java.util.Timer;

import o.a.a.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ConfigResponseTask implements Runnable {
    private  final String response;
    ConfigResponseTask(ConfigHttpEvents outer,String response) {
        this.outer=outer;
        this.response=response;
    }
    final ConfigHttpEvents outer;
    public void run() {
        JSONObject serverlist = null;
        JSONObject ipobject = null;
        int result;
        Log.e("devtrace","afterGetConfig  ts = "+System.currentTimeMillis());
        Logger.info("step2GetConfig success", TAG,
                Thread.currentThread().getStackTrace()[2].getLineNumber());

        // A parse failure calls back with -1 but does not return, so execution continues with
        // serverlist null and every later has-check is skipped.
        try {
            serverlist = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            outer.onComplete.onComplete(-1, null);
        }
        if(outer.manager.testIp != null){
            //如果testIp不为空，走这里 直接给configRoomUri 赋值
            outer.manager.configRoomUri = outer.manager.getHttpOrHttps() + outer.manager.testIp + ":" + outer.manager.testPort;//配置请求地址
            // The concatenated string is never null, so this path reports 0 whether or not the
            // JSON parsed.
            result = outer.manager.configRoomUri != null ? 0 : -1;
            outer.onComplete.onComplete(result, null);
            return;
        }
        // sigHost is the host originally requested, which dealWithConfig and testSpeed receive
        // instead of the static _host that a retry may have rewritten.
        String sigHost = outer.host;

        if (serverlist!= null && serverlist.has("ClassDocServerAddr")) {
            outer.manager.ClassDocServerAddr = serverlist.optString("ClassDocServerAddr");

        }
        if (serverlist!= null && serverlist.has("ipinfo")){
            String ipinfo = serverlist.optString("ipinfo");
            if (!TextUtils.isEmpty(ipinfo) && ipinfo!=null){
                try {
                    ipobject = new JSONObject(ipinfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (ipobject != null) {
                    // optString yields an empty string for a missing key, so absent fields become
                    // empty parts of the dot-joined tk_area value.
                    outer.manager.country = ipobject.optString("country");
                    outer.manager.city = ipobject.optString("area");
                    outer.manager.region = ipobject.optString("city");
                    outer.manager.isp = ipobject.optString("perators");
                    outer.manager.perators= ipobject.optString("perators");
                    myself.properties.put("tk_area", outer.manager.country+"."+ outer.manager.city+"."+ outer.manager.region);
                    myself.properties.put("tk_carrier", outer.manager.perators);
                }
            }
        }
        if (serverlist!= null && serverlist.has("newcourseaddr")) {
            JSONArray courseaddr = serverlist.optJSONArray("newcourseaddr");
            //拿到正在用的地址以外的地址
            JSONArray backupserve = serverlist.optJSONArray("backcourseaddr");
            // Backup URIs use the advertised signal port plus one, so port 8888 becomes ":8889".
            // Their change values are added to courseAddrIPList before those of the main servers.
            if (backupserve != null && backupserve.length() > 0) {
                for (int m = 0; m < backupserve.length(); m++) {
                    JSONObject back = backupserve.optJSONObject(m);
                    String add = back.optString("signaladdr");
                    int signal = back.optInt("signalport");
                    signal += 1;
                    String uri = outer.manager.getHttpOrHttps() + add + ":" + signal;
                    outer.manager.backUpServerList.add(uri);
                    outer.manager.courseAddrIPList.add(back.optString("change"));
                }
            }


            //如果配置服务器返回了多个课程服务器，则进行测速
            if (courseaddr != null && courseaddr.length() > 1) {
                for (int i = 0; i < courseaddr.length(); i++) {
                    JSONObject temp = courseaddr.optJSONObject(i);
                    String address = temp.optString("signaladdr");
                    int port1 = temp.optInt("signalport");
                    port1 += 1;
                    String uri = outer.manager.getHttpOrHttps() + address + ":" + port1;
                    outer.manager.serverList.add(uri);
                    outer.manager.courseAddrIPList.add(temp.optString("change"));
                }
                // testSpeed starts for every server at once. If no result has set isFirstArrive
                // yet, the first server is configured as a fallback.
                if (outer.isTestSpeed) {
                    for (int i = 0; i < courseaddr.length(); i++) {
                        JSONObject temp = courseaddr.optJSONObject(i);
                        outer.manager.testSpeed(sigHost, temp, outer.onComplete);
                    }
                    if (!outer.manager.isFirstArrive) {
                        JSONObject temp = courseaddr.optJSONObject(0);
                        outer.manager.dealWithConfig(sigHost, temp, outer.onComplete);
                        if (tk_hasWhiteboard)
                            TKNotificationCenter.getInstance().postNotificationName(1017,
                                    outer.manager.DocServerAddrBackupList,
                                    outer.manager.ClassDocServerAddr, outer.manager.ClassDocServerAddrBackup,
                                    _host,outer.manager._port);
                    }
                    // The timer first fires after 2 seconds and then every 2 seconds on its own
                    // thread, repeating the tests until isFirstArrive becomes true.
                    Timer speedTimer = new Timer();
                    speedTimer.schedule(new SpeedTestTask(this,courseaddr,sigHost,speedTimer),
                            2000, 2000);

                } else {
                    JSONObject temp = courseaddr.optJSONObject(0);
                    outer.manager.dealWithConfig(sigHost, temp, outer.onComplete);
                    if (tk_hasWhiteboard)
                        TKNotificationCenter.getInstance().postNotificationName(1017,
                                outer.manager.DocServerAddrBackupList,
                                outer.manager.ClassDocServerAddr, outer.manager.ClassDocServerAddrBackup,
                                _host,outer.manager._port);
                }
            } else {
                // 否则直接使用第一个课程服务器地址
                JSONObject temp = courseaddr != null ? courseaddr.optJSONObject(0) : null;
                // A null or empty array, or a non-object first element, is reported as a failure.
                if (temp == null) {
                    // For example, an empty newcourseaddr array reaches this point and fails with
                    // -1 without touching any list.
                    outer.onComplete.onComplete(-1, null);
                    return;
                }
                outer.manager.dealWithConfig(sigHost, temp, outer.onComplete);
                // Here the change value is recorded after dealWithConfig, whereas the multi-server
                // branch records all of them before any selection.
                outer.manager.courseAddrIPList.add(temp.optString("change"));
                if (tk_hasWhiteboard)
                    TKNotificationCenter.getInstance().postNotificationName(1017,
                            outer.manager.DocServerAddrBackupList,
                            outer.manager.ClassDocServerAddr, outer.manager.ClassDocServerAddrBackup,
                            _host,outer.manager._port);

            }
        }
    }
}
