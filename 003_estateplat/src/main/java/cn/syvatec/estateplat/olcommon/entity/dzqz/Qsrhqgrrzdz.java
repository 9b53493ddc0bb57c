/*
 * Declares an empty public class with no fields, methods or JSON mappings.
 */
package cn.syvatec.estateplat.olcommon.entity.dzqz;

public class Qsrhqgrrzdz {
}
