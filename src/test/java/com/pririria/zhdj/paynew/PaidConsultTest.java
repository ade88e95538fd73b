/*
 * Runs the paid consult path under Robolectric. A logged-in member opens a doctor detail screen,
 * sends a consult and confirms the fee dialog, which starts PaymentActivity with the fee's
 * subject. Paying there returns a result to the detail screen, and the upload stored by Backend
 * then carries the paid flag and the member id. The tests share state: Backend is started once per
 * class and its store is reset before each test. PaymentActivity.answer is static, so every test
 * that sets it relies on the @After putting RESULT_CANCELED back before the next test runs.
 */
package com.pririria.zhdj.paynew;

import static com.pririria.zhdj.app.activity.AskDoctorDetailActivityTest.click;
import static com.pririria.zhdj.app.activity.AskDoctorDetailActivityTest.consult;
import static com.pririria.zhdj.app.activity.AskDoctorDetailActivityTest.login;
import static com.pririria.zhdj.app.activity.AskDoctorDetailActivityTest.open;
import static com.pririria.zhdj.app.activity.AskDoctorDetailActivityTest.record;
import static com.pririria.zhdj.app.activity.AskDoctorDetailActivityTest.settle;
import static com.pririria.zhdj.app.activity.AskDoctorDetailActivityTest.store;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pririria.zhdj.Backend;
import com.pririria.zhdj.app.activity.AskDoctorDetailActivity_V3;
import com.pririria.zhdj.app.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PaidConsultTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void reset() {
        Backend.start().store().reset();
    }

    @After
    public void unpaid() {
        PaymentActivity.answer = Activity.RESULT_CANCELED;
    }

    @Test
    public void paidAnswerSendsTheConsult() {
        PaymentActivity.answer = -108;
        login("1003");
        AskDoctorDetailActivity_V3 a = open("D02", record("00", "e1", "140", ""), 0);
        consult(a, "a");
        // The positive button of the dialog raised by consult is what starts the payment screen,
        // whose Intent is read next.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_iosAlert_pos));
        Intent pay = shadowOf(a).getNextStartedActivity();
        PaymentActivity p = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        assertEquals("胎心咨询费用", ((TextView) p.findViewById(R.id.tv_pay_subject)).getText().toString());
        click(p.findViewById(R.id.btn_pay));
        // Robolectric does not pass one activity's result to another by itself, so the test hands
        // PaymentActivity's result code back to the detail screen, together with the Intent that
        // started it.
        shadowOf(a).receiveResult(pay, shadowOf(p).getResultCode(), null);
        settle();
        JsonObject up = store().table("uploads").get(0);
        assertEquals("1", up.get("payFlag").getAsString());
        assertEquals("1003", up.get("memberID").getAsString());
    }
}
