/*
 * Question lookups returned as DeferredCall objects, each wrapping a suspend block that receives
 * this repository and the method's arguments. Through the repository the blocks can use
 * questionSource and two mappers: questionMapper converts a Result2 to a Question, and
 * articleMapper converts a PostsResponse to a QuestionPage.
 */
package com.norvorio.community.data.repository;

import app.theme2.Question;
import app.theme2.QuestionPage;

import remote.PostsResponse;
import remote.Result2;

import mapping.convert.Converter;
import mapping.convert.CourseMapper;
import mapping.convert.CoursePageMapper;

import services.QuestionHolder;

import calls.DeferredCall;

public final class QuestionRepository {

    public final Converter<PostsResponse, QuestionPage> articleMapper;
    public final QuestionHolder questionSource;

    public final Converter<Result2, Question> questionMapper;

    public QuestionRepository(QuestionHolder questionSource, CourseMapper questionMapper, CoursePageMapper articleMapper) {
        this.questionSource = questionSource;
        this.questionMapper = questionMapper;
        this.articleMapper = articleMapper;
    }

    public final DeferredCall getFirstArticle() {
        return new DeferredCall<>(new QuestionRepository$getFirstArticle$2(this, null));
    }

    public final DeferredCall getQuestion(int questionId) {
        return new DeferredCall<>(new QuestionRepository$getQuestion$2(this, questionId, null));
    }

    /**
     * The path string goes into the block as given; nothing here checks or trims it.
     */
    public final DeferredCall searchQuestion(String questionPath) {
        return new DeferredCall<>(new QuestionRepository$searchQuestion$2(this, questionPath, null));
    }
}
