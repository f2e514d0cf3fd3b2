/*
 * Alert dialog built from a MessageModel in the fragment arguments, reporting button taps and
 * dismissal to a MessageListener on the parent fragment or else the activity. The model loads
 * lazily on first use, which is onCreate, so arguments must be set before the fragment is created.
 * A flag records whether the negative path fired, so a dismiss can stand in for a negative tap at
 * most once per instance. Showing replaces any dialog already under the same tag.
 */
package com.quanebex.userapp.modules.oblania.components

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import common.isTrue
import logging.AppLogger
import util.getPayload

open class MessageDialogFragment : DialogFragment() {

    interface MessageListener {

        fun onDialogDismissed(requestCode: Int)
        fun onNegative()
        fun onPositive(requestCode: Int)
        fun onNeutral(requestCode: Int)
    }

    data class MessageModel(
        var title: String? = null,
        var message: String? = null,
        val viewResId: Int? = null,
        var requestCode: Int = 0,
        var positiveButton: String? = null,
        val neutralButton: String? = null,
        var negativeButton: String? = null,
        val fireNegativeClickEventOnDismiss: Boolean = false,
        var isCancelable: Boolean = true,
    )

    /**
     * Logs when arguments are missing; requireArguments then throws IllegalStateException in that
     * case.
     */
    val model: MessageModel by lazy {
        if (arguments == null) {
            AppLogger.channel.error(
                "Hit crash condition (crash repressed): %s",
                "Arguments were null. Did you try to access them in the Fragment's constructor?"
            )
        }
        requireArguments().getPayload(MessageModel::class.java)
    }

    private var negativeFired = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()

        // Positive and neutral taps pass model.requestCode, while the negative tap passes nothing.
        val builder = AlertDialog.Builder(context)
            .setTitle(model.title)
            .setMessage(model.message)
            .setPositiveButton(model.positiveButton) { _, _ ->
                getListener()?.onPositive(model.requestCode)
            }
            .setNeutralButton(model.neutralButton) { _, _ ->
                getListener()?.onNeutral(model.requestCode)
            }

        model.viewResId?.let { builder.setView(it) }

        // The negative button is added only when a label exists. Tapping it sets negativeFired
        // before onNegative, so the following onDismiss does not report a second negative.
        model.negativeButton?.let {
            builder.setNegativeButton(it) { _, _ ->
                negativeFired = true
                getListener()?.onNegative()
            }
        }
        return builder.create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied in onCreate so a non-cancelable model blocks back-press and outside-tap
        // dismissal.
        isCancelable = model.isCancelable
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Callbacks run only while the activity is not changing configurations.
        if (activity != null && !activity?.isChangingConfigurations.isTrue) {
            // With fireNegativeClickEventOnDismiss set, a dismiss without a negative tap is
            // reported once, and the callback it sends is onNegative.
            if (!negativeFired && model.fireNegativeClickEventOnDismiss) {
                negativeFired = true
                dismissAllowingStateLoss()
                getListener()?.let { listener ->
                    val requestCode = model.requestCode
                    getPayload()
                    listener.onNegative()
                }
            }
            // Sent on every dismiss that passes the check, after onNegative when that fired. For
            // example, a back press with fireNegativeClickEventOnDismiss true gives onNegative and
            // then onDialogDismissed(requestCode).
            getListener()?.let { listener ->
                val requestCode = model.requestCode
                getPayload()
                listener.onDialogDismissed(requestCode)
            }
        }
    }

    /**
     * Dismisses a MessageDialogFragment already under the same tag, then commits allowing state
     * loss so showing after state is saved does not throw.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val existingFragment = manager.findFragmentByTag(tag)
        if (existingFragment != null && existingFragment is MessageDialogFragment) {
            existingFragment.dismiss()
        }

        val transaction = manager.beginTransaction()
        transaction.add(this, tag)
        transaction.commitAllowingStateLoss()
    }

    /**
     * The parent fragment wins over the activity. The result is null when neither implements
     * MessageListener, and then every callback is skipped.
     */
    fun getListener(): MessageListener? {
        return (parentFragment as? MessageListener)
            ?: activity as? MessageListener
    }

    /**
     * Reads the Class stored under "payload_class" and decodes the payload with it. It returns
     * null when the arguments, the key or a Class value is missing.
     */
    fun getPayload(): Any? {
        val classInfo = arguments?.getSerializable("payload_class")
        val classType: Class<*>? = if (classInfo is Class<*>) classInfo else null
        var result: Any? = null
        if (classType != null) {
            arguments?.let { args ->
                result = args.getPayload(classType)
            }
        }
        return result
    }
}
