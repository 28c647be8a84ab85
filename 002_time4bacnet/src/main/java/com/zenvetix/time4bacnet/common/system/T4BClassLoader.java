/*
 * Starts the application. A static initializer first sets the networking option and the
 * native-library paths. `main` then checks the Java version and starts `T4BLoader` through a new
 * instance of this class loader. The loader asks its parent first and defines classes itself only
 * for a few package prefixes. It reads each class file from a resource, under its plain name or a
 * scrambled name, and unscrambles bytes that lack the class-file magic. Scrambling is a reversible
 * three-step byte transform, and its inverse runs the same steps backward. Failures are logged to
 * a file in the temp directory and turned into a process exit code.
 */
package com.zenvetix.time4bacnet.common.system;

import java.awt.GraphicsEnvironment;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Date;

import javax.swing.JOptionPane;

import softspirit.framework.util.Base64;

@SuppressWarnings("unchecked")
public class T4BClassLoader extends ClassLoader {
	// Minimal Java version as text, e.g. "1.6.0_10"
	public static final String MIN_JAVA_VERSION = "1.6.0_10";
	public static final int ABSTRACT_CODE = -7;
	public static final int ASSERT_CODE = -6;
	public static final int BOOLEAN_CODE = -5;
	public static final int BREAK_CODE = -4;
	public static final int BYTE_CODE = -3;
	public static final int CASE_CODE = -2;
	public static final int CATCH_CODE = -1;
	public static final int CHAR_CODE = 0;
	public static final int CLASS_CODE = 8;
	public static final int CONST_CODE = 9;
	public static final int CONTINUE_CODE = 10;
	public static final int DEFAULT_CODE = 11;
	public static final int DOUBLE_CODE = 12;
	public static final int DO_CODE = 13;
	public static final int ELSE_CODE = 14;
	public static final int ENUM_CODE = 15;
	public static final int EXTENDS_CODE = 100;
	public static final int FALSE_CODE = 101;
	public static final int FINAL_CODE = 102;
	public static final int FINALLY_CODE = 103;
	public static final int FLOAT_CODE = 104;
	public static final int FOR_CODE = 105;
	public static final int GOTO_CODE = 106;
	public static final int IF_CODE = 107;
	public static final int IMPLEMENTS_CODE = 108;
	public static final int IMPORT_CODE = 109;
	public static final int INSTANCEOF_CODE = 110;
	public static final int INT_CODE = 111;
	public static final int INTERFACE_CODE = 112;
	public static final int LONG_CODE = 113;
	public static final int NATIVE_CODE = 127;
	public static final int NEW_CODE = 137;
	public static final int NULL_CODE = 143;
	public static final int PACKAGE_CODE = 200;
	public static final int PRIVATE_CODE = 201;
	public static final int PROTECTED_CODE = 9999;

	public static final boolean ENABLED = true;

	public static final boolean DEBUG_MODE = false;
	public static final String LOG_FILE_NAME = "TC2.log";

	private static String jarPath;
	private static boolean isLinux;
	/**
	 * Captured when the class is initialized. Console output also depends on `logToConsole`, which
	 * stays false until `main` sets it, so anything logged by the static initializer goes only to
	 * the log file.
	 */
	private static PrintStream console = System.out;
	private static boolean logToConsole = false;
	/**
	 * Shared scratch buffers for `readAll`. Its class-level lock guards them, so concurrent reads
	 * cannot mix their bytes.
	 */
	private static ByteArrayOutputStream buffer;
	private static byte[] chunk;
	private static final int PUBLIC_CODE = 6;
	private static final int RETURN_CODE = 64;
	/**
	 * Indexed by the number of 64-byte blocks in a data size. With 10000 slots, sizes up to 9999 *
	 * 64 = 639936 bytes can be permuted.
	 */
	private static int[][] permutationCache;
	/**
	 * Total milliseconds spent in `loadClassFromResource`, summed over all calls.
	 */
	public static long classLoadTime;

	static {
		try {
			// Set first, before other code in the process can open network connections.
			System.setProperty("java.net.preferIPv4Stack", "true");
		} catch (Throwable t) {
			t.printStackTrace();
		}
		try {
			String osName = System.getProperty("os.name").toLowerCase();
			if (osName == null)	osName = "unknown";

			boolean macOs = osName.equals("mac os x");

			int indexWindows = osName.indexOf("windows");
			boolean windows = indexWindows != -1;

			// Any OS name that is neither Mac OS X nor Windows is treated as Linux. This must be
			// set before `findJarPath`, whose fallback depends on it.
			isLinux = !macOs && !windows;
			
			jarPath = findJarPath();

			if (isLinux) {
				// Adds the "dll" folder next to the JAR to the native library path. Without a
				// separator in jarPath this is "dll" in the working directory.
				addLibraryPath(jarPath.substring(0, jarPath.lastIndexOf(File.separatorChar) + 1) + "dll");

				// Decide whether the hard-float ARM native libraries have to be added to the library path
				Boolean hardFloat = null;

				String javaExtDirs = System.getProperty("java.ext.dirs");
				if (javaExtDirs != null) {
					if (javaExtDirs.indexOf("hflt") != -1) {
						hardFloat = true;
					} else if (javaExtDirs.indexOf("sflt") != -1) {
						hardFloat = false;
					}
				}
				if (hardFloat == null && new File("/dev/ttyNS0").exists() && !new File("/dev/ttyS1").exists()) {
					hardFloat = true;
				}
				// A hard-float decision taken from `java.ext.dirs` is never overridden here,
				// because every check after it only runs while `hardFloat` is still null.
				if (hardFloat == null && new File("/opt/romutec/hflt").exists()) hardFloat = true;

				if (hardFloat != null && hardFloat) {
					addLibraryPath("armhf");
				}
			}
		} catch (Throwable t) {
			log(stackTraceToString(t));
			t.printStackTrace();
		}

		// These buffers are created only after the path setup above. They are used by `readAll`,
		// which only runs during class loading from `main`.
		buffer = new ByteArrayOutputStream(10000);
		chunk = new byte[10000];
		permutationCache = new int[10000][];
	}

	public static void main(String[] args) {
		// In service mode the Java version check and the error dialog are skipped.
		boolean service = args != null && args.length >= 1 && "service".equals(args[0]);
		logToConsole = !(args != null && args.length >= 1 && "ext_mstp_port".equals(args[0]));

		String javaVersion = System.getProperty("java.version");	//1.6.0_10
		try {
			// Using T4BClassLoader to find BIG JAR and then load the main application:
			log("T4BClassLoader.main(\"" + jarPath + "\", " + (args != null ? "{\"" + join(args, "\", \"") + "\"}" : "null") + ")");
			log("Java version " + javaVersion);
			// Versions are compared as plain strings. For example, "1.5.0_22" sorts before
			// "1.6.0_10", so the process exits with code 8.
			if (!service && javaVersion.compareTo(MIN_JAVA_VERSION) < 0) {
				System.exit(8);
				return;
			}
			// Loading `T4BLoader` through this loader lets any of its classes that the parent
			// cannot supply be defined from the scrambled resources. `T4BLoader.main` receives the
			// JAR path as an extra first argument.
			new T4BClassLoader()
					.loadClass(T4BClassLoader.class.getPackage().getName() + ".T4BLoader")
					.getDeclaredMethod("main", String.class, String[].class)
					.invoke(null, jarPath, args);
		} catch (Throwable e) {
			Throwable t = e;
			// Unwraps reflection wrappers to reach the exception actually thrown by the
			// application. The self-cause check stops an endless loop.
			while(t instanceof InvocationTargetException && t != t.getCause()) {
				t = t.getCause();
			}
			int exitCode;
			try {
				// The exception class may have been loaded by another class loader,
				// so the exit code is read by reflection.
				exitCode = (Integer) t.getClass().getMethod("getExitCode").invoke(t);
			} catch (Throwable x) {
				exitCode = 9;
			}
			System.err.println("Error in T4BClassLoader.main(), exitCode=" + exitCode + ":");
			// For exit code 113, the message is logged and printed on its own line. The full trace
			// is still written to the log below.
			if (exitCode == 113) {
				String msg = "" + t.getMessage();
				log(msg);
				System.out.println(msg);
				log("Installer cannot execute the requested function in a headless environment.");
			} else {
				log(stackTraceToString(t));
			}
			String cause = "Error starting application";
			String v = stackTraceToString(t);
			log(new Date().toString() + " Java Version " + javaVersion + "\r\n" + cause + "\r\n" + v + "\r\n");
			if (!service && !GraphicsEnvironment.isHeadless()) {
				try {
					JOptionPane.showMessageDialog(null, v, cause, JOptionPane.ERROR_MESSAGE);
				} catch (Throwable x) {
					t.printStackTrace();
				}
			}
			log("Exiting with exit code " + exitCode);
			System.out.flush();
			System.err.flush();
			System.exit(exitCode);
		}
	}

	public static String join(String[] data, String separator) {
		// An empty array gives "". Otherwise the separator goes only between elements, so
		// {"a","b"} with ", " gives "a, b".
		if (data.length == 0) return "";
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			if (i > 0) b.append(separator);
			b.append(data[i]);
		}
		return b.toString();
	}

	/**
	 * Always returns text and never throws. If printing the trace fails, it falls back to a
	 * message naming the throwable's class, or to a generic message.
	 */
	public static String stackTraceToString(Throwable e) {
		try {
			StringWriter sw = new StringWriter();
			PrintWriter s = new PrintWriter(sw);
			e.printStackTrace(s);
			return sw.getBuffer().toString();
		} catch (Throwable x) {
			try {
				return "COULD NOT CREATE TEXT/STACKTRACE for Throwable of class " + e.getClass().getName();
			} catch (Throwable y) {
				return "COULD NOT CREATE TEXT/STACKTRACE for Throwable";
			}
		}
	}

	private static String findJarPath() {
		try {
			String url = T4BClassLoader.class.getProtectionDomain().getCodeSource().getLocation().toURI().toString();
			if (url.startsWith("file:")) url = url.substring(5); // 5 = "file:".length()
			// A literal '+' is first escaped as "%2B", because `URLDecoder` would otherwise turn
			// it into a space. Separators of the other platform's style are then converted to the
			// local one.
			String path = URLDecoder.decode(url.replace("+", "%2B"), "UTF8").replace(File.separatorChar == '/' ? '\\' : '/', File.separatorChar);
			// On Linux:   /fullpath/T4Bacnet.jar 
			// On Windows: /C:/fullpath/file.jar

			// On Windows strip the leading separator in front of the drive letter
			if (File.separatorChar == '\\'
					&& path.length() >= 2
					&& path.charAt(0) == File.separatorChar
					&& path.charAt(1) != File.separatorChar) {
				path = path.substring(1);
			}

			// A location that does not end in ".jar" is an error. On Linux the catch below then
			// falls back to the `java.class.path` property.
			if (!path.toLowerCase().endsWith(".jar")) {
				throw new RuntimeException("Application was not loaded from a JAR but from " + path);
			}
			return path;
		} catch (Throwable e) {
			if (isLinux) {
				return System.getProperty("java.class.path");
			} else {
				throw new RuntimeException("Could not detect path of executing JAR", e);
			}
		}
	}

	/**
	 * Package-private with no arguments, so the parent is the system class loader.
	 */
	T4BClassLoader() {
	}

	@Override
	public URL getResource(String name) {
		return super.getResource(name);
	}

	@Override
	protected synchronized Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
		Class clazz;
		long timeStart = System.currentTimeMillis();
		clazz = findLoadedClass(name);
		boolean timeNeeded = (clazz == null);

		// Not yet loaded: Try parent:
		if (clazz == null) {
			try {
				clazz = getParent().loadClass(name);
			} catch (Throwable t) {
				clazz = null;
			}
		}

		// Still not found: Load the application's own classes from the resources:
		if (clazz == null && (name.startsWith("allPackages.") || name.startsWith("com.zenvetix.") || name.startsWith("softspirit.") || name.startsWith("softspiritV2.") )) {
			long t = System.currentTimeMillis();
			clazz = loadClassFromResource(name);
			classLoadTime += System.currentTimeMillis() - t;
		}

		if (clazz == null) {
			if (name.endsWith("MyExternalClass")) {
				Class c = clazz;
			}
			throw new ClassNotFoundException(name);
		}

		if (resolve) resolveClass(clazz);

		return clazz;
	}

	private Class loadClassFromResource(String path) {
		// Converts a dotted class name to a resource path, for example "a.b.C" becomes
		// "a/b/C.class".
		String s = path.replace('.', '/') + ".class";

		ClassLoader parent = getParent();
		InputStream inputStream = parent.getResourceAsStream(s);

		if (inputStream == null) {
			// Fall back to the scrambled resource name
			inputStream = parent.getResourceAsStream(encodeName(s).replace('+', '$'));
		}
		if (inputStream == null) {
			return null;
		}
		try {
			// Data shorter than 4 bytes throws during the magic check. The catch below then turns
			// that into a null result, which leads to ClassNotFoundException.
			byte[] data = readAll(inputStream);
			// No class file magic 0xCAFEBABE: the class file is scrambled
			if ((data[0]&0xFF) != 202 || (data[1]&0xFF) != 254 || (data[2]&0xFF) != 186 || (data[3]&0xFF) != 190) {
				data = unscramble(data);
			}
			String packageName = path.substring(0, path.lastIndexOf('.'));
			// The package is defined before the first class in it, so later classes in the same
			// package reuse it.
			if (getPackage(packageName) == null) {
				definePackage(packageName, null, null, null, null, null, null, null);
			}
			return defineClass(path, data, 0, data.length);
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Closes the stream after reading it to the end. It returns a fresh copy, so callers may
	 * change the array while the shared buffer is reused.
	 */
	private static synchronized byte[] readAll(InputStream inputStream) throws IOException {
		buffer.reset();
		int n;
		while ((n = inputStream.read(chunk)) != -1) {
			buffer.write(chunk, 0, n);
		}
		inputStream.close();
		return buffer.toByteArray();
	}

	static private void addLibraryPath(String value) {
		try {
			// Each call puts `value` in front of the existing entries, both in the system property
			// and in the ClassLoader's private path array. Any failure is printed and ignored.
			prependLibraryPath("java.library.path", "usr_paths", value);
			if (isLinux) {
				prependLibraryPath("sun.boot.library.path", "sys_paths", value);
			}
		} catch (Throwable t) {
			new RuntimeException("Error adding library path", t).printStackTrace();
		}
	}

	private static void prependLibraryPath(String systemPropertyName, String fieldName, String value) throws IllegalAccessException, NoSuchFieldException {
		prependToClassLoaderField(fieldName, value);
		System.setProperty(systemPropertyName, value + File.pathSeparatorChar + System.getProperty(systemPropertyName));
	}

	private static void prependToClassLoaderField(String fieldName, String value) throws IllegalAccessException, NoSuchFieldException {
		Field onField = ClassLoader.class.getDeclaredField(fieldName);
		onField.setAccessible(true);
		// If the field is still null, it is left untouched and only the system property changes.
		String[] oldValues = (String[]) onField.get(null);
		if (oldValues != null) {
			int n = oldValues.length;
			String[] newValues = new String[n + 1];
			newValues[0] = value;
			System.arraycopy(oldValues, 0, newValues, 1, n);
			onField.set(null, newValues);
		}
	}


	/**
	 * Each call appends one timestamped line to `LOG_FILE_NAME` in `java.io.tmpdir`. The file is
	 * opened and closed every time, and write errors are swallowed. The method is synchronized so
	 * that lines from different threads do not interleave.
	 */
	public synchronized static void log(String msg) {
		try {
			if (console != null && logToConsole) console.println(msg);

			msg = "" + new Date() + ": " + msg + "\r\n";
			FileOutputStream fos = new FileOutputStream(System.getProperty("java.io.tmpdir") + File.separatorChar + LOG_FILE_NAME, true);
			fos.write(msg.getBytes("UTF8"));
			fos.close();
		} catch (Throwable t) {
			// No further action
		}
	}


	public static String encodeName(String name) {
		try {
			// `scramble` is given a fresh byte array from `getBytes`, so changing it in place has
			// no effect elsewhere.
			return Base64.encode(scramble(name.getBytes("UTF8"))).replace('/', '_');
		} catch (Throwable e) {
			throw new RuntimeException(e);
		}
	}

	// Keyless scrambling: XOR pass, permutation with bit rotation, XOR pass.
	// It only obscures the data and is no encryption.
public static byte[] scramble(byte[] data) {
	if (data.length == 0) return data;
	data = xorPass(data, true);
	data = permute(data, true);
	data = xorPass(data, true);
	return data;
}

/**
 * Runs the scramble steps in reverse order with their inverse directions. Both XOR passes use the
 * same direction flag, because each pass has to be undone by its own mirror.
 */
public static byte[] unscramble(byte[] data) {
	if (data.length == 0) return data;
	data = xorPass(data, false);
	data = permute(data, false);
	data = xorPass(data, false);
	return data;
}

/**
 * Works in place and returns the same array. Each byte is XORed with the byte a third of the
 * length ahead, wrapping around at the end. Because every single step is its own inverse,
 * replaying the steps from last to first restores the input. Arrays under 3 bytes are returned
 * unchanged.
 */
private static byte[] xorPass(byte[] data, boolean direction) {
	int size = data.length;
	if (size < 3) return data;
	int offset = size / 3;
	byte[] result = data;
	if (direction) {
		for (int i = 0; i < size; i++) {
			int j = i + offset;
			if (j >= size) j -= size;
			result[i] ^= result[j];
		}
	} else {
		for (int i = size - 1; i >= 0; i--) {
			int j = i + offset;
			if (j >= size) j -= size;
			result[i] ^= result[j];
		}
	}
	return result;
}

/**
 * The permutation covers the size rounded up to a multiple of 64, and entries at or beyond `size`
 * are skipped. For size 100, a permutation of 0..127 is used and its 100 entries below 100 fill
 * result positions 0..99 in order. Each byte is also rotated by its output position modulo 8.
 */
private static byte[] permute(byte[] data, boolean direction) {
	int size = data.length;
	int[] permutation = getPermutation(size);
	int permutationSize = permutation.length;
	byte[] result = new byte[size];
	int index = 0;
	for (int i = 0; i < permutationSize; i++) {
		int j = permutation[i];
		if (j >= size)
			continue;
		if (direction)
			result[index] = rotate(data[j], index);
		else
			result[j] = rotateInverse(data[index], index);
		index++;
	}
	return result;
}

// Permutations are cached per block of 64 bytes
private static synchronized int[] getPermutation(int size) {
	// Rounds up to whole 64-byte blocks. For example, size 100 gives (100 + 63) >> 6 = 2, and
	// block count 2 means a permutation of 128.
	int index = (size + 64 - 1) >> 6;
	if (index >= permutationCache.length)
		throw new RuntimeException("Out of order: " + size);
	int[] permutation = permutationCache[index];
	if (permutation == null)
		permutation = permutationCache[index] = buildPermutation(index << 6);
	return permutation;
}

private static int[] buildPermutation(int size) {
	boolean[] used = new boolean[size];
	int[] permutation = new int[size];
	// The seed is fixed, so every call builds the same permutation for a given size, and
	// scrambling and unscrambling agree.
	int p = 3041970;
	int sum = 0;
	for (int i = 0; i < size; i++) {
		// Uses int overflow deliberately. The running sum modulo `size` is made non-negative, then
		// collisions move forward to the next unused slot, wrapping to 0. This makes each value
		// 0..size-1 appear exactly once.
		p = p * 82399237 + 742389895;
		sum += p;
		int s = sum % size;
		if (s < 0)
			s = -s;
		while (used[s]) {
			s++;
			if (s == size)
				s = 0;
		}
		used[s] = true;
		permutation[i] = s;
	}
	return permutation;
}

/**
 * Rotates the 8 bits left by `offset` modulo 8. For example, 0x81 with offset 1 gives r = 0x102,
 * then 0x102 | 0x01 = 0x103, which keeps 0x03 as a byte.
 */
private static byte rotate(byte b, int offset) {
	int i = ((int) b) & 255;
	int r = i << (offset % 8);
	return (byte) (r | (r >> 8));
}

private static byte rotateInverse(byte b, int offset) {
	// Rotating left by 8 minus the shift undoes it. When the offset is a multiple of 8, the
	// rotation by 8 also returns the byte unchanged.
	return rotate(b, 8 - (offset % 8));
}

}
