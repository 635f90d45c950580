package com.taltevo.android.events.forum;

/** A post was published: post lists reload their first page. */
public class NewPostEvent {
}
