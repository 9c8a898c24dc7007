package com.peldenia.chcmu.pages.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrivia.live.util.DateUtil;
import com.torbevio.im.entity.MessageEntity;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.utils.IdCardUtils2;

import java.util.Date;
import java.util.List;

public class MessageListAdapter extends BaseListAdapter<MessageEntity> {

    public MessageListAdapter(List<MessageEntity> list,
                              Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null) {
            convertView = getLayoutInflater().inflate(R.layout.my_message_item, parent, false);
        }
        TextView msgtime= (TextView) obtainViewFromViewHolder(convertView,R.id.msg_time);
        TextView msgContent= (TextView) obtainViewFromViewHolder(convertView,R.id.msg_content);
        TextView msgTitle= (TextView) obtainViewFromViewHolder(convertView,R.id.msg_title);
        MessageEntity messageEntity = (getItem(position) != null ? getItem(position) : null);
        Date m = new Date(messageEntity.getTime());
        String time = DateUtil.isToday(m) ? DateUtil.getHHMM(m) : (DateUtil.isYesterday(m) ? "昨天": DateUtil.getYYYYMMDD(m));
        String titleType = "";
        String content = "";
        if(IdCardUtils2.isNotEmpty(messageEntity.getMessageContent()) && messageEntity.getMessageContent().split("\\^\\^").length > 1){
            titleType = messageEntity.getMessageContent().split("\\^\\^")[0];  //标题公告名
            content =  messageEntity.getMessageContent().split("\\^\\^")[1];   //内容
        }else{
            content =  messageEntity.getMessageContent();   //内容
        }
        msgContent.setText(content);
        msgTitle.setText(titleType);
        msgtime.setText(time);
        return convertView;
    }
}
