/*
 * Implements the HTTP client's NTLM engine with the jCIFS NTLMSSP classes. It builds the Base64
 * Type 1 message, and from the server's Base64 Type 2 challenge it builds the Type 3 response.
 */
package com.syterel.webdav.exchange;

import java.io.IOException;

import jcifs.ntlmssp.Type1Message;
import jcifs.ntlmssp.Type2Message;
import jcifs.ntlmssp.Type3Message;
import jcifs.util.Base64;

import org.apache.http.impl.auth.NTLMEngine;
import org.apache.http.impl.auth.NTLMEngineException;

public class JCIFSEngine implements NTLMEngine
{
	public String generateType1Msg(String domain, String workstation) throws NTLMEngineException
	{
		Type1Message type1 = new Type1Message(Type1Message.getDefaultFlags(), domain, workstation);

		return Base64.encode(type1.toByteArray());
	}

	public String generateType3Msg(String user, String password, String domain, String workstation, String challenge) throws NTLMEngineException
	{
		Type2Message type2;

		try
		{
			type2 = new Type2Message(Base64.decode(challenge));
		}
		catch (IOException e)
		{
			// A challenge that cannot be decoded is rethrown as the NTLMEngineException the
			// interface declares, with the cause kept.
			throw new NTLMEngineException("Invalid Type2 message", e);
		}

		Type3Message type3 = new Type3Message(type2, password, domain, user, workstation, Type3Message.getDefaultFlags());

		return Base64.encode(type3.toByteArray());
	}
}
