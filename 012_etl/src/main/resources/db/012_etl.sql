-- 012_etl: the data exchange between the registration tables and the exchange tables.
-- Tables shared with other parts (gd_*, bdc_*) are made with their key, then given the columns this part reads
-- and writes; the exchange's own tables are made whole.

-- TE-ETL (service/transition): the TE system's projects and their data, by proid, and its registration types;
-- /fw moves a project's rows into the 过渡 tables gd_* (and its houses' links, gd_bdc_ql_rel), /zjjzw the
-- buildings under construction of an acceptance number into bdc_zjjzwxx
CREATE TABLE IF NOT EXISTS etl_xm (proid varchar(50) not null, slbh varchar(255), zl varchar(500), djlx varchar(50),
    primary key (proid));
CREATE TABLE IF NOT EXISTS etl_fw (fwid varchar(50) not null, bz varchar(255), dah varchar(255), fjh varchar(255),
    fwjg varchar(255), fwlx varchar(255), fwxz varchar(255), fwzl varchar(255), ghyt varchar(255), jgsj datetime,
    jyjg double, jzmj double, qlid varchar(255), szc int, tnjzmj double, zcs int, zrzh varchar(255),
    proid varchar(50), primary key (fwid));
CREATE TABLE IF NOT EXISTS etl_qlr (qlrid varchar(50) not null, gyfs varchar(255), proid varchar(255),
    qlbl varchar(255), qlid varchar(255), qlr varchar(255), qlrdlr varchar(255), qlrdlrzjh varchar(255),
    qlrdlrzjlx varchar(255), qlrlx varchar(255), qlrsfzjzl varchar(255), qlrzjh varchar(255), primary key (qlrid));
CREATE TABLE IF NOT EXISTS etl_cf (cfid varchar(50) not null, bdclx varchar(255), cffw varchar(255),
    cfjg varchar(255), cfjsrq datetime, cfksrq datetime, cflx varchar(255), cfsdsj datetime, cfwh varchar(255),
    cfwj varchar(255), djlx varchar(255), djsj datetime, fj varchar(255), isjf int, jfdbr varchar(255),
    jfdbsj datetime, jfjg varchar(255), jfr varchar(255), jfrq datetime, jfwh varchar(255), jfwj varchar(255),
    jfywh varchar(255), jfyy varchar(255), proid varchar(255), primary key (cfid));
CREATE TABLE IF NOT EXISTS etl_dya (dyid varchar(50) not null, bdbzzqse double, bdcdybh varchar(255),
    bdclx varchar(255), dbfw varchar(255), djlx varchar(255), djsj datetime, dkfs varchar(255), dydjzmh varchar(255),
    dyfs varchar(255), dyjsrq datetime, dyksrq datetime, dymj double, dyqr varchar(255), dysx int, fj varchar(255),
    isjy int, proid varchar(255), zgzqqdse double, zjgcdyfw varchar(255), primary key (dyid));
CREATE TABLE IF NOT EXISTS etl_yg (ygid varchar(50) not null, qdjg double, ygdjzmh varchar(255), proid varchar(255),
    iszx int, bdclx varchar(255), ygdjzl varchar(255), gxrq datetime, djlx varchar(255), fj varchar(255),
    cjrid varchar(255), yqzh varchar(255), dyksrq datetime, dyjsrq datetime, lzrq datetime, bz varchar(255),
    djsj datetime, dbr varchar(255), zxyy varchar(255), zxdbr varchar(255), zxdbsj datetime, zxywh varchar(255),
    zxdaywh varchar(255), daywh varchar(255), qlr varchar(255), qlrzjzl varchar(255), qlrzjh varchar(255),
    ywr varchar(255), ywrzjzl varchar(255), ywrzjh varchar(255), ycqzh varchar(255), bdcdybh varchar(255),
    zl varchar(255), dyfs varchar(255), slbh varchar(255), zxfs varchar(255), dah varchar(255),
    ydysfysf varchar(255), qlqtzk varchar(255), primary key (ygid));
CREATE TABLE IF NOT EXISTS etl_yy (yyid varchar(50) not null, yysx varchar(255), proid varchar(255), iszx int,
    bdclx varchar(255), gxrq datetime, djlx varchar(255), fj varchar(255), cjrid varchar(255), yqzh varchar(255),
    bz varchar(255), djsj datetime, dbr varchar(255), issx varchar(255), zxyyywh varchar(255), zxyyyy varchar(255),
    zxyydbr varchar(255), zxyydjsj datetime, zxdaywh varchar(255), ywr varchar(255), ywrzjzl varchar(255),
    ywrzjh varchar(255), bdcdybh varchar(255), ycqzh varchar(255), zl varchar(255), slbh varchar(255),
    zxfs varchar(255), dah varchar(255), qlqtzk varchar(255), lzrq datetime, primary key (yyid));
CREATE TABLE IF NOT EXISTS etl_fwsyq (qlid varchar(50) not null, djlx varchar(255), djsj datetime, fczh varchar(255),
    fj varchar(255), iszx int, proid varchar(255), tdyt varchar(255), zl varchar(255), primary key (qlid));
CREATE TABLE IF NOT EXISTS etl_zjjzwxx (zjwid varchar(50) not null, bdcdyh varchar(255), dw varchar(255),
    dyzt varchar(255), fwbm varchar(255), jyr varchar(255), jyrq datetime, jyyy varchar(255), proid varchar(255),
    xh varchar(255), slbh varchar(50), zl varchar(500), primary key (zjwid));
CREATE TABLE IF NOT EXISTS etl_djlx (dm varchar(50) not null, mc varchar(255), primary key (dm));
CREATE TABLE IF NOT EXISTS gd_xm (proid varchar(50) not null, primary key (proid));
ALTER TABLE gd_xm ADD COLUMN IF NOT EXISTS slbh varchar(255);
CREATE TABLE IF NOT EXISTS gd_fw (fwid varchar(50) not null, primary key (fwid));
ALTER TABLE gd_fw ADD COLUMN IF NOT EXISTS bz varchar(255), ADD COLUMN IF NOT EXISTS dah varchar(255),
    ADD COLUMN IF NOT EXISTS fjh varchar(255), ADD COLUMN IF NOT EXISTS fwjg varchar(255),
    ADD COLUMN IF NOT EXISTS fwlx varchar(255), ADD COLUMN IF NOT EXISTS fwxz varchar(255),
    ADD COLUMN IF NOT EXISTS fwzl varchar(255), ADD COLUMN IF NOT EXISTS ghyt varchar(255),
    ADD COLUMN IF NOT EXISTS jgsj datetime, ADD COLUMN IF NOT EXISTS jyjg double,
    ADD COLUMN IF NOT EXISTS jzmj double, ADD COLUMN IF NOT EXISTS qlid varchar(255),
    ADD COLUMN IF NOT EXISTS szc int, ADD COLUMN IF NOT EXISTS tnjzmj double, ADD COLUMN IF NOT EXISTS zcs int,
    ADD COLUMN IF NOT EXISTS zrzh varchar(255);
CREATE TABLE IF NOT EXISTS gd_qlr (qlrid varchar(50) not null, primary key (qlrid));
ALTER TABLE gd_qlr ADD COLUMN IF NOT EXISTS gyfs varchar(255), ADD COLUMN IF NOT EXISTS proid varchar(255),
    ADD COLUMN IF NOT EXISTS qlbl varchar(255), ADD COLUMN IF NOT EXISTS qlid varchar(255),
    ADD COLUMN IF NOT EXISTS qlr varchar(255), ADD COLUMN IF NOT EXISTS qlrdlr varchar(255),
    ADD COLUMN IF NOT EXISTS qlrdlrzjh varchar(255), ADD COLUMN IF NOT EXISTS qlrdlrzjlx varchar(255),
    ADD COLUMN IF NOT EXISTS qlrlx varchar(255), ADD COLUMN IF NOT EXISTS qlrsfzjzl varchar(255),
    ADD COLUMN IF NOT EXISTS qlrzjh varchar(255);
CREATE TABLE IF NOT EXISTS gd_cf (cfid varchar(50) not null, primary key (cfid));
ALTER TABLE gd_cf ADD COLUMN IF NOT EXISTS bdclx varchar(255), ADD COLUMN IF NOT EXISTS cffw varchar(255),
    ADD COLUMN IF NOT EXISTS cfjg varchar(255), ADD COLUMN IF NOT EXISTS cfjsrq datetime,
    ADD COLUMN IF NOT EXISTS cfksrq datetime, ADD COLUMN IF NOT EXISTS cflx varchar(255),
    ADD COLUMN IF NOT EXISTS cfsdsj datetime, ADD COLUMN IF NOT EXISTS cfwh varchar(255),
    ADD COLUMN IF NOT EXISTS cfwj varchar(255), ADD COLUMN IF NOT EXISTS djlx varchar(255),
    ADD COLUMN IF NOT EXISTS djsj datetime, ADD COLUMN IF NOT EXISTS fj varchar(255),
    ADD COLUMN IF NOT EXISTS isjf int, ADD COLUMN IF NOT EXISTS jfdbr varchar(255),
    ADD COLUMN IF NOT EXISTS jfdbsj datetime, ADD COLUMN IF NOT EXISTS jfjg varchar(255),
    ADD COLUMN IF NOT EXISTS jfr varchar(255), ADD COLUMN IF NOT EXISTS jfrq datetime,
    ADD COLUMN IF NOT EXISTS jfwh varchar(255), ADD COLUMN IF NOT EXISTS jfwj varchar(255),
    ADD COLUMN IF NOT EXISTS jfywh varchar(255), ADD COLUMN IF NOT EXISTS jfyy varchar(255),
    ADD COLUMN IF NOT EXISTS proid varchar(255);
CREATE TABLE IF NOT EXISTS gd_dy (dyid varchar(50) not null, primary key (dyid));
ALTER TABLE gd_dy ADD COLUMN IF NOT EXISTS bdbzzqse double, ADD COLUMN IF NOT EXISTS bdcdybh varchar(255),
    ADD COLUMN IF NOT EXISTS bdclx varchar(255), ADD COLUMN IF NOT EXISTS dbfw varchar(255),
    ADD COLUMN IF NOT EXISTS djlx varchar(255), ADD COLUMN IF NOT EXISTS djsj datetime,
    ADD COLUMN IF NOT EXISTS dkfs varchar(255), ADD COLUMN IF NOT EXISTS dydjzmh varchar(255),
    ADD COLUMN IF NOT EXISTS dyfs varchar(255), ADD COLUMN IF NOT EXISTS dyjsrq datetime,
    ADD COLUMN IF NOT EXISTS dyksrq datetime, ADD COLUMN IF NOT EXISTS dymj double,
    ADD COLUMN IF NOT EXISTS dyqr varchar(255), ADD COLUMN IF NOT EXISTS dysx int,
    ADD COLUMN IF NOT EXISTS fj varchar(255), ADD COLUMN IF NOT EXISTS isjy int,
    ADD COLUMN IF NOT EXISTS proid varchar(255), ADD COLUMN IF NOT EXISTS zgzqqdse double,
    ADD COLUMN IF NOT EXISTS zjgcdyfw varchar(255);
CREATE TABLE IF NOT EXISTS gd_yg (ygid varchar(50) not null, primary key (ygid));
ALTER TABLE gd_yg ADD COLUMN IF NOT EXISTS qdjg double, ADD COLUMN IF NOT EXISTS ygdjzmh varchar(255),
    ADD COLUMN IF NOT EXISTS proid varchar(255), ADD COLUMN IF NOT EXISTS iszx int,
    ADD COLUMN IF NOT EXISTS bdclx varchar(255), ADD COLUMN IF NOT EXISTS ygdjzl varchar(255),
    ADD COLUMN IF NOT EXISTS gxrq datetime, ADD COLUMN IF NOT EXISTS djlx varchar(255),
    ADD COLUMN IF NOT EXISTS fj varchar(255), ADD COLUMN IF NOT EXISTS cjrid varchar(255),
    ADD COLUMN IF NOT EXISTS yqzh varchar(255), ADD COLUMN IF NOT EXISTS dyksrq datetime,
    ADD COLUMN IF NOT EXISTS dyjsrq datetime, ADD COLUMN IF NOT EXISTS lzrq datetime,
    ADD COLUMN IF NOT EXISTS bz varchar(255), ADD COLUMN IF NOT EXISTS djsj datetime,
    ADD COLUMN IF NOT EXISTS dbr varchar(255), ADD COLUMN IF NOT EXISTS zxyy varchar(255),
    ADD COLUMN IF NOT EXISTS zxdbr varchar(255), ADD COLUMN IF NOT EXISTS zxdbsj datetime,
    ADD COLUMN IF NOT EXISTS zxywh varchar(255), ADD COLUMN IF NOT EXISTS zxdaywh varchar(255),
    ADD COLUMN IF NOT EXISTS daywh varchar(255), ADD COLUMN IF NOT EXISTS qlr varchar(255),
    ADD COLUMN IF NOT EXISTS qlrzjzl varchar(255), ADD COLUMN IF NOT EXISTS qlrzjh varchar(255),
    ADD COLUMN IF NOT EXISTS ywr varchar(255), ADD COLUMN IF NOT EXISTS ywrzjzl varchar(255),
    ADD COLUMN IF NOT EXISTS ywrzjh varchar(255), ADD COLUMN IF NOT EXISTS ycqzh varchar(255),
    ADD COLUMN IF NOT EXISTS bdcdybh varchar(255), ADD COLUMN IF NOT EXISTS zl varchar(255),
    ADD COLUMN IF NOT EXISTS dyfs varchar(255), ADD COLUMN IF NOT EXISTS slbh varchar(255),
    ADD COLUMN IF NOT EXISTS zxfs varchar(255), ADD COLUMN IF NOT EXISTS dah varchar(255),
    ADD COLUMN IF NOT EXISTS ydysfysf varchar(255), ADD COLUMN IF NOT EXISTS qlqtzk varchar(255);
CREATE TABLE IF NOT EXISTS gd_yy (yyid varchar(50) not null, primary key (yyid));
ALTER TABLE gd_yy ADD COLUMN IF NOT EXISTS yysx varchar(255), ADD COLUMN IF NOT EXISTS proid varchar(255),
    ADD COLUMN IF NOT EXISTS iszx int, ADD COLUMN IF NOT EXISTS bdclx varchar(255),
    ADD COLUMN IF NOT EXISTS gxrq datetime, ADD COLUMN IF NOT EXISTS djlx varchar(255),
    ADD COLUMN IF NOT EXISTS fj varchar(255), ADD COLUMN IF NOT EXISTS cjrid varchar(255),
    ADD COLUMN IF NOT EXISTS yqzh varchar(255), ADD COLUMN IF NOT EXISTS bz varchar(255),
    ADD COLUMN IF NOT EXISTS djsj datetime, ADD COLUMN IF NOT EXISTS dbr varchar(255),
    ADD COLUMN IF NOT EXISTS issx varchar(255), ADD COLUMN IF NOT EXISTS zxyyywh varchar(255),
    ADD COLUMN IF NOT EXISTS zxyyyy varchar(255), ADD COLUMN IF NOT EXISTS zxyydbr varchar(255),
    ADD COLUMN IF NOT EXISTS zxyydjsj datetime, ADD COLUMN IF NOT EXISTS zxdaywh varchar(255),
    ADD COLUMN IF NOT EXISTS ywr varchar(255), ADD COLUMN IF NOT EXISTS ywrzjzl varchar(255),
    ADD COLUMN IF NOT EXISTS ywrzjh varchar(255), ADD COLUMN IF NOT EXISTS bdcdybh varchar(255),
    ADD COLUMN IF NOT EXISTS ycqzh varchar(255), ADD COLUMN IF NOT EXISTS zl varchar(255),
    ADD COLUMN IF NOT EXISTS slbh varchar(255), ADD COLUMN IF NOT EXISTS zxfs varchar(255),
    ADD COLUMN IF NOT EXISTS dah varchar(255), ADD COLUMN IF NOT EXISTS qlqtzk varchar(255),
    ADD COLUMN IF NOT EXISTS lzrq datetime;
CREATE TABLE IF NOT EXISTS gd_fwsyq (qlid varchar(50) not null, primary key (qlid));
ALTER TABLE gd_fwsyq ADD COLUMN IF NOT EXISTS djlx varchar(255), ADD COLUMN IF NOT EXISTS djsj datetime,
    ADD COLUMN IF NOT EXISTS fczh varchar(255), ADD COLUMN IF NOT EXISTS fj varchar(255),
    ADD COLUMN IF NOT EXISTS iszx int, ADD COLUMN IF NOT EXISTS proid varchar(255),
    ADD COLUMN IF NOT EXISTS tdyt varchar(255), ADD COLUMN IF NOT EXISTS zl varchar(255);
CREATE TABLE IF NOT EXISTS gd_bdc_ql_rel (relid varchar(50) not null, primary key (relid));
ALTER TABLE gd_bdc_ql_rel ADD COLUMN IF NOT EXISTS bdcid varchar(255), ADD COLUMN IF NOT EXISTS bdclx varchar(255),
    ADD COLUMN IF NOT EXISTS qlid varchar(255);
CREATE TABLE IF NOT EXISTS bdc_zjjzwxx (zjwid varchar(50) not null, primary key (zjwid));
ALTER TABLE bdc_zjjzwxx ADD COLUMN IF NOT EXISTS bdcdyh varchar(255), ADD COLUMN IF NOT EXISTS dw varchar(255),
    ADD COLUMN IF NOT EXISTS dyzt varchar(255), ADD COLUMN IF NOT EXISTS fwbm varchar(255),
    ADD COLUMN IF NOT EXISTS jyr varchar(255), ADD COLUMN IF NOT EXISTS jyrq datetime,
    ADD COLUMN IF NOT EXISTS jyyy varchar(255), ADD COLUMN IF NOT EXISTS proid varchar(255),
    ADD COLUMN IF NOT EXISTS xh varchar(255);

-- 共享 (service/share): the transaction system's (gx_jy_*) and the forest system's (gx_lq_*) businesses, by ywh;
-- /gx/fw and /gx/lq copy them onto a registration project's rights, holders and materials (bdc_*); the FuJin
-- exchanges at / keep what they fetch in gx_jy_ywxx, gx_jy_qlr, gx_jy_dya and gx_jy_lpb_fw_hs
CREATE TABLE IF NOT EXISTS gx_jy_ywxx (ywh varchar(50) not null, ywlx varchar(255), bz varchar(255), slh varchar(50),
    primary key (ywh));
-- 010_currency: the filed contract (htbh) and house (fwbm) of a transaction's business (GxJyHtxxMapper.queryClfData)
ALTER TABLE gx_jy_ywxx ADD COLUMN IF NOT EXISTS htbh varchar(255), ADD COLUMN IF NOT EXISTS fwbm varchar(255);
CREATE TABLE IF NOT EXISTS gx_jy_qlr (ywh varchar(255), qlrmc varchar(255), zjzl varchar(255), zjh varchar(255),
    sshy varchar(255), dh varchar(255), dz varchar(255), yb varchar(255), qlrlb varchar(255));
CREATE TABLE IF NOT EXISTS gx_jy_cf (ywh varchar(255), cffw varchar(255), cfjg varchar(255), cfqssj datetime,
    cfjssj datetime, cfsj datetime, cfwh varchar(255), cfwj varchar(255));
CREATE TABLE IF NOT EXISTS gx_jy_dya (ywh varchar(50) not null, dyr varchar(255), bdbzzqse double, zgzqse double,
    zgzqqdss varchar(255), dyfs varchar(255), zjjzwzl varchar(255), zjjzwdyfw varchar(255), zwlxqssj datetime,
    zwlxjssj datetime, primary key (ywh));
CREATE TABLE IF NOT EXISTS gx_jy_sjcl (sjclbh varchar(50) not null, ywh varchar(255), sjmc varchar(255),
    sjlx varchar(255), sjsl int, ys int, bz varchar(255), primary key (sjclbh));
CREATE TABLE IF NOT EXISTS gx_jy_sjcl_fj (sjclbh varchar(255), fjnr longblob);
CREATE TABLE IF NOT EXISTS gx_jy_lpb_fw_hs (wlcs int, dycs varchar(255), sxh int, fjh varchar(255), dyh varchar(255),
    bz varchar(255), ch int, fwlx varchar(255), scjzmj double, sctnjzmj double, zl varchar(255), ghyt varchar(255),
    fcdah varchar(255));
CREATE TABLE IF NOT EXISTS gx_lq_ywxx (ywh varchar(50) not null, ywlx varchar(255), slh varchar(50), primary key (ywh));
CREATE TABLE IF NOT EXISTS gx_lq_qlr (ywh varchar(255), qlrmc varchar(255), zjzl varchar(255), zjh varchar(255),
    sshy varchar(255), dh varchar(255), dz varchar(255), yb varchar(255), qlrlb varchar(255));
CREATE TABLE IF NOT EXISTS gx_lq_lqxx (ywh varchar(255), fbf varchar(255), syqmj double, ldsyqssj datetime,
    ldsyjssj datetime, ldsyqxz varchar(255), sllmsyqr1 varchar(255), sllmsyqr2 varchar(255), zysz varchar(255),
    zs varchar(255), lz varchar(255), qy varchar(255), zlnd int, lb varchar(255), xb varchar(255), xdm varchar(255));
CREATE TABLE IF NOT EXISTS gx_lq_sjcl (sjclbh varchar(50) not null, ywh varchar(255), sjmc varchar(255),
    sjlx varchar(255), sjsl int, ys int, bz varchar(255), primary key (sjclbh));
CREATE TABLE IF NOT EXISTS bdc_cf (qlid varchar(50) not null, primary key (qlid));
ALTER TABLE bdc_cf ADD COLUMN IF NOT EXISTS bzxr varchar(255), ADD COLUMN IF NOT EXISTS cffw varchar(255),
    ADD COLUMN IF NOT EXISTS cfjg varchar(255), ADD COLUMN IF NOT EXISTS cfjsqx datetime,
    ADD COLUMN IF NOT EXISTS cfksqx datetime, ADD COLUMN IF NOT EXISTS cflx varchar(255),
    ADD COLUMN IF NOT EXISTS cfsj datetime, ADD COLUMN IF NOT EXISTS cfsqr varchar(255),
    ADD COLUMN IF NOT EXISTS cfwh varchar(255), ADD COLUMN IF NOT EXISTS cfwj varchar(255),
    ADD COLUMN IF NOT EXISTS fj varchar(255), ADD COLUMN IF NOT EXISTS fysdr varchar(255),
    ADD COLUMN IF NOT EXISTS fysdrlxfs varchar(255), ADD COLUMN IF NOT EXISTS jfdbr varchar(255),
    ADD COLUMN IF NOT EXISTS jfdjsj datetime, ADD COLUMN IF NOT EXISTS jfjg varchar(255),
    ADD COLUMN IF NOT EXISTS jflx varchar(255), ADD COLUMN IF NOT EXISTS jfsj datetime,
    ADD COLUMN IF NOT EXISTS jfwh varchar(255), ADD COLUMN IF NOT EXISTS jfwj varchar(255),
    ADD COLUMN IF NOT EXISTS jfywh varchar(255), ADD COLUMN IF NOT EXISTS jfyy varchar(255),
    ADD COLUMN IF NOT EXISTS proid varchar(255), ADD COLUMN IF NOT EXISTS bdcdyid varchar(255),
    ADD COLUMN IF NOT EXISTS ywh varchar(255), ADD COLUMN IF NOT EXISTS qszt int,
    ADD COLUMN IF NOT EXISTS qllx varchar(255), ADD COLUMN IF NOT EXISTS dbr varchar(255),
    ADD COLUMN IF NOT EXISTS djsj datetime, ADD COLUMN IF NOT EXISTS qlqssj datetime,
    ADD COLUMN IF NOT EXISTS qljssj datetime, ADD COLUMN IF NOT EXISTS gyqk varchar(255),
    ADD COLUMN IF NOT EXISTS qlqtzk varchar(255), ADD COLUMN IF NOT EXISTS cxzt int;
CREATE TABLE IF NOT EXISTS bdc_dyaq (qlid varchar(50) not null, primary key (qlid));
ALTER TABLE bdc_dyaq ADD COLUMN IF NOT EXISTS bdbzzqse double, ADD COLUMN IF NOT EXISTS bdbzzqsesum double,
    ADD COLUMN IF NOT EXISTS bdcdybh varchar(255), ADD COLUMN IF NOT EXISTS bdcdyh varchar(255),
    ADD COLUMN IF NOT EXISTS bdcqzh varchar(255), ADD COLUMN IF NOT EXISTS bdcqzmh varchar(255),
    ADD COLUMN IF NOT EXISTS dbfw varchar(255), ADD COLUMN IF NOT EXISTS dkfs varchar(255),
    ADD COLUMN IF NOT EXISTS dyfs varchar(255), ADD COLUMN IF NOT EXISTS dyqr varchar(255),
    ADD COLUMN IF NOT EXISTS dyqrzjh varchar(255), ADD COLUMN IF NOT EXISTS dyqrzjzl varchar(255),
    ADD COLUMN IF NOT EXISTS dyr varchar(255), ADD COLUMN IF NOT EXISTS dyrzjh varchar(255),
    ADD COLUMN IF NOT EXISTS dyrzjzl varchar(255), ADD COLUMN IF NOT EXISTS dysw int,
    ADD COLUMN IF NOT EXISTS fj varchar(255), ADD COLUMN IF NOT EXISTS fttdmj double,
    ADD COLUMN IF NOT EXISTS fwdyjg double, ADD COLUMN IF NOT EXISTS fwdymj double,
    ADD COLUMN IF NOT EXISTS fwdymjsum double, ADD COLUMN IF NOT EXISTS fwpgjg double,
    ADD COLUMN IF NOT EXISTS tddyjg double, ADD COLUMN IF NOT EXISTS tddymj double,
    ADD COLUMN IF NOT EXISTS tddymjsum double, ADD COLUMN IF NOT EXISTS zgzqqdse double,
    ADD COLUMN IF NOT EXISTS zgzqqdss varchar(255), ADD COLUMN IF NOT EXISTS zjgcdyfw varchar(255),
    ADD COLUMN IF NOT EXISTS zjgczl varchar(255), ADD COLUMN IF NOT EXISTS zl varchar(255),
    ADD COLUMN IF NOT EXISTS zwlxjsqx datetime, ADD COLUMN IF NOT EXISTS zwlxksqx datetime,
    ADD COLUMN IF NOT EXISTS zxsj datetime, ADD COLUMN IF NOT EXISTS proid varchar(255),
    ADD COLUMN IF NOT EXISTS bdcdyid varchar(255), ADD COLUMN IF NOT EXISTS ywh varchar(255),
    ADD COLUMN IF NOT EXISTS qszt int, ADD COLUMN IF NOT EXISTS qllx varchar(255),
    ADD COLUMN IF NOT EXISTS dbr varchar(255), ADD COLUMN IF NOT EXISTS djsj datetime,
    ADD COLUMN IF NOT EXISTS qlqssj datetime, ADD COLUMN IF NOT EXISTS qljssj datetime,
    ADD COLUMN IF NOT EXISTS gyqk varchar(255), ADD COLUMN IF NOT EXISTS qlqtzk varchar(255),
    ADD COLUMN IF NOT EXISTS cxzt int;
CREATE TABLE IF NOT EXISTS bdc_lq (qlid varchar(50) not null, primary key (qlid));
ALTER TABLE bdc_lq ADD COLUMN IF NOT EXISTS fbfmc varchar(255), ADD COLUMN IF NOT EXISTS lb varchar(255),
    ADD COLUMN IF NOT EXISTS ldsyjsqx datetime, ADD COLUMN IF NOT EXISTS ldsyksqx datetime,
    ADD COLUMN IF NOT EXISTS ldsyqxz varchar(255), ADD COLUMN IF NOT EXISTS lmsuqr varchar(255),
    ADD COLUMN IF NOT EXISTS lmsyqr varchar(255), ADD COLUMN IF NOT EXISTS lz varchar(255),
    ADD COLUMN IF NOT EXISTS qy varchar(255), ADD COLUMN IF NOT EXISTS syqmj double,
    ADD COLUMN IF NOT EXISTS xb varchar(255), ADD COLUMN IF NOT EXISTS xdm varchar(255),
    ADD COLUMN IF NOT EXISTS zlnd varchar(255), ADD COLUMN IF NOT EXISTS zs varchar(255),
    ADD COLUMN IF NOT EXISTS zysz varchar(255), ADD COLUMN IF NOT EXISTS proid varchar(255),
    ADD COLUMN IF NOT EXISTS bdcdyid varchar(255), ADD COLUMN IF NOT EXISTS ywh varchar(255),
    ADD COLUMN IF NOT EXISTS qszt int, ADD COLUMN IF NOT EXISTS qllx varchar(255),
    ADD COLUMN IF NOT EXISTS dbr varchar(255), ADD COLUMN IF NOT EXISTS djsj datetime,
    ADD COLUMN IF NOT EXISTS qlqssj datetime, ADD COLUMN IF NOT EXISTS qljssj datetime,
    ADD COLUMN IF NOT EXISTS gyqk varchar(255), ADD COLUMN IF NOT EXISTS qlqtzk varchar(255),
    ADD COLUMN IF NOT EXISTS cxzt int;
CREATE TABLE IF NOT EXISTS bdc_qlr (qlrid varchar(50) not null, primary key (qlrid));
ALTER TABLE bdc_qlr ADD COLUMN IF NOT EXISTS gyfs varchar(255), ADD COLUMN IF NOT EXISTS gyqk varchar(255),
    ADD COLUMN IF NOT EXISTS proid varchar(255), ADD COLUMN IF NOT EXISTS qlbl varchar(255),
    ADD COLUMN IF NOT EXISTS qlrdljg varchar(255), ADD COLUMN IF NOT EXISTS qlrdlr varchar(255),
    ADD COLUMN IF NOT EXISTS qlrdlrdh varchar(255), ADD COLUMN IF NOT EXISTS qlrdlrzjh varchar(255),
    ADD COLUMN IF NOT EXISTS qlrdlrzjzl varchar(255), ADD COLUMN IF NOT EXISTS qlrfddbr varchar(255),
    ADD COLUMN IF NOT EXISTS qlrfddbrdh varchar(255), ADD COLUMN IF NOT EXISTS qlrfddbrzjh varchar(255),
    ADD COLUMN IF NOT EXISTS qlrfddbrzjzl varchar(255), ADD COLUMN IF NOT EXISTS qlrlx varchar(255),
    ADD COLUMN IF NOT EXISTS qlrlxdh varchar(255), ADD COLUMN IF NOT EXISTS qlrmc varchar(255),
    ADD COLUMN IF NOT EXISTS qlrsfzjzl varchar(255), ADD COLUMN IF NOT EXISTS qlrtxdz varchar(255),
    ADD COLUMN IF NOT EXISTS qlrxz varchar(255), ADD COLUMN IF NOT EXISTS qlryb varchar(255),
    ADD COLUMN IF NOT EXISTS qlrzjh varchar(255), ADD COLUMN IF NOT EXISTS qygyr varchar(255),
    ADD COLUMN IF NOT EXISTS sfczr varchar(255), ADD COLUMN IF NOT EXISTS sshy varchar(255),
    ADD COLUMN IF NOT EXISTS sxh int, ADD COLUMN IF NOT EXISTS xb varchar(255);

-- 权证 and 界源 (service/standard, model.exchange.transition): the exchange's businesses and records (qz_*, read by
-- /index), the project links (qz_xmgx) and the 界源 data that /pushData fetches (jg_*)
CREATE TABLE IF NOT EXISTS qz_ywxx (ywh varchar(50) not null, slh varchar(255), djsj datetime, primary key (ywh));
CREATE TABLE IF NOT EXISTS qz_cfdj (qlbh varchar(50) not null, ywh varchar(255), primary key (qlbh));
CREATE TABLE IF NOT EXISTS qz_dyaq (qlbh varchar(50) not null, ywh varchar(255), primary key (qlbh));
CREATE TABLE IF NOT EXISTS qz_dyiq (qlbh varchar(50) not null, ywh varchar(255), primary key (qlbh));
CREATE TABLE IF NOT EXISTS qz_fdcq1 (qlbh varchar(50) not null, ywh varchar(255), primary key (qlbh));
CREATE TABLE IF NOT EXISTS qz_fdcq2 (qlbh varchar(50) not null, ywh varchar(255), primary key (qlbh));
CREATE TABLE IF NOT EXISTS qz_gjzwsyq (qlbh varchar(50) not null, ywh varchar(255), primary key (qlbh));
CREATE TABLE IF NOT EXISTS qz_hysyq (qlbh varchar(50) not null, ywh varchar(255), primary key (qlbh));
CREATE TABLE IF NOT EXISTS qz_jsydsyq (qlbh varchar(50) not null, ywh varchar(255), primary key (qlbh));
CREATE TABLE IF NOT EXISTS qz_lq (qlbh varchar(50) not null, ywh varchar(255), primary key (qlbh));
CREATE TABLE IF NOT EXISTS qz_nydsyq (qlbh varchar(50) not null, ywh varchar(255), primary key (qlbh));
CREATE TABLE IF NOT EXISTS qz_tdsyq (qlbh varchar(50) not null, ywh varchar(255), primary key (qlbh));
CREATE TABLE IF NOT EXISTS qz_ygdj (qlbh varchar(50) not null, ywh varchar(255), primary key (qlbh));
CREATE TABLE IF NOT EXISTS qz_yydj (qlbh varchar(50) not null, ywh varchar(255), primary key (qlbh));
CREATE TABLE IF NOT EXISTS qz_gzw (ywh varchar(255));
CREATE TABLE IF NOT EXISTS qz_h (ywh varchar(255));
CREATE TABLE IF NOT EXISTS qz_zd (ywh varchar(255));
CREATE TABLE IF NOT EXISTS qz_zh (ywh varchar(255));
CREATE TABLE IF NOT EXISTS qz_zrz (zrzh varchar(50) not null, ywh varchar(255), primary key (zrzh));
CREATE TABLE IF NOT EXISTS qz_ljz (zrzh varchar(255));
CREATE TABLE IF NOT EXISTS qz_c (zrzh varchar(255));
CREATE TABLE IF NOT EXISTS qz_sj (sjbh varchar(50) not null, ywh varchar(255), primary key (sjbh));
CREATE TABLE IF NOT EXISTS qz_sjfj (sjbh varchar(255));
CREATE TABLE IF NOT EXISTS qz_qlr (qlbh varchar(255));
CREATE TABLE IF NOT EXISTS qz_fdcqxm (qlbh varchar(255));
CREATE TABLE IF NOT EXISTS qz_xmgx (gxbh varchar(50) not null, xmbh varchar(255), yxmbh varchar(255),
    bz varchar(255), primary key (gxbh));
CREATE TABLE IF NOT EXISTS jg_tszt (ywh varchar(50) not null, primary key (ywh));
CREATE TABLE IF NOT EXISTS jg_ywxx (ywh varchar(50) not null, primary key (ywh));
CREATE TABLE IF NOT EXISTS jg_jgxx (qlrbh varchar(50) not null, primary key (qlrbh));

-- the stand-in of the FuJin transaction system's web service (stubs/.../FuJinWebServiceStandIn): its records, each a
-- JSON object of a data set (OwnerData, ShareData, RoomData, ...) under the number it is asked by
CREATE TABLE IF NOT EXISTS fujin_data (id bigint not null auto_increment, data_set varchar(50), key_value varchar(100),
    record text, primary key (id));
