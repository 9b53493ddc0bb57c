/*
 * Declares no fields or methods, so it carries no data and equality is Object's identity check.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sfm;

import java.io.Serializable;

public class SfmEwmhyBO implements Serializable {

}
