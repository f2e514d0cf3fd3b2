/*
 * Keeps an UnansweredQuestionServiceImpl in a final field typed as the UnansweredQuestionService
 * interface.
 */
package services;

import com.norvorio.community.data.repository.UnansweredQuestionServiceImpl;

public final class UnansweredQuestionHolder {

    public final UnansweredQuestionService service;

    public UnansweredQuestionHolder(UnansweredQuestionServiceImpl unansweredQuestionServiceImpl) {
        this.service = unansweredQuestionServiceImpl;
    }
}
