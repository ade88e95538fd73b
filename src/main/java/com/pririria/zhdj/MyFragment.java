package com.pririria.zhdj;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pririria.zhdj.app.activity.LoginActivity;
import com.pririria.zhdj.app.activity.R;
import com.pririria.zhdj.utils.SPUtils;

public class MyFragment extends Fragment {
    private TextView tvName;
    private TextView tvAccount;
    private View btnLogin;

    public static Fragment newInstance() {
        return new MyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_fragment, container, false);
        tvName = view.findViewById(R.id.tv_member_name);
        tvAccount = view.findViewById(R.id.tv_member_account);
        btnLogin = view.findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(v -> startActivity(new Intent(getActivity(), LoginActivity.class)));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        SPUtils sp = SPUtils.getInstance(getActivity());
        boolean login = !TextUtils.isEmpty(sp.getString("MEMBER_ID", ""));
        tvName.setText(sp.getString("MEMBER_NAME", ""));
        tvAccount.setText(getString(R.string.scr_account_fmt, sp.getString("LOGIN_ACCOUNT", "")));
        tvName.setVisibility(login ? View.VISIBLE : View.GONE);
        tvAccount.setVisibility(login ? View.VISIBLE : View.GONE);
        btnLogin.setVisibility(login ? View.GONE : View.VISIBLE);
    }
}
