/*
 * Checks that JCIFSEngine writes NTLM messages that jcifs itself can parse. The Type 1 message
 * must carry the domain and workstation. A hand-built Type 2 challenge must yield a Type 3 answer
 * with the user, domain and workstation. A malformed challenge must raise NTLMEngineException.
 */
package com.syterel.webdav.exchange;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import jcifs.ntlmssp.NtlmFlags;
import jcifs.ntlmssp.Type1Message;
import jcifs.ntlmssp.Type2Message;
import jcifs.ntlmssp.Type3Message;
import jcifs.util.Base64;

import org.apache.http.impl.auth.NTLMEngineException;
import org.junit.jupiter.api.Test;

class JCIFSEngineTest
{
	@Test
	void answersChallenge() throws Exception
	{
		JCIFSEngine engine = new JCIFSEngine();

		Type1Message type1 = new Type1Message(Base64.decode(engine.generateType1Msg("CORP", "WS1")));
		assertEquals("CORP", type1.getSuppliedDomain());
		assertEquals("WS1", type1.getSuppliedWorkstation());

		// The challenge sets the NTLM and Unicode flags, gives an 8-byte challenge value and names
		// CORP as the target.
		Type2Message type2 = new Type2Message(NtlmFlags.NTLMSSP_NEGOTIATE_NTLM | NtlmFlags.NTLMSSP_NEGOTIATE_UNICODE,
				new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 }, "CORP");
		Type3Message type3 = new Type3Message(Base64.decode(engine.generateType3Msg("ann", "secret", "CORP", "WS1", Base64.encode(type2.toByteArray()))));

		assertEquals("ann", type3.getUser());
		assertEquals("CORP", type3.getDomain());
		assertEquals("WS1", type3.getWorkstation());
	}

	@Test
	void rejectsBadChallenge()
	{
		// The text "AAAA" is not a valid Type 2 message, and the failure must surface as
		// NTLMEngineException rather than some other exception.
		assertThrows(NTLMEngineException.class, () -> new JCIFSEngine().generateType3Msg("ann", "pw", "CORP", "WS1", "AAAA"));
	}
}
