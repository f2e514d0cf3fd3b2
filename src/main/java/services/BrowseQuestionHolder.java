/*
 * Keeps a BrowseQuestionServiceImpl in a final field typed as the BrowseQuestionService interface.
 */
package services;

import com.norvorio.community.data.repository.BrowseQuestionServiceImpl;

public final class BrowseQuestionHolder {

    public final BrowseQuestionService service;

    public BrowseQuestionHolder(BrowseQuestionServiceImpl browseQuestionServiceImpl) {
        this.service = browseQuestionServiceImpl;
    }
}
