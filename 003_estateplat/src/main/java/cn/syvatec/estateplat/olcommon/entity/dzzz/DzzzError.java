/*
 * Empty type serving as the element of DzzzCertfiles error lists.
 */
package cn.syvatec.estateplat.olcommon.entity.dzzz;

public class DzzzError {
}
