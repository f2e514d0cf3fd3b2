/*
 * Tag lookups returned as DeferredCall objects. Their blocks hand the collector, this repository
 * and any id to emit functions, so nothing runs until the call's block is invoked.
 */
package com.norvorio.community.data.repository;

import app.theme2.TagDto;
import app.theme2.Tags;
import java.util.List;

import data.model.remote.TagGroup;

import mapping.convert.ListConverter;
import mapping.convert.ListConverterImpl;
import mapping.convert.ScoreMapper;

import services.TagsHolder;

import calls.DeferredCall;

public final class TagsRepository {
    public final TagsHolder tagsSource;

    public final ScoreMapper tagMapper;

    /**
     * Declared as a ListConverter from TagGroup to TagDto, so the ListConverterImpl passed in must
     * provide that conversion.
     */
    public final ListConverter<TagGroup, TagDto> tagListMapper;

    public TagsRepository(TagsHolder tagsHolder, ScoreMapper tag, ListConverterImpl tagList) {
        this.tagsSource = tagsHolder;
        this.tagMapper = tag;
        this.tagListMapper = tagList;
    }

    public final DeferredCall<Result2<Tags.Tag>> getTag(String id) {
        return new DeferredCall<>((collector, continuation) -> EmitTagKt.emitTag(collector, this, id, continuation));
    }

    public final DeferredCall<Result2<? extends List<TagDto>>> getTagList() {
        return new DeferredCall<>((collector, continuation) -> EmitTagListKt.emitTagList(collector, this, continuation));
    }
}
