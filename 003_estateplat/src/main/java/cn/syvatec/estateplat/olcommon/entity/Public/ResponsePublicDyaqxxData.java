/*
 * Empty Serializable class with no members, so its instances hold no state.
 */
package cn.syvatec.estateplat.olcommon.entity.Public;

import java.io.Serializable;

public class ResponsePublicDyaqxxData implements Serializable {

}
