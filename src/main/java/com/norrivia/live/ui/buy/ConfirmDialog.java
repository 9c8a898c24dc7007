/*
 * Shows a purchase confirmation dialog with a title, a price and the wallet balance, and passes
 * button taps to a listener the caller supplies. onCreate calls init, which builds the layout and
 * compares the balance with the price. If the balance is too low or no payment password is set,
 * init greys out the confirm button and turns the detail text into a link. Otherwise the confirm
 * button gets a listener. One inner click listener sends each tap to the cancel, confirm or detail
 * callback according to the view id.
 */
package com.norrivia.live.ui.buy;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.live.R;
import com.norrivia.live.entity.BalanceEntity;

public class ConfirmDialog extends Dialog {

    private TextView tvTitle,tvPrice,tvDetail,tvBalance;
    private Context context;
    private String title,price;
    /**
     * Must be set through setClicklistener before the user taps any wired view, because every tap
     * calls it.
     */
    private ClickListenerInterface clickListenerInterface;
    private BalanceEntity balanceEntity;


    public interface ClickListenerInterface {

        void doCancel();

        void doConfirm();

        void doDetail(boolean betch);
    }

    /**
     * Stores the values for init; price and balance are strings that init parses as floats.
     */
    public ConfirmDialog(Context context, String _title,String _price,BalanceEntity _balanceEntity) {
        super(context, R.style.Dialog);
        this.context = context;
        title=_title;
        price=_price;
        balanceEntity=_balanceEntity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();

    }
    public void init() {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_buy_sure, null);
        setContentView(view);

        tvTitle = (TextView) findViewById(R.id.title);
        tvPrice = (TextView) findViewById(R.id.price);
        tvBalance = (TextView) findViewById(R.id.balance);
        tvDetail = (TextView) findViewById(R.id.detail);

        ImageView cancel = (ImageView) view.findViewById(R.id.cancel_btn);
        TextView btn_sure = (TextView) view.findViewById(R.id.sure);
        cancel.setOnClickListener(new clickListener());

        // 对话框宽度为屏幕宽度的70%
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // On a screen 1080 px wide this gives 756 px.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.7);
        dialogWindow.setAttributes(lp);

        tvTitle.setText(title);
        tvPrice.setText(price+"元");
        tvBalance.setText("我的钱包(剩余¥"+balanceEntity.getBalance()+")");

        // A balance or price that is not a valid float makes Float.parseFloat throw here. Example:
        // balance "5.00" and price "9.9" take this branch.
        if (Float.parseFloat(balanceEntity.getBalance())<Float.parseFloat(price)){
            btn_sure.setBackgroundResource(R.drawable.dialog_btn_corner_bottom_unclick);
            tvDetail.setText("*钱包余额不足，请先点击充值");
            tvDetail.setOnClickListener(new clickListener());
        }else if (balanceEntity.getIsSetPwd().equals("0")){
            btn_sure.setBackgroundResource(R.drawable.dialog_btn_corner_bottom_unclick);
            tvDetail.setText("*您还未设置支付密码，请到工作台>我的钱包进行设置");
            tvDetail.setOnClickListener(new clickListener());
        } else {
            btn_sure.setOnClickListener(new clickListener());
        }
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;

    }

    /**
     * Serves every wired view and picks the callback by view id.
     */
    private class clickListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            int id = v.getId();
            if (id == R.id.cancel_btn) {// 取消
                clickListenerInterface.doCancel();
            } else if (id == R.id.sure) {
                clickListenerInterface.doConfirm();
            } else if (id==R.id.detail){
                // Runs the balance check again, passing true for a low balance and false for the
                // password case.
                if (Float.parseFloat(balanceEntity.getBalance())<Float.parseFloat(price)){//跳充值页面
                    clickListenerInterface.doDetail(true);
                }else {//跳设置密码页面
                    clickListenerInterface.doDetail(false);

                }
            }

        }
    }
}
