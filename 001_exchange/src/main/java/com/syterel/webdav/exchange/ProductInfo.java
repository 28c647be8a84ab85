package com.syterel.webdav.exchange;

import java.io.IOException;

/**
 * Holds the product name string, which is empty until setProductName has run.
 */
final class ProductInfo {
	 static String productName = "";
	    
	 /**
	  * Sets the product name when it is still empty, so requests send it as their User-Agent.
	  */
	 static void check() throws IOException {
	        if (productName.isEmpty()) {
	            setProductName();
	        }
	    }

	 /**
	  * Overwrites the shared static field each time it is called.
	  */
	 static void setProductName() throws IOException {
	        String version = "1.0";
	        
	        productName = "JWebDAV for Exchange " + version + ", www.vendor.example";
	    }
}
