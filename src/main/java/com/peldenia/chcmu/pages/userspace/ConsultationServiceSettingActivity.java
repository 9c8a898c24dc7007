/*
 * Edits a consultation service setting made of an on/off switch with a price and a disease list,
 * plus an optional consign switch with its own price. The settings are saved through
 * ConsultationServiceApi. onCreate requests the current settings and initView wires the rows. The
 * chosen prices and diseases collect in fields until the right title button runs checkArgs and
 * posts them. Disease choices come back from another screen through onActivityResult under request
 * code 1.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.ConsultationServiceApi;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.entities.Disease;
import com.peldenia.chcmu.entities.base.BaseMarker;

import java.util.ArrayList;
import java.util.List;

public class ConsultationServiceSettingActivity extends TitleBarActivity {

    TextView consultPriceText;
    TextView diseaseText;
    TextView consignPriceText;

    CheckBox consultCheck;
    CheckBox consignCheck;

    /**
     * These are the price values the save sends. When a price's switch is on, an empty or null
     * value fails checkArgs.
     */
    String consignPrice;
    String consultPrice;

    /**
     * This list is final and shared by reference, so onActivityResult replaces its contents rather
     * than the list itself.
     */
    final ArrayList<Disease> diseases = new ArrayList<>();

    /**
     * Kept as fields so setServiceEnabled can restore these listeners after swapping them out.
     */
    View.OnClickListener priceClickListener = new ServiceOpenClickListener(this);
    View.OnClickListener diseaseClickListener = new DiseaseSelectClickListener(this);

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_consultation_service_setting, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("会诊服务");
        setMyTextViewRight("保存");

        diseaseText = (TextView) findViewById(R.id.text_consultation_disease);
        consultPriceText = (TextView) findViewById(R.id.text_consultation_price);
        consignPriceText = (TextView) findViewById(R.id.text_consign_price);

        consultCheck = (CheckBox) findViewById(R.id.action_consultation);
        consultCheck.setOnCheckedChangeListener(new ConsultationSwitchListener(this));

        consignCheck = (CheckBox) findViewById(R.id.action_button_consign);
        consignCheck.setOnCheckedChangeListener(new ConsignSwitchListener(this));

        findViewById(R.id.line_consultation_consign_price).setOnClickListener(new ConsultationLoadClickListener(this));

        findViewById(R.id.line_consultation_price).setOnClickListener(priceClickListener);

        findViewById(R.id.line_consultation_disease).setOnClickListener(diseaseClickListener);


    }

    ApiResponseObserver<List<String>> consultPriceCallback = new ConsultationDiseaseSubscriber(this);

    ApiResponseObserver<List<String>> consignPriceCallback = new ConsultationSettingSubscriber(this);

    final void showConsultPriceDialog(List<String> result, String[] stringArray) {
        // Passing -1 opens the single-choice dialog with no item checked. The listener receives
        // the same stringArray that supplies the labels.
        new AlertDialog.Builder(this).setSingleChoiceItems(result.toArray(stringArray), -1, new ChoiceDialogFirstListener(this, stringArray)).setTitle("会诊价格").show();
    }

    final void showConsignPriceDialog(List<String> result, String[] stringArray) {
        new AlertDialog.Builder(this).setSingleChoiceItems(result.toArray(stringArray), -1, new ChoiceDialogSecondListener(this, stringArray)).setTitle("委托价格").show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConsultationServiceApi.getConsultationServiceInfo().subscribe(new ConsultationServiceSubscriber(this));
    }

    final void setServiceEnabled(boolean enable) {
        // Only the disease and price rows swap listeners here. The consign price row keeps its
        // listener in both states.
        findViewById(R.id.tv_service_tag_open).setEnabled(enable);
        findViewById(R.id.tv_service_tag_goodat).setEnabled(enable);
        findViewById(R.id.tv_service_tag_price).setEnabled(enable);
        View.OnClickListener disableClickListener = new ServiceSettingClickListener(this);
        findViewById(R.id.line_consultation_disease).setOnClickListener(enable ? diseaseClickListener : disableClickListener);
        findViewById(R.id.line_consultation_price).setOnClickListener(enable ? priceClickListener : disableClickListener);
    }

    private ApiResponseObserver<BaseMarker> saveCallback = new SaveSuccessSubscriber(this);

    @Override
    public void clickMyTextViewRight() {
        // Nothing is sent and no loading view appears unless checkArgs passes. saveCallback then
        // handles the response.
        if (checkArgs()) {
            showLoadingView();
            ConsultationServiceApi.saveConsultationService(consultCheck.isChecked(), diseases, consultPrice, consignCheck.isChecked(), consignPrice).subscribe(saveCallback);
        }
    }

    private boolean checkArgs() {
        boolean result = true;
        // With the consultation switch off, every check is skipped and the save goes ahead, even
        // if the consign switch is on with no price. The checks run in order and stop at the first
        // gap. For example, with consultation on and an empty price, only the price toast shows
        // and diseases are not checked.
        if (consultCheck.isChecked()) {
            if (TextUtils.isEmpty(consultPrice)) {
                Toast.makeText(this, "会诊价格必填", Toast.LENGTH_SHORT).show();
                result = false;
            } else if (diseases.size() == 0) {
                Toast.makeText(this, "病种必填", Toast.LENGTH_SHORT).show();
                result = false;
            } else if (consignCheck.isChecked()) {
                if (TextUtils.isEmpty(consignPrice)) {
                    Toast.makeText(this, "委托价格必填", Toast.LENGTH_SHORT).show();
                    result = false;
                }
            }
        }
        return result;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // This local shadows the field. The returned entries are copied one by one into
                // the field's list.
                ArrayList<Disease> diseases = data.getParcelableArrayListExtra("diseases");
                this.diseases.clear();
                StringBuilder s = new StringBuilder();
                for (Disease disease : diseases) {
                    this.diseases.add(disease);
                    // Each name is followed by 、, so picks "A" and "B" build "A、B、". The last
                    // character is then trimmed to show "A、B". An empty pick clears the text.
                    s.append(disease.getName()).append("、");
                }
                if (s.length() > 0)
                    diseaseText.setText(s.subSequence(0, s.length() - 1));
                else
                    diseaseText.setText("");
            }
        }
    }
}
