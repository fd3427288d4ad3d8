// 统计页面共用的最简图表：把数据画成条形。
// 条形图：names 为名称，series 为 [数值数组, 样式] 的列表
function bars(id, names, series) {
	var max = 0, i, j, html = "";
	for (j = 0; j < series.length; j++) {
		for (i = 0; i < series[j][0].length; i++) { max = Math.max(max, Number(series[j][0][i]) || 0); }
	}
	for (i = 0; i < names.length; i++) {
		html += '<div class="row"><span class="name">' + esc(names[i]) + '</span>';
		for (j = 0; j < series.length; j++) {
			var v = series[j][0][i], w = max > 0 ? Math.round((Number(v) || 0) * 25 / max) : 0;
			html += '<span class="' + series[j][1] + '" style="width:' + w + '%">' + esc(v) + '</span>';
		}
		html += '</div>';
	}
	document.getElementById(id).innerHTML = html;
}
function esc(s) { return String(s).replace(/&/g, "&amp;").replace(/</g, "&lt;"); }
function parse(s) { return typeof s === "string" ? JSON.parse(s) : s; }
function title(id, t) { document.getElementById(id).innerHTML = esc(t); }
// 饼图数据 [{name, value}] 按条形列出
function pie(id, data) {
	var names = [], values = [];
	for (var i = 0; i < data.length; i++) { names.push(data[i].name); values.push(data[i].value); }
	bars(id, names, [[values, "bar"]]);
}
