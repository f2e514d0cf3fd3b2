/*
 * Lays out the account-connection form inside a box: the box holds a scrolling, padded column,
 * which holds a second column with the texts, fields and Next button, and a progress bar follows
 * that column inside the box. Each node is emitted with the same steps: start a reusable node,
 * create or reuse it, then set its measure policy, composition locals, key hash and modifier.
 * Nodes are closed by endNode in reverse order of opening. The isLoading flag both drives the
 * progress bar and turns off the fields and the Next button.
 */
package com.quanebex.userapp.modules.evolt

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Colors
import androidx.compose.material.LocalColors
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import com.quanebex.userapp.modules.auth.presentation.shared.regularSpacer
import com.quanebex.userapp.modules.auth.presentation.shared.smallSpacer
import com.quanebex.userapp.modules.auth.presentation.shared.xtraSmallSpacer
import com.quanebex.userapp.shared.theme.currentAppDimens

/**
 * Body of the Connect Evolt Account screen: a box holding the scrollable form and the progress bar.
 */
internal class ConnectEvoltAccountScreen7(
	private val isLoading: Boolean,
	private val onNoAccountClick: () -> Unit,
	private val email: String,
	private val emailError: Boolean,
	private val onEmailChange: (String) -> Unit,
	private val phone: String,
	private val phoneError: Boolean,
	private val onPhoneChange: (String) -> Unit,
	private val termsAccepted: Boolean,
	private val onNextClick: () -> Unit
) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(
	    p1: PaddingValues,
	    p2: Composer,
	    p3: Int
    ) {
	    // With the mask 0x51, p3 = 16 gives 16, so the whole body is skipped while the composer is
	    // skipping; p3 = 17 gives 17 because bit 0 is set, so the body always runs.
	    if ((p3 and 0x51) == 16 && p2.skipping) {
		    p2.skipToGroupEnd()
		    return
	    }

	    // Outer box
	    val boxModifier: Modifier = Modifier
	    // Box policy with TopStart alignment and no propagation of minimum constraints, so a child
	    // without its own alignment sits at the top-left.
	    val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
	    val boxKeyHash = p2.currentCompositeKeyHash
	    val boxLocals = p2.currentCompositionLocalMap
	    val boxMaterialized = p2.materializeModifier(boxModifier)
	    val constructor = ComposeUiNode.Constructor
	    if (p2.applier !is Applier<*>) {
		    invalidApplier()
	    }
	    // A node is created on first composition, while inserting, and reused on later passes; the
	    // setters that follow must run on every pass so the reused node matches this one.
	    p2.startReusableNode()
	    if (p2.inserting) {
		    p2.createNode(constructor)
	    } else {
		    p2.useNode()
	    }
	    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
	    Updater<ComposeUiNode>(p2).set(boxPolicy, setMeasurePolicy)
	    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
	    Updater<ComposeUiNode>(p2).set(boxLocals, setLocals)
	    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
	    // The composite key hash is written only when the node is new or the hash differs from the
	    // remembered one, which avoids an apply on every pass.
	    if (p2.inserting || p2.rememberedValue() != boxKeyHash) {
		    p2.updateRememberedValue(boxKeyHash)
		    p2.apply(boxKeyHash, setKeyHash)
	    }
	    val setModifier = ComposeUiNode.SetModifier
	    Updater<ComposeUiNode>(p2).set(boxMaterialized, setModifier)

	    // Scrollable column filling the screen
	    val outerModifier = Modifier.fillMaxSize()
		    .verticalScroll(rememberScrollState(p2))
		    .background((p2.consume(LocalColors) as Colors).background, RectangleShape)
		    .padding(currentAppDimens(p2).padding.screen)
		    .imePadding()
	    // Both columns use top arrangement and start alignment, so children stack down from the
	    // top edge and line up on the start side; the modifier above makes this column fill the
	    // screen, scroll with a remembered state, paint the theme background and pad for the
	    // keyboard after the screen padding.
	    val verticalArrangement: Arrangement.Vertical = Arrangement.Top
	    val horizontalAlignment = Alignment.Start
	    val outerPolicy = columnMeasurePolicy(verticalArrangement, horizontalAlignment, p2, 0)
	    val outerKeyHash = p2.currentCompositeKeyHash
	    val outerLocals = p2.currentCompositionLocalMap
	    val outerMaterialized = p2.materializeModifier(outerModifier)
	    if (p2.applier !is Applier<*>) {
		    invalidApplier()
	    }
	    p2.startReusableNode()
	    if (p2.inserting) {
		    p2.createNode(constructor)
	    } else {
		    p2.useNode()
	    }
	    Updater<ComposeUiNode>(p2).set(outerPolicy, setMeasurePolicy)
	    Updater<ComposeUiNode>(p2).set(outerLocals, setLocals)
	    if (p2.inserting || p2.rememberedValue() != outerKeyHash) {
		    p2.updateRememberedValue(outerKeyHash)
		    p2.apply(outerKeyHash, setKeyHash)
	    }
	    Updater<ComposeUiNode>(p2).set(outerMaterialized, setModifier)

	    // Inner padded column with the form
	    val innerModifier = boxModifier.padding(currentAppDimens(p2).padding.content)
	    val innerPolicy = columnMeasurePolicy(verticalArrangement, horizontalAlignment, p2, 0)
	    val innerKeyHash = p2.currentCompositeKeyHash
	    val innerLocals = p2.currentCompositionLocalMap
	    // boxModifier is the bare Modifier, so the inner column carries only the content padding.
	    val innerMaterialized = p2.materializeModifier(innerModifier)
	    if (p2.applier !is Applier<*>) {
		    invalidApplier()
	    }
	    p2.startReusableNode()
	    if (p2.inserting) {
		    p2.createNode(constructor)
	    } else {
		    p2.useNode()
	    }
	    Updater<ComposeUiNode>(p2).set(innerPolicy, setMeasurePolicy)
	    Updater<ComposeUiNode>(p2).set(innerLocals, setLocals)
	    if (p2.inserting || p2.rememberedValue() != innerKeyHash) {
		    p2.updateRememberedValue(innerKeyHash)
		    p2.apply(innerKeyHash, setKeyHash)
	    }
	    Updater<ComposeUiNode>(p2).set(innerMaterialized, setModifier)

	    // Children of the inner column in display order; the spacers set the vertical gaps between
	    // them.
	    VerifyAccountViewScansText(p2, 0)
	    smallSpacer(p2, 0)
	    NoAccountText(onNoAccountClick, p2, 0)
	    regularSpacer(p2, 0)
	    // While loading, the fields and the Next button are off: isLoading = true gives isEnabled
	    // = false.
	    val isEnabled = !isLoading
	    EmailTextField(email, isEnabled, emailError, onEmailChange, p2, 0)
	    xtraSmallSpacer(p2, 0)
	    // PhoneTextField takes the error flag before the enabled flag, unlike EmailTextField, so
	    // the arguments must follow each function's own order.
	    PhoneTextField(phone, phoneError, isEnabled, onPhoneChange, p2, 0)
	    smallSpacer(p2, 0)
	    FindMatchText(p2, 0)
	    smallSpacer(p2, 0)
	    LegalText(termsAccepted, p2, 0)
	    regularSpacer(p2, 0)
	    // NextButton takes its flags first, then the composer, the click handler and the enabled
	    // flag.
	    NextButton(0, p2, onNextClick, isEnabled)
	    // Closes the inner column and then the scrolling column, so ProgressBar becomes a later
	    // child of the box and is drawn over the form.
	    p2.endNode()
	    p2.endNode()
	    ProgressBar(isLoading, p2, 0)
	    // Closes the box opened first; each startReusableNode needs one matching endNode, or the
	    // node tree is left unbalanced.
	    p2.endNode()
    }
}
