/*
 * Builds a fully set-up Info in one call. Because it is in the same package, it can reach Info's
 * package-private setters for the simulation flag and execution type. A null map or null cookie
 * array becomes an empty one through Info's own setters.
 */
package com.zenvetix.time4bacnet.service.program.ext.basic;

import java.util.HashMap;

public class InfoHelper implements IHiddenClass {

	public static Info createInfo(boolean simulation, int executionType, String installationDir, 
			String webStartUrl, HashMap urlParameterMap, Cookie[] cookies) {
		Info info = new Info();
		info.setSimulation(simulation);
		info.setExecutionType(executionType);
		info.setInstallationDir(installationDir);
		info.setWebStartUrl(webStartUrl);
		info.setUrlParameterMap(urlParameterMap);
		info.setCookies(cookies);
		return info;
	}
	
}
