/*
 * Tests the basic and the Japanese address formatters on one shared address filled in by fill,
 * where only the post code varies. It covers the formatted text, the field order the Japanese
 * formatter reports and the post codes each formatter accepts.
 */
package com.quanebex.userapp.shared.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AddressFormatterTest {
    /**
     * Generic so apply returns the concrete formatter type, keeping its format, fields and isValid
     * callable; address2 is always null here.
     */
    private fun <T : BasicAddressFormatter> T.fill(postCode: String?) = apply {
        address = "1 Main"
        address2 = null
        city = "Springfield"
        stateProvince = "IL"
        this.postCode = postCode
    }

    @Test
    fun basicFormatSkipsMissingPartsWithTheirSeparators() {
        // The null address2 adds no empty line, and the state and post code follow the city after
        // a comma.
        assertEquals("1 Main\nSpringfield, IL 62701", BasicAddressFormatter().fill("62701").format())
        assertTrue(BasicAddressFormatter().isValid("62701"))
        assertFalse(BasicAddressFormatter().isValid("62a01"))
    }

    @Test
    fun japaneseFormatPutsOnePostMarkFirstAndJoinsLargestToSmallest() {
        val formatter = JapaneseAddressFormatter().fill("〒100-0001")
        assertEquals("〒100-0001　ILSpringfield1 Main", formatter.format())
        assertEquals(
            listOf(AddressFormatter.Field.StateProvince, AddressFormatter.Field.City, AddressFormatter.Field.Address,
                AddressFormatter.Field.Address2, AddressFormatter.Field.PostCode),
            formatter.fields.map { (it as AddressFormatter.FieldValue).field },
        )
        // The Japanese formatter accepts a post code only with the post mark in front, with or
        // without the hyphen.
        assertFalse(formatter.isValid("1000001"))
        assertTrue(formatter.isValid("〒1000001"))
    }

    @Test
    fun japaneseFieldsKeepAMissingPostCodeEmpty() {
        val postCode = JapaneseAddressFormatter().fill(null).fields.map { it as AddressFormatter.FieldValue }
            .single { it.field == AddressFormatter.Field.PostCode }
        assertEquals(null, postCode.value)
    }
}
