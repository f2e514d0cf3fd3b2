package com.norvorio.community.data.repository;

import app.theme2.TagDto;

import data.model.remote.Tag;

import mapping.convert.ListConverter;
import mapping.convert.ListConverterImpl;
import mapping.convert.ScoreMapper;

import services.TagsHolder;

import calls.DeferredCall;

/**
 * Builds deferred tag lookups, mapping a single tag with tagMapper and lists with tagListMapper.
 */
public final class TagsRepository {
    public final TagsHolder tagsSource;

    public final ScoreMapper tagMapper;

    public final ListConverter<Tag, TagDto> tagListMapper;

    public TagsRepository(TagsHolder tagsHolder, ScoreMapper tag, ListConverterImpl tagList) {
        this.tagsSource = tagsHolder;
        this.tagMapper = tag;
        this.tagListMapper = tagList;
    }

    /**
     * Builds the call only; the lookup runs when the returned call is executed.
     */
    public final DeferredCall getTag(String id) {
        return new DeferredCall<>(new TagsRepository$getTag$2(this, id, null));
    }

    public final DeferredCall getTagList() {
        return new DeferredCall<>(new TagsRepository$getTagList$2(this, null));
    }
}
