/*
 * Holds a friend's name and user id; GameData removes duplicates by id and ChatDialog lists the
 * name.
 */
package com.tencent.tmgp.shzcq;

final class FriendEntity {
	private String m_name;
	private int m_userID;
	
	public int getUserId() {
		return m_userID;
	}
	public void setUserID(int userid) {
		m_userID = userid;
	}
	public String getName() {
		return m_name;
	}
	public void setName(String mName) {
		this.m_name = mName;
	}
}
