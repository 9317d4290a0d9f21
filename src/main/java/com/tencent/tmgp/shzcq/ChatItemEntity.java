/*
 * Holds one chat message built by GameData.synchChatMessage and drawn by ChatListItemView.
 */
package com.tencent.tmgp.shzcq;

final class ChatItemEntity{
	
	private int m_chatId;
	private String m_from;
	private String m_to;
	private String m_msg;
	private String m_timeStr;
	private int m_chatType;// 0：世界聊天，1：私聊
	/**
	 * Set for the local player's own messages; ChatListItemView uses it to choose the name colour
	 * and the To/From label.
	 */
	public boolean isMyself;
	
	public int getChatId() {
		return m_chatId;
	}
	
	public void setChatId(int chatId) {
		m_chatId = chatId;
	}
	
	public String getFrom() {
		return m_from;
	}
	
	public void setFrom(String chatFrom) {
		m_from = chatFrom;
	}
	
	public String getTo() {
		return m_to;
	}
	
	public void setTo(String chatTo) {
		m_to = chatTo;
	}
	
	public String getMsg() {
		return m_msg;
	}
	
	public void setMsg(String chatMsg) {
		m_msg = chatMsg;
	}
	
	public String getTime() {
		return m_timeStr;
	}
	
	/**
	 * Returns the time string it was given as well as storing it.
	 */
	public String setTimeStr(String time) {
		m_timeStr = time;
		return time;
	}
	
	public void setChatType(int chatType) {
		this.m_chatType = chatType;
	}
	
	public int getChatType() {
		return m_chatType;
	}
	
}
