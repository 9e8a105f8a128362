/*
 * Turns a view click into a call to the abstract AuthCodeClick, passing the view and mAuthCode,
 * which this class never assigns.
 */
package com.pelvino.www.fangjiatong.listener;

import android.view.View;

public abstract class AuthCodeClickListener implements View.OnClickListener {

    private String mAuthCode;

    @Override
    public void onClick(View view) {
        AuthCodeClick(view, mAuthCode);
    }

    private void setAuthCode() {
    }

    public abstract void AuthCodeClick(View view, String authCode);
}
