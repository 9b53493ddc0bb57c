/*
 * Declares no fields, so each qt entry of either house request carries no values.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs;

import java.io.Serializable;

public class ResquestClfRwjsHouseQt implements Serializable {

}
