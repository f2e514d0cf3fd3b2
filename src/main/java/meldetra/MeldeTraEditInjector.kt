/*
 * Lets a component inject fields into a MeldeTraEditDialogFragment.
 */
package meldetra

import com.quanebex.userapp.modules.oblania.sets.MeldeTraEditDialogFragment

interface MeldeTraEditInjector {
    fun inject(fragment: MeldeTraEditDialogFragment)
}
