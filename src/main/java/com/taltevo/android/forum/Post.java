package com.taltevo.android.forum;

import com.taltevo.rest.forum.PostDTO;

/** A post shown in a list. */
public class Post {

    private final PostDTO mPostDTO;

    public Post(PostDTO postDTO) {
        mPostDTO = postDTO;
    }

    public PostDTO getPostDTO() {
        return mPostDTO;
    }
}
