/*
 * Base activity with shortcuts for showing error and info toasts and for starting another
 * activity. Activities started through these shortcuts use a slide-in-left, slide-out-right
 * transition, and can optionally be given intent flags.
 */
package com.dalbetra.cit.gprs.activities.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalbetra.cit.gprs.util.ToastUtil;

public abstract class BaseLockedActivity extends AppCompatActivity {
    protected String featureCode;

    public BaseLockedActivity() {
    }

    public BaseLockedActivity(String featureCode) {
    }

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

    protected void startActivity(Class cls) {
        startActivity(new Intent(this, cls));
        // overridePendingTransition has to follow startActivity so that it applies to this
        // transition.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    protected void startActivity(Class cls, int flag) {
        Intent intent = new Intent(this, cls);
        // setFlags replaces any flags already on the intent instead of adding to them.
        intent.setFlags(flag);
        startActivity(intent);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
