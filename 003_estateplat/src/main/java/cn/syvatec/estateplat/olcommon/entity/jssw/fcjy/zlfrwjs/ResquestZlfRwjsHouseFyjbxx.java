/*
 * Declares no fields, so each fyjbxx entry of ResquestZlfRwjsHouse carries no values.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.zlfrwjs;

import java.io.Serializable;

public class ResquestZlfRwjsHouseFyjbxx implements Serializable {

}
