<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>房屋信息</title></head>
<body>
<h3>房屋信息</h3>
<p>坐落 ${(fcjyXjspfh.zl)!} 不动产单元号 ${(fcjyXjspfh.bdcdyh)!} 房屋性质 ${fwxz!} 户型结构 ${hxjg!}</p>
<p>楼幢 ${(fcjyXjspfLjz.fwmc)!} 房屋结构 ${fwjg!} 装修 ${zxsp!} 预售许可证 ${yxsxkzh!} 开发企业 ${fdckfqymc!}</p>
<p>基本情况 ${(fcjyXjspfMmhtJbqk.htid)!}</p>
</body>
</html>
