/*
 * The "my" tab. It shows the member's name and account from SPUtils when logged in, or a login
 * button when not. Taps on the orders and withdrawals entries go through open(), which sends a
 * logged-out user to login first. The view is refreshed on each onResume and straight after a
 * logout.
 */
package com.pririria.zhdj;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pririria.zhdj.app.activity.LoginActivity;
import com.pririria.zhdj.app.activity.MyOrderActivity;
import com.pririria.zhdj.app.activity.R;
import com.pririria.zhdj.app.activity.WithdrawsRecordActivity;
import com.pririria.zhdj.factory.BaseFragment;
import com.pririria.zhdj.utils.SPUtils;

public class MyFragment extends BaseFragment {
    /**
     * These four views are looked up in onCreateView, and showMember only switches their text and
     * visibility.
     */
    private TextView tvName;
    private TextView tvAccount;
    private View btnLogin;
    private View btnLogout;

    public static Fragment newInstance() {
        return new MyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_fragment, container, false);
        tvName = view.findViewById(R.id.tv_member_name);
        tvAccount = view.findViewById(R.id.tv_member_account);
        btnLogin = view.findViewById(R.id.btn_login);
        btnLogout = view.findViewById(R.id.btn_logout);
        // LoginActivity is started without asking for a result. The new login state appears
        // through onResume when the user returns to this tab.
        btnLogin.setOnClickListener(v -> startActivity(new Intent(getActivity(), LoginActivity.class)));
        view.findViewById(R.id.tv_my_orders).setOnClickListener(v -> open(MyOrderActivity.class));
        view.findViewById(R.id.tv_my_withdraws).setOnClickListener(v -> open(WithdrawsRecordActivity.class));
        btnLogout.setOnClickListener(v -> {
            ((BaseDoctorAplication) requireActivity().getApplication()).logout();
            // No member, no unread counts: an empty bundle clears every badge.
            ((NewHomeFragment.OnFragmentInteractionListener) requireActivity()).onGetUnreadMsg(new Bundle());
            // Refreshes at once, because logging out does not leave the screen and so onResume
            // does not run.
            showMember();
        });
        return view;
    }

    // The home tab's gate: a logged-out member is sent to login first.
    private void open(Class<?> screen) {
        if (isLogin()) {
            startActivity(new Intent(mContext, screen));
        } else {
            startLoginAct();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored member on every resume, which picks up a login done on another
        // screen.
        showMember();
    }

    private void showMember() {
        SPUtils sp = SPUtils.getInstance(getActivity());
        boolean login = isLogin();
        // The texts are filled even when logged out; the visibility lines below hide them in that
        // case.
        tvName.setText(sp.getString("MEMBER_NAME", ""));
        tvAccount.setText(getString(R.string.scr_account_fmt, sp.getString("LOGIN_ACCOUNT", "")));
        tvName.setVisibility(login ? View.VISIBLE : View.GONE);
        tvAccount.setVisibility(login ? View.VISIBLE : View.GONE);
        // The login and logout buttons always have opposite visibility, so exactly one of them is
        // shown.
        btnLogin.setVisibility(login ? View.GONE : View.VISIBLE);
        btnLogout.setVisibility(login ? View.VISIBLE : View.GONE);
    }
}
