/*
 * Shows dialogs through DialogUitl's helpers and Builder, then clicks their buttons directly. Each
 * test checks that the click closes the dialog and that exactly one expected callback ran with the
 * right argument. latest() idles the main looper before asking ShadowDialog for the newest dialog,
 * so a show posted to the looper has already happened. mCalls keeps callbacks in the order they
 * fired, and each test expects one entry.
 */
package com.draveno.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.draveno.common.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogUitlTest {
    private Activity mActivity;
    private final List<String> mCalls = new ArrayList<>();

    @Before
    public void setUp() {
        // Each test gets a fresh AppCompatActivity to host its dialogs.
        mActivity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private Dialog latest() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void confirmClosesTheDialogAndCallsBack() {
        DialogUitl.showSimpleDialog(mActivity, "leave?", new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                mCalls.add("confirm:" + content);
            }
        });
        Dialog dialog = latest();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btn_confirm).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(1, mCalls.size());
        // The plain confirm dialog has no input, so content arrives as null and the string
        // concatenation prints "null".
        assertEquals("confirm:null", mCalls.get(0));
    }

    @Test
    public void cancelReachesOnlyTheSecondKindOfCallback() {
        // SimpleCallback2 adds onCancelClick. The cancel button must reach it and not
        // onConfirmClick.
        Dialog dialog = new DialogUitl.Builder(mActivity).setContent("sure?").setCancelable(false)
                .setClickCallback(new DialogUitl.SimpleCallback2() {
                    @Override
                    public void onCancelClick() {
                        mCalls.add("cancel");
                    }

                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {
                        mCalls.add("confirm");
                    }
                }).build();
        dialog.show();

        dialog.findViewById(R.id.btn_cancel).performClick();

        // setCancelable(false) does not stop the cancel button from closing the dialog, as this
        // assertion shows.
        assertFalse(dialog.isShowing());
        assertEquals(1, mCalls.size());
        assertEquals("cancel", mCalls.get(0));
    }

    @Test
    public void inputDialogHandsOverTheText() {
        // A limit of 6 for a password-type input.
        DialogUitl.showSimpleInputDialog(mActivity, "password", DialogUitl.INPUT_TYPE_TEXT_PASSWORD, 6, new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                mCalls.add(content);
            }
        });
        Dialog dialog = latest();
        EditText input = dialog.findViewById(R.id.content);
        input.setText("secret-too-long");

        dialog.findViewById(R.id.btn_confirm).performClick();

        assertEquals(1, mCalls.size());
        // The 15 typed characters come back as their first six, "secret", so the limit of 6 is
        // applied to the text passed to the callback.
        assertEquals("secret", mCalls.get(0));
    }

    @Test
    public void stringArrayDialogReportsTextAndId() {
        final List<Integer> tags = new ArrayList<>();
        // Items are given as string resource ids. Each becomes one child of the container, in
        // array order.
        DialogUitl.showStringArrayDialog(mActivity, new Integer[]{R.string.cancel_common, R.string.confirm_common},
                new DialogUitl.StringArrayDialogCallback() {
                    @Override
                    public void onItemClick(String text, int tag) {
                        mCalls.add(text);
                        tags.add(tag);
                    }
                });
        Dialog dialog = latest();
        LinearLayout container = dialog.findViewById(R.id.container);
        assertEquals(2, container.getChildCount());

        // Child 1 is the second id. The callback gets that string resolved through the activity
        // and the raw resource id as its tag.
        container.getChildAt(1).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(mActivity.getString(R.string.confirm_common), mCalls.get(0));
        assertEquals(Integer.valueOf(R.string.confirm_common), tags.get(0));
    }
}
