/*
 * Draws one attached file as a Box node holding an image loaded from that file and a 32-unit
 * Surface button aligned inside the box. The button runs onFileSelected with that file. The
 * composer's change flags decide whether the whole item is skipped. Otherwise the node is created
 * or reused, configured, filled and closed.
 */
package com.quanebex.userapp.modules.support

import app.bridge.p0_2
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.n_2
import androidx.compose.material.ColorsKt
import androidx.compose.material.SurfaceKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.theme.ThemeKt
import j0.b_2
import java.io.File
import n2.g_2
import p0.h_2
import z1.w_2
import coil.compose.c_2
import f10.x_2

class ItemsContent(private val items: List<File>, private val onFileSelected: (File) -> Unit) : (b_2, Int, Composer, Int) -> Unit {
    override fun invoke(itemScope: b_2, index: Int, composer: Composer, changed: Int) {
        // The composer is asked about itemScope only when the caller left these flag bits at zero.
        // It ORs in 4 if itemScope changed, 2 if not.
        val dirty = if ((changed and 6) == 0) {
            (if (composer.changed(itemScope)) 4 else 2) or changed
        } else {
            changed
        }
        // The same check applies to index, using 32 or 16. Example: changed = 128 with neither
        // value changed gives 128 or 2 or 16 = 146, which passes the skip test below.
        val dirtyWithIndex = if ((changed and 0x30) == 0) dirty or (if (composer.changed(index)) 32 else 16) else dirty
        // Skip when neither the item scope nor the index changed
        if ((dirtyWithIndex and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // FilesItems sets the item count from the same list it passes to ItemsContent, so
            // index stays in range.
            val file = items[index]
            val modifier = Modifier
            // Box node holding the image and its overlay button
            val measurePolicy = BoxKt.e(s1.b_2.a_2.a, false)
            val compositeKeyHash = composer.compositeKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materializedModifier = ComposedModifierKt.c(composer, modifier)
            val factory = ComposeUiNode.Constructor
            if (composer.applier !is g1.d_2<*>) {
                p0_2.L()
            }
            // The node opened here is closed by endNode at the end of this branch. A new node is
            // built only while inserting; otherwise the existing node is reused.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater.b(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater.b(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written on first insert, and again only when the remembered value no
            // longer matches.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                d0.d_2.a(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            Updater.b(composer, materializedModifier, ComposeUiNode.SetModifier)
            val boxScope = f_2.a
            val requestBuilder = v9.g_2.a_2(composer.consume(AndroidCompositionLocals_androidKt.b))
            // The builder is given this file and two drawable resources, then a() produces the
            // request for the image call.
            requestBuilder.c = file
            requestBuilder.b(true)
            requestBuilder.e(R.drawable.ic_baseline_image_24)
            requestBuilder.c(R.drawable.ic_baseline_broken_image_24)
            val request = requestBuilder.a()
            val contentScale = g_2.a_2.b
            val description = x_2.C(R.string.feedback_contact_support_attached_image, composer)
            val imageModifier = n_2.t(modifier, 200f)
            val imageBound = 50f
            c_2.a(request, description, p0_2.s(n_2.a(imageModifier, imageBound, imageBound), h_2.e(16f)), contentScale, 0.0f, composer, 1572872, 952)
            // The button modifier combines the theme padding, size 32, alignment within the box,
            // and a click handler that wraps this file in FileSelectAction.
            val buttonModifier = ClickableKt.d(
                boxScope.a(
                    n_2.p(
                        PaddingKt.k(modifier, 0.0f, ThemeKt.theme(composer).dimens.padding, ThemeKt.theme(composer).dimens.padding, 0.0f, 9),
                        32f
                    ),
                    s1.b_2.a_2.c
                ),
                false, null, null, FileSelectAction(onFileSelected, file), 7
            )
            val shape = h_2.a
            composer.consume(ColorsKt.a).k()
            SurfaceKt.a(buttonModifier, shape, w_2.b(w_2.g, 0.6f), 0L, null, 0.0f, `ComposableSingletons$ContactSupportFragmentKt`.c, composer, 1572864, 56)
            composer.endNode()
        }
    }
}
