/*
 * Adds no members; LinkButton uses it for the inherited trackEvent.
 */
package com.norvorio.community.uicomponents

import com.norvorio.community.viewmodel.BaseViewModel

class LinkButtonViewModel: BaseViewModel()
