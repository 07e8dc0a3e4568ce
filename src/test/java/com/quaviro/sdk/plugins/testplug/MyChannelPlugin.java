package com.quaviro.sdk.plugins.testplug;

import com.quaviro.isdkplugin.channelplugin.ChannelPlugin;
import com.quaviro.sdklibs.tasks.ErrorInfo;
import com.quaviro.sdklibs.tasks.TaskCallback;

/**
 * A plugin that only the tests supply; PluginLoader finds it by name as "testplug".
 */
public class MyChannelPlugin extends ChannelPlugin {
    /** Init info "fail" makes the init fail. */
    @Override
    public void initMore(String sinfo, TaskCallback cb) {
        // Any other info, null included, goes to the base class, which the tests show answering
        // onSuccess.
        if ("fail".equals(sinfo)) {
            cb.onFailed(new ErrorInfo());
        } else {
            super.initMore(sinfo, cb);
        }
    }

    public String echo(String data) {
        return "echo:" + data;
    }

    public String version() {
        return "2.0";
    }
}
