/*
 * Shows the services a doctor offers (specialty text consultation, phone, real-time phone,
 * reserved call, free consultation, consultation, online clinic) and routes each one to its own
 * setting screen. onCreate wires the views, then loadServices hides the content, shows a loading
 * view and subscribes serviceSubscriber to PreServiceProductApi.getPreServiceProducts().
 * bindServices takes a response of that type and sends each entity, by its code, to a bind method.
 * Each bind method stores the entity, switches its row between an open look ("设置" button, price
 * and count shown) and a closed look ("开通服务" button, details hidden), and sets the user's service
 * status. The stored entities are the state onClick reads; returning from any setting screen
 * triggers a full reload.
 */
package com.peldenia.chcmu.pages.userspace;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.http.ResultResponse;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.PreServiceProductApi;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.entities.DoctorPreServiceProductEntity;
import com.peldenia.chcmu.utils.DimenUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewMyServiceActivity extends TitleBarActivity implements View.OnClickListener {
    /**
     * Key under which onClick passes the selected service entity to every setting screen it
     * starts.
     */
    public static final String EXTRA_SERVICE_ITEM = "serviceItem";
    public static final String EXTRA_PRICE = "price";
    public static final String EXTRA_COUNT = "count";
    public static final String EXTRA_IS_OPEN = "isOpen";
    public static final String TYPE_PHONE = "phone";
    /**
     * Type selectors for generatePhoneTimes; only PHONE makes it rebuild and fill phoneTimes,
     * while TYPE_OBLIGATION parses the times and collects nothing.
     */
    public static final int PHONE = 1;
    public static final int TYPE_OBLIGATION = 3;
    /**
     * Request codes for startActivityForResult, one per setting screen; onActivityResult reloads
     * whatever code comes back.
     */
    private static final int REQUEST_CODE_SPECIALTY = 0x01;
    private static final int REQUEST_CODE_PHONE = 0x02;
    private static final int REQUEST_CODE_OBLIGATION = 0x04;
    private static final int REQUEST_CODE_REAL_TIME_PHONE = 0x05;
    private static final int REQUEST_CODE_PHONE_SERVICE = 0x07;
    private static final int REQUEST_CODE_ONLINE_CLINIC = 0x06;

    /**
     * Root of the service list, hidden while loading or after a failed response and shown once
     * bindServices gets code "000".
     */
    View mRoot;

    private TextView specialtyButton;
    private TextView phoneButton;
    private TextView obligationButton;
    private TextView specialtyPrice;
    private TextView phonePrice;
    private TextView obligationPrice;
    private TextView specialtyCount;
    private TextView phoneCount;
    private TextView realTimePhonePrice;
    private TextView phoneServicePrice;
    private TextView onlineClinicPrice;
    private TextView realTimePhoneCount;
    private TextView phoneServiceCount;
    private TextView obligationCount;
    private TextView specialtyName;
    private TextView phoneName;
    private TextView obligationName;
    private TextView realTimePhoneName;
    private TextView phoneServiceName;
    private TextView onlineClinicName;
    private TextView specialtyDesc;
    private TextView realTimePhoneDesc;
    private TextView phoneServiceDesc;
    private TextView onlineClinicDesc;
    private TextView obligationDesc;
    private TextView phoneDesc;
    private LinearLayout obligationDetailLayout;
    private LinearLayout realTimePhoneDetailLayout;
    private LinearLayout specialtyDetailLayout;
    private LinearLayout phoneDetailLayout;
    private LinearLayout phoneServiceDetailLayout;
    private LinearLayout onlineClinicSettingLayout;
    private View phoneServiceView;
    private View realTimePhoneView;
    private View specialtyView;
    private View phoneView;
    private View onlineClinicDivider;
    private ImageView obligationOpenImage;
    private ImageView obligationCloseImage;
    private ImageView phoneServiceImage;
    private ImageView realTimePhoneImage;
    private ImageView specialtyImage;
    private ImageView phoneImage;
    private ImageView onlineClinicImage;
    private LinearLayout realTimePhoneContainer;
    private LinearLayout specialtyContainer;
    private LinearLayout obligationContainer;
    private LinearLayout phoneContainer;
    private LinearLayout phoneServiceContainer;
    private LinearLayout onlineClinicContainer;

    /**
     * Each entity stays null until bindServices meets its code; onClick treats null as "not
     * loaded" and shows a network toast instead of opening a setting screen.
     */
    private DoctorPreServiceProductEntity specialtyEntity;
    private DoctorPreServiceProductEntity phoneEntity;
    private DoctorPreServiceProductEntity obligationEntity;
    private DoctorPreServiceProductEntity realTimePhoneEntity;
    private DoctorPreServiceProductEntity phoneServiceEntity;
    private DoctorPreServiceProductEntity onlineClinicEntity;

    /**
     * "HH:mm" slots built by generatePhoneTimes from the phone service's start, end and interval,
     * and passed as "phoneArray" to PhoneArrangementActivity1.
     */
    private List<String> phoneTimes = new ArrayList<>();
    /**
     * 5dp in pixels, set in initView; every bind method uses it as the padding on all four sides
     * of the action button.
     */
    private int size = 0;


    /**
     * initViews must run before loadServices, because loadServices hides mRoot and the bind
     * methods write into the looked-up views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadServices();
    }

    /**
     * The inflated layout is what initViews searches with findViewById.
     */
    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.userspace_my_service_activity, null);
    }

    /**
     * Looks up every row's views and sets this activity as the click listener for six action
     * buttons; the consultation button gets its own listener later, in bindConsultation.
     */
    private void initViews() {
        mRoot = findViewById(R.id.service_root);

        specialtyImage = (ImageView) findViewById(R.id.specialty_image);
        specialtyName = (TextView) findViewById(R.id.service_image_name);
        specialtyButton = (TextView) findViewById(R.id.specialty_button);
        specialtyPrice = (TextView) findViewById(R.id.service_image_text);
        specialtyCount = (TextView) findViewById(R.id.service_count_text);
        specialtyDetailLayout = (LinearLayout) findViewById(R.id.specialty_layout);
        specialtyView = findViewById(R.id.specialty_view);
        specialtyDesc = (TextView) findViewById(R.id.service_image_desc);
        specialtyButton.setOnClickListener(this);

        phoneImage = (ImageView) findViewById(R.id.phone_image);
        phoneName = (TextView) findViewById(R.id.service_phone_name);
        phoneButton = (TextView) findViewById(R.id.phone_button);
        phonePrice = (TextView) findViewById(R.id.service_phone_text);
        phoneCount = (TextView) findViewById(R.id.service_phone_count);
        phoneDetailLayout = (LinearLayout) findViewById(R.id.phone_layout);
        phoneView = findViewById(R.id.phone_view);
        phoneDesc = (TextView) findViewById(R.id.service_phone_desc);
        phoneButton.setOnClickListener(this);

        obligationButton = (TextView) findViewById(R.id.specialty_obligation_button);
        obligationPrice = (TextView) findViewById(R.id.service_image_obligation_text);
        obligationCount = (TextView) findViewById(R.id.service_count_obligation_text);
        obligationDetailLayout = (LinearLayout) findViewById(R.id.ll_obligation_price_count_layout);
        obligationDesc = (TextView) findViewById(R.id.service_image_obligation_desc);
        obligationName = (TextView) findViewById(R.id.service_image_obligation_name);
        obligationOpenImage = (ImageView) findViewById(R.id.iv_obligation_img_open);
        obligationCloseImage = (ImageView) findViewById(R.id.iv_obligation_img_close);
        obligationButton.setOnClickListener(this);

        realTimePhoneImage = (ImageView) findViewById(R.id.real_time_phone_image);
        realTimePhoneName = (TextView) findViewById(R.id.service_real_time_phone_name);
        realTimePhoneButton = (TextView) findViewById(R.id.real_time_phone_button);
        realTimePhoneDesc = (TextView) findViewById(R.id.service_real_time_phone_desc);
        realTimePhoneView = findViewById(R.id.real_time_phone_view);
        realTimePhoneDetailLayout = (LinearLayout) findViewById(R.id.real_time_phone_layout);
        realTimePhonePrice = (TextView) findViewById(R.id.service_real_time_phone_text);
        realTimePhoneCount = (TextView) findViewById(R.id.service_real_time_phone_count);
        realTimePhoneButton.setOnClickListener(this);

        phoneServiceImage = (ImageView) findViewById(R.id.phone_service_image);
        phoneServiceName = (TextView) findViewById(R.id.service_phone_service_name);
        phoneServiceButton = (TextView) findViewById(R.id.phone_service_button);
        phoneServiceDesc = (TextView) findViewById(R.id.service_phone_service_desc);
        phoneServiceView = findViewById(R.id.phone_service_view);
        phoneServiceDetailLayout = (LinearLayout) findViewById(R.id.phone_service_layout);
        phoneServicePrice = (TextView) findViewById(R.id.service_phone_service_text);
        phoneServiceCount = (TextView) findViewById(R.id.service_phone_service_count);
        phoneServiceButton.setOnClickListener(this);

        // These lookups use the generic findViewById, so the target type comes from the field
        // instead of a cast.
        onlineClinicImage = findViewById(R.id.image_onlineclinic_icon);
        onlineClinicName = findViewById(R.id.text_onlineclinic_name);
        onlineClinicButton = findViewById(R.id.text_onlineclinic_action);
        onlineClinicPrice = findViewById(R.id.text_onlineclinic_price);
        onlineClinicSettingLayout = findViewById(R.id.setting_onlineclinic);
        onlineClinicDivider = findViewById(R.id.view_service_divider_onlineclinic);
        onlineClinicDesc = findViewById(R.id.text_onlineclinic_desc);
        onlineClinicButton.setOnClickListener(this);

        // Each container is the whole row of one service; a bind method makes it visible only when
        // the server lists that service.
        specialtyContainer = (LinearLayout) findViewById(R.id.service_image_layout);
        obligationContainer = (LinearLayout) findViewById(R.id.service_image_obligation_layout);
        realTimePhoneContainer = (LinearLayout) findViewById(R.id.service_real_time_phone_layout);
        phoneServiceContainer = (LinearLayout) findViewById(R.id.service_phone_service_layout);
        phoneContainer = (LinearLayout) findViewById(R.id.service_phone_layout);
        onlineClinicContainer = findViewById(R.id.item_onclineclinic);
    }

    /**
     * Declared here but initialised in initViews like the other buttons; bindServices reads
     * realTimePhoneButton's text to work out the service status.
     */
    private TextView realTimePhoneButton;
    private TextView phoneServiceButton;
    private TextView onlineClinicButton;

    /**
     * Sets the padding size and the title; size must be set before any bind method runs, or the
     * buttons get zero padding.
     */
    @Override
    public void initView() {
        super.initView();
        size = DimenUtils.dipToPx(this, 5.0F);

        setMyActionBarTitle("我的服务");

    }

    /**
     * Called at start and after every return from a setting screen, so the list is always rebuilt
     * from a fresh server response.
     */
    private void loadServices() {
        mRoot.setVisibility(View.GONE);
        showLoadingView();
        // addSubscription registers the request with the base activity; the response lands in
        // serviceSubscriber.
        addSubscription(PreServiceProductApi.getPreServiceProducts().subscribe(serviceSubscriber));
    }


    /**
     * Every branch opens a setting screen only when the matching entity has been bound; a fresh
     * Bundle per click keeps extras from one service out of another.
     */
    @Override
    @Instrumented
    @SuppressLint("ResourceAsColor")
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before it is handled.
        VdsAgent.onClick(this, v);
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.specialty_button:// 专科图文
            {
                if (specialtyEntity == null) {
                    showToast("网络无法连接，请检查网络设置！", Toast.LENGTH_SHORT);
                } else {
                    bundle.putSerializable(EXTRA_SERVICE_ITEM, specialtyEntity);
                    Intent i = new Intent(this, SpecialtySettingActivity.class);
                    i.putExtras(bundle);
                    startActivityForResult(i, REQUEST_CODE_SPECIALTY);
                }
            }
            break;
            case R.id.specialty_obligation_button: // 图文义诊
            {
                if (obligationEntity == null) {
                    showToast("网络无法连接，请检查网络设置！", Toast.LENGTH_SHORT);
                } else {
                    bundle.putSerializable(EXTRA_SERVICE_ITEM, obligationEntity);
                    Intent i = new Intent(this, ObligationServiceSettingActivity.class);
                    i.putExtras(bundle);
                    startActivityForResult(i, REQUEST_CODE_OBLIGATION);
                }
            }
            break;
            case R.id.real_time_phone_button: // 实时电话咨询
            {
                if (realTimePhoneEntity == null) {
                    showToast("网络无法连接，请检查网络设置！", Toast.LENGTH_SHORT);
                } else {
                    bundle.putSerializable(EXTRA_SERVICE_ITEM, realTimePhoneEntity);
                    Intent i = new Intent(this, RealTimePhoneSettingActivity.class);
                    i.putExtras(bundle);
                    startActivityForResult(i, REQUEST_CODE_REAL_TIME_PHONE);
                }
            }
            break;
            case R.id.phone_service_button:
            {
                if (phoneServiceEntity == null) {
                    showToast("网络无法连接，请检查网络设置！", Toast.LENGTH_SHORT);
                } else {
                    bundle.putSerializable(EXTRA_SERVICE_ITEM, phoneServiceEntity);
                    Intent i = new Intent(this, PhoneServiceSettingActivity.class);
                    i.putExtras(bundle);
                    startActivityForResult(i, REQUEST_CODE_PHONE_SERVICE);
                }
            }
            break;
            case R.id.phone_button: // 电话咨询
            {
                if (phoneEntity == null) {
                    showToast("网络无法连接，请检查网络设置！", Toast.LENGTH_SHORT);
                } else {
                    // The phone screen gets extra keys: the fixed "phone" type, the entity's sid,
                    // the entity itself and the current time slots.
                    bundle.putString("type", TYPE_PHONE);
                    bundle.putString("sid", phoneEntity.getSid());
                    bundle.putSerializable(EXTRA_SERVICE_ITEM, phoneEntity);
                    // Turns phoneTimes into an array sized to the list; with no slots built the
                    // screen gets an empty array.
                    bundle.putStringArray("phoneArray", phoneTimes.toArray(new String[phoneTimes.size()]));
                    Intent i = new Intent(this, PhoneArrangementActivity1.class);
                    i.putExtras(bundle);
                    startActivityForResult(i, REQUEST_CODE_PHONE);
                }
            }
            break;
            // Unlike the other cases this one has no braces, so its local Intent shares the switch
            // scope.
            case R.id.text_onlineclinic_action://在线门诊
                if(onlineClinicEntity==null) {
                    showToast("网络无法连接，请检查网络设置！", Toast.LENGTH_SHORT);
                }else{
                    bundle.putSerializable(EXTRA_SERVICE_ITEM, onlineClinicEntity);
                    Intent i = new Intent(this, OnlineClinicSettingActivity.class);
                    i.putExtras(bundle);
                    startActivityForResult(i, REQUEST_CODE_ONLINE_CLINIC);
                }
                break;
        }
    }

    /**
     * requestCode and resultCode are ignored: returning from any screen, even a cancelled one,
     * reloads all services.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 重新加载服务
        loadServices();
    }

    /**
     * Observer built around this activity that receives the product list requested in
     * loadServices.
     */
    private ApiResponseObserver<ResultResponse<List<DoctorPreServiceProductEntity>>> serviceSubscriber = new DoctorPreServiceProductObserver(this);

    /**
     * Renders one product-list response; code "000" counts as success, and any other code shows
     * result.msg and keeps the list hidden.
     */
    void bindServices(ResultResponse<List<DoctorPreServiceProductEntity>> result) {

        if (result.code.equals("000")) {

            List<DoctorPreServiceProductEntity> serviceEntities = result.t;

            // A null list skips binding but still computes the service status and shows the root;
            // rows left unbound keep their layout defaults.
            if (serviceEntities != null) {
                for (DoctorPreServiceProductEntity doctorPreServiceProductEntity : serviceEntities) {
                    // Unknown codes fall to default and are ignored; if one code appears twice,
                    // the later entity overwrites the earlier one in both the field and the row.
                    switch (doctorPreServiceProductEntity.getCode()) {
                        case "specialty":
                            bindSpecialty(doctorPreServiceProductEntity);
                            break;
                        case "phone":
                            bindPhone(doctorPreServiceProductEntity);
                            break;
                        case "rlphone":
                            bindRealTimePhone(doctorPreServiceProductEntity);
                            break;
                        case "reservationCall":
                            bindPhoneService(doctorPreServiceProductEntity);
                            break;
                        case "freeservice":
                            bindObligation(doctorPreServiceProductEntity);
                            break;
                        case "consultation":
                            bindConsultation(doctorPreServiceProductEntity);
                            break;
                        case "onlineclinic":
                            bindOnlineClinic(doctorPreServiceProductEntity);
                            break;
                        default:
                            break;
                    }
                }
            }
            // 是否都没有开通服务
            if (!specialtyButton.getText().toString().equals("设置")
                    && !phoneButton.getText().toString().equals("设置")
                    && !realTimePhoneButton.getText().toString().equals("设置")) {
                // Reached when none of the specialty, phone and real-time phone buttons reads
                // "设置", that is, none of these three is open; the other services do not count
                // toward the status.
                UserManager.getInstance().getUser().setServicestatus("0");
            } else {
                // At least one of the three buttons reads "设置", so the user is marked as having a
                // service open ("1").
                UserManager.getInstance().getUser().setServicestatus("1");
            }

            mRoot.setVisibility(View.VISIBLE);
        } else {
            // The server's message is shown as is, and the list stays hidden until a later reload
            // succeeds.
            showToast(result.msg, Toast.LENGTH_SHORT);
            mRoot.setVisibility(View.GONE);
        }
    }


    /**
     * Binds the specialty row; isopen must equal "1" for the open look, any other value gives the
     * closed look, and a null isopen throws.
     */
    @SuppressLint("ResourceAsColor")
    private void bindSpecialty(DoctorPreServiceProductEntity serviceEntity) {
        specialtyContainer.setVisibility(View.VISIBLE);
        specialtyEntity = serviceEntity;
        specialtyDesc.setText(specialtyEntity.getDescription());
        if (serviceEntity.getIsopen().equals("1")) {
            specialtyDetailLayout.setVisibility(View.VISIBLE);
            specialtyName.setText(serviceEntity.getName());
            specialtyName.setTextColor(getResources().getColor(R.color.blak_01));
            specialtyButton.setBackgroundResource(R.drawable.blue_yj_padding_background);
            specialtyButton.setTextColor(getResources().getColor(android.R.color.holo_blue_dark));
            specialtyButton.setText("设置");
            specialtyButton.setPadding(size, size, size, size);
            specialtyImage.setImageDrawable(getResources().getDrawable(R.drawable.service_pic_comm));
            specialtyView.setVisibility(View.VISIBLE);

            // Price and limit come from the entity as is, with units appended; for example price
            // 20 and limitnum 5 show "20元" and "5次".
            specialtyPrice.setText(serviceEntity.getPrice() + "元");
            specialtyCount.setText(serviceEntity.getLimitnum() + "次");
        } else {
            specialtyDetailLayout.setVisibility(View.GONE);
            specialtyName.setText("图文咨询 （未开通）");
            specialtyName.setTextColor(getResources().getColor(R.color.gray_12));
            specialtyButton.setBackgroundResource(R.drawable.green_yj_padding_background);
            specialtyButton.setTextColor(getResources().getColor(R.color.myService));
            specialtyButton.setText("开通服务");
            specialtyButton.setPadding(size, size, size, size);
            specialtyImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_doctor_clinic_photo_gray));
            specialtyView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the phone row; unlike the others it sets its container to GONE, while its views are
     * still filled and phoneEntity is still stored for onClick.
     */
    @SuppressLint("ResourceAsColor")
    private void bindPhone(DoctorPreServiceProductEntity serviceEntity) {
        phoneContainer.setVisibility(View.GONE);
        phoneEntity = serviceEntity;
        phoneDesc.setText(phoneEntity.getDescription());
        if (serviceEntity.getIsopen().equals("1")) {
            phonePrice.setText(serviceEntity.getPrice() + "元");
            phoneCount.setText(serviceEntity.getLimitnum() + "次");
            phoneDetailLayout.setVisibility(View.VISIBLE);
            phoneName.setText(serviceEntity.getName());
            phoneName.setTextColor(getResources().getColor(android.R.color.black));
            phoneButton.setBackgroundResource(R.drawable.blue_yj_padding_background);
            phoneButton.setTextColor(getResources().getColor(android.R.color.holo_blue_dark));
            phoneButton.setText("设置");
            phoneButton.setPadding(size, size, size, size);
            phoneImage.setImageDrawable(getResources().getDrawable(R.drawable.service_phone_comm));
            phoneView.setVisibility(View.VISIBLE);
        } else {
            phoneDetailLayout.setVisibility(View.GONE);
            phoneName.setText("电话咨询 （未开通）");
            phoneName.setTextColor(getResources().getColor(R.color.gray_12));
            phoneButton.setBackgroundResource(R.drawable.green_yj_padding_background);
            phoneButton.setTextColor(getResources().getColor(R.color.myService));
            phoneButton.setText("开通服务");
            phoneButton.setPadding(size, size, size, size);
            phoneImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_doctor_clinic_phone_gray));
            phoneView.setVisibility(View.GONE);

        }
        // Runs whether the service is open or closed, so phoneTimes tracks the entity's schedule
        // either way; when start, end or interval is null the old slots are kept.
        generatePhoneTimes(serviceEntity.getStarttime(), serviceEntity.getEndtime(), serviceEntity.getInterval(),
                PHONE);
    }

    /**
     * Binds the consultation row by looking its views up on each call instead of keeping fields;
     * there is no stored entity for it.
     */
    private void bindConsultation(DoctorPreServiceProductEntity serviceEntity) {
        findViewById(R.id.item_consultation).setVisibility(View.VISIBLE);

        TextView textView = findViewById(R.id.text_consultation_desc);
        textView.setText(serviceEntity.getDescription());

       TextView btn = findViewById(R.id.text_consultation_action);
       // A new listener is attached on every reload; its button is not handled by this activity's
       // onClick.
       btn.setOnClickListener(new NewMyServiceSettingClickListener(this));

        if(serviceEntity.getIsopen().equals("1")){
            ImageView imageView = findViewById(R.id.image_consultation_icon);
            imageView.setImageResource(R.drawable.icon_consultation_service_enable);

            TextView nameView = findViewById(R.id.text_consultation_name);
            nameView.setText(serviceEntity.getName());
            nameView.setTextColor(ResourcesCompat.getColor(getResources(), android.R.color.black, getTheme()));

            TextView priceView = findViewById(R.id.text_consultation_price);
            priceView.setText(String.format("%s元",serviceEntity.getPrice()));

            TextView consignPriceView = findViewById(R.id.text_consultation_consign_price);
            // "1" in openentrust means delegation is on, so the entrust price string is shown
            // without a unit; otherwise "未开通" is shown.
            if("1".equals(serviceEntity.getOpenentrust())){ //开启委托
                consignPriceView.setText(serviceEntity.getEntrustprice());
            }else{
                consignPriceView.setText("未开通");
            }

            // The price and delegation block and its divider are shown only for an open
            // consultation and hidden for a closed one.
            findViewById(R.id.setting_consultation).setVisibility(View.VISIBLE); //价格、委托显示
            findViewById(R.id.view_service_divider_middle).setVisibility(View.VISIBLE);

            btn.setBackgroundResource(R.drawable.blue_yj_padding_background);
            btn.setTextColor(getResources().getColor(android.R.color.holo_blue_dark));
            btn.setText("设置");
            btn.setPadding(size,size,size,size);
        }else{
            ImageView imageView = findViewById(R.id.image_consultation_icon);
            imageView.setImageResource(R.drawable.icon_consultation_service_unable);

            TextView nameView = findViewById(R.id.text_consultation_name);
            // Unlike the fixed names on other closed rows, the closed label here is the server
            // name plus " （未开通）".
            nameView.setText(String.format("%s （未开通）", serviceEntity.getName()));
            nameView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.gray_12, getTheme()));

            findViewById(R.id.setting_consultation).setVisibility(View.GONE); //价格、委托不显示
            findViewById(R.id.view_service_divider_middle).setVisibility(View.GONE);

            btn.setBackgroundResource(R.drawable.green_yj_padding_background);
            btn.setTextColor(getResources().getColor(R.color.myService));
            btn.setText("开通服务");
            btn.setPadding(size,size,size,size);
        }
    }

    /**
     * Binds the real-time phone row; its price is per minute, for example price 3 shows "3元/分钟".
     */
    @SuppressLint("ResourceAsColor")
    private void bindRealTimePhone(DoctorPreServiceProductEntity serviceEntity) {
        realTimePhoneContainer.setVisibility(View.VISIBLE);
        realTimePhoneEntity = serviceEntity;
        realTimePhoneDesc.setText(realTimePhoneEntity.getDescription());
        if (serviceEntity.getIsopen().equals("1")) {
            realTimePhonePrice.setText(serviceEntity.getPrice() + "元/分钟");
            realTimePhoneCount.setText(serviceEntity.getLimitnum() + "次");
            realTimePhoneDetailLayout.setVisibility(View.VISIBLE);
            realTimePhoneName.setText(serviceEntity.getName());
            realTimePhoneName.setTextColor(getResources().getColor(android.R.color.black));
            realTimePhoneButton.setBackgroundResource(R.drawable.blue_yj_padding_background);
            realTimePhoneButton.setTextColor(getResources().getColor(android.R.color.holo_blue_dark));
            realTimePhoneButton.setText("设置");
            realTimePhoneButton.setPadding(size, size, size, size);
            realTimePhoneImage.setImageDrawable(getResources().getDrawable(R.drawable.service_phone_comm));
            realTimePhoneView.setVisibility(View.VISIBLE);
        } else {
            realTimePhoneDetailLayout.setVisibility(View.GONE);
            realTimePhoneName.setText("实时电话咨询 （未开通）");
            realTimePhoneName.setTextColor(getResources().getColor(R.color.gray_12));
            realTimePhoneButton.setBackgroundResource(R.drawable.green_yj_padding_background);
            realTimePhoneButton.setTextColor(getResources().getColor(R.color.myService));
            realTimePhoneButton.setText("开通服务");
            realTimePhoneButton.setPadding(size, size, size, size);
            realTimePhoneImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_doctor_clinic_phone_gray));
            realTimePhoneView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the reserved call row, matched by code "reservationCall" and opened by
     * PhoneServiceSettingActivity.
     */
    @SuppressLint("ResourceAsColor")
    private void bindPhoneService(DoctorPreServiceProductEntity serviceEntity) {
        phoneServiceContainer.setVisibility(View.VISIBLE);
        phoneServiceEntity = serviceEntity;
        phoneServiceDesc.setText(phoneServiceEntity.getDescription());
        if (serviceEntity.getIsopen().equals("1")) {
            phoneServicePrice.setText(serviceEntity.getPrice() + "元");
            phoneServiceCount.setText(serviceEntity.getLimitnum() + "次");
            phoneServiceDetailLayout.setVisibility(View.VISIBLE);
            phoneServiceName.setText(serviceEntity.getName());
            phoneServiceName.setTextColor(getResources().getColor(android.R.color.black));
            phoneServiceButton.setBackgroundResource(R.drawable.blue_yj_padding_background);
            phoneServiceButton.setTextColor(getResources().getColor(android.R.color.holo_blue_dark));
            phoneServiceButton.setText("设置");
            phoneServiceButton.setPadding(size, size, size, size);
            phoneServiceImage.setImageDrawable(getResources().getDrawable(R.drawable.service_phone_comm));
            phoneServiceView.setVisibility(View.VISIBLE);
        } else {
            phoneServiceDetailLayout.setVisibility(View.GONE);

            // The closed label is the server name followed by "（未开通）", with no space before the
            // bracket.
            phoneServiceName.setText(String.format("%s（未开通）", serviceEntity.getName()));
            phoneServiceName.setTextColor(getResources().getColor(R.color.gray_12));
            phoneServiceButton.setBackgroundResource(R.drawable.green_yj_padding_background);
            phoneServiceButton.setTextColor(getResources().getColor(R.color.myService));
            phoneServiceButton.setText("开通服务");
            phoneServiceButton.setPadding(size, size, size, size);
            phoneServiceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_doctor_clinic_phone_gray));
            phoneServiceView.setVisibility(View.GONE);

        }
    }

    /**
     * Binds the free consultation row, which swaps between two separate open and closed images
     * instead of changing one drawable.
     */
    @SuppressLint("ResourceAsColor")
    private void bindObligation(DoctorPreServiceProductEntity serviceEntity) {
        obligationContainer.setVisibility(View.VISIBLE);
        obligationEntity = serviceEntity;
        obligationDesc.setText(obligationEntity.getDescription());
        if (serviceEntity.getIsopen().equals("1")) {
            obligationPrice.setText(serviceEntity.getPrice() + "元");
            // Here the limit counts people, so limitnum 10 shows "10人" rather than a count of
            // sessions.
            obligationCount.setText(serviceEntity.getLimitnum() + "人");
            obligationDetailLayout.setVisibility(View.VISIBLE);
            obligationName.setText(serviceEntity.getName());
            obligationName.setTextColor(getResources().getColor(android.R.color.black));
            obligationButton.setBackgroundResource(R.drawable.blue_yj_padding_background);
            obligationButton.setTextColor(getResources().getColor(android.R.color.holo_blue_dark));
            obligationButton.setText("设置");
            obligationButton.setPadding(size, size, size, size);
            obligationOpenImage.setVisibility(View.VISIBLE);
            obligationCloseImage.setVisibility(View.GONE);
            findViewById(R.id.divider_image_obligation).setVisibility(View.VISIBLE);
        } else {
            obligationDetailLayout.setVisibility(View.GONE);
            obligationName.setText("图文义诊 （未开通）");
            obligationName.setTextColor(getResources().getColor(R.color.gray_12));
            obligationButton.setBackgroundResource(R.drawable.green_yj_padding_background);
            obligationButton.setTextColor(getResources().getColor(R.color.myService));
            obligationButton.setText("开通服务");
            obligationButton.setPadding(size, size, size, size);
            obligationOpenImage.setVisibility(View.GONE);
            obligationCloseImage.setVisibility(View.VISIBLE);
            findViewById(R.id.divider_image_obligation).setVisibility(View.GONE);
        }
        // Called with TYPE_OBLIGATION, so the times are parsed but phoneTimes is neither cleared
        // nor filled.
        generatePhoneTimes(serviceEntity.getStarttime(), serviceEntity.getEndtime(), serviceEntity.getInterval(),
                TYPE_OBLIGATION);
    }

    /**
     * The parameter shadows the field, so the field is written through this; the rest of the
     * method reads the parameter.
     */
    private void bindOnlineClinic(DoctorPreServiceProductEntity onlineClinicEntity) {
        onlineClinicContainer.setVisibility(View.VISIBLE);
        this.onlineClinicEntity = onlineClinicEntity;
        onlineClinicDesc.setText(this.onlineClinicEntity.getDescription());
        if(onlineClinicEntity.getIsopen().equals("1")){
            onlineClinicSettingLayout.setVisibility(View.VISIBLE);
            onlineClinicName.setText(onlineClinicEntity.getName());
            onlineClinicName.setTextColor(getResources().getColor(R.color.blak_01));
            onlineClinicButton.setBackgroundResource(R.drawable.blue_yj_padding_background);
            onlineClinicButton.setTextColor(getResources().getColor(android.R.color.holo_blue_dark));
            onlineClinicButton.setText("设置");
            onlineClinicButton.setPadding(size, size, size, size);
            onlineClinicImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_service_onlineclinic));
            onlineClinicDivider.setVisibility(View.VISIBLE);

            // Only the price is shown for an open online clinic; there is no count view for this
            // row.
            onlineClinicPrice.setText(onlineClinicEntity.getPrice()+"元");
        }else {
            onlineClinicSettingLayout.setVisibility(View.GONE);
            onlineClinicName.setText("在线门诊 （未开通）");
            onlineClinicName.setTextColor(getResources().getColor(R.color.gray_12));
            onlineClinicButton.setBackgroundResource(R.drawable.green_yj_padding_background);
            onlineClinicButton.setTextColor(getResources().getColor(R.color.myService));
            onlineClinicButton.setText("开通服务");
            onlineClinicButton.setPadding(size, size, size, size);
            onlineClinicImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_service_onlineclinic_no));
            onlineClinicDivider.setVisibility(View.GONE);

        }

    }

    /**
     * Builds "HH:mm" slots from startTime to endTime inclusive, stepping by interval minutes, and
     * stores them only for PHONE.
     */
    private void generatePhoneTimes(String starttime, String endtime, String interval, int type) {

        // Any missing part leaves phoneTimes as it was, so onClick may still pass slots from an
        // earlier response.
        if (starttime == null || endtime == null || interval == null) {
            return;
        }
        // The pattern only has a time of day, so parsed Dates fall on the epoch date in the
        // default time zone, and their seconds stay within int range.
        final DateFormat df = new SimpleDateFormat("HH:mm:ss");

        try {
            Date startDate = df.parse(starttime);
            Date endDate = df.parse(endtime);

            // Only the digits before the first "." are used as minutes, so "30.0" gives 30 * 60 =
            // 1800 seconds; an interval with no "." makes substring throw, and the catch below
            // logs it.
            int spaceTimeSecond = Integer.parseInt(interval.substring(0, interval.indexOf("."))) * 60;
            // The list is replaced only after both times parsed, so a bad time string leaves the
            // earlier slots in place.
            if (type == PHONE) {
                phoneTimes = new ArrayList<String>();
            }

            // The cast applies before the division, giving whole seconds; for "08:00:00" to
            // "09:00:00" at 1800 seconds, i takes three values ending exactly on the end time,
            // because the bound is inclusive.
            for (int i = (int) startDate.getTime() / 1000; i <= (int) endDate.getTime() / 1000; i += spaceTimeSecond) {

                // Formatting back in the same time zone undoes the offset that parse applied, so
                // the slot reads as the original wall-clock time.
                final String hhmmss = df.format(new Date(1000 * i));
                if (type == PHONE) {
                    // Drops the last three characters (":ss"), so "08:30:00" becomes "08:30".
                    phoneTimes.add(hhmmss.substring(0, hhmmss.length() - 3));
                }
            }

        } catch (Exception e) {
            // Parse and number errors are only logged; the type PHONE list keeps whatever was
            // added before the failure.
            Log.e(TAG, e.toString());
        }

    }

}
