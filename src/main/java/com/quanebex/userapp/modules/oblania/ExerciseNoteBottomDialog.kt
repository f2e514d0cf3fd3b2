/*
 * Shows a note string from the fragment arguments in a bottom sheet with a close icon, and forces
 * the sheet fully expanded once its view is laid out. The view is inflated and bound in
 * onCreateView and filled in onStart, and the expansion listener is set up in onViewCreated. show
 * is overridden so that the fragment is added without a container and committed while allowing
 * state loss.
 */
package com.quanebex.userapp.modules.oblania

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.quanebex.userapp.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quanebex.userapp.modules.oblania.ExerciseNoteBinding
import util.getPayload
import logging.AppLogger

class ExerciseNoteBottomDialog : BottomSheetDialogFragment() {

    companion object {
        /**
         * Container id 0 adds the fragment with no parent view, and the dialog hosts the view
         * itself.
         */
        const val NO_CONTAINER_ID = 0
    }

    private var _binding: ExerciseNoteBinding? = null
    /**
     * Resolved on first read, in onStart; if the arguments are missing, the error is logged first
     * and requireArguments then throws.
     */
    private val noteText by lazy {
        if (arguments == null) {
            AppLogger.channel.error(
                "Hit crash condition (crash repressed): %s",
                "Arguments were null. Did you try to access them in the Fragment's constructor?"
            )
        }
        requireArguments().getPayload(String::class.java)
    }
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ExerciseNoteBinding.bind(
            LayoutInflater.from(requireContext())
                .inflate(R.layout.fragment_exercise_note, container, false)
        )
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        binding.note.text = noteText
        binding.closeIcon.setOnClickListener { dismiss() }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This listener is never removed, so the sheet is expanded again after every later global
        // layout pass.
        val onGlobalLayout = ViewTreeObserver.OnGlobalLayoutListener {
            expandBottomSheet()
        }
        // If a layout has already finished, the global listener is added right away; otherwise the
        // code waits for the first layout change.
        if (view.isLaidOut && !view.isLayoutRequested) {

            view.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayout)
        } else {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    r: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing this listener makes it run only once, so later layout changes do
                    // not add the global listener again.
                    view.removeOnLayoutChangeListener(this)
                    view.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayout)
                }
            })
        }

    }

    override fun show(manager: FragmentManager, tag: String?) {
        val beginTransaction = manager.beginTransaction()
        // commitAllowingStateLoss lets show run even after the host has saved its state, but the
        // transaction can be lost when that state is restored.
        beginTransaction.add(NO_CONTAINER_ID, this, tag)
        beginTransaction.commitAllowingStateLoss()
    }

    private fun expandBottomSheet() {
        // The dialog is null before it exists, and then nothing is expanded; design_bottom_sheet
        // is the Material frame that carries the sheet behavior.
        val dialog = dialog as BottomSheetDialog?
        val bottomSheet = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

        }
    }
}
