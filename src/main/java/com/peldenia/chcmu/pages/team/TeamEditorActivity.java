/*
 * Lets the user edit a team's avatar, name, description and consultation price, starting from the
 * TeamItem and price flag passed in the launching Intent. initView reads the extras, works out the
 * allowed price range and digit limit, fills the fields and wires the listeners. Each field is
 * checked again when it loses focus, and all fields are checked in order when the right title-bar
 * text is clicked. The validators copy accepted values into teamName, teamDesc and priceValue,
 * which submitTeam sends along with avatarPath. A photo from the camera or gallery is
 * square-cropped into photoPath, is uploaded first if its file exists, and the uploading and
 * submitting flags block a second save while work is pending.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.android.library.fresco.BucketType;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.DoctorTeamApi;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.entities.team.TeamItem;
import com.peldenia.chcmu.widgets.CustomImageView;
import com.peldenia.http.HttpRequest;
import com.peldenia.utils.FileCacheUtils2;
import com.peldenia.utils.MediaCaptureHelper;
import com.soundcloud.android.crop.Crop;

import dt.peldenia.com.basemodule.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import me.crosswall.photo.pick.PickConfig;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeamEditorActivity extends TitleBarActivity implements View.OnClickListener, View.OnFocusChangeListener {

    public static final String EXTRA_MODIFY_ITEM_INFO = "modify_item_info";
    public static final String EXTRA_NEED_CONSULT_PRICE = "need_consult_price";

    InputMethodManager inputMethodManager;
    TeamItem teamItem;
    /**
     * Taken from the Intent extra, which defaults to true, and forced to false in initView for a
     * team whose type is "4"; it decides whether the price listeners are attached and whether
     * validateInputs checks the price.
     */
    boolean needConsultPrice = true; //是否又咨询服务定价

    private static final int REQ_CAMERA = 1006;//拍照
    private ScrollView rootScrollView;

    /**
     * These four values are what submitTeam sends; the validators overwrite teamName, teamDesc and
     * priceValue only when a field passes, so a failed field keeps its last accepted value.
     */
    String avatarPath = "";
    String teamName = "";
    String teamDesc = "";
    String priceValue = "";
    /**
     * Allowed inclusive price range, parsed from the team's min and max price strings; both stay 0
     * when no TeamItem was passed, so only a price of 0 would then pass validatePrice.
     */
    private int minPrice = 0;
    int maxPrice = 0;

    private int avatarSize;
    private CustomImageView avatarView;
    private AppCompatEditText nameEdit;
    private AppCompatEditText descEdit;
    AppCompatEditText priceEdit;
    private TextView priceLabel;

    private static final int MAX_LENGTH = 200;
    String TAG = getClass().getSimpleName();
    private final String yuanSign = "¥";

    /**
     * Accepts up to three digits until initView rebuilds it from the digit count of the larger
     * price bound; validatePrice matches the digits after the currency sign against it.
     */
    Pattern pricePattern = Pattern.compile("[0-9]{0,3}");
    /**
     * Holds the same sign as yuanSign: yuanSign is used for prefix checks and yuanPrefix is
     * prepended when text is written back into the price field.
     */
    String yuanPrefix = "¥";

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_team_editor, null);
    }

    @Override
    protected void initView() {
        super.initView();

        avatarSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65, getResources().getDisplayMetrics());
        Intent intent = getIntent();
        teamItem = (TeamItem) intent.getSerializableExtra(TeamEditorActivity.EXTRA_MODIFY_ITEM_INFO);
        needConsultPrice = intent.getBooleanExtra(TeamEditorActivity.EXTRA_NEED_CONSULT_PRICE, true);
        // Longest digit count of the two bounds, e.g. min "50" and max "500" give 2 and 3, so 3,
        // and the pattern becomes up to three digits.
        int priceLength = 0;
        if (teamItem != null) {
            minPrice = parsePrice(teamItem.getMinprice());
            maxPrice = parsePrice(teamItem.getMaxprice());
            int minLength = digitCount(minPrice);
            int maxLength = digitCount(maxPrice);
            priceLength = maxLength > minLength ? maxLength : minLength;
            pricePattern = Pattern.compile("[0-9]{0," + priceLength + "}");
        }
        setMyActionBarTitle("团队编辑");
        showMyRightView();
        setMyTextViewRight("保存");
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        rootScrollView = (ScrollView) findViewById(R.id.team_editor_root);
        // Hides the keyboard when the form is touched; returning false leaves the touch unconsumed
        // so the ScrollView still scrolls.
        rootScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return false;
            }
        });
        avatarView = (CustomImageView) findViewById(R.id.team_editor_iv_avatar);
        avatarView.setOnClickListener(this);
        nameEdit = (AppCompatEditText) findViewById(R.id.team_editor_et_name);
        descEdit = (AppCompatEditText) findViewById(R.id.team_editor_et_desc);
        priceEdit = (AppCompatEditText) findViewById(R.id.team_editor_et_price);
        priceLabel = (TextView) findViewById(R.id.team_editor_tv_price);
        // The pre-increment adds one character for the leading currency sign, so the 3-digit
        // example allows "¥500" (4 characters); with no TeamItem the limit is 1, room for the sign
        // alone.
        priceEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(++priceLength)});
        ((TextView) findViewById(R.id.team_editor_tv_price)).setText("咨询定价(" + minPrice + "-" + maxPrice + ")");
        if (!needConsultPrice) {
            priceEdit.setVisibility(View.GONE);
            findViewById(R.id.team_editor_tv_price).setVisibility(View.GONE);
            findViewById(R.id.team_editor_tv_price_desc).setVisibility(View.GONE);
        }
        // Without a TeamItem the fields stay empty and only a toast is shown.
        if (teamItem == null) {
            ToastUtils.makeTextOnceShow(getBaseContext(), "未获取到团队信息");
        } else {
            avatarPath = teamItem.getPname();
            loadAvatar();
            String name = teamItem.getTeamname();
            if (!TextUtils.isEmpty(name)) {
                nameEdit.setText(name);
            }
            String desc = teamItem.getDesc();
            if (!TextUtils.isEmpty(desc)) {
                descEdit.setText(desc);
            }
            String price = teamItem.getPrice();
            if (!TextUtils.isEmpty(price)) {
                priceEdit.setText(yuanPrefix + price);
            }
            if (teamItem.getType().equals(String.valueOf(4))) {
                // The hidden price is not validated; the team's current price is sent back
                // unchanged, so saving does not clear it.
                needConsultPrice = false;
                priceValue = price == null ? "" : price;
                priceLabel.setVisibility(View.GONE);
                priceEdit.setVisibility(View.GONE);
            }
        }
        // Tested after the type override above, so a team of that type gets neither the price text
        // watcher nor the price focus check.
        if (needConsultPrice) {
            priceEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Keeps the sign in front: typing "5" into an empty field becomes "¥5". The
                    // setText re-enters this callback, but that text starts with the sign so it
                    // does not loop; the cursor is then moved to the end because setText resets
                    // it.
                    if (!TextUtils.isEmpty(s)) {
                        if (!s.toString().startsWith(yuanSign)) {
                            priceEdit.setText(yuanPrefix + s);
                        }
                        priceEdit.setSelection(priceEdit.getText().length());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            priceEdit.setOnFocusChangeListener(this);
        }

        nameEdit.setOnFocusChangeListener(this);
        descEdit.setOnFocusChangeListener(this);
    }

    /**
     * Parses through Float and truncates toward zero, so "199.9" gives 199; null, blank or
     * unparseable text gives 0, with the exception only printed.
     */
    private int parsePrice(String price) {
        int result = 0;
        if (price != null) {
            String value = price.trim();
            if (!TextUtils.isEmpty(value)) {
                try {
                    result = (int) Float.valueOf(value).floatValue();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Counts digits without the minus sign: -12 gives "-12", length 3, minus 1, so 2.
     */
    private int digitCount(int price) {
        if (price < 0) {
            return String.valueOf(price).length() - 1;
        }
        return String.valueOf(price).length();
    }

    /**
     * Loads only when a path is set, with ic_team_head as the drawable passed along with the path.
     */
    private void loadAvatar() {
        if (!TextUtils.isEmpty(avatarPath)) {
            avatarView.loadImage(avatarPath, R.drawable.ic_team_head);
        }
    }

    @Override
    public void clickMyTextViewRight() {
        super.clickMyTextViewRight();
        // Ignores the click while an upload or submit is in progress; after validation passes, the
        // avatar is uploaded first only when photoPath names an existing file, and otherwise the
        // team is submitted at once.
        if (!uploading && !submitting) {
            if (validateInputs()) {
                if (!TextUtils.isEmpty(photoPath)) {
                    File file = new File(photoPath);
                    if (file.exists()) {
                        List<File> files = new ArrayList<>();
                        files.add(file);
                        HttpRequest.uploadAvatar(files, new AvatarUploadListener(this));
                    } else {
                        submitTeam();
                    }
                } else {
                    submitTeam();
                }
            }
        }
    }

    boolean uploading = false;
    boolean submitting = false;

    /**
     * Both flags must be false, so finishing an upload while a submit is running leaves the
     * loading view up.
     */
    final void hideLoadingIfIdle() {
        if (!uploading && !submitting) {
            hideLoadingView();
        }
    }

    /**
     * Sends the team's rid with the values the validators stored; the request runs on the io
     * scheduler, its result is delivered on the main thread to a TeamEditSubmitObserver holding
     * this activity, and the subscription is handed to addSubscription.
     */
    final void submitTeam() {
        submitting = true;
        showLoadingView();
        addSubscription(DoctorTeamApi.updateTeam(teamItem.rid, avatarPath, teamName, teamDesc, priceValue).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new TeamEditSubmitObserver(this)));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.team_editor_iv_avatar:
                // Hides the keyboard before the photo menu opens so the menu is not covered.
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);  //隐藏软键盘
                showPhotoMenu(v);
                break;
        }
    }


    private void showPhotoMenu(View anchoView) {
        View contentView = getLayoutInflater().inflate(R.layout.photo_menu, null);
        // The popup is created focusable, so it takes key and touch focus while open.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        contentView.findViewById(R.id.photo_menu_tv_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseFromGallery();
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.photo_menu_tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        // A background drawable is set together with setTouchable so that touches outside the
        // popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        VdsAgent.showAtLocation(popupWindow, rootScrollView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the activity window to 70% alpha while the menu is shown; the dismiss listener
        // below restores full alpha.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Opens a single-pick gallery with a three-column grid; the chosen path comes back in
     * onActivityResult under PickConfig.PICK_REQUEST_CODE.
     */
    final void chooseFromGallery() {
        new PickConfig.Builder(TeamEditorActivity.this).pickMode(PickConfig.MODE_SINGLE_PICK).spanCount(3).toolbarColor(R.color.colorPrimary).build();
    }

    private String photoPath = "";

    /**
     * Stores the file path the camera will write to before the result arrives; the camera and crop
     * branches of onActivityResult rely on it.
     */
    final void takePhoto() {
        photoPath = MediaCaptureHelper.captureImageForResult(TeamEditorActivity.this, REQ_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // photoPath is kept in the saved state because the activity can be recreated while the
        // camera app is in front, and the camera result needs the path to crop.
        outState.putString("photoPath", photoPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        photoPath = savedInstanceState.getString("photoPath", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CAMERA:
                if (resultCode == RESULT_OK) {
                    // Crops the camera file in place, using the same file as input and output, to
                    // a square.
                    new Crop(Uri.fromFile(new File(photoPath)))
                            .output(Uri.fromFile(new File(photoPath)))
                            .asSquare()
                            .start(TeamEditorActivity.this);
                } else {
                    // On a cancelled or failed capture the partly written file is removed and
                    // photoPath cleared, so saving will not try to upload it.
                    File file = new File(photoPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    photoPath = "";
                }
                break;
            case PickConfig.PICK_REQUEST_CODE://相册
                if (data != null) {
                    // Only the first picked path is used; an empty or missing list ends the
                    // handler silently.
                    ArrayList<String> photoList = data.getStringArrayListExtra("extra_string_array_list");
                    if (photoList == null || photoList.size() == 0) {
                        return;
                    }
                    String sourcePath = photoList.get(0);
                    if (sourcePath == null) {
                        Toast.makeText(getBaseContext(), "图片选择失败！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The crop writes to a new cache file, so the gallery original is left
                    // untouched and photoPath points at the copy.
                    File photoFile = FileCacheUtils2.createImageFile(this);
                    photoPath = photoFile.getAbsolutePath();
                    File src = new File(sourcePath);
                    new Crop(Uri.fromFile(src))
                            .output(Uri.fromFile(photoFile))
                            .asSquare()
                            .start(TeamEditorActivity.this);
                }
                break;

            case Crop.REQUEST_CROP://裁剪
                if (resultCode == RESULT_OK) {
                    // Shows the cropped file as the avatar preview; the file itself is uploaded
                    // only when the user saves.
                    avatarView.loadBucketImage(BucketType.NONE, Uri.fromFile(new File(photoPath)).toString(), 0);
                } else {
                    File file = new File(photoPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    photoPath = "";
                }
                break;
        }
    }

    /**
     * 校验输入内容的有效性
     */
    private boolean validateInputs() {
        // Checks name, then description, then price (only when pricing is in use), stopping at the
        // first failure and focusing that field; the price cursor is moved to the end so the user
        // can edit the number at once.
        boolean valid = false;
        if (!validateName()) {
            nameEdit.requestFocus();
        } else if (!validateDesc()) {
            descEdit.requestFocus();
        } else if (needConsultPrice && !validatePrice()) {
            priceEdit.requestFocus();
            priceEdit.setSelection(priceEdit.getText().length());
        } else {
            valid = true;
        }
        return valid;
    }

    private boolean validateName() {
        boolean valid = false;
        // The trimmed name is written back into the field, so surrounding spaces disappear even
        // when the check fails; valid names are 1 to 50 characters after trimming.
        String name = nameEdit.getText().toString().trim();
        nameEdit.setText(name);
        if (TextUtils.isEmpty(name)) {
            nameEdit.setText("");
            ToastUtils.makeTextOnceShow(getBaseContext(), "团队名称不能为0");
        } else if (name.length() > 50) {
            ToastUtils.makeTextOnceShow(getBaseContext(), "团队名称长度1-50字");
        } else {
            teamName = name;
            valid = true;
        }
        return valid;
    }

    /**
     * An empty description passes, and teamDesc is then cleared. Only a length over 500
     * fails.
     */
    private boolean validateDesc() {
        boolean valid = true;
        String desc = descEdit.getText().toString().trim();
        // Writes the trimmed text back into the field, as validateName does, before the length
        // check.
        descEdit.setText(desc);
        if (TextUtils.isEmpty(desc)) {
            descEdit.setText("");
            teamDesc = "";
        } else if (desc.length() > 500) {
            ToastUtils.makeTextOnceShow(getBaseContext(), "团队简介长度0-500字");
            valid = false;
        } else {
            teamDesc = desc;
        }
        return valid;
    }

    /**
     * Removes leading zeros but always keeps at least one character: "007" gives "7", "000" gives
     * "0", "0" stays "0".
     */
    private String stripLeadingZeros(String value) {
        if (value.length() > 1 && !TextUtils.isEmpty(value) && value.startsWith("0")) {
            return stripLeadingZeros(value.substring(1));
        }
        return value;
    }

    private boolean validatePrice() {
        boolean valid = true;
        String price = priceEdit.getText().toString();
        // A value needs the sign plus at least one character; a bare "¥" or text without the sign
        // is reset to "¥" and fails as empty. Example with range 50-500: "¥0120" is normalized to
        // "120", written back as "¥120", matches up to three digits, lies in range and becomes
        // priceValue.
        if (price.startsWith(yuanSign) && price.length() > 1) {
            String normalizedPrice = price.substring(1);
            normalizedPrice = stripLeadingZeros(normalizedPrice);
            priceEdit.setText(yuanPrefix + normalizedPrice);
            // The pattern rejects anything but digits, such as "1.5" or "12a", and longer numbers
            // than the digit limit; the number is never empty here because stripLeadingZeros keeps
            // one character.
            if (pricePattern.matcher(normalizedPrice).matches()) {
                int value = Integer.valueOf(normalizedPrice);
                if (value >= minPrice && value <= maxPrice) {
                    priceValue = normalizedPrice;
                } else {
                    ToastUtils.makeTextOnceShow(getBaseContext(), "咨询定价范围" + minPrice + "-" + maxPrice);
                    valid = false;
                }
            } else {
                ToastUtils.makeTextOnceShow(getBaseContext(), "咨询定价只能为¥+数字");
                valid = false;
            }
        } else {
            // Writing "¥" back leaves the sign ready for the user to type digits after it.
            priceEdit.setText("¥");
            ToastUtils.makeTextOnceShow(getBaseContext(), "咨询定价不能为空");
            valid = false;
        }
        return valid;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs a field's validator when focus leaves it, so its toast appears as the user moves
        // on; accepted values are stored at once. The price is checked only when pricing is in
        // use.
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.team_editor_et_name:
                    validateName();
                    break;
                case R.id.team_editor_et_desc:
                    validateDesc();
                    break;
                case R.id.team_editor_et_price:
                    if (needConsultPrice) {
                        validatePrice();
                    }
                    break;
            }
        }
    }
}
