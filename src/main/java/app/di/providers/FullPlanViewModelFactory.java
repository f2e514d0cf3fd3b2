package app.di.providers;

import android.content.Context;

import com.norvorio.programenginesdk.data.repository.PlanRepository;
import com.norvorio.programenginesdk.fullplan.FullPlanViewModel;

import sdk.ConfigHolder;

import appcontext.ContextModule;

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
   * Returns the context held by the module; it is passed through the null check before being
   * handed out.
   */
  public static Context provideContext(ContextModule module) {
    Context context = module.context;
    dagger.internal.Preconditions.checkNotNullFromProvides(context);
    return context;
  }
}
