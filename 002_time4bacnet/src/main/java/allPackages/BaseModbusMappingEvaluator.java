package allPackages;

/**
 * Common base of the Modbus mapping evaluators. It adds no members.
 */
public abstract class BaseModbusMappingEvaluator {
}
