/*
 * Fetches the consultation message list for a given type and adds local IM data to each item
 * before the UI gets it. After the dconclusion reply is parsed, each item's group id becomes an IM
 * session key; that session's last message sets the item's prompt, and its unread messages of the
 * configured content types set the item's count. checkHaveUnReadMessage then tells whether any
 * item built this way needs attention.
 */
package com.norrivia.consultation.dt.api;

import com.google.gson.reflect.TypeToken;
import com.norrivia.consulation.IMConsulationConfig;
import com.norrivia.consulation.api.ConsultationProvides;
import com.norrivia.consultation.dt.entities.ConsultationMessageItem;
import com.norrivia.http.MapParseResult;
import com.norrivia.http.Request;
import com.norrivia.imkit.IMKitUtils;
import com.torbevio.im.IMMessageManager;
import com.torbevio.im.entity.MessageEntity;
import com.torbevio.im.entity.SessionEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 会诊消息
 */
public class MessageDao {

    /**
     * Values for the type argument of getHomeMessageByType.
     */
    public static final String DCONCLUSION_1 = "1";
    public static final String DCONCLUSION_2 = "2";

    /**
     * 按类型(DCONCLUSION_1/DCONCLUSION_2)获取会诊消息列表
     */
    public static Observable<List<ConsultationMessageItem>> getHomeMessageByType(final String type) {
        Type t = new TypeToken<List<ConsultationMessageItem>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("type", type);

        return ConsultationProvides.getApi().requestConsultation(Request.getParams("dconclusion", map)).map(new MapParseResult<List<ConsultationMessageItem>>(t)).map(new Func1<List<ConsultationMessageItem>, List<ConsultationMessageItem>>() {
            @Override
            public List<ConsultationMessageItem> call(List<ConsultationMessageItem> consultationMessageItems) {
                // This loop runs inside map, before observeOn, so the local IM lookups happen
                // before results move to the main thread; items are changed in place and the same
                // list is returned.
                for (ConsultationMessageItem item : consultationMessageItems) {
                    //更新最后消息
                    SessionEntity entity = IMMessageManager.getInstance().obtainSessionMessage(IMKitUtils.appendAmpersand(item.getGroupid()), true);
                    MessageEntity m = entity.getMessage();
                    // With no last message, the prompt keeps whatever the server reply set.
                    if (m != null) {
                        // 503类消息的概要需经IMKitUtils处理后显示
                        if (String.valueOf(m.getMsgType()).startsWith("503")) {
                            item.setPrompt(String.format("%s:%s", entity.getLastSendUserName(), IMKitUtils.getLastPart(String.valueOf(entity.getLastMessageOverview()))));
                        } else {
                            item.setPrompt(String.format("%s:%s", entity.getLastSendUserName(), entity.getLastMessageOverview()));
                        }
                    }

                    //更新消息数量
                    List<MessageEntity> groupMsgSeries = com.norrivia.consulation.api.MessageDao.getGroupUnReadMessageListByTypeSessionId(IMConsulationConfig.msgContentMsgTypes, IMKitUtils.appendAmpersand(item.getGroupid()));
                    // The count is always overwritten: it is the number of unread messages of the
                    // configured types, or 0 when the lookup returns null or nothing.
                    if (groupMsgSeries != null && groupMsgSeries.size() > 0) {
                        item.setCount(groupMsgSeries.size());
                    } else {
                        item.setCount(0);
                    }


                }
                return consultationMessageItems;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns true at the first item with a positive count or status 1, and false for an empty
     * list; counts are only set by getHomeMessageByType.
     */
    public static boolean checkHaveUnReadMessage(List<ConsultationMessageItem> dataList) {
        for (ConsultationMessageItem item : dataList) {
            if (item.getCount() > 0 || item.getStatus() == 1) {
                return true;
            }
        }
        return false;
    }
}
