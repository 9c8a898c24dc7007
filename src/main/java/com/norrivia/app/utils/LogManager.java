/*
 * Appends timestamped text lines to a log file in the app cache, with the writes done on
 * background threads. init creates a file named from the current time and a base name, inside a
 * cache subdirectory of that name, and sets the shared isInit flag. Only the one-argument init
 * also stores the path in logFilePath. log hands each message to a fixed pool, where log2File adds
 * a timestamp, passes the line through encrypt and appends it in UTF-8. init must run before log,
 * or writes are dropped.
 */
package com.norrivia.app.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogManager {

    private static  final String DATE_FORMAT_STRING = "yyyyMMddhhmmssSSS";

    private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_STRING);
    /**
     * Up to three writer tasks can run at once, so lines are not guaranteed to reach the file in
     * call order.
     */
    private static ExecutorService mExecutorService= Executors.newFixedThreadPool(3);

    static String logFilePath;
    /**
     * Volatile so pool threads see the flag that init sets on the calling thread.
     */
    private static volatile boolean isInit=false;
    public static void init(Context context){
        logFilePath=init(context,"log");
    }

    public static String getLogFilePath() {
        return logFilePath;
    }

    /**
     * Sets isInit even if createNewFile fails, and returns the path without storing it.
     */
    public static String init(Context context,String fileName) {

        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_STRING,Locale.CHINA);
        String date = format.format(Calendar.getInstance(Locale.CHINA).getTime());

        // For example, a 17-digit timestamp T and fileName "log" give "T-log.txt".
        String logFileName = String.format("%s-%s.txt",date,fileName);
        File dir= StorageUtil.getDiskCacheDir(context,fileName);
        File logFile = new File(dir,logFileName);
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        isInit=true;
        return logFile.getAbsolutePath();
    }

    public static void log(final String msg) {

        // Only msg is captured; logFilePath is read when the task runs, not when it is submitted.
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                log2File(msg,logFilePath);
            }
        });
    }

    /**
     * Opens the file in append mode on every call; any exception is discarded and that line is
     * lost.
     */
    static void log2File(final String msg,String path) {

        if (isInit== true){
            try {
                File file= new File(path);
                FileOutputStream fileOutputStream = new FileOutputStream(file,true);
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, "utf-8");
                outputStreamWriter.write(encrypt(buildLog(msg)));
                outputStreamWriter.flush();
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Exception e) {
            }
        }
        else{
            System.out.println("未初始化....");
        }

    }


    private static String buildLog(String msg) {
        return   ( simpleDateFormat.format(new Date())+ " " + msg) + "\n";
    }
    /**
     * Returns msg unchanged, so the file holds exactly what buildLog produced.
     */
    private static String encrypt(String msg) {
        return   msg;
    }


}
