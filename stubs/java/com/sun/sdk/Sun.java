/*
 * Stand-in for the Sun ad SDK (an ad service, not rebuilt here). It shows no ads: each call prints
 * one line saying what it was asked and keeps that line in CALLS, then answers its callback as a
 * shown and closed ad (or a watched video) would. GetConfig reads the remote config as JSON from
 * the file that the system property sun.config names.
 */
package com.sun.sdk;

import android.app.Activity;
import android.view.KeyEvent;

import com.sun.common.infos.TempLateInfo;
import com.sun.common.interfaces.ICallBack;
import com.sun.common.interfaces.IResult;
import com.sun.common.interfaces.IVideoResult;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Sun {
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();

    private static void say(String line) {
        CALLS.add(line);
        System.out.println("Sun: " + line);
    }

    public static void InitSun(Activity activity) {
        say("InitSun " + activity.getClass().getName());
    }

    public static void GetConfig(ICallBack callBack) {
        String file = System.getProperty("sun.config");
        JSONObject config;
        try {
            config = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        } catch (Exception e) {
            say("GetConfig error: cannot read config file " + file + " (-Dsun.config): " + e);
            callBack.Error("cannot read config file " + file + ": " + e);
            return;
        }
        say("GetConfig " + config);
        callBack.Args(config);
        callBack.Done();
    }

    public static void ShowTempLate(TempLateInfo info, IResult result) {
        say("ShowTempLate " + info);
        result.OnShow();
        result.OnClose();
    }

    public static void ShowCustom(IResult result) {
        say("ShowCustom");
        result.OnShow();
        result.OnClose();
    }

    public static void ShowVideo(IVideoResult result) {
        say("ShowVideo");
        result.OnReward();
        result.OnClose();
    }

    public static void OnKeyDown(int keyCode, KeyEvent event) {
        say("OnKeyDown " + keyCode);
    }

    public static void OnResume() {
        say("OnResume");
    }

    public static void OnStop() {
        say("OnStop");
    }

    public static void onBackPressed() {
        say("onBackPressed");
    }
}
