package com.rensaTo.stubs;

import java.net.ServerSocket;

import org.apache.axis.configuration.XMLStringProvider;
import org.apache.axis.transport.http.SimpleAxisServer;

/**
 * Stand-in for the SOAP web service that WSAxisClient calls: Axis's own SimpleAxisServer on a free
 * localhost port, serving the RPC operations add and join of the service Calculator, each answer
 * computed from the call's arguments. Started by the tests.
 */
public class SoapServiceStub {

	private static final String CONFIG = "<deployment xmlns=\"http://xml.apache.org/axis/wsdd/\""
			+ " xmlns:java=\"http://xml.apache.org/axis/wsdd/providers/java\">"
			+ "<service name=\"Calculator\" provider=\"java:RPC\">"
			+ "<parameter name=\"className\" value=\"" + SoapServiceStub.Calculator.class.getName() + "\"/>"
			+ "<parameter name=\"allowedMethods\" value=\"add join\"/></service></deployment>";

	/**
	 * The service's operations.
	 */
	public static class Calculator {
		public int add(int a, int b) {
			return a + b;
		}

		public String join(String a, String b) {
			return a + b;
		}
	}

	private final SimpleAxisServer server = new SimpleAxisServer();

	/**
	 * @return the service's endpoint URL
	 */
	public String start() throws Exception {
		ServerSocket socket = new ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress());
		server.setMyConfig(new XMLStringProvider(CONFIG));
		server.setServerSocket(socket);
		server.start(true);
		return "http://localhost:" + socket.getLocalPort() + "/axis/services/Calculator";
	}

	public void stop() {
		server.stop();
	}
}
