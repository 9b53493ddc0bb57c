-- 015_form: the tables of the forms of a registration project (projects, holders, units, rights, locks, dictionaries,
-- logs) with the columns its models and statements use; tables that other parts make too get the columns they lack.
-- BdcXm
CREATE TABLE IF NOT EXISTS bdc_xm (proid varchar(50) not null, primary key (proid));
ALTER TABLE bdc_xm ADD COLUMN IF NOT EXISTS bh varchar(255), ADD COLUMN IF NOT EXISTS qllx varchar(255),
    ADD COLUMN IF NOT EXISTS djlx varchar(255), ADD COLUMN IF NOT EXISTS djyy varchar(255),
    ADD COLUMN IF NOT EXISTS sqzsbs varchar(255), ADD COLUMN IF NOT EXISTS sqfbcz varchar(255),
    ADD COLUMN IF NOT EXISTS bz varchar(255), ADD COLUMN IF NOT EXISTS sqrsm varchar(255),
    ADD COLUMN IF NOT EXISTS xmzt varchar(255), ADD COLUMN IF NOT EXISTS dwdm varchar(255),
    ADD COLUMN IF NOT EXISTS cjsj datetime, ADD COLUMN IF NOT EXISTS cjr varchar(255),
    ADD COLUMN IF NOT EXISTS xmly varchar(255), ADD COLUMN IF NOT EXISTS bjsj datetime,
    ADD COLUMN IF NOT EXISTS lsh varchar(255), ADD COLUMN IF NOT EXISTS nf varchar(255),
    ADD COLUMN IF NOT EXISTS xmmc varchar(255), ADD COLUMN IF NOT EXISTS sqlx varchar(255),
    ADD COLUMN IF NOT EXISTS bdcdyid varchar(255), ADD COLUMN IF NOT EXISTS djsy varchar(255),
    ADD COLUMN IF NOT EXISTS dydjlx varchar(255), ADD COLUMN IF NOT EXISTS bdclx varchar(255),
    ADD COLUMN IF NOT EXISTS zl varchar(255), ADD COLUMN IF NOT EXISTS ybdcqzh varchar(255),
    ADD COLUMN IF NOT EXISTS ybh varchar(255), ADD COLUMN IF NOT EXISTS blyzh varchar(255),
    ADD COLUMN IF NOT EXISTS djzx varchar(255), ADD COLUMN IF NOT EXISTS wiid varchar(255),
    ADD COLUMN IF NOT EXISTS sfydbj varchar(255), ADD COLUMN IF NOT EXISTS ssxz varchar(255),
    ADD COLUMN IF NOT EXISTS spxtywh varchar(255), ADD COLUMN IF NOT EXISTS cqgs varchar(255),
    ADD COLUMN IF NOT EXISTS yfczh varchar(255), ADD COLUMN IF NOT EXISTS ytdzh varchar(255),
    ADD COLUMN IF NOT EXISTS lzrq datetime, ADD COLUMN IF NOT EXISTS lzr varchar(255),
    ADD COLUMN IF NOT EXISTS xnbh varchar(255), ADD COLUMN IF NOT EXISTS lclb varchar(255),
    ADD COLUMN IF NOT EXISTS sftqsczs varchar(255), ADD COLUMN IF NOT EXISTS djjg varchar(255),
    ADD COLUMN IF NOT EXISTS fzjldyzt varchar(255), ADD COLUMN IF NOT EXISTS yhsqywh varchar(255),
    ADD COLUMN IF NOT EXISTS lzqx int, ADD COLUMN IF NOT EXISTS wszt varchar(255),
    ADD COLUMN IF NOT EXISTS dsxtywh varchar(255), ADD COLUMN IF NOT EXISTS sfyjzs varchar(255),
    ADD COLUMN IF NOT EXISTS ems_address varchar(255), ADD COLUMN IF NOT EXISTS ems_dh varchar(255),
    ADD COLUMN IF NOT EXISTS ems_name varchar(255), ADD COLUMN IF NOT EXISTS postcode varchar(255),
    ADD COLUMN IF NOT EXISTS yzwywh varchar(255), ADD COLUMN IF NOT EXISTS qmfs varchar(255),
    ADD COLUMN IF NOT EXISTS ycslywh varchar(255), ADD COLUMN IF NOT EXISTS spxtblzt varchar(255),
    ADD COLUMN IF NOT EXISTS wwslbh varchar(255), ADD COLUMN IF NOT EXISTS wwyyh varchar(255),
    ADD COLUMN IF NOT EXISTS qctbslbh varchar(255), ADD COLUMN IF NOT EXISTS sfscybzs varchar(255),
    ADD COLUMN IF NOT EXISTS jjdbh varchar(255), ADD COLUMN IF NOT EXISTS sfzjtg varchar(255),
    ADD COLUMN IF NOT EXISTS isonline varchar(255), ADD COLUMN IF NOT EXISTS bdcdyh varchar(255),
    ADD COLUMN IF NOT EXISTS bdcdybh varchar(255), ADD COLUMN IF NOT EXISTS sfhcdzzz varchar(255),
    ADD COLUMN IF NOT EXISTS zjtgxybh varchar(255), ADD COLUMN IF NOT EXISTS djckh varchar(255),
    ADD COLUMN IF NOT EXISTS lzrzjh varchar(255), ADD COLUMN IF NOT EXISTS lzrzjzl varchar(255),
    ADD COLUMN IF NOT EXISTS dwmc varchar(255), ADD COLUMN IF NOT EXISTS lzrlxdh varchar(255),
    ADD COLUMN IF NOT EXISTS fzwddm varchar(255), ADD COLUMN IF NOT EXISTS gyfs int,
    ADD COLUMN IF NOT EXISTS djsj datetime, ADD COLUMN IF NOT EXISTS qszt int,
    ADD COLUMN IF NOT EXISTS dbr varchar(255), ADD COLUMN IF NOT EXISTS bdcqzh varchar(255),
    ADD COLUMN IF NOT EXISTS qlr varchar(255), ADD COLUMN IF NOT EXISTS qlrzjh varchar(255),
    ADD COLUMN IF NOT EXISTS lzfs varchar(255), ADD COLUMN IF NOT EXISTS sjwd varchar(255),
    ADD COLUMN IF NOT EXISTS zdzhqlxz varchar(255), ADD COLUMN IF NOT EXISTS ybdcqzmh varchar(255),
    ADD COLUMN IF NOT EXISTS sbjywh varchar(255), ADD COLUMN IF NOT EXISTS clyjzt varchar(255),
    ADD COLUMN IF NOT EXISTS ckqhbh varchar(255), ADD COLUMN IF NOT EXISTS cjrbm varchar(255),
    ADD COLUMN IF NOT EXISTS htbh varchar(255), ADD COLUMN IF NOT EXISTS sfsd varchar(255),
    ADD COLUMN IF NOT EXISTS sfyzdf varchar(255), ADD COLUMN IF NOT EXISTS sfyy varchar(255),
    ADD COLUMN IF NOT EXISTS yybh varchar(255), ADD COLUMN IF NOT EXISTS xqwywh varchar(255),
    ADD COLUMN IF NOT EXISTS dcsjzs int, ADD COLUMN IF NOT EXISTS ycqproid varchar(255),
    ADD COLUMN IF NOT EXISTS fgid varchar(255), ADD COLUMN IF NOT EXISTS sfss varchar(255),
    ADD COLUMN IF NOT EXISTS sfcf varchar(255), ADD COLUMN IF NOT EXISTS sfcl varchar(255),
    ADD COLUMN IF NOT EXISTS sfydydf varchar(255), ADD COLUMN IF NOT EXISTS sfxwqy varchar(255),
    ADD COLUMN IF NOT EXISTS kfjd varchar(255), ADD COLUMN IF NOT EXISTS fybh varchar(255),
    ADD COLUMN IF NOT EXISTS cthth varchar(255), ADD COLUMN IF NOT EXISTS jmje double,
    ADD COLUMN IF NOT EXISTS qsbjwybh varchar(255), ADD COLUMN IF NOT EXISTS sfdbzx varchar(255),
    ADD COLUMN IF NOT EXISTS sfygxcjsj varchar(255), ADD COLUMN IF NOT EXISTS sfjzjf varchar(255),
    ADD COLUMN IF NOT EXISTS ythwwslbh varchar(255), ADD COLUMN IF NOT EXISTS xnbdcdyh varchar(255),
    ADD COLUMN IF NOT EXISTS kdxfslbh varchar(255), ADD COLUMN IF NOT EXISTS ywly varchar(255),
    ADD COLUMN IF NOT EXISTS syqx varchar(255), ADD COLUMN IF NOT EXISTS sfdyzzzs varchar(255),
    ADD COLUMN IF NOT EXISTS sfzzdz varchar(255), ADD COLUMN IF NOT EXISTS yjsid varchar(255),
    ADD COLUMN IF NOT EXISTS sfgd varchar(255), ADD COLUMN IF NOT EXISTS tdsyqz varchar(255),
    ADD COLUMN IF NOT EXISTS ywlyjc varchar(255), ADD COLUMN IF NOT EXISTS sfzxycqz varchar(255),
    ADD COLUMN IF NOT EXISTS dfhh varchar(255), ADD COLUMN IF NOT EXISTS qsxzbz varchar(255),
    ADD COLUMN IF NOT EXISTS trqhh varchar(255), ADD COLUMN IF NOT EXISTS sfhh varchar(255),
    ADD COLUMN IF NOT EXISTS zmsl varchar(255), ADD COLUMN IF NOT EXISTS rlsbyz varchar(255),
    ADD COLUMN IF NOT EXISTS rlsbxx varchar(255), ADD COLUMN IF NOT EXISTS rqhh varchar(255),
    ADD COLUMN IF NOT EXISTS cjzdbsc varchar(255), ADD COLUMN IF NOT EXISTS cjzbjsc varchar(255),
    ADD COLUMN IF NOT EXISTS hjzzda_syd varchar(255), ADD COLUMN IF NOT EXISTS hjzzda varchar(255),
    ADD COLUMN IF NOT EXISTS ywxthq varchar(255), ADD COLUMN IF NOT EXISTS hhlsh varchar(255),
    ADD COLUMN IF NOT EXISTS xmbs varchar(255), ADD COLUMN IF NOT EXISTS djfs varchar(255),
    ADD COLUMN IF NOT EXISTS zyyd varchar(255), ADD COLUMN IF NOT EXISTS sfjzzy varchar(255),
    ADD COLUMN IF NOT EXISTS ycsjd varchar(255), ADD COLUMN IF NOT EXISTS ydh varchar(255);
-- BdcQlr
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
-- BdcCf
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
-- BdcBdcdySd
CREATE TABLE IF NOT EXISTS bdc_bdcdysd (bdcdyid varchar(50) not null, primary key (bdcdyid));
ALTER TABLE bdc_bdcdysd ADD COLUMN IF NOT EXISTS jsr varchar(255), ADD COLUMN IF NOT EXISTS jssj datetime,
    ADD COLUMN IF NOT EXISTS sdsj datetime, ADD COLUMN IF NOT EXISTS xzyy varchar(255),
    ADD COLUMN IF NOT EXISTS xzzt varchar(255);
-- BdcBdcdy
CREATE TABLE IF NOT EXISTS bdc_bdcdy (bdcdyid varchar(50) not null, primary key (bdcdyid));
ALTER TABLE bdc_bdcdy ADD COLUMN IF NOT EXISTS bdcdyfwlx varchar(255),
    ADD COLUMN IF NOT EXISTS bdcdyh varchar(255), ADD COLUMN IF NOT EXISTS bdclx varchar(255),
    ADD COLUMN IF NOT EXISTS bz varchar(255), ADD COLUMN IF NOT EXISTS djbid varchar(255),
    ADD COLUMN IF NOT EXISTS fwbm varchar(255);
-- BdcSpxx
CREATE TABLE IF NOT EXISTS bdc_spxx (spxxid varchar(50) not null, primary key (spxxid));
ALTER TABLE bdc_spxx ADD COLUMN IF NOT EXISTS bdcdyh varchar(255), ADD COLUMN IF NOT EXISTS bdclx varchar(255),
    ADD COLUMN IF NOT EXISTS fzmj double, ADD COLUMN IF NOT EXISTS mj double,
    ADD COLUMN IF NOT EXISTS mjdw varchar(255), ADD COLUMN IF NOT EXISTS proid varchar(255),
    ADD COLUMN IF NOT EXISTS scmj double, ADD COLUMN IF NOT EXISTS xyshr varchar(255),
    ADD COLUMN IF NOT EXISTS xyshsj datetime, ADD COLUMN IF NOT EXISTS xyshyj varchar(255),
    ADD COLUMN IF NOT EXISTS xyshzt varchar(255), ADD COLUMN IF NOT EXISTS yt varchar(255),
    ADD COLUMN IF NOT EXISTS zdzhmj double, ADD COLUMN IF NOT EXISTS zdzhqlxz varchar(255),
    ADD COLUMN IF NOT EXISTS zdzhyt varchar(255), ADD COLUMN IF NOT EXISTS zl varchar(255);
-- GdFwsyq
CREATE TABLE IF NOT EXISTS gd_fwsyq (qlid varchar(50) not null, primary key (qlid));
ALTER TABLE gd_fwsyq ADD COLUMN IF NOT EXISTS djlx varchar(255), ADD COLUMN IF NOT EXISTS djsj datetime,
    ADD COLUMN IF NOT EXISTS fczh varchar(255), ADD COLUMN IF NOT EXISTS fj varchar(255),
    ADD COLUMN IF NOT EXISTS iszx int, ADD COLUMN IF NOT EXISTS proid varchar(255),
    ADD COLUMN IF NOT EXISTS tdyt varchar(255), ADD COLUMN IF NOT EXISTS zl varchar(255);
-- GdQlr
CREATE TABLE IF NOT EXISTS gd_qlr (qlrid varchar(50) not null, primary key (qlrid));
ALTER TABLE gd_qlr ADD COLUMN IF NOT EXISTS gyfs varchar(255), ADD COLUMN IF NOT EXISTS proid varchar(255),
    ADD COLUMN IF NOT EXISTS qlbl varchar(255), ADD COLUMN IF NOT EXISTS qlid varchar(255),
    ADD COLUMN IF NOT EXISTS qlr varchar(255), ADD COLUMN IF NOT EXISTS qlrdlr varchar(255),
    ADD COLUMN IF NOT EXISTS qlrdlrzjh varchar(255), ADD COLUMN IF NOT EXISTS qlrdlrzjlx varchar(255),
    ADD COLUMN IF NOT EXISTS qlrlx varchar(255), ADD COLUMN IF NOT EXISTS qlrsfzjzl varchar(255),
    ADD COLUMN IF NOT EXISTS qlrzjh varchar(255);
-- BdcZdSqlx
CREATE TABLE IF NOT EXISTS bdc_zd_sqlx (dm varchar(50) not null, primary key (dm));
ALTER TABLE bdc_zd_sqlx ADD COLUMN IF NOT EXISTS mc varchar(255), ADD COLUMN IF NOT EXISTS wdid varchar(255);
-- BdcZdCflx
CREATE TABLE IF NOT EXISTS bdc_zd_cflx (dm varchar(50) not null, primary key (dm));
ALTER TABLE bdc_zd_cflx ADD COLUMN IF NOT EXISTS mc varchar(255);
-- BdcZdQllx
CREATE TABLE IF NOT EXISTS bdc_zd_qllx (dm varchar(50) not null, primary key (dm));
ALTER TABLE bdc_zd_qllx ADD COLUMN IF NOT EXISTS archive_name varchar(255),
    ADD COLUMN IF NOT EXISTS mc varchar(255);
-- BdcDjlxSqlxRel
CREATE TABLE IF NOT EXISTS bdc_djlx_sqlx_rel (id varchar(50) not null, primary key (id));
ALTER TABLE bdc_djlx_sqlx_rel ADD COLUMN IF NOT EXISTS djlxdm varchar(255),
    ADD COLUMN IF NOT EXISTS sqlxdm varchar(255);
-- BdcJsydsyqLhxx
CREATE TABLE IF NOT EXISTS bdc_jsydsyq_lhxx (lhid varchar(50) not null, primary key (lhid));
ALTER TABLE bdc_jsydsyq_lhxx ADD COLUMN IF NOT EXISTS proid varchar(255),
    ADD COLUMN IF NOT EXISTS wiid varchar(255), ADD COLUMN IF NOT EXISTS zdbdcdyh varchar(255),
    ADD COLUMN IF NOT EXISTS djh varchar(255), ADD COLUMN IF NOT EXISTS xmmc varchar(255),
    ADD COLUMN IF NOT EXISTS kfqymc varchar(255), ADD COLUMN IF NOT EXISTS tdzl varchar(255),
    ADD COLUMN IF NOT EXISTS tdmj double, ADD COLUMN IF NOT EXISTS zrzh varchar(255),
    ADD COLUMN IF NOT EXISTS lzbdcdyh varchar(255), ADD COLUMN IF NOT EXISTS gcjd varchar(255),
    ADD COLUMN IF NOT EXISTS ghjzmj double, ADD COLUMN IF NOT EXISTS bzghmjzbl double,
    ADD COLUMN IF NOT EXISTS scjzmj double, ADD COLUMN IF NOT EXISTS bz varchar(255),
    ADD COLUMN IF NOT EXISTS lhzt varchar(255);
-- DjsjFwLjz
CREATE TABLE IF NOT EXISTS djsj_fw_ljz (fw_dcb_index varchar(50) not null, primary key (fw_dcb_index));
ALTER TABLE djsj_fw_ljz ADD COLUMN IF NOT EXISTS bdcdyfwlx varchar(255),
    ADD COLUMN IF NOT EXISTS bdcdyh varchar(255), ADD COLUMN IF NOT EXISTS bz varchar(255),
    ADD COLUMN IF NOT EXISTS dh varchar(255), ADD COLUMN IF NOT EXISTS fw_xmxx_index varchar(255),
    ADD COLUMN IF NOT EXISTS fwcs int, ADD COLUMN IF NOT EXISTS fwjg varchar(255),
    ADD COLUMN IF NOT EXISTS fwmc varchar(255), ADD COLUMN IF NOT EXISTS fwyt varchar(255),
    ADD COLUMN IF NOT EXISTS jgrq datetime, ADD COLUMN IF NOT EXISTS lszd varchar(255),
    ADD COLUMN IF NOT EXISTS scdxmj double, ADD COLUMN IF NOT EXISTS scjzmj double,
    ADD COLUMN IF NOT EXISTS scqtmj double, ADD COLUMN IF NOT EXISTS xmmc varchar(255),
    ADD COLUMN IF NOT EXISTS ycdxmj double, ADD COLUMN IF NOT EXISTS ycjzmj double,
    ADD COLUMN IF NOT EXISTS ycqtmj double, ADD COLUMN IF NOT EXISTS zldz varchar(255),
    ADD COLUMN IF NOT EXISTS zrzh varchar(255), ADD COLUMN IF NOT EXISTS zts int;
-- BdcXtLog
CREATE TABLE IF NOT EXISTS bdc_xt_log (logid varchar(50) not null, primary key (logid));
ALTER TABLE bdc_xt_log ADD COLUMN IF NOT EXISTS userid varchar(255),
    ADD COLUMN IF NOT EXISTS username varchar(255), ADD COLUMN IF NOT EXISTS controller varchar(255),
    ADD COLUMN IF NOT EXISTS parmjson varchar(255), ADD COLUMN IF NOT EXISTS czrq datetime,
    ADD COLUMN IF NOT EXISTS ip varchar(255), ADD COLUMN IF NOT EXISTS mac varchar(255),
    ADD COLUMN IF NOT EXISTS computername varchar(255), ADD COLUMN IF NOT EXISTS reason varchar(255),
    ADD COLUMN IF NOT EXISTS wiid varchar(255);
-- BdcXmzsRel
CREATE TABLE IF NOT EXISTS bdc_xmzs_rel (xmzsgxid varchar(50) not null, primary key (xmzsgxid));
ALTER TABLE bdc_xmzs_rel ADD COLUMN IF NOT EXISTS zsid varchar(255), ADD COLUMN IF NOT EXISTS proid varchar(255);
-- BdcJtcy
CREATE TABLE IF NOT EXISTS bdc_jtcy (jtcyid varchar(50) not null, primary key (jtcyid));
ALTER TABLE bdc_jtcy ADD COLUMN IF NOT EXISTS qlrid varchar(255), ADD COLUMN IF NOT EXISTS jtcymc varchar(255),
    ADD COLUMN IF NOT EXISTS sfzjzl varchar(255), ADD COLUMN IF NOT EXISTS zjh varchar(255),
    ADD COLUMN IF NOT EXISTS txdz varchar(255), ADD COLUMN IF NOT EXISTS xb varchar(255),
    ADD COLUMN IF NOT EXISTS lxdh varchar(255), ADD COLUMN IF NOT EXISTS xh int,
    ADD COLUMN IF NOT EXISTS yhzgx varchar(255), ADD COLUMN IF NOT EXISTS gxsj datetime,
    ADD COLUMN IF NOT EXISTS hkszd varchar(255);
-- BdcXtLimitfield
CREATE TABLE IF NOT EXISTS bdc_xt_limitfield (id varchar(50) not null, primary key (id));
ALTER TABLE bdc_xt_limitfield ADD COLUMN IF NOT EXISTS workflowname varchar(255),
    ADD COLUMN IF NOT EXISTS workflowid varchar(255), ADD COLUMN IF NOT EXISTS workflownodename varchar(255),
    ADD COLUMN IF NOT EXISTS workflownodeid varchar(255), ADD COLUMN IF NOT EXISTS cptname varchar(255),
    ADD COLUMN IF NOT EXISTS cptfieldname varchar(255), ADD COLUMN IF NOT EXISTS tablefieldname varchar(255),
    ADD COLUMN IF NOT EXISTS tableid varchar(255), ADD COLUMN IF NOT EXISTS tablefieldid varchar(255),
    ADD COLUMN IF NOT EXISTS cptdesc varchar(255), ADD COLUMN IF NOT EXISTS qllx varchar(255),
    ADD COLUMN IF NOT EXISTS djzxdm varchar(255);
-- BdcBdcdjbBhqk
CREATE TABLE IF NOT EXISTS bdc_bdcdjb_bhqk (bhqkid varchar(50) not null, primary key (bhqkid));
ALTER TABLE bdc_bdcdjb_bhqk ADD COLUMN IF NOT EXISTS djbid varchar(255),
    ADD COLUMN IF NOT EXISTS proid varchar(255), ADD COLUMN IF NOT EXISTS bhnr varchar(255),
    ADD COLUMN IF NOT EXISTS bhyy varchar(255), ADD COLUMN IF NOT EXISTS bhsj datetime,
    ADD COLUMN IF NOT EXISTS dbr varchar(255);
-- BdcBdcdjb
CREATE TABLE IF NOT EXISTS bdc_bdcdjb (djbid varchar(50) not null, primary key (djbid));
ALTER TABLE bdc_bdcdjb ADD COLUMN IF NOT EXISTS proid varchar(255), ADD COLUMN IF NOT EXISTS zdzhh varchar(255);
-- BdcTd
CREATE TABLE IF NOT EXISTS bdc_td (tdid varchar(50) not null, primary key (tdid));
ALTER TABLE bdc_td ADD COLUMN IF NOT EXISTS zdzhh varchar(255);
-- BdcZdFwyt
CREATE TABLE IF NOT EXISTS bdc_zd_fwyt (dm varchar(50) not null, primary key (dm));
ALTER TABLE bdc_zd_fwyt ADD COLUMN IF NOT EXISTS mc varchar(255);
-- BdcBdcdy
CREATE TABLE IF NOT EXISTS bdc_bdcdy (bdcdyid varchar(50) not null, primary key (bdcdyid));
ALTER TABLE bdc_bdcdy ADD COLUMN IF NOT EXISTS bdcdyfwlx varchar(255),
    ADD COLUMN IF NOT EXISTS bdcdyh varchar(255), ADD COLUMN IF NOT EXISTS bdclx varchar(255),
    ADD COLUMN IF NOT EXISTS bz varchar(255), ADD COLUMN IF NOT EXISTS djbid varchar(255),
    ADD COLUMN IF NOT EXISTS fwbm varchar(255);
-- the dictionaries of unit kinds, area units and ways a right is set (DM, MC)
CREATE TABLE IF NOT EXISTS bdc_zd_bdclx (dm varchar(50) not null, primary key (dm));
ALTER TABLE bdc_zd_bdclx ADD COLUMN IF NOT EXISTS mc varchar(255);
CREATE TABLE IF NOT EXISTS bdc_zd_mjdw (dm varchar(50) not null, primary key (dm));
ALTER TABLE bdc_zd_mjdw ADD COLUMN IF NOT EXISTS mc varchar(255);
CREATE TABLE IF NOT EXISTS bdc_zd_qlsdfs (dm varchar(50) not null, primary key (dm));
ALTER TABLE bdc_zd_qlsdfs ADD COLUMN IF NOT EXISTS mc varchar(255);
CREATE TABLE IF NOT EXISTS bdc_zd_fwjg (dm varchar(50) not null, primary key (dm));
ALTER TABLE bdc_zd_fwjg ADD COLUMN IF NOT EXISTS mc varchar(255);
CREATE TABLE IF NOT EXISTS bdc_zd_qlxz (dm varchar(50) not null, primary key (dm));
ALTER TABLE bdc_zd_qlxz ADD COLUMN IF NOT EXISTS mc varchar(255), ADD COLUMN IF NOT EXISTS parentdm varchar(50);
CREATE TABLE IF NOT EXISTS bdc_zd_zjlx (dm varchar(50) not null, primary key (dm));
ALTER TABLE bdc_zd_zjlx ADD COLUMN IF NOT EXISTS mc varchar(255);
CREATE TABLE IF NOT EXISTS djsj_zd_dldm (dm varchar(50) not null, primary key (dm));
ALTER TABLE djsj_zd_dldm ADD COLUMN IF NOT EXISTS mc varchar(255);
-- a surveyed house's structure, which the house form names
ALTER TABLE djsj_fwhs ADD COLUMN IF NOT EXISTS fwjg varchar(255);
-- BdcZj
CREATE TABLE IF NOT EXISTS bdc_zj (zjid varchar(50) not null, primary key (zjid));
ALTER TABLE bdc_zj ADD COLUMN IF NOT EXISTS proid varchar(255), ADD COLUMN IF NOT EXISTS zjzt varchar(255),
    ADD COLUMN IF NOT EXISTS zjr varchar(255), ADD COLUMN IF NOT EXISTS zjrq datetime;
-- BdcZjmx
CREATE TABLE IF NOT EXISTS bdc_zjmx (zjmxid varchar(50) not null, primary key (zjmxid));
ALTER TABLE bdc_zjmx ADD COLUMN IF NOT EXISTS zjid varchar(255), ADD COLUMN IF NOT EXISTS proid varchar(255),
    ADD COLUMN IF NOT EXISTS zjnr varchar(255), ADD COLUMN IF NOT EXISTS zjjg varchar(255),
    ADD COLUMN IF NOT EXISTS bz varchar(255);
-- BdcXmRel
CREATE TABLE IF NOT EXISTS bdc_xm_rel (relid varchar(50) not null, primary key (relid));
ALTER TABLE bdc_xm_rel ADD COLUMN IF NOT EXISTS proid varchar(255), ADD COLUMN IF NOT EXISTS qjid varchar(255),
    ADD COLUMN IF NOT EXISTS yproid varchar(255), ADD COLUMN IF NOT EXISTS ydjxmly varchar(255),
    ADD COLUMN IF NOT EXISTS yqlid varchar(255);
-- BdcZdDjlx
CREATE TABLE IF NOT EXISTS bdc_zd_djlx (dm varchar(50) not null, primary key (dm));
ALTER TABLE bdc_zd_djlx ADD COLUMN IF NOT EXISTS mc varchar(255);
-- GdLq
CREATE TABLE IF NOT EXISTS gd_lq (lqid varchar(50) not null, primary key (lqid));
ALTER TABLE gd_lq ADD COLUMN IF NOT EXISTS proid varchar(255), ADD COLUMN IF NOT EXISTS dwdm varchar(255),
    ADD COLUMN IF NOT EXISTS fbfmc varchar(255), ADD COLUMN IF NOT EXISTS lb varchar(255),
    ADD COLUMN IF NOT EXISTS ldgyqk varchar(255), ADD COLUMN IF NOT EXISTS ldsuqxz varchar(255),
    ADD COLUMN IF NOT EXISTS ldsyksrq datetime, ADD COLUMN IF NOT EXISTS ldsyjsrq datetime,
    ADD COLUMN IF NOT EXISTS lmsuqr varchar(255), ADD COLUMN IF NOT EXISTS lmsyqr varchar(255),
    ADD COLUMN IF NOT EXISTS lz varchar(255), ADD COLUMN IF NOT EXISTS qy varchar(255),
    ADD COLUMN IF NOT EXISTS syqmj double, ADD COLUMN IF NOT EXISTS xb varchar(255),
    ADD COLUMN IF NOT EXISTS xdm varchar(255), ADD COLUMN IF NOT EXISTS zlnd varchar(255),
    ADD COLUMN IF NOT EXISTS zs varchar(255), ADD COLUMN IF NOT EXISTS zysz varchar(255),
    ADD COLUMN IF NOT EXISTS iszx int;
-- GdFw
CREATE TABLE IF NOT EXISTS gd_fw (fwid varchar(50) not null, primary key (fwid));
ALTER TABLE gd_fw ADD COLUMN IF NOT EXISTS bz varchar(255), ADD COLUMN IF NOT EXISTS dah varchar(255),
    ADD COLUMN IF NOT EXISTS fjh varchar(255), ADD COLUMN IF NOT EXISTS fwjg varchar(255),
    ADD COLUMN IF NOT EXISTS fwlx varchar(255), ADD COLUMN IF NOT EXISTS fwxz varchar(255),
    ADD COLUMN IF NOT EXISTS fwzl varchar(255), ADD COLUMN IF NOT EXISTS ghyt varchar(255),
    ADD COLUMN IF NOT EXISTS jgsj datetime, ADD COLUMN IF NOT EXISTS jyjg double,
    ADD COLUMN IF NOT EXISTS jzmj double, ADD COLUMN IF NOT EXISTS qlid varchar(255),
    ADD COLUMN IF NOT EXISTS szc int, ADD COLUMN IF NOT EXISTS tnjzmj double, ADD COLUMN IF NOT EXISTS zcs int,
    ADD COLUMN IF NOT EXISTS zrzh varchar(255);
-- GdTd
CREATE TABLE IF NOT EXISTS gd_td (tdid varchar(50) not null, primary key (tdid));
ALTER TABLE gd_td ADD COLUMN IF NOT EXISTS djh varchar(255), ADD COLUMN IF NOT EXISTS syqlx varchar(255),
    ADD COLUMN IF NOT EXISTS yt varchar(255), ADD COLUMN IF NOT EXISTS zdmj double,
    ADD COLUMN IF NOT EXISTS zl varchar(255);
-- GdTdsyq
CREATE TABLE IF NOT EXISTS gd_tdsyq (qlid varchar(50) not null, primary key (qlid));
ALTER TABLE gd_tdsyq ADD COLUMN IF NOT EXISTS tdzh varchar(255), ADD COLUMN IF NOT EXISTS tdid varchar(255),
    ADD COLUMN IF NOT EXISTS iszx int, ADD COLUMN IF NOT EXISTS djlx varchar(255),
    ADD COLUMN IF NOT EXISTS djyy varchar(255), ADD COLUMN IF NOT EXISTS fwid varchar(255),
    ADD COLUMN IF NOT EXISTS proid varchar(255), ADD COLUMN IF NOT EXISTS dymj double,
    ADD COLUMN IF NOT EXISTS ftmj double, ADD COLUMN IF NOT EXISTS tdzmj double,
    ADD COLUMN IF NOT EXISTS nyd double, ADD COLUMN IF NOT EXISTS gd double, ADD COLUMN IF NOT EXISTS yd double,
    ADD COLUMN IF NOT EXISTS ld double, ADD COLUMN IF NOT EXISTS mcd double, ADD COLUMN IF NOT EXISTS qtnyd double,
    ADD COLUMN IF NOT EXISTS jsyd double, ADD COLUMN IF NOT EXISTS wlyd double,
    ADD COLUMN IF NOT EXISTS issynq varchar(255), ADD COLUMN IF NOT EXISTS cjrid varchar(255),
    ADD COLUMN IF NOT EXISTS yqzh varchar(255), ADD COLUMN IF NOT EXISTS fj varchar(255),
    ADD COLUMN IF NOT EXISTS bz varchar(255), ADD COLUMN IF NOT EXISTS sffgw varchar(255),
    ADD COLUMN IF NOT EXISTS djsj datetime, ADD COLUMN IF NOT EXISTS dbr varchar(255),
    ADD COLUMN IF NOT EXISTS zxyy varchar(255), ADD COLUMN IF NOT EXISTS zxdbr varchar(255),
    ADD COLUMN IF NOT EXISTS zxdbsj datetime, ADD COLUMN IF NOT EXISTS zxywh varchar(255),
    ADD COLUMN IF NOT EXISTS syqmj double, ADD COLUMN IF NOT EXISTS zxdaywh varchar(255),
    ADD COLUMN IF NOT EXISTS qlr varchar(255), ADD COLUMN IF NOT EXISTS qlrzjzl varchar(255),
    ADD COLUMN IF NOT EXISTS qlrzjh varchar(255), ADD COLUMN IF NOT EXISTS bdcdybh varchar(255),
    ADD COLUMN IF NOT EXISTS zl varchar(255), ADD COLUMN IF NOT EXISTS qsrq datetime,
    ADD COLUMN IF NOT EXISTS zzrq datetime, ADD COLUMN IF NOT EXISTS dah varchar(255),
    ADD COLUMN IF NOT EXISTS cqzhjc varchar(255), ADD COLUMN IF NOT EXISTS sfcc varchar(255),
    ADD COLUMN IF NOT EXISTS cxzt int, ADD COLUMN IF NOT EXISTS slbh varchar(255),
    ADD COLUMN IF NOT EXISTS zxfs varchar(255), ADD COLUMN IF NOT EXISTS js varchar(255),
    ADD COLUMN IF NOT EXISTS qllx varchar(255), ADD COLUMN IF NOT EXISTS zjdsjlx varchar(255),
    ADD COLUMN IF NOT EXISTS xgzd varchar(255), ADD COLUMN IF NOT EXISTS qlqtzk varchar(255),
    ADD COLUMN IF NOT EXISTS daywh varchar(255), ADD COLUMN IF NOT EXISTS lzrq datetime;
-- GdDy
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
-- GdCf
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
-- GdYg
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
-- GdYy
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
-- GdXm
CREATE TABLE IF NOT EXISTS gd_xm (proid varchar(50) not null, primary key (proid));
ALTER TABLE gd_xm ADD COLUMN IF NOT EXISTS slbh varchar(255);
-- GdFwQl
CREATE TABLE IF NOT EXISTS gd_fw_ql (qlid varchar(50) not null, primary key (qlid));
ALTER TABLE gd_fw_ql ADD COLUMN IF NOT EXISTS djlx varchar(255), ADD COLUMN IF NOT EXISTS fczh varchar(255),
    ADD COLUMN IF NOT EXISTS proid varchar(255), ADD COLUMN IF NOT EXISTS qlr varchar(255),
    ADD COLUMN IF NOT EXISTS zslx varchar(255);
-- GdTdQl
CREATE TABLE IF NOT EXISTS gd_td_ql (qlid varchar(50) not null, primary key (qlid));
ALTER TABLE gd_td_ql ADD COLUMN IF NOT EXISTS djlx varchar(255), ADD COLUMN IF NOT EXISTS proid varchar(255),
    ADD COLUMN IF NOT EXISTS qlr varchar(255), ADD COLUMN IF NOT EXISTS tdid varchar(255),
    ADD COLUMN IF NOT EXISTS tdzh varchar(255), ADD COLUMN IF NOT EXISTS zslx varchar(255);
-- GdBdcQlRel
CREATE TABLE IF NOT EXISTS gd_bdc_ql_rel (relid varchar(50) not null, primary key (relid));
ALTER TABLE gd_bdc_ql_rel ADD COLUMN IF NOT EXISTS bdcid varchar(255), ADD COLUMN IF NOT EXISTS bdclx varchar(255),
    ADD COLUMN IF NOT EXISTS qlid varchar(255);
-- BdcZdCflx
CREATE TABLE IF NOT EXISTS bdc_zd_cflx (dm varchar(50) not null, primary key (dm));
ALTER TABLE bdc_zd_cflx ADD COLUMN IF NOT EXISTS mc varchar(255);
-- whether an old seizure or mortgage is cancelled (注销), which the old-right forms ask
ALTER TABLE gd_cf ADD COLUMN IF NOT EXISTS iszx int;
ALTER TABLE gd_dy ADD COLUMN IF NOT EXISTS iszx int;
-- the units (单位信息, Dwxx) and the dictionaries of mortgage and co-ownership ways (DM, MC)
CREATE TABLE IF NOT EXISTS dwxx (dwdm varchar(50) not null, primary key (dwdm));
ALTER TABLE dwxx ADD COLUMN IF NOT EXISTS dwmc varchar(255);
CREATE TABLE IF NOT EXISTS bdc_zd_dyfs (dm varchar(50) not null, primary key (dm));
ALTER TABLE bdc_zd_dyfs ADD COLUMN IF NOT EXISTS mc varchar(255);
CREATE TABLE IF NOT EXISTS bdc_zd_gyfs (dm varchar(50) not null, primary key (dm));
ALTER TABLE bdc_zd_gyfs ADD COLUMN IF NOT EXISTS mc varchar(255);
-- the mortgage form's dictionaries: the kinds of mortgaged property, of holders, the registration sub-items of an
-- application type (DM, MC)
CREATE TABLE IF NOT EXISTS bdc_zd_dybdclx (dm varchar(50) not null, primary key (dm));
ALTER TABLE bdc_zd_dybdclx ADD COLUMN IF NOT EXISTS mc varchar(255);
CREATE TABLE IF NOT EXISTS bdc_zd_qlrxz (dm varchar(50) not null, primary key (dm));
ALTER TABLE bdc_zd_qlrxz ADD COLUMN IF NOT EXISTS mc varchar(255);
CREATE TABLE IF NOT EXISTS bdc_zd_djzx (dm varchar(50) not null, primary key (dm));
ALTER TABLE bdc_zd_djzx ADD COLUMN IF NOT EXISTS mc varchar(255), ADD COLUMN IF NOT EXISTS sqlxdm varchar(255);
CREATE TABLE IF NOT EXISTS bdc_zd_ygdjzl (dm varchar(50) not null, primary key (dm));
ALTER TABLE bdc_zd_ygdjzl ADD COLUMN IF NOT EXISTS mc varchar(255);
CREATE TABLE IF NOT EXISTS bdc_zd_fwxz (dm varchar(50) not null, primary key (dm));
ALTER TABLE bdc_zd_fwxz ADD COLUMN IF NOT EXISTS mc varchar(255);
ALTER TABLE bdc_fdcq ADD COLUMN IF NOT EXISTS fzlx varchar(10);
CREATE TABLE IF NOT EXISTS bdc_fwfzxx (qlid varchar(50) not null, zh varchar(50) not null, primary key (qlid, zh));
ALTER TABLE bdc_fwfzxx ADD COLUMN IF NOT EXISTS fwjg varchar(255), ADD COLUMN IF NOT EXISTS ghyt varchar(255),
    ADD COLUMN IF NOT EXISTS jzmj double, ADD COLUMN IF NOT EXISTS szc varchar(255), ADD COLUMN IF NOT EXISTS zcs varchar(255);
CREATE TABLE IF NOT EXISTS bdc_zd_cllx (dm varchar(50) not null, primary key (dm));
ALTER TABLE bdc_zd_cllx ADD COLUMN IF NOT EXISTS mc varchar(255);
-- the fee list (bdcdjSfdxxList) and its service: the fee items configured for an application type, the invoices'
-- items and numbers, the survey projects (测绘项目) billed beside the registration ones
CREATE TABLE IF NOT EXISTS bdc_xt_sfxm (sfxmdm varchar(50) not null, sqlxdm varchar(50) not null, qlrlx varchar(50) not null,
    primary key (sfxmdm, sqlxdm, qlrlx));
ALTER TABLE bdc_xt_sfxm ADD COLUMN IF NOT EXISTS bdcsfxmmc varchar(255), ADD COLUMN IF NOT EXISTS dw varchar(255),
    ADD COLUMN IF NOT EXISTS je double, ADD COLUMN IF NOT EXISTS jsff varchar(255), ADD COLUMN IF NOT EXISTS mrsl varchar(50),
    ADD COLUMN IF NOT EXISTS sfxmbz varchar(255), ADD COLUMN IF NOT EXISTS sfxmmc varchar(255);
CREATE TABLE IF NOT EXISTS bdc_xt_dyfp (id varchar(50) not null, primary key (id));
ALTER TABLE bdc_xt_dyfp ADD COLUMN IF NOT EXISTS userid varchar(255), ADD COLUMN IF NOT EXISTS dqxh int;
CREATE TABLE IF NOT EXISTS bdc_sfxm_jg (sfxmid varchar(50) not null, primary key (sfxmid));
ALTER TABLE bdc_sfxm_jg ADD COLUMN IF NOT EXISTS sfxxid varchar(255), ADD COLUMN IF NOT EXISTS sfxmbm varchar(255),
    ADD COLUMN IF NOT EXISTS sfxmmc varchar(255), ADD COLUMN IF NOT EXISTS dw varchar(255), ADD COLUMN IF NOT EXISTS sfbz varchar(255),
    ADD COLUMN IF NOT EXISTS jsbz double, ADD COLUMN IF NOT EXISTS je double, ADD COLUMN IF NOT EXISTS dxje varchar(255),
    ADD COLUMN IF NOT EXISTS sl int;
CREATE TABLE IF NOT EXISTS chxm (xmid varchar(50) not null, primary key (xmid));
ALTER TABLE chxm ADD COLUMN IF NOT EXISTS slbh varchar(255), ADD COLUMN IF NOT EXISTS wszt varchar(50);
-- 土地所有权 (BdcTdsyqService)
CREATE TABLE IF NOT EXISTS bdc_tdsyq (qlid varchar(50) not null, primary key (qlid));
ALTER TABLE bdc_tdsyq ADD COLUMN IF NOT EXISTS proid varchar(255), ADD COLUMN IF NOT EXISTS bdcdyid varchar(255),
    ADD COLUMN IF NOT EXISTS bdcdyh varchar(255), ADD COLUMN IF NOT EXISTS ywh varchar(255), ADD COLUMN IF NOT EXISTS qszt int,
    ADD COLUMN IF NOT EXISTS qllx varchar(255), ADD COLUMN IF NOT EXISTS dbr varchar(255), ADD COLUMN IF NOT EXISTS djsj datetime,
    ADD COLUMN IF NOT EXISTS qlqssj datetime, ADD COLUMN IF NOT EXISTS qljssj datetime, ADD COLUMN IF NOT EXISTS gyqk varchar(255),
    ADD COLUMN IF NOT EXISTS qlqtzk varchar(255), ADD COLUMN IF NOT EXISTS cxzt int;
-- the serial numbers of a kind, year and district (BdcLshService)
CREATE TABLE IF NOT EXISTS bdc_xt_lsh (ywlx varchar(100) not null, nf varchar(10) not null, qh varchar(50) not null,
    lsh int, primary key (ywlx, nf, qh));
-- 异议 (bdc_yy): the unit, location, obligor's identity and certificates the objection form keeps
ALTER TABLE bdc_yy ADD COLUMN IF NOT EXISTS bdcdyh varchar(255), ADD COLUMN IF NOT EXISTS zl varchar(500),
    ADD COLUMN IF NOT EXISTS ywrzjzl varchar(50), ADD COLUMN IF NOT EXISTS ywrzjh varchar(255),
    ADD COLUMN IF NOT EXISTS bdcqzh varchar(255), ADD COLUMN IF NOT EXISTS bdcqzmh varchar(255);
-- 承包经营权: the old contracted land rights (gd_cq) and the register's (bdc_tdcbnydsyq) that GdCqServiceImpl fills from them
CREATE TABLE IF NOT EXISTS gd_cq (cqid varchar(50) not null, cdgyqk varchar(255), qlksrq datetime, qljsrq datetime,
    tdsuqxz varchar(255), yzyfs varchar(255), cyzl varchar(255), syzcl double, cbmj double, primary key (cqid));
CREATE TABLE IF NOT EXISTS bdc_tdcbnydsyq (qlid varchar(50) not null, proid varchar(50), bdcdyid varchar(50), ywh varchar(255),
    qszt int, qllx varchar(255), dbr varchar(255), djsj datetime, qlqssj datetime, qljssj datetime, gyqk varchar(255),
    qlqtzk varchar(2000), cxzt int, syksqx datetime, syjsqx datetime, tdsyqxz varchar(255), yzyfs varchar(255),
    cyzl varchar(255), syzcl double, syqmj double, primary key (qlid));
