/*
 * Declares no fields; without Lombok it keeps Object's equals and toString.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy;

import java.io.Serializable;

public class ZlfYxwjxxEntity implements Serializable {

}
