/*
 * Shows modal dialogs, a toast and the clipboard text for one Activity that the caller hands over
 * through init. Each dialog method reads that activity, queues its work with runOnUiThread inside
 * a SafeRunnable, builds the dialog, sets FLAG_FULLSCREEN on its window and shows it. User choices
 * come back through Callback objects as small result classes. Every button handler runs the
 * callback first, then posts PlatformUtils.hideVirtualButton to run one second later. The
 * singleton keeps the activity and, between showRealName and hideRealName, one cached real-name
 * dialog, so init must come before any other call.
 */
package com.quaviro.androidlibs;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.WindowManager;
import android.widget.EditText;

import com.quaviro.androidlibs.view.BingoAlertDialog;
import com.quaviro.androidlibs.view.BingoUpdateDialog;
import com.quaviro.androidlibs.view.PrivacyDialog;
import com.quaviro.androidlibs.view.RealNameDialog;
import com.quaviro.sdk.common.ClipboardUtils;
import com.quaviro.sdk.common.ToastUtils;

public class SimpleWidgets
{
    /**
     * Created lazily by the first getInstance call; every caller then shares this one object, its
     * activity and its cached dialog.
     */
    private static SimpleWidgets Ins;
    public static String TAG = "SimpleWidgets";
    /**
     * Set only by init and read at the start of every public method, toast included; until init
     * runs it is null and the dialog methods fail when they call runOnUiThread on it.
     */
    protected Activity mAct;
    /**
     * Non-null from the first showRealName until hideRealName clears it; null means the next
     * showRealName builds a new dialog.
     */
    private RealNameDialog realNameDialog = null;

    public static SimpleWidgets getInstance() {
        if(Ins == null)
            Ins = new SimpleWidgets();
        return Ins;
    }

    /**
     * Replaces the activity used by later calls only. A real-name dialog that is already cached
     * stays bound to the activity it was built with until hideRealName drops it.
     */
    public void init(Activity ctx) { mAct = ctx; }

    /**
     * Reuses the cached dialog, so param and callback take effect only on the call that creates
     * it. For example, if showRealName(A, cb1) is followed by showRealName(B, cb2) with no hide in
     * between, the same dialog is shown again with A and cb1. To apply new values, call
     * hideRealName first.
     */
    public void showRealName(final RealNameDialog.showRealNameDialogParams param, final Callback.One<RealNameDialog.showRealNameResult> callback) {
        // Copied into a local so the queued runnable uses the activity current at call time, even
        // if init swaps it before the runnable runs.
        Activity activity = mAct;
        activity.runOnUiThread(new SafeRunnable(activity) {
            @Override
            public void safeRun()
            {
                if (realNameDialog == null) {
                    realNameDialog = new RealNameDialog(activity, callback);
                    realNameDialog.setParams(param);
                    // Passing FLAG_FULLSCREEN as both flags and mask sets only that bit, keeping
                    // the status bar hidden while the dialog is up. Every dialog here applies it
                    // before show.
                    realNameDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                realNameDialog.show();
            }

        });
    }

    /**
     * Dismisses and forgets the cached dialog on the UI thread; with none cached it does nothing.
     */
    public void hideRealName() {
        Activity activity = mAct;
        activity.runOnUiThread(new SafeRunnable(activity) {
            @Override
            public void safeRun()
            {
                if (realNameDialog != null) {
                    realNameDialog.dismiss();
                    // Clearing the field makes the next showRealName build a fresh dialog with its
                    // own params and callback instead of re-showing this dismissed one.
                    realNameDialog = null;
                }
            }
        });
    }

    /**
     * Builds a new update dialog on every call, with no caching, so repeated calls stack separate
     * dialogs. When the callback runs is up to BingoUpdateDialog.
     */
    public void showUpdate(final BingoUpdateDialog.showUpdateDialogParams param, final Callback.Zero callback) {
        Activity activity = mAct;
        activity.runOnUiThread(new SafeRunnable(activity) {
            @Override
            public void safeRun()
            {
                BingoUpdateDialog updateDialog = new BingoUpdateDialog(activity, callback);
                updateDialog.setUpdateParams(param);
                updateDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                updateDialog.show();
            }
        });
    }

    /**
     * Same as the overload above, but the dialog is built without a callback.
     */
    public void showUpdate(final BingoUpdateDialog.showUpdateDialogParams param) {
        Activity activity = mAct;
        activity.runOnUiThread(new SafeRunnable(activity) {
            @Override
            public void safeRun()
            {
                BingoUpdateDialog updateDialog = new BingoUpdateDialog(activity);
                updateDialog.setUpdateParams(param);
                updateDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                updateDialog.show();
            }
        });
    }

    /**
     * A null title or okLabel falls back to the bingo_tips or bingo_ok string resource, while
     * content is passed as given. With setCancelable(false), back presses and outside taps do not
     * close it, so the single button is the only way out.
     */
    public void showAlert(final SimpleWidgets.ShowAlertDialogParams params, final Callback.Zero callback) {
        Activity activity = mAct;
         activity.runOnUiThread(new SafeRunnable(activity) {
             @Override
             public void safeRun() {
                 final BingoAlertDialog dialog = new BingoAlertDialog.Builder(activity, "Bingo.Dialog")
                         .setTitle( params.title == null ? activity.getText(R.string.bingo_tips) : params.title)
                         .setMessage( params.content )
                         .setCancelable(false)
                         .setPositiveButton( params.okLabel == null ? activity.getText(R.string.bingo_ok) : params.okLabel , new DialogInterface.OnClickListener() {
                             public void onClick(DialogInterface dialog, int which) {
                                 callback.execute();
                                 // A Handler made with no arguments binds to the looper of the
                                 // current thread. That is the UI thread here, so
                                 // hideVirtualButton also runs there, 1000 ms after the callback
                                 // returns.
                                 final Handler handler = new Handler();
                                 final Runnable runnable = new Runnable() {
                                     @Override
                                     public void run() {
                                         PlatformUtils.getInstance().hideVirtualButton();
                                     }
                                 };
                                 handler.postDelayed(runnable, 1000L);
                             }
                         })
                         .create();
                 dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                 dialog.show();
             }
         });
    }

    /**
     * Reports which button was pressed: the negative button passes ShowConfirmResult(false) and
     * the positive one passes ShowConfirmResult(true). Null labels fall back to bingo_cancel,
     * bingo_ok and bingo_tips.
     */
    public void showConfirm(final SimpleWidgets.ShowConfirmDialogParams params, final Callback.One<ShowConfirmResult> callback) {
        Activity activity = mAct;
        activity.runOnUiThread(new SafeRunnable(activity) {
            @Override
            public void safeRun() {
                final BingoAlertDialog dialog = new BingoAlertDialog.Builder(activity, "Bingo.Dialog")
                        .setTitle( params.title == null ? activity.getText(R.string.bingo_tips) : params.title)
                        .setMessage( params.content )
                        .setCancelable(false)
                        .setNegativeButton( params.cancelLabel == null ? activity.getText(R.string.bingo_cancel) : params.cancelLabel  , new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                    // The callback runs before the delayed hideVirtualButton is
                                    // posted, so it sees the state before that call.
                                    callback.execute(new ShowConfirmResult(false));
                                final Handler handler = new Handler();
                                final Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PlatformUtils.getInstance().hideVirtualButton();
                                    }
                                };
                                handler.postDelayed(runnable, 1000L);
                            }
                        })
                        .setPositiveButton( params.okLabel == null ? activity.getText(R.string.bingo_ok) : params.okLabel , new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                callback.execute(new ShowConfirmResult(true));
                                final Handler handler = new Handler();
                                final Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PlatformUtils.getInstance().hideVirtualButton();
                                    }
                                };
                                handler.postDelayed(runnable, 1000L);
                            }
                        })
                        .create();
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.show();
            }
        });
    }

    /**
     * Puts an EditText prefilled with defaultValue into the dialog, and both buttons return
     * whatever the field holds at click time. For example, with defaultValue "abc" edited to
     * "abcd", Cancel gives text "abcd" with isOk false and OK gives "abcd" with isOk true.
     */
    public void showPrompt(final SimpleWidgets.ShowPromptDialogParams params, final Callback.One<ShowPromptResult> callback) {
        Activity activity = mAct;
        activity.runOnUiThread(new SafeRunnable(activity) {
            @Override
            public void safeRun() {
                // Built before the dialog so that both click handlers can capture it and read its
                // text later.
                final EditText input = new EditText(activity);
                input.setText(params.defaultValue);
                final BingoAlertDialog dialog = new BingoAlertDialog.Builder(activity, "Bingo.Dialog")
                        .setTitle( params.title == null ? activity.getText(R.string.bingo_tips) : params.title)
                        .setMessage( params.content )
                        .setCancelable(false)
                        .setView(input)
                        .setNegativeButton( params.cancelLabel == null ? activity.getText(R.string.bingo_cancel) : params.cancelLabel , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Reads the text when the button is pressed, not when the dialog
                                // is built, so edits made while the dialog is open are included.
                                callback.execute(new ShowPromptResult(input.getText().toString(), false));
                                final Handler handler = new Handler();
                                final Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PlatformUtils.getInstance().hideVirtualButton();
                                    }
                                };
                                handler.postDelayed(runnable, 1000L);
                            }
                        })
                        .setPositiveButton( params.okLabel == null ? activity.getText(R.string.bingo_ok) : params.okLabel , new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                callback.execute(new ShowPromptResult(input.getText().toString(), true));
                                final Handler handler = new Handler();
                                final Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PlatformUtils.getInstance().hideVirtualButton();
                                    }
                                };
                                handler.postDelayed(runnable, 1000L);
                            }
                        })
                        .create();
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.show();
            }
        });
    }

    /**
     * Works like showConfirm but through PrivacyDialog, with content given as a
     * SpannableStringBuilder. The choice comes back as ShowPrivacyResult, false for the negative
     * button and true for the positive one.
     */
    public void showPrivacy(final SimpleWidgets.ShowPrivacyDialogParams params, final Callback.One<ShowPrivacyResult> callback) {
        Activity activity = mAct;
        activity.runOnUiThread(new SafeRunnable(activity) {
            @Override
            public void safeRun() {
                final PrivacyDialog dialog = new PrivacyDialog.Builder(activity, "Bingo.Dialog")
                        .setTitle( params.title == null ? activity.getText(R.string.bingo_tips) : params.title)
                        .setMessage( params.content )
                        .setCancelable(false)
                        .setNegativeButton( params.cancelLabel == null ? activity.getText(R.string.bingo_cancel) : params.cancelLabel  , new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                callback.execute(new ShowPrivacyResult(false));
                                final Handler handler = new Handler();
                                final Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PlatformUtils.getInstance().hideVirtualButton();
                                    }
                                };
                                handler.postDelayed(runnable, 1000L);
                            }
                        })
                        .setPositiveButton( params.okLabel == null ? activity.getText(R.string.bingo_ok) : params.okLabel , new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                callback.execute(new ShowPrivacyResult(true));
                                final Handler handler = new Handler();
                                final Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PlatformUtils.getInstance().hideVirtualButton();
                                    }
                                };
                                handler.postDelayed(runnable, 1000L);
                            }
                        })
                        .create();
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.show();
            }
        });
    }

    /**
     * Carries the text for showPrivacy. A null title, okLabel or cancelLabel picks the default
     * resource string, and the no-argument constructor leaves every field null.
     */
    public static class ShowPrivacyDialogParams {
        public SpannableStringBuilder content;
        public String title;
        public String okLabel;
        public String cancelLabel;
        public String userProtocolUrl;
        public String privacyPolicyUrl;

        public ShowPrivacyDialogParams() {}

        public ShowPrivacyDialogParams(String userProtocolUrl, String privacyPolicyUrl, SpannableStringBuilder content, String title, String okLabel, String cancelLabel) {
            this.content = content;
            this.title = title;
            this.okLabel = okLabel;
            this.cancelLabel = cancelLabel;
            this.userProtocolUrl = userProtocolUrl;
            this.privacyPolicyUrl = privacyPolicyUrl;
        }
    }

    /**
     * Carries the text for showAlert. Constructors that take fewer arguments leave title and
     * okLabel null, which makes showAlert use the resource defaults.
     */
    public static class ShowAlertDialogParams {
      public String content;
      public String title;
      public String okLabel;

      public ShowAlertDialogParams() {
      }

      public ShowAlertDialogParams(String content, String title, String okLabel) {
        this.content = content;
        this.title = title;
        this.okLabel = okLabel;
      }

      public ShowAlertDialogParams(String content) {
        this.content = content;
      }

      public ShowAlertDialogParams(String content, String title) {
        this.content = content;
        this.title = title;
      }
    }

    /**
     * Passed to the showPrivacy callback; isOk is true only when the positive button was pressed.
     */
    public static class ShowPrivacyResult {
      public boolean isOk;

      public ShowPrivacyResult(boolean isOk) {
        this.isOk = isOk;
      }
    }

    /**
     * Carries the text for showConfirm. Fields that a constructor does not set stay null, and
     * showConfirm then uses the resource defaults for title and both labels.
     */
    public static class ShowConfirmDialogParams {
      public String content;
      public String title;
      public String okLabel;
      public String cancelLabel;

      public ShowConfirmDialogParams() {
      }

      public ShowConfirmDialogParams(String content, String title, String okLabel, String cancelLabel) {
        this.content = content;
        this.title = title;
        this.okLabel = okLabel;
        this.cancelLabel = cancelLabel;
      }

      public ShowConfirmDialogParams(String content) {
        this.content = content;
      }

      public ShowConfirmDialogParams(String content, String title) {
        this.content = content;
        this.title = title;
      }
    }

    /**
     * Passed to the showConfirm callback; isOk is true only for the positive button.
     */
    public static class ShowConfirmResult {
      public boolean isOk;

      public ShowConfirmResult(boolean isOk) {
        this.isOk = isOk;
      }
    }

    /**
     * Carries the text for showPrompt. The one-argument constructor sets defaultValue to "", while
     * the no-argument constructor leaves it null, and either value goes straight to
     * EditText.setText.
     */
    public static class ShowPromptDialogParams {
        public String content;
        public String defaultValue;
        public String title;
        public String okLabel;
        public String cancelLabel;

        public ShowPromptDialogParams() {
        }

        public ShowPromptDialogParams(String content, String defaultValue, String title, String okLabel, String cancelLabel) {
            this.content = content;
            this.defaultValue = defaultValue;
            this.title = title;
            this.okLabel = okLabel;
            this.cancelLabel = cancelLabel;
        }

        public ShowPromptDialogParams(String content) {
            this.content = content;
            this.defaultValue = "";
        }

        public ShowPromptDialogParams(String content, String defaultValue) {
            this.content = content;
            this.defaultValue = defaultValue;
        }

        public ShowPromptDialogParams(String content, String defaultValue, String title) {
            this.content = content;
            this.defaultValue = defaultValue;
            this.title = title;
        }
    }

    /**
     * Returned by showPrompt with the edited text and the button choice, and also by
     * getClipboardData, where the one-argument constructor leaves isOk false.
     */
    public static class ShowPromptResult {
      /**
       * The "" initializer is overwritten by both constructors, so text holds whatever was passed,
       * null included.
       */
      public String text = "";
      public boolean isOk;

      public ShowPromptResult(String text) {
        this.text = text;
      }

      public ShowPromptResult(String text, boolean isOk) {
        this.text = text;
        this.isOk = isOk;
      }
    }

    /**
     * Reads the clipboard on the UI thread and hands the text back as a ShowPromptResult with isOk
     * false. The callback therefore also runs on the UI thread.
     */
    public void getClipboardData(final Callback.One<ShowPromptResult> callback) {
        Activity activity = mAct;
        activity.runOnUiThread(new SafeRunnable(activity) {
            @Override
            public void safeRun() {
                String text = ClipboardUtils.getText();
                callback.execute(new ShowPromptResult(text));
            }
        });
    }
    /**
     * Unlike the other methods, this one does not switch threads: it calls ToastUtils directly on
     * the caller's thread with the current activity.
     */
    public void toast(String message) {
        ToastUtils.show(mAct, message);
    }
}
