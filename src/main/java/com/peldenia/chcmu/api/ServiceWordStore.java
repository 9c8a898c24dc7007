/*
 * Caches the service prompt texts in preferences, one key per kind of service. saveServiceWords
 * writes them from a list of OrderServiceWord, keyed by message code, and each getter reads its
 * own key back. When the stored text is null or empty, the getter starts
 * SyncService.startOrderWordSync and still returns that empty value. The caller therefore sees
 * text only on a later call, after the texts have been saved.
 */
package com.peldenia.chcmu.api;

import android.content.Context;
import android.text.TextUtils;

import com.peldenia.chcmu.entities.OrderServiceWord;
import com.peldenia.chcmu.sync.SyncService;
import com.peldenia.chcmu.utils.ModuleManager;

import dt.peldenia.com.basemodule.util.PrefUtils;

import java.util.List;

/**
 * 服务留言提示语
 */
public class ServiceWordStore {
    /**
     * These are preference keys: saveServiceWords writes and the getters read the same strings, so
     * renaming one stops values already stored under the old name from being read.
     */
    public static final String SERVICE_SPECIALTY = "WORD_SPECIALTY";
    public static final String SERVICE_PHONE = "WORD_PHONE";
    public static final String SERVICE_GUIDANCE = "WORD_GUIDANCE";
    public static final String SERVICE_TEAM = "WORD_TEAMSERVICE";
    public static final String SERVICE_VISIT = "WORD_Visit";
    public static final String SERVICE_FREE_CLINIC = "WORD_SERVICE_FREE_CLINIC";
    public static final String SERVICE_ONLINE_CLINIC = "WORD_SERVICE_ONLINE_CLINIC";   // 在线图文问诊

    public static String getGuidance(Context context) {
        // startOrderWordSync is called again on every call that finds the value empty, including
        // repeated calls made before any sync has saved the texts.
        String guidance = PrefUtils.getString(context, SERVICE_GUIDANCE);
        if (TextUtils.isEmpty(guidance)) {
            SyncService.startOrderWordSync(context);
        }
        return guidance;
    }

    public static String getSpecialty(Context context) {
        String specialty = PrefUtils.getString(context, SERVICE_SPECIALTY);
        if (TextUtils.isEmpty(specialty)) {
            SyncService.startOrderWordSync(context);
        }
        return specialty;
    }

    public static String getPhone(Context context) {
        String phone = PrefUtils.getString(context, SERVICE_PHONE);
        if (TextUtils.isEmpty(phone)) {
            SyncService.startOrderWordSync(context);
        }
        return phone;
    }

    public static String getTeamService(Context context) {
        String team = PrefUtils.getString(context, SERVICE_TEAM);
        if (TextUtils.isEmpty(team)) {
            SyncService.startOrderWordSync(context);
        }
        return team;
    }

    public static String getVisit(Context context) {
        String visit = PrefUtils.getString(context, SERVICE_VISIT);
        if (TextUtils.isEmpty(visit)) {
            SyncService.startOrderWordSync(context);
        }
        return visit;
    }

    public static String getFreeClinic(Context context) {
        String freeClinic = PrefUtils.getString(context, SERVICE_FREE_CLINIC);
        if (TextUtils.isEmpty(freeClinic)) {
            SyncService.startOrderWordSync(context);
        }
        return freeClinic;
    }

    public static String getOnlineClinic(Context context) {
        String onlineClinic = PrefUtils.getString(context, SERVICE_ONLINE_CLINIC);
        if (TextUtils.isEmpty(onlineClinic)) {
            SyncService.startOrderWordSync(context);
        }
        return onlineClinic;
    }

    public static void saveServiceWords(Context context, List<OrderServiceWord> words) {
        // A null list is only reported through ModuleManager with the text "TipsDao NULL", and
        // nothing already stored is cleared; an empty list does nothing at all.
        if (words == null) {
            ModuleManager.getInstance().report(context, "TipsDao NULL");
        } else {
            for (OrderServiceWord ws : words) {
                // Codes "1" to "7" map to the seven keys and any other code is skipped. A later
                // word with a repeated code is written after the earlier one under the same key,
                // and a null code throws NullPointerException from the String switch.
                switch (ws.getMsgcode()) {
                    case "1":// 专病门诊
                        PrefUtils.putString(context, SERVICE_SPECIALTY, ws.getMsg());
                        break;
                    case "2":// 电话问诊
                        PrefUtils.putString(context, SERVICE_PHONE, ws.getMsg());
                        break;
                    case "3":// 导诊
                        PrefUtils.putString(context, SERVICE_GUIDANCE, ws.getMsg());
                        break;
                    case "4":// 团队服务
                        PrefUtils.putString(context, SERVICE_TEAM, ws.getMsg());
                        break;
                    case "5":// 上门服务
                        PrefUtils.putString(context, SERVICE_VISIT, ws.getMsg());
                        break;
                    case "6":
                        PrefUtils.putString(context, SERVICE_FREE_CLINIC, ws.getMsg());
                        break;
                    case "7":// 在线图文问诊
                        PrefUtils.putString(context, SERVICE_ONLINE_CLINIC, ws.getMsg());
                        break;
                }
            }
        }
    }

    public static boolean isGuidanceMissing(Context context) {
        // Goes through getGuidance, so a missing value also starts the sync as a side effect.
        return TextUtils.isEmpty(getGuidance(context));
    }
}
