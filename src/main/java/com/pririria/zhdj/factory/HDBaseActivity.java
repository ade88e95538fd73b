/*
 * Base activity for screens bound with ButterKnife: onCreate sets the layout the subclass names
 * and then binds its views. It also offers toasts, one reusable progress dialog, login checks
 * against the stored member id, and a plain start of the login screen.
 */
package com.pririria.zhdj.factory;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pririria.zhdj.app.activity.LoginActivity;
import com.pririria.zhdj.utils.SPUtils;

import butterknife.ButterKnife;

/** Base of the ButterKnife screens: content view from getContentViewId(), then bind. */
public abstract class HDBaseActivity extends AppCompatActivity {

    private ProgressDialog mProgressDialog;

    protected abstract int getContentViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the views inside it.
        setContentView(getContentViewId());
        ButterKnife.bind(this);
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    protected void showProgess(boolean show) {
        showProgess(show, null, null);
    }

    /**
     * The dialog is made once and reused. Title and message are set on every show, so the short
     * overload clears them to null.
     */
    protected void showProgess(boolean show, String title, String content) {
        if (show) {
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(this);
            }
            mProgressDialog.setTitle(title);
            mProgressDialog.setMessage(content);
            mProgressDialog.show();
        } else if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    protected String getMemberId() {
        return SPUtils.getInstance(this).get("MEMBER_ID", "");
    }

    protected boolean isLogin() {
        // TextUtils.isEmpty treats null and empty alike, so either one means not logged in.
        return !TextUtils.isEmpty(getMemberId());
    }

    protected void startLogin() {
        // Unlike BaseFragment, this asks for no result back.
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so that a dialog still showing does not leak the destroyed activity's
        // window.
        showProgess(false);
        super.onDestroy();
    }
}
