package app.di.providers;

import android.content.Context;

import com.norvorio.programenginesdk.data.repository.PlanRepository;
import com.norvorio.programenginesdk.fullplan.FullPlanViewModel;

import config.ConfigHolder;

import app.data.mapper.ListItemMapper;
import app.data.mapper.TaskDetailMapper;

/**
 * Dependency-injection factory for FullPlanViewModel; arguments pass straight through in
 * constructor order.
 */
public final class FullPlanViewModelFactory {
  public static FullPlanViewModel newInstance(ConfigHolder configHolder,
      TaskDetailMapper taskDetailMapper, ListItemMapper listItemMapper,
      PlanRepository planRepository) {
    return new FullPlanViewModel(configHolder, taskDetailMapper, listItemMapper, planRepository);
  }

  /**
   * Returns the context held by the module; it is passed through the ha.g_2 check before being
   * handed out.
   */
  public static Context provideContext(du.a_2 module) {
    Context context = module.a;
    ha.g_2.a(context);
    return context;
  }
}
