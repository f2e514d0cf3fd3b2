/*
 * Joins a library's license texts into one string and passes it to coordinate as a ShowLicenses
 * event.
 */
package com.quanebex.userapp.modules.about

import com.quanebex.userapp.shared.android.BaseViewModel
import com.mikepenz.aboutlibraries.entity.License

class LibrariesViewModel : BaseViewModel<LibrariesViewModel.LibrariesEvent>(null) {
  fun onLicenseClick(licenses: Set<License>) {
    // Entries are separated by newlines, so an empty set yields an empty string.
    coordinate(LibrariesEvent.ShowLicenses(
      licenses.joinToString("\n") { license ->
        // fall back to name and license when no custom text is set
        (license.licenseContent?.takeIf { it.isNotEmpty() } ?: "${license.name}\n${license.url}")
      }
    ))
  }

  sealed class LibrariesEvent : BaseViewModel.UiState {
    class ShowLicenses(
      val text: String,
    ) : LibrariesEvent()
  }
}
