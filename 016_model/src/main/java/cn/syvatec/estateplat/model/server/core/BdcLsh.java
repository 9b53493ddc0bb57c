package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;

/**
 * 流水号 (the rows of BdcLshMapper.getBdcLshList; no caller reads a member)
 */
public class BdcLsh implements Serializable {
}
