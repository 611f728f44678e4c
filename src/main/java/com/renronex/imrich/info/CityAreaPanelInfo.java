/*
 * Describes a grid range by start and end row and column, with map size, area and XML data.
 */
package com.renronex.imrich.info;

public class CityAreaPanelInfo {
	public  int Type;
	public  int Row_s;
	public  int Row_e;
	public  int Col_s;
	public  int Col_e;
	public  int MaxRow;
	public  int MaxCol;
	public  int flag;
	public  String xml_data;
	public  int Area;

	public void setArea(int area) {
		Area = area;
	}


}
