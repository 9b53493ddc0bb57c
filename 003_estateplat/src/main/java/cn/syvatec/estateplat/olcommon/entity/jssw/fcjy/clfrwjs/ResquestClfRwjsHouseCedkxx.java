/*
 * Declares no fields, so each cedkxx entry of ResquestClfRwjsHouse carries no values.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs;

import java.io.Serializable;

public class ResquestClfRwjsHouseCedkxx implements Serializable {

}
