/*
 * A dialog telling the user that a payment failed. Its OK button just closes it, and its help
 * button closes it and opens HelpActivity. The layout is set before binding, because the bound
 * views are looked up in the window's decor view. tv_msg and image are bound but left unchanged
 * here.
 */
package com.tornevo.core.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ajju.education.R;
import com.tornevo.core.activity.HelpActivity;

public class PaymentFailedDialog extends Dialog {
    @BindView(R.id.tv_msg)
    public TextView tv_msg;

    @BindView(com.razorpay.R.id.image)
    public ImageView image;

    @BindView(R.id.ok_button)
    public Button ok;

    @BindView(R.id.help_button)
    public Button help;

    public PaymentFailedDialog(Context context, Activity activity) {
        super(context);
        setContentView(R.layout.payment_failed_dialog);
        ButterKnife.bind(this, getWindow().getDecorView());
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The intent's source context is the given activity when there is one, and the
                // context otherwise. Either way, the launch goes through context.
                if (activity != null) {
                    context.startActivity(
                            new Intent(activity, HelpActivity.class)
                    );
                } else {
                    context.startActivity(
                            new Intent(context, HelpActivity.class)
                    );
                }
            }
        });
    }
}
