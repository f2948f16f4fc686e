/*
 * Holds counts of new messages of many kinds as public int fields, plus optional detail objects:
 * Info lists of Message entries for several categories, a UriMsg target, a FengliaoMapBean and a
 * TencentUserAccountJmsBean payload, and a LuckyMoney entry. toString renders the counts, the Info
 * fields and hongbaoMsg, and delegates to Info.toString, which joins each Message with a trailing
 * comma. Info and Message are inner, non-static classes, so each instance needs an enclosing
 * CheckNewData. UriMsg and the two payload beans are static and can be built on their own.
 */
package com.sylevo.cp365.caibodata;

import java.util.ArrayList;

public class CheckNewData {
	public int atme;/// 提到我消息数量
	public int pl;/// 评论消息数量
	public int sx;// 赛事提醒消息数量
	public int gzrft;// 观众入房提醒消息数量
	public int gz;/// 当前关注的人的新消息数量
	/**
	 * All int counts default to 0 when no value is assigned.
	 */
	public int tx;
	public int zj;/// 中奖消息数量
	public int ssqkj;
	public int sdkj;
	public int qlckj;// 七乐彩开奖消息数量
	public int qxckj;// 七星彩开奖消息数量
	public int dltkj;// 大乐透开奖消息数量
	public int pskj;
	public int eekj;
	public int zckj;// 足彩开奖消息数量
	public int xtxx;// 系统消息数量
	public int news;
	public int kfsx;// 客服私信消息数量
	public LuckyMoney hongbaoMsg;//猜中红包信息
	/**
	 * Private with accessors, unlike the public count fields, so callers read it through
	 * getFengliao_map.
	 */
	private FengliaoMapBean fengliao_map;
	private TencentUserAccountJmsBean tencent_user_account_jms;

	public FengliaoMapBean getFengliao_map() {
		return fengliao_map;
	}

	public TencentUserAccountJmsBean getTencent_user_account_jms() {
		return tencent_user_account_jms;
	}

	public void setFengliao_map(FengliaoMapBean fengliao_map) {
		this.fengliao_map = fengliao_map;
	}

	public void setTencent_user_account_jms(TencentUserAccountJmsBean tencent_user_account_jms) {
		this.tencent_user_account_jms = tencent_user_account_jms;
	}

	/**
	 * Each Info field shares a prefix with a count field, for example dltkj and dltkjinfo; nothing
	 * here checks that a count matches its list size.
	 */
	public Info dltkjinfo;
	public Info eekjinfo;
	public Info newsinfo;
	public Info pskjinfo;
	public Info qlckjinfo;
	public Info qxckjinfo;
	public Info sdkjinfo;
	public Info ssqkjinfo;
	public Info xtxxinfo;
	public Info zckjinfo;


	/**
	 * uriMsg is not part of the toString output.
	 */
	public UriMsg uriMsg;


	@Override
	public String toString() {
		// Prints every int count, the ten Info fields and hongbaoMsg, leaving out uriMsg,
		// fengliao_map and tencent_user_account_jms. A null Info prints as null, while a non-null
		// Info calls message(), which iterates its list.
		return "CheckNewData{" +
				"atme=" + atme +
				", pl=" + pl +
				", sx=" + sx +
				", gzrft=" + gzrft +
				", gz=" + gz +
				", tx=" + tx +
				", zj=" + zj +
				", ssqkj=" + ssqkj +
				", sdkj=" + sdkj +
				", qlckj=" + qlckj +
				", qxckj=" + qxckj +
				", dltkj=" + dltkj +
				", pskj=" + pskj +
				", eekj=" + eekj +
				", zckj=" + zckj +
				", xtxx=" + xtxx +
				", news=" + news +
				", kfsx=" + kfsx +
				", dltkjinfo=" + dltkjinfo +
				", eekjinfo=" + eekjinfo +
				", newsinfo=" + newsinfo +
				", pskjinfo=" + pskjinfo +
				", qlckjinfo=" + qlckjinfo +
				", qxckjinfo=" + qxckjinfo +
				", sdkjinfo=" + sdkjinfo +
				", ssqkjinfo=" + ssqkjinfo +
				", xtxxinfo=" + xtxxinfo +
				", zckjinfo=" + zckjinfo +
				", hongbaoMsg=" + hongbaoMsg +
				'}';
	}


	/**
	 * Static, so it can be created without a CheckNewData instance.
	 */
	public static class UriMsg {

		private UriBean uri;
		private String uriTitle;

		public UriBean getUri() {
			return uri;
		}

		public String getUriTitle() {
			return uriTitle;
		}

		public void setUri(UriBean uri) {
			this.uri = uri;
		}

		public void setUriTitle(String uriTitle) {
			this.uriTitle = uriTitle;
		}

		/**
		 * Groups the placeID, roomID and type strings of the uri; all start as null.
		 */
		public static class UriBean {

			private String placeID;
			private String roomID;
			private String type;

			public String getPlaceID() {
				return placeID;
			}

			public String getRoomID() {
				return roomID;
			}

			public String getType() {
				return type;
			}

			public void setPlaceID(String placeID) {
				this.placeID = placeID;
			}

			public void setRoomID(String roomID) {
				this.roomID = roomID;
			}

			public void setType(String type) {
				this.type = type;
			}
		}
	}

	/**
	 * Inner class: each instance holds a reference to its enclosing CheckNewData and cannot be
	 * created without one.
	 */
	class Info {
		ArrayList<Message> message;

		@Override
		public String toString() {
			// Delegates to message(), so the printed list ends with a comma; two messages give
			// Message{...},Message{...}, inside the braces.
			return "Info{" +
					"message=" + message() +
					'}';
		}

		/**
		 * Appends each Message's toString followed by a comma. An empty list gives an empty
		 * string, and a null list throws NullPointerException in the for-each loop.
		 */
		public String message() {
			StringBuilder sb = new StringBuilder();
			for (Message m : message) {
				sb.append(m.toString());
				sb.append(",");
			}
			return sb.toString();
		}
	}

	/**
	 * Inner class holding a title and a topic id; toString wraps both in single quotes, so an
	 * unset value prints as 'null'.
	 */
	class Message {
		String title;
		String topicid;

		@Override
		public String toString() {
			return "Message{" +
					"title='" + title + '\'' +
					", topicid='" + topicid + '\'' +
					'}';
		}
	}

	/**
	 * Static payload of thirteen string fields, each with a plain getter and setter and no
	 * validation.
	 */
	public static class FengliaoMapBean {

		private String title;
		private String user_name;
		private String nick_name;//昵称
		private String user_type;
		private String jms_id;
		private String jms_type;
		private String jms_type_url;
		private String content;
		private String place_id;
		private String type;
		private String room_id;//房间号
		private String app_type;
		private String sex_type;

		public String getApp_type() {
			return app_type;
		}

		public void setApp_type(String app_type) {
			this.app_type = app_type;
		}

		public String getSex_type() {
			return sex_type;
		}

		public void setSex_type(String sex_type) {
			this.sex_type = sex_type;
		}

		public String getTitle() {
			return title;
		}

		public String getUser_name() {
			return user_name;
		}

		public String getNick_name() {
			return nick_name;
		}

		public String getUser_type() {
			return user_type;
		}

		public String getJms_id() {
			return jms_id;
		}

		public String getJms_type() {
			return jms_type;
		}

		public String getJms_type_url() {
			return jms_type_url;
		}

		public String getContent() {
			return content;
		}

		public String getPlace_id() {
			return place_id;
		}

		public String getType() {
			return type;
		}

		public String getRoom_id() {
			return room_id;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setUser_name(String user_name) {
			this.user_name = user_name;
		}

		public void setNick_name(String nick_name) {
			this.nick_name = nick_name;
		}

		public void setUser_type(String user_type) {
			this.user_type = user_type;
		}

		public void setJms_id(String jms_id) {
			this.jms_id = jms_id;
		}

		public void setJms_type(String jms_type) {
			this.jms_type = jms_type;
		}

		public void setJms_type_url(String jms_type_url) {
			this.jms_type_url = jms_type_url;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setPlace_id(String place_id) {
			this.place_id = place_id;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setRoom_id(String room_id) {
			this.room_id = room_id;
		}
	}

	/**
	 * Static, so it can be built without a CheckNewData instance; all five string fields start as
	 * null.
	 */
	public static class TencentUserAccountJmsBean {
		/**
		 * anchor_name : 主播编号
		 * anchor_nick_name : 主播昵称
		 * user_nick_name : 用户昵称
		 * user_name : 用户编号
		 */

		private String anchor_name;
		private String anchor_nick_name;
		private String content;
		private String user_nick_name;
		private String user_name;

		public String getAnchor_name() {
			return anchor_name;
		}

		public String getAnchor_nick_name() {
			return anchor_nick_name;
		}

		public String getContent() {
			return content;
		}

		public String getUser_nick_name() {
			return user_nick_name;
		}

		public String getUser_name() {
			return user_name;
		}

		public void setAnchor_name(String anchor_name) {
			this.anchor_name = anchor_name;
		}

		public void setAnchor_nick_name(String anchor_nick_name) {
			this.anchor_nick_name = anchor_nick_name;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setUser_nick_name(String user_nick_name) {
			this.user_nick_name = user_nick_name;
		}

		public void setUser_name(String user_name) {
			this.user_name = user_name;
		}
	}
}
