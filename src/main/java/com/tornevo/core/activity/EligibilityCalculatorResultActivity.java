package com.tornevo.core.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ajju.education.R;

import app.ui.BaseActivity;
import butterknife.ButterKnife;

/** The eligibility calculator's results; until a calculation hands it some, it shows its no-data layout. */
public class EligibilityCalculatorResultActivity extends BaseActivity {
    LinearLayout noDataLayout;
    RecyclerView eligibilityListRecycler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eligibility_result);
        ButterKnife.bind(this);
    }
}
