// Stand-in for com.taobao.sophix.SophixManager (Alibaba Sophix hot-fix SDK), which no package
// registry serves. Keeps only the members the app calls. There is no patch server here, so no
// patch is ever available and a query loads nothing.
package com.taobao.sophix;

/** Hot-fix manager; the app only asks it to look for a new patch. */
public final class SophixManager {

    private static final SophixManager INSTANCE = new SophixManager();

    private SophixManager() {
    }

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    /** Looks for a new patch and loads it. No patch is ever available, so this changes nothing. */
    public void queryAndLoadNewPatch() {
    }
}
