package com.taltevo.android.modual.standardlaunchpad.events;

/** A navigator of a layout starts (false) or ends (true) a drag: the host turns its pull-to-refresh off or on. */
public class ConfigLaunchPadRefreshEvent {
    public final Long layoutId;
    public final boolean refreshEnable;

    public ConfigLaunchPadRefreshEvent(Long layoutId, boolean refreshEnable) {
        this.layoutId = layoutId;
        this.refreshEnable = refreshEnable;
    }
}
