package com.quaviro.androidlibs.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quaviro.androidlibs.NativeInfo;
import com.quaviro.androidlibs.PlatformUtils;
import com.quaviro.androidlibs.ResUtil;

public class BingoUpdateDialog extends DialogBase {


    public BingoUpdateDialog(Context context) {
        super(context, "Bingo.Dialog","update_dialog");
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
    /**
     * The callback runs only from the cancel button, which appears only when params.force is
     * false.
     */
    public BingoUpdateDialog(Context context,com.quaviro.androidlibs.Callback.Zero callback) {
        super(context, "Bingo.Dialog","update_dialog");
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.callback = callback;
    }

    /**
     * Null until setUpdateParams runs. gotoUpdate reads url from it.
     */
    showUpdateDialogParams params;

    com.quaviro.androidlibs.Callback.Zero callback = null;


    public static class showUpdateDialogParams{
        public String content;
        public String title;
        public String url;
        /**
         * Defaults to true, so params built with the no-argument or three-argument constructor
         * give a forced update with no cancel button.
         */
        public boolean force = true;
        public showUpdateDialogParams(){

        }
        public showUpdateDialogParams(String content,String title,String url){
            this.content = content;
            this.title = title;
            this.url = url;
        }
        public showUpdateDialogParams(String content,String title,String url,boolean force){
            this.content = content;
            this.title = title;
            this.url = url;
            this.force = force;
        }
    }
    public void setUpdateParams(showUpdateDialogParams params){
        this.params = params;
        // An empty title or content keeps the layout's own text, and a null one throws
        // NullPointerException.
        if (this.params.title.length()>0) {
            TextView title = _view.findViewById(ResUtil.getId(_context, "alertTitle"));
            title.setText(params.title);
        }
        if (this.params.content.length()>0) {
            TextView msg = _view.findViewById(ResUtil.getId(_context, "alertContent"));
            msg.setText(params.content);
        }

        {
            // The update button never dismisses the dialog, so it is still showing when the user
            // comes back from the store or browser.
            Button btn_goto = _view.findViewById(ResUtil.getId(_context, "btn_goto"));
            btn_goto.setVisibility(View.VISIBLE);
            btn_goto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoUpdate();
                }
            });
        }
        {

            Button btn_cancel = _view.findViewById(ResUtil.getId(_context, "btn_cancel"));
            if (this.params.force) {
                // 强制更新，隐藏取消按钮，让用户无法关闭更新弹窗
                btn_cancel.setVisibility(View.GONE);
            } else {
                btn_cancel.setVisibility(View.VISIBLE);
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelClick();
                    }
                });
            }
        }
    }

    /**
     * dismiss runs even when the callback throws, and the exception is printed.
     */
    private void cancelClick() {
        try {
            if (this.callback != null) {
                this.callback.execute();
            }
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            dismiss();
        }

    }

    private void gotoUpdate() {

        if (params.url.startsWith("market://")) {
            try  {
                Uri uri = Uri.parse("market://details?id=" + NativeInfo.getInstance().getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // resolveActivity returns null when no installed app can handle the intent. The
                // same intent is then retried with the web store address, and if nothing handles
                // that either, the click does nothing.
                if (intent.resolveActivity(NativeInfo.getInstance().getPackageManager()) != null) {
                    _context.startActivity(intent);
                } else {
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + NativeInfo.getInstance().getPackageName()));
                    if (intent.resolveActivity(NativeInfo.getInstance().getPackageManager()) != null) {
                        _context.startActivity(intent);
                    }
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return;
        }
        PlatformUtils.getInstance().openURL(params.url);

    }
}
