/*
 * Runs WSAxisClient against a local SOAP stub to check results for the add and join operations,
 * then calls a port with no listener and expects a RuntimeException whose message starts with
 * exception:.
 */
package com.rensaTo.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.rensaTo.stubs.SoapServiceStub;

import java.net.ServerSocket;

import org.junit.Test;

public class WSAxisClientTest {

	@Test
	public void callsTheServiceAndWrapsFailures() throws Exception {
		SoapServiceStub service = new SoapServiceStub();
		String url = service.start();
		try {
			assertEquals(5, WSAxisClient.callWebService(url, "add", new Object[] { 2, 3 }));
			assertEquals("ab", WSAxisClient.callWebService(url, "join", new Object[] { "a", "b" }));
		} finally {
			service.stop();
		}

		int port;
		// Opening and closing a socket on port 0 picks a free port, so the later call finds no
		// service there.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		try {
			WSAxisClient.callWebService("http://localhost:" + port + "/axis/services/Calculator", "add", new Object[] { 1, 1 });
			fail("a call where nothing listens must throw");
		} catch (RuntimeException expected) {
			assertTrue(expected.getMessage().startsWith("exception:"));
		}
	}
}
