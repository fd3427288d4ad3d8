// 地图页面的最简形式：不画底图，只记下中心点、级别与标注，并把标注列成可点的条目。
var center = { lat: "", lon: "" }, zoom = 12;
var entMarkers = [], numMarkers = [], singleMarkers = [];
function esc(s) { return String(s).replace(/&/g, "&amp;").replace(/</g, "&lt;"); }
function draw(id, list, cls, click) {
	var html = "";
	for (var i = 0; i < list.length; i++) {
		html += '<a class="mk ' + cls + '" href="javascript:void(0)" onclick="' + click + '(' + i + ')">'
			+ esc(list[i].label) + ' (' + esc(list[i].lat) + ', ' + esc(list[i].lon) + ')</a>';
	}
	document.getElementById(id).innerHTML = html;
}
function status() { return center.lon + "," + center.lat + "," + zoom; }
// 定位到某点
function locBack(lat, lon) {
	center = { lat: lat, lon: lon };
	document.getElementById("center").innerHTML = "中心：" + esc(lat) + ", " + esc(lon);
}
// 企业标注，id 为企业在列表中的序号
function addEntMaker(lat, lon, id) { entMarkers.push({ lat: lat, lon: lon, id: id, label: "企业 " + (Number(id) + 1) }); }
function addEntList() { draw("ents", entMarkers, "", "clickEnt"); }
function addEntNumMaker(lat, lon, id) { addEntMaker(lat, lon, id); }
function addEntNumList() { addEntList(); }
function addEntSingleMaker(lat, lon, id) {
	singleMarkers.push({ lat: lat, lon: lon, id: id, label: "企业位置" });
	draw("single", singleMarkers, "", "clickSingle");
}
// 区域数量标注
function addNumMaker(lat, lon, num, id) { numMarkers.push({ lat: lat, lon: lon, id: id, label: num }); }
function addNumList() { draw("nums", numMarkers, "num", "clickNum"); }
function clearMarkersEnt() { entMarkers = []; draw("ents", entMarkers, "", "clickEnt"); }
function clearMarkersEntSingle() { singleMarkers = []; draw("single", singleMarkers, "", "clickSingle"); }
function clearMarkersProvince() { numMarkers = []; draw("nums", numMarkers, "num", "clickNum"); }
function clearentNumProvince() { clearMarkersProvince(); }
function refsh() { addEntList(); addNumList(); }
// 报告当前中心与级别
function getZoom() { if (window.JSInterface) { JSInterface.mapStatus(status()); } }
function clickEnt(i) { if (window.JSInterface) { JSInterface.clickMaker(String(entMarkers[i].id)); } }
function clickSingle(i) { if (window.JSInterface) { JSInterface.clickMaker(String(singleMarkers[i].id)); } }
// 点区域数量：放大到该区域
function clickNum(i) {
	center = { lat: numMarkers[i].lat, lon: numMarkers[i].lon };
	zoom = 12;
	getZoom();
}
