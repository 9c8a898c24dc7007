/*
 * Shows one past diagnosis record passed in as the "history" extra: its date, hospital,
 * department, content text and a grid of pictures. The fields are filled once in onCreate, and
 * with no extra they stay as the layout leaves them. Tapping the date row opens a year-month-day
 * picker whose choice is formatted into mTimeTextView. Tapping a picture opens the full-screen
 * pager at that index.
 */
package com.norrivia.consultation.dt.ui.patient;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.PickerType;
import com.jzxiang.pickerview.listener.OnTimeSetListener;
import com.norrivia.android.library.fresco.BucketType;
import com.norrivia.app.utils.DateUtils;
import com.norrivia.base.ui.Bar;
import com.norrivia.consulation.entities.PatientHistory;
import com.norrivia.consulation.ui.preview.ImagePagerActivity;
import com.norrivia.consultation.dt.R;

import java.util.Calendar;

public class PatientHistoryModifyActivity extends AppCompatActivity {

    private static final String TAG = PatientHistoryModifyActivity.class.getSimpleName();
    public static final int REQUEST_CODE_PREVIEW = 1;

    TextView mTimeTextView;
    private TextView mContentEditText;
    private TextView mDepartmentEditText;
    private TextView mHospitalEditText;
    private GridView mPictureGridView;
    PictureAdapter mAdapter;

    private PatientHistory mPatientHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This may be null when the extra is absent, and every later use of mPatientHistory in
        // onCreate is guarded.
        mPatientHistory = (PatientHistory) getIntent().getParcelableExtra("history");
        setContentView( R.layout.activity_patient_history_add );

        mTimeTextView = (TextView) findViewById( R.id.text_time );
        mHospitalEditText = (TextView) findViewById( R.id.edit_hospital );
        mDepartmentEditText = (TextView) findViewById( R.id.edit_department );
        mContentEditText = (TextView) findViewById( R.id.edit_content );
        mPictureGridView = (GridView) findViewById( R.id.grid_view );

        Bar bar = new Bar( this );
        bar.setTitle( "诊断史详情" );
        bar.setNavigationOnClickListener( mBackListener );

        mPictureGridView.setOnItemClickListener( mPictureListener );

        findViewById( R.id.line_time ).setOnClickListener( mDateListener );

        mCalendar = Calendar.getInstance();
        // The picker is built once here, so its bounds and starting position are fixed to this
        // moment, not to the record's own date.
        long now = System.currentTimeMillis();

        // The lower bound subtracts 100 × 364 days, which is 3,144,960,000,000 ms. The L suffixes
        // keep the product in long arithmetic, since it is far beyond the int limit of about 2.1
        // billion.
        datePickerDialog = new TimePickerDialog.Builder()
                .setCallBack( mDateSetListener )
                .setCancelStringId( "取消" )
                .setSureStringId( "确定" )
                .setCyclic( false )
                .setTitleStringId( "就诊日期" )
                .setMinMillseconds( now - 100L * 364L * 24L * 60L * 60L * 1000L )
                .setMaxMillseconds( now )
                .setCurrentMillseconds( now )
                .setThemeColor( getResources().getColor( R.color.theme_color ) )
                .setType( PickerType.YEAR_MONTH_DAY )
                .setWheelItemTextNormalColor( getResources().getColor( R.color.color_666666 ) )
                .setWheelItemTextSelectorColor( getResources().getColor( R.color.theme_color ) )
                .setWheelItemTextSize( 12 )
                .build();

        if( mPatientHistory != null ) {
            mTimeTextView.setText( mPatientHistory.getDate() );
            mHospitalEditText.setText( mPatientHistory.getHospital() );
            mDepartmentEditText.setText( mPatientHistory.getDepartment() );
            mContentEditText.setText( mPatientHistory.getContent() );
        }

        mAdapter = new PictureAdapter();
        // Pictures are copied into the adapter's own list before setAdapter, so no change
        // notification is needed.
        if(mPatientHistory != null && mPatientHistory.getPictures().size() != 0) {
            mAdapter.getPictures().addAll(this.mPatientHistory.getPictures());
        }
        mPictureGridView.setAdapter( mAdapter );

    }

    private View.OnClickListener mBackListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private AdapterView.OnItemClickListener mPictureListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The guard skips any position at or past the list size. The pager gets the whole
            // list, the tapped index and the count, and uses the private bucket, as PictureAdapter
            // does when loading.
            if(position < mAdapter.getPictures().size()) {
                startActivity(ImagePagerActivity.INTENT_PROVIDER.createIntent(parent.getContext(),
                        new ImagePagerActivity.Data(mAdapter.getPictures(), position,
                                mAdapter.getPictures().size(), false, BucketType.PRIVATE))
                );
            }
        }
    };



    TimePickerDialog datePickerDialog;
    Calendar mCalendar;
    private OnTimeSetListener mDateSetListener = new OnTimeSetListener() {

        @Override
        public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
            // mCalendar is reused across picks. The picked milliseconds are formatted with
            // DateUtils.DATE_FORMAT_5 and replace the shown date.
            mCalendar.setTimeInMillis( millseconds );
            String dateString = DateUtils.DATE_FORMAT_5.get().format( mCalendar.getTime() );
            mTimeTextView.setText( dateString );
        }
    };

    private View.OnClickListener mDateListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            datePickerDialog.show( getSupportFragmentManager(), "date_picker" );
        }
    };
}
