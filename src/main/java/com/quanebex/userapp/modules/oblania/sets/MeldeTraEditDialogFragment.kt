/*
 * Shows a bottom sheet for editing the sets of one exercise and hands the edited list back to the
 * screen beneath it. MeldeTraEditViewModel holds the state. The fragment renders the view model's
 * set list in a RecyclerView through MeldeTraEditAdapter. The adapter's toggle and value callbacks
 * go back to updateSetValue, together with a unit formatter built from the LocationProvider
 * measurement system. On dismissal, whether from the toolbar button or otherwise, onDismiss writes
 * the latest list into the previous back stack entry's saved state. Two private listeners wait for
 * layout and then force the sheet to its expanded state.
 */
package com.quanebex.userapp.modules.oblania.sets

import accessibility.isAccessibilityEnabled
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import meldetra.edit.MeldeTraEditViewModel
import meldetra.edit.BaseBottomSheetDialogFragment
import bindings.EditSetsBinding
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.oblania.components.utils.UnitFormatter
import com.quanebex.userapp.modules.oblania.sets.view.MeldeTraEditAdapter
import com.quanebex.userapp.shared.utils.measurement.MeasureUnitsType
import com.quanebex.userapp.shared.utils.measurement.UnitType
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch
import measurementsource.LocationProvider
import javax.inject.Inject
import units.UnitPreferences

class MeldeTraEditDialogFragment : BaseBottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding!! calls below hold only
     * while the view exists.
     */
    private var binding: EditSetsBinding? = null
    private val viewModel: MeldeTraEditViewModel by viewModels()
    private var adapter: MeldeTraEditAdapter? = null
    /**
     * It reads the injected locationProvider on first use, so it must not be touched before
     * injection. The measurement system is read once and cached, so a later change is not picked
     * up by this instance. NONE skips locking and relies on first access from a single thread.
     */
    private val unitFormatter by lazy(LazyThreadSafetyMode.NONE) {
        val measureUnits = locationProvider.measurementSystem().value
        UnitFormatter.create(
            measureUnits,
            when (measureUnits) {
                // For example, IMPERIAL yields inches, miles, calories and pounds, while METRIC
                // yields centimetres, kilometres, kilojoules and kilograms.
                MeasureUnitsType.IMPERIAL -> UnitPreferences(
                    lengthUnit = UnitType.INCHES,
                    distanceUnit = UnitType.MILES,
                    caloriesUnit = UnitType.CALORIES,
                    weightUnit = UnitType.POUNDS,
                )

                MeasureUnitsType.METRIC -> UnitPreferences(
                    lengthUnit = UnitType.CENTIMETERS,
                    distanceUnit = UnitType.KILOMETERS,
                    caloriesUnit = UnitType.KILOJOULES,
                    weightUnit = UnitType.KILOGRAMS,
                )
            }
        )
    }

    override val screenName: String
        get() = "Workout Set Edit"

    /**
     * This must be set before onViewCreated first reads unitFormatter.
     */
    @Inject
    lateinit var locationProvider: LocationProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here, before the dialog is created, so that the bottom sheet theme
        // applies to it.
        setStyle(STYLE_NORMAL, R.style.EditSetsBottomSheetDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = EditSetsBinding.inflate(LayoutInflater.from(requireActivity()), container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Method is used for setting data on the previous screen
     * @param dialog for listening the dismiss event
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The view model's current list is read at dismiss time, so every toggle and value edit
        // made so far is included. If there is no previous back stack entry, the safe calls skip
        // saving and nothing is returned.
        val exerciseSetList = viewModel.uiState.value.setRepTimeList
        val previousBackStackEntry = findNavController().previousBackStackEntry
        val savedStateHandle = previousBackStackEntry?.savedStateHandle
        savedStateHandle?.set(
            "EXTRAS_KEY_EXERCISE_SET_LIST",
            exerciseSetList
        )
        finishEditing()
    }

    override fun onResume() {
        super.onResume()
        binding!!.toolbar.apply {
            title = viewModel.uiState.value.exerciseName
            // Focus is cleared first so that the announcement below reads the exercise name fresh
            // each time the sheet resumes.
            if (context.isAccessibilityEnabled()) {
                performAccessibilityAction(
                    AccessibilityNodeInfoCompat.ACTION_CLEAR_ACCESSIBILITY_FOCUS,
                    null
                )
            }
            announceForAccessibility(title)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the view has not been laid out yet or a layout is pending, wait for the next layout
        // pass before attaching the expand listener. Otherwise, attach it directly.
        if (!view.isLaidOut || view.isLayoutRequested) {
            view.addOnLayoutChangeListener(ExpandOnLayoutChangeListener(view, this))
        } else {
            view.viewTreeObserver.addOnGlobalLayoutListener(ExpandBottomSheetListener(this))
        }
        // Closing hands the sets back through onDismiss.
        binding!!.toolbar.setNavigationOnClickListener { dismiss() }

        // A toggle passes a null value with its checked flag. An entered value always passes
        // checked as true, so editing a value also marks that set.
        adapter = MeldeTraEditAdapter(
            { setType, checked, position ->
                viewModel.updateSetValue(
                    setType, checked, position,
                    unitFormatter, null,
                )
            },
            { setType, position, newValue ->
                viewModel.updateSetValue(
                    setType, true, position,
                    unitFormatter, newValue,
                )
            },
            unitFormatter,
        )
        val layoutManager = LinearLayoutManager(requireContext())
        with(binding!!.setsList) {
            this.layoutManager = layoutManager
            adapter = this@MeldeTraEditDialogFragment.adapter
        }
        // Collection runs only while the view is at least STARTED. Each new state resubmits the
        // whole list, and the adapter works out the changes.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { state ->
                    adapter?.submitList(state.setRepTimeList)
                }
        }
    }

    /**
     * Class is used for listening the layout change
     * @param <ContainerView> for pass the view
     * @param containerView is used for pass the view
     */
    private class ExpandOnLayoutChangeListener<ContainerView : View>(
        private val containerView: ContainerView,
        private val fragment: MeldeTraEditDialogFragment
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // It removes itself so that it fires only once, on the first layout change, and then
            // defers to a global layout listener.
            view.removeOnLayoutChangeListener(this)
            containerView.viewTreeObserver.addOnGlobalLayoutListener(
                ExpandBottomSheetListener(
                    fragment
                )
            )
        }
    }

    /**
     * Class is used for listening the viewTree layout
     */
    private class ExpandBottomSheetListener(
        val fragment: MeldeTraEditDialogFragment
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * This listener is never removed, so every later global layout pass sets the sheet back to
         * expanded.
         */
        override fun onGlobalLayout() {
            // The dialog can be null once it is gone, so the cast is nullable and the expansion is
            // skipped in that case.
            val dialog = fragment.dialog as BottomSheetDialog?
            val frameLayout = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            if (frameLayout != null) {
                val bottomSheetBehavior = BottomSheetBehavior.from(frameLayout)
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
