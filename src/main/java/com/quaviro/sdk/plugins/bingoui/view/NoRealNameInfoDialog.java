/*
 * Shows a modal dialog built from the "norealname_info_dialog" layout, with optional body text,
 * and runs the given callback when its button is pressed. The constructor passes the style and
 * layout names to DialogBase. setParams must be called before showing, since only it wires the
 * button and fills the text.
 */
package com.quaviro.sdk.plugins.bingoui.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quaviro.androidlibs.ResUtil;
import com.quaviro.androidlibs.view.DialogBase;

public class NoRealNameInfoDialog extends DialogBase {
    com.quaviro.androidlibs.Callback.Zero callback = null;

    showNoRealNameDialogParams params;
    public static class showNoRealNameDialogParams {
        public String content;
        public String title;

        public showNoRealNameDialogParams(String _content, String _title){
            content = _content;
            title = _title;
        }
    }

    public NoRealNameInfoDialog(Context context, com.quaviro.androidlibs.Callback.Zero callback) {
        super(context, "Bingo.Dialog", "norealname_info_dialog");
        // Outside taps and the back key cannot close it, so pressing the button is the expected
        // way to close it.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.callback = callback;
    }

    public void setParams(showNoRealNameDialogParams _params) {
        params = _params;
        Button cancel = _view.findViewById(ResUtil.getId(_context, "btn_goto"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelClick();
            }
        });
        // An empty content string leaves the layout's default text in place.
        if(params.content.length() > 0){
            TextView contentView = _view.findViewById(ResUtil.getId(_context, "textView"));
            contentView.setText(params.content);
        }
    }
    /**
     * The callback runs before dismiss. If it throws, the exception is printed and the dialog
     * still closes.
     */
    private void cancelClick() {
        try {
            if (null != callback) {
                callback.execute();
            }
            dismiss();
        }catch(Exception e) {
            e.printStackTrace();
            dismiss();
        }
    }
}
