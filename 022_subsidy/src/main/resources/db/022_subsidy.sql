-- 022_subsidy: the tables of its own entities (ret.common.model.subsidy.TbFwqlr, TbHtbtsh); tb_gfhtbt, tb_fwxx and
-- tb_tbt, which it reads and writes too, are 020_common's.
CREATE TABLE IF NOT EXISTS tb_fwqlr (qlrid varchar(50) not null, btbh varchar(255), qlrmc varchar(255),
    qlrzjh varchar(255), primary key (qlrid));
CREATE TABLE IF NOT EXISTS tb_htbtsh (shid varchar(50) not null, btbh varchar(255), shzt varchar(255),
    shr varchar(255), shsj datetime, cjrid varchar(255), xgsj datetime, primary key (shid));
