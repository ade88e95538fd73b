/*
 * Base fragment with shared helpers for toasts, a progress dialog, login state and opening the
 * login screen. Each helper uses the context saved in onAttach, so they work only after the
 * fragment is attached. The progress dialog is created once, reused, and dismissed when the view
 * is destroyed.
 */
package com.pririria.zhdj.factory;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pririria.zhdj.app.activity.LoginActivity;
import com.pririria.zhdj.utils.SPUtils;

public class BaseFragment extends Fragment {

    /**
     * Request code sent with the login screen, so the result can be matched in onActivityResult.
     */
    protected static final int REQUEST_CODE_LOGIN = 1793;

    protected Context mContext;
    private ProgressDialog mProgressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    protected String getMemberId() {
        // Reads the member id from shared preferences; a missing or empty id means no user is
        // logged in.
        return SPUtils.getInstance(mContext).get("MEMBER_ID", "");
    }

    protected boolean isLogin() {
        return !TextUtils.isEmpty(getMemberId());
    }

    protected void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(int resId) {
        Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
    }

    protected void startLoginAct() {
        startActivityForResult(new Intent(mContext, LoginActivity.class), REQUEST_CODE_LOGIN);
    }

    /**
     * Each call with true shows the same lazily created dialog; a call with false before any show
     * does nothing.
     */
    protected void showProgess(boolean show) {
        if (show) {
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(mContext);
            }
            mProgressDialog.show();
        } else if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /** True while the fragment is added to a live activity; late responses check it. */
    protected boolean hasExist() {
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public void onDestroyView() {
        // Dismissed before the view goes, so a dialog that is still showing does not outlive it.
        showProgess(false);
        super.onDestroyView();
    }
}
