package com.mitalin.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mitalin.snowflakes.hoverfly.models.Address;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The stored user state that sign-up, the age/gender survey and address editing rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserPreferencesRulesTest {

  private SharedPreferencesManager preferences;

  @Before
  public void setUp() {
    preferences = new SharedPreferencesManager(RuntimeEnvironment.getApplication());
  }

  @Test
  public void surveyShowsAfterSignUpUntilItIsAnsweredOrSkipped() {
    // Before any marking the survey follows the stored gender.
    assertTrue(preferences.isShowingAgeAndGenderSurvey());
    preferences.saveGender("female");
    assertFalse(preferences.isShowingAgeAndGenderSurvey());

    // A new sign-up asks for it even though a gender is stored from before.
    preferences.markingAgeAndGenderSurvey(true);
    assertTrue(preferences.isShowingAgeAndGenderSurvey());

    // Saving or skipping the survey marks it done.
    preferences.markingAgeAndGenderSurvey(false);
    assertFalse(preferences.isShowingAgeAndGenderSurvey());
  }

  private static Address address(long id, String fullName, String phone) {
    Address address = new Address();
    address.remoteId = id;
    address.fullName = fullName;
    address.phone = phone;
    return address;
  }

  @Test
  public void editedRecipientReachesTheLastChosenAddress() {
    // Without a chosen address there is no last address and nothing to update.
    assertEquals(-1L, preferences.getLastAddressId());
    preferences.saveLastRecipient("Aisyah", "+60123");
    assertNull(preferences.getMapAddress().fullName);

    preferences.setMapAddress(address(42, "Old Name", "+60100"));
    assertEquals(42L, preferences.getLastAddressId());

    preferences.saveLastRecipient("Aisyah Rahman", "+60123456789");
    Address stored = preferences.getMapAddress();
    assertEquals(42L, stored.remoteId);
    assertEquals("Aisyah Rahman", stored.fullName);
    assertEquals("+60123456789", stored.phone);
  }
}
