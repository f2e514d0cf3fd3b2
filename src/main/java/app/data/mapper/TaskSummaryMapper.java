/*
 * Reduces a plan response to a StatsModel by reading its name and summary, substituting defaults
 * for anything missing, and mapping the summary metrics through the injected list mapper.
 */
package app.data.mapper;

import app.workout2.StatsMetric;
import app.workout2.StatsModel;

import com.norvorio.programenginesdk.data.model.remote.Metric;
import com.norvorio.programenginesdk.data.model.remote.PlanResponse;

public final class TaskSummaryMapper implements Mapper<PlanResponse, StatsModel> {

  public final ListMapper<Metric, StatsMetric> statMapper;

  public TaskSummaryMapper(ListItemMapper<Metric, StatsMetric> statMapper) {
    this.statMapper = statMapper;
  }

  @Override
  public final StatsModel transform(PlanResponse input) {

    var planName = input.getName();
    planName = (planName != null) ? planName : "";

    var summary = input.getSummary();

    // A null summary makes every summary-derived value fall back: 0F for the percent and empty
    // strings for both session texts.
    var completedPercent = summary != null ? summary.getCompletePercent() : null;
    var percentComplete = (completedPercent != null) ? completedPercent : 0F;

    var lastSession = summary != null ? summary.getStartDate() : null;
    lastSession = (lastSession != null) ? lastSession : "";

    var nextSession = summary != null ? summary.getStartStr() : null;
    nextSession = (nextSession != null) ? nextSession : "";

    var stats = summary != null ? summary.getMetrics() : null;
    // A null metrics list is passed on as is; the ListItemMapper given to the constructor returns
    // an empty list for null, so the model receives an empty list rather than null.
    var metrics = statMapper.transform(stats);

    return new StatsModel(
        planName,
        percentComplete,
        lastSession,
        nextSession,
        (java.util.List<StatsMetric>) metrics
    );
  }
}
