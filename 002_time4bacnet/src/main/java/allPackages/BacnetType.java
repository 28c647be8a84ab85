package allPackages;

/**
 * Common base of the BACnet value types. Every subclass is an immutable value with toString.
 */
public abstract class BacnetType {
}
