/*
 * Builds a privacy prompt on the privacy_dialog layout through a Builder that creates the dialog
 * up front and fills widgets found by resource name via ResUtil. Unlike the alert builder, it
 * leaves the cancel button as the layout defines it and makes links in the message tappable.
 * create returns the already-filled dialog, and a touch outside never closes it.
 */
package com.quaviro.androidlibs.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaviro.androidlibs.ResUtil;

public class PrivacyDialog extends DialogBase {

    /**
     * Private, so instances come only from Builder. themeResName names the style resource.
     */
    private PrivacyDialog(Context context,String themeResName,String layoutName) {

        super(context,themeResName,layoutName);
        setCanceledOnTouchOutside(false);
    }

    public static class Builder {
        Context context;
        private PrivacyDialog alertDialog;

        public Builder(Context context) {
            this.context = context;
            // The cancel button is not hidden here, so its starting visibility comes from
            // privacy_dialog itself.
            alertDialog = new PrivacyDialog(context,"Bingo.Dialog","privacy_dialog");
        }

        public Builder(Context context,String themeResName) {
            this.context = context;
            alertDialog = new PrivacyDialog(context,themeResName,"privacy_dialog");
        }

        public Builder setCancelable(boolean cancelable) {
            return this;
        }

        /**
         * titleId is a string resource id, resolved by TextView.setText(int).
         */
        public Builder setTitle(int titleId) {
            TextView title = alertDialog._view.findViewById(ResUtil.getId(this.context, "alertTitle"));
            title.setText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            TextView title_view = alertDialog._view.findViewById(ResUtil.getId(this.context, "alertTitle"));
            title_view.setText(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            TextView msg = alertDialog._view.findViewById(ResUtil.getId(this.context, "alertContent"));
            // LinkMovementMethod makes ClickableSpan links in the text respond to taps. A plain
            // String carries no spans, so it needs Spanned text to show links.
            msg.setMovementMethod(LinkMovementMethod.getInstance());
            msg.setText(message);
            return this;
        }

        public Builder setMessage(int messageId) {
            TextView msg = alertDialog._view.findViewById(ResUtil.getId(this.context, "alertContent"));
            // Same link handling as the CharSequence overload, with the text loaded from a string
            // resource.
            msg.setMovementMethod(LinkMovementMethod.getInstance());
            msg.setText(messageId);
            return this;
        }

        /**
         * Empty text hides the button, logs an error and keeps any earlier listener, while null
         * text throws at length(). On click, the dialog is dismissed first and then the listener
         * gets a null DialogInterface with BUTTON_POSITIVE.
         */
        public Builder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            Button btn_goto = alertDialog._view.findViewById(ResUtil.getId(this.context, "btn_goto"));
            if (text.length() == 0) {
                btn_goto.setVisibility(View.GONE);
                Log.e("show alert ： ", "确认按钮文字为空");
                return this;
            }
            btn_goto.setVisibility(View.VISIBLE);
            btn_goto.setText(text);
            btn_goto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    listener.onClick(null, DialogInterface.BUTTON_POSITIVE);
                }
            });
            return this;
        }

        /**
         * Mirrors setPositiveButton for the cancel button and reports BUTTON_NEGATIVE. Empty text
         * hides the button even if the layout shows it.
         */
        public Builder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            Button btn_cancel = alertDialog._view.findViewById(ResUtil.getId(this.context, "btn_cancel"));
            if (text.length() == 0) {
                btn_cancel.setVisibility(View.GONE);
                Log.e("show alert ： ", "取消按钮文字为空");
                return this;
            }
            btn_cancel.setVisibility(View.VISIBLE);
            btn_cancel.setText(text);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    listener.onClick(null, DialogInterface.BUTTON_NEGATIVE);
                }
            });
            return this;
        }

        /**
         * Appends to alertContentLayout after its current children. A view that already has a
         * parent makes addView throw IllegalStateException.
         */
        public Builder setView(View view) {
            LinearLayout layout = alertDialog._view.findViewById(ResUtil.getId(this.context, "alertContentLayout"));
            layout.addView(view);
            return this;
        }

        /**
         * Returns the same instance on every call, and the caller must show it. Setters used
         * afterward still change that dialog.
         */
        public PrivacyDialog create() {
            return alertDialog;
        }
    }
}
