/*
 * Creates a new LinkButtonViewModel, which takes no dependencies, on each call.
 */
package app.di.providers;

import com.norvorio.community.uicomponents.LinkButtonViewModel;

public final class LinkButtonViewModelFactory {
  public static LinkButtonViewModel newInstance() {
    return new LinkButtonViewModel();
  }
}
