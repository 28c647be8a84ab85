/*
 * Supplies HttpClient with an NTLM authentication scheme, creating a fresh NTLMScheme backed by a
 * new JCIFSEngine on every call and ignoring the passed parameters.
 */
package com.syterel.webdav.exchange;

import org.apache.http.auth.AuthScheme;
import org.apache.http.auth.AuthSchemeFactory;
import org.apache.http.impl.auth.NTLMScheme;
import org.apache.http.params.HttpParams;

public class NTLMSchemeFactory implements AuthSchemeFactory
{
    @Override
    public AuthScheme newInstance(HttpParams httpParams) 
    {
        return new NTLMScheme(new JCIFSEngine());
    }
}
