/*
 * Shows one list of follow-up records, picked by a type string, or a help web page in place of the
 * list. initView reads the type from the arguments, binds the views, shares visitList with the
 * adapter and calls loadData. loadData posts the type to the follow-up endpoint and hands the
 * reply to VisitListResponseHandler. updateContent chooses between the list and the help page from
 * the type and a service flag. The adapter renders each VisitListEntity with a date text that also
 * depends on the type, and a return from a screen opened with REQUEST_CODE_REFRESH that ends in
 * RESULT_OK reloads the list.
 */
package com.peldenia.chcmu.pages.visit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norrivia.live.util.DateUtil;
import com.torbevio.im.utils.IMDateUtil;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseDtFragment;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.visit.VisitListEntity;
import com.peldenia.chcmu.utils.DisplayImageOptionsFactory;
import com.peldenia.chcmu.utils.LogUtils2;
import com.peldenia.chcmu.widgets.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 随访安排
 */
public class DoArrangeFragment extends BaseDtFragment {
    /**
     * Argument key read in initView. Its value is sent as the "type" request parameter. Value "1"
     * allows the help page, a step date formatted by IMDateUtil and a step name per row. Any other
     * value shows a "完成于" end date instead.
     */
    public static final String    ARG_TYPE   = "arg_type";
    public static final String    ARG_HAS_SERVICE  = "arg_has_service";
    /**
     * Request code that onActivityResult pairs with RESULT_OK before reloading the list.
     */
    public static final int       REQUEST_CODE_REFRESH = 200;
    /**
     * Help page that updateContent loads into webView when type is "1" and hasService is false.
     */
    public static final String    FOLLOW_UP_URL = "http://m.app.example/static/view/followup/follow_up.html";
    private ListView              listView;
    // 无服务时显示说明页的webView
    private WebView webView;

    private Button                helpButton;
    private LinearLayout          buttonGroup;
    private View                  groupLine;

    /**
     * Built over visitList itself, so whatever is added to visitList shows up once the adapter is
     * notified.
     */
    DoArrangeAdapter adapter;
    List<VisitListEntity> visitList = new ArrayList<>();
    /**
     * Replaced in initView by the ARG_TYPE argument, which must be present because updateContent
     * and getView call equals on it.
     */
    String type = "1";


    public static DoArrangeFragment newInstance(){
        DoArrangeFragment doArrangeFragment = new DoArrangeFragment();
        return doArrangeFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View setMyActionBarView() {
        return null;
    }

    @Override
    protected View setMyContentView() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.visit_arrange_doing,null);
        return contentView;
    }

    @Override
    protected void initView() {
        super.initView();
        // Read before the adapter is built and loadData runs, since both the request and getView
        // depend on type.
        type = getArguments().getString(ARG_TYPE);
        listView = (ListView)findViewById(R.id.lv_visit_doing);
        webView = (WebView) findViewById(R.id.wv_followup_emput);
        helpButton = (Button) findViewById(R.id.btn_followup_help);
        buttonGroup = (LinearLayout) findViewById(R.id.ll_btn_group);
        groupLine = findViewById(R.id.v_group_line);
        helpButton.setOnClickListener(new OpenHelpListener(this));
        webView.setWebViewClient(new HelpWebViewClient(this));
        adapter = new DoArrangeAdapter(visitList,getActivity());
        listView.setAdapter(adapter);
        setListItemClickListener();
        loadData();
    }

    /**
     * With true, only the list shows. With false, the list is hidden and the help web view shows
     * together with the help button group and its divider line.
     */
    private void setListVisible(boolean visible) {
        if (visible) {
            listView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            buttonGroup.setVisibility(View.GONE);
            groupLine.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            buttonGroup.setVisibility(View.VISIBLE);
            groupLine.setVisibility(View.VISIBLE);
        }
    }

    private void setListItemClickListener() {
        listView.setOnItemClickListener(new VisitItemClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回后刷新列表
        if(requestCode == REQUEST_CODE_REFRESH && resultCode == Activity.RESULT_OK){
            loadData();
        }
    }

    /**
     * Sends type as the only parameter, with method name "dfollowuplist", to the follow-up path
     * appended to the slash-terminated base URL. The type token and the response handler both
     * receive this fragment.
     */
    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        String url = ApiUrls.getApiUrlWithSlash() + "app/v1/followup";
        LogUtils2.i(url + "param type: " + type + " && method: dfollowuplist");
        httpPost(url ,"dfollowuplist", params, new VisitListTypeToken(this).getType(), new VisitListResponseHandler(this));
    }

    /**
     * Only type "1" can show the help page: with hasService false the list is hidden and
     * FOLLOW_UP_URL is loaded. Every other combination shows the list. Example: ("1", false) shows
     * the web page and help buttons, while ("2", false) shows the list.
     */
    final void updateContent(String type, boolean hasService) {
        if (type.equals("1")) {
            if (hasService) {
                setListVisible(true);
            } else {
                setListVisible(false);
                webView.loadUrl(FOLLOW_UP_URL);
            }
        } else {
            setListVisible(true);
        }
    }

    //adapter
    class DoArrangeAdapter extends BaseListAdapter<VisitListEntity> {

        private List<VisitListEntity> items;
        DisplayImageOptions options;//设置默认图片

        protected DoArrangeAdapter(List<VisitListEntity> items, Context mContext) {
            super(items, mContext);
            this.items = items;
            options = DisplayImageOptionsFactory.defaultPatientOptions();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            // Inflating with the parent and false takes the parent's layout params without
            // attaching the row. The holder caches the six views on the row through setTag, so
            // reused rows skip findViewById.
            if (convertView == null){
                holder = new ItemHolder();
                convertView = LayoutInflater.from(DoArrangeFragment.this.getActivity()).inflate(R.layout.visit_arrange_doing_item,parent,false);
                holder.headImage             = (CircleImageView) convertView.findViewById(R.id.head_image);
                holder.patientName           = (TextView) convertView.findViewById(R.id.patient_name);
                holder.stepDate              = (TextView) convertView.findViewById(R.id.step_date);
                holder.personInfo            = (TextView) convertView.findViewById(R.id.person_info);
                holder.tvMsg                 = (TextView) convertView.findViewById(R.id.follow_up_name);
                holder.stepName              = (TextView) convertView.findViewById(R.id.step_name);
                convertView.setTag(holder);
            }else {
                holder = (ItemHolder) convertView.getTag();
            }
            final  VisitListEntity visitListEntity = items.get(position);
            if (visitListEntity!=null){
                holder.headImage.loadImage(visitListEntity.getHeadphoto(),R.drawable.default_patient_portrait);//头像
                // The name is cleared explicitly so a reused row does not keep the previous
                // patient's name.
                if (!TextUtils.isEmpty(visitListEntity.getPatientname())){
                    holder.patientName.setText(visitListEntity.getPatientname());
                }else {
                    holder.patientName.setText("");
                }//用户姓名
                if (!TextUtils.isEmpty(visitListEntity.getPatientsex())){
                    // Exactly "男" gets the blue box and text. Any other non-empty value, including
                    // "女", gets the red box and text.
                    if ("男".equals(visitListEntity.getPatientsex())){
                        holder.personInfo.setBackgroundResource(R.drawable.boy_box_image);
                        holder.personInfo.setTextColor(getContext().getResources().getColor(R.color.blue_01));
                    }else {
                        holder.personInfo.setBackgroundResource(R.drawable.gril_box_image);
                        holder.personInfo.setTextColor(getContext().getResources().getColor(R.color.red_s1));
                    }
                }//性别
                if(!TextUtils.isEmpty(visitListEntity.getPatientage())){
                    // Age gets the 岁 suffix, e.g. "35" becomes "35岁".
                    holder.personInfo.setText(visitListEntity.getPatientage() + "岁");
                }// 年龄

                if (!TextUtils.isEmpty(visitListEntity.getCurrentstepdate())){
                    String currentstepdate = visitListEntity.getCurrentstepdate();
                    String enddate = visitListEntity.getEnddate();
                    Calendar c = Calendar.getInstance();
                    // Only the date part is parsed, so "2016-12-12" becomes midnight of that day
                    // in the default time zone.
                    SimpleDateFormat    sdf  =   new SimpleDateFormat( "yyyy-MM-dd" );
                    Date d1 = null ;
                    Date d2 = null ;
                    // If parsing fails, c keeps the current time from Calendar.getInstance(), and
                    // d2 stays null if enddate cannot be parsed.
                    try {
                        d1 = sdf.parse(currentstepdate);
                        c.setTimeInMillis(d1.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        d2 = sdf.parse(enddate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Type "1" formats the step time with IMDateUtil.getDateToCH, and a result of
                    // exactly "1" falls back to the raw currentstepdate string. Other types show
                    // "完成于" plus DateUtil.getDateCN of the end date. They show an empty text when
                    // enddate did not parse, for example when it is null.
                    if (type.equals("1")){
                        String time = IMDateUtil.getDateToCH(c.getTimeInMillis());
                        if(time.equals("1")) {
                            holder.stepDate.setText(currentstepdate);
                        } else {
                            holder.stepDate.setText(time);
                        }
                    }else {
                        if (d2 != null) {
                            String time = DateUtil.getDateCN(d2);
                            holder.stepDate.setText("完成于"+time);
                        } else {
                            holder.stepDate.setText("");
                        }
                    }
                }//下次日期

                if (!TextUtils.isEmpty(visitListEntity.getFollowupname())){
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append(visitListEntity.getFollowupname());
                    holder.tvMsg.setText(stringBuffer.toString());
                }//随访名称

                // The step name is set only for type "1".
                if (!TextUtils.isEmpty(visitListEntity.getCurrentstep()) && type.equals("1")){
                    holder.stepName.setText(visitListEntity.getCurrentstep());
                    //当前周期
                }
            }
            return convertView;
        }

        class ItemHolder{
            public CircleImageView headImage;
            public TextView patientName;
            public TextView stepDate;
            public TextView personInfo;
            public TextView tvMsg;
            public TextView stepName;
        }
    }
}
