/*
 * Starts a local account site on a free port, writes a server.conf that fills in the login, URL
 * and database but no password, and starts the server with scheduled tasks held. A joining player
 * then gets only the welcome line. Running the task that the join left behind schedules nothing
 * further.
 */
package fr.draretro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.draretro.accounts.AccountSite;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.standin.FabricLoaderStandIn;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.json.JSONArray;
import org.junit.jupiter.api.Test;

/** 002: the account check at join with server.conf lacking the password (its own JVM: ServerManager reads the file once). */
class AccountsUnconfiguredTest {

    @Test
    void incompleteServerConfSchedulesNothing() throws Exception {
        AccountSite site = new AccountSite("draretro", "admin", "secret", new JSONArray());
        // Port 0 lets the site take any free port, and the port it returns goes into the url key
        // below.
        int port = site.start(0);
        Files.createDirectories(Path.of("config"));
        Files.writeString(Path.of("config/server.conf"), Constants.DEFAULT_SERVER_CONF_CONTENT
                .replace("login=\n", "login=admin\n").replace("url=\n", "url=http://127.0.0.1:" + port + "\n").replace("db=\n", "db=draretro\n"));
        TestRun.HeldTasks held = new TestRun.HeldTasks().install();
        MinecraftServer server = FabricLoaderStandIn.startServer(Path.of(""));

        class_3222 bob = server.joinPlayer("Bob");
        assertEquals(List.of("Welcome traveller called Bob !"), bob.messages);
        // remove(0) throws if the join scheduled nothing, so an empty list also fails the test
        // here.
        held.tasks.remove(0).getValue().run();
        assertTrue(held.tasks.isEmpty());
        server.shutdown();
        site.stop();
    }
}
