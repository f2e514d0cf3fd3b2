/*
 * Holds one auth form text field's value and edit callback. The label, hint, accessory,
 * placeholder, error and the two flags are passed up to InputItem.
 */
package com.quanebex.userapp.modules.auth.presentation.shared;

import forms.InputAccessory;
import forms.InputItem;

import gx.l_2;

import tw.q_2;

public final class AuthTextFieldItem extends InputItem {
    public final String value;
    public final l_2<String, q_2> onValueChange;

    /**
     * Each set mask bit swaps in a default: 1 gives an empty value, 2 gives the
     * StringInputItem$1.INSTANCE callback, 8 a null hint, 64 a null error, and 128 and 256 false
     * for the flags. The accessory is always null, so mask 9 defaults only the value and the hint.
     */
    public AuthTextFieldItem(String value, l_2 onValueChange, String label, String hint, String placeholder, String error, boolean isRequired, boolean isDisabled, int mask) {
        this((mask & 1) != 0 ? "" : value, (mask & 2) != 0 ? StringInputItem$1.INSTANCE : onValueChange, label, (mask & 8) != 0 ? null : hint, null, placeholder, (mask & 64) != 0 ? null : error, (mask & 128) != 0 ? false : isRequired, (mask & 256) != 0 ? false : isDisabled);
    }

    public AuthTextFieldItem(String value, l_2<? super String, q_2> onValueChange, String label, String hint, InputAccessory accessory, String placeholder, String error, boolean isRequired, boolean isDisabled) {
        super(label, hint, accessory, placeholder, error, isRequired, isDisabled);
        this.value = value;
        this.onValueChange = (l_2<String, q_2>) onValueChange;
    }
}
