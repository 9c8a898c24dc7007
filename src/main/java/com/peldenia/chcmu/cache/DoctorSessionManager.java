/*
 * Keeps the signed-in user and profile entity in static memory and mirrors each into preferences
 * as Gson JSON, so the getters can reload them lazily after the process restarts. Setters write
 * both memory and storage; getters read storage only when memory is empty. clear drops the memory
 * state and the singleton, and wipes storage only when asked.
 */
package com.peldenia.chcmu.cache;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.DocMainInfoEntity;
import com.peldenia.chcmu.entities.UserEntity;

import dt.peldenia.com.basemodule.base.BaseApplication;
import dt.peldenia.com.basemodule.util.PrefUtils;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DoctorSessionManager {
	private static Map<String, UserEntity> userCache = new ConcurrentHashMap<String, UserEntity>();
	private static UserEntity user;
	private static DocMainInfoEntity docMainInfo;
	private static DoctorSessionManager instance;

	private static final String USER_KEY = "pre_user";
	/**
	 * 个人信息缓存键
	 */
	private static final String DOC_MAIN_INFO_KEY = "PRE_DOC_MAIN_INFO";

	public static DoctorSessionManager getInstance() {
		if (instance == null) {
			instance = new DoctorSessionManager();
		}

		return instance;
	}

	private DoctorSessionManager() {

	}

	/**
	 * With createId false only memory is reset, so the next getter call restores the saved values
	 * from preferences.
	 */
	public static void clear(boolean createId) {
		user = null;
		instance = null;
		docMainInfo = null;
		userCache.clear();
		if (createId) {
			PrefUtils.putString(BaseApplication.getInstance(), USER_KEY, "");
			PrefUtils.putString(BaseApplication.getInstance(),
					DOC_MAIN_INFO_KEY, "");
		}
	}

	public UserEntity getUser() {
		if (user == null) {
			String doctorStr = PrefUtils.getString(
					BaseApplication.getInstance(), USER_KEY);
			Type type = new TypeToken<UserEntity>() {
			}.getType();

			// The empty string that clear writes parses to null in Gson, so getUser can return
			// null after a clear.
			user = new Gson().fromJson(doctorStr, type);
		}
		return user;
	}

	public void setUser(UserEntity user) {
		if (user == null) {
			// Rejects null, so ending a session has to go through clear rather than through this
			// setter.
			throw new IllegalArgumentException("User cannot be empty.");
		}

		this.user = user;
		Type type = new TypeToken<UserEntity>() {
		}.getType();
		String doctorStr = new Gson().toJson(this.user,
				type);
		PrefUtils.putString(BaseApplication.getInstance(), USER_KEY, doctorStr);
	}

	public void setDocMainInfo(DocMainInfoEntity docMainInfo) {
		if (docMainInfo == null) {
			throw new IllegalArgumentException(
					"DocMainInfoEntity cannot be empty.");
		}
		this.docMainInfo = docMainInfo;
		Type type = new TypeToken<DocMainInfoEntity>() {
		}.getType();

		String docMainInfoStr = new Gson().toJson(this.docMainInfo,
				type);
		PrefUtils.putString(BaseApplication.getInstance(), DOC_MAIN_INFO_KEY,
				docMainInfoStr);
	}

	public DocMainInfoEntity getDocMainInfo() {
		if (docMainInfo == null) {
			String docMainInfoStr = PrefUtils.getString(
					BaseApplication.getInstance(), DOC_MAIN_INFO_KEY);
			Type type = new TypeToken<DocMainInfoEntity>() {
			}.getType();

			docMainInfo = new Gson().fromJson(docMainInfoStr, type);
		}
		// Unlike getUser, a missing profile yields a fresh empty entity, so this method never
		// returns null.
		if (docMainInfo == null) {
			docMainInfo = new DocMainInfoEntity();
		}
		return docMainInfo;
	}
}
