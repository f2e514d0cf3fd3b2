/*
 * Holds the passed SummaryServiceImpl in a single final field typed as SummaryService.
 */
package app.services;

import com.norvorio.programenginesdk.data.repository.SummaryServiceImpl;

public final class SummaryServiceHolder {
    public final SummaryService summaryService;

    public SummaryServiceHolder(final SummaryServiceImpl summaryService) {
        this.summaryService = summaryService;
    }
}
