/*
 * Builds an alert dialog on the alert_dialog layout through a Builder. The Builder creates the
 * dialog in its constructor. Each setter then finds a widget in the inflated _view by resource
 * name through ResUtil and fills it, so setters change the dialog directly and create only hands
 * it back. The cancel button starts hidden and appears only after setNegativeButton with non-empty
 * text. A touch outside never closes the dialog.
 */
package com.quaviro.androidlibs.view;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaviro.androidlibs.ResUtil;

public class BingoAlertDialog extends DialogBase {

    /**
     * Private, so instances come only from Builder. resName names the theme style, and layoutName
     * names the layout.
     */
    private BingoAlertDialog(Context context,String resName,String layoutName) {

        super(context,resName,layoutName);
        setCanceledOnTouchOutside(false);
    }

    public static class Builder {
        Context context;
        private BingoAlertDialog alertDialog;

        public Builder(Context context) {
            this.context = context;
            // Uses the theme named Bingo.Dialog by default.
            alertDialog = new BingoAlertDialog(context,"Bingo.Dialog","alert_dialog");
            // findViewById returns null if the layout lacks this id, which would make the next
            // line throw NullPointerException.
            Button btn_cancel = alertDialog._view.findViewById(ResUtil.getId(context, "btn_cancel"));
            // 隐藏掉取消按钮,只会显示一个按钮
            btn_cancel.setVisibility(View.GONE);
        }

        public Builder(Context context,String resName) {
            this.context = context;
            alertDialog = new BingoAlertDialog(context,resName,"alert_dialog");
            Button btn_cancel = alertDialog._view.findViewById(ResUtil.getId(context, "btn_cancel"));
            // 隐藏掉取消按钮,只会显示一个按钮
            btn_cancel.setVisibility(View.GONE);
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
            msg.setText(message);
            return this;
        }

        public Builder setMessage(int messageId) {
            TextView msg = alertDialog._view.findViewById(ResUtil.getId(this.context, "alertContent"));
            msg.setText(messageId);
            return this;
        }

        /**
         * Empty text hides the button, logs an error and keeps any earlier listener, while null
         * text throws at length(). On click, the dialog is dismissed first and then the listener
         * runs with a null DialogInterface and BUTTON_POSITIVE, so listeners must not use that
         * dialog argument.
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
         * Mirrors setPositiveButton for the cancel button and reports BUTTON_NEGATIVE. Without
         * this call, the button hidden in the constructor stays gone.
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
         * Appends to alertContentLayout after whatever it already holds, so two calls add both
         * views. A view that already has a parent makes addView throw IllegalStateException.
         */
        public Builder setView(View view) {
            LinearLayout layout = alertDialog._view.findViewById(ResUtil.getId(this.context, "alertContentLayout"));
            layout.addView(view);
            return this;
        }

        /**
         * Returns the same instance on every call, and the caller must show it. Setters used after
         * create still change the dialog already returned.
         */
        public BingoAlertDialog create() {
            return alertDialog;
        }
    }
}
