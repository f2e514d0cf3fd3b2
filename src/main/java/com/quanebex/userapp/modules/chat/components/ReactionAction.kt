/*
 * Lists three reaction states, visible only within this file.
 */
package com.quanebex.userapp.modules.chat.components

private enum class ReactionAction { Default, Selected, Deleted }
