/*
 * Holds seven conversation game strings (issender, append_amount, place_id, send_user_id,
 * recv_user_id, gameUrl, senderName) and moves them across Android Parcels. writeToParcel writes
 * the fields in one fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order. toString serializes the object to JSON with Gson.
 */
package com.sylevo.cp365.caibodata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * 存放对话游戏信息的实体类
 */

public class ConversationGameBean implements Parcelable {
	private String issender;
	private String append_amount;
	private String place_id;
	private String send_user_id;
	private String recv_user_id;
	private String gameUrl;
	private String senderName;

	/**
	 * The read order must match writeToParcel exactly; Parcel values are positional, so swapping
	 * two lines would silently put values into the wrong fields.
	 */
	protected ConversationGameBean(Parcel in) {
		issender = in.readString();
		append_amount = in.readString();
		place_id = in.readString();
		send_user_id = in.readString();
		recv_user_id = in.readString();
		gameUrl = in.readString();
		senderName = in.readString();
	}

	/**
	 * Android requires a static field named CREATOR on Parcelable types and uses it to rebuild
	 * single instances and arrays.
	 */
	public static final Creator<ConversationGameBean> CREATOR = new Creator<ConversationGameBean>() {
		@Override
		public ConversationGameBean createFromParcel(Parcel in) {
			return new ConversationGameBean(in);
		}

		@Override
		public ConversationGameBean[] newArray(int size) {
			return new ConversationGameBean[size];
		}
	};

	@Override
	public int describeContents() {
		// Returning 0 declares that the parcel holds no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Keep this order in step with the Parcel constructor; a new field must be added in both
		// places at the same position.
		dest.writeString(issender);
		dest.writeString(append_amount);
		dest.writeString(place_id);
		dest.writeString(send_user_id);
		dest.writeString(recv_user_id);
		dest.writeString(gameUrl);
		dest.writeString(senderName);
	}

	/**
	 * Arguments follow the same order as the fields and the parcel layout.
	 */
	public ConversationGameBean(String issender, String append_amount, String place_id, String send_user_id, String recv_user_id, String gameUrl, String senderName) {
		this.issender = issender;
		this.append_amount = append_amount;
		this.place_id = place_id;
		this.send_user_id = send_user_id;
		this.recv_user_id = recv_user_id;
		this.gameUrl = gameUrl;
		this.senderName = senderName;
	}

	@Override
	public String toString() {
		// Builds a new Gson on each call. Gson skips static fields by default, so CREATOR is left
		// out, and it also omits null fields by default.
		return new Gson().toJson(this);
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getGameUrl() {
		return gameUrl;
	}

	public void setGameUrl(String gameUrl) {
		this.gameUrl = gameUrl;
	}

	public String getIssender() {
		return issender;
	}

	public void setIssender(String issender) {
		this.issender = issender;
	}

	public String getAppend_amount() {
		return append_amount;
	}

	public void setAppend_amount(String append_amount) {
		this.append_amount = append_amount;
	}

	public String getPlace_id() {
		return place_id;
	}

	public void setPlace_id(String place_id) {
		this.place_id = place_id;
	}

	public String getSend_user_id() {
		return send_user_id;
	}

	public void setSend_user_id(String send_user_id) {
		this.send_user_id = send_user_id;
	}

	public String getRecv_user_id() {
		return recv_user_id;
	}

	public void setRecv_user_id(String recv_user_id) {
		this.recv_user_id = recv_user_id;
	}

}
