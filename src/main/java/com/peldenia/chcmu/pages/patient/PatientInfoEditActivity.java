/*
 * Edits a patient's name, gender, birthday, treatment card and hospital number, then saves them
 * through PatientApi. The Patient from the intent keeps the original values, and editedPatient
 * starts as a copy of them that the watchers and listeners change. hasChanges compares the two.
 * Saving with no changes only closes the screen, and leaving with changes first asks whether to
 * save.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.norrivia.view.datepicker.DatePickerDialog;
import com.norrivia.view.datepicker.DateTimePicker;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.PatientApi;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.entities.base.BaseMarker;
import com.peldenia.chcmu.entities.patient3.Patient;
import com.peldenia.chcmu.entities.patient3.PatientMedical;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 编辑患者信息
 */

public class PatientInfoEditActivity extends TitleBarActivity {

  /**
   * The extra key is the simple class name of Patient; newIntent and initParam both rely on it.
   */
  public static final String EXTRA_PATIENT_KEY = Patient.class.getSimpleName();

  Patient patient;
  EditText nameEditText;
  TextView genderView;
  TextView birthdayView;
  EditText treatmentCardEdit;
  EditText hospitalNumberEdit;

  DatePickerDialog birthdayPicker = DatePickerDialog.newDateInstance();

  PopupMenu genderMenu;

  /**
   * Holds the values that are sent when saving. It is final, so the listeners built in the field
   * initializers all write to this one object.
   */
  final PatientMedical editedPatient = new PatientMedical();

  public static Intent newIntent(Context context, @Nullable Patient patient) {
    Intent i = new Intent(context, PatientInfoEditActivity.class);
    // 有传入相关病例才需要传入，否则用不着
    if (patient != null) {
      // A new Patient is built from the one passed in and stored under EXTRA_PATIENT_KEY. Without
      // a patient no extra is added, and initParam then falls back to an empty Patient.
      i.putExtra(EXTRA_PATIENT_KEY, new Patient(patient));
    }
    return i;
  }

  @Override
  protected View setMyContentView() {
    return getLayoutInflater().inflate(R.layout.activity_patient_info_edit, null);
  }

  @Override
  protected void initParam() {
    super.initParam();
    patient = getIntent().getParcelableExtra(EXTRA_PATIENT_KEY);
    // With no patient, editedPatient keeps all its fields unset. A Patient made with the
    // no-argument constructor then makes hasChanges start out false, as long as its getters also
    // return null.
    if (patient == null) {
      patient = new Patient();
    } else {
      editedPatient.setRelaId(patient.getRelaId());
      editedPatient.setName(patient.getName());
      editedPatient.setBirthday(patient.getBirthday());
      editedPatient.setGender(patient.getGender());
      editedPatient.setHospno(patient.getHospno());
      editedPatient.setViscard(patient.getViscard());
    }
  }

  @Override
  protected void initView() {
    super.initView();
    setMyActionBarTitle(getString(R.string.edit));
    setMyTextViewRight(getString(R.string.save));
    View nameView = findViewById(R.id.user_name);
    // Field initializers run when the activity is constructed, so these listeners already exist
    // when initView runs, even though they are declared further down.
    nameView.setOnClickListener(fieldClickListener);
    ((TextView) nameView.findViewById(R.id.input_label)).setText(R.string.add_hand_name);
    nameEditText = (EditText) nameView.findViewById(R.id.input_value);
    nameEditText.setFilters(new InputFilter[]{
        new InputFilter.LengthFilter(20)});

    View genderLayout = findViewById(R.id.user_gender);
    genderLayout.setOnClickListener(genderClickListener);
    ((TextView) genderLayout.findViewById(R.id.input_label)).setText(R.string.gender);
    genderView = (TextView) genderLayout.findViewById(R.id.input_value);

    View ageLayout = findViewById(R.id.user_birthday);
    ageLayout.setOnClickListener(birthdayClickListener);
    ((TextView) ageLayout.findViewById(R.id.input_label)).setText(R.string.birthday);
    birthdayView = (TextView) ageLayout.findViewById(R.id.input_value);

    View treatmentCardLayout = findViewById(R.id.treatment_card);
    treatmentCardLayout.setOnClickListener(fieldClickListener);
    ((TextView) treatmentCardLayout.findViewById(R.id.input_label)).setText(R.string.treatment_card);
    treatmentCardEdit = (EditText) treatmentCardLayout.findViewById(R.id.input_value);
    treatmentCardEdit.setFilters(new InputFilter[]{
        new InputFilter.LengthFilter(50)});
    // The length filters cap the name at 20 and the card and hospital numbers at 50 characters.
    // The card and hospital number fields also take only digits.
    treatmentCardEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

    View hospitalNumberLayout = findViewById(R.id.hospital_number);
    hospitalNumberLayout.setOnClickListener(fieldClickListener);
    ((TextView) hospitalNumberLayout.findViewById(R.id.input_label)).setText(R.string.hospital_number);
    hospitalNumberEdit = (EditText) hospitalNumberLayout.findViewById(R.id.input_value);
    hospitalNumberEdit.setFilters(new InputFilter[]{
        new InputFilter.LengthFilter(50)});
    hospitalNumberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

    // Each value is shown before its watcher is added, so filling the views here does not mark the
    // form as changed.
    nameEditText.setText(patient.getName());
    nameEditText.addTextChangedListener(nameWatcher);

    // Only gender "1" shows 男; any other value, including null, shows 女 without changing
    // editedPatient.
    genderView.setText("1".equals(patient.getGender()) ? "男" : "女");
    genderView.addTextChangedListener(genderWatcher);
    genderMenu = new PopupMenu(this, genderView);
    genderMenu.inflate(R.menu.menu_gender_select);
    genderMenu.setOnMenuItemClickListener(genderMenuListener);

    birthdayView.setText(patient.getBirthday());
    birthdayView.addTextChangedListener(birthdayWatcher);

    treatmentCardEdit.setText(patient.getViscard());
    treatmentCardEdit.addTextChangedListener(treatmentCardWatcher);

    hospitalNumberEdit.setText(patient.getHospno());
    hospitalNumberEdit.addTextChangedListener(hospitalNumberWatcher);

    // The relation id is set again here so that a patient created empty still carries its relaId
    // when saved.
    editedPatient.setRelaId(patient.getRelaId());
  }

  private View.OnClickListener fieldClickListener = new FocusInputValueClickListener(this);

  private View.OnClickListener birthdayClickListener = new BirthdayPickClickListener(this);

  private View.OnClickListener genderClickListener = new PopupMenuClickListener(this);

  DateTimePicker.OnDateTimeChangedListener dateTimeChangedListener = new BirthdayChangedListener(this);
  private ApiResponseObserver<BaseMarker> resonseObserver = new PatientInfoSaveSubscriber(this);

  @Override
  public void clickMyTextViewRight() {
    // 验证
    if (!hasChanges()) {
      finish();
    } else {
      if (isNameEmpty()) {
        showToast("姓名不能为空", Toast.LENGTH_SHORT);
        return;
      }
      showLoadingView();
      addSubscription(
          PatientApi.editMedicalRecord(editedPatient)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(resonseObserver));
    }
  }

  @Override
  public void clickMyLeftView() {
    // With unsaved changes a save prompt appears, which RightTextClickListener2 and
    // GenderClickListener handle. Otherwise the screen closes at once.
    if (hasChanges()) {
      onChanged();
    } else {
      exitWithoutSaving();
    }
  }

  private void onChanged() {
    showPromptDialog("是否保存", "当前信息已经修改", new RightTextClickListener2(this), new GenderClickListener(this));
  }

  private TextWatcher nameWatcher = new NameTextWatcher(this);
  private TextWatcher genderWatcher = new GenderTextWatcher(this);
  private PopupMenu.OnMenuItemClickListener genderMenuListener = new GenderMenuItemClickListener(this);
  private TextWatcher birthdayWatcher = new BirthdayTextWatcher(this);
  private TextWatcher treatmentCardWatcher = new TreatmentCardTextWatcher(this);
  private TextWatcher hospitalNumberWatcher = new HospitalNumberTextWatcher(this);

  /**
   * True for a null, empty or whitespace-only name; the trim check runs only once the first test
   * has ruled out null.
   */
  private boolean isNameEmpty() {
    return TextUtils.isEmpty(editedPatient.getName())
        || TextUtils.isEmpty(editedPatient.getName().trim());
  }

  /**
   * Each field goes through String.valueOf, so two nulls compare equal as "null". A null and ""
   * differ, and so do a null and a literal "null" string.
   */
  private boolean hasChanges() {
    return  (!String.valueOf(editedPatient.getName()).equals(String.valueOf(patient.getName())))
        || (!String.valueOf(editedPatient.getGender()).equals(String.valueOf(patient.getGender())))
        || (!String.valueOf(editedPatient.getBirthday()).equals(String.valueOf(patient.getBirthday())))
        || (!String.valueOf(editedPatient.getHospno()).equals(String.valueOf(patient.getHospno())))
        || (!String.valueOf(editedPatient.getViscard()).equals(String.valueOf(patient.getViscard())));
  }

  /**
   * Calls the superclass directly, skipping this class's override and its change check.
   */
  final void exitWithoutSaving() {
    super.clickMyLeftView();
  }
}
