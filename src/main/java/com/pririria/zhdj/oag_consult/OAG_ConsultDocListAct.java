package com.pririria.zhdj.oag_consult;

import com.pririria.zhdj.app.activity.R;
import com.pririria.zhdj.factory.HDBaseActivity;

public class OAG_ConsultDocListAct extends HDBaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.oag_consult_doc_list_act;
    }
}
