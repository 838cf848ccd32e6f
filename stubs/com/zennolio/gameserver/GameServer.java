/*
 * Plain stand-in for the game's server on this machine: "do=unlogin" succeeds, another action fails, and while
 * "failure" is set every action fails with that message.
 */
package com.zennolio.gameserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

public class GameServer {
    public static volatile String failure;

    /** @return the running server, on a free port of localhost */
    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes());
            byte[] reply = (failure != null ? "{code:2,msg:'" + failure + "'}"
                    : form.equals("do=unlogin") ? "{code:1,msg:ok}" : "{code:3,msg:'unknown action'}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        return server;
    }
}
