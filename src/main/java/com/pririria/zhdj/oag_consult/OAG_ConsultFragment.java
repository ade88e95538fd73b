/*
 * A fragment that only inflates its layout without attaching it to the container; newInstance
 * takes no arguments.
 */
package com.pririria.zhdj.oag_consult;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pririria.zhdj.app.activity.R;

public class OAG_ConsultFragment extends Fragment {

    /**
     * Lets a host receive an unread message count.
     */
    public interface OnOAG_ConsultFMListener {
        void onOagUnreadMsg(int count);
    }

    public static OAG_ConsultFragment newInstance() {
        return new OAG_ConsultFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.oag_consult_fragment, container, false);
    }
}
