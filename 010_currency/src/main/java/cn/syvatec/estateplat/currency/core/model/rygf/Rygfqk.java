package cn.syvatec.estateplat.currency.core.model.rygf;

/**
 * A house a person owns, as RygfqkMapper.queryRygfqk answers it (no caller reads a member)
 */
public class Rygfqk {
}
