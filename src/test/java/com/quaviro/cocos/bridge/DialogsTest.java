package com.quaviro.cocos.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaviro.androidlibs.view.BlockDialog;
import com.quaviro.androidlibs.view.LoadingDialog;
import com.quaviro.sdk.common.RegexUtils;
import com.quaviro.sdk.common.ScreenUtils;
import com.quaviro.sdk.plugins.bingoui.view.NoRealNameInfoDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Jobs 9, 10, 11 and 22: the dialogs and overlays, and what each answers.
 */
public class DialogsTest extends AppTestBase {

    /**
     * Idles the main looper first, so a dialog the bridge posts has been created before the latest
     * one is read.
     */
    private static Dialog shown() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static View view(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    /**
     * Idles after the click, so the engine callbacks have been recorded before the test checks
     * them.
     */
    private static void click(Dialog dialog, int id) {
        view(dialog, id).performClick();
        idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) view(dialog, id)).getText().toString();
    }

    @Test
    public void alertConfirmPromptAndPrivacyAnswerTheirCallbacks() {
        // A null title and null button texts fall back to the layout's own texts, and an alert
        // shows no cancel button.
        CocosBridgeAPI.showAlert(null, "服务器维护中", null, "a1");
        Dialog alert = shown();
        assertEquals("提示", text(alert, R.id.alertTitle));
        assertEquals("确定", text(alert, R.id.btn_goto));
        assertEquals(View.GONE, view(alert, R.id.btn_cancel).getVisibility());
        click(alert, R.id.btn_goto);
        assertFalse(alert.isShowing());

        CocosBridgeAPI.showConfirm("删除", "确定删除?", "是", "否", "c1");
        // Cancel answers the confirm with false.
        click(shown(), R.id.btn_cancel);

        // The default text fills the input. OK answers with the edited text, and cancel still
        // answers with the default text, not an empty string.
        CocosBridgeAPI.showPrompt("昵称", "请输入昵称", "好", "算了", "小明", "p1");
        Dialog prompt = shown();
        // The input is the second child of the content layout, so this index depends on the layout
        // order.
        EditText input = (EditText) ((LinearLayout) view(prompt, R.id.alertContentLayout)).getChildAt(1);
        assertEquals("小明", input.getText().toString());
        input.setText("小红");
        click(prompt, R.id.btn_goto);
        CocosBridgeAPI.showPrompt("昵称", "请输入昵称", "好", "算了", "小明", "p2");
        click(shown(), R.id.btn_cancel);

        // An empty first argument still gives two links, protocol first and privacy second, and
        // each opens its own page.
        CocosBridgeAPI.showPrivacy("", "v1");
        Dialog privacy = shown();
        Spanned content = (Spanned) ((TextView) view(privacy, R.id.alertContent)).getText();
        ClickableSpan[] links = content.getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(view(privacy, R.id.alertContent));
        assertEquals("http://127.0.0.1:8080/protocol.html", shadowOf(activity).getNextStartedActivity().getDataString());
        links[1].onClick(view(privacy, R.id.alertContent));
        assertEquals("http://127.0.0.1:8080/privacy.html", shadowOf(activity).getNextStartedActivity().getDataString());
        // The privacy OK button answers through showConfirmCallback with true, just as a confirm
        // would.
        click(privacy, R.id.btn_goto);

        // Opening the links sent nothing to the engine. Only the five button answers appear, in
        // order.
        assertEquals(Arrays.asList("showAlertCallback(a1)", "showConfirmCallback(c1, false)",
                "showPromptCallback(p1, true, 小红)", "showPromptCallback(p2, false, 小明)", "showConfirmCallback(v1, true)"), engine());
    }

    @Test
    public void realNameChecksNameAndIdNumberAndHides() {
        // Every commit answers, even when a check fails. The answer holds the typed values and an
        // errorCode: -1 for a bad name, -2 for a bad ID number, 0 when both pass. Exit answers -3
        // with empty fields but leaves the dialog open. Only hideRealName closes it.
        CocosBridgeAPI.showRealName("{\"userId\":\"u1\"}", "r1");
        Dialog dialog = shown();
        EditText name = (EditText) view(dialog, R.id.user_name);
        EditText id = (EditText) view(dialog, R.id.idcode);

        name.setText("Tom");
        id.setText("11010519491231002X");
        click(dialog, R.id.btn_commit);
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        name.setText("张三");
        id.setText("110105194912310");
        click(dialog, R.id.btn_commit);
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        id.setText("11010519491231002X");
        click(dialog, R.id.btn_commit);
        click(dialog, R.id.btn_exit);
        assertTrue(dialog.isShowing());

        CocosBridgeAPI.hideRealName();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList(
                "showRealNameCallback(r1, {\"errorCode\":-1,\"idCode\":\"11010519491231002X\",\"realName\":\"Tom\"})",
                "showRealNameCallback(r1, {\"errorCode\":-2,\"idCode\":\"110105194912310\",\"realName\":\"张三\"})",
                "showRealNameCallback(r1, {\"errorCode\":0,\"idCode\":\"11010519491231002X\",\"realName\":\"张三\"})",
                "showRealNameCallback(r1, {\"errorCode\":-3,\"idCode\":\"\",\"realName\":\"\"})"), engine());
    }

    @Test
    public void idNumberAndNameRules() {
        // An 18-character number passes, and the last character may be an upper- or lower-case X.
        // A month of 13, a day of 32, an area starting with 0 or a letter before the end all fail.
        assertTrue(RegexUtils.isIdCard("110105194912310021"));
        assertTrue(RegexUtils.isIdCard("11010519491231002x"));
        assertFalse("month 13", RegexUtils.isIdCard("110105194913310021"));
        assertFalse("day 32", RegexUtils.isIdCard("110105194912320021"));
        assertFalse("area starts with 0", RegexUtils.isIdCard("010105194912310021"));
        assertFalse("letter inside", RegexUtils.isIdCard("11010519491231A021"));
        assertTrue(RegexUtils.isChinese("欧阳娜娜"));
        // A digit in the name fails, and so does an empty string.
        assertFalse(RegexUtils.isChinese("张3"));
        assertFalse(RegexUtils.isChinese(""));
    }

    @Test
    public void forcedUpdateHasNoCancelAndOpensTheUrl() {
        // With is_update set to 1 there is no cancel button. OK opens apk_url but keeps the dialog
        // open, and nothing is sent to the engine.
        CocosBridgeAPI.showUpdate("{\"is_update\":1,\"title\":\"新版本\",\"content\":\"修复问题\","
                + "\"apk_url\":\"http://127.0.0.1:8080/bingo.apk\"}", "u1");
        Dialog dialog = shown();
        assertEquals("新版本", text(dialog, R.id.alertTitle));
        assertEquals("修复问题", text(dialog, R.id.alertContent));
        assertEquals(View.GONE, view(dialog, R.id.btn_cancel).getVisibility());
        click(dialog, R.id.btn_goto);
        assertEquals("http://127.0.0.1:8080/bingo.apk", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(dialog.isShowing());
        assertTrue(engine().isEmpty());
    }

    @Test
    public void optionalUpdateCancelsKeepsLayoutTextAndOpensTheStore() {
        // An empty title keeps the layout's own title.
        CocosBridgeAPI.showUpdate("{\"is_update\":0,\"title\":\"\",\"content\":\"\",\"apk_url\":\"market://details\"}", "u2");
        Dialog dialog = shown();
        assertEquals("发现新版本", text(dialog, R.id.alertTitle));
        // The market URL is opened with this app's package id added. The store app is registered
        // so that this intent resolves.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.quaviro.cocos.bridge"));
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "store";
        storeApp.activityInfo.name = "store.Details";
        storeApp.activityInfo.applicationInfo = new ApplicationInfo();
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, storeApp);
        click(dialog, R.id.btn_goto);
        assertEquals(store.getData(), shadowOf(activity).getNextStartedActivity().getData());

        click(dialog, R.id.btn_cancel);
        assertFalse(dialog.isShowing());
        // Empty data answers at once, before any dialog is shown. Data with no is_update gives a
        // dialog that can be cancelled.
        CocosBridgeAPI.showUpdate("", "u3");
        CocosBridgeAPI.showUpdate("{\"title\":\"\",\"content\":\"\",\"apk_url\":\"market://details\"}", "u4");
        click(shown(), R.id.btn_cancel);
        assertEquals(Arrays.asList("showUpdateCallback(u2)", "showUpdateCallback(u3)", "showUpdateCallback(u4)"), engine());
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void landscapeDialogsTakeSevenTenthsOfTheScreen() {
        // In landscape the window stays wrap_content, and the content root gets 70% of the screen
        // width, truncated. For example, 640 gives 448.
        assertTrue(ScreenUtils.isLandscape());
        LoadingDialog.showLoading(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, dialog.getWindow().getAttributes().width);
        View content = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals((int) (ScreenUtils.getScreenWidth() * 0.7), content.getLayoutParams().width);
    }

    @Test
    public void loadingOverlaysShowAndHideByKey() {
        // Each show returns a key. Hiding with an unknown key does nothing, and LoadingDialog's
        // key leaves the BlockDialog showing.
        int loading = LoadingDialog.showLoading(activity);
        Dialog loadingDialog = ShadowDialog.getLatestDialog();
        int block = BlockDialog.showLoading(activity);
        Dialog blockDialog = ShadowDialog.getLatestDialog();
        assertTrue(loadingDialog.isShowing() && blockDialog.isShowing());
        LoadingDialog.hideLoading(block + 100);
        LoadingDialog.hideLoading(loading);
        assertFalse(loadingDialog.isShowing());
        assertTrue(blockDialog.isShowing());
        BlockDialog.hideLoading(block);
        assertFalse(blockDialog.isShowing());

        int[] called = {0};
        // An array lets the lambda count the calls. The button runs the callback once and then
        // dismisses the dialog.
        NoRealNameInfoDialog info = new NoRealNameInfoDialog(activity, () -> called[0]++);
        info.setParams(new NoRealNameInfoDialog.showNoRealNameDialogParams("请先实名", "提示"));
        info.show();
        assertEquals("请先实名", text(info, R.id.textView));
        click(info, R.id.btn_goto);
        assertEquals(1, called[0]);
        assertFalse(info.isShowing());
    }
}
