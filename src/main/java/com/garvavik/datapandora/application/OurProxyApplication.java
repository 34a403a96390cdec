/*
 * Tinker entry application: the constructor passes Tinker the flag that enables all patch types,
 * the name of the real application class to delegate to, the loader class name, and false as the
 * final flag.
 */
package com.garvavik.datapandora.application;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

public class OurProxyApplication extends TinkerApplication {

    public OurProxyApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL,
                "com.garvavik.datapandora.BaseApplication",
                "com.tencent.tinker.loader.TinkerLoader",
                false);
    }
}
