package com.taobao.sophix.listener;

/**
 * Stand-in for Sophix's PatchLoadStatusListener (the Sophix hot-fix library is not served here).
 * Told by SophixManager.initialize how patch loading went.
 */
public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
