/*
 * Calls a SOAP operation by name through an Apache Axis dynamic Call, passing the argument array
 * and returning whatever the service returns. Any failure, including a malformed URL, is printed
 * and rethrown as a RuntimeException that carries only the original message, with no cause
 * attached.
 */
package com.rensaTo.core.utils;

import java.net.URL;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;

public class WSAxisClient{

	
	private static Log logger = LogFactory.getLog(WSAxisClient.class);
	
	private static Document crmCfg = null;

	public static Object callWebService(String url, String function, Object[] obj) throws RuntimeException {
		try {
			logger.debug("begin call webservice url:" + url);
			Service service = new Service();
			Call call = (Call) service.createCall();
			call.setTargetEndpointAddress(new URL(url));
			call.setOperationName(function);
			Object result = call.invoke(obj);
			logger
					.debug("call webservice return :" + result);
			return result;
		} catch (Exception e) { 
			e.printStackTrace();
			throw new RuntimeException("exception:" + e.getMessage());
		}
	}
	
}
