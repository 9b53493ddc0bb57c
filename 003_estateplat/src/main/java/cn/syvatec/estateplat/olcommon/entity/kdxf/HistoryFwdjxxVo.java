/*
 * Declares no fields, so an instance carries no values; equality is by identity.
 */
package cn.syvatec.estateplat.olcommon.entity.kdxf;

import java.io.Serializable;

public class HistoryFwdjxxVo implements Serializable {

}
