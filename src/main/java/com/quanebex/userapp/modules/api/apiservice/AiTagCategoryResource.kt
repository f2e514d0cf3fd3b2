/*
 * Enumerates the categories an AI tag can belong to, such as movement, equipment or body part;
 * @JsonName gives each constant's serialized string.
 */
package com.quanebex.userapp.modules.api.apiservice

import json.JsonName

enum class AiTagCategoryResource {
    @JsonName("Unknown")
    UNKNOWN,
    @JsonName("Movement")
    MOVEMENT,
    @JsonName("Equipment")
    EQUIPMENT,
    @JsonName("BodyPart")
    BODY_PART,
    @JsonName("Product")
    PRODUCT,
    @JsonName("Program")
    PROGRAM,
    @JsonName("Category")
    CATEGORY,
    @JsonName("Subcategory")
    SUBCATEGORY,
    @JsonName("Type")
    TYPE,
}
