/*
 * Screen for choosing a team or a doctor group to introduce a doctor or a patient. initParam reads
 * the type and ids from the intent, and onCreate starts loading only when a type is given.
 * buildIntroduceList turns the loaded introduce object into header rows (type "0") and team rows
 * (type "1"), then requests the doctor group list; loadDoctorFriends requests the friend list. Any
 * RESULT_OK from a child screen is passed back and closes this one.
 */
package com.peldenia.chcmu.pages.doctor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.db.PatientDao4;
import com.peldenia.chcmu.entities.intro.Groups;
import com.peldenia.chcmu.entities.intro.Introduce;
import com.peldenia.chcmu.entities.intro.IntroduceEntity;
import com.peldenia.chcmu.entities.intro.Teams;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;

import java.util.ArrayList;
import java.util.List;

public class IntroduceActivity extends TitleBarActivity {
  ListView listView;
  IntroduceAdapter adapter;
  /**
   * The value under this key picks the header wording: PATIENT or DOCTOR. Any other non-empty
   * value still loads, but its team header gets no name or type.
   */
  public static final String TYPE_KEY = "type";
  public static final String DOCTOR = "doctor";//医生需要的界面
  public static final String PATIENT = "patient";//患者界面需要
  public static final String DOCTOR_USER_ID = "doctoruserid";
  public static final String ARG_AGENT_ID = "arg_agent_id";
  public static final String PATIENT_ID = "patient_id";
  Introduce introduce;
  List<IntroduceEntity> list;
  String type;
  String doctoruserid;
  String patientId;
  PatientDao4 dbHelper;
  List<FriendItemEntity> friends;
  String agentId;

  @Override
  protected View setMyContentView() {
    return getLayoutInflater().inflate(R.layout.doctor_intro_activity, null);
  }

  @Override
  protected void initParam() {
    super.initParam();
    type = getIntent().getStringExtra(TYPE_KEY);
    doctoruserid = getIntent().getStringExtra(DOCTOR_USER_ID);
    agentId = getIntent().getStringExtra(ARG_AGENT_ID);
    dbHelper = new PatientDao4(this, "2");
    patientId = getIntent().getStringExtra(PATIENT_ID);
  }

  @Override
  protected void initView() {
    super.initView();
    listView = (ListView) findViewById(R.id.listview);
    listView.setDivider(null);
    listView.setOnItemClickListener(new IntroduceItemClickListener(this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setMyActionBarTitle("介绍医生");
    // With an empty type, no request is made and the list stays empty.
    if (!TextUtils.isEmpty(type)) {//根据type加载数据
      loadDoctorGroupAndTeam();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any request code that returns RESULT_OK forwards its data and finishes; other result codes
    // are ignored.
    if (resultCode == Activity.RESULT_OK) {
      setResult(RESULT_OK, data);
      finish();
    }
  }

  /**
   * 加载我的医生团队和我的医生分组.
   */
  private void loadDoctorGroupAndTeam(){
    // The response is parsed into an Introduce object and handled by IntroduceLoadHandler.
    httpPost(ApiUrls.getApiUrlWithSlash() + "/app/v1/urgroup","doctorgroupandteam",null,Introduce.class,new IntroduceLoadHandler(this));
  }

  /**
   * Requires introduce to be set before this is called, since its teams and groups are read right
   * away.
   */
  final void buildIntroduceList(){
    List<Teams> teams = introduce.getTeams();
    List<Groups> groups = introduce.getGroups();
    list = new ArrayList<>();
    // The team header is added only when at least one team exists, followed by one row per team
    // carrying its rid as id.
    if (teams != null && teams.size() > 0){//加载团队资料
      IntroduceEntity entity = new IntroduceEntity();
      if (PATIENT.equals(type)) {
        entity.setName("从我的团队中选择患者:");
        entity.setType("0");
      } else if (DOCTOR.equals(type)) {
        entity.setName("从我的团队中选择医生:");
        entity.setType("0");
      }
      list.add(entity);
      for (Teams team : teams) {
        IntroduceEntity entity1 = new IntroduceEntity();
        entity1.setType("1");
        entity1.setId(team.getRid());
        entity1.setName(team.getTeamname());
        list.add(entity1);
      }
    }
    // The group header is added whenever groups is non-null, even if empty; the group rows
    // themselves are not added here.
    if (groups != null) {
      IntroduceEntity entity = new IntroduceEntity();
      entity.setName("从我的医生好友分组选择:");
      entity.setType("0");
      list.add(entity);
    }
    // Chains to the group list request after the local rows are built.
    loadDoctorGroups();
  }

  private void loadDoctorGroups(){
    httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/urgroup", "doctorgrouplistv1", null,
        new GroupItemListToken(this).getType(),
        new GroupItemLoadHandler(this));
  }

  final void loadDoctorFriends(){
    httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/duser", "doctorfriendslistv1", null,
        new FriendItemListToken(this).getType(),
        new FriendLoadHandler(this));
  }

  public class IntroduceAdapter extends BaseAdapter{

    List<IntroduceEntity> entities;

    public IntroduceAdapter(List<IntroduceEntity> entities) {
      this.entities = entities;
    }

    @Override
    public int getCount() {
      // A null list shows as an empty adapter instead of failing.
      return entities ==null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
      return entities ==null ? null : entities.get(position);
    }

    @Override
    public long getItemId(int position) {
      // Every row reports id 0, so clicks must be resolved by position.
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ItemViewHolder holder;
      // Row views are cached in a holder stored as the view's tag, so recycled rows skip
      // findViewById.
      if (convertView == null){
        holder = new ItemViewHolder();
        convertView = getLayoutInflater().inflate(R.layout.doctor_intro_list_item,parent,false);
        holder.line = convertView.findViewById(R.id.line);
        holder.name  = (TextView) convertView.findViewById(R.id.name);
        holder.image = (ImageView) convertView.findViewById(R.id.image);
        convertView.setTag(holder);
      }else {
        holder = (ItemViewHolder) convertView.getTag();
      }
      IntroduceEntity entity = entities ==null ? null : entities.get(position);
      if (entity != null){
        holder.name.setText(entity.getName());
        TextPaint paint = holder.name.getPaint();
        // Headers ("0") are bold and hide the line and image. Both branches set every property
        // because recycled rows keep the previous row's paint and visibility.
        if ("0".equals(entity.getType())){
          paint.setFakeBoldText(true);
          holder.line.setVisibility(View.GONE);
          holder.image.setVisibility(View.GONE);
          holder.name.setTextColor(getResources().getColor(R.color.content_color));
        }else {
          paint.setFakeBoldText(false);
          holder.name.setTextColor(Color.parseColor("#ff444444"));
          holder.line.setVisibility(View.VISIBLE);
          holder.image.setVisibility(View.VISIBLE);
        }
      }
      return convertView;
    }

    private class ItemViewHolder{
      View line;
      TextView name ;
      ImageView image;
    }
  }
}
