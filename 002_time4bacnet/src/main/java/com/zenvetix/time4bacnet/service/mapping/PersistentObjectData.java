package com.zenvetix.time4bacnet.service.mapping;

/**
 * Data that an evaluator keeps for its object from one run to the next. No member is used in this
 * module.
 */
public class PersistentObjectData {
}
