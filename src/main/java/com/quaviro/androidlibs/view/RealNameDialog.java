/*
 * Shows a dialog that cannot be cancelled, in which the user types a real name and an 18-character
 * ID number, and reports each button press to one callback as a showRealNameResult. The
 * constructor stores the callback. setParams stores the parameters, finds the two input fields and
 * wires the exit and commit buttons, so it must run before the buttons do anything. The dialog is
 * never dismissed here, so the callback decides what happens next.
 */
package com.quaviro.androidlibs.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quaviro.androidlibs.ResUtil;
import com.quaviro.sdk.common.RegexUtils;
import com.quaviro.sdklibs.utils.PluginHelper;

public class RealNameDialog extends DialogBase {
    public static class CheckInfo{
        public String userId;
    };

    /**
     * Built from a JSON string. If PluginHelper cannot turn it into a CheckInfo, the error is
     * logged and userId stays null.
     */
    public static class showRealNameDialogParams {
        public String userId;

        public showRealNameDialogParams(String info){
            CheckInfo checkInfo = PluginHelper.toJavaObject(info,CheckInfo.class);
            if(checkInfo == null){
                Log.e("RealNameDialog","checkInfo is null ");
                return;
            }
            userId = checkInfo.userId;
        }

    }
    public static class showRealNameResult {
        public String realName;
        public String idCode;
        /**
         * 0 for valid input, -1 for a rejected name, -2 for a rejected ID number, -3 when the user
         * pressed exit.
         */
        public int errorCode;

        public showRealNameResult(String realName, String idCode, int errorCode) {
            this.realName = realName;
            this.idCode = idCode;
            this.errorCode = errorCode;
        }
    }

    public showRealNameDialogParams params = null;

    public com.quaviro.androidlibs.Callback.One callback = null;

    public EditText userName = null;
    public EditText idCode = null;

    public RealNameDialog(Context context, com.quaviro.androidlibs.Callback.One callback) {
        super(context, "Bingo.Dialog", "realname_dialog");
        // Touching outside and the back key both leave the dialog open, so only the two buttons
        // end the flow.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.callback = callback;
    }

    public void setParams(showRealNameDialogParams e) {
        params = e;

        // _view and _context come from DialogBase; the ids are resolved by name through ResUtil.
        userName = _view.findViewById(ResUtil.getId(_context, "user_name"));
        idCode = _view.findViewById(ResUtil.getId(_context, "idcode"));

        Button btn_exit = _view.findViewById(ResUtil.getId(_context, "btn_exit"));


        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("RealNameDialog","btn_exit onClick");
                // Exit always reports empty strings with -3, whatever was typed.
                callback.execute(new showRealNameResult("", "", -3));
            }
        });
        Button btn_commit = _view.findViewById(ResUtil.getId(_context, "btn_commit"));
        btn_commit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Log.d("RealNameDialog","btn_commit onClick");
                String username = userName.getText().toString();
                String idcode = idCode.getText().toString();
                // The name is checked first: an empty or non-Chinese name gives -1 even when the
                // ID is also wrong. Failed checks still send the typed values to the callback
                // after the toast.
                if (username.compareTo("") != 0 && RegexUtils.isChinese(username)) {
                    // An ID passes only with exactly 18 characters and RegexUtils.isIdCard
                    // accepting it.
                    if (idcode.length() == 18 && RegexUtils.isIdCard(idcode)) {
                        callback.execute(new showRealNameResult(username, idcode, 0));
                    } else {
                        toast("请输入正确的身份证号码");
                        callback.execute(new showRealNameResult(username, idcode, -2));
                    }
                } else {
                    toast("请输入真实姓名");
                    callback.execute(new showRealNameResult(username, idcode, -1));
                }
            }
        });
    }
}
