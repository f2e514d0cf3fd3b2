/*
 * Post actions returned as DeferredCall objects. Each method packs its arguments, together with
 * this repository and a null continuation, into a suspend block that does the work only when the
 * call runs. Through the repository, each block has access to postsSource and responseMapper, both
 * set once in the constructor.
 */
package com.norvorio.community.data.repository;

import app.theme2.Question;

import data.model.remote.AddQuestionRequest;
import remote.Result2;

import mapping.convert.Converter;
import mapping.convert.CourseMapper;

import services.PostsHolder;

import calls.DeferredCall;

public final class PostsRepository {

    public final PostsHolder postsSource;

    /**
     * Typed as a Converter from Result2 to Question, so the CourseMapper passed in must provide
     * that conversion.
     */
    public final Converter<Result2, Question> responseMapper;

    public PostsRepository(PostsHolder postsSource, CourseMapper responseMapper) {
        this.postsSource = postsSource;
        this.responseMapper = responseMapper;
    }

    public final DeferredCall addQuestion(AddQuestionRequest body) {
        return new DeferredCall<>(new PostsRepository$addQuestion$2(this, body, null));
    }

    public final DeferredCall answerQuestion(int questionId, String answer) {
        return new DeferredCall<>(new PostsRepository$answerQuestion$2(this, questionId, answer, null));
    }

    public final DeferredCall likePost(int questionId) {
        return new DeferredCall<>(new PostsRepository$likePost$2(this, questionId, null));
    }

    /**
     * The bytes, content type and file name go to the block unchanged; nothing is checked here.
     */
    public final DeferredCall sendAttachment(int questionId, byte[] data, String contentType, String filename) {
        return new DeferredCall<>(new PostsRepository$sendAttachment$2(this, questionId, data, contentType, filename, null));
    }

    public final DeferredCall unlikePost(int questionId) {
        return new DeferredCall<>(new PostsRepository$unlikePost$2(this, questionId, null));
    }
}
