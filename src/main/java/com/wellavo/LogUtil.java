/*
 * Declares two static logging calls, Log and LogError, which accept a message and return without
 * producing any output.
 */
package com.wellavo;

/**
 * 日志输出
 */
public class LogUtil {
    private static String TAG = "qixun";
    public static void Log(String msg){
    }
    public static void LogError(String msg){
    }




}
