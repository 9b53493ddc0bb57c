package cn.syvatec.estateplat.bank.entity;

import java.io.Serializable;

/**
 * 组织与用户树的节点
 */
public class TreeModel implements Serializable {
}
