/*
 * Process-wide chat state: a lazily created singleton holds the tab, target, level fields and
 * per-tab drafts, while the world, private and friend lists are static. Because the lists are
 * static, clear() drops the singleton's fields but keeps every message and friend. Callers that
 * read a list lock it as its writers here do.
 */
package com.tencent.tmgp.shzcq;

import android.util.SparseArray;

import java.util.Vector;

public class GameData {
	public final static int MSG_GROBLECHAT = 0;
	public final static int MSG_PRIVATECHAT = 1;
	
	private static GameData instance;
	
	private static Vector<ChatItemEntity> worldChatList = new Vector<ChatItemEntity>();
	private static Vector<ChatItemEntity> privateChatList = new Vector<ChatItemEntity>();
	private static Vector<FriendEntity> friendList = new Vector<FriendEntity>();
	public static ChatDialog currentDialog = null;
	
	public Integer myChatUserType = 0;
	public Integer chatType = MSG_GROBLECHAT;
	public String chatTarget = null;
	public Integer userLv;
	public Integer chatLvLimit;
	
	/**
	 * Drafts keyed by chat type; the setter and getter read the chatType field at call time, so
	 * they always use the active tab's slot.
	 */
	private SparseArray<String> chatInputCache = new SparseArray<String>();
	

	public void setChatInputCache(String v) {
		chatInputCache.put(chatType, v);
	}

	public String getChatInputCache() {
		String cache = chatInputCache.get(chatType);
		return  cache == null ? "" : cache;
	}
	
	public static GameData getInstance() {
		if (instance == null) instance = new GameData();
		return instance;
	}
	
	/**
	 * Only the instance is dropped; the static lists keep their contents.
	 */
	public static void clear() {
		instance = null;
	}
	
	
	/**
	 * 同步聊天信息
	 */
	public void synchChatMessage(boolean isMySelf, int chatType, int chatId, String chatFrom, String chatTo,
			String chatMsg, String timeStr) {

		ChatItemEntity chatItem = new ChatItemEntity();
		chatItem.setChatId(chatId);
		chatItem.setChatType(chatType);
		chatItem.setFrom(chatFrom);
		chatItem.setTo(chatTo);
		chatItem.setMsg(chatMsg);
		chatItem.setTimeStr(timeStr);
		chatItem.isMyself = isMySelf;
		

		// Any chatType other than 0 is stored as private.
		if (chatType == MSG_GROBLECHAT) {
			synchronized (worldChatList) {
				// Each list holds at most 30 messages: at 30, the oldest is removed before the new
				// one is appended.
				if (worldChatList.size() >= 30) {
					worldChatList.remove(0);
				}
				worldChatList.add(chatItem);
			}
		} else {
			synchronized (privateChatList) {
				if (privateChatList.size() >= 30) {
					privateChatList.remove(0);
				}
				privateChatList.add(chatItem);
			}
		}
	}

	/**
	 * 同步好友列表
	 */
	public void synchFriendList(int userID, String FriendName) {
		
		FriendEntity friend;
		
		// A repeated userID is ignored, so the first name stored for that id stays.
		synchronized (friendList) {
			/**
			 * 防止列表中出现重复的好友
			 */
			for (FriendEntity it : friendList) {
				if (it.getUserId() == userID) {
					return;
				}
			}
			
			friend = new FriendEntity();
			friend.setUserID(userID);
			friend.setName(FriendName);
			friendList.add(friend);
		}
	}
	
	/**
	 * 获取聊天信息列表
	 */
	public final Vector<ChatItemEntity> getMessageList(int type) {
		// Returns the live list, not a copy; any type other than 0 yields the private list.
		if (type == MSG_GROBLECHAT)
			return worldChatList;
		else
			return privateChatList;
	}
	
	/**
	 * 获取好友列表
	 */
	public final Vector<FriendEntity> getFriendList() {
		return friendList;
	}
	
	public void resetFriendData() {
		synchronized (friendList) {
			friendList.removeAllElements();
		}
	}
}
