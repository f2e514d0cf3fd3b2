/*
 * Keeps a QuestionServiceImpl in a final field typed as QuestionService.
 */
package services;

import com.norvorio.community.data.repository.QuestionServiceImpl;

public final class QuestionHolder {

    public final QuestionService service;

    public QuestionHolder(QuestionServiceImpl questionServiceImpl) {
        this.service = questionServiceImpl;
    }
}
