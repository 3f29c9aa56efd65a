/*
 * Tests for the server's waypoint work: scopes, saving and deleting, groups, global visibility and
 * sharing. Each test builds a TestServer in a temporary directory, joins players, makes some of
 * them operators, then sends requests through crud or send. It checks the packets sent back and
 * what PlayerWaypointData, GlobalWaypointData and PlayerData hold. Some tests restart the server,
 * or close and reopen it, to show that the files under data/journeymap keep their data. Those
 * tests keep the server in a plain variable, closed in finally, because restart hands back a new
 * instance and a try-with-resources variable is final and could not take it.
 */
package journeymap.common.network.handler;

import static journeymap.common.TestServer.crud;
import static journeymap.common.TestServer.group;
import static journeymap.common.TestServer.guids;
import static journeymap.common.TestServer.id;
import static journeymap.common.TestServer.last;
import static journeymap.common.TestServer.send;
import static journeymap.common.TestServer.sent;
import static journeymap.common.TestServer.waypoint;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import journeymap.common.Journeymap;
import journeymap.common.TestServer;
import journeymap.common.nbt.GlobalWaypointData;
import journeymap.common.nbt.PlayerData;
import journeymap.common.nbt.PlayerWaypointData;
import journeymap.common.nbt.model.PlayerDTO;
import journeymap.common.nbt.model.ServerWaypointPlayerRecord;
import journeymap.common.network.packets.GlobalWaypointVisibilityPacket;
import journeymap.common.network.packets.WaypointCrudResponsePacket;
import journeymap.common.network.packets.WaypointNotificationPacket;
import journeymap.common.network.packets.WaypointPushPacket;
import journeymap.common.network.packets.WaypointQueryPacket;
import journeymap.common.network.packets.WaypointScopeRequestPacket;
import journeymap.common.network.packets.WaypointScopeResponsePacket;
import journeymap.common.network.packets.WaypointSettingsResponsePacket;
import journeymap.common.network.packets.WaypointSettingsUpdatePacket;
import journeymap.common.network.packets.WaypointShareOperationPacket;
import journeymap.common.network.packets.WaypointShareTargetsResponsePacket;
import journeymap.common.network.packets.crud.WaypointCrudAction;
import journeymap.common.network.packets.crud.WaypointCrudActionType;
import journeymap.common.network.packets.crud.WaypointCrudResult;
import journeymap.common.network.packets.share.WaypointShareOperation;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompressedStreamTools;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The server's waypoint jobs, each driven as a client would: packets over the players'
 * connections to the mod's handler, and the packets the server sends back.
 */
class ServerWaypointsTest
{
    private static WaypointCrudResult lastResult(ServerPlayerEntity player)
    {
        // The result of the most recent crud response sent to the player.
        return last(player, WaypointCrudResponsePacket.class).getResult();
    }

    private static ServerWaypointPlayerRecord record(ServerPlayerEntity player)
    {
        // The player's stored record, looked up by the player object.
        return PlayerWaypointData.getPlayerWaypointData().getRecord(player);
    }

    private static boolean enabled(CompoundNBT tag)
    {
        // Tests below use this to tell whether a global waypoint or group is shown to a player,
        // going by the "enable" key under "settings".
        return tag.func_74775_l("settings").func_74767_n("enable");
    }

    @Test
    void scopeRequestsAnswerWithThatScopesGroupsAndWaypoints(@TempDir Path dir) throws Exception
    {
        try (TestServer server = new TestServer(dir))
        {
            server.op("Alice");
            ServerPlayerEntity alice = server.join("Alice");
            ServerPlayerEntity bob = server.join("Bob");
            crud(bob, new WaypointCrudAction.SaveGroup(group("trips", false)), "SELF", "");
            crud(bob, new WaypointCrudAction.SaveWaypoint(waypoint("cave", "trips")), "SELF", "");

            send(bob, new WaypointScopeRequestPacket("SELF", ""));
            List<WaypointScopeResponsePacket> toBob = sent(bob, WaypointScopeResponsePacket.class);
            // A scope request is answered with two packets: the requested scope, then the global
            // scope as the requester sees it. That makes the requested scope second from last.
            WaypointScopeResponsePacket self = toBob.get(toBob.size() - 2);
            assertEquals("SELF", self.getScopeType());
            assertEquals(List.of("trips"), guids(self.getGroups()));
            assertEquals(List.of("cave"), guids(self.getWaypoints()));
            // followed by the global scope as Bob sees it
            assertEquals("GLOBAL", toBob.get(toBob.size() - 1).getScopeType());
            // Even a non-admin is sent the global scope, here holding only the default global
            // group.
            assertEquals(List.of("journeymap_global_default"), guids(toBob.get(toBob.size() - 1).getGroups()));

            // Alice is an operator, so she may ask for Bob's USER scope by his id and sees his
            // waypoints.
            send(alice, new WaypointScopeRequestPacket("USER", id("Bob").toString()));
            List<WaypointScopeResponsePacket> toAlice = sent(alice, WaypointScopeResponsePacket.class);
            WaypointScopeResponsePacket user = toAlice.get(toAlice.size() - 2);
            assertEquals(List.of("USER", id("Bob").toString()), List.of(user.getScopeType(), user.getScopeUserId()));
            assertEquals(List.of("cave"), guids(user.getWaypoints()));

            send(alice, new WaypointScopeRequestPacket("GLOBAL", ""));
            WaypointScopeResponsePacket global = last(alice, WaypointScopeResponsePacket.class);
            assertEquals("GLOBAL", global.getScopeType());
            assertEquals(List.of("journeymap_global_default"), guids(global.getGroups()));
        }
    }

    @Test
    void nonAdminsAreRefusedTheGlobalAndOtherPlayersScopes(@TempDir Path dir) throws Exception
    {
        try (TestServer server = new TestServer(dir))
        {
            ServerPlayerEntity alice = server.join("Alice");
            ServerPlayerEntity bob = server.join("Bob");
            crud(bob, new WaypointCrudAction.SaveWaypoint(waypoint("cave", "journeymap_default")), "SELF", "");

            // Alice is not an operator here, so both the global scope and Bob's scope are out of
            // her reach.
            for (String[] scope : new String[][]{{"GLOBAL", ""}, {"USER", id("Bob").toString()}})
            {
                send(alice, new WaypointScopeRequestPacket(scope[0], scope[1]));
                WaypointScopeResponsePacket answer = last(alice, WaypointScopeResponsePacket.class);
                assertEquals(scope[0], answer.getScopeType());
                // A refused request still gets an answer of the asked-for type, only empty, rather
                // than no packet.
                assertTrue(answer.getGroups().isEmpty() && answer.getWaypoints().isEmpty());

                crud(alice, new WaypointCrudAction.SaveWaypoint(waypoint("mine", "journeymap_default")), scope[0], scope[1]);
                // Writing into a scope she may not read fails too.
                assertInstanceOf(WaypointCrudResult.Failure.class, lastResult(alice));
            }
            // Neither refused write left anything behind, and Bob's own waypoint is untouched.
            assertTrue(GlobalWaypointData.getGlobalWaypointData().getWaypoints().isEmpty());
            assertEquals(Set.of("cave"), record(bob).getWaypoints().keySet());
        }
    }

    @Test
    void waypointsSavedOneOrManyAndDeletedAreAnsweredPushedAndKept(@TempDir Path dir) throws Exception
    {
        // Kept outside try-with-resources because restart below replaces the instance.
        TestServer server = new TestServer(dir);
        try
        {
            ServerPlayerEntity bob = server.join("Bob");
            CompoundNBT one = waypoint("one", "journeymap_default");
            crud(bob, new WaypointCrudAction.SaveWaypoint(one), "SELF", "");
            // The success result carries back the same tag that was saved.
            assertEquals(new WaypointCrudResult.SaveSuccess(WaypointCrudActionType.SAVE_WAYPOINT, one), lastResult(bob));
            assertEquals(List.of("one"), guids(last(bob, WaypointPushPacket.class).getWaypoints()));

            crud(bob, new WaypointCrudAction.SaveWaypoints(List.of(waypoint("two", "journeymap_default"),
                waypoint("three", "journeymap_default"))), "SELF", "");
            assertEquals(WaypointCrudActionType.SAVE_WAYPOINTS, lastResult(bob).actionType());
            // The push lists the batch as three then two, the reverse of the order sent; the test
            // fixes that order.
            assertEquals(List.of("three", "two"), guids(last(bob, WaypointPushPacket.class).getWaypoints()));

            crud(bob, new WaypointCrudAction.DeleteWaypoint("one"), "SELF", "");
            assertEquals(new WaypointCrudResult.IdSuccess(WaypointCrudActionType.DELETE_WAYPOINT, "one"), lastResult(bob));
            WaypointPushPacket delete = last(bob, WaypointPushPacket.class);
            // A delete push carries the DELETE action and the removed guids, not waypoint tags.
            assertEquals(List.of(WaypointPushPacket.Action.DELETE, List.of("one")), List.of(delete.getAction(), delete.getGuids()));

            // Restarting must have written the player file, and Bob's remaining waypoints come
            // back from it.
            server = server.restart();
            assertTrue(dir.resolve("data/journeymap/player_waypoints.dat").toFile().isFile());
            bob = server.join("Bob");
            send(bob, new WaypointScopeRequestPacket("SELF", ""));
            List<WaypointScopeResponsePacket> toBob = sent(bob, WaypointScopeResponsePacket.class);
            // Second from last again, because the global scope follows the SELF answer.
            assertEquals(List.of("three", "two"), guids(toBob.get(toBob.size() - 2).getWaypoints()));
        }
        finally
        {
            server.close();
        }
    }

    /** Replaces the stored entry at the end of these keys, in the data of the world's file, by an empty one, which does not parse. */
    private static void breakEntry(Path file, String... keys) throws Exception
    {
        // Reads the gzip-compressed file and walks down from its "data" compound.
        CompoundNBT root = CompressedStreamTools.func_244263_a(file.toFile());
        CompoundNBT tag = root.func_74775_l("data");
        // Stops before the last key, which is the entry to replace. The keys must not be empty:
        // with none, the last index is -1. For example, "waypoints_by_player", Bob's id, "cave"
        // descends two levels and then replaces "cave".
        for (int i = 0; i < keys.length - 1; i++)
        {
            tag = tag.func_74775_l(keys[i]);
        }
        tag.func_218657_a(keys[keys.length - 1], new CompoundNBT());
        // Writes the whole root back, compressed, over the same file.
        CompressedStreamTools.func_244264_a(root, file.toFile());
    }

    @Test
    void anUnreadableStoredWaypointCostsNoOtherAtTheNextSave(@TempDir Path dir) throws Exception
    {
        TestServer server = new TestServer(dir);
        try
        {
            server.op("Alice");
            ServerPlayerEntity alice = server.join("Alice");
            ServerPlayerEntity bob = server.join("Bob");
            crud(alice, new WaypointCrudAction.SaveWaypoint(waypoint("spawn", "journeymap_global_default")), "GLOBAL", "");
            crud(alice, new WaypointCrudAction.SaveWaypoint(waypoint("tower", "journeymap_global_default")), "GLOBAL", "");
            crud(alice, new WaypointCrudAction.SaveWaypoint(waypoint("home", "journeymap_default")), "SELF", "");
            crud(bob, new WaypointCrudAction.SaveWaypoint(waypoint("cave", "journeymap_default")), "SELF", "");
            // Closed first so that the edits below go onto the saved files and the next server
            // loads the damaged entries.
            server.close();
            breakEntry(dir.resolve("data/journeymap/global_waypoints.dat"), "waypoints", "tower");
            breakEntry(dir.resolve("data/journeymap/player_waypoints.dat"), "waypoints_by_player", id("Bob").toString(), "cave");

            // A fresh server rather than restart, since this one is already closed.
            server = new TestServer(dir);
            alice = server.join("Alice");
            // New global and player saves make the server write both files again, with the
            // unreadable entries among what it loaded.
            crud(alice, new WaypointCrudAction.SaveWaypoint(waypoint("mill", "journeymap_global_default")), "GLOBAL", "");
            crud(alice, new WaypointCrudAction.SaveWaypoint(waypoint("mine", "journeymap_default")), "SELF", "");
            server = server.restart();
            // Only the damaged entries, tower and Bob's cave, are lost; spawn and home survive
            // next to the newly saved mill and mine.
            assertEquals(Set.of("spawn", "mill"), GlobalWaypointData.getGlobalWaypointData().getWaypoints().keySet());
            assertEquals(Set.of("home", "mine"), record(server.join("Alice")).getWaypoints().keySet());
        }
        finally
        {
            server.close();
        }
    }

    @Test
    void longPushesAreSplitAndFailuresNeverCarryNull(@TempDir Path dir) throws Exception
    {
        try (TestServer server = new TestServer(dir))
        {
            ServerPlayerEntity bob = server.join("Bob");
            // Ten more tags than one packet holds are split into a full packet followed by one of
            // 10.
            Journeymap.getInstance().getDispatcher().sendWaypointPush(bob, "SELF", "",
                Collections.nCopies(WaypointPushPacket.MAX_WAYPOINTS + 10, new CompoundNBT()));
            assertEquals(List.of(WaypointPushPacket.MAX_WAYPOINTS, 10),
                sent(bob, WaypointPushPacket.class).stream().map(p -> p.getWaypoints().size()).toList());

            // A null last argument arrives in the failure as an empty string.
            Journeymap.getInstance().getDispatcher().sendCrudFailure(bob, WaypointCrudActionType.SAVE_GROUP, "SELF", null);
            assertEquals(new WaypointCrudResult.Failure(WaypointCrudActionType.SAVE_GROUP, ""), lastResult(bob));
        }
    }

    @Test
    void groupsAreSavedMovedIntoAndDeletedForPlayersAndGlobally(@TempDir Path dir) throws Exception
    {
        TestServer server = new TestServer(dir);
        try
        {
            server.op("Alice");
            ServerPlayerEntity alice = server.join("Alice");
            ServerPlayerEntity bob = server.join("Bob");
            crud(bob, new WaypointCrudAction.SaveGroup(group("trips", false)), "SELF", "");
            assertEquals(WaypointCrudActionType.SAVE_GROUP, lastResult(bob).actionType());
            crud(bob, new WaypointCrudAction.SaveWaypoint(waypoint("cave", "journeymap_default")), "SELF", "");
            // Moves cave from the default group into trips; both the push and the stored record
            // show the new group id.
            crud(bob, new WaypointCrudAction.TransferWaypoint("cave", "trips"), "SELF", "");
            assertEquals(new WaypointCrudResult.IdSuccess(WaypointCrudActionType.TRANSFER_WAYPOINT, "cave"), lastResult(bob));
            assertEquals("trips", last(bob, WaypointPushPacket.class).getWaypoints().get(0).func_74779_i("groupId"));
            assertEquals("trips", record(bob).getWaypoints().get("cave").getGroupId());

            // With true, deleting the group also deletes the waypoints in it, leaving Bob's record
            // empty.
            crud(bob, new WaypointCrudAction.DeleteGroup("trips", true), "SELF", "");
            assertTrue(record(bob).getGroups().isEmpty() && record(bob).getWaypoints().isEmpty());

            crud(alice, new WaypointCrudAction.SaveGroup(group("towns", false)), "GLOBAL", "");
            crud(alice, new WaypointCrudAction.SaveWaypoint(waypoint("spawn", "towns")), "GLOBAL", "");
            // every player is sent the changed global scope
            assertTrue(guids(last(bob, WaypointScopeResponsePacket.class).getGroups()).contains("towns"));
            // With false, the group's waypoints are kept and moved to the default global group, as
            // checked after the restart.
            crud(alice, new WaypointCrudAction.DeleteGroup("towns", false), "GLOBAL", "");

            server = server.restart();
            // The restart shows that the global changes were written to their own file.
            assertTrue(dir.resolve("data/journeymap/global_waypoints.dat").toFile().isFile());
            GlobalWaypointData global = GlobalWaypointData.getGlobalWaypointData();
            assertFalse(global.getGroups().containsKey("towns"));
            assertEquals("journeymap_global_default", global.getWaypoints().get("spawn").getGroupId());
        }
        finally
        {
            server.close();
        }
    }

    @Test
    void lockedAndDeathGroupsRefuseTransfers(@TempDir Path dir) throws Exception
    {
        try (TestServer server = new TestServer(dir))
        {
            ServerPlayerEntity bob = server.join("Bob");
            crud(bob, new WaypointCrudAction.SaveGroup(group("vault", true)), "SELF", "");
            crud(bob, new WaypointCrudAction.SaveWaypoint(waypoint("grave", "journeymap_death")), "SELF", "");
            crud(bob, new WaypointCrudAction.SaveWaypoint(waypoint("home", "journeymap_default")), "SELF", "");

            // A waypoint in the death group may not be moved out of it.
            crud(bob, new WaypointCrudAction.TransferWaypoint("grave", "journeymap_default"), "SELF", "");
            assertInstanceOf(WaypointCrudResult.Failure.class, lastResult(bob));
            // A group saved with the flag set to true takes no waypoints moved into it.
            crud(bob, new WaypointCrudAction.TransferWaypoint("home", "vault"), "SELF", "");
            assertInstanceOf(WaypointCrudResult.Failure.class, lastResult(bob));

            // Both refused transfers leave the groups as they were.
            assertEquals("journeymap_death", record(bob).getWaypoints().get("grave").getGroupId());
            assertEquals("journeymap_default", record(bob).getWaypoints().get("home").getGroupId());
        }
    }

    @Test
    void theDefaultGlobalGroupCannotBeDeleted(@TempDir Path dir) throws Exception
    {
        try (TestServer server = new TestServer(dir))
        {
            server.op("Alice");
            ServerPlayerEntity alice = server.join("Alice");
            crud(alice, new WaypointCrudAction.SaveWaypoint(waypoint("spawn", "journeymap_global_default")), "GLOBAL", "");
            send(alice, new WaypointScopeRequestPacket("GLOBAL", ""));

            // Deleting the default global group keeps the group itself, but the waypoints in it
            // are removed.
            crud(alice, new WaypointCrudAction.DeleteGroup("journeymap_global_default", false), "GLOBAL", "");
            GlobalWaypointData global = GlobalWaypointData.getGlobalWaypointData();
            assertTrue(global.getGroups().containsKey("journeymap_global_default"));
            assertTrue(global.getWaypoints().isEmpty());
        }
    }

    @Test
    void aPlayerHidesAndShowsGlobalWaypointsAndGroupsForThemselves(@TempDir Path dir) throws Exception
    {
        try (TestServer server = new TestServer(dir))
        {
            server.op("Alice");
            ServerPlayerEntity alice = server.join("Alice");
            ServerPlayerEntity bob = server.join("Bob");
            crud(alice, new WaypointCrudAction.SaveGroup(group("towns", false)), "GLOBAL", "");
            crud(alice, new WaypointCrudAction.SaveWaypoint(waypoint("spawn", "towns")), "GLOBAL", "");

            // Judging by which set changes, a second argument of false targets a waypoint and true
            // a group, and a third argument of true hides it.
            send(bob, new GlobalWaypointVisibilityPacket("spawn", false, true));
            send(bob, new GlobalWaypointVisibilityPacket("towns", true, true));
            // The same PlayerDTO is checked again later, so the server changes it in place rather
            // than replacing it.
            PlayerDTO dto = PlayerData.getPlayerData().getNullable(id("Bob"));
            assertEquals(Set.of("spawn"), dto.getDisabledGlobalWaypointIds());
            assertEquals(Set.of("towns"), dto.getDisabledGlobalGroupIds());
            WaypointScopeResponsePacket seen = last(bob, WaypointScopeResponsePacket.class);
            // Spawn is the only global waypoint, and the answer Bob is sent shows it disabled.
            assertFalse(enabled(seen.getWaypoints().get(0)));
            assertFalse(enabled(seen.getGroups().stream().filter(g -> g.func_74779_i("guid").equals("towns")).findFirst().orElseThrow()));

            // Bob may not hide for someone else
            send(bob, new GlobalWaypointVisibilityPacket("spawn", false, true, id("Alice").toString()));
            // The fourth argument names another player, and the request leaves that player's data
            // unchanged.
            assertTrue(PlayerData.getPlayerData().getNullable(id("Alice")).getDisabledGlobalWaypointIds().isEmpty());

            // Third argument false shows the waypoint again and re-enables it in the next global
            // answer.
            send(bob, new GlobalWaypointVisibilityPacket("spawn", false, false));
            assertTrue(dto.getDisabledGlobalWaypointIds().isEmpty());
            assertTrue(enabled(last(bob, WaypointScopeResponsePacket.class).getWaypoints().get(0)));
        }
    }

    @Test
    void sharedWaypointsWaitInTheRecipientsPendingScopeToBeAcceptedOrDeclined(@TempDir Path dir) throws Exception
    {
        try (TestServer server = new TestServer(dir))
        {
            ServerPlayerEntity alice = server.join("Alice");
            ServerPlayerEntity bob = server.join("Bob");
            ServerPlayerEntity carol = server.join("Carol");
            // The share targets list every other online player but not the one asking; sorted so
            // the check does not depend on their order.
            send(bob, new WaypointQueryPacket(WaypointQueryPacket.QueryType.FETCH_SHARE_TARGETS));
            assertEquals(List.of("Alice true", "Carol true"), last(bob, WaypointShareTargetsResponsePacket.class).getEntries().stream()
                .map(e -> e.displayName() + " " + e.canShare()).sorted().toList());

            CompoundNBT cave = waypoint("cave", "trips");
            // One submit reaches two recipients, each of whom gets a copy in the pending scope.
            send(bob, new WaypointShareOperationPacket(new WaypointShareOperation.Submit(List.of(cave),
                List.of(id("Alice").toString(), id("Carol").toString()), false)));
            // Alice is notified with the sender's name and the same waypoint tag.
            WaypointNotificationPacket notice = last(alice, WaypointNotificationPacket.class);
            assertEquals(List.of("Bob", cave), List.of(notice.getSenderName(), notice.getWaypointNbt()));
            WaypointScopeResponsePacket pending = last(alice, WaypointScopeResponsePacket.class);
            assertEquals("PENDING", pending.getScopeType());
            // Each pending copy is marked with the sender's name.
            assertEquals("Bob", pending.getWaypoints().get(0).func_74779_i("pendingFrom"));

            // Accepting moves the waypoint into Alice's own waypoints under journeymap_default
            // instead of trips.
            send(alice, new WaypointShareOperationPacket(new WaypointShareOperation.AcceptPending(List.of("cave"))));
            assertEquals("journeymap_default", record(alice).getWaypoints().get("cave").getGroupId());
            // Carol's pending copy is her own: Alice's accept did not change its group
            assertEquals("trips", record(carol).getPendingWaypoints().get("cave").waypoint().getGroupId());
            // Declining removes the pending copy without saving it.
            send(carol, new WaypointShareOperationPacket(new WaypointShareOperation.DeclinePending(List.of("cave"))));
            assertTrue(record(carol).getWaypoints().isEmpty());
            assertTrue(record(alice).getPendingWaypoints().isEmpty() && record(carol).getPendingWaypoints().isEmpty());

            // a player who takes no shares gets none
            send(carol, new WaypointSettingsUpdatePacket(false, true));
            WaypointSettingsResponsePacket settings = last(carol, WaypointSettingsResponsePacket.class);
            assertFalse(settings.isAcceptShares());
            send(bob, new WaypointShareOperationPacket(new WaypointShareOperation.Submit(List.of(cave),
                List.of(id("Carol").toString()), false)));
            // A share submitted afterwards leaves nothing pending for Carol.
            assertTrue(record(carol).getPendingWaypoints().isEmpty());
        }
    }

    @Test
    void blockedSendersAreSkipped(@TempDir Path dir) throws Exception
    {
        try (TestServer server = new TestServer(dir))
        {
            ServerPlayerEntity alice = server.join("Alice");
            ServerPlayerEntity bob = server.join("Bob");
            String bobId = id("Bob").toString();
            // Blocking is by player id; the share settings then list the blocked player by display
            // name.
            send(alice, new WaypointShareOperationPacket(new WaypointShareOperation.BlockUser(bobId)));
            send(alice, new WaypointQueryPacket(WaypointQueryPacket.QueryType.FETCH_SHARE_SETTINGS));
            assertEquals("Bob", last(alice, WaypointSettingsResponsePacket.class).getBlockedUsers().get(0).displayName());
            send(bob, new WaypointQueryPacket(WaypointQueryPacket.QueryType.FETCH_SHARE_TARGETS));
            // Alice is Bob's only target and now shows as one he cannot share with.
            assertFalse(last(bob, WaypointShareTargetsResponsePacket.class).getEntries().get(0).canShare());

            WaypointShareOperation.Submit share = new WaypointShareOperation.Submit(List.of(waypoint("cave", "journeymap_default")),
                List.of(id("Alice").toString()), false);
            send(bob, new WaypointShareOperationPacket(share));
            // The blocked share is dropped: nothing pending and no notification.
            assertTrue(record(alice).getPendingWaypoints().isEmpty());
            assertTrue(sent(alice, WaypointNotificationPacket.class).isEmpty());

            send(alice, new WaypointShareOperationPacket(new WaypointShareOperation.UnblockUser(bobId)));
            // After the unblock, the same submit reaches Alice's pending scope.
            send(bob, new WaypointShareOperationPacket(share));
            assertEquals(Set.of("cave"), record(alice).getPendingWaypoints().keySet());
        }
    }
}
