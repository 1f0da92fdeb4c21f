// Stand-in for the game's login server, which can't be had here: a small HTTP server on loopback
// that logs each POST and answers it with the reply it was started with, or an empty tn with 400.
package gameserver;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class LoginServer {
	public static HttpServer start(final String reply) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				Log.i("LoginServer", exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
				boolean noToken = body.matches("(.*&)?tn=?(&.*)?");
				byte[] answer = (noToken ? "no tn" : reply).getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(noToken ? 400 : 200, answer.length);
				exchange.getResponseBody().write(answer);
				exchange.close();
			}
		});
		server.start();
		return server;
	}
}
