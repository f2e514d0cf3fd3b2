/*
 * Draws an incoming-styled chat bubble around the fixed content
 * ComposableSingletons$TypingViewKt.a. The bubble color comes from the theme's extended colors,
 * and it is paired with the incoming corner icon, the bubble shape for DeliveryState.Incoming, and
 * medium spacing for both paddings. All of these are handed to ChatItemBubble.
 */
package com.quanebex.userapp.modules.chat.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.b_2;
import androidx.compose.ui.Modifier;

import conversations.ChatBubbleParams;
import app.chat.conversations.DeliveryState;
import app.chat.conversations.MessageBubbleShapeKt;

import app.theme3.AppColors;

import com.quanebex.userapp.R;
import com.quanebex.userapp.shared.conversations.ChatItemType;
import com.quanebex.userapp.shared.theme.ThemeKt;

import g1.f1_2;

import s1.d_2;

import z1.w_2;

public final class TypingViewKt {
    public static final void TypingBubble(int changed, int defaults, Composer composer, Modifier modifier) {
        int dirty;
        b_2 restartComposer = composer.q(-2062632435);
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 14) == 0) {
            dirty = (restartComposer.K(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // The xor test is true whenever dirty & 11 differs from 2. With changed 0, defaults 0 and
        // K(modifier) false, dirty is 2, so the body runs only when t() returns false.
        if (((dirty & 11) ^ 2) != 0 || !restartComposer.t()) {
            if ((defaults & 1) != 0) {
                modifier = Modifier.Companion.b;
            }
            restartComposer.f(-1257315174);
            restartComposer.f(1514039790);
            AppColors colors = (AppColors) restartComposer.g(ThemeKt.LocalExtendedColors);
            restartComposer.V(false);
            long bubbleColor = colors.incomingBubble;
            Integer cornerIcon = R.drawable.ic_incoming_message_corner;
            d_2 alignment = s1.b_2.a_2.g;
            float horizontalPadding = ThemeKt.currentAppDimens(restartComposer).spacing.medium;
            float verticalPadding = ThemeKt.currentAppDimens(restartComposer).spacing.medium;
            ChatBubbleParams chatBubbleParams = new ChatBubbleParams(ChatItemType.Default, MessageBubbleShapeKt.bubbleShape(DeliveryState.Incoming.INSTANCE), bubbleColor, null, w_2.j, w_2.h, cornerIcon, alignment, horizontalPadding, verticalPadding, 5, 0, false, null);
            restartComposer.V(false);
            // Only dirty & 14, the bits set above for the modifier, is forwarded, ORed with the
            // constant 1572864.
            ChatItemBubbleKt.ChatItemBubble(modifier, chatBubbleParams, null, false, null, null, ComposableSingletons$TypingViewKt.a, restartComposer, dirty & 14 | 1572864, 60);
        } else {
            restartComposer.x();
        }
        f1_2 scope = restartComposer.Z();
        if (scope != null) {
            // The stored lambda holds the original changed and defaults, and the modifier as it
            // stands after any default was filled in.
            scope.d = new TypingViewKt$TypingBubble$1(modifier, changed, defaults);
        }
    }
}
