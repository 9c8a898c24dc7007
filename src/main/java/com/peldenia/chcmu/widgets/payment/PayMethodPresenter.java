/*
 * Shows the payment options an order offers and tracks which one the user picks. bindView looks up
 * the layout, the boxes, the titles and the two radio buttons, and puts the buttons in a
 * CompoundButtonGroup that calls back into this class. showOrderInfo shows a box for each
 * supported pay type code and pre-checks one button. The group callbacks keep payMethod in step
 * with the checked button for getPayMethod.
 */
package com.peldenia.chcmu.widgets.payment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.norrivia.consulation.widget.CompoundImageButton;
import com.norrivia.consulation.widget.RadioImageButton;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pay.comm.PayConfig;
import com.peldenia.chcmu.pay.entities.order.OrderInfoEntity;
import com.peldenia.chcmu.pay.entities.order.PayTypeEntity;
import com.peldenia.chcmu.widgets.CompoundButtonGroup;

import java.util.ArrayList;
import java.util.List;

public class PayMethodPresenter implements PayMethodView, CompoundButtonGroup.OnGroupCheckListener {

    /**
     * Container for all payment options; it stays hidden unless the order lists at least one
     * supported pay type.
     */
    private View payMethodLayout;

    private View alipayBox;
    private View weixinBox;

    private TextView alipayTitle;
    private TextView weixinTitle;

    private RadioImageButton alipayButton;
    private RadioImageButton weixinButton;

    /**
     * Chosen method. It is set by onItemChecked and reset to null by clearCheck and destroy; null
     * means nothing is chosen.
     */
    private PayConfig.PayMethod payMethod;
    private CompoundButtonGroup checkGroup;

    public PayMethodPresenter(View view) {
        bindView(view);
    }

    private void initView(View view) {
        // With a null root no views are looked up and no check group is built. The null checks in
        // the other methods then make their calls do nothing.
        if (view != null) {
            payMethodLayout = view.findViewById(R.id.layout_pay_method);

            alipayBox = view.findViewById(R.id.pay_box_alipay);
            weixinBox = view.findViewById(R.id.pay_box_weixin);

            alipayTitle = (TextView) view.findViewById(R.id.order_alipay_title);
            weixinTitle = (TextView) view.findViewById(R.id.order_weixin_title);

            alipayButton = (RadioImageButton) view.findViewById(R.id.payment_order_zfb);
            weixinButton = (RadioImageButton) view.findViewById(R.id.payment_order_weix);

            setupCheckGroup();
        }
    }

    private void setupCheckGroup() {
        List<CompoundImageButton> buttons = new ArrayList<>();
        buttons.add(alipayButton);
        buttons.add(weixinButton);

        checkGroup = new CompoundButtonGroup(buttons);
        checkGroup.setListener(this);
    }

    @Override
    public void bindView(View view) {
        initView(view);
    }

    @Override
    public void showOrderInfo(OrderInfoEntity info) {
        if (payMethodLayout != null && info != null) {
            // This value never changes, so only the pay type at list position 0 gets its button
            // checked. For [weipay, alipay] the weixin button is checked.
            int checkedIndex = 0;

            int length;
            PayTypeEntity payTypeEntity;

            // Resets before rebuilding: any earlier check is cleared and the layout is hidden.
            // showAlipay or showWeixin show the layout again only when a known code is found.
            clearChecks();
            hidePayMethodLayout();

            if (info.getPaytype() != null && (length = info.getPaytype().size()) != 0) {
                // Boxes are hidden only when the list has entries. With a null or empty list they
                // keep their previous visibility while the whole layout stays hidden.
                hideAllPayBoxes();

                for (int i = 0; i < length; i++) {
                    payTypeEntity = info.getPaytype().get(i);

                    Log.e("OrderError", payTypeEntity.getCode());

                    // Codes other than these two are skipped. If such a code sits at position 0,
                    // no button is checked.
                    switch (payTypeEntity.getCode()) {
                        case "alipay":
                            showAlipay(payTypeEntity);
                            checkButton(i, checkedIndex, alipayButton);
                            break;

                        case "weipay":
                            showWeixin(payTypeEntity);
                            checkButton(i, checkedIndex, weixinButton);
                            break;
                    }
                }
            }
        }
    }

    @Override
    public PayConfig.PayMethod getPayMethod() {
        return payMethod;
    }

    @Override
    public void destroy() {
        // Afterwards showOrderInfo and the show and check helpers do nothing, because their null
        // checks fail. bindView must be called again before the presenter is reused.
        alipayTitle = null;
        weixinTitle = null;

        payMethodLayout = null;
        alipayBox = null;
        weixinBox = null;

        alipayButton = null;
        weixinButton = null;

        checkGroup = null;

        payMethod = null;
    }

    private void hideAllPayBoxes() {
        if (weixinBox != null) {
            weixinBox.setVisibility(View.GONE);
        }

        if (alipayBox != null) {
            alipayBox.setVisibility(View.GONE);
        }
    }

    private void showPayMethodLayout() {
        if (payMethodLayout != null) {
            if (payMethodLayout.getVisibility() != View.VISIBLE) {
                payMethodLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hidePayMethodLayout() {
        if (payMethodLayout != null) {
            if (payMethodLayout.getVisibility() != View.GONE) {
                payMethodLayout.setVisibility(View.GONE);
            }
        }
    }

    private void showAlipay(PayTypeEntity entity) {
        showPayMethodLayout();

        if (alipayBox != null) {
            alipayBox.setVisibility(View.VISIBLE);
        }

        setPayTitle(alipayTitle, entity);
    }

    private void showWeixin(PayTypeEntity entity) {
        showPayMethodLayout();

        if (weixinBox != null) {
            weixinBox.setVisibility(View.VISIBLE);
        }

        setPayTitle(weixinTitle, entity);
    }

    private void setPayTitle(TextView textView, PayTypeEntity entity) {
        if (entity != null && textView != null) {
            String title = entity.getName();

            // A null or empty name leaves whatever title text the view already had.
            if (!TextUtils.isEmpty(title)) {
                textView.setText(title);
            }
        }
    }

    private void clearChecks() {
        if (checkGroup != null) {
            checkGroup.clearCheck();
        }
    }

    private void checkButton(int index, int checkedIndex, RadioImageButton button) {
        if (button != null && checkGroup != null && checkedIndex == index) {
            checkGroup.checkButton(button);
        }
    }

    @SuppressWarnings("unused")
    private void checkAlipay() {
        if (checkGroup != null && alipayButton != null) {
            checkGroup.checkButton(alipayButton);
        }
    }

    @SuppressWarnings("unused")
    private void checkWeixin() {
        if (checkGroup != null && weixinButton != null) {
            checkGroup.checkButton(weixinButton);
        }
    }

    @Override
    public void onItemChecked(int checkedId) {
        // Maps the checked button's view id to a method; any other id leaves payMethod unchanged.
        switch (checkedId) {
            case R.id.payment_order_zfb:
                payMethod = PayConfig.PayMethod.alipay;
                break;
            case R.id.payment_order_weix:
                payMethod = PayConfig.PayMethod.wxpay;
                break;
        }
    }

    @Override
    public void clearCheck() {
        payMethod = null;
    }
}
