/*
 * Tag with a required category and id; only the name may be null.
 */
package com.quanebex.userapp.modules.api.apiservice

data class AiTagResource(
        val category: AiTagCategoryResource,
        val id: Int,
        val name: String?
)
