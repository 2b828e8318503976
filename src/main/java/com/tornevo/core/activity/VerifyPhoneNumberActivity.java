/*
 * Sets up a verification screen. It reads the Email extra, creates a SessionManager, and hooks the
 * back layout and verify button to ControlClickListener with codes 0 and 1. The skip link instead
 * closes the screen at once with a result.
 */
package com.tornevo.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ajju.education.R;

import config.ViewFinder;
import app.util.SessionManager;
import app.ui.BaseActivity;
import ui.ControlClickListener;

public class VerifyPhoneNumberActivity extends BaseActivity {
    public String email;
    public SessionManager sessionManager;
    public Button verifyButton;
    public TextView skipText;
    public EditText otpInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When ViewFinder.secureWindow is set, FLAG_SECURE keeps the window out of screenshots and
        // off non-secure displays.
        if (ViewFinder.secureWindow)
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_verify_phone_number);
        email=getIntent().getStringExtra("Email");
        sessionManager = new SessionManager(this);
        verifyButton = findViewById(R.id.verify_otp);
        skipText = findViewById(R.id.skip);
        otpInput = findViewById(R.id.otp);

        // The back layout is looked up only to attach its listener and is not kept in a field.
        findViewById(R.id.verify_pass_back_Layout).setOnClickListener(new ControlClickListener(this, 0));

        verifyButton.setOnClickListener(new ControlClickListener(this, 1));

        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("Login",true);
                // The caller receives result code 111 and a Login extra of true, and then the
                // activity closes.
                setResult(111, returnIntent);
                finish();
            }
        });
    }
}
