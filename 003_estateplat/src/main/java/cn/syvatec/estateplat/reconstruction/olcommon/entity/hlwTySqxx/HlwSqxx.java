/*
 * Declares no fields or methods, so instances hold no state and compare by identity.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwTySqxx;

import java.io.Serializable;

public class HlwSqxx implements Serializable {

}
