/*
 * Renders system messages in two layouts chosen by each item's type: type 1 shows title, content
 * and time, and type 2 shows only the title. convert passes every row to bindSystemMessage, which
 * subclasses can override. Any other type binds nothing.
 */
package com.norrivia.consulation.message;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrivia.consulation.R;
import com.norrivia.consulation.entities.SystemMessage;

import java.util.ArrayList;

public class SystemMessageAdapter extends BaseMultiItemQuickAdapter<SystemMessage, BaseViewHolder> {

    public SystemMessageAdapter() {
        super(new ArrayList<SystemMessage>());
        // Each SystemMessage's item type selects one of these two layouts; bindSystemMessage
        // switches on the same numbers.
        addItemType(1, R.layout.item_system_message);
        addItemType(2, R.layout.item_system_message_type1);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SystemMessage item) {
        bindSystemMessage(baseViewHolder, item);
    }


    protected void bindSystemMessage(BaseViewHolder baseViewHolder, SystemMessage item) {
        switch (baseViewHolder.getItemViewType()) {
            case 1:
                baseViewHolder.setText(R.id.text_title, item.getTitle());
                baseViewHolder.setText(R.id.text_content, item.getContent());
                baseViewHolder.setText(R.id.text_time, item.getTime());
                break;
            case 2:
                baseViewHolder.setText(R.id.text_title, item.getTitle());
                break;
        }
    }


}
