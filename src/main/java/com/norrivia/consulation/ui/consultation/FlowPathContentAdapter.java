/*
 * Binds a list of DetailsEntity steps into rows of a step-by-step flow, each row showing a time, a
 * title, a description, a step icon and an optional change-time link. The constructor copies the
 * entries into the adapter's own list, which getItemCount and onBindViewHolder read from.
 * onBindViewHolder passes each of the three texts through setTextContent, which hides empty texts.
 * When getMatcherIndex finds a yyyy-MM-dd date after the first character, setTextContent grays the
 * text from the date onward and wires the change-time view to the callback. The entity's light
 * value picks a colored or gray icon and title color.
 */
package com.norrivia.consulation.ui.consultation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrivia.consulation.R;
import com.norrivia.consulation.entities.DetailsEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FlowPathContentAdapter extends RecyclerView.Adapter<FlowPathContentAdapter.FlowPathContentViewHolder> {

    //  匹配时间格式
    private static final String patternTime = "\\d{4}-\\d{2}-\\d{2}";

    /**
     * Owned by the adapter and filled once in the constructor; getDetails returns this same list,
     * so edits made through it appear after a notify call.
     */
    private List<DetailsEntity> details = new ArrayList<>();

    private Context context;
    /**
     * Receives the text from the date match to the end of a text when that row's change-time view
     * is clicked.
     */
    BaseFlowPathActivity.CallBack callBack;
    //  修改时间入口上显示的文案
    private String changeTime;

    /**
     * The entries are copied with addAll, so later changes to the caller's list do not reach the
     * adapter.
     */
    public FlowPathContentAdapter(Context context, List<DetailsEntity> details, String changeTime, BaseFlowPathActivity.CallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        this.changeTime = changeTime;
        this.details.addAll(details);
    }

    @Override
    public FlowPathContentAdapter.FlowPathContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // lets the XML layout params apply.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_flow_path_content, parent, false);
        return new FlowPathContentAdapter.FlowPathContentViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final FlowPathContentAdapter.FlowPathContentViewHolder holder, int position) {
        DetailsEntity entity = details.get(position);

        // All three texts share one change-time view. It starts hidden with no listener; only texts
        // with a date after index 0 update it, so the last such text decides its visibility and listener.
        holder.text_change_time.setVisibility(View.GONE);
        holder.text_change_time.setOnClickListener(null);
        setTextContent(holder.text_time, entity.getTime(), holder.text_change_time);
        setTextContent(holder.text_title, entity.getTitle(), holder.text_change_time);
        setTextContent(holder.text_desc, entity.getDesc(), holder.text_change_time);

        // A light value of exactly 1 gives the colored circle and a dark title, and any other
        // value gives the gray circle and a light gray title. Both branches set the icon and the
        // color, so a recycled row never keeps the previous row's look.
        if (entity.getLight() == 1) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_circle);
            holder.img_step.setImageDrawable(drawable);
            holder.text_title.setTextColor(android.graphics.Color.parseColor("#333333"));
        } else {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_circle_gray);
            holder.img_step.setImageDrawable(drawable);
            holder.text_title.setTextColor(android.graphics.Color.parseColor("#BBBBBB"));
        }
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    /**
     * Looks up the row's views once per inflated row so that binding does not repeat findViewById;
     * text_change_time is shared by all three texts of a row.
     */
    class FlowPathContentViewHolder extends RecyclerView.ViewHolder {
        TextView text_time, text_title, text_desc, text_change_time;
        ImageView img_step;

        public FlowPathContentViewHolder(View v) {
            super(v);

            text_time = (TextView) v.findViewById(R.id.text_time);
            text_title = (TextView) v.findViewById(R.id.text_title);
            text_desc = (TextView) v.findViewById(R.id.text_desc);
            text_change_time = (TextView) v.findViewById(R.id.text_change_time);

            img_step = (ImageView) v.findViewById(R.id.img_step);
        }
    }

    /**
     * Shows content in textView, or hides the view when content is null or empty. A date found
     * after index 0 triggers the gray span and the change-time link; a date at index 0, or no
     * date, leaves plain text.
     */
    private void setTextContent(TextView textView, String content, TextView changTime) {
        if (TextUtils.isEmpty(content)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            final int matcherIndex = getMatcherIndex(content, patternTime);

            // Example: six characters of label followed by a date give matcherIndex 6, so the span
            // covers index 6 to the end and a click passes content.substring(6).
            if (matcherIndex > 0) {
                // Copied to a final local so that the anonymous click listener can read it after
                // this call returns.
                final String text = content;
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                //  从第matcherIndex位置开始
                builder.setSpan(
                        new ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray_3)),
                        matcherIndex,
                        content.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置前景色
                textView.setText(builder);

                // With no changeTime label the link stays hidden even though the date is still
                // grayed.
                if (!TextUtils.isEmpty(changeTime)) {
                    changTime.setVisibility(View.VISIBLE);
                    changTime.setText(changeTime);
                    changTime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callBack.clickChangeTime(text.substring(matcherIndex, text.length()));
                        }
                    });
                } else {
                    changTime.setVisibility(View.GONE);
                    changTime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
            } else {
                textView.setText(content);
            }
        }
    }

    /**
     * 返回匹配成功的开始位置节点 适用于对字符串中单个字串的查询
     *
     * @param value   原字符
     * @param pattern 备匹配的正则表达式
     */
    private int getMatcherIndex(String value, String pattern) {
        // Zero stands both for "no match" and for "match at the very start", so callers can only
        // treat results above 0 as a found date.
        int i = 0;
        if (!TextUtils.isEmpty(value)) {
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(value);
            System.out.println(m.matches());
            if (m.find()) {
                // indexOf looks up the first occurrence of the matched text in value, not the
                // match's own start.
                i = value.indexOf(m.group(0));
            }
        }
        return i;
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public List<DetailsEntity> getDetails() {
        return details;
    }


    public void setChangeTime(String changeTime) {

    }
}
