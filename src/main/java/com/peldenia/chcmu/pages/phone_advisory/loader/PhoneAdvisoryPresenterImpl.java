/*
 * Loads the to-do service list on an IO thread, delivers it on the main thread to
 * ListLoadObserver, and supplies that observer with the reference time, the item decoration and
 * the start-time sorter. Decoration fills each item's remaining service time from currentTime and
 * its chat summary, time and unread count from the IM session store.
 */
package com.peldenia.chcmu.pages.phone_advisory.loader;

import android.text.TextUtils;

import com.norrivia.app.utils.LogDebug;
import com.torbevio.im.IMMessageManager;
import com.torbevio.im.entity.SessionEntity;
import com.torbevio.im.utils.IMDateUtil;
import com.peldenia.chcmu.api.ServiceApi;
import com.peldenia.chcmu.entities.PatientMessageEntity;
import com.peldenia.chcmu.entities.visit.PatientMessageItemEntity;
import com.peldenia.chcmu.pages.phone_advisory.presenter.AdvisoryPresenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//废弃
@Deprecated
public class PhoneAdvisoryPresenterImpl implements PhoneAdvisoryPresenter {
    /**
     * Package-private so ListLoadObserver can report results to the screen.
     */
    AdvisoryPresenter view;
    /**
     * Reference time for remaining-time calculations, set by setCurrentTime on each response.
     */
    private String currentTime;
    final StartTimeComparator sorter;

    public PhoneAdvisoryPresenterImpl(AdvisoryPresenter target) {
        this.view = target;
        sorter = new StartTimeComparator();
    }



    @Override
    public Subscription loadData() {
        // The returned Subscription is the caller's handle to cancel the request.
        return ServiceApi.getTodoServiceList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListLoadObserver(this));
    }

    @Override
    public void setCurrentTime(PatientMessageEntity entity) {//设置当前时间
        // The server-supplied time wins; otherwise the device clock is formatted in the same
        // pattern the comparator parses.
        if (entity.getCurrenttime() != null) {
            currentTime = entity.getCurrenttime();
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            currentTime = sdf.format(new Date(timeInMillis));
        }
    }

    @Override
    public void decorateItems(ArrayList<PatientMessageItemEntity> list) {//计算数据：剩余时间，最后聊天信息，最后聊天时间，未读数目
        for (PatientMessageItemEntity item : list) {
            if ("followupnopackage".equals(item.getCatalogcode())) {//随访
                item.setServiceTimeLeft("");
            } else {
                // An empty intendtime leaves any earlier remaining-time value on the item
                // untouched.
                if (!TextUtils.isEmpty(item.getIntendtime())) {
                    item.setServiceTimeLeft(IMDateUtil.getServiceTimeLeft(IMDateUtil.getTimeStamp(currentTime), IMDateUtil.TimeStamp2Date(item.getIntendtime())));//服务时间
                }
            }
            // Session ids join agent id and service detail id with "&": agent a7 and detail 42
            // give "a7&42".
            String sessionId = item.getAgentid() + "&" + item.getServicedetailid();
            SessionEntity sessionEntity = IMMessageManager.getInstance().obtainSessionMessage(sessionId);
            item.setLastChatInfo(sessionEntity.getLastMessageOverview().toString());
            item.setLastChatTime(IMDateUtil.getChatTime(sessionEntity.getTime()));
            item.setLastChatTimestamp(sessionEntity.getTime());
            item.setUnreadNumber(sessionEntity.getUnreadMessageCount());
        }
    }

    class StartTimeComparator implements Comparator {

        @Override
        public int compare(Object a, Object b) {
            PatientMessageItemEntity c = (PatientMessageItemEntity) a;
            PatientMessageItemEntity d = (PatientMessageItemEntity) b;
            return compareStartTime(c, d);
        }

        public int compareStartTime(PatientMessageItemEntity c, PatientMessageItemEntity d) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            int result = 0;
            try {
                // Negation puts later start times first: on the same day, 10:00:00 against
                // 09:00:00 compares as 1 and becomes -1.
                result = -sdf.parse(c.getStarttime()).compareTo(sdf.parse(d.getStarttime()));
            } catch (ParseException e) {
                LogDebug.e(e.getMessage());
            }
            return result;
        }
    }
}
