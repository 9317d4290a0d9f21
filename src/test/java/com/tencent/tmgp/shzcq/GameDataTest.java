/*
 * Checks GameData's two message lists, its friend list, and clear. GameData keeps state between
 * tests, so resetGameData, which ChatDialogTest also uses, empties it before each test. clear
 * alone does not do this, as the last test shows that the lists survive it.
 */
package com.tencent.tmgp.shzcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The chat and friend data that the engine syncs into GameData.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDataTest {

	/** GameData's lists are static: each test starts from empty ones. */
	static void resetGameData() {
		// clear resets the tab, target and drafts; the message lists and the friends are emptied
		// by hand because clear leaves them.
		GameData.clear();
		GameData data = GameData.getInstance();
		data.getMessageList(GameData.MSG_GROBLECHAT).clear();
		data.getMessageList(GameData.MSG_PRIVATECHAT).clear();
		data.resetFriendData();
	}

	@Before
	public void setUp() {
		resetGameData();
	}

	@Test
	public void eachKindKeepsItsLatestThirtyMessages() {
		GameData data = GameData.getInstance();
		for (int type : new int[] { GameData.MSG_GROBLECHAT, GameData.MSG_PRIVATECHAT }) {
			// 31 messages per kind against a cap of 30: the oldest, id 1, is dropped, leaving ids
			// 2 through 31 in order.
			for (int id = 1; id <= 31; id++) {
				data.synchChatMessage(false, type, id, "from", "to", "msg " + id, "12:00");
			}
			assertEquals(30, data.getMessageList(type).size());
			assertEquals(2, data.getMessageList(type).get(0).getChatId());
			assertEquals(31, data.getMessageList(type).get(29).getChatId());
		}
	}

	@Test
	public void friendsAreUniqueByIdUntilReset() {
		GameData data = GameData.getInstance();
		data.synchFriendList(1, "alice");
		// A second friend with id 1 is ignored, and the first name stays.
		data.synchFriendList(1, "alice again");
		data.synchFriendList(2, "bob");

		assertEquals(2, data.getFriendList().size());
		assertEquals("alice", data.getFriendList().get(0).getName());

		data.resetFriendData();
		assertEquals(0, data.getFriendList().size());
	}

	@Test
	public void clearResetsTabTargetAndDraftsButKeepsLists() {
		GameData data = GameData.getInstance();
		data.synchChatMessage(true, GameData.MSG_GROBLECHAT, 1, "me", "", "hello", "12:00");
		data.synchFriendList(1, "alice");
		data.setChatInputCache("world draft");
		data.chatType = GameData.MSG_PRIVATECHAT;
		data.setChatInputCache("private draft");
		data.chatTarget = "alice";

		GameData.clear();

		data = GameData.getInstance();
		assertEquals(GameData.MSG_GROBLECHAT, (int) data.chatType);
		assertNull(data.chatTarget);
		// The draft is checked on both tabs: once on the world tab, then again after chatType is
		// switched to private.
		assertEquals("", data.getChatInputCache());
		data.chatType = GameData.MSG_PRIVATECHAT;
		assertEquals("", data.getChatInputCache());
		assertEquals(1, data.getMessageList(GameData.MSG_GROBLECHAT).size());
		assertEquals(1, data.getFriendList().size());
	}
}
