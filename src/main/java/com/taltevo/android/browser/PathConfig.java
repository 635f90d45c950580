package com.taltevo.android.browser;

/**
 * One row of the path table (CacheProvider PATH_REFERENCE): where a namespace opens. type 1 is a
 * page of the offline web package (path holds its config JSON, version its package version),
 * 2 an activity (path is its class name), 3 a fragment shown by FragmentLaunch (its class name).
 */
public class PathConfig {
    public int type;
    public float version;
    public String namespace;
    public String path;
    public String remark;
}
