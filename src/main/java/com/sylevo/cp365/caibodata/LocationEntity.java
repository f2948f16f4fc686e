/*
 * Pairs one province name with its list of city names and carries them between Android components
 * as a Parcelable. writeToParcel writes the name and then the list, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. Adding a field therefore means
 * changing both methods in step.
 */
package com.sylevo.cp365.caibodata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LocationEntity implements Parcelable {
  private String provinceName="";
  private ArrayList<String> cityList=new ArrayList<>();

  protected LocationEntity(Parcel in) {
    provinceName = in.readString();
    cityList = in.createStringArrayList();
  }

  public static final Creator<LocationEntity> CREATOR = new Creator<LocationEntity>() {
    @Override
    public LocationEntity createFromParcel(Parcel in) {
      return new LocationEntity(in);
    }

    @Override
    public LocationEntity[] newArray(int size) {
      return new LocationEntity[size];
    }
  };

  /**
   * Stores the given list reference itself, so later changes the caller makes to that list show up
   * in this entity.
   */
  public LocationEntity(String provinceName, ArrayList<String> cityList) {
    this.provinceName = provinceName;
    this.cityList = cityList;
  }

  public ArrayList<String> getCityList() {
    return cityList;
  }

  public String getProvinceName() {
    return provinceName;
  }

  public void setCityList(ArrayList<String> cityList) {
    this.cityList = cityList;
  }

  public void setProvinceName(String provinceName) {
    this.provinceName = provinceName;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(provinceName);
    dest.writeStringList(cityList);
  }
}
