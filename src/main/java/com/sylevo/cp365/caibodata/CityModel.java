/*
 * Holds a city's name, sort key and area code as strings. They are set either by the
 * three-argument constructor or by the no-argument constructor followed by setters.
 */
package com.sylevo.cp365.caibodata;

public class CityModel {

	/**
	 * Fields start with a capital letter, so the lower-case constructor and setter parameters
	 * don't shadow them and no this is needed.
	 */
	private String CityName;

	private String NameSort;

	/**
	 * Arguments must come in the order name, sort key, area code.
	 */
	public CityModel(String cityName, String nameSort,String areacode) {
		CityName = cityName;

		NameSort = nameSort;
		AreaCode = areacode;
	}

	/**
	 * Leaves all three fields null until their setters are called.
	 */
	public CityModel(){

	}

	private String AreaCode;

	public String getAreaCode() {
		return AreaCode;
	}

	public void setAreaCode(String areaCode) {
		AreaCode = areaCode;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}



	public String getNameSort() {
		return NameSort;
	}

	public void setNameSort(String nameSort) {
		NameSort = nameSort;
	}

}
