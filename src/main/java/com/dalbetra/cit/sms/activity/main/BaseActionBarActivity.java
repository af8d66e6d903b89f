/*
 * Base for the app's action-bar screens: it gives subclasses one-call toasts through ToastUtil and
 * two startActivity overloads that launch another screen with a slide-in-left / slide-out-right
 * transition.
 */
package com.dalbetra.cit.sms.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalbetra.cit.gprs.util.ToastUtil;

/**
 * The onCreate and onResume overrides only call super, so subclasses get the standard
 * AppCompatActivity lifecycle.
 */
public abstract class BaseActionBarActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void showError(String message) {
        ToastUtil.showError(this, message);
    }

    protected void showInfo(String message) {
        ToastUtil.showInfo(this, message);
    }

    protected void startActivity(Class activity) {
        Intent intent = new Intent(this, activity);
        startActivity(intent);
        // overridePendingTransition must follow startActivity so that it applies to the transition
        // that call just began.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    protected void startActivity(Class activity, int intentFlags) {
        Intent intent = new Intent(this, activity);
        // setFlags replaces any flags already on the new Intent; callers pass the complete flag
        // set, for example combined with bitwise OR.
        intent.setFlags(intentFlags);
        startActivity(intent);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

}
