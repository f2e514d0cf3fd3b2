/*
 * Keeps a PostsServiceImpl in a final field typed as PostsService.
 */
package services;

import com.norvorio.community.data.repository.PostsServiceImpl;

public final class PostsHolder {

    public final PostsService service;

    public PostsHolder(PostsServiceImpl postsServiceImpl) {
        this.service = postsServiceImpl;
    }
}
