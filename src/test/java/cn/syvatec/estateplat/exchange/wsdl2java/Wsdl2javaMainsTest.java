/*
 * Runs three generated server and client mains, one pair per parameter, as separate JVMs that
 * share one free port, and checks that the client's call reaches the server. The test starts the
 * server with its output sent to a temporary log. It polls that log until the ready line appears,
 * then starts the client with the same address property and waits for it to exit. The test then
 * checks the client's exit code and output, and the server's log. The server process is destroyed
 * in the finally block, whatever the outcome.
 */
package cn.syvatec.estateplat.exchange.wsdl2java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Each *_Server main publishes its endpoint at the address that the setting ckwWebService.address
 * names, and its *_Client main, given the same setting, calls every operation of it.
 */
class Wsdl2javaMainsTest {

    @TempDir
    File dir;

    @ParameterizedTest
    @ValueSource(strings = {"Gt", "Fc", "Ds"})
    void clientMainCallsServerMain(String name) throws Exception {
        int port;
        // Binding port 0 lets the OS choose a free port. The socket is closed again so the server
        // main can bind the same number.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // For "Gt" this gives the package name followed by
        // ".GtConvertDataHandle_GtConvertDataPort_", to which "Server" or "Client" is appended.
        String prefix = getClass().getPackage().getName() + "." + name + "ConvertDataHandle_" + name + "ConvertDataPort_";
        File serverOut = new File(dir, "server.log");
        File clientOut = new File(dir, "client.log");
        Process server = start(prefix + "Server", port, serverOut);
        try {
            // Polls at most 300 times with 100 ms sleeps, about 30 seconds. The log file exists
            // from process start because redirectOutput writes to it, so readString can read it
            // from the first pass.
            for (int i = 0; i < 300 && !Files.readString(serverOut.toPath()).contains("Server ready..."); i++) {
                // If the server JVM has already exited, the test fails at once with its log as the
                // message instead of waiting out the loop.
                assertTrue(server.isAlive(), Files.readString(serverOut.toPath()));
                Thread.sleep(100);
            }
            Process client = start(prefix + "Client", port, clientOut);
            // waitFor returns false on timeout, so a client still running after 60 seconds fails
            // the test.
            assertTrue(client.waitFor(60, TimeUnit.SECONDS));
            String out = Files.readString(clientOut.toPath());
            assertEquals(0, client.exitValue(), out);
            assertTrue(out.contains("wsInfo.result=\n"), out);
            assertTrue(Files.readString(serverOut.toPath()).contains("Executing operation wsInfo"));
        } finally {
            server.destroy();
        }
    }

    /**
     * Reuses the running JVM's java binary and class path so the child sees the same classes.
     * Stderr is merged into the same log file.
     */
    private static Process start(String main, int port, File out) throws Exception {
        return new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "-DckwWebService.address=http://localhost:" + port + "/ckwWebService", main)
                .redirectErrorStream(true).redirectOutput(out).start();
    }
}
