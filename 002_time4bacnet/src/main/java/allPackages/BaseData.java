package allPackages;

/**
 * Common base of the data classes (MappingData, MappingDataType). It adds no members.
 */
public abstract class BaseData {
}
