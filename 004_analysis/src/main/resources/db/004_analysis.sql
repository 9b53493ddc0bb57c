-- 004_analysis: the tables and columns its queries name that the lower-numbered parts do not make
-- (bdc_fdcq, bdc_qlr, bdc_xm, bdc_zs, bdc_cf, bdc_dyaq, ... are made by 002, 005, 012 and 020)
CREATE TABLE IF NOT EXISTS bdc_fdcq (qlid varchar(50) not null, primary key (qlid));
ALTER TABLE bdc_fdcq ADD COLUMN IF NOT EXISTS ghyt varchar(255), ADD COLUMN IF NOT EXISTS jzmj varchar(255),
    ADD COLUMN IF NOT EXISTS ftjzmj varchar(255), ADD COLUMN IF NOT EXISTS tnjzmj varchar(255),
    ADD COLUMN IF NOT EXISTS ly varchar(255);
CREATE TABLE IF NOT EXISTS bdc_fdcq_dz (qlid varchar(50) not null, primary key (qlid));
ALTER TABLE bdc_fdcq_dz ADD COLUMN IF NOT EXISTS proid varchar(255), ADD COLUMN IF NOT EXISTS bdcdyid varchar(255),
    ADD COLUMN IF NOT EXISTS qszt int, ADD COLUMN IF NOT EXISTS dbr varchar(255), ADD COLUMN IF NOT EXISTS djsj datetime,
    ADD COLUMN IF NOT EXISTS ghyt varchar(255), ADD COLUMN IF NOT EXISTS ftjzmj varchar(255),
    ADD COLUMN IF NOT EXISTS tnjzmj varchar(255), ADD COLUMN IF NOT EXISTS ly varchar(255);
-- the objections (model.server.core.BdcYy, keyed by qlid; 004's given SQL also reads yyid), for 004 and 021_server
CREATE TABLE IF NOT EXISTS bdc_yy (qlid varchar(255) PRIMARY KEY, proid varchar(255), bdcdyid varchar(255),
    ywh varchar(255), qszt int, qllx varchar(255), dbr varchar(255), djsj datetime, qlqssj datetime,
    qljssj datetime, gyqk varchar(255), qlqtzk varchar(255), cxzt int, yysx varchar(255), zxyyh varchar(255),
    zxyyyy varchar(255), zxsj datetime, zxdbr varchar(255), fj varchar(255), qt varchar(255), issx varchar(255));
ALTER TABLE bdc_yy ADD COLUMN IF NOT EXISTS yyid varchar(50);
ALTER TABLE bdc_zs ADD COLUMN IF NOT EXISTS yxdysj datetime, ADD COLUMN IF NOT EXISTS dyzt varchar(10),
    ADD COLUMN IF NOT EXISTS szr varchar(255), ADD COLUMN IF NOT EXISTS zstype varchar(255);
-- the houses found by a housing query and the applications for a query (BdcZfcxxx, BdcZlcxsqs)
CREATE TABLE IF NOT EXISTS bdc_zfcxxx (xxid varchar(50) not null, primary key (xxid));
ALTER TABLE bdc_zfcxxx ADD COLUMN IF NOT EXISTS proid varchar(255), ADD COLUMN IF NOT EXISTS cxdx varchar(255),
    ADD COLUMN IF NOT EXISTS qlr varchar(2000), ADD COLUMN IF NOT EXISTS zjh varchar(2000), ADD COLUMN IF NOT EXISTS bdcqz varchar(255),
    ADD COLUMN IF NOT EXISTS bdcdyh varchar(255), ADD COLUMN IF NOT EXISTS zl varchar(2000), ADD COLUMN IF NOT EXISTS yt varchar(255),
    ADD COLUMN IF NOT EXISTS mj varchar(255), ADD COLUMN IF NOT EXISTS dymj varchar(255), ADD COLUMN IF NOT EXISTS ftmj varchar(255),
    ADD COLUMN IF NOT EXISTS zdmj varchar(255), ADD COLUMN IF NOT EXISTS syqlx varchar(255), ADD COLUMN IF NOT EXISTS syqx varchar(255),
    ADD COLUMN IF NOT EXISTS qszt varchar(255), ADD COLUMN IF NOT EXISTS dh varchar(255), ADD COLUMN IF NOT EXISTS djsj datetime,
    ADD COLUMN IF NOT EXISTS zzrq datetime;
CREATE TABLE IF NOT EXISTS bdc_zlcxsqs (proid varchar(50) not null, primary key (proid));
ALTER TABLE bdc_zlcxsqs ADD COLUMN IF NOT EXISTS qlrmc varchar(255), ADD COLUMN IF NOT EXISTS qlrdh varchar(255),
    ADD COLUMN IF NOT EXISTS sqpzt varchar(10), ADD COLUMN IF NOT EXISTS cjr varchar(255);
-- 字典: 权属状态, 权利状态 (with its colour)
CREATE TABLE IF NOT EXISTS bdc_zd_qszt (dm varchar(50) not null, primary key (dm));
ALTER TABLE bdc_zd_qszt ADD COLUMN IF NOT EXISTS mc varchar(255);
INSERT IGNORE INTO bdc_zd_qszt (dm, mc) VALUES ('0', '临时'), ('1', '现势'), ('2', '历史');
CREATE TABLE IF NOT EXISTS bdc_zd_qlzt (dm varchar(50) not null, primary key (dm));
ALTER TABLE bdc_zd_qlzt ADD COLUMN IF NOT EXISTS mc varchar(255), ADD COLUMN IF NOT EXISTS color varchar(50);
-- the log of the information queries (BdcXxcxjl) and their results (BdcXxcxjg)
CREATE TABLE IF NOT EXISTS bdc_xxcxjl (jlid varchar(50) not null, primary key (jlid));
ALTER TABLE bdc_xxcxjl ADD COLUMN IF NOT EXISTS cxbh varchar(255), ADD COLUMN IF NOT EXISTS cxcqzh varchar(2000),
    ADD COLUMN IF NOT EXISTS cxjqbh varchar(255), ADD COLUMN IF NOT EXISTS cxlb varchar(255), ADD COLUMN IF NOT EXISTS cxmd varchar(2000),
    ADD COLUMN IF NOT EXISTS cxrmc varchar(2000), ADD COLUMN IF NOT EXISTS cxrzjh varchar(2000), ADD COLUMN IF NOT EXISTS cxrzplj varchar(2000),
    ADD COLUMN IF NOT EXISTS cxzl varchar(2000), ADD COLUMN IF NOT EXISTS czip varchar(255), ADD COLUMN IF NOT EXISTS czlb varchar(255),
    ADD COLUMN IF NOT EXISTS czrmc varchar(255), ADD COLUMN IF NOT EXISTS czsj datetime, ADD COLUMN IF NOT EXISTS ycxjlid varchar(50);
CREATE TABLE IF NOT EXISTS bdc_xxcxjg (jgid varchar(50) not null, primary key (jgid));
ALTER TABLE bdc_xxcxjg ADD COLUMN IF NOT EXISTS jlid varchar(50), ADD COLUMN IF NOT EXISTS jgbz varchar(255),
    ADD COLUMN IF NOT EXISTS jgwjlj varchar(2000), ADD COLUMN IF NOT EXISTS xxnr longtext;
-- the log of the text messages sent to applicants (BdcMessageDaoImpl)
CREATE TABLE IF NOT EXISTS bdc_dxfsjl (dxid varchar(50) not null, primary key (dxid));
ALTER TABLE bdc_dxfsjl ADD COLUMN IF NOT EXISTS id varchar(50), ADD COLUMN IF NOT EXISTS dxnr varchar(2000),
    ADD COLUMN IF NOT EXISTS fssj datetime, ADD COLUMN IF NOT EXISTS fszt varchar(10), ADD COLUMN IF NOT EXISTS lxdh varchar(50),
    ADD COLUMN IF NOT EXISTS proid varchar(50), ADD COLUMN IF NOT EXISTS sqlx varchar(50), ADD COLUMN IF NOT EXISTS wiid varchar(50);
-- the locks of units (BdcdySdDaoImpl)
CREATE TABLE IF NOT EXISTS bdc_bdcdysd (bdcdyid varchar(50) not null, primary key (bdcdyid));
ALTER TABLE bdc_bdcdysd ADD COLUMN IF NOT EXISTS bdcdyh varchar(50), ADD COLUMN IF NOT EXISTS zl varchar(2000),
    ADD COLUMN IF NOT EXISTS qlr varchar(2000), ADD COLUMN IF NOT EXISTS bdclx varchar(50), ADD COLUMN IF NOT EXISTS xzzt varchar(10),
    ADD COLUMN IF NOT EXISTS xzyy varchar(2000), ADD COLUMN IF NOT EXISTS xztype varchar(50), ADD COLUMN IF NOT EXISTS sdr varchar(255),
    ADD COLUMN IF NOT EXISTS sdsj datetime, ADD COLUMN IF NOT EXISTS jsr varchar(255), ADD COLUMN IF NOT EXISTS jssj datetime,
    ADD COLUMN IF NOT EXISTS jsyy varchar(2000);
-- the certificates of units for the archive query (BdcqzCdDaoImpl; the units a certificate covers, bdc_dyzs_rel, are
-- 020's): the holders merged by project (mergeproid_bdc_qlr) and the units' certificate list (bdc_bdcqzlist)
CREATE TABLE IF NOT EXISTS mergeproid_bdc_qlr (proid varchar(50) not null, primary key (proid));
ALTER TABLE mergeproid_bdc_qlr ADD COLUMN IF NOT EXISTS qlrmc varchar(2000), ADD COLUMN IF NOT EXISTS qlrzjh varchar(2000);
CREATE TABLE IF NOT EXISTS bdc_bdcqzlist (bdcdyid varchar(50) not null, primary key (bdcdyid));
ALTER TABLE bdc_bdcqzlist ADD COLUMN IF NOT EXISTS bdcdyh varchar(50), ADD COLUMN IF NOT EXISTS zl varchar(2000),
    ADD COLUMN IF NOT EXISTS ghyt varchar(255), ADD COLUMN IF NOT EXISTS yt varchar(255), ADD COLUMN IF NOT EXISTS qszt int,
    ADD COLUMN IF NOT EXISTS zsmj varchar(255), ADD COLUMN IF NOT EXISTS proid varchar(50), ADD COLUMN IF NOT EXISTS qlid varchar(50);
-- the building table's logical buildings (djsj_fw_ljz, also 005's and 006's): their state
CREATE TABLE IF NOT EXISTS djsj_fw_ljz (fw_dcb_index varchar(50) not null, primary key (fw_dcb_index));
ALTER TABLE djsj_fw_ljz ADD COLUMN IF NOT EXISTS bdczt varchar(10);
-- the parcels of the survey (djsj_zd_dcb): the parcel number and the holder of the land
CREATE TABLE IF NOT EXISTS djsj_zd_dcb (djh varchar(50) not null, primary key (djh));
ALTER TABLE djsj_zd_dcb ADD COLUMN IF NOT EXISTS tdsyzmc varchar(2000), ADD COLUMN IF NOT EXISTS tdzl varchar(2000);
-- the registers (bdc_bdcdjb, also 015's): location, registering office and clerk, day, remark (BdcdjbDaoImpl)
CREATE TABLE IF NOT EXISTS bdc_bdcdjb (djbid varchar(50) not null, primary key (djbid));
ALTER TABLE bdc_bdcdjb ADD COLUMN IF NOT EXISTS zl varchar(2000), ADD COLUMN IF NOT EXISTS djjg varchar(255),
    ADD COLUMN IF NOT EXISTS dbr varchar(255), ADD COLUMN IF NOT EXISTS djsj datetime, ADD COLUMN IF NOT EXISTS fj varchar(2000),
    ADD COLUMN IF NOT EXISTS wzsm varchar(2000);
-- the cadastre's units of land and houses (djsj_bdcdy_tdfw: BdcBdcdyDaoImpl, the units query)
CREATE TABLE IF NOT EXISTS djsj_bdcdy_tdfw (id varchar(50) not null, primary key (id));
ALTER TABLE djsj_bdcdy_tdfw ADD COLUMN IF NOT EXISTS djh varchar(50), ADD COLUMN IF NOT EXISTS bdcdyh varchar(50),
    ADD COLUMN IF NOT EXISTS tdzl varchar(2000), ADD COLUMN IF NOT EXISTS qlr varchar(2000),
    ADD COLUMN IF NOT EXISTS bdclx varchar(50), ADD COLUMN IF NOT EXISTS bdcdyfwlx varchar(10);
-- the archive records of projects (bdc_gdxx: BdcGdxxImpl) and the old rights' archive numbers (daywh) it reads
CREATE TABLE IF NOT EXISTS bdc_gdxx (gdxxid varchar(50) not null, primary key (gdxxid));
ALTER TABLE bdc_gdxx ADD COLUMN IF NOT EXISTS xmid varchar(50), ADD COLUMN IF NOT EXISTS daid varchar(255);
CREATE TABLE IF NOT EXISTS gd_fwsyq (qlid varchar(50) not null, primary key (qlid));
ALTER TABLE gd_fwsyq ADD COLUMN IF NOT EXISTS daywh varchar(255);
CREATE TABLE IF NOT EXISTS gd_dy (dyid varchar(50) not null, primary key (dyid));
ALTER TABLE gd_dy ADD COLUMN IF NOT EXISTS daywh varchar(255);
CREATE TABLE IF NOT EXISTS gd_cf (cfid varchar(50) not null, primary key (cfid));
ALTER TABLE gd_cf ADD COLUMN IF NOT EXISTS daywh varchar(255);
CREATE TABLE IF NOT EXISTS gd_yy (yyid varchar(50) not null, primary key (yyid));
ALTER TABLE gd_yy ADD COLUMN IF NOT EXISTS daywh varchar(255);
-- the dictionaries of the query pages: lock states (bdc_zd_sdzt) and the registration kinds of application kinds
CREATE TABLE IF NOT EXISTS bdc_zd_sdzt (dm varchar(50) not null, primary key (dm));
ALTER TABLE bdc_zd_sdzt ADD COLUMN IF NOT EXISTS mc varchar(255);
CREATE TABLE IF NOT EXISTS bdc_sqlx_djlx_rel (sqlxdm varchar(50) not null, djlxdm varchar(50) not null, primary key (sqlxdm, djlxdm));
-- the rights of all kinds in one list with the table of each (bdc_qlxxlist, read by the archive, register and unit history queries): a view
-- over the rights' tables (made here with the columns it reads, completed by 005, 006, 012, 015)
ALTER TABLE bdc_fdcq ADD COLUMN IF NOT EXISTS proid varchar(255), ADD COLUMN IF NOT EXISTS bdcdyid varchar(255),
    ADD COLUMN IF NOT EXISTS qllx varchar(255), ADD COLUMN IF NOT EXISTS qszt int, ADD COLUMN IF NOT EXISTS djsj datetime;
CREATE TABLE IF NOT EXISTS bdc_dyaq (qlid varchar(50) not null, primary key (qlid));
ALTER TABLE bdc_dyaq ADD COLUMN IF NOT EXISTS proid varchar(255), ADD COLUMN IF NOT EXISTS bdcdyid varchar(255),
    ADD COLUMN IF NOT EXISTS qllx varchar(255), ADD COLUMN IF NOT EXISTS qszt int, ADD COLUMN IF NOT EXISTS djsj datetime;
CREATE TABLE IF NOT EXISTS bdc_cf (qlid varchar(50) not null, primary key (qlid));
ALTER TABLE bdc_cf ADD COLUMN IF NOT EXISTS proid varchar(255), ADD COLUMN IF NOT EXISTS bdcdyid varchar(255),
    ADD COLUMN IF NOT EXISTS qllx varchar(255), ADD COLUMN IF NOT EXISTS qszt int, ADD COLUMN IF NOT EXISTS djsj datetime;
CREATE TABLE IF NOT EXISTS bdc_yg (qlid varchar(50) not null, primary key (qlid));
ALTER TABLE bdc_yg ADD COLUMN IF NOT EXISTS proid varchar(255), ADD COLUMN IF NOT EXISTS bdcdyid varchar(255),
    ADD COLUMN IF NOT EXISTS qllx varchar(255), ADD COLUMN IF NOT EXISTS qszt int, ADD COLUMN IF NOT EXISTS djsj datetime,
    ADD COLUMN IF NOT EXISTS fj varchar(255);
CREATE OR REPLACE VIEW bdc_qlxxlist AS
    select qlid, proid, bdcdyid, qllx, qszt, djsj, 'bdc_fdcq' tablename from bdc_fdcq
    union all select qlid, proid, bdcdyid, qllx, qszt, djsj, 'bdc_dyaq' tablename from bdc_dyaq
    union all select qlid, proid, bdcdyid, qllx, qszt, djsj, 'bdc_cf' tablename from bdc_cf
    union all select qlid, proid, bdcdyid, qllx, qszt, djsj, 'bdc_yg' tablename from bdc_yg
    union all select qlid, proid, bdcdyid, qllx, qszt, djsj, 'bdc_yy' tablename from bdc_yy;
-- the parcel and sea-area maps (djsj_zd_zdt, djsj_zd_zht: BdcHsDaoImpl, BdcQlxxDaoImpl)
CREATE TABLE IF NOT EXISTS djsj_zd_zdt (djh varchar(50) not null, primary key (djh));
ALTER TABLE djsj_zd_zdt ADD COLUMN IF NOT EXISTS zdt longblob;
CREATE TABLE IF NOT EXISTS djsj_zd_zht (zhdm varchar(50) not null, primary key (zhdm));
ALTER TABLE djsj_zd_zht ADD COLUMN IF NOT EXISTS zht longblob, ADD COLUMN IF NOT EXISTS bdcdyh varchar(50);
-- the query terms chosen for each query kind (bdc_cx_qxpz: BdcCxQueryTermsConfigDaoImpl), as JSON in pzmb
CREATE TABLE IF NOT EXISTS bdc_cx_qxpz (id varchar(50) not null, primary key (id));
ALTER TABLE bdc_cx_qxpz ADD COLUMN IF NOT EXISTS dwdm varchar(50), ADD COLUMN IF NOT EXISTS roleid varchar(50),
    ADD COLUMN IF NOT EXISTS cxzydm varchar(50), ADD COLUMN IF NOT EXISTS cxzymc varchar(255), ADD COLUMN IF NOT EXISTS pzmb varchar(4000);
-- the land-use dictionaries of the company land query (corpTdxxQuery: s_zd_dldm, djsj_zd_tdsyqlx), the education
-- query's view of the houses (v_ntmzjk: BdcEducationQueryDaoImpl), and the shared area of an old house (gd_fw.ftjzmj)
CREATE TABLE IF NOT EXISTS s_zd_dldm (dm varchar(50) not null, primary key (dm));
ALTER TABLE s_zd_dldm ADD COLUMN IF NOT EXISTS mc varchar(255);
CREATE TABLE IF NOT EXISTS djsj_zd_tdsyqlx (dm varchar(50) not null, primary key (dm));
ALTER TABLE djsj_zd_tdsyqlx ADD COLUMN IF NOT EXISTS mc varchar(255);
CREATE TABLE IF NOT EXISTS v_ntmzjk (syqzh varchar(255), cqrmc varchar(255), fwzl varchar(500), fwlxmc2 varchar(255),
    fwxz varchar(255));
CREATE TABLE IF NOT EXISTS gd_fw (fwid varchar(50) not null, primary key (fwid));
ALTER TABLE gd_fw ADD COLUMN IF NOT EXISTS ftjzmj double;
-- the building table's page (lpb/index, indexYcLp: BdcLpbDaoImpl): the uses' and structures' dictionaries, the columns
-- of the surveyed and forecast houses and of the buildings that it reads
CREATE TABLE IF NOT EXISTS djsj_zd_yt (dm varchar(50) not null, primary key (dm));
ALTER TABLE djsj_zd_yt ADD COLUMN IF NOT EXISTS mc varchar(255);
CREATE TABLE IF NOT EXISTS djsj_zd_fwjg (dm varchar(50) not null, primary key (dm));
ALTER TABLE djsj_zd_fwjg ADD COLUMN IF NOT EXISTS mc varchar(255);
CREATE TABLE IF NOT EXISTS djsj_fwhs (fw_hs_index varchar(50) not null, primary key (fw_hs_index));
ALTER TABLE djsj_fwhs ADD COLUMN IF NOT EXISTS isfsss varchar(10), ADD COLUMN IF NOT EXISTS yctnjzmj double,
    ADD COLUMN IF NOT EXISTS fw_hst_index varchar(50), ADD COLUMN IF NOT EXISTS dcsj datetime, ADD COLUMN IF NOT EXISTS dcz varchar(255),
    ADD COLUMN IF NOT EXISTS dcyj varchar(2000), ADD COLUMN IF NOT EXISTS fjsm varchar(2000), ADD COLUMN IF NOT EXISTS ch varchar(50),
    ADD COLUMN IF NOT EXISTS gytdmj double, ADD COLUMN IF NOT EXISTS hxjg varchar(255), ADD COLUMN IF NOT EXISTS fwhx varchar(255);
CREATE TABLE IF NOT EXISTS djsj_fwychs (fw_hs_index varchar(50) not null, primary key (fw_hs_index));
ALTER TABLE djsj_fwychs ADD COLUMN IF NOT EXISTS isfsss varchar(10), ADD COLUMN IF NOT EXISTS yctnjzmj double,
    ADD COLUMN IF NOT EXISTS fw_hst_index varchar(50), ADD COLUMN IF NOT EXISTS dcsj datetime, ADD COLUMN IF NOT EXISTS dcz varchar(255),
    ADD COLUMN IF NOT EXISTS dcyj varchar(2000), ADD COLUMN IF NOT EXISTS fjsm varchar(2000);
CREATE TABLE IF NOT EXISTS djsj_fw_ljz (fw_dcb_index varchar(50) not null, primary key (fw_dcb_index));
ALTER TABLE djsj_fw_ljz ADD COLUMN IF NOT EXISTS ljzh varchar(50), ADD COLUMN IF NOT EXISTS mph varchar(50);
-- the filings of houses, garages and the like (bdc_bacx: BdcBacxDaoImpl, bdcBacx/getBdcBaxx/list)
CREATE TABLE IF NOT EXISTS bdc_bacx (bdcqzh varchar(255), fwzl varchar(500), ckzl varchar(500), glzl varchar(500),
    qtzl varchar(500), cmf varchar(255), msf varchar(255), lczt varchar(10), basj datetime);
-- the seizure query (bdcCfqlQuery): the seizures, their units, projects, holders and certificates, and those of the
-- former registrations (gd_cf on a house by gd_bdc_ql_rel, its holders gd_qlr, the house's right gd_fwsyq)
ALTER TABLE bdc_cf ADD COLUMN IF NOT EXISTS cfwh varchar(255), ADD COLUMN IF NOT EXISTS cfjg varchar(255),
    ADD COLUMN IF NOT EXISTS cflx varchar(255), ADD COLUMN IF NOT EXISTS cfksqx datetime,
    ADD COLUMN IF NOT EXISTS cfjsqx datetime, ADD COLUMN IF NOT EXISTS cfsj datetime;
ALTER TABLE gd_cf ADD COLUMN IF NOT EXISTS proid varchar(255), ADD COLUMN IF NOT EXISTS cfwh varchar(255),
    ADD COLUMN IF NOT EXISTS cfjg varchar(255), ADD COLUMN IF NOT EXISTS cflx varchar(255),
    ADD COLUMN IF NOT EXISTS cfksrq datetime, ADD COLUMN IF NOT EXISTS cfjsrq datetime,
    ADD COLUMN IF NOT EXISTS cfsdsj datetime, ADD COLUMN IF NOT EXISTS isjf int;
CREATE TABLE IF NOT EXISTS bdc_bdcdy (bdcdyid varchar(50) not null, primary key (bdcdyid));
ALTER TABLE bdc_bdcdy ADD COLUMN IF NOT EXISTS bdcdyh varchar(255);
CREATE TABLE IF NOT EXISTS bdc_spxx (spxxid varchar(50) not null, primary key (spxxid));
ALTER TABLE bdc_spxx ADD COLUMN IF NOT EXISTS proid varchar(255), ADD COLUMN IF NOT EXISTS zl varchar(255);
ALTER TABLE bdc_xm ADD COLUMN IF NOT EXISTS dwdm varchar(255);
ALTER TABLE bdc_qlr ADD COLUMN IF NOT EXISTS qlrzjh varchar(255);
CREATE TABLE IF NOT EXISTS bdc_xmzs_rel (xmzsgxid varchar(50) not null, primary key (xmzsgxid));
ALTER TABLE bdc_xmzs_rel ADD COLUMN IF NOT EXISTS zsid varchar(255), ADD COLUMN IF NOT EXISTS proid varchar(255);
CREATE TABLE IF NOT EXISTS gd_bdc_ql_rel (relid varchar(50) not null, primary key (relid));
ALTER TABLE gd_bdc_ql_rel ADD COLUMN IF NOT EXISTS bdcid varchar(255), ADD COLUMN IF NOT EXISTS bdclx varchar(255),
    ADD COLUMN IF NOT EXISTS qlid varchar(255);
CREATE TABLE IF NOT EXISTS gd_qlr (qlrid varchar(50) not null, primary key (qlrid));
ALTER TABLE gd_qlr ADD COLUMN IF NOT EXISTS qlid varchar(255), ADD COLUMN IF NOT EXISTS proid varchar(255),
    ADD COLUMN IF NOT EXISTS qlr varchar(255), ADD COLUMN IF NOT EXISTS qlrzjh varchar(255),
    ADD COLUMN IF NOT EXISTS qlrlx varchar(255);
ALTER TABLE gd_fw ADD COLUMN IF NOT EXISTS fwzl varchar(255), ADD COLUMN IF NOT EXISTS qlid varchar(255);
ALTER TABLE gd_fwsyq ADD COLUMN IF NOT EXISTS fczh varchar(255);
-- the mortgage query (bdcdjDycx): the mortgages, their proofs and holders, the former ones (gd_dy on a house or a
-- parcel, gd_td, the parcel's right gd_tdsyq) and the former rights a project took over (bdc_xm_rel)
ALTER TABLE bdc_dyaq ADD COLUMN IF NOT EXISTS bdbzzqse double, ADD COLUMN IF NOT EXISTS zgzqqdse double,
    ADD COLUMN IF NOT EXISTS dyfs varchar(255), ADD COLUMN IF NOT EXISTS zwlxksqx datetime,
    ADD COLUMN IF NOT EXISTS zwlxjsqx datetime, ADD COLUMN IF NOT EXISTS zxsj datetime;
ALTER TABLE gd_dy ADD COLUMN IF NOT EXISTS proid varchar(255), ADD COLUMN IF NOT EXISTS dydjzmh varchar(255),
    ADD COLUMN IF NOT EXISTS bdbzzqse double, ADD COLUMN IF NOT EXISTS zgzqqdse double,
    ADD COLUMN IF NOT EXISTS dyfs varchar(255), ADD COLUMN IF NOT EXISTS dyksrq datetime,
    ADD COLUMN IF NOT EXISTS dyjsrq datetime, ADD COLUMN IF NOT EXISTS djsj datetime,
    ADD COLUMN IF NOT EXISTS dyqr varchar(255), ADD COLUMN IF NOT EXISTS iszx int;
CREATE TABLE IF NOT EXISTS gd_td (tdid varchar(50) not null, primary key (tdid));
ALTER TABLE gd_td ADD COLUMN IF NOT EXISTS zl varchar(255);
CREATE TABLE IF NOT EXISTS gd_tdsyq (qlid varchar(50) not null, primary key (qlid));
ALTER TABLE gd_tdsyq ADD COLUMN IF NOT EXISTS tdzh varchar(255), ADD COLUMN IF NOT EXISTS tdid varchar(255);
CREATE TABLE IF NOT EXISTS bdc_xm_rel (relid varchar(50) not null, primary key (relid));
ALTER TABLE bdc_xm_rel ADD COLUMN IF NOT EXISTS proid varchar(255), ADD COLUMN IF NOT EXISTS yqlid varchar(255);
-- the houses of holders (searchFc/zfQuery): their rights, certificates and holders, with the restrictions on them
ALTER TABLE bdc_zs ADD COLUMN IF NOT EXISTS zstype varchar(255);
ALTER TABLE bdc_fdcq ADD COLUMN IF NOT EXISTS ghyt varchar(255), ADD COLUMN IF NOT EXISTS jzmj double;
ALTER TABLE bdc_xm ADD COLUMN IF NOT EXISTS zl varchar(255), ADD COLUMN IF NOT EXISTS ybdcqzh varchar(255);
ALTER TABLE gd_fw ADD COLUMN IF NOT EXISTS ghyt varchar(255), ADD COLUMN IF NOT EXISTS jzmj double;
ALTER TABLE gd_fwsyq ADD COLUMN IF NOT EXISTS iszx int,
    ADD COLUMN IF NOT EXISTS djsj datetime;
CREATE TABLE IF NOT EXISTS bdc_dyzs_rel (relid varchar(50) not null, primary key (relid));
ALTER TABLE bdc_dyzs_rel ADD COLUMN IF NOT EXISTS zsid varchar(255), ADD COLUMN IF NOT EXISTS bdcdyid varchar(255);
-- the notice query (bdcAndGdYg): the notices and those of the former registrations
ALTER TABLE bdc_yg ADD COLUMN IF NOT EXISTS bdcqzmh varchar(255), ADD COLUMN IF NOT EXISTS ygdjzl varchar(255),
    ADD COLUMN IF NOT EXISTS qdjg double;
CREATE TABLE IF NOT EXISTS gd_yg (ygid varchar(50) not null, primary key (ygid));
ALTER TABLE gd_yg ADD COLUMN IF NOT EXISTS proid varchar(255), ADD COLUMN IF NOT EXISTS zl varchar(255),
    ADD COLUMN IF NOT EXISTS ygdjzmh varchar(255), ADD COLUMN IF NOT EXISTS ygdjzl varchar(255),
    ADD COLUMN IF NOT EXISTS qdjg double, ADD COLUMN IF NOT EXISTS djsj datetime, ADD COLUMN IF NOT EXISTS iszx int,
    ADD COLUMN IF NOT EXISTS qlr varchar(255), ADD COLUMN IF NOT EXISTS ywr varchar(255);
-- the release query (bdcJfQuery): the releases of the seizures
ALTER TABLE bdc_cf ADD COLUMN IF NOT EXISTS jfwh varchar(255), ADD COLUMN IF NOT EXISTS jfjg varchar(255),
    ADD COLUMN IF NOT EXISTS jfsj datetime, ADD COLUMN IF NOT EXISTS jfdbr varchar(255);
ALTER TABLE gd_cf ADD COLUMN IF NOT EXISTS jfwh varchar(255), ADD COLUMN IF NOT EXISTS jfjg varchar(255),
    ADD COLUMN IF NOT EXISTS jfrq datetime, ADD COLUMN IF NOT EXISTS jfdbr varchar(255);
-- the project query (bdcXmQuery): the projects of a workflow (pf_workflow_instance, the platform's)
ALTER TABLE bdc_xm ADD COLUMN IF NOT EXISTS wiid varchar(255), ADD COLUMN IF NOT EXISTS sqlx varchar(255);
-- whether an objection is cancelled or lapsed (bdcyycx/checkYyIsZxOrSx)
ALTER TABLE gd_yy ADD COLUMN IF NOT EXISTS iszx int;
-- the materials that an application kind asks for (searchFc/bdcDirectory)
CREATE TABLE IF NOT EXISTS bdc_sjcl_config (sjclid varchar(50) not null, primary key (sjclid));
ALTER TABLE bdc_sjcl_config ADD COLUMN IF NOT EXISTS sjclmc varchar(255), ADD COLUMN IF NOT EXISTS sqlxdm varchar(255);
-- the progress of a project (searchFc/queryPprocess)
ALTER TABLE bdc_xm ADD COLUMN IF NOT EXISTS wdid varchar(255), ADD COLUMN IF NOT EXISTS xmzt varchar(255),
    ADD COLUMN IF NOT EXISTS cjsj datetime, ADD COLUMN IF NOT EXISTS bjrq datetime, ADD COLUMN IF NOT EXISTS bdcdyid varchar(255),
    ADD COLUMN IF NOT EXISTS cjr varchar(255);
-- the holder's name as the old database structure's queries read it (searchFc/houseStatusByQl of 340300, 341800)
ALTER TABLE bdc_qlr ADD COLUMN IF NOT EXISTS qlr varchar(255);
CREATE TABLE IF NOT EXISTS gd_dyh_rel (relid varchar(50) not null, primary key (relid));
ALTER TABLE gd_dyh_rel ADD COLUMN IF NOT EXISTS fwid varchar(255);
ALTER TABLE bdc_cf ADD COLUMN IF NOT EXISTS isjf int;
ALTER TABLE gd_fwsyq ADD COLUMN IF NOT EXISTS bdcid varchar(255);
ALTER TABLE bdc_xm_rel ADD COLUMN IF NOT EXISTS gdproid varchar(255);
ALTER TABLE gd_yy ADD COLUMN IF NOT EXISTS bdcid varchar(255);
-- the restrictions in force on a unit with the holders of each (bdc_bdcdy_qlzt, read by CityBdcXxlyDaoImpl): qlzt 3 a seizure,
-- 2 a mortgage, 6 an objection, 4 a notice; a view
ALTER TABLE bdc_qlr ADD COLUMN IF NOT EXISTS qlrsfzjzl varchar(255), ADD COLUMN IF NOT EXISTS qlrtxdz varchar(255),
    ADD COLUMN IF NOT EXISTS qlryb varchar(255), ADD COLUMN IF NOT EXISTS qlrfddbr varchar(255),
    ADD COLUMN IF NOT EXISTS qlrfddbrdh varchar(255), ADD COLUMN IF NOT EXISTS qlrdlr varchar(255),
    ADD COLUMN IF NOT EXISTS qlrdlrdh varchar(255), ADD COLUMN IF NOT EXISTS qlrdljg varchar(255);
CREATE OR REPLACE VIEW bdc_bdcdy_qlzt AS
    select b.bdcdyh, t.qlzt, t.proid, q.qlrmc, q.qlrsfzjzl, q.qlrzjh, q.qlrtxdz, q.qlryb, q.qlrfddbr, q.qlrfddbrdh, q.qlrdlr,
        q.qlrdlrdh, q.qlrdljg
    from (select bdcdyid, proid, '3' qlzt from bdc_cf where qszt = 1 union all select bdcdyid, proid, '2' from bdc_dyaq where qszt = 1
        union all select bdcdyid, proid, '6' from bdc_yy where qszt = 1 union all select bdcdyid, proid, '4' from bdc_yg where qszt = 1) t
    join bdc_bdcdy b on b.bdcdyid = t.bdcdyid left join bdc_qlr q on q.proid = t.proid and q.qlrlx = 'qlr';
-- strcat, the aggregate that the given SQL calls (Oracle's user-defined one): the values of a group that are not null,
-- joined by commas; a stored aggregate of MariaDB, its body a string so that the script's split on ; leaves it whole
EXECUTE IMMEDIATE 'CREATE AGGREGATE FUNCTION IF NOT EXISTS strcat(x VARCHAR2) RETURN VARCHAR2 AS s VARCHAR2(4000); BEGIN LOOP FETCH GROUP NEXT ROW; IF x IS NOT NULL THEN s := CASE WHEN s IS NULL THEN x ELSE s || '','' || x END; END IF; END LOOP; EXCEPTION WHEN NO_DATA_FOUND THEN RETURN s; END';
-- the numbers of the house-right queries' records (BdcXxcxjlDaoImpl.getFwqsCxLsh, bdcfctdcx/saveBdcCxjl), of the
-- proofs of owning no house (getWfcxbhForKs, Fr/getWfzmBh) and of the house queries (PublicQueryDao.getFccxBhSixLsh,
-- Fr/getFccxBhLsh)
CREATE SEQUENCE IF NOT EXISTS bdc_fwqscx_lsh_seq START WITH 1 INCREMENT BY 1;
CREATE SEQUENCE IF NOT EXISTS bdc_wfcx_lsh_ks_seq START WITH 1 INCREMENT BY 1;
CREATE SEQUENCE IF NOT EXISTS bdc_fccx_lsh_seq START WITH 1 INCREMENT BY 1;
-- to_date and to_timestamp, Oracle's, that the given SQL calls with a format (the query log's time, the locks' times,
-- the tasks' dates): the string read by the format, its elements yyyy, mm, dd, hh24, hh, mi, ss, ff (in any case) or
-- MariaDB's own (%...), '/', '_' and '-' read alike as Oracle does; stored functions, their bodies strings as strcat's
EXECUTE IMMEDIATE 'CREATE FUNCTION IF NOT EXISTS to_date(s VARCHAR2, f VARCHAR2) RETURN DATETIME AS BEGIN RETURN STR_TO_DATE(REPLACE(REPLACE(s, ''/'', ''-''), ''_'', ''-''), REPLACE(REPLACE(CASE WHEN INSTR(f, ''%'') > 0 THEN f ELSE REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(f), ''yyyy'', ''%Y''), ''mm'', ''%m''), ''dd'', ''%d''), ''hh24'', ''%H''), ''hh'', ''%h''), ''mi'', ''%i''), ''ss'', ''%s''), ''ff'', ''%f'') END, ''/'', ''-''), ''_'', ''-'')); END';
EXECUTE IMMEDIATE 'CREATE FUNCTION IF NOT EXISTS to_timestamp(s VARCHAR2, f VARCHAR2) RETURN DATETIME(6) AS BEGIN RETURN STR_TO_DATE(REPLACE(REPLACE(s, ''/'', ''-''), ''_'', ''-''), REPLACE(REPLACE(CASE WHEN INSTR(f, ''%'') > 0 THEN f ELSE REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(f), ''yyyy'', ''%Y''), ''mm'', ''%m''), ''dd'', ''%d''), ''hh24'', ''%H''), ''hh'', ''%h''), ''mi'', ''%i''), ''ss'', ''%s''), ''ff'', ''%f'') END, ''/'', ''-''), ''_'', ''-'')); END';
-- the platform's tasks to do and done (its views v_tasklist, v_taskoverlist: the activities of pf_activity running,
-- state 1, and finished, state 2), by which the query of whether a receipt's certificate is made (bdcdjZzQk) reads
CREATE OR REPLACE VIEW v_tasklist AS SELECT * FROM pf_activity WHERE activity_state = 1;
CREATE OR REPLACE VIEW v_taskoverlist AS SELECT * FROM pf_activity WHERE activity_state = 2;
-- the order of the seizures (cfsx) that xgCfSx/dgXgCfSx changes; the print state (dyzt) and way (dyfs) of a query's
-- results that searchFc/SavePrintInfo writes; a unit's former number (ybdcdyh) that bdcqlxx/getBdcDaXxForTzByProid reads
ALTER TABLE bdc_cf ADD COLUMN IF NOT EXISTS cfsx int;
ALTER TABLE gd_cf ADD COLUMN IF NOT EXISTS cfsx int;
ALTER TABLE bdc_xxcxjg ADD COLUMN IF NOT EXISTS dyzt varchar(50), ADD COLUMN IF NOT EXISTS dyfs varchar(50);
ALTER TABLE bdc_bdcdy ADD COLUMN IF NOT EXISTS ybdcdyh varchar(255);
