package journeymap.common.waypoint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class WaypointModelTest {

    @Test
    void fixerKeepsKnownGroupsAndFallsBackOtherwise() {
        Set<String> known = Set.of("fallback", "mine");
        assertEquals("mine", WaypointFixer.resolveOwner("mine", known, "fallback"));
        assertEquals("fallback", WaypointFixer.resolveOwner("gone", known, "fallback"));
        assertEquals("fallback", WaypointFixer.resolveOwner(null, known, "fallback"));
    }

    @Test
    void scopesAreEqualByTypeAndUser() {
        UUID alice = UUID.fromString("00000000-0000-0000-0000-00000000000a");
        UUID bob = UUID.fromString("00000000-0000-0000-0000-00000000000b");
        assertEquals(WaypointScope.self(), WaypointScope.self());
        assertEquals(WaypointScope.user(alice), WaypointScope.user(UUID.fromString(alice.toString())));
        assertEquals(WaypointScope.user(alice).hashCode(), WaypointScope.user(alice).hashCode());
        assertNotEquals(WaypointScope.user(alice), WaypointScope.user(bob));
        assertNotEquals(WaypointScope.user(alice), WaypointScope.pending(alice));
        assertNotEquals(WaypointScope.self(), WaypointScope.global());
    }
}
