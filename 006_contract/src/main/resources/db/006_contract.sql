-- 006_contract: the new-house contract filings (htba_*), the housing-management contracts it imports
-- (fg_htfyxx), and the registration data its building table and checks read (djsj_*, bdc_*, gd_*).
-- Each table is made with its key, then given the columns this part reads and writes, so a table that a
-- lower-numbered part made first gets the columns needed here too.
CREATE TABLE IF NOT EXISTS htba_spf (baid varchar(50) not null, primary key (baid));
ALTER TABLE htba_spf ADD COLUMN IF NOT EXISTS slbh varchar(255), ADD COLUMN IF NOT EXISTS htbh varchar(255),
    ADD COLUMN IF NOT EXISTS cjj double, ADD COLUMN IF NOT EXISTS fkfs varchar(255),
    ADD COLUMN IF NOT EXISTS qdrq datetime, ADD COLUMN IF NOT EXISTS barq datetime,
    ADD COLUMN IF NOT EXISTS bz varchar(2000), ADD COLUMN IF NOT EXISTS barmc varchar(255),
    ADD COLUMN IF NOT EXISTS barid varchar(255), ADD COLUMN IF NOT EXISTS sfsc varchar(255),
    ADD COLUMN IF NOT EXISTS fwid varchar(255), ADD COLUMN IF NOT EXISTS fwzl varchar(500),
    ADD COLUMN IF NOT EXISTS fwbm varchar(255), ADD COLUMN IF NOT EXISTS bdcdyh varchar(255),
    ADD COLUMN IF NOT EXISTS bazt varchar(255);
CREATE TABLE IF NOT EXISTS htba_fwxx (fwxxid varchar(50) not null, primary key (fwxxid));
ALTER TABLE htba_fwxx ADD COLUMN IF NOT EXISTS baid varchar(255), ADD COLUMN IF NOT EXISTS fwid varchar(255),
    ADD COLUMN IF NOT EXISTS fwzl varchar(500), ADD COLUMN IF NOT EXISTS bdcdyh varchar(255),
    ADD COLUMN IF NOT EXISTS fwbm varchar(255);
CREATE TABLE IF NOT EXISTS htba_qlr (qlrid varchar(50) not null, primary key (qlrid));
ALTER TABLE htba_qlr ADD COLUMN IF NOT EXISTS baid varchar(255), ADD COLUMN IF NOT EXISTS qlrmc varchar(255),
    ADD COLUMN IF NOT EXISTS zjlx varchar(255), ADD COLUMN IF NOT EXISTS zjh varchar(255),
    ADD COLUMN IF NOT EXISTS lxdh varchar(255), ADD COLUMN IF NOT EXISTS mmrlx varchar(255);
CREATE TABLE IF NOT EXISTS htba_zd_fkfs (dm varchar(50) not null, primary key (dm));
ALTER TABLE htba_zd_fkfs ADD COLUMN IF NOT EXISTS mc varchar(255);
INSERT IGNORE INTO htba_zd_fkfs (dm, mc) VALUES ('1', '一次性付款'), ('2', '分期付款'), ('3', '贷款付款');

-- 房管合同房源信息: the housing-management system's filed contracts (FgFyMapper.selectFgHtfyxx)
CREATE TABLE IF NOT EXISTS fg_htfyxx (htbabm varchar(50) not null, primary key (htbabm));
ALTER TABLE fg_htfyxx ADD COLUMN IF NOT EXISTS bdcdyh varchar(255), ADD COLUMN IF NOT EXISTS xmldfh varchar(500),
    ADD COLUMN IF NOT EXISTS msr varchar(255), ADD COLUMN IF NOT EXISTS gmrzjhm varchar(255),
    ADD COLUMN IF NOT EXISTS gmrlxdh varchar(255), ADD COLUMN IF NOT EXISTS htbazt varchar(255);

-- 地籍数据: measured houses (djsj_fwhs), forecast houses (djsj_fwychs, the same columns) and buildings
CREATE TABLE IF NOT EXISTS djsj_fwhs (fw_hs_index varchar(50) not null, primary key (fw_hs_index));
CREATE TABLE IF NOT EXISTS djsj_fwychs (fw_hs_index varchar(50) not null, primary key (fw_hs_index));
ALTER TABLE djsj_fwhs ADD COLUMN IF NOT EXISTS bdcdyh varchar(255), ADD COLUMN IF NOT EXISTS cg double,
    ADD COLUMN IF NOT EXISTS cqly varchar(255), ADD COLUMN IF NOT EXISTS dycs varchar(255),
    ADD COLUMN IF NOT EXISTS dyh varchar(255), ADD COLUMN IF NOT EXISTS dytdmj double,
    ADD COLUMN IF NOT EXISTS fcdah varchar(255), ADD COLUMN IF NOT EXISTS fcghyt varchar(255),
    ADD COLUMN IF NOT EXISTS fjh varchar(255), ADD COLUMN IF NOT EXISTS fttdmj double,
    ADD COLUMN IF NOT EXISTS fw_dcb_index varchar(255), ADD COLUMN IF NOT EXISTS fwbm varchar(255),
    ADD COLUMN IF NOT EXISTS fwlx varchar(255), ADD COLUMN IF NOT EXISTS fwxz varchar(255),
    ADD COLUMN IF NOT EXISTS ghyt varchar(255), ADD COLUMN IF NOT EXISTS gyqk varchar(255),
    ADD COLUMN IF NOT EXISTS hbfx varchar(255), ADD COLUMN IF NOT EXISTS hbhs int,
    ADD COLUMN IF NOT EXISTS jyjg double, ADD COLUMN IF NOT EXISTS lszd varchar(255),
    ADD COLUMN IF NOT EXISTS qlzt varchar(255), ADD COLUMN IF NOT EXISTS scftjzmj double,
    ADD COLUMN IF NOT EXISTS scjzmj double, ADD COLUMN IF NOT EXISTS sctnjzmj double,
    ADD COLUMN IF NOT EXISTS sxh int, ADD COLUMN IF NOT EXISTS tdsyqlx varchar(255),
    ADD COLUMN IF NOT EXISTS tdyt varchar(255), ADD COLUMN IF NOT EXISTS wlcs int,
    ADD COLUMN IF NOT EXISTS xzzt varchar(255), ADD COLUMN IF NOT EXISTS ycftjzmj double,
    ADD COLUMN IF NOT EXISTS ycfwbm varchar(255), ADD COLUMN IF NOT EXISTS ycjzmj double,
    ADD COLUMN IF NOT EXISTS ysfw varchar(255), ADD COLUMN IF NOT EXISTS ysyt varchar(255),
    ADD COLUMN IF NOT EXISTS zjgcdy varchar(255), ADD COLUMN IF NOT EXISTS zl varchar(500);
ALTER TABLE djsj_fwychs ADD COLUMN IF NOT EXISTS bdcdyh varchar(255), ADD COLUMN IF NOT EXISTS cg double,
    ADD COLUMN IF NOT EXISTS cqly varchar(255), ADD COLUMN IF NOT EXISTS dycs varchar(255),
    ADD COLUMN IF NOT EXISTS dyh varchar(255), ADD COLUMN IF NOT EXISTS dytdmj double,
    ADD COLUMN IF NOT EXISTS fcdah varchar(255), ADD COLUMN IF NOT EXISTS fcghyt varchar(255),
    ADD COLUMN IF NOT EXISTS fjh varchar(255), ADD COLUMN IF NOT EXISTS fttdmj double,
    ADD COLUMN IF NOT EXISTS fw_dcb_index varchar(255), ADD COLUMN IF NOT EXISTS fwbm varchar(255),
    ADD COLUMN IF NOT EXISTS fwlx varchar(255), ADD COLUMN IF NOT EXISTS fwxz varchar(255),
    ADD COLUMN IF NOT EXISTS ghyt varchar(255), ADD COLUMN IF NOT EXISTS gyqk varchar(255),
    ADD COLUMN IF NOT EXISTS hbfx varchar(255), ADD COLUMN IF NOT EXISTS hbhs int,
    ADD COLUMN IF NOT EXISTS jyjg double, ADD COLUMN IF NOT EXISTS lszd varchar(255),
    ADD COLUMN IF NOT EXISTS qlzt varchar(255), ADD COLUMN IF NOT EXISTS scftjzmj double,
    ADD COLUMN IF NOT EXISTS scjzmj double, ADD COLUMN IF NOT EXISTS sctnjzmj double,
    ADD COLUMN IF NOT EXISTS sxh int, ADD COLUMN IF NOT EXISTS tdsyqlx varchar(255),
    ADD COLUMN IF NOT EXISTS tdyt varchar(255), ADD COLUMN IF NOT EXISTS wlcs int,
    ADD COLUMN IF NOT EXISTS xzzt varchar(255), ADD COLUMN IF NOT EXISTS ycftjzmj double,
    ADD COLUMN IF NOT EXISTS ycfwbm varchar(255), ADD COLUMN IF NOT EXISTS ycjzmj double,
    ADD COLUMN IF NOT EXISTS ysfw varchar(255), ADD COLUMN IF NOT EXISTS ysyt varchar(255),
    ADD COLUMN IF NOT EXISTS zjgcdy varchar(255), ADD COLUMN IF NOT EXISTS zl varchar(500);
CREATE TABLE IF NOT EXISTS djsj_fw_ljz (fw_dcb_index varchar(50) not null, primary key (fw_dcb_index));
ALTER TABLE djsj_fw_ljz ADD COLUMN IF NOT EXISTS bdcdyfwlx varchar(255), ADD COLUMN IF NOT EXISTS bdcdyh varchar(255),
    ADD COLUMN IF NOT EXISTS bz varchar(255), ADD COLUMN IF NOT EXISTS dh varchar(255),
    ADD COLUMN IF NOT EXISTS fw_xmxx_index varchar(255), ADD COLUMN IF NOT EXISTS fwcs int,
    ADD COLUMN IF NOT EXISTS fwjg varchar(255), ADD COLUMN IF NOT EXISTS fwmc varchar(255),
    ADD COLUMN IF NOT EXISTS fwyt varchar(255), ADD COLUMN IF NOT EXISTS jgrq datetime,
    ADD COLUMN IF NOT EXISTS lszd varchar(255), ADD COLUMN IF NOT EXISTS scdxmj double,
    ADD COLUMN IF NOT EXISTS scjzmj double, ADD COLUMN IF NOT EXISTS scqtmj double,
    ADD COLUMN IF NOT EXISTS xmmc varchar(255), ADD COLUMN IF NOT EXISTS ycdxmj double,
    ADD COLUMN IF NOT EXISTS ycjzmj double, ADD COLUMN IF NOT EXISTS ycqtmj double,
    ADD COLUMN IF NOT EXISTS zldz varchar(500), ADD COLUMN IF NOT EXISTS zrzh varchar(255),
    ADD COLUMN IF NOT EXISTS zts int;

-- 字典: house structures, planned uses and identity documents shown on the filing page
CREATE TABLE IF NOT EXISTS bdc_zd_fwjg (dm varchar(50) not null, primary key (dm));
ALTER TABLE bdc_zd_fwjg ADD COLUMN IF NOT EXISTS mc varchar(255);
CREATE TABLE IF NOT EXISTS bdc_zd_fwyt (dm varchar(50) not null, primary key (dm));
ALTER TABLE bdc_zd_fwyt ADD COLUMN IF NOT EXISTS mc varchar(255);
CREATE TABLE IF NOT EXISTS bdc_zd_zjlx (dm varchar(50) not null, primary key (dm));
ALTER TABLE bdc_zd_zjlx ADD COLUMN IF NOT EXISTS mc varchar(255);

-- 登记数据: units and the rights on them (qszt 1 in force, 2 cancelled), and the transitional (gd_) rights
-- tied to a unit number through gd_ql_dyh_rel, which the building table and the cancel check read; the owners
-- (bdc_qlr: proid, qlrmc, qlrlx, sxh) are 002_syvatec's table
CREATE TABLE IF NOT EXISTS bdc_bdcdy (bdcdyid varchar(50) not null, primary key (bdcdyid));
ALTER TABLE bdc_bdcdy ADD COLUMN IF NOT EXISTS bdcdyh varchar(255), ADD COLUMN IF NOT EXISTS fwbm varchar(255);
CREATE TABLE IF NOT EXISTS bdc_fdcq (qlid varchar(50) not null, primary key (qlid));
ALTER TABLE bdc_fdcq ADD COLUMN IF NOT EXISTS proid varchar(255), ADD COLUMN IF NOT EXISTS bdcdyid varchar(255),
    ADD COLUMN IF NOT EXISTS qszt int;
CREATE TABLE IF NOT EXISTS bdc_dyaq (qlid varchar(50) not null, primary key (qlid));
ALTER TABLE bdc_dyaq ADD COLUMN IF NOT EXISTS proid varchar(255), ADD COLUMN IF NOT EXISTS bdcdyid varchar(255),
    ADD COLUMN IF NOT EXISTS qszt int, ADD COLUMN IF NOT EXISTS zjgcdyfw varchar(500);
CREATE TABLE IF NOT EXISTS bdc_cf (qlid varchar(50) not null, primary key (qlid));
ALTER TABLE bdc_cf ADD COLUMN IF NOT EXISTS proid varchar(255), ADD COLUMN IF NOT EXISTS bdcdyid varchar(255),
    ADD COLUMN IF NOT EXISTS qszt int, ADD COLUMN IF NOT EXISTS cflx varchar(255);
CREATE TABLE IF NOT EXISTS bdc_yg (qlid varchar(50) not null, primary key (qlid));
ALTER TABLE bdc_yg ADD COLUMN IF NOT EXISTS proid varchar(255), ADD COLUMN IF NOT EXISTS bdcdyid varchar(255),
    ADD COLUMN IF NOT EXISTS qszt int, ADD COLUMN IF NOT EXISTS ygdjzl varchar(255);
CREATE TABLE IF NOT EXISTS gd_ql_dyh_rel (relid varchar(50) not null, primary key (relid));
ALTER TABLE gd_ql_dyh_rel ADD COLUMN IF NOT EXISTS qlid varchar(255), ADD COLUMN IF NOT EXISTS bdcdyh varchar(255);
CREATE TABLE IF NOT EXISTS gd_fwsyq (qlid varchar(50) not null, primary key (qlid));
ALTER TABLE gd_fwsyq ADD COLUMN IF NOT EXISTS iszx int;
CREATE TABLE IF NOT EXISTS gd_dy (dyid varchar(50) not null, primary key (dyid));
ALTER TABLE gd_dy ADD COLUMN IF NOT EXISTS isjy int;
CREATE TABLE IF NOT EXISTS gd_cf (cfid varchar(50) not null, primary key (cfid));
ALTER TABLE gd_cf ADD COLUMN IF NOT EXISTS cflx varchar(255), ADD COLUMN IF NOT EXISTS isjf int;
