/*
 * Stand-in for the YouTube feed server, compiled with the tests only. It serves the Atom file it
 * is given, read anew for each request, on loopback: to plain requests and to requests sent
 * through it as an HTTP proxy (absolute URLs), so that a test can point http.proxyHost and
 * http.proxyPort at it and the app's own feed URL reaches it.
 */
package com.mivorio.dev35743.app36724;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

final class FeedServer implements HttpHandler, AutoCloseable
{
	private final Path feed;
	private final HttpServer server;

	FeedServer(Path feed) throws IOException
	{
		this.feed = feed;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
	}

	int port()
	{
		return server.getAddress().getPort();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException
	{
		// Every path and method gets this one file with status 200, unlike YouTube's feed server,
		// whose answer depends on the requested URL.
		byte[] body = Files.readAllBytes(feed);
		exchange.getResponseHeaders().set("Content-Type", "application/atom+xml; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try(OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}

	@Override
	public void close()
	{
		server.stop(0);
	}
}
