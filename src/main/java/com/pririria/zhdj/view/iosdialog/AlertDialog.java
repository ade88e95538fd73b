/*
 * Wraps a plain Dialog around an inflated layout that builder() creates. builder() must run before
 * any setter or show(), because they all use the views and the dialog it makes. Setting a title or
 * a button makes it visible, and the message is rendered from HTML.
 */
package com.pririria.zhdj.view.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pririria.zhdj.app.activity.R;

/**
 * A title, an html message and up to two buttons; a button runs its listener and closes the dialog.
 */
public class AlertDialog {

    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private Button btnNeg;
    private Button btnPos;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        // Inflated without a parent, because the dialog supplies the window it appears in.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ios_alert, null);
        txtTitle = view.findViewById(R.id.tv_iosAlert_title);
        txtMsg = view.findViewById(R.id.tv_iosAlert_msg);
        btnNeg = view.findViewById(R.id.btn_iosAlert_neg);
        btnPos = view.findViewById(R.id.btn_iosAlert_pos);
        dialog = new Dialog(context);
        // Requested before setContentView, which Dialog requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        return this;
    }

    public AlertDialog setTitle(String title) {
        txtTitle.setText(title);
        txtTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setMsgClass(String html) {
        // Tags such as <b> or <font> in the string become styled text.
        txtMsg.setText(Html.fromHtml(html));
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        return setButton(btnPos, text, listener);
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        return setButton(btnNeg, text, listener);
    }

    /**
     * Both buttons share this method. The caller's listener runs first and the dismiss comes
     * after, so if the listener throws, the dialog stays open.
     */
    private AlertDialog setButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
