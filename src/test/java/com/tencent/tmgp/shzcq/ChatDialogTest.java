/*
 * Opens ChatDialog on a Robolectric-built MainActivity and drives it through its views: the rows
 * built from GameData, the world and private tabs with a draft each, the friend picker, sending,
 * the input length limit and closing. A Robolectric shadow swaps the dialog's two static native
 * senders for recorders, so sends are checked without the engine. launch must run before view or
 * playerNames, which read the dialog that launch stores. setUp empties GameData and the recorder
 * first, because both are static.
 */
package com.tencent.tmgp.shzcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/**
 * The chat dialog as the engine opens it on the running game activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChatDialogTest.ShadowChatDialog.class)
public class ChatDialogTest {

	/** Records the calls to the game's native senders. */
	@Implements(ChatDialog.class)
	public static class ShadowChatDialog extends ShadowDialog {
		/**
		 * Entries read target:text, with world as the target of the world channel; the list is
		 * static, so setUp clears it.
		 */
		static final List<String> sSent = new ArrayList<String>();

		@Implementation
		protected static void sendGrobleMsg(String message) {
			sSent.add("world:" + message);
		}

		@Implementation
		protected static void sendPrivateMsg(String friend, String message) {
			sSent.add(friend + ":" + message);
		}
	}

	private ChatDialog dialog;

	@Before
	public void setUp() {
		// resetGameData from GameDataTest empties GameData's static lists and resets its tab,
		// target and drafts.
		GameDataTest.resetGameData();
		ShadowChatDialog.sSent.clear();
	}

	/**
	 * Each call builds a fresh activity and takes the newest dialog, so a second launch reads the
	 * rows again from GameData's current state, which the first test relies on.
	 */
	private void launch() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ChatDialog.launch(activity);
		dialog = (ChatDialog) ShadowDialog.getLatestDialog();
	}

	private <T extends View> T view(int id) {
		return dialog.findViewById(id);
	}

	private List<String> playerNames() {
		ViewGroup rows = view(R.id.chatList);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			names.add(((TextView) rows.getChildAt(i).findViewById(R.id.playerName)).getText().toString());
		}
		return names;
	}

	@Test
	public void openShowsOneRowPerMessageAndTheDraft() {
		GameData data = GameData.getInstance();
		// Rows passed true are expected with the name in blue, and rows passed false in green.
		data.synchChatMessage(true, GameData.MSG_GROBLECHAT, 1, "me", "", "hello", "12:00");
		data.synchChatMessage(false, GameData.MSG_GROBLECHAT, 2, "bob", "", "hi", "12:01");
		// Stored as the draft of the current tab, the world tab by default, and expected in the
		// input when the dialog opens.
		data.setChatInputCache("draft");

		launch();

		assertTrue(dialog.isShowing());
		assertSame(dialog, GameData.currentDialog);
		ViewGroup rows = view(R.id.chatList);
		assertEquals(2, rows.getChildCount());
		TextView ownName = rows.getChildAt(0).findViewById(R.id.playerName);
		TextView otherName = rows.getChildAt(1).findViewById(R.id.playerName);
		assertEquals("me", ownName.getText().toString());
		assertEquals(dialog.getContext().getColor(R.color.GAME_COLOR_BLUE), ownName.getCurrentTextColor());
		assertEquals(dialog.getContext().getColor(R.color.GAME_COLOR_GREEN), otherName.getCurrentTextColor());
		assertEquals("12:01", ((TextView) rows.getChildAt(1).findViewById(R.id.timeLabel)).getText().toString());
		assertEquals("hi", ((TextView) rows.getChildAt(1).findViewById(R.id.chatMsgLabel)).getText().toString());
		assertEquals("draft", ((EditText) view(R.id.chatInput)).getText().toString());

		// On the private tab, a sent row is expected to name its target after To, and a received
		// row its sender after From.
		data.synchChatMessage(true, GameData.MSG_PRIVATECHAT, 3, "me", "alice", "psst", "12:02");
		data.synchChatMessage(false, GameData.MSG_PRIVATECHAT, 4, "carol", "me", "yes", "12:03");
		data.chatType = GameData.MSG_PRIVATECHAT;
		launch();
		assertEquals(Arrays.asList("To alice", "From carol"), playerNames());
	}

	@Test
	public void eachTabKeepsItsOwnDraft() {
		GameData.getInstance().synchChatMessage(false, GameData.MSG_GROBLECHAT, 1, "bob", "", "hi", "12:00");
		launch();
		EditText input = view(R.id.chatInput);
		View selectFriend = view(R.id.btnSelectFriendLayout);
		assertEquals(View.GONE, selectFriend.getVisibility());
		// Bottom margins are saved so that switching back and forth can be checked not to change
		// them.
		ViewGroup.MarginLayoutParams worldTab = (ViewGroup.MarginLayoutParams) view(R.id.btnWorldLayout).getLayoutParams();
		ViewGroup.MarginLayoutParams privateTab = (ViewGroup.MarginLayoutParams) view(R.id.btnPrivateLayout).getLayoutParams();
		int worldBottom = worldTab.bottomMargin;
		int privateBottom = privateTab.bottomMargin;

		input.setText("world text");
		// Switching tabs keeps the typed text as the world draft and loads the private draft,
		// still empty. No private message was synced, so no rows show.
		view(R.id.btnPrivate).performClick();
		assertEquals("", input.getText().toString());
		assertEquals(View.VISIBLE, selectFriend.getVisibility());
		assertEquals(View.VISIBLE, view(R.id.imgSelectFriend).getVisibility());
		assertTrue(playerNames().isEmpty());

		input.setText("private text");
		view(R.id.btnWorld).performClick();
		assertEquals("world text", input.getText().toString());
		assertEquals(View.GONE, selectFriend.getVisibility());
		// Switching back leaves the tabs where they were, with no margin added up.
		assertEquals(worldBottom, worldTab.bottomMargin);
		assertEquals(privateBottom, privateTab.bottomMargin);

		// The active tab's button changes nothing: the rows are not even rebuilt.
		ViewGroup rows = view(R.id.chatList);
		View row = rows.getChildAt(0);
		view(R.id.btnWorld).performClick();
		assertSame(row, rows.getChildAt(0));
		assertEquals(GameData.MSG_GROBLECHAT, (int) GameData.getInstance().chatType);

		// The private draft typed before switching away comes back.
		view(R.id.btnPrivate).performClick();
		assertEquals("private text", input.getText().toString());
	}

	@Test
	public void choosingAFriendSetsTheTarget() {
		// Friends are expected in the picker in sync order, one TextView each.
		GameData.getInstance().synchFriendList(1, "alice");
		GameData.getInstance().synchFriendList(2, "bob");
		launch();
		view(R.id.btnPrivate).performClick();

		view(R.id.btnSelectFriend).performClick();
		ViewGroup friends = view(R.id.friendChatList);
		assertEquals(View.VISIBLE, view(R.id.friendScrollView).getVisibility());
		assertEquals(2, friends.getChildCount());
		assertEquals("alice", ((TextView) friends.getChildAt(0)).getText().toString());

		// Picking the second friend sets the chat target and the button text, hides
		// imgSelectFriend and closes the picker.
		friends.getChildAt(1).performClick();
		assertEquals("bob", GameData.getInstance().chatTarget);
		assertEquals("bob", ((Button) view(R.id.btnSelectFriend)).getText().toString());
		assertEquals(View.GONE, view(R.id.imgSelectFriend).getVisibility());
		assertEquals(View.GONE, view(R.id.friendScrollView).getVisibility());
	}

	@Test
	public void sendPassesTrimmedTextToTheNativeSenders() {
		GameData.getInstance().synchFriendList(7, "bob");
		launch();
		EditText input = view(R.id.chatInput);
		// A tap gives the input focus, and the keyboard is hidden from the focused view.
		input.requestFocus();

		input.setText("  hello all  ");
		// The text is trimmed before it reaches the world sender, and the input is emptied.
		view(R.id.btnSendMessage).performClick();
		assertEquals("", input.getText().toString());

		// Text made only of spaces trims to nothing and is expected to send nothing: the recorder
		// ends with two entries.
		input.setText("   ");
		view(R.id.btnSendMessage).performClick();

		view(R.id.btnPrivate).performClick();
		view(R.id.btnSelectFriend).performClick();
		((ViewGroup) view(R.id.friendChatList)).getChildAt(0).performClick();
		input.requestFocus();
		input.setText(" hi bob ");
		// The keyboard's send action is expected to send just as the button does, here to the
		// picked friend.
		input.onEditorAction(EditorInfo.IME_ACTION_SEND);

		assertEquals(Arrays.asList("world:hello all", "bob:hi bob"), ShadowChatDialog.sSent);
		// Both went through the engine's GL thread queue.
		assertEquals(2, Logs.count("Cocos2dxGLSurfaceView: queueEvent"));
		assertEquals("", input.getText().toString());
	}

	@Test
	public void inputRefusesWholeInsertionsPastFiftyUnits() {
		launch();
		EditText input = view(R.id.chatInput);
		// 38 ASCII letters, one unit each, toward a limit of 50.
		input.setText("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");

		// Five Chinese characters count ten: 38 + 10 = 48.
		input.append("中文中文中");
		// 48 + 3 = 51 passes 50, so all of bcd is refused rather than cut to fit.
		input.append("bcd");
		assertEquals("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa中文中文中", input.getText().toString());
		// 48 + 2 = 50 reaches the limit exactly and is accepted.
		input.append("bc");
		assertEquals("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa中文中文中bc", input.getText().toString());

		// A replacement counts the text that it leaves, not the text that it replaces.
		input.getText().replace(43, 45, "de");
		// Swapping bc at 43 to 45 for de leaves 50 units, so the edit is kept. Adding de without
		// removing bc would give 52 and be refused.
		assertEquals("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa中文中文中de", input.getText().toString());
	}

	@Test
	public void closeDismissesAndForgetsTheDialog() {
		launch();

		view(R.id.btnClose).performClick();

		assertFalse(dialog.isShowing());
		assertNull(GameData.currentDialog);
	}
}
