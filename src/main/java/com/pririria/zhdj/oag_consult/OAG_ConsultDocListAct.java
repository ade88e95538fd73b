/*
 * Loads the doctor list from the server once, in onCreate, into the list that backs the
 * RecyclerView adapter, then refreshes the adapter. Each row shows name with duty and hospital
 * with department. The monitoring id from the intent is captured by the item click handler and
 * sent on with the tapped doctor.
 */
package com.pririria.zhdj.oag_consult;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.pririria.zhdj.app.activity.AskDoctorDetailActivity_V3;
import com.pririria.zhdj.app.activity.R;
import com.pririria.zhdj.consult_new.adapter.BaseRecyclerAdapter;
import com.pririria.zhdj.consult_new.adapter.SmartViewHolder;
import com.pririria.zhdj.entity.DocBean;
import com.pririria.zhdj.factory.HDBaseActivity;
import com.pririria.zhdj.interfaces.HttpUrlCode;
import com.pririria.zhdj.utils.okgohttp.JsonCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The consult doctors; a tap opens the consult with that doctor and the monitoring record this screen was given (MONITOR_ID). */
public class OAG_ConsultDocListAct extends HDBaseActivity {
    /**
     * Starts empty, so the screen shows no rows until the response handler fills it and notifies
     * the adapter.
     */
    private final List<DocBean> doctors = new ArrayList<>();
    private RecyclerView rvDocs;

    @Override
    protected int getContentViewId() {
        return R.layout.oag_consult_doc_list_act;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 when the intent carries no id; it is forwarded unchanged either way.
        long monitorId = getIntent().getLongExtra(AskDoctorDetailActivity_V3.MONITOR_ID, -1);
        rvDocs = findViewById(R.id.rv_docList);
        rvDocs.setLayoutManager(new LinearLayoutManager(this));
        rvDocs.setAdapter(new BaseRecyclerAdapter<DocBean>(doctors, R.layout.list_item_consult_doc) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, DocBean model, int position) {
                // With DOC_NAME X and duty Y the row reads "X | Y"; a null value prints as "null".
                holder.text(R.id.tv_doc_name, String.format("%s | %s", model.getDOC_NAME(), model.getDocDuty()));
                holder.text(R.id.tv_doc_hosp, String.format("%s %s", model.getHosName(), model.getDepartName()));
            }
        }.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, AskDoctorDetailActivity_V3.class)
                .putExtra(AskDoctorDetailActivity_V3.DOC_BEAN, doctors.get(position))
                .putExtra(AskDoctorDetailActivity_V3.MONITOR_ID, monitorId))));
        // The tag lets this request be found and cancelled through OkGo by that name.
        OkGo.<JSONObject>post(HttpUrlCode.api_doctor_list_url)
                .tag("api_doctor_list_url")
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        JSONObject object = response.body();
                        try {
                            // Only a return_code of 200 fills the list; any other code shows the
                            // server's return_msg instead.
                            if (200 == object.getInt("return_code")) {
                                JSONArray list = object.getJSONArray("list");
                                Gson gson = new Gson();
                                for (int i = 0; i < list.length(); i++) {
                                    // Each entry goes through its JSON text into a DocBean and is
                                    // appended after any doctors already held.
                                    doctors.add(gson.fromJson(list.getJSONObject(i).toString(), DocBean.class));
                                }
                                rvDocs.getAdapter().notifyDataSetChanged();
                            } else {
                                showToast(object.getString("return_msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        // Keeps the base error handling, then adds the generic network or data
                        // error message.
                        super.onError(response);
                        showToast(R.string.noNetWorkOrDateError);
                    }
                });
    }
}
