/*
 * Renders and scrolls a tiled big map as an Android view, driven by client events: event handlers
 * build map tiles and area tiles, position them around a target row and column, and request
 * building data for the visible areas. Touch drags shift every map tile, area tile and building
 * marker together through logic, and on release recordOriPosition stores the positions as the base
 * for the next drag. Visible area tiles are sorted and turned into a row,col string kept in
 * MapShowData, and loadMapData sends it only when it differs from the last sent string. Area 0 is
 * a fixed 10 by 10 town grid; other areas load tiles from MapModel and drop the ones that have
 * left the screen.
 */
package com.renronex.imrich.map.bigmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.map.build.BuildView;
import com.renronex.imrich.net.handlers.BuildHandler;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.utils.BitmapUtil;
import com.renronex.imrich.utils.LayerManager;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich.utils.XmlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Registered as an observer in the constructor and unregistered in close; touch handling stays off
 * until the data-ready event 36864 sets isFirst.
 */
public class MapLevel extends View implements View.OnTouchListener, IObserver {
	// ---------------------地图数据
	private Vector<MapTile> MapTileVec = new Vector<MapTile>();
	private Paint paint;
	// ---------------------
	private float oldx, oldy;
	/**
	 * Last touch position, also overwritten by the simulated tap in the 36864 handler before
	 * judgecollise reads it.
	 */
	private int eventx, eventy;
	/**
	 * Set once a drag exceeds 5 px and copied into MapConfig.isMoving so other code can see that a
	 * drag is in progress.
	 */
	private Boolean isMoveing = false;
	private Boolean showPieceMsg = false;
	private PieceMsg pieceMsg;
	private int defaultSize, defaultFloor;
	/**
	 * Key "row_col" of the area whose popup is shown; cleared on drag so a later tap on the same
	 * area opens it again.
	 */
	private String pieceRc;
	private int currentR, currentC;
	/**
	 * Set when switching clubs; loadMapData consumes it on the next request and clears it.
	 */
	private Boolean IsJump = false;
	/**
	 * Touch is ignored until this is true and while playAniFlag is set by event 37120.
	 */
	private Boolean isFirst = false;
	private BuildView buildView;
	/**
	 * Set by 37155 so the next list arrival (37156) may trigger a map reload; reset after every
	 * list arrival.
	 */
	private boolean needflashcluplist = false;
	private boolean playAniFlag = false;
	/**
	 * Passed to buildView.showBuild on the next matching data reply, then cleared.
	 */
	private Boolean isFresh;

	// -----
	public MapLevel(Context context, AttributeSet attrs) {
		super(context);
		Client.getInstance().registerObserver(this);
		this.setOnTouchListener(this);

		paint = new Paint();
		buildView = new BuildView();

		// Parses the map config asset into a shared static map each time a view is constructed.
		String mapelementconfig = Utils.getFromAsset("xml/mapconfig.xml");
		MapConfig.mapConfig = XmlUtils.Dom2Map(mapelementconfig);// 地图配置文件
		isFresh = false;
	}

	/**
	 * Tile under the finger at the last drag release, used as the centre when neighbouring tiles
	 * are reloaded.
	 */
	public TileVo centerMap;

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {

		switch (iEvent) {
		// Initial entry: requests the club map list, copies the player's area and levels into
		// MapConfig, then jumps to the area's default row and column.
		case 1:
			// -------------------------获取maplist，
			getMapList();
			PlayerInfo pi = Client.getInstance().getPlayerinfo();
			MapConfig.setenterArea(Integer.parseInt(pi.playerinfo.getArea()));
			MapConfig.comlevel = Integer.parseInt(pi.playerinfo
					.getUserlevel());// 获取我的等级
			MapConfig.enterLevel = Integer.parseInt(pi.playerinfo
					.getEnterCityLevel());// 进入城镇等级
			MapConfig.uidSelf = pi.playerinfo.getUserid();// 用户id
			String xml = pi.playerinfo.getMapLocation();// 进入的城镇位置
			// ------------替换默认mask-----------
			int len = xml.length();
			// Wraps the text between the first 44 characters and the last 7 in a datas element;
			// for length 100 that is characters 44 to 92. A string shorter than 51 characters
			// makes substring throw.
			xml = xml.substring(0, 44) + "<datas>" + xml.substring(44, len - 7)
					+ "</datas>" + xml.substring(len - 7);
			MapConfig.setmaskConfigXml(xml);
			// -----------------------------------------------
			showPieceMsg = false;// 弹层
			// Clearing the last sent string makes loadMapData send even when the visible areas are
			// unchanged.
			MapShowData.lastSendStr = "";
			jumpArea(MapConfig.getDefaultRC(MapConfig.enterarea)[0],
					MapConfig.getDefaultRC(MapConfig.enterarea)[1]);
			Client.getInstance().notifyObservers(1012,
					0, MapConfig.enterarea);
			break;
		case 36864:// 数据分类完毕，显示地图
			playAniFlag = false;
			isFirst = true;
			// --------------------------可以显示标记------------
			if (MapShowData.currentSendStr
					.equals(MapShowData.returnSendStr)) {
				buildView.showBuild(isFresh);
				isFresh = false;
			}
			// ------------建造类-----------
			// 模拟点击正在建造的租地
			if (MapConfig.ifbuilding) {
				AreaTile at = MapShowData.getPosForArea(
						MapConfig.buildrow, MapConfig.buildcol);
				eventx = (int) at.x + 10;
				eventy = (int) at.y;
				judgecollise();
				MapConfig.ifbuilding = false;
			}

			invalidate();
			break;

		case 36873:
			showPieceMsg = false;
			PopupViewMgr.getInstance().closeAllWindow();
			invalidate();
			break;
		case 37121:// 拉去地图数据
			isFresh = true;
			showPieceMsg = false;
			MapShowData.lastSendStr = "";
			loadMapData();
			break;
		case 36867:// 拉去城 镇滑动
			isFresh = true;
			showPieceMsg = false;
			MapShowData.lastSendStr = "";
			loadMapData();
			break;
		case 37122:// 执行切换俱乐部
			// aData must be a Boolean: true keeps the current row and column, false returns to the
			// area's default cell.
			Boolean tem = (Boolean) aData;
			// Everything is torn down first so jumpArea rebuilds the tiles from scratch.
			destory();
			IsJump = true;
			showPieceMsg = false;
			isFresh = true;
			MapConfig.isMoving = false;
			MapShowData.lastSendStr = "";
			if (tem) {
				jumpArea(MapConfig.currentRow, MapConfig.currentCol);
			} else {
				jumpArea(MapConfig.getDefaultRC(MapConfig.enterarea)[0],
						MapConfig.getDefaultRC(MapConfig.enterarea)[1]);
			}
			PopupViewMgr.getInstance().closeAllWindow();
			Client.getInstance().notifyObservers(1012,
					0, MapConfig.enterarea);
			break;
		case 37155:// 掉自己进入区域
			needflashcluplist = true;
			getMapList();
			break;
		case 37156:// 拉去到地图列表
			MapConfig.setclubMapList(Client
					.getInstance().getClubMapListInfo().ClubMapList);
			PlayerInfo tpi = Client.getInstance().getPlayerinfo();
			// The reload event 36867 fires only if 37155 asked for it and the player is inside
			// their own area.
			int myclubid = Integer.parseInt(tpi.playerinfo.getMyArea());
			// --------判断地图list变化时，是否显示一个我所拥有的且在地图中进行的俱乐部
			if (needflashcluplist && (MapConfig.enterarea == myclubid)) {
				Client.getInstance().notifyObservers(
						36867, 0, null);
			}
			needflashcluplist = false;
			break;
		case 37157:
			close();
			break;
		case 37120:
			playAniFlag = true;
			break;
		default:
			break;
		}
	}

	public void jumpArea(int r, int c) {
		// Area 0 is the town: r and c are ignored, the view always starts from grid cell 1,1, and
		// listeners get an empty position string.
		if (MapConfig.enterarea == 0) {// 进入城镇
			setTownMap(1, 1);
			Client.getInstance().notifyObservers(37145, 0, "");
		} else {
			setMap(MapModel.getAllTile(MapModel.jumpAreaData(r, c)));
		}
	}

	private void setTownMap(int r, int c) {
		// The town is 100 images in a 10 by 10 grid with steps of 350 by 200, a 3500 by 2000
		// layer, offset so the point from TownMapModel sits at screen centre.
		int[] tem = TownMapModel.jumpAreaData(r, c);
		// ------------------
		for (int i = 0; i < 100; i++) {
			Bitmap bm = Utils.getBitmap("bigmap/town/town_" + (i + 1) + ".png",
					false);
			MapTile maptile = new MapTile(bm, bm.getWidth(), bm.getHeight(),
					true);
			maptile.tilevo = new TileVo();
			maptile.setPosition(Global.screenWidth / 2 - tem[0] + (i % 10) * 350,
					Global.screenHeight / 2 - tem[1] + (i / 10) * 200);
			MapTileVec.add(maptile);
		}
		// ----------------- -----
		setAreaTileData();
		float x = Global.screenWidth / 2 - tem[0];
		float y = Global.screenHeight / 2 - tem[1];
		// If centring leaves a gap at the left or top edge, everything shifts back so the grid
		// starts at 0, with positions recorded after each shift. Example: width 800 and tem[0] 100
		// give x 300, so all tiles move 300 left.
		if (x > 0) {
			logic(-x, 0);
			recordOriPosition();
		}
		if (y > 0) {
			logic(0, -y);
			recordOriPosition();
		}
		// -----
		isFresh = true;
		showPieceMsg = false;
		MapShowData.lastSendStr = "";
		sortarealist();
		loadMapData();
	}

	/**
	 * Centres the view on the area tile with the given row and column, then pulls the grid back if
	 * its top-left tile would leave a gap; with no match it only hides the popup and redraws.
	 */
	private void jumpTownRC(int r, int c) {
		for (int i = 0; i < MapShowData.allareaTileData.size(); i++) {
			AreaTile at = (AreaTile) MapShowData.allareaTileData.get(i);
			if (at.av.mapRow == r && at.av.mapCol == c) {
				float temx = at.x;
				float temy = at.y;
				float xx = Global.screenWidth / 2 - temx;
				float yy = Global.screenHeight / 2 - temy;
				logic(xx, yy);
				recordOriPosition();

				MapTile maptile = (MapTile) MapTileVec.get(0);
				if (maptile.x > 0) {
					logic(-maptile.x, 0);
					recordOriPosition();
				}
				if (maptile.y > 0) {
					logic(0, -maptile.y);
					recordOriPosition();
				}

				break;
			}
		}
		showPieceMsg = false;
		invalidate();
	}

	// -------------------------按row col设置某块的坐标--------------
	private void setMap(ArrayList<TileVo> tiles) {
		// Adds a tile only for tile numbers not yet held, since ifContainTileNum moves held ones
		// in place; new tiles get a fixed 302 by 215 size rather than the bitmap size.
		for (int i = 0; i < tiles.size(); i++) {
			TileVo tv = tiles.get(i);
			if (tv == null) {
				continue;
			}
			if (!ifContainTileNum(tv)) {
				MapTile maptile = new MapTile(Utils.getBitmap("bigmap/map_"
						+ tv.tilenum + ".jpg", false), 302,
						215, true);
				maptile.tilevo = tv;
				MapTileVec.addElement(maptile);// 添加到列表
				maptile.setPosition(tv.x, tv.y);
			}
		}
		// Order matters: areas are created before clearOut prunes them, and sorting must precede
		// loadMapData because it builds the string that is sent.
		setAreaTileData();
		clearOut(); // 清除屏幕外的楞个对象
		sortarealist();
		loadMapData();// 拉取新增对象
		judgeCenterArea();
	}

	// --------------------------其他操作----------------------
	private void setAreaTileData() { // 获取当前屏幕中显示的area块

		for (int i = 0; i < MapShowData.allshowdata.size(); i++) {
			AreaVo av = (AreaVo) MapShowData.allshowdata.get(i);
			if (!ifContainAreaNum(av)) { // 不包含添加
				Bitmap bmp = Utils.getBitmap("bigmap/area.png", true);
				AreaTile at = new AreaTile(bmp, bmp.getWidth(), bmp.getHeight(),
						false);
				at.av = av;
				// Every area joins allareaTileData, which is moved and used for the centre test,
				// but only valid row/column pairs join areaTileData, which is sorted, sent and
				// tappable.
				if (MapConfig.InvoidRC(av.mapRow, av.mapCol)) {
					MapShowData.areaTileData.add(at);
				}
				MapShowData.allareaTileData.add(at);
				// ------------设置初始位置------------
				at.setPosition(av.x, av.y);
			}
		}

	}

	// ------逻辑部分
	private Boolean ifContainTileNum(TileVo tv) {
		// Matching is by tilenum only; a match also takes the new TileVo and position, so the
		// result doubles as an update flag.
		Boolean tem = false;
		for (int j = 0; j < MapTileVec.size(); j++) {
			MapTile maptile = (MapTile) MapTileVec.elementAt(j);
			if (maptile.tilevo.tilenum == tv.tilenum) {
				maptile.tilevo = tv;
				maptile.setPosition(tv.x, tv.y);
				tem = true;
				break; // 包含并修改自己
			}
		}
		return tem;
	}

	private Boolean ifContainAreaNum(AreaVo av) {
		// Areas match on row and column; a match is refreshed with the new data and position.
		Boolean tem = false;
		for (int j = 0; j < MapShowData.allareaTileData.size(); j++) {
			AreaTile at = (AreaTile) MapShowData.allareaTileData.get(j);
			if (av.mapCol == at.av.mapCol && av.mapRow == at.av.mapRow) {
				at.av = av;// 重新设置
				at.setPosition(av.x, av.y);// 重新设置位置
				tem = true;
				break; // 包含并更新自己
			}
		}
		return tem;
	}

	// -----------------楞掉多余的块
	private void clearOut() {
		// Map tiles go once they lie more than half a tile (151 by 107) beyond a screen edge; area
		// tiles get a full-tile margin of 302 by 215. Example: width 800, tile x 960: 960-151 =
		// 809 ≥ 800, so it is removed.
		for (int i = 0; i < MapTileVec.size(); i++) {
			MapTile maptile = (MapTile) MapTileVec.elementAt(i);
			if (maptile.x + maptile.w + 151 <= 0
					|| maptile.x - 151 >= Global.screenWidth
					|| maptile.y + maptile.h + 107 <= 0
					|| maptile.y - 107 >= Global.screenHeight) { // 在屏幕外
				MapTileVec.removeElementAt(i);
				// Stepping i back keeps the element that slid into slot i from being skipped.
				i--;
				maptile.destory();
			}
		}
		for (int i = 0; i < MapShowData.allareaTileData.size(); i++) {
			AreaTile at = (AreaTile) MapShowData.allareaTileData.get(i);
			if (at.x + at.w + 302 < 0 || at.x - 302 > Global.screenWidth
					|| at.y + at.h + 215 < 0 || at.y - 215 > Global.screenHeight) {
				MapShowData.allareaTileData.remove(i);
				MapShowData.areaTileData.remove(at);
				i--;
				// ----
				at.destory();
			}
		}
	}

	// -----------------------------------------获取network数据---------
	private void loadMapData() {// 拉取数据
		Map<String, String> map = new HashMap<String, String>();
		// Sends nothing when the string is empty, meaning no valid areas, or equals the one
		// already sent.
		if (!MapShowData.currentSendStr.equals(MapShowData.lastSendStr)
				&& !MapShowData.currentSendStr.equals("")) {// 新的showdata与之前相同时，或者是空的时候不发送
			MapShowData.lastSendStr = MapShowData.currentSendStr.toString();

			map.put("area", String.valueOf(MapConfig.enterarea)); // 区域
			map.put("showdata", MapShowData.currentSendStr);
			if (MapConfig.enterarea == 0) { // 拉去城镇数据
				// The first request after a club switch uses the waiting variant.
				if (IsJump) {
					IsJump = false;
					Client.getInstance().sendRequestWithWaiting(
							36864, "MapUI.MapTown",
							MapShowData.currentSendStr);
				} else {
					Client.getInstance().sendRequest(36864,
							"MapUI.MapTown", MapShowData.currentSendStr);
				}
			} else {
				map.put("showdata", MapShowData.currentSendStr);
				if (IsJump) {
					IsJump = false;
					// 切回自己
					if (!Client.getInstance().getPlayerinfo().playerinfo
							.isOtherPlayerArea()
							|| MapConfig.enterarea <= 10000 || BuildHandler.isMy) {// 不是其他人
						if (MapConfig.enterarea < 10000) {
							map.put("area", String.valueOf(MapConfig.enterarea));
						} else {
							map.put("area", Client.getInstance()
									.getPlayerinfo().playerinfo.UserAreaId
									+ "");
						}
						Client.getInstance().sendRequest(
								36864,
								"MapUI.BuildInfo", map);
						// Returning to the player's own area resets the Other user, server and
						// area fields to the player's own values, so later requests target the
						// player.
						Client.getInstance()
								.getPlayerinfo().playerinfo
								.setOtherUID(Client.getInstance().getPlayerinfo().playerinfo
										.getUserid());
						Client.getInstance()
								.getPlayerinfo().playerinfo
								.setOtherSID(Integer.parseInt(Client
										.getInstance().getPlayerinfo().playerinfo
										.getServerid()));
						Client.getInstance().getPlayerinfo().playerinfo
								.setOtherAreaId(Client.getInstance()
										.getPlayerinfo().playerinfo.UserAreaId);

						MapConfig.perName = Client.getInstance()
								.getPlayerinfo().playerinfo.StockName;
					} else {// 进入别人area
						// Another player's area: the request is wrapped in PerMapUI.Call with that
						// player's user and server ids, using perArea as the area.
						map.put("area", String.valueOf(MapConfig.perArea)); // 进去的所有者的点id
						Map<String, Object> argPanel = new HashMap<String, Object>();
						argPanel.put(
								"UserId",
								Client.getInstance().getPlayerinfo().playerinfo.OtherUID);
						argPanel.put(
								"ServerId",
								Client.getInstance().getPlayerinfo().playerinfo.OtherSID);
						Map<String, Object> Param = new HashMap<String, Object>();
						Param.put("User", argPanel);
						Param.put("Call", "MapUI.BuildInfo");
						Param.put("Param", map);
						Client.getInstance().sendRequest(36864,
								"PerMapUI.Call", Param);
					}

				} else {
					// 切回自己
					if (!Client.getInstance().getPlayerinfo().playerinfo
							.isOtherPlayerArea()
							|| MapConfig.enterarea <= 10000) {// 不是其他人
						if (MapConfig.enterarea < 10000) {
							map.put("area", String.valueOf(MapConfig.enterarea));
						} else {
							map.put("area", Client.getInstance()
									.getPlayerinfo().playerinfo.UserAreaId
									+ "");
						}
						Client.getInstance().sendRequest(
								36864,
								"MapUI.BuildInfo", map);
					} else {// 进入别人area
						map.put("area", String.valueOf(MapConfig.perArea)); // 进去的所有者的点id
						Map<String, Object> argPanel = new HashMap<String, Object>();
						argPanel.put(
								"UserId",
								Client.getInstance().getPlayerinfo().playerinfo.OtherUID);
						argPanel.put(
								"ServerId",
								Client.getInstance().getPlayerinfo().playerinfo.OtherSID);
						Map<String, Object> Param = new HashMap<String, Object>();
						Param.put("User", argPanel);
						Param.put("Call", "MapUI.BuildInfo");
						Param.put("Param", map);
						Client.getInstance().sendRequest(36864,
								"PerMapUI.Call", Param);
					}
				}
			}

		}
	}

	// --------
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Always returns true so the view keeps receiving the gesture, even while input is
		// ignored.
		if (isFirst && !playAniFlag) {// 拉第一次启动完
			eventx = (int) event.getX();
			eventy = (int) event.getY();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				isMoveing = false;
				MapConfig.isMoving = isMoveing;
				oldx = eventx;
				oldy = eventy;
				break;
			case MotionEvent.ACTION_MOVE:
				// Offsets are totals from the press point; the clamps compare against orix/oriy,
				// the positions stored at the last release.
				float offsetx = eventx - oldx;
				float offsety = eventy - oldy;
				if (MapConfig.enterarea == 0) { // 假如是城镇界面
					MapTile mt = (MapTile) MapTileVec.elementAt(0);
					if (mt.orix + offsetx > 0) {// 限制最大滑动距离
						offsetx = -mt.orix;
					}
					// Keeps the 3500 by 2000 town covering the screen. Example: width 800, orix
					// -2600, offset -200: -2600+3500-800-200 = -100 < 0, so offsetx becomes
					// 800-3500+2600 = -100.
					if (mt.orix + 3500 - Global.screenWidth + offsetx < 0) {
						offsetx = Global.screenWidth - 3500 - mt.orix;
					}

					if (mt.oriy + offsety > 0) {// 限制最大滑动距离
						offsety = -mt.oriy;
					}
					if (mt.oriy + 2000 - Global.screenHeight + offsety < 0) {
						offsety = Global.screenHeight - 2000 - mt.oriy;
					}

				}
				// 屏蔽小位移
				if (Math.abs(offsetx) > 5 || Math.abs(offsety) > 5) {
					showPieceMsg = false;
					pieceRc = "";
					isMoveing = true;
					MapConfig.isMoving = isMoveing;
					logic(offsetx, offsety);
				}

				break;
			case MotionEvent.ACTION_UP:
				if (isMoveing) {
					// Town drags only store positions and return, leaving isMoveing true until the
					// next press; other areas reload tiles around the tile under the finger.
					if (MapConfig.enterarea == 0) {// 假如是城镇界面
						recordOriPosition();
						invalidate();
						return true;
					}
					isMoveing = false;
					MapConfig.isMoving = isMoveing;
					getCurrentTileVec();
					recordOriPosition();

				} else {// ------------------------点击----
					judgecollise();
				}
				break;
			}
			invalidate();
		}
		return true;
	}

	// ----------------------------点击区块
	private void judgecollise() {
		if (pieceMsg == null) {
			pieceMsg = new PieceMsg();
		}
		// A tap on the open popup's button or on a building marker is left to those handlers and
		// does not select an area.
		if (showPieceMsg && pieceMsg.isClickBtn(eventx, eventy)) {
			return;// 出现多级弹层时
		}
		// ----------标记--点击
		if (buildView.isClickBuild(eventx, eventy)) {// 多点触碰
			return;
		}
		// ----------地图点击选中
		for (int i = 0; i < MapShowData.areaTileData.size(); i++) {
			AreaTile at = (AreaTile) MapShowData.areaTileData.get(i);
			// An invalid area ends the scan without a redraw.
			if (!MapConfig.InvoidRC(at.av.mapRow, at.av.mapCol)) {
				return;
			}

			if (at.isClick(eventx, eventy)) {// 判断点击是否在该块范围内
				/**
				 * 点击房子的代码
				 */
				if (!showPieceMsg || !(at.av.mapRow + "_" + at.av.mapCol).equals(pieceRc)) {
					pieceRc = at.av.mapRow + "_" + at.av.mapCol;
					showPieceMsg = pieceMsg.show(at, defaultSize, defaultFloor);
				}
				break;

			}
		}
		invalidate();
	}

	private void judgeCenterArea() { // 判断当前中心点所处area

		for (int i = 0; i < MapShowData.allareaTileData.size(); i++) {
			AreaTile at = (AreaTile) MapShowData.allareaTileData.get(i);

			// Hit tests a point 2 px right of screen centre; the first matching area becomes the
			// current row and column.
			if (BitmapUtil.isCollisePointWithBitmap(Global.screenWidth / 2 + 2,
					Global.screenHeight / 2, at, 0, at.h / 2)) {
				currentR = at.av.mapRow;
				currentC = at.av.mapCol;
				MapConfig.currentRow = currentR;
				MapConfig.currentCol = currentC;
				// 发送方向确定位置
				if (MapConfig.InvoidRC(currentR, currentC)) {
					Client.getInstance().notifyObservers(
							37145,
							0,
							"(" + currentR + "," + currentC + ")");
				}
				break;
			}
		}

	}

	// ----------------
	private void recordOriPosition() { // 记录当前的位置
		// One loop runs to the largest of the three counts, each list guarded by its own size,
		// with the same effect as three loops.
		int mapsize = MapTileVec.size();
		int areasize = MapShowData.allareaTileData.size();
		int buildsize = buildView.getBuildVecSize();
		int[] num = { mapsize, areasize, buildsize };
		int max = Utils.getMaxInList(num);
		for (int i = 0; i < max; i++) {
			if (i < mapsize) {
				MapTileVec.elementAt(i).setOriPosition();
			}
			if (i < areasize) {
				MapShowData.allareaTileData.get(i).setOriPosition();
			}
			if (i < buildsize) {
				buildView.recordOriPosition(i);
			}
		}
	}

	/**
	 * Shifts map tiles, area tiles and building markers by the same offset so they stay aligned.
	 */
	private void logic(float x, float y) {
		int mapsize = MapTileVec.size();
		int areasize = MapShowData.allareaTileData.size();
		int buildsize = buildView.getBuildVecSize();
		int[] num = { mapsize, areasize, buildsize };
		int max = Utils.getMaxInList(num);
		for (int i = 0; i < max; i++) {
			if (i < mapsize) {
				MapTileVec.elementAt(i).modifyPosition(x, y);// 地图块
			}
			if (i < areasize) {
				MapShowData.allareaTileData.get(i).modifyPosition(x, y);// area块
			}
			if (i < buildsize) {// 显示层
				buildView.logic(i, x, y);
			}
		}
	}

	private void getCurrentTileVec() {// 获取触点所在的地图块并刷新周围地图块
		TileVo tv = getNewMapTile();
		if (tv != null) {// 可以点击到的块
			centerMap = tv;
			ArrayList<TileVo> tiles = MapModel.getAllTile(centerMap);
			setMap(tiles);
		}
	}

	// --------------------------获取最新焦点的地图块
	private TileVo getNewMapTile() {
		// Returns the first tile whose rectangle holds the release point, or null over a gap, in
		// which case no reload happens.
		TileVo tv = null;
		for (int i = 0; i < MapTileVec.size(); i++) {
			MapTile maptile = (MapTile) MapTileVec.elementAt(i);
			if (Utils.inRect(maptile.x, maptile.y, maptile.w, maptile.h, eventx,
					eventy)) {
				tv = maptile.tilevo;
				break;
			}
		}
		return tv;
	}

	public void getMapList() {
		Client.getInstance().sendRequest(37156,
				"ClubMapUI.ClubMapList", null);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (canvas != null) {
			// Black fill, then the layers, then the popup on top.
			canvas.drawColor(Color.BLACK);
			LayerManager.drawLayerManager(canvas, paint);
			if (showPieceMsg && pieceMsg != null) {
				pieceMsg.drawSelf(canvas, paint);
			}
		}
	}

	// ---------------公用
	public void destory() {
		// Removing at i and stepping back always takes index 0 until the list is empty; the cached
		// guide area is dropped too, so setGuideBuyLoad recomputes it.
		for (int i = 0; i < MapTileVec.size(); i++) {
			MapTile maptile = (MapTile) MapTileVec.elementAt(i);
			MapTileVec.removeElementAt(i);
			i--;
			maptile.destory();
		}
		MapTileVec.clear();
		for (int i = 0; i < MapShowData.allareaTileData.size(); i++) {
			AreaTile at = (AreaTile) MapShowData.allareaTileData.get(i);
			MapShowData.allareaTileData.remove(i);
			i--;
			at.destory();
		}
		MapShowData.allareaTileData.clear();
		MapShowData.areaTileData.clear();
		MapShowData.showdata.clear();
		MapShowData.allshowdata.clear();
		MapShowData.lastSendStr = "";
		buildView.deleteBuild(true);
		temat = null;
	}

	public void close() {
		destory();
		isFirst = true;
		Client.getInstance().unRegisterObserver(this);
		MapConfig.destory();
	}

	public static void sortarealist() { // 排序area列表并生成发送字符
		// Sorting fixes the order of the send string, so the same set of areas always yields the
		// same string and loadMapData can skip it.
		Collections.sort(MapShowData.areaTileData, comparator);
		MapShowData.currentSendStr = getSendRC();
	}

	// 按列降序，同列按行升序
	private static Comparator<AreaTile> comparator = new Comparator<AreaTile>() {
		@Override
		public final int compare(AreaTile a, AreaTile b) {
			// Column descending, then row ascending: (2,5), (1,5), (3,4) sort to (1,5), (2,5),
			// (3,4).
			int flag = 1;
			if (b.av.mapCol < a.av.mapCol) {
				flag = -1;
			} else if (b.av.mapCol == a.av.mapCol) {
				if (b.av.mapRow > a.av.mapRow) {
					flag = -1;
				} else if (b.av.mapRow == a.av.mapRow) {
					flag = 0;
				}
			}
			return flag;
		}
	};

	public static String getSendRC() {// 获取发送字符
		// Each area adds "row,col|"; the sorted example gives "1,5|2,5|3,4|", and no areas give an
		// empty string.
		String tem = "";
		for (int i = 0; i < MapShowData.areaTileData.size(); i++) {
			int temr = MapShowData.areaTileData.get(i).av.mapRow;
			int temc = MapShowData.areaTileData.get(i).av.mapCol;
			tem = tem + temr + "," + temc + "|";
		}
		return tem;
	}

	private int taskid = 0;
	private AreaTile temat = null;

	public AreaTile setGuideBuyLoad(int taskid, int flag) { // flag 1 无主
															// 2自己的 3
															// 有商店的area
		/* 记录上一次 */
		if (this.taskid == taskid && temat != null) {
			return temat;
		}
		this.taskid = taskid;
		// 根据配置表显示
		if (MapConfig.comlevel <= MapConfig.enterLevel) {
			int[] tem = new int[2];
			if (flag == 1) { // 无主
				tem = MapShowData.getEnptyLordInTown();
			}
			if (flag == 2) { // 自己的
				tem = MapShowData.getEnptySelfLordInTown();
			}
			if (flag == 3) { // 有商店的area
				tem = MapShowData.getHaveShopArea();
			}
			if (tem != null) {
				// Moves the map first, then looks up the area tile that is returned.
				jumpTownRC(tem[0], tem[1]);
				temat = MapShowData.getPosForArea(tem[0], tem[1]);
			} else {
				temat = null;
			}
			return temat;
		}

		return null;
	}

	public Rect setGuideForPieceMsg(int flag) {
		// Returns the popup's rectangle for the given flag only while the popup is shown.
		if (showPieceMsg && pieceMsg != null && pieceMsg!=null ) {
			return pieceMsg.getLoc(flag);
		}
		return null;
	}

}
