/*
 * Facade over DoctorSessionManager and UpcomingCache: it saves and reads the user and profile
 * through the session manager, and clears both caches together when the session ends.
 */
package com.peldenia.chcmu.cache;

import com.peldenia.chcmu.entities.DocMainInfoEntity;
import com.peldenia.chcmu.entities.UserEntity;

public class UserManager {
	
	private static final String TAG = UserManager.class.getSimpleName();
	private static UserManager instance;
	
	/**
	 * 私有化构造器
	 */
	private UserManager() {
		init();
	}
	
	private void init() {
		
	}
	
	public static UserManager getInstance() {
		
		if (instance == null) {
			instance = new UserManager();
		}
		return instance;
	}

	/**
	 * 清除缓存
	 */
	public void clearCache(boolean createId) {
		clearSessionData(createId);
		clearUpcomingCache();
	}

	/**
	 * 保存用户信息
	 */
	public void saveUser(UserEntity userEntity) {
		DoctorSessionManager.getInstance().setUser(userEntity);
	}
	
	/**
	 * 获取用户信息
	 */
	public UserEntity getUser() {
		return DoctorSessionManager.getInstance().getUser();
	}
	
	/**
	 * 获取用户id，无用户时为"-1"
	 */
	public String getUserId() {
		// Falls back to "-1" when no user is in memory and the stored JSON parses to null.
		return DoctorSessionManager.getInstance().getUser() != null ? DoctorSessionManager
				.getInstance().getUser().getUserid() : "-1";
	}

	/**
	 * 清除缓存
	 */
	public void clearSessionData(boolean createId) {
		DoctorSessionManager.clear(createId);
	}

	/**
	 * 清除首页缓存
	 */
	public void clearUpcomingCache() {
		UpcomingCache.getInstance().clearAll();
	}
	
	/**
	 * 保存个人信息，并据此保存用户信息
	 */
	public void saveDocMainInfo(DocMainInfoEntity userEntity,String imAccount) {
		// The profile is stored first, then converted with the IM account into a UserEntity and
		// saved, so both keys stay in step; a null profile makes setDocMainInfo throw before the
		// user is touched.
		DoctorSessionManager.getInstance().setDocMainInfo(userEntity);
		saveUser(UserEntity.covert(userEntity, imAccount));
	}
	
	/**
	 * 获取个人信息
	 */
	public DocMainInfoEntity getDocMainInfo() {
		return DoctorSessionManager.getInstance().getDocMainInfo();
	}

}
