/*
 * Before each test, starts the server over the stubs folder on a free port and points
 * http.proxyHost and http.proxyPort at it, so plain HTTP requests to any host, such as
 * down.example, are answered by that server. after() stops it and clears both properties, so a
 * later test cannot reach a stopped server by mistake.
 */
package com.evmevik.baelibrary.app;

import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

import org.junit.rules.ExternalResource;

import java.io.File;

/** Runs the stub game server from stubs/ and points the JVM's HTTP proxy at it. */
public class StubServerRule extends ExternalResource {
    private HttpServer server;

    @Override
    protected void before() throws Throwable {
        server = GameServer.start(0, new File("stubs"));
        proxyTo(server.getAddress().getPort());
    }

    @Override
    protected void after() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    public static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    public int port() {
        return server.getAddress().getPort();
    }
}
