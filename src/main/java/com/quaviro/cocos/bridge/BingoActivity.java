/*
 * Cocos2d-x host activity that lays a launch screen over the game and keeps it updated while
 * resources are downloaded, uncompressed and loaded. Static callbacks reach the running activity
 * through the static instance field set in onCreate. They move to the UI thread through
 * runOnUiThreadSafe, which catches and logs exceptions from the posted work. onLoadingProgress
 * parses a JSON ProgressInfo and rewrites the progress widgets for the current stage. onSetVersion
 * writes the version label, and hideLaunchingView fades the overlay out and drops it. VIEW intents
 * with data are forwarded to CocosBridgeAPI, and a back press asks for confirmation before
 * finishing.
 */
package com.quaviro.cocos.bridge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaviro.androidlibs.ResUtil;
import com.quaviro.sdk.common.module.unit.FileSize;
import com.quaviro.sdklibs.utils.PluginHelper;

import java.util.Arrays;
import java.util.Objects;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class BingoActivity extends Cocos2dxActivity {

    //资源更新阶段
    public static final int DOWNLOAD         = 0;
    /**
     * Values of ProgressInfo.status, together with DOWNLOAD; onLoadingProgress switches on them.
     */
    public static final int UNCOMPRESS       = 1;
    public static final int LOAD_RESOURCES   = 2;
    private static final String TAG = Cocos2dxActivity.class.getSimpleName();
    /**
     * The launch overlay, set in onCreate and set to null by hideLaunchingView once the fade-out
     * ends.
     */
    protected View mLaunchingView;
    /**
     * The last created activity, used by the static callbacks; each of them does nothing while it
     * is null.
     */
    public static BingoActivity instance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the static callbacks can reach this activity
        // throughout setup.
        instance = this;
        super.onCreate(savedInstanceState);

        // PluginHelper and CocosBridgeAPI both receive this activity before any launch UI exists.
        PluginHelper.initWithMainActivity(this);
        CocosBridgeAPI.initContent(this);


        System.out.println("------------------BingoActivity onCreate -------------------");
        // From API 28 the window may draw into the display cutout along the short edges, so the
        // game fills notched screens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final Window window = getWindow();
            final WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attributes);
        }

        //add launch view in bingo activity
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent. It is attached as a full-screen overlay at the end of
        // onCreate.
        mLaunchingView = inflater.inflate(R.layout.launching_view, null);
        ImageView loadingIcon = mLaunchingView.findViewById(R.id.loading_icon);
        // A linear interpolator keeps the spinning icon at a constant speed.
        Animation rotateAnimation = AnimationUtils.loadAnimation(BingoActivity.this,R.anim.rotate_anim);
        //匀速
        rotateAnimation.setInterpolator(new LinearInterpolator());
        //开始动画
        loadingIcon.startAnimation(rotateAnimation);

        final RelativeLayout loadingUpdate = this.mLaunchingView.findViewById(R.id.loadingUpdate);

        // The progress area stays hidden until the first onLoadingProgress call shows it.
        loadingUpdate.setVisibility(View.GONE);
        Button btn_fix = this.mLaunchingView.findViewById(ResUtil.getId(this, "btn_fix"));
        btn_fix.setVisibility(View.VISIBLE);
        // The fix button is visible from the start and hands control to CocosBridgeAPI's rollback
        // callback, identified by rollbackCallbackId.
        btn_fix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CocosBridgeAPI.showRollbackCallback(CocosBridgeAPI.rollbackCallbackId);
            }
        });

        // Goes through setLaunchingView so a subclass that overrides it sees the view.
        // addContentView then lays it over the game content at full size.
        this.setLaunchingView(this.mLaunchingView);
        if (mLaunchingView != null) {
            // 添加 启动画面
            addContentView(this.mLaunchingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        }

    }

    //实现 onNewIntent 方法
    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        final String action = intent.getAction();
        // Only VIEW intents that carry a URI trigger the scheme callback; the URI itself is not
        // passed on.
        if (!Intent.ACTION_VIEW.equals(action)) {
            return;
        }
        final Uri uri = intent.getData();
        if(uri != null){
            CocosBridgeAPI.onSchemeCallback();
        }
    }

    /**
     * This and onFileListDownloadCompleteCallback only log the stage reached.
     */
    public static void onCheckUpdateCallback(){
        Log.e(TAG,"检查更新完成");
    }

    public static void onFileListDownloadCompleteCallback(){
        Log.e(TAG,"资源列表下载完成");
    }

    /**
     * Static entry point. When an activity exists it posts onLoadingComplete to the UI thread
     * through runOnUiThreadSafe; otherwise the call is dropped.
     */
    public static void onLoadingCompleteCallback(){
        if(instance != null){
            instance.runOnUiThreadSafe(new Runnable() {
                @Override
                public void run() {
                    instance.onLoadingComplete();
                }
            });
        }
    }
    /**
     * Parsed from the JSON passed to onLoadingProgress. status selects the stage. progress and
     * total are byte counts while downloading and file counts while uncompressing. remainTime is
     * in seconds and goes through formatTime.
     */
    public static class ProgressInfo{
        public String downSpeed;
        public String fileName;
        public int status; // 0 下载   1 解压  2 加载资源
        public double progress;
        public double total;
        public double remainTime;
    }
    /**
     * Parsed from the JSON passed to onSetVersion; only app_version and localResVsersion are
     * displayed.
     */
    public static class CacheInfo{
        public String res_version;
        public String file_md5;
        public String localResVsersion;
        public String updateResVsersion;
        public String app_version;
    }

    public static void onLoadingProgressCallback(final String data){

        if(instance != null){
            instance.runOnUiThreadSafe(new Runnable() {
                @Override
                public void run() {
                    instance.onLoadingProgress(data);
                }
            });
        }
    }
    /**
     * The posted runnable calls onSetVersion, which posts again, so the label changes one
     * UI-thread pass later.
     */
    public static void onSetVersionCallback(final String versionInfo){
        if(instance != null){
            instance.runOnUiThreadSafe(new Runnable() {
                @Override
                public void run() {
                    instance.onSetVersion(versionInfo);
                }
            });
        }
    }
    protected void onSetVersion(final String versionInfo)
    {
        runOnUiThreadSafe(new Runnable() {
            @Override
            public void run() {
                try {
                    CacheInfo entry = PluginHelper.toJavaObject(versionInfo, CacheInfo.class);
                    if(entry == null){
                        Log.e(TAG,"onSetVersion entry is null ");
                        return;
                    }
                    TextView tv_version = mLaunchingView.findViewById(R.id.tv_version);
                    // Example: app_version 1.2.0 and localResVsersion 45 give App:v1.2.0 Res:v45.
                    // A field missing from the JSON shows as null.
                    tv_version.setText("App:v"+entry.app_version+" Res:v"+entry.localResVsersion);
                }
                catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

    }
    /**
     * Wraps work posted to the UI thread so that an exception from it is logged instead of
     * escaping. In a debuggable build the message and stack trace are also shown in an
     * AlertDialog.
     */
    public void runOnUiThreadSafe(final Runnable runnable){
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    runnable.run();
                }catch (Exception e){
                    Log.e(TAG, "runOnUiThread: ",e);
                    if((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                        AlertDialog dialog = new AlertDialog.Builder(getContext())
                                .setTitle("Error")
                                .setMessage(e.getMessage() + Arrays.toString(e.getStackTrace()))
                                .show();
                    }
                }
            }
        });
    }
    /**
     * Only replaces the field; a view that was already added stays in the layout.
     */
    protected void setLaunchingView(View launchingView) {
        mLaunchingView = launchingView;
    }
    /**
     * The default only logs; subclasses can override it to react when loading finishes.
     */
    protected void onLoadingComplete(){
        Log.e(TAG, "下载完成");
    }
    /**
     * A back press never leaves at once. The confirmation dialog is built on the Cocos2dx
     * activity: OK finishes that activity, and Cancel only closes the dialog. requireNonNull
     * throws if the dialog has no window, and runOnUiThreadSafe catches that.
     */
    @Override
    public void onBackPressed() {
        this.runOnUiThreadSafe(new Runnable() {
            @Override
            public void run() {
                AlertDialog dialog = new AlertDialog.Builder(Cocos2dxHelper.getActivity(),
                        android.R.style.Theme_Material_Light_Dialog_Alert)
                        .setTitle(R.string.exit_dialog_title)
                        .setMessage(R.string.exit_dialog_message)
                        .setPositiveButton(R.string.exit_dialog_ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                runOnUiThreadSafe(new Runnable() {
                                    @Override
                                    public void run() {
                                        Cocos2dxHelper.getActivity().finish();
                                    }
                                });
                            }
                        })
                        .setNegativeButton(R.string.exit_dialog_cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        })
                        .create();

                // follow game full screen
                Objects.requireNonNull(dialog.getWindow()).setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.show();
            }
        });
    }

    /**
     * Does nothing once mLaunchingView is null. Otherwise the alpha animates to 0 over 250 ms, and
     * a Handler created on the UI thread then hides and drops the view. The inner null check stops
     * a second queued call from acting on a field that is already cleared.
     */
    public void hideLaunchingView() {
        if (mLaunchingView != null) {
            instance.runOnUiThreadSafe(new Runnable() {
                @Override
                public void run() {
                    final long duration = 250l;
                    mLaunchingView.animate().alpha(0f).setDuration(duration).start();
                    // hide view once the fade-out is done
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mLaunchingView != null) {
                                mLaunchingView.clearAnimation();

                                mLaunchingView.setVisibility(View.GONE);
                                mLaunchingView = null;
                            }
                        }
                    }, duration);

                }
            });

        }
    }

    /**
     * Splits seconds into hours, minutes and seconds and leaves out zero parts. For example, 3725
     * gives 1小时2分钟5秒, 120 gives 2分钟, and 0 gives no text at all.
     */
    protected String formatTime(long seconds)
    {
        long remainedSeconds = seconds % 60;
        long minutes = seconds / 60;

        long hours = minutes / 60;
        minutes = minutes % 60;

        String ret = "";
        if(hours > 0)
            ret +=  String.valueOf(hours)+"小时";
        if(minutes > 0)
            ret +=  String.valueOf(minutes)+"分钟";
        if(remainedSeconds > 0)
            ret +=  String.valueOf(remainedSeconds)+"秒";
        return ret;
    }
    protected void onLoadingProgress(final String data){
        runOnUiThreadSafe(new Runnable() {
            @Override
            public void run() {

                try {
                    ProgressInfo entry = PluginHelper.toJavaObject(data, ProgressInfo.class);
                    if(entry == null){
                        Log.e(TAG,"onLoadingProgress entry is null ");
                        return;
                    }
                    // An integer percentage, truncated: progress 512 of total 2048 gives 25,
                    // matching the bar's max of 100.
                    int progress = (int)(entry.progress*100.0/entry.total);
                    TextView checkUpdateView = mLaunchingView.findViewById(R.id.check_update);
                    checkUpdateView.setVisibility(View.GONE);
                    // The spinning icon is hidden and faded out on every call; only LOAD_RESOURCES
                    // brings it back.
                    ImageView loadingIcon = mLaunchingView.findViewById(R.id.loading_icon);
                    loadingIcon.setVisibility(View.GONE);
                    loadingIcon.animate().alpha(0f).setDuration(50l).start();
                    RelativeLayout loadingUpdate = mLaunchingView.findViewById(R.id.loadingUpdate);
                    loadingUpdate.setVisibility(View.VISIBLE);
                    ProgressBar progressBar = mLaunchingView.findViewById(R.id.progressBar);
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setMax(100);
                    progressBar.setProgress(progress);
                    TextView progressTextView = mLaunchingView.findViewById(R.id.tv_progress);
                    progressTextView.setVisibility(View.VISIBLE);
                    progressTextView.setText(progress + "%");

                    TextView briefTextView = mLaunchingView.findViewById(R.id.progress_brief);
                    briefTextView.setVisibility(View.VISIBLE);

                    int status = entry.status;
                    String downSpeed = entry.downSpeed;
                    double remainTime = entry.remainTime;
                    String filename = entry.fileName;

                    TextView detailsTextView = mLaunchingView.findViewById(R.id.progress_details);
                    detailsTextView.setVisibility(View.VISIBLE);

                    // remainTime and both counts are truncated to long before formatting.
                    String remain = instance.formatTime((long)remainTime);
                    String fileTotal = FileSize.formatBytes((long)entry.total);
                    String currentTotal = FileSize.formatBytes((long)entry.progress);
                    String details = "";
                    Button btn_fix = mLaunchingView.findViewById(R.id.btn_fix);
                    // Any status other than the three constants leaves details empty and the fix
                    // button as it was.
                    switch (status)
                    {
                        case BingoActivity.DOWNLOAD:
                        {
                            btn_fix.setVisibility(View.GONE);
                            briefTextView.setText("正在为您下载更新资源包");
                            // downSpeed is inserted as received, with /s appended after it.
                            details = "本次下载"+fileTotal +",速度"+downSpeed+"/s("+filename+"),预计剩余时间"+remain;
                        }
                        break;
                        case BingoActivity.UNCOMPRESS:
                        {
                            btn_fix.setVisibility(View.GONE);
                            briefTextView.setText("正在为您解压更新资源包");
                            // Here progress and total count files, so 30 of 120 gives
                            // 文件数量:30/120(个).
                            details = "文件数量:"+(long)entry.progress+"/"+(long)entry.total+"(个)";

                        }
                        break;
                        case BingoActivity.LOAD_RESOURCES:
                        {
                            // The fix button shows again only in the loading stage; downloading
                            // and uncompressing hide it.
                            btn_fix.setVisibility(View.VISIBLE);
                            briefTextView.setText("正在为您加载游戏资源");
                            details = "正在优化本地资源(此过程不消耗流量)";
                            loadingIcon.setVisibility(View.VISIBLE);
                            loadingIcon.animate().alpha(1f).setDuration(50l).start();
                        }
                        break;
                    }
                    detailsTextView.setText(details);
                }
                catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }


}
