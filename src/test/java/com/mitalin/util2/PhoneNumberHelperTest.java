/*
 * Checks both directions of phone number conversion: adding a country's dial code to a local
 * number, and stripping the dial code from an international one.
 */
package com.mitalin.util2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberHelperTest {

    @Test
    public void localNumberGetsTheDialCodeOfItsCountry() {
        assertEquals("+62812345", PhoneNumberHelper.withCountryCode("0812345", "ID"));
        // A number already starting with + is kept as it is, even when its dial code is another
        // country's.
        assertEquals("+60812345", PhoneNumberHelper.withCountryCode("+60812345", "ID"));
        // An empty country code leaves the number unchanged.
        assertEquals("0812345", PhoneNumberHelper.withCountryCode("0812345", ""));
    }

    @Test
    public void taiwanNumberLosesItsWholeDialCode() {
        assertEquals("912345678", PhoneNumberHelper.toLocalNumber("+886912345678"));
        assertEquals("123", PhoneNumberHelper.toLocalNumber("+60123"));
    }
}
