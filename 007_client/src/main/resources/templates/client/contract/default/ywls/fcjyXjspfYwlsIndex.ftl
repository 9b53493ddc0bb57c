<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>业务流水</title></head>
<body>
<h3>业务流水</h3>
<p>合同 ${htid!} 许可 ${xkid!} 户室 ${hid!} 楼幢 ${ljzid!} 不动产单元号 ${bdcdyh!} 许可有效 ${xkzt?c}</p>
<p>合同编号 ${(fcjyXjspfMmht.htbh)!} 审核状态 ${(fcjyXjspfMmht.shzt)!}</p>
<a href="${chpcClientUrl!}/fcjyXjspfYwls/fwxxIndex?htid=${htid!}&hid=${hid!}&ljzid=${ljzid!}">房屋信息</a>
<a href="${chpcClientUrl!}/fcjyXjspfYwls/ywlsXx?htid=${htid!}&xkid=${xkid!}&bdcdyh=${bdcdyh!}">业务流水</a>
</body>
</html>
