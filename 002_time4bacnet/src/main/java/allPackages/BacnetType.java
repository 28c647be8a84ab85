package allPackages;

/**
 * Common base of the BACnet value types. Every subclass is an immutable value with equals,
 * hashCode and toString.
 */
public abstract class BacnetType {
}
