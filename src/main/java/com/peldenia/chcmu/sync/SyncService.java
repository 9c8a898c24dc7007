/*
 * Runs background sync jobs chosen by an int command extra. Static start methods put EXTRA_CMD
 * (and, for online status, EXTRA_IS_ONLINE) on an Intent and call startService. onHandleIntent
 * lazily builds the NorriviaService client and dispatches the command to a local fetch or upload
 * method or to a static API helper. Doctor info and order word requests are subscribed with
 * callback and fallback objects from this package, and the static syncing flag is the state shared
 * with them.
 */
package com.peldenia.chcmu.sync;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.norrivia.Norrivia;
import com.norrivia.http.Request;
import com.peldenia.chcmu.api.AdvertisementApi;
import com.peldenia.chcmu.api.DoctorApi;
import com.peldenia.chcmu.api.DoctorFriendApi;
import com.peldenia.chcmu.api.NorriviaService;
import com.peldenia.chcmu.api.PatientApi;
import com.peldenia.chcmu.api.ServiceWordStore;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.config.CrashHandler;
import com.peldenia.http.HttpRequest;
import com.peldenia.utils.FileLogger;

import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.util.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SyncService extends IntentService {

  /**
   * 未指定操作
   */
  protected static final int CMD_NONE = -1;

  public static final String EXTRA_CMD ="CMD";
  /**
   * 要执行的操作，首次初始化
   */
  private static final int CMD_INIT=0;
  /**
   * 要执行的操作，拉取医生服务守则
   */
  private static final int CMD_ORDER_WORDS=1;
  /**
   * 要执行的操作，拉取医生数据
   */
  private static final int CMD_DOCTOR_INFO =2;
  /**
   * Dispatched to DoctorFriendApi.refreshDoctorFriends.
   */
  private static final int CMD_VERSION= 3;
  /**
   * Dispatched only to AdvertisementApi.checkSplashAd, the same ad check CMD_INIT runs after the
   * order word fetch.
   */
  private static final int CMD_CACHE= 4;
  /**
   * 要执行的操作，同步病友
   */
  private static final int CMD_PATIENT_FRIENDS = 6;
  
  /**
   * 要执行的操作， 上传系统日志
   */
  private static final int CMD_SYS_LOG = 8;
  /**
   * 同步医生群
   */
  private static final int CMD_DOCTOR_GROUPS = 9;

  /**
   * 要执行的操作, 设置医生在线离线状态
   */
  private static final int CMD_ONLINE = 10;

  /**
   * Read only for CMD_ONLINE; a missing extra counts as offline (false).
   */
  private static final String EXTRA_IS_ONLINE = "is_online";


  /**
   * Set when a doctor info fetch starts. DocInfoCallback clears it when a non-null response
   * arrives, and a failed request clears it too. Callers read it through isSyncing().
   */
  static boolean syncing =false;

  private static final String TAG="SyncService";

  public SyncService() {
    super("SyncService");
  }

  public SyncService(String name) {
    super(name);
  }




  NorriviaService api;

  @Override protected void onHandleIntent(Intent intent) {
    // Built on the first handled intent and reused by later intents while this instance lives.
    if (api==null){
      api= Norrivia.getInstance().providesNorriviaApi(ApiUrls.getApiUrl(),NorriviaService.class);
    }
    if (intent!=null){
      // An Intent without EXTRA_CMD reads as CMD_NONE and is only logged; unmatched values such as
      // 5 or 7 fall through the switch and do nothing.
      int cmd=intent.getIntExtra(EXTRA_CMD,CMD_NONE);
      switch (cmd){
        case CMD_NONE:
         LogDebug.e("信息拉去错误~");
          break;
        case CMD_INIT:
          // The order word fetch returns early when offline, but the splash ad check below still
          // runs.
          fetchOrderServiceWords();
          AdvertisementApi.checkSplashAd(getApplicationContext());
          break;
        case CMD_ORDER_WORDS:
          fetchOrderServiceWords();
          break;
        case CMD_DOCTOR_INFO :
          fetchDoctorInfo();
          break;
        case CMD_VERSION :
          DoctorFriendApi.refreshDoctorFriends(getApplicationContext());
          break;
        case CMD_CACHE:
          AdvertisementApi.checkSplashAd(getApplicationContext());
          break;
        case CMD_SYS_LOG:
          uploadSysLogs();
          break;
        case CMD_PATIENT_FRIENDS:
          PatientApi.syncPatientFriends(getApplicationContext());
          break;
        case CMD_DOCTOR_GROUPS:
          DoctorFriendApi.refreshDoctorGroups(getApplicationContext());
          break;
        case CMD_ONLINE:
          setOnlineStatus(intent.getBooleanExtra(EXTRA_IS_ONLINE, false));
          break;
      }
    }
  }

  private void setOnlineStatus(boolean online) {
    // Only the error path has an effect: SyncResultSubscriber broadcasts "action_error".
    DoctorApi.setOnlineStatus(online).subscribe(new SyncResultSubscriber(this));
  }


  private void fetchDoctorInfo() {
    // Raised before the request so isSyncing() reports true while it is in flight; no network
    // check happens here, so an offline failure takes the error path that clears the flag.
    syncing=true;
    LogDebug.d(TAG + Thread.currentThread().getName());
    // Request errors clear the flag and become an empty stream, so a failed fetch ends quietly
    // without calling DocInfoCallback.
    api.dUser(Request.getParams("dmaininfo"))
        .doOnError(throwable -> syncing = false)
        .onErrorResumeNext(new DocInfoErrorFallback(this))
        .subscribe(new DocInfoCallback(this));
  }


  /**
   * 上传崩溃日志
   */
  private void uploadCrashLog(){
    // Returns quietly when offline, leaving the crash file on disk.
    if (!NetworkUtil.isNetWorkAvailable(getApplicationContext())){
      return;
    }
    try{
      File file=CrashHandler.getCrashFile(getApplicationContext());
      if (file!=null&&file.exists()){
        List<File> files=new ArrayList<File>();
        files.add(file);
       int code= HttpRequest.uploadLog(files);
        // The crash file is deleted only on HTTP 200; any other code keeps it and just logs the
        // failure.
        if (code==200){
          FileLogger.log(">> del crash log..."+file.delete());
        }else{
          FileLogger.log(">> upload log failed");
        }
      }

    }catch (Exception e){
      e.printStackTrace();
    }

  }

  /**
   * 上传未被删除的系统日志
   */
  private void uploadSysLogs(){
    // Offline means nothing is uploaded or deleted in this pass.
    if (!NetworkUtil.isNetWorkAvailable(getApplicationContext())){
      return;
    }

    try{
      String logFilePath=FileLogger.getLogFilePath();
      // Every file in the folder holding the current log file is a candidate.
      File   logFolder=new File(logFilePath).getParentFile();
      File[] files=logFolder.listFiles();
      List<File> files1=new ArrayList<File>();
      for(File file:files){
        // The active log file named by FileLogger.getLogFilePath is never uploaded or deleted
        // here.
        if (file.getAbsolutePath().equals(logFilePath)){
          continue;
        }
        int code =0;
        if(file.exists() && file.length() == 0) {
          file.delete();//删除上一次生成的空的日志文件。
          continue;
        }
        files1.add(file);
         // Files are uploaded one at a time, and each is deleted on HTTP 200.
         code= HttpRequest.uploadSysLog(file);
        if(code ==200){
          FileLogger.log(">> del  log..."+file.delete());
        }else{
          FileLogger.log(">> upload  failed");
          // The first non-200 result stops the loop, so later files stay; e.g. with three old logs
          // and a failure on the second, the first is deleted while the second and third remain.
          break;
        }
      }


    }catch(Exception e){
      // Any exception, from listing or from an upload, ends the whole pass and is only printed.
      e.printStackTrace();
    }
  }


  private void fetchOrderServiceWords(){
    // Offline means no request is made and stored words stay as they are.
    if (!NetworkUtil.isNetWorkAvailable(getApplicationContext())){
      return;
    }
    LogDebug.d(TAG+Thread.currentThread().getName());
    Map<String,String> paramMap = new HashMap<>();
    paramMap.put("ctype","2");
    // Errors become an empty stream through OrderWordErrorFallback, so a failed request saves
    // nothing and reports nothing.
    api.word(Request.getParams("orderserviceword",paramMap))
        .onErrorResumeNext(new OrderWordErrorFallback(this))
        .subscribe(new OrderWordCallback(this));
  }

  public static void startSyncIfAllowed(final Context context){
    // Queues the order word fetch only when ServiceWordStore reports guidance missing; otherwise
    // nothing is started.
    if (ServiceWordStore.isGuidanceMissing(context)){
      Intent service=new Intent(context,SyncService.class);
      service.putExtra(EXTRA_CMD,CMD_ORDER_WORDS);
      context.startService(service);
    }
  }


  public static void startOrderWordSync(final Context context) {
    // Unlike startSyncIfAllowed, this queues the fetch unconditionally.
    Intent service = new Intent(context, SyncService.class);
    service.putExtra(EXTRA_CMD, CMD_ORDER_WORDS);
    context.startService(service);
  }
  /**
   * True from the start of a doctor info fetch until its response arrives or its request fails.
   */
  public static boolean isSyncing(){
    return syncing;
  }

  public static void startVersionTask(final Context context){
    // Each start method only queues an Intent; the work runs later on the IntentService worker
    // thread, one command at a time.
    Intent service=new Intent(context,SyncService.class);
    service.putExtra(EXTRA_CMD,CMD_VERSION);
    context.startService(service);
  }

  public static void startDoctorGroupSync(final Context context){
    Intent service=new Intent(context,SyncService.class);
    service.putExtra(EXTRA_CMD,CMD_DOCTOR_GROUPS);
    context.startService(service);
  }


  public static void startCacheTask(final Context context){
    Intent service=new Intent(context,SyncService.class);
    service.putExtra(EXTRA_CMD,CMD_CACHE);
    context.startService(service);
  }

  public static void startPatientFriendSync(final Context context){
    Intent service=new Intent(context,SyncService.class);
    service.putExtra(EXTRA_CMD,CMD_PATIENT_FRIENDS);
    context.startService(service);
  }

  public static void startSysLogTask(final Context context){
    Intent service=new Intent(context,SyncService.class);
    service.putExtra(EXTRA_CMD,CMD_SYS_LOG);
    context.startService(service);
  }

  public static void init(Context context) {
    Intent serviceIntent = new Intent(context, SyncService.class);
    // CMD_INIT fetches order words and then checks the splash ad.
    serviceIntent.putExtra(EXTRA_CMD, CMD_INIT);
    context.startService(serviceIntent);
  }

  /**
   * 设置在线状态
   */
  public static void startOnlineStatusSync(Context context, boolean isOnline) {
    Intent service = new Intent(context, SyncService.class);
    service.putExtra(EXTRA_CMD, CMD_ONLINE);
    // Both extras travel on the same Intent, so the flag reaches setOnlineStatus unchanged.
    service.putExtra(EXTRA_IS_ONLINE, isOnline);
    context.startService(service);
  }


}
