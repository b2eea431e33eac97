/*
 * Builds the app's dialogs from layouts and looks their views up by id, so a layout may leave out
 * the title, content or either button and that setup is skipped. The static helpers cover common
 * cases on top of Builder: a confirm dialog, an input dialog using dialog_input_common, loading
 * dialogs returned unshown for the caller to show and dismiss, and a bottom sheet of string
 * resources. Every button dismisses its dialog before calling back.
 */
package com.draveno.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draveno.common.R;

/**
 * The app's small dialogs: confirm, input, loading and a list of choices.
 */
public class DialogUitl {
    /**
     * Values for Builder.setInputType, mapped to Android input types in setInputType; any other
     * value is treated as plain text.
     */
    public static final int INPUT_TYPE_TEXT = 0;
    public static final int INPUT_TYPE_NUMBER = 1;
    public static final int INPUT_TYPE_NUMBER_PASSWORD = 2;
    public static final int INPUT_TYPE_TEXT_PASSWORD = 3;

    /**
     * A confirm dialog with the content and the default buttons; confirm closes it and calls back.
     */
    public static void showSimpleDialog(Context context, String content, SimpleCallback callback) {
        // Cancelable, so back or a tap outside closes it without any callback.
        new Builder(context).setContent(content).setCancelable(true).setClickCallback(callback).build().show();
    }

    /**
     * @param inputType one of the INPUT_TYPE_ values
     * @param length    the most characters allowed, 0 for no limit
     */
    public static void showSimpleInputDialog(Context context, String title, int inputType, int length, SimpleCallback callback) {
        // No content or hint is set, so the field starts with the layout's own hint, and the
        // confirm callback gets the typed text.
        new Builder(context).setTitle(title).setCancelable(true).setInput(true)
                .setLayoutId(R.layout.dialog_input_common)
                .setInputType(inputType).setLength(length).setClickCallback(callback).build().show();
    }

    public static Dialog loadingDialog(Context context) {
        return loadingDialog(context, null);
    }

    /**
     * A loading dialog (not shown yet) with the text, or the default one.
     */
    public static Dialog loadingDialog(Context context, String text) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_loading_common);
        // Neither back nor an outside tap closes it, so only dismiss does, as the observers call
        // it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // An empty or null text keeps whatever text the layout itself has.
        if (!TextUtils.isEmpty(text)) {
            TextView textView = dialog.findViewById(R.id.text);
            textView.setText(text);
        }
        return dialog;
    }

    /**
     * The loading dialog shown while signing in through another app.
     */
    public static Dialog loginAuthDialog(Context context) {
        return loadingDialog(context, WordUtil.getString(R.string.login_auth_common));
    }

    public static void dismiss(Dialog dialog) {
        // Skips a null dialog and one that is not showing, so repeat calls do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Same as dismiss, under another name.
     */
    public static void dismissDialog(Dialog dialog) {
        dismiss(dialog);
    }

    /**
     * A bottom list of the strings; the callback gets the text and its string id.
     */
    public static void showStringArrayDialog(Context context, Integer[] array, final StringArrayDialogCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_string_array_common, null);
        LinearLayout container = root.findViewById(R.id.container);
        // Each entry is a string resource id: its text is read here once, and the same id goes
        // back as the callback's tag.
        for (final Integer strId : array) {
            TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_dialog_string_array_common, container, false);
            final String text = context.getString(strId);
            item.setText(text);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the callback runs.
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onItemClick(text, strId);
                    }
                }
            });
            container.addView(item);
        }
        root.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        // When getWindow gives null, the dialog shows with the style's default placement instead
        // of the bottom sheet settings.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.bottomToTopAnim);
            WindowManager.LayoutParams params = window.getAttributes();
            // Full width and bottom gravity make the list sit across the foot of the screen.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
        dialog.show();
    }

    /**
     * Collects options and turns them into an unshown Dialog in build. Each setter returns the
     * builder for chaining, and options left unset keep the layout's own texts.
     */
    public static class Builder {
        /**
         * Given as the title or the cancel text, hides that view.
         */
        private static final String GONE = "@GONE";
        private final Context mContext;
        private String mTitle;
        private String mContent;
        private String mConfrimString;
        private String mCancelString;
        /**
         * Applies to both the back key and outside taps.
         */
        private boolean mCancelable;
        private boolean mInput;
        private int mInputType;
        private int mLength;
        private String mHint;
        /**
         * The default layout for confirm dialogs; showSimpleInputDialog swaps in
         * dialog_input_common.
         */
        private int mLayoutId = R.layout.dialog_simple_common;
        private SimpleCallback mClickCallback;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setContent(String content) {
            mContent = content;
            return this;
        }

        public Builder setConfrimString(String confrimString) {
            mConfrimString = confrimString;
            return this;
        }

        public Builder setCancelString(String cancelString) {
            mCancelString = cancelString;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setInput(boolean input) {
            mInput = input;
            return this;
        }

        public Builder setInputType(int inputType) {
            mInputType = inputType;
            return this;
        }

        /**
         * Hint of the input; without one an input shows the content as its hint.
         */
        public Builder setHint(String hint) {
            mHint = hint;
            return this;
        }

        public Builder setLength(int length) {
            mLength = length;
            return this;
        }

        /**
         * A layout of its own, with the ids title, content, btn_cancel and btn_confirm.
         */
        public Builder setLayoutId(int layoutId) {
            mLayoutId = layoutId;
            return this;
        }

        /**
         * A SimpleCallback2 also hears of the cancel button.
         */
        public Builder setClickCallback(SimpleCallback clickCallback) {
            mClickCallback = clickCallback;
            return this;
        }

        public Dialog build() {
            final Dialog dialog = new Dialog(mContext, R.style.dialog);
            dialog.setContentView(mLayoutId);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCancelable);
            TextView titleView = dialog.findViewById(R.id.title);
            if (titleView != null) {
                // An empty title hides the view too, unlike the cancel text below, which must
                // equal GONE to hide its button.
                if (TextUtils.isEmpty(mTitle) || GONE.equals(mTitle)) {
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setText(mTitle);
                }
            }
            final TextView content = dialog.findViewById(R.id.content);
            if (content != null) {
                // In input mode, content is the field the user types into: the input type is
                // applied only if it is an EditText, and mContent becomes its hint rather than its
                // text.
                if (mInput) {
                    if (content instanceof EditText) {
                        setInputType((EditText) content);
                    }
                    // setContent("Name") with no setHint shows "Name" as the hint. setHint("")
                    // blocks that fallback, since an empty hint is not null, and leaves the
                    // layout's hint in place.
                    String hint = mHint != null ? mHint : mContent;
                    if (!TextUtils.isEmpty(hint)) {
                        content.setHint(hint);
                    }
                } else {
                    content.setText(mContent);
                }
            }
            TextView btnConfirm = dialog.findViewById(R.id.btn_confirm);
            if (btnConfirm != null) {
                if (!TextUtils.isEmpty(mConfrimString)) {
                    btnConfirm.setText(mConfrimString);
                }
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only input dialogs pass the typed text; a plain confirm dialog passes
                        // null.
                        String text = null;
                        if (mInput && content != null) {
                            text = content.getText().toString();
                        }
                        // Dismissed before the callback, so the callback receives a dialog that is
                        // already closed.
                        dialog.dismiss();
                        if (mClickCallback != null) {
                            mClickCallback.onConfirmClick(dialog, text);
                        }
                    }
                });
            }
            TextView btnCancel = dialog.findViewById(R.id.btn_cancel);
            if (btnCancel != null) {
                // Only GONE hides the cancel button; an empty text keeps the layout's label.
                if (GONE.equals(mCancelString)) {
                    btnCancel.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(mCancelString)) {
                    btnCancel.setText(mCancelString);
                }
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // A plain SimpleCallback hears nothing on cancel, and closing by back or
                        // an outside tap calls neither method.
                        if (mClickCallback instanceof SimpleCallback2) {
                            ((SimpleCallback2) mClickCallback).onCancelClick();
                        }
                    }
                });
            }
            return dialog;
        }

        private void setInputType(EditText editText) {
            switch (mInputType) {
                case INPUT_TYPE_NUMBER:
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case INPUT_TYPE_NUMBER_PASSWORD:
                    // The password variations mask the typed characters, and the number class
                    // keeps the digit keyboard.
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    break;
                case INPUT_TYPE_TEXT_PASSWORD:
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    break;
                default:
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
            }
            // A length of 0 or less sets no filter; length 6 allows at most 6 characters.
            // setFilters replaces any filters the layout declared.
            if (mLength > 0) {
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mLength)});
            }
        }
    }

    public interface SimpleCallback {
        /**
         * content is the typed text for input dialogs and null otherwise.
         */
        void onConfirmClick(Dialog dialog, String content);
    }

    public interface SimpleCallback2 extends SimpleCallback {
        void onCancelClick();
    }

    public interface StringArrayDialogCallback {
        /**
         * tag is the string resource id of the clicked entry.
         */
        void onItemClick(String text, int tag);
    }
}
