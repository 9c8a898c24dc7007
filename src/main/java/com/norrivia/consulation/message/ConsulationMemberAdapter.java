/*
 * Binds consultation members into list rows that show name, title, hospital, a host marker and an
 * avatar, and reports row taps to one listener. The adapter takes the listener once in its
 * constructor and hands it to every view holder it creates. Each holder looks up its views once,
 * in its constructor, and fills them again on every onBind.
 */
package com.norrivia.consulation.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.android.library.fresco.ResizeOptionsUtils;
import com.norrivia.base.view.recycler.BaseAdapter;
import com.norrivia.base.view.recycler.BaseViewHolder;
import com.norrivia.consulation.R;
import com.norrivia.consulation.entities.MemberItem;

public class ConsulationMemberAdapter extends BaseAdapter<MemberItem>{

    private MemberItemOnClickListener onClickListener;

    public interface MemberItemOnClickListener{
        public void onClick(View view, MemberItem item, int position);
    }

    public ConsulationMemberAdapter(MemberItemOnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    @Override
    public MemberItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        return new MemberItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_consultation_member, parent,false), onClickListener);
    }

    public static class MemberItemViewHolder extends BaseViewHolder<MemberItem> {

        private Context context;
        private View itemView;
        private TextView name, title, desc, text_status;
        private SimpleDraweeView head_image;
        /**
         * May be null, in which case taps on the row do nothing.
         */
        MemberItemOnClickListener onClickListener;


        public MemberItemViewHolder(View itemView, MemberItemOnClickListener onClickListener) {
            super(itemView);
            this.context = itemView.getContext();
            this.itemView = itemView;
            this.onClickListener = onClickListener;

            name = (TextView) itemView.findViewById(R.id.name);
            title = (TextView) itemView.findViewById(R.id.title);
            desc = (TextView) itemView.findViewById(R.id.desc);
            text_status = (TextView) itemView.findViewById(R.id.text_status);

            head_image = (SimpleDraweeView) itemView.findViewById(R.id.head_image);
        }

        @Override
        public void onBind(final MemberItem item, final int position) {
            super.onBind(item, position);
            name.setText(item.getDoctorname());
            title.setText(item.getTitle());
            desc.setText(item.getHospital());

            // Rows are recycled, so the host marker is set both ways; otherwise a reused row would
            // keep the previous item's visibility.
            if (item.isHost()) {
                text_status.setVisibility(View.VISIBLE);
            } else {
                text_status.setVisibility(View.GONE);
            }

            // Sizes the avatar from a 48 by 48 dp conversion using the holder's context, plus a
            // second ResizeOptions of 300 by 300 pixels.
            FrescoImageLoader.displayImage(head_image, item.getHeadUrl(), ResizeOptionsUtils.fromDp(context, 48, 48), new ResizeOptions(300, 300));
            // A new listener is attached on each bind, so a tap reports the item and position from
            // the latest bind; the position is the value captured at bind time, not looked up at
            // tap time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (onClickListener != null) {
                        onClickListener.onClick(v, item, position);
                    }
                }
            });

        }
    }
}
