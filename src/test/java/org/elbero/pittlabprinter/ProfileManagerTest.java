/*
 * Checks that a profile written with writeProfile is read back with the same values, and that
 * removeProfile deletes it. Also checks that a saved lab index outside the lab list reads back as
 * no profile.
 */
package org.elbero.pittlabprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The profile is in user.home, which the build points at target/.
 */
public class ProfileManagerTest {

    @Test
    public void writtenProfileIsReadBack() {
        // writeProfile returns true when the profile was written.
        assertTrue(ProfileManager.writeProfile("jex12", 6, false));
        ProfileManager profile = ProfileManager.getProfile();
        assertEquals("jex12", profile.getUserName());
        assertEquals(6, profile.getLabIndex());
        assertFalse(profile.shouldNotify());

        // Rewriting with notify on must be read back as on.
        ProfileManager.writeProfile("jex12", 0, true);
        assertTrue(ProfileManager.getProfile().shouldNotify());
    }

    @Test
    public void removedProfileIsGone() {
        ProfileManager.writeProfile("jex12", 1, true);
        assertTrue(ProfileManager.removeProfile());
        assertFalse(ProfileManager.hasProfile());
        assertNull(ProfileManager.getProfile());
    }

    @Test
    public void labIndexOutsideTheLabsIsNoProfile() {
        // getLabCount is one past the last index. That index and -1 are both written, but
        // getProfile must give null for each.
        ProfileManager.writeProfile("jex12", SiteSpecificConfiguration.getLabCount(), true);
        assertNull(ProfileManager.getProfile());
        ProfileManager.writeProfile("jex12", -1, true);
        assertNull(ProfileManager.getProfile());
    }
}
