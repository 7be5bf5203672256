// Stand-in for Fabric Loader's server launch: starts a server in the current folder, joins the named players, reads console lines.
package net.fabricmc.loader.standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.FutureTask;

import net.minecraft.PlayerActions;
import net.minecraft.server.MinecraftServer;

public final class ServerMain {
    private ServerMain() { }

    /**
     * Arguments: the names of the players who join. Each console line runs as the console
     * ("execute as <player> run <command>" runs it as that player), one line a tick; "stop" stops the server.
     */
    public static void main(String[] args) throws Exception {
        MinecraftServer server = FabricLoaderStandIn.startServer(Path.of(""));
        server.method_3734().registerGameCommand("act", PlayerActions::command);
        for (String name : args) {
            server.joinPlayer(name);
        }
        Thread loop = new Thread(() -> {
            try {
                server.runLoop();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }, "Server thread");
        loop.start();
        System.out.println("Done. Type a command, or stop.");
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; loop.isAlive() && (line = console.readLine()) != null; ) {
            String command = line.strip();
            if (command.equals("stop")) {
                break;
            }
            if (!command.isEmpty()) {
                FutureTask<Integer> ran = new FutureTask<>(() -> server.method_3734().method_44252(server.method_3739(), command));
                server.execute(ran);
                while (loop.isAlive() && !ran.isDone()) {
                    loop.join(10);
                }
                synchronized (server) { } // the tick that ran the line is over: one line a tick
            }
        }
        server.requestStop();
        loop.join();
        System.out.println("Server stopped.");
        System.exit(0);
    }
}
