package com.syterel.webdav.exchange;

/**
 * Checked exception raised for WebDAV failures; it carries a message and, optionally, the cause.
 */
public class WebdavException extends Exception {

    /**
     * Fixed so the serialized form stays compatible while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
	 * Initializes a new instance of the WebdavException class with a specified error message.
	 * 
	 * @param message a message that describes the error.
	 */
    public WebdavException(String message) {
        super(message);
    }

    /**
	 * Initializes a new instance of the WebdavException class with a specified error message and a reference to
	 * the inner exception that is the cause of this exception.
	 * 
	 * @param message a message that describes the error.
	 * @param cause an exception that causes this exception.
	 */
    public WebdavException(String message, Throwable cause) {
        super(message, cause);
    }
}
