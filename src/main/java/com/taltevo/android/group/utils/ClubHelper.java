/*
 * Keeps six maps keyed by club type in static memory, shared by every caller in the process.
 * Nothing is persisted, so all values are lost when the process restarts. An unset count reads as
 * 0 and an unset flag as false, while an unset title reads as null. setJoinedCount is the only
 * setter with a side effect: it posts ClubLaunchpadShowEvent on the default EventBus.
 */
package com.taltevo.android.group.utils;

import com.taltevo.android.group.event.ClubLaunchpadShowEvent;
import com.taltevo.rest.group.ClubType;

import org.greenrobot.eventbus.EventBus;

import java.util.EnumMap;
import java.util.Map;

/**
 * The club settings and the user's joined-club count, per club type, as the club tab last loaded them.
 */
public class ClubHelper {
    private static final Map<ClubType, String> sTitles = new EnumMap<>(ClubType.class);
    private static final Map<ClubType, Integer> sJoinedCounts = new EnumMap<>(ClubType.class);
    private static final Map<ClubType, Boolean> sCreateFlags = new EnumMap<>(ClubType.class);
    private static final Map<ClubType, Boolean> sMemberPostFlags = new EnumMap<>(ClubType.class);
    private static final Map<ClubType, Boolean> sAdminBroadcastFlags = new EnumMap<>(ClubType.class);
    private static final Map<ClubType, Boolean> sCreateVerifyFlags = new EnumMap<>(ClubType.class);

    public static void setTitle(ClubType type, String title) {
        sTitles.put(type, title);
    }

    public static String getTitle(ClubType type) {
        return sTitles.get(type);
    }

    /** Keeps the count and tells the club tab to show all clubs (none joined) or the user's clubs. */
    public static void setJoinedCount(ClubType type, int count) {
        sJoinedCounts.put(type, count);
        // count == 0 marks the type as empty: 0 makes the tab show all clubs, while 3 makes it
        // show the user's clubs.
        EventBus.getDefault().post(new ClubLaunchpadShowEvent(type, count == 0));
    }

    public static int getJoinedCount(ClubType type) {
        Integer count = sJoinedCounts.get(type);
        // An unset type reads as 0, which callers cannot tell apart from a stored zero.
        return count == null ? 0 : count;
    }

    public static void setCreateFlag(ClubType type, boolean flag) {
        sCreateFlags.put(type, flag);
    }

    public static boolean getCreateFlag(ClubType type) {
        // Boolean.TRUE.equals turns a missing entry into false without unboxing null.
        return Boolean.TRUE.equals(sCreateFlags.get(type));
    }

    public static void setMemberPostFlag(ClubType type, boolean flag) {
        sMemberPostFlags.put(type, flag);
    }

    public static boolean getMemberPostFlag(ClubType type) {
        return Boolean.TRUE.equals(sMemberPostFlags.get(type));
    }

    public static void setAdminBroadcastFlag(ClubType type, boolean flag) {
        sAdminBroadcastFlags.put(type, flag);
    }

    public static boolean getAdminBroadcastFlag(ClubType type) {
        return Boolean.TRUE.equals(sAdminBroadcastFlags.get(type));
    }

    public static void setCreateVerifyFlag(ClubType type, boolean flag) {
        sCreateVerifyFlags.put(type, flag);
    }

    public static boolean getCreateVerifyFlag(ClubType type) {
        return Boolean.TRUE.equals(sCreateVerifyFlags.get(type));
    }
}
