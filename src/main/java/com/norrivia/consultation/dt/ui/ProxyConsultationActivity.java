/*
 * Lets a user file a consultation on someone else's behalf. onCreate builds the form and fills in
 * name, gender and birthday from the launching Intent, and the user edits gender and birthday
 * through picker dialogs. A picture grid grows from a multi-picker and is pruned in a full-screen
 * previewer, and both return through onActivityResult. The bar's menu entry runs submitListener,
 * which reads the form back, validates it with checkParams, uploads any pictures first and then
 * posts the order with the resulting keys. The shared observer then opens the message screen and
 * the doctor-invite screen for the new service detail.
 */
package com.norrivia.consultation.dt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.norrivia.android.library.fresco.BucketType;
import com.norrivia.base.api.ResonseObserver;
import com.norrivia.base.ui.Bar;
import com.norrivia.base.ui.BaseActivity;
import com.norrivia.base.utils.DialogUtils;
import com.norrivia.consulation.api.ObserverSubscriber;
import com.norrivia.consulation.ui.PictureAdapter;
import com.norrivia.consulation.ui.preview.ImagePagerActivity;
import com.norrivia.consultation.dt.R;
import com.norrivia.consultation.dt.api.ConsultationDao;
import com.norrivia.consultation.dt.entities.ServiceDetail;
import com.norrivia.consultation.dt.ui.message.ConsultationMessageActivity;
import com.norrivia.consultation.dt.widget.GenderPickerDialog;
import com.norrivia.view.datepicker.DatePickerDialog;
import com.norrivia.view.datepicker.DateTimePicker;
import com.norrivia.app.http.RxUploadTask;
import com.peldenia.utils.DateTimeUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.crosswall.photo.pick.PickConfig;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 代他人发起会诊
 */
public class ProxyConsultationActivity extends BaseActivity {
    private static final String TAG = ProxyConsultationActivity.class.getSimpleName();

    EditText nameEditText;
    TextView genderTextView;
    TextView birthdayTextView;
    EditText descEditText;
    PictureAdapter adapter;
    /**
     * Request code for the previewer started from itemClickListener; onActivityResult uses it to
     * tell that result apart from the photo picker's.
     */
    private static final int REQUEST_CODE_PREVIEW = 1;
    /**
     * Progress dialog shown while an order is sent; the subscribers in submitListener set it in
     * onStart and dismiss it on error or on completion.
     */
    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proxy_consultation);

        // The menu entry is the submit action: it runs submitListener, which validates the form
        // and sends the order.
        Bar bar = new Bar(this);
        bar.setTitle("发起会诊");
        bar.setMenu("邀请医生", submitListener);
        bar.setNavigationOnClickListener(backListener);

        nameEditText = (EditText) findViewById(R.id.edit_name);
        descEditText = (EditText) findViewById(R.id.text_consultation_patient_desc);
        genderTextView = (TextView) findViewById(R.id.text_gender);
        birthdayTextView = (TextView) findViewById(R.id.text_birthday);
        findViewById(R.id.line_gender).setOnClickListener(genderClickListener);
        findViewById(R.id.line_birthday).setOnClickListener(birthdayListener);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Each grid cell is a quarter of the screen width left after subtracting 39dp; on a
        // 1080px-wide screen at density 3 that is (1080 - 117) / 4 = 240px, and the same size goes
        // into the ResizeOptions.
        float scaleWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 39, dm);
        int itemWidth = (int) (dm.widthPixels - scaleWidth) / 4;

        adapter = new PictureAdapter(String.format("res:///%s", R.drawable.icon_add_pic), new ResizeOptions(itemWidth, itemWidth), 9);
        GridView gridView = (GridView) findViewById(R.id.grid_consultation_patient_desc_image);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);

        Intent intent = getIntent();
        if (intent != null) {
            String pid = intent.getStringExtra("pid");
            String name = intent.getStringExtra("name");
            String genderStr = intent.getStringExtra("gender");
            String birthdayStr = intent.getStringExtra("birthday");
            nameEditText.setText(name);

            // Gender may arrive as a code ("1" or "2") or as the label itself; any other value,
            // including a missing extra, leaves the gender text empty, so submit maps it to 0 and
            // checkParams asks for a choice.
            String gender = null;
            if ("1".equals(genderStr) || "男".equals(genderStr)) {
                gender = "男";
            } else if ("2".equals(genderStr) || "女".equals(genderStr)) {
                gender = "女";
            }
            genderTextView.setText(gender);
            // The birthday string is shown as given; on submit it counts as a date only if it
            // parses with DateTimeUtils.DATE_FORMAT_3.
            birthdayTextView.setText(birthdayStr);
        }
    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The previewer's result replaces the whole picture list, so deletions made while
        // previewing take effect, and the network count is taken from it too.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PREVIEW) {
            int networkCount = data.getIntExtra("networkCount", 0);
            adapter.setNetworkCount(networkCount);

            adapter.getPictures().clear();
            adapter.getPictures().addAll(data.getStringArrayListExtra("pictures"));
            adapter.notifyDataSetChanged();
        } else if (requestCode == PickConfig.PICK_REQUEST_CODE && RESULT_OK == resultCode) {
            // Picker results are appended after the pictures already held; an empty or missing
            // list leaves the grid as it is.
            ArrayList<String> photos = data.getStringArrayListExtra("extra_string_array_list");
            if (photos != null && photos.size() > 0) {
                adapter.getPictures().addAll(photos);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private View.OnClickListener genderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The dialog opens on female (2) only when the label reads 女; any other label,
            // including an empty one, preselects male (1).
            GenderPickerDialog pickerDialog = GenderPickerDialog.newDateInstance("女".equals(genderTextView.getText())
                    ? 2 : 1);
            pickerDialog.setOnGenderListener(genderListener);
            FragmentManager fragmentManager = getSupportFragmentManager();
            pickerDialog.show(fragmentManager, "genderpickerdialog");
        }
    };

    GenderPickerDialog.OnGenderListener genderListener = new GenderPickerDialog.OnGenderListener() {
        @Override
        public void onGender(GenderPickerDialog dialog, int gender, String genderText) {
            genderTextView.setText(genderText);
        }
    };

    public DateTimePicker.OnDateTimeChangedListener dateTimeChangedListener = new DateTimePicker.OnDateTimeChangedListener() {
        @Override
        public void onDateTimeChanged(DateTimePicker picker, int year,
                                      int month, int day, long birthdate) {
            // Writes year/month/day without zero padding, e.g. 1990/3/7; the same text is parsed
            // back when the picker reopens and on submit.
            birthdayTextView.setText(String.format("%s/%s/%s", year, month, day));
        }
    };

    private View.OnClickListener birthdayListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            DatePickerDialog pickerDialog = DatePickerDialog.newDateInstance();
            try {
                // If the current text does not parse, for example while it is still empty, the
                // exception is logged and the picker opens without a preset date.
                Date birthdayDate = DateTimeUtils.DATE_FORMAT_3.get().parse(String.valueOf(birthdayTextView.getText()));
                pickerDialog.setTimeDetail(birthdayDate.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            pickerDialog.setOnDateTimeChangedListener(dateTimeChangedListener);
            FragmentManager fragmentManager = getSupportFragmentManager();
            pickerDialog.show(fragmentManager, "datepickerdialog");
        }
    };

    private View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final String pid = getIntent().getStringExtra("pid");
            final String name = String.valueOf(nameEditText.getText());
            final int gender;
            // Gender is recovered from the label text: 男 gives 1, 女 gives 2, and anything else
            // gives 0, which checkParams rejects.
            if ("男".equals(genderTextView.getText())) {
                gender = 1;
            } else if ("女".equals(genderTextView.getText())) {
                gender = 2;
            } else {
                gender = 0;
            }

            // Stays 0 when the birthday text does not parse, and checkParams stops it.
            long birthdayDate = 0;
            try {
                birthdayDate = DateTimeUtils.DATE_FORMAT_3.get().parse(String.valueOf(birthdayTextView.getText())).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            final long birthday = birthdayDate;
            final String description = String.valueOf(descEditText.getText());
            if (checkParams(name, gender, birthday, description)) {
                // With pictures, they are uploaded first, and flatMap builds the order request
                // from the key list the upload emits; the chain subscribes on the io scheduler and
                // delivers on the main thread.
                List<String> pictures = adapter.getPictures();
                if (pictures.size() > 0) {
                    RxUploadTask.uploadGuidancePaths(pictures)
                            .flatMap(new Func1<List<String>, Observable<ServiceDetail>>() {
                                @Override
                                public Observable<ServiceDetail> call(List<String> picKeys) {
                                    return ConsultationDao.dorderconsultation(pid, name, gender, birthday,
                                            description, picKeys);
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ObserverSubscriber<ServiceDetail>(observer) {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    // The dialog is kept in the field so that onError and
                                    // onCompleted dismiss the same instance.
                                    dialog = DialogUtils.progressIndeterminateDialog(ProxyConsultationActivity.this);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    DialogUtils.dismiss(dialog);
                                }

                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                    DialogUtils.dismiss(dialog);
                                    finish();
                                }
                            });
                } else {
                    // Without pictures, the order is sent directly with an empty key list and the
                    // same dialog handling as the upload branch.
                    ConsultationDao.dorderconsultation(pid, name, gender, birthday, description, new ArrayList<String>())
                            .subscribe(new ObserverSubscriber<ServiceDetail>(observer) {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    dialog = DialogUtils.progressIndeterminateDialog(ProxyConsultationActivity.this);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    DialogUtils.dismiss(dialog);

                                }

                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                    DialogUtils.dismiss(dialog);
                                    finish();
                                }
                            });
                }
            }
        }
    };

    /**
     * 检测校验。正常返回true,有错误会已toast提示，返回false
     *
     * @param name        姓名
     * @param gender      性别 (1:男)|(2女)
     * @param birthday    生日
     * @param description 病情描述
     * @return 校验结果
     */
    final boolean checkParams(String name, int gender, long birthday, String description) {
        // Checks run in a fixed order and only the first failure is shown; with an empty name and
        // gender 0 the user sees only 请填写姓名 and the method returns false. A birthday of 0 is the
        // value submitListener leaves when the date text fails to parse.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请填写姓名", Toast.LENGTH_SHORT).show();
        } else if (gender != 1 && gender != 2) {
            Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
        } else if (birthday == 0) {
            Toast.makeText(this, "请选择出生日期", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(description)) {
            Toast.makeText(this, "请填写病情描述", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions below the picture count are existing pictures and open the previewer at
            // that index; a position past them is the add-picture cell and opens the multi-picker
            // instead.
            if (position < adapter.getPictures().size()) {
                // The previewer receives the full list, the tapped index and the network count;
                // its result, matched by REQUEST_CODE_PREVIEW, replaces the list.
                startActivityForResult(
                        ImagePagerActivity.INTENT_PROVIDER.createIntent(
                                parent.getContext(),
                                new ImagePagerActivity.Data(
                                        adapter.getPictures(),
                                        position,
                                        adapter.getNetworkCount(),
                                        true,
                                        BucketType.PRIVATE
                                )
                        )
                        , REQUEST_CODE_PREVIEW
                );
            } else {
                // The value passed to maxPickSize is 9 minus the pictures already held. With 4 pictures it
                // is 5.
                new PickConfig.Builder(ProxyConsultationActivity.this)
                        .pickMode(PickConfig.MODE_MULTIP_PICK)
                        .maxPickSize(9 - adapter.getPictures().size())
                        .spanCount(3)
                        .toolbarColor(R.color.colorPrimary)
                        .build();
            }
        }
    };

    /**
     * Both submit branches share this observer through ObserverSubscriber; those subscribers
     * handle completion and errors, so onCompleted here does nothing.
     */
    ResonseObserver<ServiceDetail> observer = new ResonseObserver<ServiceDetail>() {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onNext(final ServiceDetail serviceDetail) {
            // The message screen is started with CLEAR_TOP, then the invite screen is started on
            // top of it with the new service detail id.
            Intent intent = new Intent(ProxyConsultationActivity.this, ConsultationMessageActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            Intent intent1 = new Intent(ProxyConsultationActivity.this, InviteDoctorActivity.class);
            intent1.putExtra("servicedetailid", serviceDetail.getServicedetailid());
            startActivity(intent1);
        }
    };
    
}
