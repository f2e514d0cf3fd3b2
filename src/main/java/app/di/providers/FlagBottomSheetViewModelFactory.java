/*
 * Builds a new FlagBottomSheetViewModel around the supplied flags repository each time it is
 * called, with no caching.
 */
package app.di.providers;

import com.norvorio.community.bottomsheet.FlagBottomSheetViewModel;
import com.norvorio.community.data.repository.FlagsRepository;

public final class FlagBottomSheetViewModelFactory {
  public static FlagBottomSheetViewModel newInstance(FlagsRepository repository) {
    return new FlagBottomSheetViewModel(repository);
  }
}
