/*
 * Keeps a TagsServiceImpl in a final field typed as TagsService.
 */
package services;

import com.norvorio.community.data.repository.TagsServiceImpl;

public final class TagsHolder {

    public final TagsService service;

    public TagsHolder(TagsServiceImpl tagsServiceImpl) {
        this.service = tagsServiceImpl;
    }
}
