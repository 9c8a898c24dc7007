/*
 * Lets the user pick a professional title and returns its id and name. initParam reads the
 * currently selected id. initView attaches TitleListAdapter to the list and posts the "dtitlelist"
 * request, whose reply goes to DoctorTitleHandler. groupTitlesByPosition reorders titles into
 * doctor, nurse, pharmacist and technician sections, each led by a header entry, and marks the
 * selected title. The adapter draws headers and titles with two row layouts; tapping a title row
 * runs DoctorTitleClickListener, and finishWithTitle puts the chosen title into the result and
 * closes.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.DoctorTitleEntity;

import java.util.ArrayList;
import java.util.List;

public class SelectTitleActivity extends TitleBarActivity {
  public static final String EXTRA_TITLE_ID = "arg_title_id";
  public static final String EXTRA_OUT_TITLE_ID = "arg_out_title_id";
  public static final String EXTRA_OUT_TITLE_NAME = "arg_out_title_name";
  private ListView listView;
  /**
   * The list the adapter reads by position; header entries sit in it alongside the real titles.
   */
  List<DoctorTitleEntity> titles = new ArrayList<DoctorTitleEntity>();
  TitleListAdapter adapter;
  private String selectedTitleId;

  private String titleName;

  @Override
  protected View setMyContentView() {
    return getLayoutInflater().inflate(R.layout.job_title_list, null);
  }

  @Override
  protected void initParam() {
    super.initParam();
    selectedTitleId = getIntent().getStringExtra(EXTRA_TITLE_ID);
    // Turning null into "" lets later code call equals on selectedTitleId without a null check.
    if (TextUtils.isEmpty(selectedTitleId)) {
      selectedTitleId = "";
    }
  }

  @Override
  protected void initView() {
    super.initView();
    setMyActionBarTitle("选择职称");
    listView = (ListView) findViewById(R.id.listView);
    adapter = new TitleListAdapter();
    listView.setAdapter(adapter);
    loadTitles();
  }

  /**
   * 加载医生的职称列表
   */
  private void loadTitles() {
    // The request body is null; the type token and DoctorTitleHandler decide how the reply is
    // parsed and used.
    httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/tool", "dtitlelist", null, new DoctorTitleTypeToken(this).getType(),
             new DoctorTitleHandler(this));
  }


  /**
   * 将职称根据医生，护士，药师，技师等进行分组
   */
  final List<DoctorTitleEntity> groupTitlesByPosition(List<DoctorTitleEntity> titles) {
    List<DoctorTitleEntity> sortedList = new ArrayList<DoctorTitleEntity>();
    List<DoctorTitleEntity> doctors = new ArrayList<DoctorTitleEntity>();
    List<DoctorTitleEntity> nurses = new ArrayList<DoctorTitleEntity>();
    List<DoctorTitleEntity> pharmacists = new ArrayList<DoctorTitleEntity>();
    List<DoctorTitleEntity> technicians = new ArrayList<DoctorTitleEntity>();
    // Entries whose positiontype is not "1" to "4" fall into no bucket and are left out of the
    // result, though their select flag is still set.
    for (DoctorTitleEntity entry : titles) {
      switch (entry.getPositiontype()) {
        case "1":
          doctors.add(entry);
          break;
        case "2":
          nurses.add(entry);
          break;
        case "3":
          pharmacists.add(entry);
          break;
        case "4":
          technicians.add(entry);
          break;
      }
      // The flag is reset on every entry, so only titles whose rid equals selectedTitleId end up
      // marked; when selectedTitleId is "", nothing is marked.
      if (!TextUtils.isEmpty(selectedTitleId) && selectedTitleId.equals(entry.getRid())) {
        entry.setSelect(true);
      } else {
        entry.setSelect(false);
      }
    }
    // Sections follow a fixed order, and empty sections get no header. For example, a nurse title
    // with rid "5" and a doctor title with rid "7", with selected id "7", give: header 医生, the
    // doctor title (selected), header 护士, the nurse title.
    if (!doctors.isEmpty()) {
      // Headers get only a name; getItemViewType treats any entry with an empty rid as a header.
      DoctorTitleEntity header = new DoctorTitleEntity();
      header.setName("医生");
      doctors.add(0, header);
      sortedList.addAll(doctors);
    }
    if (!nurses.isEmpty()) {
      DoctorTitleEntity header = new DoctorTitleEntity();
      header.setName("护士");
      nurses.add(0, header);
      sortedList.addAll(nurses);
    }
    if (!pharmacists.isEmpty()) {
      DoctorTitleEntity header = new DoctorTitleEntity();
      header.setName("药师");
      pharmacists.add(0, header);
      sortedList.addAll(pharmacists);
    }
    if (!technicians.isEmpty()) {
      DoctorTitleEntity header = new DoctorTitleEntity();
      header.setName("技师");
      technicians.add(0, header);
      sortedList.addAll(technicians);
    }

    return sortedList;
  }

  /**
   * 关闭页面，并把医生职称信息返回
   */
  final void finishWithTitle(DoctorTitleEntity title) {
    // A null title is ignored and the page stays open; otherwise rid and name are returned under
    // EXTRA_OUT_TITLE_ID and EXTRA_OUT_TITLE_NAME.
    if (title != null) {
      selectedTitleId = title.getRid();
      titleName = title.getName();
      Intent intent = new Intent();
      intent.putExtra(EXTRA_OUT_TITLE_ID, selectedTitleId);
      intent.putExtra(EXTRA_OUT_TITLE_NAME, titleName);
      setResult(RESULT_OK, intent);
      finish();
    }
  }

  class TitleListAdapter extends BaseAdapter {
      final SelectTitleActivity activity = SelectTitleActivity.this;

    @Override
    public int getCount() {
      return titles.size();
    }

    @Override
    public Object getItem(int position) {
      return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
      // The position itself serves as the item id.
      return position;
    }

    @Override
    public int getViewTypeCount() {
      // The count comes from DoctorTitleEntity.TYPE_SIZE and must cover both TYPE_HEADER and
      // TYPE_CONTENT, because ListView recycles row views separately for each type.
      return DoctorTitleEntity.TYPE_SIZE;
    }

    @Override
    public int getItemViewType(int position) {
      String id = titles.get(position).getRid();
      return TextUtils.isEmpty(id) ? DoctorTitleEntity.TYPE_HEADER : DoctorTitleEntity.TYPE_CONTENT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      int type = getItemViewType(position);
      DoctorTitleEntity entity = titles.get(position);
      View view;
      // ListView only hands back a convertView of the same view type, so a recycled view already
      // has the right layout for this row and is reused without checking.
      if (convertView == null) {
        if (type == DoctorTitleEntity.TYPE_HEADER) {
          view = getLayoutInflater().inflate(R.layout.job_title_list_item_header, null);
        } else {
          view = getLayoutInflater().inflate(R.layout.job_title_list_item, null);
        }
      } else {
        view = convertView;
      }

      if (type == DoctorTitleEntity.TYPE_HEADER) {
        TextView headerText = (TextView) view.findViewById(R.id.textView_header);
        headerText.setText(entity.getName());
      } else {
        RelativeLayout contentLayout = (RelativeLayout) view.findViewById(R.id.item_content);
        TextView nameText = (TextView) view.findViewById(R.id.textView_name);
        ImageView selectIcon = (ImageView) view.findViewById(R.id.imageView_select);
        View dividerView = view.findViewById(R.id.line);
        nameText.setText(entity.getName());
        if (entity.isSelect()) {
          selectIcon.setVisibility(View.VISIBLE);
        } else {
          selectIcon.setVisibility(View.INVISIBLE);
        }

        // The divider is hidden under the last row and under a title followed by a header, so each
        // section ends without a line. With rows header, A, B, header, C: A shows its divider,
        // while B and C hide theirs.
        if (position < titles.size() - 1) {
          if (getItemViewType(position + 1) == DoctorTitleEntity.TYPE_HEADER) {
            dividerView.setVisibility(View.INVISIBLE);
          } else {
            dividerView.setVisibility(View.VISIBLE);
          }
        } else {
          dividerView.setVisibility(View.INVISIBLE);
        }

        // A new listener is set on every bind, so a recycled row always reports the entity it
        // currently shows.
        contentLayout.setOnClickListener(new DoctorTitleClickListener(this, entity));
      }
      return view;
    }
  }
}
