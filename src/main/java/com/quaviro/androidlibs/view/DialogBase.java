/*
 * Base class for the library's dialogs. It resolves a theme and a layout by resource name,
 * inflates the layout into _view and adds it as the content view, sized according to screen
 * orientation. Subclasses then find their widgets inside _view.
 */
package com.quaviro.androidlibs.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.quaviro.androidlibs.ResUtil;
import com.quaviro.androidlibs.SimpleWidgets;
import com.quaviro.sdk.common.ScreenUtils;

public  class DialogBase extends Dialog {
    /**
     * Kept so subclasses can resolve view ids by name through ResUtil.
     */
    protected Context _context;
    protected View _view;
    public DialogBase(Context context,String resName,String layoutName) {
        super(context, ResUtil.getStyleId(context,resName));
        int alertLayout = ResUtil.getLayoutId(context,layoutName);
        _context = context;
        LayoutInflater layoutInflater = this.getLayoutInflater();
        // Inflated with no parent, so the layout root's own layout_ attributes are ignored, and
        // the params given to addContentView apply instead.
        _view = layoutInflater.inflate(alertLayout, null);
        // In landscape, the content is 70% of the screen width (2400 px gives 1680 px) and the
        // window wraps it. In portrait, both fill the width. Height always wraps the content.
        if (ScreenUtils.isLandscape()) {
            ViewGroup.LayoutParams cv = new ViewGroup.LayoutParams((int) (ScreenUtils.getScreenWidth() * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);

            addContentView(_view, cv);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
        }else{

            ViewGroup.LayoutParams cv = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addContentView(_view, cv);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.FILL_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
        }
    }
    public void showClose() {
    }
    /**
     * Delegates to the shared SimpleWidgets instance.
     */
    public void toast(String msg) {
        SimpleWidgets.getInstance().toast(msg);
    }
}
