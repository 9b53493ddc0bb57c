/*
 * Serializable class declaring no fields or methods; instances carry nothing.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;

public class QueryCqzxxVo implements Serializable {

}
