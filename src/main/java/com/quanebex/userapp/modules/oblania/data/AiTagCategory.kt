/*
 * Tag categories, which AiTag stores in parcels by constant name.
 */
package com.quanebex.userapp.modules.oblania.data

enum class AiTagCategory {
    
    UNKNOWN,
    MOVEMENT,
    EQUIPMENT,
    BODY_PART,
    PRODUCT,
    PROGRAM,
    CATEGORY,
    SUBCATEGORY,
    TYPE
    
}
