/*
 * Stand-in for the RongCloud IMKit class io.rong.imkit.RongExtensionManager (no registry serves the
 * IM SDK): the list of registered input-panel modules, which starts with the DefaultExtensionModule.
 */
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {

    private static RongExtensionManager sInstance;

    private final List<IExtensionModule> mExtensionModules = new ArrayList<>();

    private RongExtensionManager() {
        mExtensionModules.add(new DefaultExtensionModule());
    }

    public static RongExtensionManager getInstance() {
        if (sInstance == null) {
            sInstance = new RongExtensionManager();
        }
        return sInstance;
    }

    public List<IExtensionModule> getExtensionModules() {
        return mExtensionModules;
    }

    /** A null or unregistered module leaves the list as it is. */
    public void unregisterExtensionModule(IExtensionModule extensionModule) {
        mExtensionModules.remove(extensionModule);
    }

    public void registerExtensionModule(IExtensionModule extensionModule) {
        if (extensionModule != null && !mExtensionModules.contains(extensionModule)) {
            mExtensionModules.add(extensionModule);
        }
    }
}
