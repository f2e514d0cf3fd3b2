/*
 * Keeps a TrendingQuestionServiceImpl in a final field typed as the TrendingQuestionService
 * interface.
 */
package services;

import com.norvorio.community.data.repository.TrendingQuestionServiceImpl;

public final class TrendingQuestionHolder {

    public final TrendingQuestionService service;

    public TrendingQuestionHolder(TrendingQuestionServiceImpl trendingQuestionServiceImpl) {
        this.service = trendingQuestionServiceImpl;
    }
}
