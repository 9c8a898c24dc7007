/*
 * Lists patient groups and teams for choosing a patient. onCreate posts a patientgroupandteam
 * request with no body, and IntroduceLoadHandler receives the Introduce reply. IntroduceAdapter
 * draws the rows: entries of type "0" appear as bold headers with no divider or avatar, and other
 * entries appear as normal rows. Item clicks go to ChoosePatientItemClickListener, and an OK
 * result returned to this screen is passed straight on to its caller.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.intro.Introduce;
import com.peldenia.chcmu.entities.intro.IntroduceEntity;

import java.util.List;

public class ChoosePatientActivity extends TitleBarActivity {

    IntroduceAdapter introduceAdapter;
    Introduce introduce;
    List<IntroduceEntity> list;

    ListView listView;

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.doctor_intro_activity, null);
    }

    @Override
    protected void initParam() {
        super.initParam();
    }

    @Override
    protected void initView() {
        super.initView();
        listView = (ListView) findViewById(R.id.listview);
        // With no divider, row separation comes only from each row's own line view, which headers
        // hide.
        listView.setDivider(null);
        listView.setOnItemClickListener(new ChoosePatientItemClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyActionBarTitle("选择患者");
        loadPatientGroups();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK is forwarded with its data, whatever the request code.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void loadPatientGroups() {
        httpPost(ApiUrls.getApiUrlWithSlash() + "/app/v1/urgroup", "patientgroupandteam",
                null, Introduce.class, new IntroduceLoadHandler(this));
    }

    public class IntroduceAdapter extends BaseAdapter {
        List<IntroduceEntity> introduces;

        public IntroduceAdapter(List<IntroduceEntity> introduces) {
            this.introduces = introduces;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the adapter can be attached before any data arrives.
            return introduces == null ? 0 : introduces.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns null when there is no list; with a list, an index past its end throws.
            return introduces == null ? null : introduces.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so click handlers can tell rows apart only by position.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Rows are recycled: a view is inflated and its holder stored as the tag only when
            // there is no view to reuse; otherwise the holder is read back from the tag.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = getLayoutInflater().inflate(R.layout.doctor_intro_list_item, viewGroup, false);
                viewHolder.line = view.findViewById(R.id.line);
                viewHolder.name = view.findViewById(R.id.name);
                viewHolder.avatarImage = (ImageView) view.findViewById(R.id.image);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            IntroduceEntity e = introduces == null ? null : introduces.get(position);
            // A null entry leaves a recycled view showing whatever it showed before.
            if (e != null) {
                viewHolder.name.setText(e.getName());
                TextPaint textPaint = viewHolder.name.getPaint();
                // Type "0" marks a header row. Every other type is reset to the normal style
                // explicitly, because a recycled view may still carry a header's bold text, colour
                // and hidden divider and avatar.
                if ("0".equals(e.getType())) {
                    textPaint.setFakeBoldText(true);
                    viewHolder.line.setVisibility(View.GONE);
                    viewHolder.avatarImage.setVisibility(View.GONE);
                    viewHolder.name.setTextColor(getResources().getColor(R.color.content_color));
                } else {
                    textPaint.setFakeBoldText(false);
                    viewHolder.name.setTextColor(Color.parseColor("#ff444444"));
                    viewHolder.line.setVisibility(View.VISIBLE);
                    viewHolder.avatarImage.setVisibility(View.VISIBLE);
                }
            }
            return view;
        }

        /**
         * Caches a row's child views so the lookups run once per inflated row rather than on every
         * bind.
         */
        private class ViewHolder {
            ImageView avatarImage;
            View line;
            TextView name;
        }
    }
}
