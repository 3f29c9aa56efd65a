package journeymap.common.nbt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import journeymap.common.TestServer;
import journeymap.common.nbt.model.PlayerDTO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerDataTest {

    private static List<Object> fields(PlayerDTO dto) {
        return List.of(dto.getUuid(), dto.getDisplayName(), dto.isHiddenUnderground(), dto.isVisible(), dto.isChunkEntity(),
                dto.isChunkFull(), dto.isChunkBlock(), dto.isChunkInaccessible(), dto.getBlockedSenders(), dto.isAcceptShares(),
                dto.isChatNotificationsEnabled(), dto.getDisabledGlobalWaypointIds(), dto.getDisabledGlobalGroupIds());
    }

    @Test
    void everyPlayerSettingSurvivesARestart(@TempDir Path dir) throws Exception {
        TestServer server = new TestServer(dir);
        try {
            server.join("Alice");
            PlayerDTO dto = PlayerData.getPlayerData().getPlayer(TestServer.id("Alice"));
            dto.setHiddenUnderground(true);
            dto.setVisible(false);
            dto.setChunkEntity(true);
            dto.setChunkFull(true);
            dto.setChunkBlock(true);
            dto.setChunkInaccessible(true);
            dto.addBlockedSender("b1");
            dto.addBlockedSender("b2");
            dto.setAcceptShares(false);
            dto.setChatNotificationsEnabled(false);
            dto.addDisabledGlobalWaypointId("w1");
            dto.addDisabledGlobalGroupId("g1");
            PlayerData.getPlayerData().func_76185_a();
            List<Object> before = fields(dto);

            server = server.restart();
            assertEquals(before, fields(PlayerData.getPlayerData().getNullable(TestServer.id("Alice"))));
        } finally {
            server.close();
        }
    }
}
