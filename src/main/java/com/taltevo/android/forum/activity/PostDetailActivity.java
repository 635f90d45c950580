package com.taltevo.android.forum.activity;

public class PostDetailActivity {
}
