/*
 * Form payload with a single nullable afNumber field.
 */
package com.quanebex.userapp.modules.api.apiservice

data class UserFormDTO(val afNumber: String?)
